/*
 * Splash screen that waits three seconds and then routes by the saved login state. A missing
 * token, an unreadable saved login, or a response that fails isDataOk leads to NavigationActivity.
 * Otherwise the saved User is restored into SuperApp and MainActivity opens. The splash then
 * finishes itself, and onDestroy cancels the pending route if the user leaves first.
 */
package com.belranix.child.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.belranix.child.Config;
import com.belranix.child.R;
import com.belranix.child.activity.main.MainActivity;
import com.belranix.child.model.MsgData;
import com.belranix.child.model.TokenUser;
import com.belranix.child.model.User;
import com.belranix.child.tools.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pixplicity.easyprefs.library.Prefs;

import java.lang.reflect.Type;

public class WelcomeActivity extends BaseActivity {

    // 设置欢迎页显示时间
    private final int SPLASH_DISPLAY_LENGHT = 3000;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                Intent intent = new Intent();
                // The token is checked first, so a stored login response without a token is
                // ignored.
                if(TextUtils.isEmpty(Prefs.getString(Config.TOKEN, ""))){
                    intent.setClass(WelcomeActivity.this, NavigationActivity.class);
                }else{
                    if (Utils.isJson(Prefs.getString(Config.USER_INFO, ""))) {
                        Type type = new TypeToken<MsgData<TokenUser>>() {
                        }.getType();
                        MsgData<TokenUser> data = new Gson().fromJson(Prefs.getString(Config.USER_INFO, ""), type);
                        if(null==data||!data.isDataOk()){
                            intent.setClass(WelcomeActivity.this, NavigationActivity.class);
                        }else {
                            // The profile is read from the literal key "User", not a Config
                            // constant. When that value is empty, setUser is skipped and
                            // MainActivity still opens.
                            String userStr = Prefs.getString("User", "");
                            if (null != userStr && !userStr.equals("")) {
                                MsgData<User> msgData = MsgData.fromJson(userStr, User.class);
                                // setUser caches the token user parsed from Prefs and attaches
                                // this User, so later getTokenUser calls return it.
                                SuperApp.setUser(msgData.data);
                            }
                            intent.setClass(WelcomeActivity.this, MainActivity.class);
                        }
                    }else {
                        intent.setClass(WelcomeActivity.this, NavigationActivity.class);
                    }
                }
                startActivity(intent);
                // Finishing removes the splash from the back stack, so pressing back on the next
                // screen does not return here.
                finish();
            }

        }, SPLASH_DISPLAY_LENGHT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left before the delay opens no next screen.
        handler.removeCallbacksAndMessages(null);
    }
}
