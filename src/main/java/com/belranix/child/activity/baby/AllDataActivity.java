/*
 * Shows a child's records of one type, or of types 4 and 5 together, in a single list.
 * openAllDataActivity passes the child and the record type as extras. initData then sends one POST
 * per type. Each response appends its records to one shared adapter, which is created by whichever
 * response arrives first. With two requests, the combined list is ordered by which response
 * arrives first.
 */
package com.belranix.child.activity.baby;

import android.app.Activity;
import android.content.Intent;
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
import com.belranix.child.adapter.DataAdapter;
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

public class AllDataActivity extends BaseActivity {
    /**
     * Passing -1 as recordType loads types 4 and 5 together, the same result as leaving the extra
     * out.
     */
    public static void openAllDataActivity(Activity activity, ChildInfo childInfo, int recordType) {
        Intent intent = new Intent(activity, AllDataActivity.class);
        intent.putExtra("childInfo", childInfo);
        intent.putExtra("recordType", recordType);
        activity.startActivity(intent);
    }

    @Bind(R.id.list)
    SuperRecyclerView recyclerView;
    DataAdapter dataAdapter;
    private ChildInfo childInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_data);

        ButterKnife.bind(this);
        initBar();
        bar.setBarTitle("数据统计");
        initData();
    }

    private void initData() {
        childInfo = getIntent().getParcelableExtra("childInfo");
        // -1 is both the default when the extra is missing and the marker for the combined view,
        // which issues two requests.
        int type = getIntent().getIntExtra("recordType", -1);
        if (type == -1) {
            getchildrecordbytype(childInfo.childid + "", 4 + "");
            getchildrecordbytype(childInfo.childid + "", 5 + "");
        } else {
            getchildrecordbytype(childInfo.childid + "", type + "");
        }
    }

    /**
     * Sends form parameters with pageindex fixed at "1", so only the first page of each type is
     * fetched. The token is read once, when the request is built.
     */
    private void getchildrecordbytype(final String childid, final String recordType) {
        final String token = SuperApp.getTokenUser().token;
        StringRequest childrecordRequest = new StringRequest(Request.Method.POST,
                Config.getchildrecordbytype,
                createSignUpReqSuccessListener1(),
                createReqErrorListener()
        ) {
            //给服务器传递参数
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("token", token);
                map.put("childid", childid);
                map.put("recordtype", recordType);
                map.put("pageindex", "1");
                return map;
            }
        };
        // 12500 ms timeout (five times the default) and no retries.
        childrecordRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS * 5, 0, 1.0f));
        QuackVolley.getRequestQueue().add(childrecordRequest);
    }

    private Response.Listener<String> createSignUpReqSuccessListener1() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                MsgData<TimeMachine> msgData = MsgData.fromJson(response, TimeMachine.class);
                // The adapter and layout manager are attached on the first response even if it is
                // not OK. Later responses, including the second type, reuse the same adapter.
                if (dataAdapter == null) {
                    dataAdapter = new DataAdapter(AllDataActivity.this);
                    recyclerView.setLayoutManager(new LinearLayoutManager(AllDataActivity.this));
                    recyclerView.setAdapter(dataAdapter);
                }
                if (msgData.isDataOk()) {
                    final ArrayList<TimeRecord> list = new ArrayList<>();
                    // Flattens the day groups in order; for example, two days with 3 and 2 records
                    // append 5 records to the adapter.
                    for (ChildTime childTime : msgData.data.dayrecords) {
                        list.addAll(childTime.getRecords());
                    }
                    dataAdapter.addList(list);
                }
            }
        };
    }
}
