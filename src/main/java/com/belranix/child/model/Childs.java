/*
 * Wraps a ChildInfo with the current user's relation to that child, all parcelable: the parent
 * flag, upload permission, member role and archive state.
 */
package com.belranix.child.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Childs implements Parcelable {
    //判断是否为家长 0 不是，1是
    public boolean isFlag;
    //是否能上传时间线 true 上传，false 不能上传
    public boolean allowupload;
    public int memberrole;
    public int archivestate;
    public ChildInfo child;

    public Childs() {
    }

    /**
     * Sets every flag and number to false or 0, the same values Java gives by default. The result
     * marks the user as not a parent and uploads as not allowed.
     */
    public Childs(ChildInfo child) {
        this.child = child;
        allowupload = false;
        memberrole = 0;
        archivestate = 0;
        isFlag = false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The stream order is memberrole, allowupload, isFlag, archivestate, child, which differs
        // from the field order. The constructor mirrors this order, and the two booleans travel as
        // 1/0 bytes.
        dest.writeInt(this.memberrole);
        dest.writeByte(this.allowupload ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFlag ? (byte) 1 : (byte) 0);
        dest.writeInt(this.archivestate);
        dest.writeParcelable(this.child, 0);
    }

    protected Childs(Parcel in) {
        this.memberrole = in.readInt();
        this.allowupload = in.readByte() != 0;
        this.isFlag = in.readByte() != 0;
        this.archivestate = in.readInt();
        this.child = in.readParcelable(ChildInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<Childs> CREATOR = new Parcelable.Creator<Childs>() {
        @Override
        public Childs createFromParcel(Parcel source) {
            return new Childs(source);
        }

        @Override
        public Childs[] newArray(int size) {
            return new Childs[size];
        }
    };
}
