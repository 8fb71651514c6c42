/*
 * Represents one timeline record from the server, with its id, type, description, data string,
 * time, praise count and posting user, and passes it between screens as a Parcel.
 */
package com.belranix.child.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TimeRecord implements Parcelable {
    @SerializedName("recordid")
    public long recordId;
    @SerializedName("recordtype")
    public int recordType;
    @SerializedName("datadesc")
    public String dataDesc;
    public String data;
    @SerializedName("recordtime")
    public String recordTime;
    @SerializedName("praisecount")
    public int praiseCount;
    @SerializedName("userinfo")
    public User userinfo;

    public TimeRecord() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel order is recordId, recordType, data, dataDesc, praiseCount, recordTime, userinfo.
     * This differs from the declaration order, and the reading constructor follows it exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.recordId);
        dest.writeInt(this.recordType);
        dest.writeString(this.data);
        dest.writeString(this.dataDesc);
        dest.writeInt(this.praiseCount);
        dest.writeString(this.recordTime);
        dest.writeParcelable(this.userinfo, 0);
    }

    /**
     * data and dataDesc are both strings, so reading them in swapped order would raise no error
     * and would just exchange the two values.
     */
    protected TimeRecord(Parcel in) {
        this.recordId = in.readLong();
        this.recordType = in.readInt();
        this.data = in.readString();
        this.dataDesc = in.readString();
        this.praiseCount = in.readInt();
        this.recordTime = in.readString();
        this.userinfo = in.readParcelable(User.class.getClassLoader());
    }

    public static final Creator<TimeRecord> CREATOR = new Creator<TimeRecord>() {
        @Override
        public TimeRecord createFromParcel(Parcel source) {
            return new TimeRecord(source);
        }

        @Override
        public TimeRecord[] newArray(int size) {
            return new TimeRecord[size];
        }
    };
}
