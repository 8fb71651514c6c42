package com.belranix.child.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 档案数据
 * packageName    com.belranix.child.model
 */
public class ArchiveData {

    /**
     * 数据记录ID
     */
    @SerializedName(value = "recordids")
    public List<Long> recordids= new ArrayList<>();
    /**
     * 数据存储类型
     */
    @SerializedName(value = "recordtype")
    public int recordtype;
    /**
     * 数据地址
     */
    @SerializedName(value = "data")
    public String data;
    /**
     * 数据描述
     */
    @SerializedName(value = "datadesc")
    public String datadesc;

}
