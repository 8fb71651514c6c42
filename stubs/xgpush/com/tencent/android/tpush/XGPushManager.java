package com.tencent.android.tpush;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for the Tencent XG push SDK, a push service that is not rebuilt here: registering
 * gives this device a token, which it keeps.
 */
public class XGPushManager {

    public static void registerPush(Context context) {
        if (XGPushConfig.getToken(context).isEmpty()) {
            XGPushConfig.prefs(context).edit().putString("token", UUID.randomUUID().toString()).apply();
        }
    }
}
