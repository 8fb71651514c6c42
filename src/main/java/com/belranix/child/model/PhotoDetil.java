/*
 * Bundles a photo's server-side detail with its nested PhotoInfo, User, child and member records,
 * so that one Parcel carries the whole set between screens. Each nested object is parceled through
 * its own Parcelable code.
 */
package com.belranix.child.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PhotoDetil implements Parcelable {

    /**
     * photozantype : 点赞状态  1:已点赞  0:未点赞
     * whetherclass : 是否归类状态   1:已归类   0:未归类
     * photoinfo : 照片基本信息
     * userinfo : 账号信息
     * childs : （选填） 未归类返回孩子信息
     * members : (选填)    未归类返回成员信息
     */

    public int photozantype;
    public int whetherclass;
    public PhotoInfo photoinfo;
    public User userinfo;
    public ArrayList<ChildInfo> childs;
    public ArrayList<MemberInfo> members;

    public PhotoDetil() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.photozantype);
        dest.writeInt(this.whetherclass);
        // writeParcelable also records the class name. A null photoinfo or userinfo is written as
        // a null marker, and the reader gets null back.
        dest.writeParcelable(this.photoinfo, 0);
        dest.writeParcelable(this.userinfo, 0);
        // A null childs or members list is written as a -1 count, and createTypedArrayList then
        // returns null rather than an empty list, so readers must null-check both lists.
        dest.writeTypedList(this.childs);
        dest.writeTypedList(this.members);
    }

    protected PhotoDetil(Parcel in) {
        this.photozantype = in.readInt();
        this.whetherclass = in.readInt();
        this.photoinfo = in.readParcelable(PhotoInfo.class.getClassLoader());
        this.userinfo = in.readParcelable(User.class.getClassLoader());
        this.childs = in.createTypedArrayList(ChildInfo.CREATOR);
        this.members = in.createTypedArrayList(MemberInfo.CREATOR);
    }

    public static final Creator<PhotoDetil> CREATOR = new Creator<PhotoDetil>() {
        @Override
        public PhotoDetil createFromParcel(Parcel source) {
            return new PhotoDetil(source);
        }

        @Override
        public PhotoDetil[] newArray(int size) {
            return new PhotoDetil[size];
        }
    };
}
