/*
 * One profile type used for the login record and for user objects in replies. Its Gson keys equal
 * the field names, and it is Parcelable so it can be passed between screens.
 */
package com.belranix.child.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The signed-in user's profile, and every "user"/"userinfo" object of the server's replies.
 */
public class User implements Parcelable {
    /**
     * Gson leaves primitive fields at their defaults, so userid and familyid are 0 when a reply
     * does not include them.
     */
    public int userid;
    public int familyid;
    public String usercode;
    public String nickname;
    public String headphotourl;

    public User() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.userid);
        dest.writeInt(this.familyid);
        dest.writeString(this.usercode);
        dest.writeString(this.nickname);
        dest.writeString(this.headphotourl);
    }

    /**
     * Reads two ints and then three strings, in the writeToParcel order. There is no version
     * marker, so both sides must change together.
     */
    protected User(Parcel in) {
        this.userid = in.readInt();
        this.familyid = in.readInt();
        this.usercode = in.readString();
        this.nickname = in.readString();
        this.headphotourl = in.readString();
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
