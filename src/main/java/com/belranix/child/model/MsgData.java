/*
 * Wraps each server reply as an error code, a message and a typed payload, and builds that wrapper
 * from JSON text. Text that Utils.isJson rejects yields an empty wrapper whose code stays -1, so
 * callers see a failure rather than an exception. Typed parsing needs a full generic Type;
 * responseType supplies one for a fixed set of payload classes, and callers with other shapes pass
 * their own. isOk both tests for success and shows the server's message as an error toast.
 */
package com.belranix.child.model;

import android.text.TextUtils;
import android.util.Log;

import com.belranix.child.tools.JsonUtil;
import com.belranix.child.tools.ToastUtils;
import com.belranix.child.tools.Utils;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class MsgData<T> {
    @SerializedName("err_code")
    public int code = -1;
    @SerializedName("msg")
    public String message;
    @SerializedName("data")
    public T data;

    /**
     * Success means code 0. On failure a toast appears only when message is non-empty, so the
     * fallback wrapper (message null, code -1) returns false silently. Each call repeats the
     * toast.
     */
    public boolean isOk() {
        if (!TextUtils.isEmpty(message) && code != 0) {
            ToastUtils.showError(message);
        }
        return code == 0;
    }

    /**
     * Adds a null check on data to isOk, so an error still shows the toast, while a reply with
     * code 0 and no data returns false without one.
     */
    public boolean isDataOk() {
        return (isOk() && data != null);
    }

    /**
     * Parses against the raw MsgData class, so no payload type is given for data.
     */
    public static MsgData fromJson(String json) {
        if (Utils.isJson(json)) {
            return JsonUtil.fromJsonToObj(json, MsgData.class);
        } else {
            return new MsgData();
        }
    }

    public static <T> MsgData<T> fromJson(String json, Class<T> resultClass) {
        if (Utils.isJson(json)) {
            // Only the type and size are logged: the body can hold a token and personal data.
            Log.d("MsgData", resultClass.getSimpleName() + ", " + json.length() + " chars");
            return JsonUtil.fromJsonToData(json, responseType(resultClass));
        } else {
            return new MsgData<>();
        }
    }

    /**
     * Serves payloads that responseType does not list, such as list types, where the caller builds
     * the Type, for example with a TypeToken.
     */
    public static <T> MsgData<T> fromJson(String json, Type type) {
        if (Utils.isJson(json)) {
            return JsonUtil.fromJsonToData(json, type);
        } else {
            return new MsgData<>();
        }
    }

    /**
     * Matches on the simple class name only, so User.class gives the type of MsgData<User>. Any
     * unlisted name throws a RuntimeException, so a new payload class needs its own case here
     * before fromJson(String, Class) can use it. The anonymous TypeToken subclasses keep the
     * generic argument, which erasure would otherwise drop.
     */
    public static <T> Type responseType(Class<T> resultClass) {
        switch (resultClass.getSimpleName()) {
            case "AuthCode": {
                return new TypeToken<MsgData<AuthCode>>() {
                }.getType();
            }
            case "String": {
                return new TypeToken<MsgData<String>>() {
                }.getType();
            }
            case "User": {
                return new TypeToken<MsgData<User>>() {
                }.getType();
            }
            case "FamilyInfo": {
                return new TypeToken<MsgData<FamilyInfo>>() {
                }.getType();
            }
            case "ClassDataList": {
                return new TypeToken<MsgData<ClassDataList>>() {
                }.getType();
            }
            case "ChildDataList": {
                return new TypeToken<MsgData<ChildDataList>>() {
                }.getType();
            }
            case "ChildDataDetails": {
                return new TypeToken<MsgData<ChildDataDetails>>() {
                }.getType();
            }
            case "Comments": {
                return new TypeToken<MsgData<Comments>>() {
                }.getType();
            }
            case "DynamicDataList": {
                return new TypeToken<MsgData<DynamicDataList>>() {
                }.getType();
            }
            case "ReturnMessage": {
                return new TypeToken<MsgData<ReturnMessage>>() {
                }.getType();
            }
            case "FileDataList": {
                return new TypeToken<MsgData<FileDataList>>() {
                }.getType();
            }
            case "FileModel": {
                return new TypeToken<MsgData<FileModel>>() {
                }.getType();
            }
            case "CommentList": {
                return new TypeToken<MsgData<CommentList>>() {
                }.getType();
            }
            case "ClassNoticeList": {
                return new TypeToken<MsgData<ClassNoticeList>>() {
                }.getType();
            }
            case "TimeMachine": {
                return new TypeToken<MsgData<TimeMachine>>() {
                }.getType();
            }
            case "Childs": {
                return new TypeToken<MsgData<Childs>>() {
                }.getType();
            }
            case "TokenUser": {
                return new TypeToken<MsgData<TokenUser>>() {
                }.getType();
            }
            case "TeacherDataList": {
                return new TypeToken<MsgData<TeacherDataList>>() {
                }.getType();
            }
            case "PhotoDetil": {
                return new TypeToken<MsgData<PhotoDetil>>() {
                }.getType();
            }
            case "MemberInfo": {
                return new TypeToken<MsgData<MemberInfo>>() {
                }.getType();
            }
            case "MusicDataList": {
                return new TypeToken<MsgData<MusicDataList>>() {
                }.getType();
            }
            case "ChildSpecies": {
                return new TypeToken<MsgData<ChildSpecies>>() {
                }.getType();
            }
            default:
                throw new RuntimeException("Unknown type: " + resultClass);
        }
    }
}
