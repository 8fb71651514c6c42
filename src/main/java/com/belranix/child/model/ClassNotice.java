/*
 * Represents a teacher's class post: who posted it, when, for which class, and its attached
 * records. toChildTime converts it into the ChildTime shape.
 */
package com.belranix.child.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ClassNotice {

    /**
     * noticeid : 129831
     * words :
     * allowupload : false
     * teacherid : 121046
     * classid : 1260
     * userinfo : {"userid":"68273","headphotourl":"2017/5/2/f881a2f2-4889-4d1b-bd71-99985683076a_small.jpg","usertype":"1","uservalid":"","cardno":"","allowupload":false,"accesstype":"1","accessdesc":"主讲老师"} classid : null classname : null createtime : 2017-05-26 15:54:53 recordlist : [{"recordid":582287,"featuredata":"","recordtype":"1","data":"2017/5/26/436ce42f-e842-4e1a-a4ae-1d6f26bf8ca0_small1.jpg","monthday":null,"dataid":null,"datadesc":""}]
     */

    @SerializedName("noticeid")
    public long noticeId;
    public String words;
    @SerializedName("teacherid")
    public long teacherId;
    @SerializedName("classid")
    public long classId;
    @SerializedName("userinfo")
    public User userInfo;
    @SerializedName("createtime")
    public String createTime;
    @SerializedName("recordlist")
    public ArrayList<TimeRecord> timeRecordList;

    /**
     * Moves createTime into date, the record list into timerecords and the poster into user. The
     * list is shared by reference, and because timerecords is set, ChildTime.getRecords returns it
     * first.
     */
    public ChildTime toChildTime() {
        ChildTime childTime = new ChildTime();
        childTime.date = createTime;
        childTime.timerecords = timeRecordList;
        childTime.user = userInfo;
        return childTime;
    }
}
