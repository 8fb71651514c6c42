/*
 * Holds one page of timeline data: paging counters, a photo address template, a record type and
 * three lists. Two of the lists hold ChildTimeLine entries and one holds ChildTime day records. It
 * is parceled with the lists last, each through its element type's CREATOR.
 */
package com.belranix.child.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TimeMachine implements Parcelable {
    /**
     * pagecount : 总页数
     * pageindex : 当前页数
     * daycount : 天数统计
     */

    public int pagecount;
    public int pageindex;
    public int daycount;
    public String photourltemplate;
    public int recordtype;

    public ArrayList<ChildTimeLine> childtimelines;
    public ArrayList<ChildTimeLine> classtimelines;
    public ArrayList<ChildTime> dayrecords;

    public TimeMachine() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.pagecount);
        dest.writeInt(this.pageindex);
        dest.writeInt(this.daycount);
        dest.writeString(this.photourltemplate);
        dest.writeInt(this.recordtype);
        // Each list is written with its count first; a null list becomes a null marker and comes
        // back as null, not as an empty list.
        dest.writeTypedList(this.childtimelines);
        dest.writeTypedList(this.classtimelines);
        dest.writeTypedList(this.dayrecords);
    }

    protected TimeMachine(Parcel in) {
        this.pagecount = in.readInt();
        this.pageindex = in.readInt();
        this.daycount = in.readInt();
        this.photourltemplate = in.readString();
        this.recordtype = in.readInt();
        // childtimelines and classtimelines share ChildTimeLine.CREATOR, so their order here must
        // match the write order, or the two lists would trade places.
        this.childtimelines = in.createTypedArrayList(ChildTimeLine.CREATOR);
        this.classtimelines = in.createTypedArrayList(ChildTimeLine.CREATOR);
        this.dayrecords = in.createTypedArrayList(ChildTime.CREATOR);
    }

    public static final Creator<TimeMachine> CREATOR = new Creator<TimeMachine>() {
        @Override
        public TimeMachine createFromParcel(Parcel source) {
            return new TimeMachine(source);
        }

        @Override
        public TimeMachine[] newArray(int size) {
            return new TimeMachine[size];
        }
    };
}
