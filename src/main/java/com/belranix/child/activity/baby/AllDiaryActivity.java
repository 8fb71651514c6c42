/*
 * Shows every diary record of one child in a single vertical list. onCreate reads the ChildInfo
 * extra and posts one request for page 1. The success listener parses the reply into a TimeMachine
 * and installs the adapter on the first reply. It then flattens each day's records into one list
 * and hands that list to the adapter. Failures go to the shared error listener.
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
import com.belranix.child.adapter.DiaryAdapter;
import com.belranix.child.model.ChildInfo;
import com.belranix.child.model.ChildTime;
import com.belranix.child.model.MsgData;
import com.belranix.child.model.TimeMachine;
import com.belranix.child.model.TimeRecord;
import com.belranix.child.tools.QuackVolley;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AllDiaryActivity extends BaseActivity {

    @Bind(R.id.list)
    SuperRecyclerView recyclerView;
    private ChildInfo childInfo;
    DiaryAdapter diaryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_diary);
        // Binding happens before the request is sent, so recyclerView is set by the time the reply
        // callback uses it.
        ButterKnife.bind(this);
        initBar();
        bar.setBarTitle("所有日记");
        // The caller must put a ChildInfo parcelable under the key childInfo; the next line reads
        // childid from it directly.
        childInfo = getIntent().getParcelableExtra("childInfo");
        // The numeric id is turned into text here because the request parameters form a string
        // map.
        getchildrecordbytype("" + childInfo.childid);

    }

    /**
     * Posts a form request for page 1 of records of type 3 for the given child. The token is read
     * once, when the request is built, and captured for getParams.
     */
    private void getchildrecordbytype(final String childid) {
        final String token = SuperApp.getTokenUser().token;

        StringRequest signUpReq = new StringRequest(Request.Method.POST, Config.getchildrecordbytype, createSignUpReqSuccessListener1(), createReqErrorListener()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("token", token);
                params.put("childid", childid);
                params.put("recordtype", "3");
                params.put("pageindex", "1");
                return params;
            }
        };
        // Sets a 7500 ms timeout, zero retries and a backoff multiplier of 1.0, so a slow reply
        // fails once and is not sent again.
        signUpReq.setRetryPolicy(new DefaultRetryPolicy(7500, 0, 1.0f));
        QuackVolley.getRequestQueue().add(signUpReq);
    }


    private Response.Listener<String> createSignUpReqSuccessListener1() {

        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                MsgData<TimeMachine> msgData = MsgData.fromJson(response, TimeMachine.class);
                // The adapter and layout manager are created on the first reply even when that
                // reply is not ok, so later replies only add to the list that is already
                // installed.
                if (diaryAdapter == null) {
                    diaryAdapter = new DiaryAdapter(AllDiaryActivity.this);
                    recyclerView.setLayoutManager(new LinearLayoutManager(AllDiaryActivity.this));
                    recyclerView.setAdapter(diaryAdapter);
                }


                if (msgData.isDataOk()) {
                    ArrayList<TimeRecord> records = new ArrayList<TimeRecord>();
                    // dayrecords groups records by day, and they are appended in day order. For
                    // example, two days with 2 and 3 records give one list of 5.
                    for (ChildTime childTime : msgData.data.dayrecords) {
                        records.addAll(childTime.getRecords());
                    }
                    diaryAdapter.addList(records);
                }
            }
        };
    }
}
