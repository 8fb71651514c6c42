/*
 * Holds a date and the class photos listed under it, from the JSON key photoinfolist.
 */
package com.belranix.child.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ClassGalleryList {
    public String date;
    @SerializedName("photoinfolist")
    public ArrayList<ClassGallery> photoInfoList;
}
