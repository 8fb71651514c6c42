package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the Tencent XG push SDK's settings: the device token that registration kept, ""
 * before it.
 */
public class XGPushConfig {

    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("xgpush", Context.MODE_PRIVATE);
    }

    public static String getToken(Context context) {
        return prefs(context).getString("token", "");
    }

    public static void enableDebug(Context context, boolean debug) {
    }
}
