/*
 * Carries one body measurement record as parcelable strings: height, weight, BMI, its text
 * description and the record time. writeToParcel and the Parcel constructor use the same
 * five-field order, and CREATOR builds instances from a Parcel.
 */
package com.belranix.child.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BmiData implements Parcelable {

    /**
     * height : 157.00
     * weight : 120.00
     * bmi : 48.66
     * bmidesc : 基本肥胖
     * recordtime : 2017-05-14 00:00:00
     */

    public String height;
    public String weight;
    public String bmi;
    public String bmidesc;
    public String recordtime;

    public BmiData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Values stay strings, as in the sample ("157.00"), so nothing here formats or parses
        // numbers. The reads in the constructor below must mirror these writes.
        dest.writeString(this.height);
        dest.writeString(this.weight);
        dest.writeString(this.bmi);
        dest.writeString(this.bmidesc);
        dest.writeString(this.recordtime);
    }

    protected BmiData(Parcel in) {
        this.height = in.readString();
        this.weight = in.readString();
        this.bmi = in.readString();
        this.bmidesc = in.readString();
        this.recordtime = in.readString();
    }

    public static final Parcelable.Creator<BmiData> CREATOR = new Parcelable.Creator<BmiData>() {
        @Override
        public BmiData createFromParcel(Parcel source) {
            return new BmiData(source);
        }

        @Override
        public BmiData[] newArray(int size) {
            return new BmiData[size];
        }
    };
}
