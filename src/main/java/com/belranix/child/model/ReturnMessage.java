package com.belranix.child.model;

import android.content.Context;

public class ReturnMessage {

    /**
     * recordid : 记录id
     * root : 返回根目录
     * path : 返回上传路径
     */

    public long recordid;
    /**
     * This type is filled from the "data" part of a MsgData response.
     */
    public String root;
    public String path;

    public ReturnMessage(Context context) {
    }
}
