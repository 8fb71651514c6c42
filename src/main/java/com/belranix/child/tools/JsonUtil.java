/*
 * Gson helpers that parse a reply into an object or a MsgData, and turn the RequestParam built
 * from a Context into a JSON request body.
 */
package com.belranix.child.tools;

import android.content.Context;

import com.belranix.child.model.MsgData;
import com.belranix.child.model.RequestParam;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class JsonUtil {

    public static <T> T fromJsonToObj(String json, Class<T> clazz) {
        return new Gson().fromJson(json, clazz);
    }

    /**
     * An unparsable body gives an empty MsgData, never null.
     */
    public static <T> MsgData<T> fromJsonToData(String json, Type type) {
        try {
            // Takes a Type rather than a Class because only a Type can carry the generic T inside
            // MsgData<T>.
            return new Gson().fromJson(json, type);
        } catch (JsonParseException e) {
            return new MsgData<>();
        }
    }

    public static RequestParam params(Context context) {
        return new RequestParam(context);
    }

    public static String bodyData(RequestParam param) {
        return new Gson().toJson(param);
    }

    /**
     * Shortcut for requests whose body is only the default parameters, such as ClassFragment's
     * class list request.
     */
    public static String bodyData(Context context) {
        return bodyData(params(context));
    }
}
