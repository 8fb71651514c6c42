/*
 * Carries one user entry that can be passed between Android components as a Parcel. writeToParcel
 * writes five string fields, the Parcel constructor reads them back in the same order, and CREATOR
 * hands the Parcel to that constructor.
 */
package com.belranix.child.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AccessUsers implements Parcelable {
    /**
     * userid : 2564
     * usertype : 0
     * headphotourl : http://xxxxx.jpg
     */

    public String userid;
    public String usertype;
    public String usercode;
    public String nickname;
    public String headphotourl;

    /**
     * The empty constructor leaves every field null, so callers fill the public fields directly.
     */
    public AccessUsers() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the Parcel constructor. All five values are strings,
        // so swapping two lines would silently swap their values.
        dest.writeString(this.userid);
        dest.writeString(this.usertype);
        dest.writeString(this.usercode);
        dest.writeString(this.nickname);
        dest.writeString(this.headphotourl);
    }

    protected AccessUsers(Parcel in) {
        this.userid = in.readString();
        this.usertype = in.readString();
        this.usercode = in.readString();
        this.nickname = in.readString();
        this.headphotourl = in.readString();
    }

    public static final Parcelable.Creator<AccessUsers> CREATOR = new Parcelable.Creator<AccessUsers>() {
        @Override
        public AccessUsers createFromParcel(Parcel source) {
            return new AccessUsers(source);
        }

        @Override
        public AccessUsers[] newArray(int size) {
            return new AccessUsers[size];
        }
    };
}
