/*
 * Describes a class with its school and cover image, and can be parcelled. The isEmpty flag lets
 * an instance stand for an empty class slot instead of a real class.
 */
package com.belranix.child.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.belranix.child.Config;

public class ClassInfo implements Parcelable {

    @SerializedName("classname")
    public String className;
    public String classDesc;
    public String childIcon;
    @SerializedName("classimage")
    public String classCover;
    @SerializedName("classid")
    public long classId;
    @SerializedName("schoolid")
    public long schoolId;
    @SerializedName("classyear")
    public int classYear;
    @SerializedName("schoolinfo")
    public SchoolInfo schoolInfo;
    @SerializedName("classcode")
    public String classCode;

    /**
     * 是否为空班级
     */
    public boolean isEmpty;

    /**
     * Sets only isEmpty. Unlike with the no-argument constructor, the name and description stay
     * null.
     */
    public ClassInfo(boolean isEmpty) {
        this.isEmpty = isEmpty;
    }

    /**
     * Always prefixes Config.IMG_URL to classCover. Unlike the photo URL getters elsewhere, it
     * does not test for "http".
     */
    public String getClassCover() {
        return Config.IMG_URL + classCover;
    }

    /**
     * Fills className and classDesc with prompt text: "tap to join a new class" and "add photos
     * taken by the teacher to the timeline". Gson uses this constructor when one exists, so parsed
     * objects start with these texts and keep them for any key missing from the JSON.
     */
    public ClassInfo() {
        classDesc = "将老师拍到的照片添加到时间线";
        className = "点击加入新班级";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ten values are written in this order, with schoolInfo as a nested Parcelable and isEmpty
        // as a 1/0 byte. The Parcel constructor reads the same order and does not go through the
        // no-argument constructor.
        dest.writeString(this.className);
        dest.writeString(this.classDesc);
        dest.writeString(this.childIcon);
        dest.writeString(this.classCover);
        dest.writeLong(this.classId);
        dest.writeLong(this.schoolId);
        dest.writeInt(this.classYear);
        dest.writeString(this.classCode);
        dest.writeParcelable(this.schoolInfo, 0);
        dest.writeByte(this.isEmpty ? (byte) 1 : (byte) 0);
    }

    protected ClassInfo(Parcel in) {
        this.className = in.readString();
        this.classDesc = in.readString();
        this.childIcon = in.readString();
        this.classCover = in.readString();
        this.classId = in.readLong();
        this.schoolId = in.readLong();
        this.classYear = in.readInt();
        this.classCode = in.readString();
        this.schoolInfo = in.readParcelable(SchoolInfo.class.getClassLoader());
        this.isEmpty = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ClassInfo> CREATOR = new Parcelable.Creator<ClassInfo>() {
        @Override
        public ClassInfo createFromParcel(Parcel source) {
            return new ClassInfo(source);
        }

        @Override
        public ClassInfo[] newArray(int size) {
            return new ClassInfo[size];
        }
    };
}
