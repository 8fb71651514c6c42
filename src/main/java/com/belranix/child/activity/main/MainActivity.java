/*
 * Hosts the main tabbed screen. onCreate binds views, registers the screen with ActivityController
 * and builds four tabs from three parallel arrays. It also sends a "closeActivity" broadcast,
 * registers for Tencent XG push and loads the child list. Changing tabs updates the title bar and
 * posts an event to stop media playback. EventBus handlers react to upload progress, record
 * refreshes and tab refresh requests; one kind of request fetches the user info again with the
 * current token. Back must be pressed twice within two seconds to close all tracked activities.
 */
package com.belranix.child.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.belranix.child.Config;
import com.belranix.child.R;
import com.belranix.child.activity.SuperApp;
import com.belranix.child.event.RefreshMainTabEvent;
import com.belranix.child.event.RefreshRecordEvent;
import com.belranix.child.event.TimeMAchineCloseMediaPalyerEvent;
import com.belranix.child.frgment.ClassFragment;
import com.belranix.child.frgment.FamilyFragment;
import com.belranix.child.frgment.MoreFragment;
import com.belranix.child.frgment.MyBabyFragment;
import com.belranix.child.frgment.babyF.TimeMachineFragment;
import com.belranix.child.model.DeliveryParameter;
import com.belranix.child.model.MsgData;
import com.belranix.child.model.User;
import com.belranix.child.tools.ActivityController;
import com.belranix.child.tools.PhotoUtil;
import com.belranix.child.tools.QuackVolley;
import com.belranix.child.tools.ToastUtils;
import com.belranix.child.view.FragmentTabHost;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pixplicity.easyprefs.library.Prefs;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends MyBabyFragment {

    private FragmentTabHost fragmentTabHost;
    /**
     * Set by the first back press and cleared by r two seconds later. A second press while it is
     * true exits.
     */
    private Boolean isExit = false;
    private Handler handler = new Handler();
    /**
     * fragmentArray, mTextviewArray and mImageViewArray are parallel. Index i gives tab i its
     * fragment, label/id and icon, so all three must keep the same length and order.
     */
    private Class[] fragmentArray = {TimeMachineFragment.class, ClassFragment.class, FamilyFragment.class, MoreFragment.class};
    private String[] mTextviewArray = {"宝贝", "班级", "家庭", "更多"};
    private int[] mImageViewArray = {R.drawable.mainicon_baby_1, R.drawable.mainicon_class_1, R.drawable.mainicon_family_1, R.drawable.mainicon_more_1};

    @Bind(R.id.userIcon)
    CircleImageView userIcon;

    @Bind(R.id.bar_title)
    TextView bar_title;

    @Bind(R.id.barImage)
    ImageView barImage;


    @Bind(R.id.upload_tips)
    public TextView upload_tips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        ActivityController.addActivity(this);
        initView();
        // Sends the "closeActivity" action once the main screen is up, so any receiver registered
        // for it is notified.
        Intent intent = new Intent("closeActivity");
        sendBroadcast(intent);
        XGPushConfig.enableDebug(this, true);
        Context context = getApplicationContext();
        XGPushManager.registerPush(context);
        Log.d(getLocalClassName(), XGPushConfig.getToken(this));
        getChildList();
    }

    private void initView() {
        userIcon.setOnClickListener(this);
        barImage.setOnClickListener(this);
        fragmentTabHost = ((FragmentTabHost) findViewById(android.R.id.tabhost));
        // setup must run before addTab. Tab fragments are placed in the R.id.tab_content
        // container.
        fragmentTabHost.setup(this, getSupportFragmentManager(), R.id.tab_content);
        // The tab count comes from fragmentArray. Each tab's id is its label, which setTabTitle
        // later compares against.
        int count = fragmentArray.length;
        for (int i = 0; i < count; i++) {
            TabHost.TabSpec tabSpec = fragmentTabHost.newTabSpec(mTextviewArray[i]).
                    setIndicator(getTabItemView(i));
            fragmentTabHost.addTab(tabSpec, fragmentArray[i], null);
            fragmentTabHost.setActivated(true);
            fragmentTabHost.getTabWidget().setDividerDrawable(null);
        }
        fragmentTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                setTabTitle(tabId);
                EventBus.getDefault().post(new TimeMAchineCloseMediaPalyerEvent());
            }
        });
        // The change listener is attached after the tabs are added, so it has not fired for the
        // first tab. An empty id makes setTabTitle show the first tab's title.
        setTabTitle("");
    }

    private View getTabItemView(int index) {
        View view = View.inflate(this, R.layout.tab_item_view, null);

        ImageView imageView = (ImageView) view.findViewById(R.id.tab_Icon);
        imageView.setImageResource(mImageViewArray[index]);

        TextView textView = (TextView) view.findViewById(R.id.tab_lable);
        textView.setText(mTextviewArray[index]);
        return view;
    }

    /**
     * Maps a tab id to the title-bar state and records the resolved id in tabTitle. For example,
     * "家庭" sets that title and keeps barImage visible, while "更多" hides barImage. Empty or unknown
     * ids fall back to the first label with the image shown.
     */
    private void setTabTitle(String id) {
        if (TextUtils.isEmpty(id)) {
            id = mTextviewArray[0];
        }
        tabTitle = id;
        if (id.equals(mTextviewArray[0])) {
            bar_title.setText(mTextviewArray[0]);
            barImage.setVisibility(View.VISIBLE);
        } else if (id.equals(mTextviewArray[1])) {
            bar_title.setText(mTextviewArray[1]);
            barImage.setVisibility(View.VISIBLE);
        } else if (id.equals(mTextviewArray[2])) {
            bar_title.setText(mTextviewArray[2]);
            barImage.setVisibility(View.VISIBLE);
        } else if (id.equals(mTextviewArray[3])) {
            bar_title.setText(mTextviewArray[3]);
            barImage.setVisibility(View.GONE);
        } else {
            bar_title.setText(mTextviewArray[0]);
            barImage.setVisibility(View.VISIBLE);
        }

    }

    @SuppressWarnings("unused")
    public void onEventMainThread(DeliveryParameter event) {

        // Only events with from "2" show progress, as "number/size". When size equals number as a
        // string (number 3, size "3"), the tip is hidden. This check runs second, so on the last
        // item hiding wins over the text set above.
        if (event.from.equals("2")) {
            upload_tips.setVisibility(View.VISIBLE);
            upload_tips.setText("照片上传中" + event.number + "/" + event.size);
        }
        if (event.size.equals(event.number + "")) {
            upload_tips.setVisibility(View.GONE);
        }


    }

    @SuppressWarnings("unused")
    public void onEventMainThread(RefreshRecordEvent event) {
        getChildList();
    }

    /**
     * from selects the action. 1 redisplays the avatar from childInfo, 2 reloads the child list,
     * and 3 fetches user info with the current token. Any other value does nothing, and each value
     * matches at most one branch.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(RefreshMainTabEvent event) {
        if (event.from == 1) {
            ImageLoader.getInstance().displayImage(childInfo.getHeadPhotoUrl(), userIcon, PhotoUtil.getHeadImageOptions());
        }
        if (event.from == 2) {
            getChildList();
        }
        if (event.from == 3) {
            StringRequest request = new StringRequest(Request.Method.POST, Config.getUserInfo, createSignUpReqSuccessListener1(), createReqErrorListener()) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    // Requires SuperApp to already hold a token user, as LoginActivity sets on a
                    // successful login.
                    params.put("token", SuperApp.getTokenUser().token);
                    return params;
                }
            };
            QuackVolley.getRequestQueue().add(request);
        }
    }

    private Response.Listener<String> createSignUpReqSuccessListener1() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // On isDataOk, stores the raw response under "User", replaces the in-memory user,
                // reloads the child list and posts a RefreshRecordEvent. Other responses are
                // ignored.
                MsgData<User> userInfo = MsgData.fromJson(response, User.class);
                if (userInfo.isDataOk()) {
                    Prefs.putString("User", response);
                    SuperApp.setUser(userInfo.data);
                    getChildList();
                    EventBus.getDefault().post(new RefreshRecordEvent());
                }
            }
        };
    }

    /**
     * 实现返回功能
     */
    private Runnable r = new Runnable() {
        // Closes the two-second exit window that onKeyDown opened.
        public void run() {
            isExit = false;
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        // The exact class-name match limits double-back exit to MainActivity itself. Example: back
        // at 0 s shows the toast; back at 1.5 s closes every tracked activity; back at 3 s only
        // shows the toast again. Other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.getClass().getName().equals(MainActivity.class.getName())) {
            if (!isExit) {
                isExit = true;
                ToastUtils.showToast(this, "再次点击退出");
                // Each first press posts a fresh reset, and flag stays true so the system back
                // action is consumed.
                handler.postDelayed(r, 2000);
            } else {
                ActivityController.closeActivity();
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
