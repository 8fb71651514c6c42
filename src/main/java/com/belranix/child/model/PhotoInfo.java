/*
 * Holds a photo's id, address, description and shooting time, and passes them through a Parcel in
 * one fixed order.
 */
package com.belranix.child.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A photo's own data in GetPhoto's reply.
 */
public class PhotoInfo implements Parcelable {
    public long photoid;
    public String photourl;
    /**
     * Defaults to "" so a reply that leaves out the description yields an empty string, not null.
     * A Parcel read restores exactly what was written.
     */
    public String photodesc = "";
    public String shootingtime;

    public PhotoInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.photoid);
        dest.writeString(this.photourl);
        dest.writeString(this.photodesc);
        dest.writeString(this.shootingtime);
    }

    /**
     * Reads a long and then three strings, matching writeToParcel. The id is a long, so reading it
     * with readInt would shift every later field.
     */
    protected PhotoInfo(Parcel in) {
        this.photoid = in.readLong();
        this.photourl = in.readString();
        this.photodesc = in.readString();
        this.shootingtime = in.readString();
    }

    public static final Creator<PhotoInfo> CREATOR = new Creator<PhotoInfo>() {
        @Override
        public PhotoInfo createFromParcel(Parcel source) {
            return new PhotoInfo(source);
        }

        @Override
        public PhotoInfo[] newArray(int size) {
            return new PhotoInfo[size];
        }
    };
}
