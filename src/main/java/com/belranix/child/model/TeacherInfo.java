/*
 * Holds a teacher's name, photo address and mobile number. Gson fills them from keys that match
 * the field names, and they pass through a Parcel as three strings.
 */
package com.belranix.child.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A teacher of a class.
 */
public class TeacherInfo implements Parcelable {
    public String name;
    public String headphotourl;
    public String mobile;

    public TeacherInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.headphotourl);
        dest.writeString(this.mobile);
    }

    /**
     * Reads name, headphotourl and mobile in the order they were written. A new field must go in
     * at the same place in both methods.
     */
    protected TeacherInfo(Parcel in) {
        this.name = in.readString();
        this.headphotourl = in.readString();
        this.mobile = in.readString();
    }

    public static final Creator<TeacherInfo> CREATOR = new Creator<TeacherInfo>() {
        @Override
        public TeacherInfo createFromParcel(Parcel source) {
            return new TeacherInfo(source);
        }

        @Override
        public TeacherInfo[] newArray(int size) {
            return new TeacherInfo[size];
        }
    };
}
