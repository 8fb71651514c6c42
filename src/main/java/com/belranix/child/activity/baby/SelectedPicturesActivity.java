/*
 * Shows one child's photo records in a grid and lets the user pick several of them. onCreate reads
 * the child id and posts a request for one page of records. The response is flattened into
 * timeRecords, which backs the adapter. Grid taps keep the adapter's selection state and the
 * recordids list in step. The done button returns the ids only when at least three are selected.
 */
package com.belranix.child.activity.baby;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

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
import com.belranix.child.adapter.GalleryListAdapter;
import com.belranix.child.model.ChildTime;
import com.belranix.child.model.MsgData;
import com.belranix.child.model.TimeMachine;
import com.belranix.child.model.TimeRecord;
import com.belranix.child.tools.QuackVolley;
import com.belranix.child.tools.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 时光机所有照片
 */

public class SelectedPicturesActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.gallery)
    GridView gallery;
    GalleryListAdapter adapter;
    ArrayList<TimeRecord> timeRecords;
    private String childid;
    /**
     * Selected record ids in the order they were tapped; the contains check keeps each id in the
     * list only once.
     */
    public List<Long> recordids;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_pictures);
        ButterKnife.bind(this);
        initBar();
        bar.setBarTitle("所有照片");
        bar.getMore().setOnClickListener(this);
        bar.getMore().setVisibility(View.VISIBLE);
        bar.getMore().setCompoundDrawablesWithIntrinsicBounds(R.drawable.navicon_done, 0, 0, 0);

        childid = getIntent().getStringExtra("childid");
        timeRecords = new ArrayList<TimeRecord>();
        recordids = new ArrayList<Long>();
        // Concatenation turns a missing extra into the string "null" instead of passing null.
        getchildrecordbytype("" + childid);
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter keeps its own per-position selection state; recordids is toggled
                // separately on the same tap, so the two must stay in step.
                adapter.chiceState(position);
                if (recordids.contains(timeRecords.get(position).recordId)) {
                    // Long.valueOf passes a Long object, so List.remove(Object) removes the
                    // matching id rather than treating the number as an index.
                    recordids.remove(Long.valueOf(timeRecords.get(position).recordId));
                } else {
                    recordids.add(Long.valueOf(timeRecords.get(position).recordId));
                }
            }
        });
    }

    private void getchildrecordbytype(final String childid) {
        final String token = SuperApp.getTokenUser().token;
        StringRequest request = new StringRequest(Request.Method.POST,
                Config.getchildrecordbytype,
                createSignUpReqSuccessListener1(), createReqErrorListener()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("token", token);
                params.put("childid", childid);
                params.put("recordtype", "1");
                // Only page 1 is requested, so the grid holds just that page's records.
                params.put("pageindex", "1");
                return params;
            }
        };

        // 7500 ms timeout with no retries.
        request.setRetryPolicy(new DefaultRetryPolicy(
                7500,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        QuackVolley.getRequestQueue().add(request);
    }


    private Response.Listener<String> createSignUpReqSuccessListener1() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                MsgData<TimeMachine> msgData = MsgData.fromJson(s, TimeMachine.class);
                // When the data is not valid, no adapter is created and the grid stays empty.
                if (msgData.isDataOk()) {
                    // Records are appended day by day, in the order each day lists them, so a grid
                    // position is the matching index in timeRecords.
                    for (ChildTime c : msgData.data.dayrecords) {
                        for (TimeRecord t : c.getRecords()) {
                            timeRecords.add(t);
                        }
                    }
                    adapter = new GalleryListAdapter(SelectedPicturesActivity.this, timeRecords);
                    gallery.setAdapter(adapter);
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        // For example, two selected photos show the toast, while three or more return the ids.
        if (recordids.size() >= 3) {
            Intent intent = new Intent();
            // The cast picks the putExtra(String, Serializable) overload, since the List type is
            // not Serializable but the ArrayList it holds is.
            intent.putExtra("recordids", (Serializable) recordids);
            // Uses the result code 25 rather than RESULT_OK.
            setResult(25, intent);
            finish();
        } else {
            ToastUtils.showToast(this, "请选择3张图片以上");
        }
    }
}
