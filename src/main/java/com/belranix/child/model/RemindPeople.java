/*
 * Pairs a family member with a child, either of which may be null, and parcels both through their
 * own Parcelable code, member first and then child.
 */
package com.belranix.child.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RemindPeople implements Parcelable {
    public MemberInfo memberInfo;
    public ChildInfo childInfo;

    public RemindPeople() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.memberInfo, 0);
        dest.writeParcelable(this.childInfo, 0);
    }

    /**
     * Reads in the order written. Each readParcelable uses its class's loader and returns null
     * where null was written.
     */
    protected RemindPeople(Parcel in) {
        this.memberInfo = in.readParcelable(MemberInfo.class.getClassLoader());
        this.childInfo = in.readParcelable(ChildInfo.class.getClassLoader());
    }

    public static final Creator<RemindPeople> CREATOR = new Creator<RemindPeople>() {
        @Override
        public RemindPeople createFromParcel(Parcel source) {
            return new RemindPeople(source);
        }

        @Override
        public RemindPeople[] newArray(int size) {
            return new RemindPeople[size];
        }
    };
}
