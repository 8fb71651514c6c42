/*
 * Groups time records under one date, together with the posting user, the praise count, a record
 * type and a count. getRecords picks whichever record list is filled. Each of the three lists is
 * parcelled separately, so none of them is lost in transit.
 */
package com.belranix.child.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ChildTime implements Parcelable {
    public String date;
    //宝宝时间
    public ArrayList<TimeRecord> timerecords;
    //班级时间
    public ArrayList<TimeRecord> records;
    //班级影集
    public ArrayList<TimeRecord> photoinfolist;
    public User user;
    public String praisecount;
    public int recordtype;
    public int count;
    public ChildTime() {
    }

    /**
     * Checks timerecords first, then photoinfolist, and falls back to records. If timerecords is
     * non-null, a list given to setRecords is never returned here.
     */
    public ArrayList<TimeRecord> getRecords() {
        if (timerecords != null) {
            return timerecords;
        }
        if (photoinfolist != null) {
            return photoinfolist;
        }
        return records;
    }

    /**
     * Sets only the records field, which getRecords checks last.
     */
    public void setRecords(ArrayList<TimeRecord> records) {
        this.records = records;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.date);
        // Each of the three lists is written as its own typed list in this order, and the
        // constructor rebuilds them in the same order with TimeRecord.CREATOR.
        dest.writeTypedList(this.timerecords);
        dest.writeTypedList(this.records);
        dest.writeTypedList(this.photoinfolist);
        dest.writeParcelable(this.user, 0);
        dest.writeString(this.praisecount);
        dest.writeInt(this.recordtype);
        dest.writeInt(this.count);
    }

    protected ChildTime(Parcel in) {
        this.date = in.readString();
        this.timerecords = in.createTypedArrayList(TimeRecord.CREATOR);
        this.records = in.createTypedArrayList(TimeRecord.CREATOR);
        this.photoinfolist = in.createTypedArrayList(TimeRecord.CREATOR);
        this.user = in.readParcelable(User.class.getClassLoader());
        this.praisecount = in.readString();
        this.recordtype = in.readInt();
        this.count = in.readInt();
    }

    public static final Parcelable.Creator<ChildTime> CREATOR = new Parcelable.Creator<ChildTime>() {
        @Override
        public ChildTime createFromParcel(Parcel source) {
            return new ChildTime(source);
        }

        @Override
        public ChildTime[] newArray(int size) {
            return new ChildTime[size];
        }
    };
}
