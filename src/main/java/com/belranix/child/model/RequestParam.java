/*
 * Gathers the fields of one request to the server, which Gson sends under the SerializedName keys.
 * Building it fills in the saved token, the app version code, the push device token, page 1 and
 * device type "1", so callers set only the fields a given request needs.
 */
package com.belranix.child.model;

import android.content.Context;

import com.belranix.child.tools.Utils;
import com.google.gson.annotations.SerializedName;
import com.pixplicity.easyprefs.library.Prefs;
import com.tencent.android.tpush.XGPushConfig;

import java.util.List;

public class RequestParam {
    /**
     * Read from the stored preferences each time a RequestParam is built, so a token saved later
     * is picked up by the next request; when no token is stored, this is an empty string.
     */
    public String token = Prefs.getString("group_token", "");// 身份口令(必须)
    @SerializedName("recordid")
    public long recordid; //记录id（查询单条记录时必须）
    @SerializedName("familyid")
    public long familyId; //家庭id(选填) (查询单个家庭时必须)
    @SerializedName("archiveid")
    public long archiveid;
    @SerializedName("photoids")
    public List<Long> photoids; //选择照片id集合（选填）
    @SerializedName("childids")
    public List<Integer> childids; //照片关联的孩子id集合（可选）
    @SerializedName("userids")
    public List<Integer> userids; //用户id集合 (可选,不传或0)
    @SerializedName("startdate")
    public String startDate; //查询起始时间
    @SerializedName("enddate")
    public String endDate; //查询结束时间
    @SerializedName("recordtype")
    public int recordType;//记录类型（1：班级信息，2：家庭文档，3：家庭音乐，4：娃娃万象，5：家庭影集，6：照片墙，7：家庭动态，8：听听宝贝，9：成长记录）
    public int ver;     //应用版本号
    @SerializedName("deviceid")
    public String deviceId; //推送设备标识
    @SerializedName("childid")
    public String childId; //孩子id
    @SerializedName("pageindex")
    public int pageIndex;    //索引第几页
    @SerializedName("photodesc")
    public String photodesc;    //照片描述
    @SerializedName("photoid")
    public long photoid;    //照片id
    @SerializedName("classid")
    public long classId;    //班级id
    @SerializedName("classcode")
    public String classCode;    //班级创建码
    @SerializedName("devicetype")
    public String deviceType = "1"; //手机类型（1：安卓）
    @SerializedName("archivedatas")
    public List<ArchiveData> archivedatas;
    /**
     * Has no SerializedName, so Gson uses the field name itself, as it also does for token and
     * ver.
     */
    public int type;

    public RequestParam(Context context) {
        this.ver = Utils.getApplicationVersionCode(context);
        pageIndex = 1;
        deviceId = XGPushConfig.getToken(context);
    }
}
