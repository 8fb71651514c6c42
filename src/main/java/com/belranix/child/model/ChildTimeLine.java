/*
 * Holds one date's child entries and class entries as two parcelable lists of ChildTime.
 */
package com.belranix.child.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ChildTimeLine implements Parcelable {

    public String date;
    public ArrayList<ChildTime> childtimes;
    public ArrayList<ChildTime> classtimes;

    public ChildTimeLine() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.date);
        // childtimes comes before classtimes, after the date string. The constructor reads date,
        // childtimes and classtimes in this same order, rebuilding each list with
        // ChildTime.CREATOR.
        dest.writeTypedList(this.childtimes);
        dest.writeTypedList(this.classtimes);
    }

    protected ChildTimeLine(Parcel in) {
        this.date = in.readString();
        this.childtimes = in.createTypedArrayList(ChildTime.CREATOR);
        this.classtimes = in.createTypedArrayList(ChildTime.CREATOR);
    }

    public static final Parcelable.Creator<ChildTimeLine> CREATOR = new Parcelable.Creator<ChildTimeLine>() {
        @Override
        public ChildTimeLine createFromParcel(Parcel source) {
            return new ChildTimeLine(source);
        }

        @Override
        public ChildTimeLine[] newArray(int size) {
            return new ChildTimeLine[size];
        }
    };
}
