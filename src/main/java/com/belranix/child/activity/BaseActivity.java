/*
 * Base for the app's activities, keeping ActivityController's registration matched to each
 * activity's lifetime: an activity is added on create and removed on destroy. It also drops the
 * window title and offers an optional ActionBar. On MainActivity alone, it turns the back key into
 * a press-twice-to-exit gesture.
 */
package com.belranix.child.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Window;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belranix.child.activity.main.MainActivity;
import com.belranix.child.tools.ActivityController;
import com.belranix.child.tools.ToastUtils;
import com.belranix.child.view.ActionBar;

public class BaseActivity extends FragmentActivity {

    public ActionBar bar;

    private Boolean isExit = false;

    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, which WelcomeActivity calls only after super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ActivityController.addActivity(this);
    }

    protected void initBar() {
        // bar stays null until a subclass calls this.
        bar = new ActionBar(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityController.removeActivity(this);
    }

    public Response.ErrorListener createReqErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        };
    }

    private Runnable exitReset = new Runnable() {
        @Override
        public void run() {
            isExit = false;
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        // Class names are compared exactly, so a subclass of MainActivity keeps the normal back
        // behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.getClass().getName()
                .equals(MainActivity.class.getName())) {
            if (!isExit) {
                isExit = true;
                ToastUtils.showToast(this, "再次点击退出");
                // A second back press within 2000 ms closes through ActivityController. Otherwise
                // exitReset clears the flag, and the next press only shows the toast again.
                handler.postDelayed(exitReset, 2000);
            } else {
                ActivityController.closeActivity();
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
