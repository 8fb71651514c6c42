/*
 * Describes an archive built from a child's records, with template, music and creator details. It
 * is filled from JSON through its SerializedName keys and can be passed as a Parcelable. The
 * nested music, user and record objects parcel themselves, so each one needs its own Parcelable
 * support for a round trip to work.
 */
package com.belranix.child.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FileModel implements Parcelable {

    /**
     * archiveid : 98693510
     * archiveguid : ee8ff73c-710b-4319-8e20-4cc41eb9afcd
     * childid : 3050
     * templateid : 4
     * musicid : 1
     * musicinfo : {"musicid":27,"musicname":"梦中叶子","musicpath":"3天快手/梦中.wav","total":0}
     * data : null
     * createtime : 2017-05-22 17:21:47
     * userid : 4495
     * records : [{"recordid":539496,"featuredata":"","recordtype":"1","data":"2017/5/22/1495445282990241_small1.jpg","dataid":"2017/5/22/1495445282990241_small1.jpg","datadesc":""},{"recordid":539495,"featuredata":"","recordtype":"2","data":"2017/5/22/1495445330039837.wav","dataid":"2017/5/22/1495445330039837.wav","datadesc":"10"},{"recordid":539498,"featuredata":"","recordtype":"1","data":"2017/5/22/1495445566408003_small1.jpg","dataid":"2017/5/22/1495445566408003_small1.jpg","datadesc":""}]
     * userinfo : {"userid":"4495","headphotourl":"xxxx.jpg?ss=1495537160483","usertype":"0","uservalid":"","cardno":"","accesstype":"2","allowupload":false}
     */

    @SerializedName("archiveid")
    public long archiveId;
    @SerializedName("archiveguid")
    public String archiveguid;
    @SerializedName("childid")
    public int childId;
    @SerializedName("templateid")
    public int templateId;
    /**
     * The sample sends musicid as a quoted string, so it is a String here, while the nested
     * musicinfo carries its own numeric musicid.
     */
    @SerializedName("musicid")
    public String musicId;
    @SerializedName("musicinfo")
    public MusicModel musicinfo;
    @SerializedName("createtime")
    public String createTime;
    @SerializedName("userid")
    public int userId;
    @SerializedName("userinfo")
    public User userinfo;
    /**
     * Each record carries its own recordtype. In the sample, type 1 entries point to .jpg files
     * and the type 2 entry to a .wav file.
     */
    @SerializedName("records")
    public ArrayList<TimeRecord> records;

    /**
     * Leaves every field at its default, and Gson or callers fill them afterward.
     */
    public FileModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.archiveId);
        dest.writeString(this.archiveguid);
        dest.writeInt(this.childId);
        dest.writeInt(this.templateId);
        dest.writeString(this.musicId);
        // musicinfo is written as a nested Parcelable together with its class name and read back
        // with MusicModel's class loader. A null value survives as null.
        dest.writeParcelable(this.musicinfo, 0);
        dest.writeString(this.createTime);
        dest.writeInt(this.userId);
        // records is written before userinfo, the reverse of the field order. The constructor
        // reads in this same order and rebuilds records with TimeRecord.CREATOR.
        dest.writeTypedList(this.records);
        dest.writeParcelable(this.userinfo, 0);
    }

    protected FileModel(Parcel in) {
        this.archiveId = in.readLong();
        this.archiveguid = in.readString();
        this.childId = in.readInt();
        this.templateId = in.readInt();
        this.musicId = in.readString();
        this.musicinfo = in.readParcelable(MusicModel.class.getClassLoader());
        this.createTime = in.readString();
        this.userId = in.readInt();
        this.records = in.createTypedArrayList(TimeRecord.CREATOR);
        this.userinfo = in.readParcelable(User.class.getClassLoader());
    }

    public static final Parcelable.Creator<FileModel> CREATOR = new Parcelable.Creator<FileModel>() {
        @Override
        public FileModel createFromParcel(Parcel source) {
            return new FileModel(source);
        }

        @Override
        public FileModel[] newArray(int size) {
            return new FileModel[size];
        }
    };
}
