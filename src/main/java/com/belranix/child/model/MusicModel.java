/*
 * Describes one music entry that can pass between screens as a Parcelable. Its four fields are
 * written and read in the same order.
 */
package com.belranix.child.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A background music entry of the server's catalogue. flag marks the chosen row in the list.
 */
public class MusicModel implements Parcelable {
    public int musicid;
    public String musicname;
    public String musicurl;
    /**
     * Stored in the Parcel as one byte (1 for true, 0 for false), so the mark travels with the
     * entry.
     */
    public boolean flag;

    public MusicModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.musicid);
        dest.writeString(this.musicname);
        dest.writeString(this.musicurl);
        dest.writeByte(this.flag ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: an int, two strings, then the
     * flag byte. Changing only one side shifts every field after it.
     */
    protected MusicModel(Parcel in) {
        this.musicid = in.readInt();
        this.musicname = in.readString();
        this.musicurl = in.readString();
        this.flag = in.readByte() != 0;
    }

    public static final Creator<MusicModel> CREATOR = new Creator<MusicModel>() {
        @Override
        public MusicModel createFromParcel(Parcel source) {
            return new MusicModel(source);
        }

        @Override
        public MusicModel[] newArray(int size) {
            return new MusicModel[size];
        }
    };
}
