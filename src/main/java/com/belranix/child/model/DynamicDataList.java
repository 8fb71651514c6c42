/*
 * Holds one page of activity items, taken from the JSON key listinfo.
 */
package com.belranix.child.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DynamicDataList extends DataList {
    @SerializedName("listinfo")
    public ArrayList<DynamicData> listinfo;

}
