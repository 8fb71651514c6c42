/*
 * Holds one page of ClassData entries, read from the JSON key listinfo, and can be passed as a
 * Parcelable.
 */
package com.belranix.child.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ClassDataList extends DataList implements Parcelable {

    @SerializedName("listinfo")
    public ArrayList<ClassData> listInfo;

    public ClassDataList() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only listInfo is parcelled. count, pageIndex and pageSize from DataList are not written,
        // so an instance rebuilt from a Parcel gets their field defaults of 0, 1 and 20.
        dest.writeTypedList(this.listInfo);
    }

    protected ClassDataList(Parcel in) {
        this.listInfo = in.createTypedArrayList(ClassData.CREATOR);
    }

    public static final Parcelable.Creator<ClassDataList> CREATOR = new Parcelable.Creator<ClassDataList>() {
        @Override
        public ClassDataList createFromParcel(Parcel source) {
            return new ClassDataList(source);
        }

        @Override
        public ClassDataList[] newArray(int size) {
            return new ClassDataList[size];
        }
    };
}
