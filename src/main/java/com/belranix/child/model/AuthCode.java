/*
 * Holds a session string and a code string and lets them cross Android component boundaries as a
 * Parcelable.
 */
package com.belranix.child.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthCode implements Parcelable {

        public String session;
        public String code;

        public AuthCode() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // session is written before code, and the Parcel constructor reads them in that same
            // order. Both are strings, so a mismatch would swap them without any error.
            dest.writeString(this.session);
            dest.writeString(this.code);
        }

        protected AuthCode(Parcel in) {
            this.session = in.readString();
            this.code = in.readString();
        }

        public static final Parcelable.Creator<AuthCode> CREATOR = new Parcelable.Creator<AuthCode>() {
            @Override
            public AuthCode createFromParcel(Parcel source) {
                return new AuthCode(source);
            }

            @Override
            public AuthCode[] newArray(int size) {
                return new AuthCode[size];
            }
        };

}
