/*
 * Holds one page of children, filled from the JSON key listinfo.
 */
package com.belranix.child.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ChildDataList extends DataList {
    @SerializedName("listinfo")
    public ArrayList<ChildInfo> childList;
}
