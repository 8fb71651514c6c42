/*
 * Shows the family activity feed as a list loaded from the server in pages of 20. Pull-to-refresh
 * goes back to page 1 and clears the list, and scrolling near the end moves the page index
 * forward; both paths go through GetDynamicMessageList. mIsRefreshing is set when a request goes
 * out and cleared by either the success or the error listener. While it is set, touches on the
 * list are swallowed and load-more calls are ignored. Tapping an item opens a detail screen chosen
 * by what the item carries.
 */
package com.belranix.child.activity.family;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.belranix.child.Config;
import com.belranix.child.R;
import com.belranix.child.activity.BaseActivity;
import com.belranix.child.activity.SuperApp;
import com.belranix.child.activity.baby.HtmlActivity;
import com.belranix.child.activity.baby.PictureMessageActivity;
import com.belranix.child.adapter.DynamicAdapter;
import com.belranix.child.model.DynamicData;
import com.belranix.child.model.DynamicDataList;
import com.belranix.child.model.MsgData;
import com.belranix.child.tools.QuackVolley;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.HashMap;
import java.util.Map;

public class DynamicActivity extends BaseActivity implements DynamicAdapter.OnRecyclerViewListener, SwipeRefreshLayout.OnRefreshListener, OnMoreListener {
    @Bind(R.id.list)
    SuperRecyclerView recyclerView;
    /**
     * Created lazily by the first non-empty page or the first refresh, so it can be null until
     * then.
     */
    DynamicAdapter dynamicAdapter;
    /**
     * 1-based page number sent as pageindex; page 3 with pagesize 20 asks for items 41 to 60.
     */
    private int index = 1;
    private boolean mIsRefreshing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic);
        ButterKnife.bind(this);
        initBar();
        bar.setBarTitle("家庭动态");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setRefreshListener(this);
        // 1 is the item threshold given to the list for deciding when onMoreAsked fires.
        recyclerView.setupMoreListener(this, 1);
        // The first load runs before any adapter exists; the success listener attaches one if the
        // page has items.
        GetDynamicMessageList();
        // Block touches while a page is loading
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mIsRefreshing) {
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // The list a refresh empties asks for more while its first page is on the way
        if (mIsRefreshing) {
            return;
        }
        // Advanced before the request so getParams sends the new page number.
        index++;
        GetDynamicMessageList();
    }

    @Override
    public void onRefresh() {
        index = 1;
        // clearData needs an adapter, so a refresh that comes before any page has arrived creates
        // one here.
        if (dynamicAdapter == null) {
            dynamicAdapter = new DynamicAdapter(DynamicActivity.this);
            recyclerView.setAdapter(dynamicAdapter);
            dynamicAdapter.setOnRecyclerViewListener(this);
        }
        dynamicAdapter.clearData();
        GetDynamicMessageList();
    }

    private void GetDynamicMessageList() {
        // Set before queueing so the touch blocker and onMoreAsked see the pending load at once.
        mIsRefreshing = true;
        StringRequest request = new StringRequest(Request.Method.POST, Config.GetDynamicMessageList, createSignUpReqSuccessListener2(), createReqErrorListener()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("token", SuperApp.getTokenUser().token);
                params.put("pageindex", "" + index);
                params.put("pagesize", "20");
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(7500, 0, 1.0f));
        QuackVolley.getRequestQueue().add(request);
    }

    private Response.Listener<String> createSignUpReqSuccessListener2() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                MsgData<DynamicDataList> msgData = MsgData.fromJson(response, DynamicDataList.class);
                // An empty page marks the end of the feed, and a failed answer is handled the same
                // way: both remove the load-more listener, so no further pages are requested.
                if (msgData.isDataOk()) {
                    if (!msgData.data.listinfo.isEmpty()) {
                        if (dynamicAdapter == null) {
                            dynamicAdapter = new DynamicAdapter(DynamicActivity.this);
                            recyclerView.setAdapter(dynamicAdapter);
                            dynamicAdapter.setOnRecyclerViewListener(DynamicActivity.this);
                        }
                        dynamicAdapter.addList(msgData.data.listinfo);
                        // The list's adapter is the same dynamicAdapter set above, so this redraws
                        // the appended rows.
                        recyclerView.getAdapter().notifyDataSetChanged();
                    } else {
                        recyclerView.removeMoreListener();
                    }
                } else {
                    recyclerView.removeMoreListener();
                }
                // Runs for every answer, so the progress footer and the pending flag clear whether
                // or not items arrived.
                recyclerView.hideMoreProgress();
                mIsRefreshing = false;
            }
        };
    }

    /**
     * A page that fails to load ends the pending state, as its answer would.
     */
    @Override
    public Response.ErrorListener createReqErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                recyclerView.hideMoreProgress();
                mIsRefreshing = false;
            }
        };
    }

    @Override
    public void onItemClick(int position) {
        // An item with archive info opens HtmlActivity with that info; otherwise an item with
        // comment info opens PictureMessageActivity with the item's records.
        DynamicData dynamicData = dynamicAdapter.getData(position);
        if (dynamicData.archiveinfo != null) {
            Intent intent = new Intent(this, HtmlActivity.class);
            intent.putExtra("fileModel", dynamicData.archiveinfo);
            startActivity(intent);
        } else if (dynamicData.commentinfo != null) {
            Intent intent = new Intent(this, PictureMessageActivity.class);
            intent.putParcelableArrayListExtra("TimeRecord", dynamicData.recordinfo);
            startActivity(intent);
        } else {
            // Items with neither kind of info open the picture screen only when their first record
            // has type 1; any other type does nothing on tap.
            if (dynamicData.recordinfo.get(0).recordType == 1) {
                Intent intent = new Intent(this, PictureMessageActivity.class);
                intent.putParcelableArrayListExtra("TimeRecord", dynamicData.recordinfo);
                startActivity(intent);
            }
        }
    }
}
