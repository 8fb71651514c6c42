/*
 * Wraps a school's name so Gson can fill it and the object can be written to a Parcel as a single
 * string.
 */
package com.belranix.child.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The school a class belongs to.
 */
public class SchoolInfo implements Parcelable {
    /**
     * The Java name differs from the JSON key, so the annotation, not the field name, decides
     * which key Gson reads.
     */
    @SerializedName("schoolname")
    public String schoolName;

    public SchoolInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.schoolName);
    }

    /**
     * Reads back the single string that writeToParcel wrote; a null stays null.
     */
    protected SchoolInfo(Parcel in) {
        this.schoolName = in.readString();
    }

    public static final Creator<SchoolInfo> CREATOR = new Creator<SchoolInfo>() {
        @Override
        public SchoolInfo createFromParcel(Parcel source) {
            return new SchoolInfo(source);
        }

        @Override
        public SchoolInfo[] newArray(int size) {
            return new SchoolInfo[size];
        }
    };
}
