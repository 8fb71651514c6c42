/*
 * Holds one page of archive entries, taken from the JSON key listinfo.
 */
package com.belranix.child.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FileDataList extends DataList {

    @SerializedName("listinfo")
    public ArrayList<FileModel> fileModels;
}
