/*
 * Shows a paged list of a child's archive records fetched from the server, plus a shortcut that
 * opens the file-creation screen for that child. Each load posts the token, child id, page index
 * and a page size of 20. The response listener either replaces the adapter on page 1 or appends
 * rows; on a failed or empty result it clears page 1, may show the empty-state layout and stops
 * load-more. Pull-to-refresh, load-more and an EventBus String event all reset or advance the
 * shared pageindex and then call the same request method. The first load uses whatever mParam2 and
 * mParam1 hold when onActivityCreated runs, so the setters need to be called before that.
 */
package com.belranix.child.frgment.babyF;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.belranix.child.Config;
import com.belranix.child.R;
import com.belranix.child.activity.SuperApp;
import com.belranix.child.activity.baby.FileFactoryActivity;
import com.belranix.child.adapter.GrowthRecordAdapter;
import com.belranix.child.frgment.BaseFragment;
import com.belranix.child.model.FileDataList;
import com.belranix.child.model.MsgData;
import com.belranix.child.tools.QuackVolley;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class GrowthRecordFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, OnMoreListener {
    /**
     * The first argument is read into mParam3, which goes to every new GrowthRecordAdapter; the
     * second is stored by newInstance but not read back here.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam3;
    private String mParam1;
    private String mParam2;
    @Bind(R.id.production_file)
    TextView production_file;
    @Bind(R.id.list)
    SuperRecyclerView list;
    /**
     * One-based page number sent with every request. Refresh and the String event set it to 1,
     * load-more adds one, and the response listener reads it to choose between replacing and
     * appending rows.
     */
    private int pageindex = 1;
    GrowthRecordAdapter growthRecordAdapter;
    @Bind(R.id.common_layout)
    LinearLayout common_layout;
    private boolean flag = true;

    public static GrowthRecordFragment newInstance(String param1, String param2) {
        GrowthRecordFragment fragment = new GrowthRecordFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public GrowthRecordFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam3 = getArguments().getString(ARG_PARAM1);
        }
        // Registration lets onEventMainThread receive String events; onDestroy unregisters, so the
        // pair spans the whole fragment lifetime.
        EventBus.getDefault().register(this);
    }

    public void setmParam2(String mParam2) {
        this.mParam2 = mParam2;
    }

    public void setmParam1(String mParam1) {
        this.mParam1 = mParam1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_growth_record2, container, false);
        // Binding must come before the listener setup below, which uses the bound fields.
        ButterKnife.bind(this, view);
        production_file.setOnClickListener(this);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setRefreshListener(this);
        list.setOnMoreListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first page loads here, after onCreateView has bound the views that the response
        // listener writes to.
        getchildarchive(mParam2);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.production_file:
                Intent intent = new Intent(getActivity(), FileFactoryActivity.class);
                intent.putExtra("childid", mParam2);
                getActivity().startActivity(intent);
                break;
            default:
                break;
        }

    }

    private void getchildarchive(final String childid) {
        // The token is read once when the request is built. pageindex is read inside getParams, so
        // it takes the value the field holds when Volley builds the body.
        final String token = SuperApp.getTokenUser().token;
        StringRequest request = new StringRequest(Request.Method.POST, Config.getchildarchive, createSignUpReqSuccessListener2(), createReqErrorListener()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("token", token);
                params.put("childid", childid);
                params.put("pageindex", pageindex + "");
                params.put("pagesize", "20");
                return params;
            }
        };
        // A 7500 ms timeout with zero retries, so a timed-out POST is not sent again.
        request.setRetryPolicy(new DefaultRetryPolicy(7500, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        QuackVolley.getRequestQueue().add(request);

    }

    private Response.Listener<String> createSignUpReqSuccessListener2() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                MsgData<FileDataList> msgData = MsgData.fromJson(response, FileDataList.class);
                if (msgData.isDataOk()) {
                    common_layout.setVisibility(View.GONE);
                    list.setVisibility(View.VISIBLE);
                    // Page 1, or the first response, builds a fresh adapter and attaches it; later
                    // pages append to the same list. Example: if pages 1 and 2 each returned 20
                    // rows, page 3's rows follow the first 40.
                    if (growthRecordAdapter == null || pageindex == 1) {
                        growthRecordAdapter = new GrowthRecordAdapter(getActivity(), mParam3);
                        growthRecordAdapter.getDataList().addAll(msgData.data.fileModels);
                        list.setAdapter(growthRecordAdapter);
                    } else {
                        growthRecordAdapter.getDataList().addAll(msgData.data.fileModels);
                        growthRecordAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (growthRecordAdapter == null) {
                        growthRecordAdapter = new GrowthRecordAdapter(getActivity(), mParam3);
                    }
                    // No first page means no archives: rows from an earlier load, such as one
                    // just deleted, go.
                    if (pageindex == 1) {
                        growthRecordAdapter.getDataList().clear();
                    }
                    // The empty-state layout appears only when the list has no rows and mParam1
                    // is the user's own family id. familyid is turned into a string to compare.
                    if (growthRecordAdapter.getItemCount() <= 0 && mParam1.equals(SuperApp.getTokenUser().user.familyid + "")) {
                        common_layout.setVisibility(View.VISIBLE);
                        list.setVisibility(View.GONE);
                    }
                    list.setAdapter(growthRecordAdapter);
                    // Load-more stays off after a failed or empty page until onEventMainThread
                    // installs the listener again.
                    list.removeMoreListener();
                }
                // Runs on both branches, ending the progress indicator shown by onMoreAsked.
                list.hideMoreProgress();
            }
        };
    }

    /**
     * EventBus delivers a String here on the main thread. An empty string keeps the current child
     * id and reloads it from page 1.
     */
    public void onEventMainThread(String childid) {
        pageindex = 1;
        list.setOnMoreListener(this);
        list.clear();
        if (!TextUtils.isEmpty(childid)) {
            mParam2 = childid;
        }
        getchildarchive(mParam2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // The page number rises before the request, so the listener sees a value above 1 and
        // appends.
        pageindex++;
        list.showMoreProgress();
        getchildarchive(mParam2);
    }

    @Override
    public void onRefresh() {
        // Refresh does nothing until the first response has created the adapter; after that it
        // empties the rows and reloads page 1.
        if (!(growthRecordAdapter == null)) {
            growthRecordAdapter.getDataList().clear();
            pageindex = 1;
            getchildarchive(mParam2);
        }
    }
}
