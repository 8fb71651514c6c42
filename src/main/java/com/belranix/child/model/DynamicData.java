/*
 * Holds one activity item, parsed from JSON by field name. It has the ids and counts for the
 * sender, receiver and record, plus the record list, comment and archive the item refers to. It is
 * not Parcelable and has no logic of its own.
 */
package com.belranix.child.model;

import java.util.ArrayList;

public class DynamicData {

    /**
     * dynamicid : 537
     * createtime : 2017-05-22 17:11:14
     * fromuserid : 4415
     * touserid : 4495
     * recordcount : 1
     * recordid : 530799
     * recordinfo : [{"recordid":530799,"featuredata":"","recordtype":"1","data":"http://xxxxx.jpg","dataid":"http://xxxxx.amr","datadesc":"评论语音，语音秒数存在datadesc字段中"}]
     * commentid : 1618
     * commentinfo : {"commentid":1618,"commenttype":1,"touserid":86298,"fromuserid":4495,"content":"嘿嘿嘿","secret":false,"createtime":"2017-05-22 17:11:13"}
     * archiveinfo : {"archiveid":98693509,"archiveguid":"1f0d3c5a-99eb-4fc3-8887-e0a346c6a263","childid":3050,"templateid":4,"musicid":"41","data":null,"createtime":"2017-05-22 17:10:06","userinfo":{"userid":"4495","headphotourl":"xxxx.jpg?ss=1495537160483","usertype":"0","uservalid":"","cardno":"","accesstype":"2","allowupload":false}}
     */

    public int dynamicid;
    public String createtime;
    public int fromuserid;
    public int touserid;
    public int recordcount;
    public int recordid;
    /**
     * In the sample, a voice comment arrives as a record whose datadesc holds the clip length in
     * seconds.
     */
    public ArrayList<TimeRecord> recordinfo;
    public int commentid;
    public Comments commentinfo;
    public FileModel archiveinfo;


}
