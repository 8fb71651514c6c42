/*
 * Holds one page of class notices, filled from the JSON key listinfo.
 */
package com.belranix.child.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ClassNoticeList extends DataList {
    @SerializedName("listinfo")
    public ArrayList<ClassNotice> listInfo;
}
