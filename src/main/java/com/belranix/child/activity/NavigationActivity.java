/*
 * Gives a logged-out user the choice between the login and the registration screens, and closes
 * itself when a "closeActivity" broadcast arrives. The broadcast receiver is registered in
 * onCreate and unregistered in onDestroy, so the two calls stay paired for each instance.
 */
package com.belranix.child.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.belranix.child.R;
import com.belranix.child.activity.main.LoginActivity;
import com.belranix.child.activity.main.RegisterActivity;

/**
 * The start for a logged-out user: log in or register. It closes on MainActivity's
 * "closeActivity" broadcast.
 */
public class NavigationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Only finishes this screen, so the user cannot navigate back to it after another screen sends
     * the broadcast.
     */
    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        findViewById(R.id.tv_login).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
        // The receiver is registered for the whole life of the activity, not only while it is
        // visible, so the broadcast still closes the screen when it is in the background.
        registerReceiver(closeReceiver, new IntentFilter("closeActivity"));
    }

    @Override
    public void onClick(View v) {
        // The login link and the next button each open a separate screen, and this activity stays
        // on the back stack until the close broadcast arrives.
        switch (v.getId()) {
            case R.id.tv_login:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.btn_next:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This must match the registration in onCreate; otherwise the receiver would outlive the
        // activity.
        unregisterReceiver(closeReceiver);
    }
}
