/*
 * Describes one family member as parsed from server data and passed between screens as a Parcel.
 * getHeadphotourl turns a stored photo path into a full address, and getRole turns the numeric
 * role into a kinship label. Parceling writes and reads the fields in one shared order, with flag
 * placed between memberrole and appellation rather than where it is declared.
 */
package com.belranix.child.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import com.belranix.child.Config;

public class MemberInfo implements Parcelable {

    public int memberid;
    public String membername;
    public String headphotourl;
    public int familyid;
    public int membergroup;
    public int memberrole;
    public String appellation;
    public String usercode;
    /**
     * The three permission flags are boxed Booleans, so they can be null when absent; writeValue
     * and readValue keep that null through a Parcel, which a single byte could not.
     */
    public Boolean allowupload;
    public Boolean allowaccess;
    public Boolean isaudit;
    public int auditorid;

    /**
     * Defaults to false and travels in the Parcel as one byte, 1 for true and 0 for false.
     */
    public boolean flag = false;//班级添加允许远程查看的标识

    public MemberInfo() {
    }

    public String getHeadphotourl() {
        // A value without "http" gets the upload base prefixed, so "a.jpg" becomes the base plus
        // "a.jpg". An empty or missing value gets only the base.
        return !TextUtils.isEmpty(headphotourl) && headphotourl.contains("http") ? headphotourl : (Config.IMG_URL + (headphotourl == null ? "" : headphotourl));
    }

    /**
     * Codes 1 to 7 give father, mother, paternal grandfather, paternal grandmother, maternal
     * grandfather, maternal grandmother and relative. Every other value, including the default 0,
     * falls through to friend. For example, memberrole 5 returns "外公".
     */
    public String getRole() {
        String str;
        switch (memberrole) {
            case 1:
                str = "爸爸";
                break;
            case 2:
                str = "妈妈";
                break;
            case 3:
                str = "爷爷";
                break;
            case 4:
                str = "奶奶";
                break;
            case 5:
                str = "外公";
                break;
            case 6:
                str = "外婆";
                break;
            case 7:
                str = "亲戚";
                break;
            default:
                str = "朋友";
                break;
        }
        return str;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.memberid);
        dest.writeString(this.membername);
        dest.writeString(this.headphotourl);
        dest.writeInt(this.familyid);
        dest.writeInt(this.membergroup);
        dest.writeInt(this.memberrole);
        dest.writeByte(this.flag ? (byte) 1 : (byte) 0);
        dest.writeString(this.appellation);
        dest.writeString(this.usercode);
        dest.writeValue(this.allowupload);
        dest.writeValue(this.allowaccess);
        dest.writeValue(this.isaudit);
        dest.writeInt(this.auditorid);
    }

    /**
     * Must read in writeToParcel's order; the Boolean reads use readValue with the Boolean class
     * loader, so a written null comes back as null.
     */
    protected MemberInfo(Parcel in) {
        this.memberid = in.readInt();
        this.membername = in.readString();
        this.headphotourl = in.readString();
        this.familyid = in.readInt();
        this.membergroup = in.readInt();
        this.memberrole = in.readInt();
        this.flag = in.readByte() != 0;
        this.appellation = in.readString();
        this.usercode = in.readString();
        this.allowupload = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.allowaccess = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isaudit = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.auditorid = in.readInt();
    }

    public static final Creator<MemberInfo> CREATOR = new Creator<MemberInfo>() {
        @Override
        public MemberInfo createFromParcel(Parcel source) {
            return new MemberInfo(source);
        }

        @Override
        public MemberInfo[] newArray(int size) {
            return new MemberInfo[size];
        }
    };
}
