/*
 * Shows one family's details in a refreshable list. The family id comes from the launching intent.
 * Each onResume posts it with the user's token to the getonefamily endpoint. The success listener
 * titles the bar and feeds the reply into a FamilyDetailsAdapter, which is then set on the list.
 * When the id matches the signed-in user's family, a plus button in the bar opens
 * AddChildActivity.
 */
package com.belranix.child.activity.family;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.belranix.child.Config;
import com.belranix.child.R;
import com.belranix.child.activity.BaseActivity;
import com.belranix.child.activity.SuperApp;
import com.belranix.child.adapter.FamilyDetailsAdapter;
import com.belranix.child.model.ChildInfo;
import com.belranix.child.model.ChildSpecies;
import com.belranix.child.model.FamilyInfo;
import com.belranix.child.model.MsgData;
import com.belranix.child.tools.QuackVolley;
import com.belranix.child.view.ChatRecyclerView;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyFamilyActivity extends BaseActivity implements ChatRecyclerView.ResizeListener, View.OnClickListener {

    @Bind(R.id.list)
    SuperRecyclerView list;

    private FamilyDetailsAdapter familyDetailsAdapter;
    private FamilyInfo familyInfo;
    private int familyid;
    private ChildInfo childInfo;
    private ChildSpecies childSpecies;
    private ArrayList<ChildInfo> childInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_family);
        ButterKnife.bind(this);
        initBar();
        // The default is 0 when the extra is absent, and 0 is then both compared below and sent to
        // the server.
        familyid = getIntent().getIntExtra("familyid", 0);

        // The plus button appears only when the intent's id equals the signed-in user's family id.
        // For example, with no extra the id is 0, so the button shows only if the user's familyid
        // is also 0.
        if (SuperApp.getTokenUser().user.familyid == familyid) {
            bar.setMoreShow();
            bar.getMore().setOnClickListener(this);
            bar.getMore().setCompoundDrawablesWithIntrinsicBounds(R.drawable.navicon_plus, 0, 0, 0);
        }

        list.setLayoutManager(new LinearLayoutManager(this));
        list.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_red_light);

        // The adapter is created once and refilled by every reply. It is attached to the list only
        // after the first successful reply.
        familyDetailsAdapter = new FamilyDetailsAdapter(this, familyid);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume instead of onCreate means the family is reloaded on first show and
        // again on each return to this screen, for example after AddChildActivity.
        getonefamily(familyid);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(MyFamilyActivity.this, AddChildActivity.class);
        startActivity(intent);
    }

    /**
     * 通过ID查询家庭信息
     */
    private void getonefamily(final int familyid) {

        final String token = SuperApp.getTokenUser().token;

        final StringRequest request = new StringRequest(Request.Method.POST, Config.getonefamily,
                createSignUpReqSuccessListener(),
                createReqErrorListener()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("token", token);
                params.put("familyid", familyid + "");
                return params;
            }
        };
        // The timeout is 7.5 seconds with 0 retries, so a slow reply fails once through the error
        // listener.
        request.setRetryPolicy(new DefaultRetryPolicy(7500, 0, 1.0f));
        QuackVolley.getRequestQueue().add(request);
    }

    private Response.Listener<String> createSignUpReqSuccessListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                MsgData<FamilyInfo> data = MsgData.fromJson(response, FamilyInfo.class);
                // A reply that fails isDataOk leaves the title and list as they were.
                if (data.isDataOk()) {
                    // The title follows the server's ismyfamily flag, not the id comparison made
                    // in onCreate.
                    if (data.data.ismyfamily) {
                        bar.setBarTitle("我家");
                    } else {
                        bar.setBarTitle(data.data.familyname);
                    }
                    familyDetailsAdapter.addAll(data.data);
                    // setAdapter runs on every successful reply, and each time it is given the
                    // same adapter instance.
                    list.setAdapter(familyDetailsAdapter);
                }
            }
        };
    }

    /**
     * Required by ChatRecyclerView.ResizeListener; size changes need no handling on this screen.
     */
    @Override
    public void onResize(int w, int h, int oldw, int oldh) {

    }
}
