/*
 * Bundles a child, its BMI data and the list of users with access into one Parcelable. Each nested
 * part parcels itself: the child and the BMI data go through writeParcelable, and the access users
 * go as a typed list rebuilt with AccessUsers.CREATOR.
 */
package com.belranix.child.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ChildDataDetails implements Parcelable {
    public ChildInfo child;
    public BmiData bmidata;
    public ArrayList<AccessUsers> accessusers;

    public ChildDataDetails() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel order is child, access users, then BMI data, which is not the field
        // declaration order. The constructor below reads in this same order.
        dest.writeParcelable(this.child, 0);
        dest.writeTypedList(this.accessusers);
        dest.writeParcelable(this.bmidata, 0);
    }

    protected ChildDataDetails(Parcel in) {
        this.child = in.readParcelable(ChildInfo.class.getClassLoader());
        this.accessusers = in.createTypedArrayList(AccessUsers.CREATOR);
        this.bmidata = in.readParcelable(BmiData.class.getClassLoader());
    }

    public static final Parcelable.Creator<ChildDataDetails> CREATOR = new Parcelable.Creator<ChildDataDetails>() {
        @Override
        public ChildDataDetails createFromParcel(Parcel source) {
            return new ChildDataDetails(source);
        }

        @Override
        public ChildDataDetails[] newArray(int size) {
            return new ChildDataDetails[size];
        }
    };
}
