/*
 * Describes one class photo with its description and shooting time, plus month and count values.
 * It can be parcelled or turned into a TimeRecord. toTimeRecord uses getPhotoUrl, so the record
 * carries a full address rather than the stored relative path.
 */
package com.belranix.child.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.belranix.child.Config;

public class ClassGallery implements Parcelable {

    /**
     * photoid : 639442
     * childids : ['4971','4970','4972','4973','4974','4975']
     * filedate : 2017/6/2 0:00:00
     * photoname : 0527_045
     * photourl : 2017/5/27/1495826631836639_small1.jpg
     * month : 2017-06
     */

    public String month;
    public int count;
    @SerializedName("photoid")
    public long photoId;
    @SerializedName("photourl")
    public String photoUrl;
    @SerializedName("photodesc")
    public String photoDesc;
    @SerializedName("shootingtime")
    public String shootingTime;

    public ClassGallery() {
    }

    /**
     * Returns photoUrl unchanged when it contains "http" and otherwise prefixes Config.IMG_URL.
     * For example, "2017/5/27/1495826631836639_small1.jpg" becomes IMG_URL followed by that path.
     */
    public String getPhotoUrl() {
        return photoUrl.contains("http") ? photoUrl : Config.IMG_URL + photoUrl;
    }

    /**
     * Copies the id, description and shooting time directly. recordType comes from the caller,
     * because the photo stores no type of its own.
     */
    public TimeRecord toTimeRecord(int recordType) {
        TimeRecord timeRecord = new TimeRecord();
        timeRecord.recordId = photoId;
        timeRecord.recordType = recordType;
        timeRecord.data = getPhotoUrl();
        timeRecord.dataDesc = photoDesc;
        timeRecord.recordTime = shootingTime;
        return timeRecord;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Six values are written in this order. The Parcel constructor reads month, count,
        // photoId, photoUrl, photoDesc and shootingTime in the same sequence.
        dest.writeString(this.month);
        dest.writeInt(this.count);
        dest.writeLong(this.photoId);
        dest.writeString(this.photoUrl);
        dest.writeString(this.photoDesc);
        dest.writeString(this.shootingTime);
    }

    protected ClassGallery(Parcel in) {
        this.month = in.readString();
        this.count = in.readInt();
        this.photoId = in.readLong();
        this.photoUrl = in.readString();
        this.photoDesc = in.readString();
        this.shootingTime = in.readString();
    }

    public static final Parcelable.Creator<ClassGallery> CREATOR = new Parcelable.Creator<ClassGallery>() {
        @Override
        public ClassGallery createFromParcel(Parcel source) {
            return new ClassGallery(source);
        }

        @Override
        public ClassGallery[] newArray(int size) {
            return new ClassGallery[size];
        }
    };
}
