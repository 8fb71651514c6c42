/*
 * Adds to DataList the music entries read from the reply's listinfo array.
 */
package com.belranix.child.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MusicDataList extends DataList {

    @SerializedName("listinfo")
    public ArrayList<MusicModel> musicModels;
}
