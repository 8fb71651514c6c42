/*
 * Shows another person's child's timeline in a paged list, fetched by POST with a token, a child
 * id and a page number. setArgParam, onActivityCreated, pull-to-refresh and two event types each
 * reset to page 1 and request data. The scroll listener asks for the next page at the bottom. The
 * success listener builds or extends the adapter, and the error listener rolls the page back.
 * mIsRefreshing is shared by all of these and blocks touches and further paging while a request is
 * pending. EventBus registration runs from onCreate to onDestroy, and the handlers switch among
 * the timeline, the list of other children and the empty-state layout.
 */
package com.belranix.child.frgment.babyF;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.belranix.child.Config;
import com.belranix.child.R;
import com.belranix.child.activity.SuperApp;
import com.belranix.child.activity.baby.OtherChildDetailsActivity;
import com.belranix.child.activity.family.AddChildActivity;
import com.belranix.child.activity.family.AddFamilyActivity;
import com.belranix.child.adapter.OtherChildAdapter;
import com.belranix.child.adapter.TimeMachineAdapter;
import com.belranix.child.event.OtherChildsMinaEvent;
import com.belranix.child.event.RefreshTimeMachineEvent;
import com.belranix.child.event.RefreshdianZanEvent;
import com.belranix.child.event.TimeMAchineCloseMediaPalyerEvent;
import com.belranix.child.frgment.BaseFragment;
import com.belranix.child.model.ChildTime;
import com.belranix.child.model.ChildTimeLine;
import com.belranix.child.model.Childs;
import com.belranix.child.model.MsgData;
import com.belranix.child.model.TimeMachine;
import com.belranix.child.tools.NetworkUtils;
import com.belranix.child.tools.QuackVolley;
import com.belranix.child.tools.RecyclerUtils;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

//其他人宝宝时间机器
public class OtherChildTimeMachineFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * Bundle keys that newInstance writes and onCreate reads back into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * mParam1 is passed to each new TimeMachineAdapter. mParam2 is the child id sent as "childid",
     * and no request goes out while it is empty.
     */
    private String mParam1;
    private String mParam2;
    @Bind(R.id.common_layout)
    LinearLayout common_layout;
    @Bind(R.id.add_child)
    TextView add_child;
    @Bind(R.id.add_family)
    TextView add_family;
    /**
     * One-based page number sent as "pageindex". It is reset to 1 for every fresh load, raised by
     * the scroll listener and lowered again by the error listener.
     */
    private int pageIndex = 1;
    /**
     * True from the moment a request is queued until its success or error listener runs.
     */
    private boolean mIsRefreshing = false;
    private LinearLayoutManager linearLayoutManager;
    TimeMachineAdapter timeMachineAdapter;

    public static OtherChildTimeMachineFragment newInstance(String param1, String param2) {
        OtherChildTimeMachineFragment fragment = new OtherChildTimeMachineFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public OtherChildTimeMachineFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Stays registered until onDestroy, so the onEventMainThread handlers below receive events
        // on the main thread for the whole fragment lifetime.
        EventBus.getDefault().register(this);
    }

    @Bind(R.id.list)
    SuperRecyclerView list;
    @Bind(R.id.list1)
    SuperRecyclerView list1;
    @Bind(R.id.time_line)
    TextView time_line;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_time_machine_other_child, container, false);
        // Fills the @Bind fields, which must happen before the listener setup below touches list,
        // add_child and add_family.
        ButterKnife.bind(this, view);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A pull-to-refresh gesture calls onRefresh on this fragment.
        list.setRefreshListener(this);
        list.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // isSlidingToLast holds the direction of the last finger drag, and currRecyclerState
            // holds the latest scroll state so that onScrolled knows whether a drag is in
            // progress.
            private boolean isSlidingToLast = false;
            private int currRecyclerState;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                currRecyclerState = newState;
                // A popup the adapter is showing is closed as soon as the scroll state changes.
                if (timeMachineAdapter != null && timeMachineAdapter.removeItem != null && timeMachineAdapter.removeItem.isShowing()) {
                    timeMachineAdapter.removeItem.dismiss();
                }
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取最后一个完全显示的ItemPosition
                    int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                    int totalItemCount = manager.getItemCount();

                    // 判断是否滚动到底部，并且是向下滚动
                    if (lastVisibleItem == (totalItemCount - 1) && isSlidingToLast) {
                        //加载更多功能的代码
                        if (NetworkUtils.isNetworkConnected(getActivity())) {
                            if (!mIsRefreshing) {
                                // The page is raised before the request so that getParams sends
                                // the new number. A failure lowers it again.
                                pageIndex += 1;
                                list.showMoreProgress();
                                getChildTimeData(mParam2);
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Direction is updated only while dragging, so a fling that follows keeps the
                // direction of its drag.
                if (currRecyclerState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (dy > 0) {
                        isSlidingToLast = true;
                    } else if (dy < 0) {
                        isSlidingToLast = false;
                    }
                }
            }
        });
        add_child.setOnClickListener(this);
        add_family.setOnClickListener(this);
        // Returning true consumes every touch, so the list ignores the user while a request is
        // pending.
        list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });

        return view;
    }

    /**
     * These setters only store the value and trigger no reload, unlike setArgParam.
     */
    public void setmParam2(String mParam2) {
        this.mParam2 = mParam2;
    }

    public void setmParam1(String mParam1) {
        this.mParam1 = mParam1;
    }

    /**
     * Replaces both values and reloads from page 1, so the success listener builds a fresh
     * adapter.
     */
    public void setArgParam(String mParam1, String mParam2) {
        this.mParam1 = mParam1;
        this.mParam2 = mParam2;
        pageIndex = 1;
        getChildTimeData(mParam2);
    }

    private void getChildTimeData(final String childId) {
        // The flag is set only when a request goes out, and its answer or failure clears it.
        if (NetworkUtils.isNetworkConnected(getActivity()) && !TextUtils.isEmpty(childId)) {
            final String token = SuperApp.getTokenUser().token;
            StringRequest stringRequest = new StringRequest(Request.Method.POST, Config.getchildtimedata, createSignUpReqSuccessListener1(childId), createReqErrorListener()) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("token", token);
                    params.put("childid", childId);
                    // Reads the pageIndex field when Volley asks for the body, not a copy taken
                    // when the request was built. The page size is fixed at 10.
                    params.put("pageindex", pageIndex + "");
                    params.put("pagesize", "10");
                    return params;
                }
            };
            // 7500 ms timeout with zero retries, so a single timeout goes straight to the error
            // listener.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(7500, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            mIsRefreshing = true;
            QuackVolley.getRequestQueue().add(stringRequest);
        }
    }

    private Response.Listener<String> createSignUpReqSuccessListener1(final String childId) {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // On page 1, or when there is no adapter yet, a new adapter replaces the old one
                // and the earlier items are dropped. Later pages append to the existing adapter.
                if (timeMachineAdapter == null || pageIndex == 1) {
                    timeMachineAdapter = new TimeMachineAdapter(getActivity(), mParam1);
                    timeMachineAdapter.setChildId(childId);
                    list.setAdapter(timeMachineAdapter);
                }
                MsgData<TimeMachine> msgData = MsgData.fromJson(response, TimeMachine.class);
                // If isDataOk is false the list is left unchanged, but the progress and flag below
                // are still cleared.
                if (msgData.isDataOk()) {

                    ArrayList<ChildTime> childTimes = new ArrayList<>();
                    common_layout.setVisibility(View.GONE);
                    list1.setVisibility(View.GONE);
                    if (msgData.data.childtimelines != null) {
                        // Flattens every timeline's entries in order. Two timelines with 3 and 2
                        // entries give 5 items.
                        for (ChildTimeLine childtimeline : msgData.data.childtimelines) {
                            childTimes.addAll(childtimeline.childtimes);
                        }
                        timeMachineAdapter.addDataList(childTimes);
                    } else {
                        if (timeMachineAdapter != null)
                            timeMachineAdapter.notifyDataSetChanged();
                        list.removeMoreListener();
                    }
                }
                list.hideMoreProgress();
                mIsRefreshing = false;
            }
        };
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (timeMachineAdapter != null) {
            // Empties the previous adapter's data before page 1 is requested again.
            timeMachineAdapter.getDataList().clear();

        }
        pageIndex = 1;
        if (!TextUtils.isEmpty(mParam2)) {
            getChildTimeData(mParam2);
        }
    }

    public void onEventMainThread(String typeString) {
        // "Nobaby" hides the timeline and shows the empty-state layout. Any other string shows the
        // timeline and reloads page 1, and a non-empty string becomes the new child id while an
        // empty one keeps the current id.
        if (typeString.equals("Nobaby")) {
            list.setVisibility(View.GONE);
            time_line.setVisibility(View.GONE);
            common_layout.setVisibility(View.VISIBLE);
        } else {
            time_line.setVisibility(View.VISIBLE);
            list.setVisibility(View.VISIBLE);
            list1.setVisibility(View.GONE);
            common_layout.setVisibility(View.GONE);
            pageIndex = 1;
            // Empties the list view before the new first page arrives.
            list.clear();
            if (!TextUtils.isEmpty(typeString)) {
                mParam2 = typeString;
            }
            getChildTimeData(mParam2);
        }
    }

    public void onEventMainThread(TimeMAchineCloseMediaPalyerEvent timeMAchineCloseMediaPalyerEvent) {
        // Stops and releases the adapter's player and drops the reference so it is not used again.
        // Every view in arrayList then gets the play icon back on its right side.
        if (timeMachineAdapter != null && timeMachineAdapter.mp != null) {
            timeMachineAdapter.mp.stop();
            timeMachineAdapter.mp.release();
            timeMachineAdapter.mp = null;
            for (int i = 0; i < timeMachineAdapter.arrayList.size(); i++) {
                timeMachineAdapter.arrayList.get(i).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.func_play, 0);

            }
        }
    }

    private ArrayList<Childs> otherchilds;

    /**
     * Switches to the second list, showing the children carried by the event, and builds a new
     * adapter on each event.
     */
    public void onEventMainThread(OtherChildsMinaEvent otherChildsMinaEvent) {
        list.setVisibility(View.GONE);
        common_layout.setVisibility(View.GONE);
        otherchilds = otherChildsMinaEvent.otherchilds;
        time_line.setVisibility(View.GONE);
        list1.setVisibility(View.VISIBLE);
        list1.setLayoutManager(new LinearLayoutManager(getActivity()));
        list1.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_red_light);
        OtherChildAdapter otherChildAdapter = new OtherChildAdapter(getActivity());
        otherChildAdapter.addAll(otherchilds);
        // The click listener reads otherchilds when tapped, so only the first list adds it.
        boolean first = list1.getAdapter() == null;
        list1.setAdapter(otherChildAdapter);

        if (first) {
            list1.addOnItemTouchListener(new RecyclerUtils.RecyclerItemClickListener(getActivity(), new RecyclerUtils.RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(getActivity(), OtherChildDetailsActivity.class);
                    // otherchilds is read at tap time, so the position indexes the list from the
                    // latest event.
                    intent.putExtra("otherchilds", otherchilds.get(position));
                    startActivity(intent);
                }
            }));
        }
    }


    @Override
    public void onRefresh() {

        // Only a null child id skips this. An empty id passes here, but getChildTimeData sends
        // nothing for it.
        if (mParam2 != null) {
            if (timeMachineAdapter != null) {
                timeMachineAdapter.getDataList().clear();
            }
            pageIndex = 1;
            getChildTimeData(mParam2);
        }
    }

    public void onEventMainThread(RefreshTimeMachineEvent refreshTimeMachineEvent) {
        // Works like the String event, but a non-empty childId also replaces mParam1 with the
        // event's from value.
        list.setVisibility(View.VISIBLE);
        time_line.setVisibility(View.VISIBLE);
        common_layout.setVisibility(View.GONE);
        list1.setVisibility(View.GONE);
        pageIndex = 1;
        list.clear();
        if (!TextUtils.isEmpty(refreshTimeMachineEvent.childId)) {
            this.mParam1 = refreshTimeMachineEvent.from;
            this.mParam2 = refreshTimeMachineEvent.childId;
        }
        getChildTimeData(mParam2);
    }

    public void onEventMainThread(RefreshdianZanEvent refreshdianZanEvent) {
        // Updates the like count of the item at the given adapter position, once a response has
        // made the adapter.
        if (timeMachineAdapter != null) {
            timeMachineAdapter.setLikeCount(refreshdianZanEvent.likeCount, refreshdianZanEvent.position);
        }
    }

    /**
     * A timeline request that fails ends the pending state, as its answer would, and a later page
     * that failed is asked for again next time.
     */
    @Override
    public Response.ErrorListener createReqErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A failed page 3 sets the index back to 2, so the next scroll to the bottom asks
                // for page 3 again. A failed page 1 stays at 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                list.hideMoreProgress();
                mIsRefreshing = false;
            }
        };
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so no events reach this fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two TextViews given this listener in onCreateView reach here, and each opens
        // its own activity.
        switch (v.getId()) {
            case R.id.add_child:
                startActivity(new Intent(getActivity(), AddChildActivity.class));
                break;
            case R.id.add_family:
                startActivity(new Intent(getActivity(), AddFamilyActivity.class));
                break;
        }
    }

}
