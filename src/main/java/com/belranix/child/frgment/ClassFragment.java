/*
 * Lists the classes of the user's children and opens a screen when a row is tapped. onCreateView
 * builds the recycler and its adapter. getClassList then POSTs the JsonUtil body to
 * Config.GetChildClassList and passes the parsed listInfo to the adapter. Between onCreate and
 * onDestroy the fragment is registered on EventBus, and either refresh event triggers a full
 * reload. Failed requests go to BaseFragment's listener, which ignores them.
 */
package com.belranix.child.frgment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.belranix.child.Config;
import com.belranix.child.R;
import com.belranix.child.activity.classteam.JoinClassTeamActivity;
import com.belranix.child.activity.classteam.MainClassActivity;
import com.belranix.child.adapter.ClassListAdapter;
import com.belranix.child.event.RefreshClassListEvent;
import com.belranix.child.event.RefreshRecordEvent;
import com.belranix.child.model.ClassData;
import com.belranix.child.model.ClassDataList;
import com.belranix.child.model.MsgData;
import com.belranix.child.tools.JsonStringRequest;
import com.belranix.child.tools.JsonUtil;
import com.belranix.child.tools.QuackVolley;
import com.belranix.child.tools.RecyclerUtils;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import de.greenrobot.event.EventBus;

/**
 * 班级: the classes of the user's children. The placeholder row leads to joining a class, a class
 * to its page.
 */
public class ClassFragment extends BaseFragment {

    /**
     * Set in onCreateView. Both the tap handler and the reply handler go through it.
     */
    private ClassListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy. EventBus finds the onEventMainThread methods
        // below by name and calls them on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_class, container, false);
        SuperRecyclerView list = (SuperRecyclerView) v.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ClassListAdapter(getActivity());
        list.setAdapter(adapter);
        list.addOnItemTouchListener(new RecyclerUtils.RecyclerItemClickListener(getActivity(), new RecyclerUtils.RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ClassData classData = adapter.getData(position);
                // The isEmpty placeholder row has no class, so it opens the join screen. A real
                // row passes the whole ClassData, which is Parcelable, as the "ClassData" extra.
                if (classData.isEmpty) {
                    startActivity(new Intent(getActivity(), JoinClassTeamActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), MainClassActivity.class);
                    intent.putExtra("ClassData", classData);
                    startActivity(intent);
                }
            }
        }));
        // The list is fetched every time the view is created, so coming back to this fragment
        // reloads it.
        getClassList();
        return v;
    }

    private void getClassList() {
        JsonStringRequest request = new JsonStringRequest(Request.Method.POST, Config.GetChildClassList,
                JsonUtil.bodyData(getActivity()), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                MsgData<ClassDataList> msgData = MsgData.fromJson(response, ClassDataList.class);
                // A reply that is not OK leaves the current rows untouched. An OK reply without
                // data passes null. The true flag is handed to ClassListAdapter.addList as is.
                if (msgData.isOk()) {
                    adapter.addList(msgData.data == null ? null : msgData.data.listInfo, true);
                }
            }
        }, createReqErrorListener());
        // Sets a 7500 ms timeout, 0 retries and a backoff multiplier of 1.0, so a slow reply fails
        // once and the POST is not sent again.
        request.setRetryPolicy(new DefaultRetryPolicy(7500, 0, 1.0f));
        QuackVolley.getRequestQueue().add(request);
    }

    public void onEventMainThread(RefreshClassListEvent event) {
        getClassList();
    }

    /**
     * Handled the same way as a RefreshClassListEvent: a full reload with no partial update.
     */
    public void onEventMainThread(RefreshRecordEvent event) {
        getClassList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
