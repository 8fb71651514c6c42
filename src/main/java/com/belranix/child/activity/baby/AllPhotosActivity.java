/*
 * Lists one child's photo records grouped by day. onCreate takes the child id as a string extra
 * and posts a single request for page 1 of record type 1. The reply installs a ClassGridAdapter
 * with a vertical layout on first use. It passes the per-day groups to the adapter as they are,
 * unlike the diary and sound screens, which flatten them first.
 */
package com.belranix.child.activity.baby;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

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
import com.belranix.child.adapter.ClassGridAdapter;
import com.belranix.child.model.MsgData;
import com.belranix.child.model.TimeMachine;
import com.belranix.child.tools.QuackVolley;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.HashMap;
import java.util.Map;

public class AllPhotosActivity extends BaseActivity   {

    @Bind(R.id.list)
    SuperRecyclerView recyclerView;
    private String childid;
    ClassGridAdapter gridAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_photos);
        ButterKnife.bind(this);
        initBar();
        bar.setBarTitle("所有照片");
        // If the extra is absent, childid is null, and the concatenation below sends the text
        // "null" as the id.
        childid = getIntent().getStringExtra("childid");
        getChildRecordByType("" + childid);
    }

    /**
     * Builds a POST form with the token, the child id, record type 1 and page index 1. This screen
     * asks only for that first page.
     */
    private void getChildRecordByType(final String childid) {
        final String token = SuperApp.getTokenUser().token;

        StringRequest signUpReq = new StringRequest(Request.Method.POST, Config.getchildrecordbytype, createSignUpReqSuccessListener1(), createReqErrorListener()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("token", token);
                params.put("childid", childid);
                params.put("recordtype", "1");
                params.put("pageindex", "1");
                return params;
            }
        };
        // Sets a 7500 ms timeout, zero retries and a backoff multiplier of 1.0.
        signUpReq.setRetryPolicy(new DefaultRetryPolicy(7500, 0, 1.0f));
        QuackVolley.getRequestQueue().add(signUpReq);
    }

    private Response.Listener<String> createSignUpReqSuccessListener1() {

        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                MsgData<TimeMachine> msgData = MsgData.fromJson(response, TimeMachine.class);
                // The adapter is created and attached lazily on the first reply, whether or not
                // that reply is ok.
                if (gridAdapter == null) {
                    gridAdapter = new ClassGridAdapter(AllPhotosActivity.this);
                    recyclerView.setLayoutManager(new LinearLayoutManager(AllPhotosActivity.this));
                    recyclerView.setAdapter(gridAdapter);
                }

                // Only an ok reply adds data; a failed reply leaves the empty adapter in place.
                if (msgData.isDataOk()) {
                    gridAdapter.addList(msgData.data.dayrecords);
                }

            }
        };
    }


}
