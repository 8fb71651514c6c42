/*
 * Describes one child and its family members and can be parcelled. It inherits name and
 * headphotourl from BaseUserInfo. The Parcel constructor reads the fifteen values in exactly the
 * order writeToParcel writes them, including the two inherited fields.
 */
package com.belranix.child.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import com.belranix.child.Config;

public class ChildInfo extends BaseUserInfo implements Parcelable {
    public long childid;
    public long classId;
    public long familyid;
    public String petname;
    public String birthday;
    public boolean flag = false;
    public int sex;
    public int nextbirthdays;
    public String createrid;
    public String createtime;
    public int memberrole;
    public ArrayList<MemberInfo> members;
    public boolean isCheck;

    /**
     * Each constructor sets only the field it is given. The other fields keep their Java defaults,
     * and flag is explicitly false.
     */
    public ChildInfo() {
    }

    public ChildInfo(ArrayList<MemberInfo> members) {
        this.members = members;
    }

    public ChildInfo(long childid) {
        this.childid = childid;
    }

    /**
     * Returns headphotourl unchanged when it contains "http" and otherwise prefixes
     * Config.IMG_URL. For example, "2017/5/2/a.jpg" becomes IMG_URL followed by "2017/5/2/a.jpg".
     */
    public String getHeadPhotoUrl() {
        return headphotourl.contains("http") ? headphotourl : Config.IMG_URL + headphotourl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.childid);
        dest.writeLong(this.classId);
        dest.writeLong(this.familyid);
        dest.writeString(this.petname);
        // The inherited fields name and headphotourl sit between petname and birthday in the
        // stream, and the reads must keep the same slots.
        dest.writeString(this.name);
        dest.writeString(this.headphotourl);
        dest.writeString(this.birthday);
        // Booleans are stored as one byte, 1 or 0, and read back as byte != 0. The same applies to
        // isCheck at the end.
        dest.writeByte(this.flag ? (byte) 1 : (byte) 0);
        dest.writeInt(this.sex);
        dest.writeInt(this.nextbirthdays);
        dest.writeString(this.createrid);
        dest.writeString(this.createtime);
        dest.writeInt(this.memberrole);
        // members is written as a typed list of MemberInfo and recreated with MemberInfo.CREATOR.
        // A null list is written as a null marker and comes back null.
        dest.writeTypedList(this.members);
        dest.writeByte(isCheck ? (byte) 1 : (byte) 0);
    }

    protected ChildInfo(Parcel in) {
        this.childid = in.readLong();
        this.classId = in.readLong();
        this.familyid = in.readLong();
        this.petname = in.readString();
        this.name = in.readString();
        this.headphotourl = in.readString();
        this.birthday = in.readString();
        this.flag = in.readByte() != 0;
        this.sex = in.readInt();
        this.nextbirthdays = in.readInt();
        this.createrid = in.readString();
        this.createtime = in.readString();
        this.memberrole = in.readInt();
        this.members = in.createTypedArrayList(MemberInfo.CREATOR);
        this.isCheck = in.readByte() != 0;
    }

    public static final Creator<ChildInfo> CREATOR = new Creator<ChildInfo>() {
        @Override
        public ChildInfo createFromParcel(Parcel source) {
            return new ChildInfo(source);
        }

        @Override
        public ChildInfo[] newArray(int size) {
            return new ChildInfo[size];
        }
    };
}
