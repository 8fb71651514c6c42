/*
 * Holds one row of the class list. Gson fills classInfo and childInfo from the "classinfo" and
 * "childinfo" keys. Because the class is Parcelable, a row can travel as an Intent extra, as
 * ClassFragment does when it opens a class page.
 */
package com.belranix.child.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a child's class list: the class and the child enrolled in it. isEmpty marks the
 * "join a class" placeholder row.
 */
public class ClassData implements Parcelable {
    @SerializedName("classinfo")
    public ClassInfo classInfo;
    @SerializedName("childinfo")
    public ChildInfo childInfo;
    public boolean isEmpty;

    public ClassData() {
    }

    /**
     * Builds the placeholder row: no class, no child, only the flag.
     */
    public ClassData(boolean isEmpty) {
        this.isEmpty = isEmpty;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must write in the same order the Parcel constructor reads: class, then child, then isEmpty
     * as one byte (1 for true, 0 for false).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.classInfo, flags);
        dest.writeParcelable(this.childInfo, flags);
        dest.writeByte(this.isEmpty ? (byte) 1 : (byte) 0);
    }

    /**
     * Each nested object is read with its own class's loader so it can be recreated. A null
     * written by writeParcelable comes back as null.
     */
    protected ClassData(Parcel in) {
        this.classInfo = in.readParcelable(ClassInfo.class.getClassLoader());
        this.childInfo = in.readParcelable(ChildInfo.class.getClassLoader());
        this.isEmpty = in.readByte() != 0;
    }

    public static final Creator<ClassData> CREATOR = new Creator<ClassData>() {
        @Override
        public ClassData createFromParcel(Parcel source) {
            return new ClassData(source);
        }

        @Override
        public ClassData[] newArray(int size) {
            return new ClassData[size];
        }
    };
}
