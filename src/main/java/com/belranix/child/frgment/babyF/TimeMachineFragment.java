/*
 * Shows one of three views at a time: a paged timeline for a child, a list of other children, or
 * an add-child/add-family prompt. Each onEventMainThread overload switches between them.
 * getChildTimeData posts the token, child id, page index and a page size of 10. The success
 * listener flattens the returned timelines into the adapter, and the error listener steps the page
 * back. The scroll listener asks for the next page when the list reaches its end. The shared
 * mIsRefreshing flag blocks touches and further page loads while a request is pending.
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
import com.belranix.child.frgment.MyBabyFragment;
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

/**
 * Registered on the default EventBus from onCreate until onDestroy, which is the span in which its
 * onEventMainThread overloads receive posted events.
 */
public class TimeMachineFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Passed into every new TimeMachineAdapter, and replaced by RefreshTimeMachineEvent.from
     * whenever that event carries a child id.
     */
    private String mParam1;
    /**
     * Sent as childid in every timeline request. It comes from the arguments, setArgParam, the
     * host activity's childInfo, a String event or a RefreshTimeMachineEvent.
     */
    private String mParam2;
    @Bind(R.id.common_layout)
    LinearLayout common_layout;
    @Bind(R.id.add_child)
    TextView add_child;
    @Bind(R.id.add_family)
    TextView add_family;
    @Bind(R.id.time_line)
    TextView time_line;
    @Bind(R.id.list)
    SuperRecyclerView list;
    TimeMachineAdapter timeMachineAdapter;
    /**
     * One-based page sent as pageindex. When it is 1, the next successful response builds a fresh
     * adapter; any larger value appends to the existing one.
     */
    private int pageIndex = 1;
    /**
     * True from sending a timeline request until its success or error listener runs; the touch
     * listener and the scroll listener both read it.
     */
    private boolean mIsRefreshing = false;
    private LinearLayoutManager linearLayoutManager;
    @Bind(R.id.list1)
    SuperRecyclerView list1;
    /**
     * Latest list from an OtherChildsMinaEvent; the click listener on list1 indexes into it by
     * adapter position.
     */
    private ArrayList<Childs> otherchilds;

    /**
     * The two strings go into the arguments bundle, and onCreate reads them back into mParam1 and
     * mParam2.
     */
    public static TimeMachineFragment newInstance(String param1, String param2) {
        TimeMachineFragment fragment = new TimeMachineFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_time_machine, container, false);
        // Must run before the view setup below, since until it runs list, add_child and add_family
        // are still null.
        ButterKnife.bind(this, view);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setRefreshListener(this);
        // Loads the next page when scrolling comes to rest with the last item fully visible, but
        // only if the most recent drag moved the content downward.
        list.setOnScrollListener(new RecyclerView.OnScrollListener() {
            private boolean isSlidingToLast;
            private int currRecyclerState;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                currRecyclerState = newState;
                // Any change in scroll state closes the adapter's removeItem popup if it is
                // showing.
                if (timeMachineAdapter != null && timeMachineAdapter.removeItem != null&&timeMachineAdapter.removeItem.isShowing()){
                    timeMachineAdapter.removeItem.dismiss();
                }
                //获取最后一个完全显示的item position

                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                    int totalItemCount = manager.getItemCount();
                    // For example, with 10 items loaded the last index is 9. If lastVisibleItem is
                    // 9 after a downward drag, while online and with no request pending, pageIndex
                    // goes from 1 to 2 and page 2 is requested.
                    if (lastVisibleItem == (totalItemCount - 1) &&  isSlidingToLast&&NetworkUtils.isNetworkConnected(getActivity())&&!mIsRefreshing) {
                        pageIndex++;
                        list.showMoreProgress();
                        getChildTimeData(mParam2);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                //dx,dy表示滑动的时候，横向和纵向移动的距离，上下滑动的时候dx = 0,dy表示y轴移动距离。
                super.onScrolled(recyclerView, dx, dy);
                // Direction is recorded only while the finger drags, so a fling keeps the
                // direction of the drag that started it, and dy of 0 leaves it unchanged.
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

        // Returning true consumes every touch while a request is pending, so the user can neither
        // scroll nor tap items until the listener clears the flag.
        list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
        return view;
    }

    public void setmParam2(String mParam2) {
        this.mParam2 = mParam2;
    }

    public void setmParam1(String mParam1) {
        this.mParam1 = mParam1;
    }

    /**
     * Resetting to page 1 makes the response rebuild the adapter instead of appending to the
     * previous child's entries.
     */
    public void setArgParam(String param1, String param2) {
        mParam1 = param1;
        mParam2 = param2;
        pageIndex = 1;
        getChildTimeData(mParam2);
    }

    /**
     * Does nothing when offline or when the id is an empty string; otherwise sends one POST for
     * the current pageIndex.
     */
    private void getChildTimeData(String mParam2) {
        // The flag is set only when a request goes out, and its answer or failure clears it.
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            if (!mParam2.equals("")) {
                final String childId = mParam2;
                final String token = SuperApp.getTokenUser().token;
                StringRequest getChildTimeDataRequest = new StringRequest(Request.Method.POST, Config.getchildtimedata,
                        createSignUpReqSuccessListener1(childId),
                        createReqErrorListener()) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("token", token);
                        params.put("childid", childId);
                        // pageIndex is read inside getParams when Volley builds the request body,
                        // not captured when the request object is created.
                        params.put("pageindex", "" + pageIndex);
                        params.put("pagesize", "10");
                        return params;
                    }
                };
                // A 7500 ms timeout with zero retries, so a single timeout goes straight to the
                // error listener.
                getChildTimeDataRequest.setRetryPolicy(new DefaultRetryPolicy(7500, 0, 1.0f));
                mIsRefreshing = true;
                QuackVolley.getRequestQueue().add(getChildTimeDataRequest);
            }
        }
    }

    private Response.Listener<String> createSignUpReqSuccessListener1(final String childId) {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // On page 1 a new adapter replaces the old one, discarding earlier entries; later
                // pages reuse it so their items are appended.
                if (timeMachineAdapter == null || pageIndex == 1) {
                    timeMachineAdapter = new TimeMachineAdapter(getActivity(), mParam1);
                    timeMachineAdapter.setChildId(childId);
                    list.setAdapter(timeMachineAdapter);
                }
                MsgData<TimeMachine> msgData = MsgData.fromJson(response,
                        TimeMachine.class);
                // When the data is not ok, neither list is touched, but the progress is still
                // hidden and the flag cleared below.
                if (msgData.isDataOk()) {
                    ArrayList<ChildTime> childtimes = new ArrayList<ChildTime>();
                    common_layout.setVisibility(View.GONE);
                    list1.setVisibility(View.GONE);
                    // Each timeline's childtimes are concatenated in response order. A null
                    // childtimelines is treated as no more data and ends load-more on the list.
                    if (null != msgData.data.childtimelines) {
                        for (ChildTimeLine childtimeline : msgData.data.childtimelines) {
                            childtimes.addAll(childtimeline.childtimes);
                        }
                        timeMachineAdapter.addDataList(childtimes);
                    } else {
                        //空数据
                        if (timeMachineAdapter != null) {
                            timeMachineAdapter.notifyDataSetChanged();
                        }
                        list.removeMoreListener();

                    }

                }
                // Runs for every response, good data or not, so the pending state always ends
                // here.
                list.hideMoreProgress();
                mIsRefreshing = false;
            }
        };
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Leftover entries are cleared and paging restarts, so the first response after the
        // activity is created starts from an empty adapter.
        if (null != timeMachineAdapter) {
            timeMachineAdapter.getDataList().clear();
        }
        pageIndex = 1;
        // A child list that arrived before this tab existed posted its result to no one.
        MyBabyFragment main = (MyBabyFragment) getActivity();
        // Without a child id, the activity's own child supplies one. Failing that, if the activity
        // already holds other children, they are shown by calling the event handler directly.
        if (TextUtils.isEmpty(mParam2) && main.childInfo != null) {
            mParam2 = main.childInfo.childid + "";
        } else if (TextUtils.isEmpty(mParam2) && main.childSpecies != null && main.childSpecies.otherchilds != null) {
            onEventMainThread(new OtherChildsMinaEvent(main.childSpecies.otherchilds));
        }
        // A timeline request goes out only once some child id is known.
        if (!TextUtils.isEmpty(mParam2)) {
            getChildTimeData(mParam2);
        }
    }

    /**
     * The string "Nobaby" shows the add prompt. Any other string shows the timeline from page 1: a
     * non-empty string becomes the child id, and an empty one reloads the current child.
     */
    public void onEventMainThread(String data) {
        if (data.equals("Nobaby")) {
            list.setVisibility(View.GONE);
            time_line.setVisibility(View.GONE);
            common_layout.setVisibility(View.VISIBLE);
        } else {
            time_line.setVisibility(View.VISIBLE);
            list.setVisibility(View.VISIBLE);
            list1.setVisibility(View.GONE);
            common_layout.setVisibility(View.GONE);
            pageIndex = 1;
            list.clear();
            if (!TextUtils.isEmpty(data)) {
                mParam2 = data;
            }
            getChildTimeData(mParam2);
        }

    }

    //关闭媒体播放事件
    public void onEventMainThread(TimeMAchineCloseMediaPalyerEvent timeMAchineCloseMediaPalyerEvent) {
        // Stops and releases the adapter's player, drops it, and resets every view in arrayList to
        // the play icon.
        if (timeMachineAdapter != null && timeMachineAdapter.mp != null) {
            timeMachineAdapter.mp.stop();
            timeMachineAdapter.mp.release();
            timeMachineAdapter.mp = null;
            for (int i = 0; i < timeMachineAdapter.arrayList.size(); i++) {
                timeMachineAdapter.arrayList.get(i).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.func_play, 0);
            }
        }
    }

    //显示otherchilds列表
    public void onEventMainThread(final OtherChildsMinaEvent event) {
        // Hides the timeline and the prompt, and builds a new OtherChildAdapter from the event's
        // list each time the event arrives.
        list.setVisibility(View.GONE);
        common_layout.setVisibility(View.GONE);
        otherchilds = event.otherchilds;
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
                    // Reads the otherchilds field at click time, so a later event's list is used.
                    intent.putExtra("otherchilds", otherchilds.get(position));
                    startActivity(intent);
                }
            }));
        }
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // A null child id skips the refresh; otherwise the adapter's list is cleared and page 1 is
        // requested.
        if (null != mParam2) {
            if (timeMachineAdapter != null) {
                timeMachineAdapter.getDataList().clear();
            }
            pageIndex = 1;
            getChildTimeData(mParam2);
        }
    }

    public void onEventMainThread(RefreshTimeMachineEvent event) {
        // A user with no child of his own keeps the list of other families' children.
        if (TextUtils.isEmpty(event.childId) && TextUtils.isEmpty(mParam2)) {
            return;
        }
        list.setVisibility(View.VISIBLE);
        time_line.setVisibility(View.VISIBLE);
        common_layout.setVisibility(View.GONE);
        list1.setVisibility(View.GONE);
        pageIndex = 1;
        list.clear();
        // An empty event child id keeps the current mParam1 and mParam2, so the current child's
        // timeline is reloaded from page 1.
        if (!TextUtils.isEmpty(event.childId)) {
            mParam1 = event.from;
            mParam2 = event.childId;
        }
        getChildTimeData(mParam2);

    }

    public void onEventMainThread(RefreshdianZanEvent event) {
        // The adapter exists only after a data response.
        if (timeMachineAdapter != null) {
            // Passes the event's like count and item position to the adapter.
            timeMachineAdapter.setLikeCount(event.likeCount, event.position);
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
                // For example, if a request for page 3 fails, pageIndex goes back to 2, and the
                // next scroll to the bottom asks for page 3 again; page 1 never drops below 1.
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
        // Pairs with the registration in onCreate so the fragment stops receiving events once
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two add buttons have this fragment as their click listener; any other id is
        // ignored.
        switch (v.getId()) {
            case R.id.add_child:
                startActivity(new Intent(getActivity(), AddChildActivity.class));
                break;
            case R.id.add_family:
                startActivity(new Intent(getActivity(), AddFamilyActivity.class));
                break;
            default:
                break;
        }
    }
}
