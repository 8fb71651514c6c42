/*
 * Shows the user's families in a pull-to-refresh list, shows a badge for pending member
 * invitations, and opens the related screens. onCreateView binds the views, wires the listeners,
 * then sends two token-authenticated POST requests; onResume sends both again. The family response
 * creates the adapter on first use, fills it and toggles tv_dynamic against common_layout. The
 * member response toggles and labels the friends view and keeps the list in memberInfos, which the
 * friends click hands to the review screen. Row clicks read the family from the adapter and open
 * its detail screen by id.
 */
package com.belranix.child.frgment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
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
import com.belranix.child.activity.family.AddChildActivity;
import com.belranix.child.activity.family.AddFamilyActivity;
import com.belranix.child.activity.family.DynamicActivity;
import com.belranix.child.activity.family.MyFamilyActivity;
import com.belranix.child.activity.family.ReviewFriendsActivity;
import com.belranix.child.adapter.FamilyAdapter;
import com.belranix.child.model.FamilyInfo;
import com.belranix.child.model.MemberInfo;
import com.belranix.child.model.MsgData;
import com.belranix.child.tools.NetworkUtils;
import com.belranix.child.tools.QuackVolley;
import com.belranix.child.tools.RecyclerUtils;
import com.belranix.child.tools.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的家庭
 */
public class FamilyFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Bundle keys shared by newInstance, which writes the arguments, and onCreate, which reads
     * them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @Bind(R.id.common_layout)
    LinearLayout common_layout;
    @Bind(R.id.add_child)
    TextView add_child;
    @Bind(R.id.add_family)
    TextView add_family;
    @Bind(R.id.tv_dynamic)
    TextView tv_dynamic;
    @Bind(R.id.friends)
    TextView friends;
    @Bind(R.id.list)
    SuperRecyclerView list;
    /**
     * Copies of the two arguments, filled in onCreate only when arguments exist.
     */
    private String mParam1;
    private String mParam2;
    /**
     * Created on the first successful family response, not in onCreateView, so the list has no
     * adapter and no rows until that response arrives.
     */
    FamilyAdapter familyAdapter;
    /**
     * Latest non-empty pending-member list; an empty or null response leaves the previous value in
     * place.
     */
    private ArrayList<MemberInfo> memberInfos;
    // 家庭信息
    private FamilyInfo familyInfo;

    public FamilyFragment() {
    }

    /**
     * Stores both strings as fragment arguments, which the system restores when it recreates the
     * fragment through the empty constructor.
     */
    public static FamilyFragment newInstance(String param1, String param2) {
        FamilyFragment fragment = new FamilyFragment();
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
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_family, container, false);
        // Binding must come first: every view field used below is null until this call fills it.
        ButterKnife.bind(FamilyFragment.this, v);

        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_red_light);
        // A pull-down reloads only the family list, not the pending members.
        list.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getFamilys();
            }
        });
        // 人员审核
        friends.setOnClickListener(this);
        // 家庭动态
        tv_dynamic.setOnClickListener(this);
        // 添加宝宝
        add_child.setOnClickListener(this);
        // 创建家庭
        add_family.setOnClickListener(this);
        // The clicked row's family is kept in familyInfo, and its familyid is passed to the detail
        // screen as the extra named familyid.
        list.addOnItemTouchListener(new RecyclerUtils.RecyclerItemClickListener(getActivity(), new RecyclerUtils.RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                familyInfo = familyAdapter.getActivityDetail(position);
                Intent intent = new Intent(getActivity(), MyFamilyActivity.class);
                intent.putExtra("familyid", familyInfo.familyid);
                startActivity(intent);
            }
        }));
        // Both requests run asynchronously; each listener updates its own views on delivery, in
        // whichever order the responses come back.
        getFamilys();
        getauditingfamilymembers();
        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 添加宝宝
            case R.id.add_child:
                startActivity(new Intent(getActivity(), AddChildActivity.class));
                break;
            // 创建家庭
            case R.id.add_family:
                startActivity(new Intent(getActivity(), AddFamilyActivity.class));
                break;
            // 人员审核
            case R.id.friends:
                Intent intent = new Intent(getActivity(), ReviewFriendsActivity.class);
                // memberInfos holds the last non-empty pending list, so the review screen receives
                // the members the badge counted.
                intent.putParcelableArrayListExtra("memberInfos", memberInfos);
                startActivity(intent);
                break;
            // 家庭动态
            case R.id.tv_dynamic:
                startActivity(new Intent(getActivity(), DynamicActivity.class));
                break;
            default:
                break;
        }
    }

    // 显示家庭
    private void getFamilys() {
        // Without a connection nothing is sent and the list keeps its current content.
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            // The token is read once here and captured for getParams, which Volley calls later
            // when it builds the form body.
            final String token = SuperApp.getTokenUser().token;
            StringRequest req = new StringRequest(Request.Method.POST, Config.getfamilys, createSignUpReqSuccessListener(),
                    createReqErrorListener()) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> par = new HashMap<String, String>();
                    par.put("token", token);
                    return par;
                }
            };
            // 7500 ms timeout, zero retries, backoff multiplier 1.0: a request that times out
            // fails once and goes to the error listener.
            req.setRetryPolicy(new DefaultRetryPolicy(7500, 0, 1.0f));
            QuackVolley.getRequestQueue().add(req);
        }
    }

    private Response.Listener<String> createSignUpReqSuccessListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Built on the first response and reused afterwards, so later refreshes add into
                // the same adapter.
                if (familyAdapter == null) {
                    familyAdapter = new FamilyAdapter(getActivity());
                    list.setAdapter(familyAdapter);
                }
                // A response that is not JSON is ignored, leaving the views as they were.
                if (Utils.isJson(response)) {
                    // The anonymous TypeToken subclass keeps the full generic type, which Gson
                    // needs to build the nested list of FamilyInfo; a plain class literal would
                    // lose it to erasure.
                    Type msgType = new TypeToken<MsgData<ArrayList<FamilyInfo>>>() {
                    }.getType();
                    MsgData<ArrayList<FamilyInfo>> msgData = new Gson().fromJson(response, msgType);
                    // Non-null data shows tv_dynamic and hides common_layout; null data does the
                    // reverse.
                    if (msgData.data != null) {
                        familyAdapter.addAll(msgData.data);
                        tv_dynamic.setVisibility(View.VISIBLE);
                        common_layout.setVisibility(View.GONE);
                    } else {
                        tv_dynamic.setVisibility(View.GONE);
                        common_layout.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
    }

    // 家庭人员审核
    private void getauditingfamilymembers() {
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            final String token = SuperApp.getTokenUser().token;
            StringRequest req = new StringRequest(Request.Method.POST, Config.getauditingfamilymembers,
                    createSignUpReqSuccessListener1(),
                    createReqErrorListener()) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> par = new HashMap<String, String>();
                    par.put("token", token);
                    return par;
                }
            };
            req.setRetryPolicy(new DefaultRetryPolicy(7500, 0, 1.0f));
            QuackVolley.getRequestQueue().add(req);
        }
    }

    private Response.Listener<String> createSignUpReqSuccessListener1() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Same JSON guard and TypeToken parsing as the family listener, here for a list of
                // MemberInfo.
                if (Utils.isJson(response)) {
                    Type msgType = new TypeToken<MsgData<ArrayList<MemberInfo>>>() {
                    }.getType();
                    MsgData<ArrayList<MemberInfo>> msgData = new Gson().fromJson(response,
                            msgType);
                    if (msgData.data != null) {
                        // An empty list, once every invitation is handled, hides the view too.
                        if (!msgData.data.isEmpty()) {
                            friends.setVisibility(View.VISIBLE);
                            // Example: three pending members put the count 3 into the invitation
                            // text.
                            friends.setText("您有" + msgData.data.size() + "个邀请");
                            memberInfos = msgData.data;
                        } else {
                            friends.setVisibility(View.GONE);
                        }
                    } else {
                        friends.setVisibility(View.GONE);
                    }
                }
            }
        };
    }

    /**
     * Also runs right after onCreateView when the screen first shows, and on each return from the
     * launched screens, resending both requests so families and invitations are reloaded.
     */
    @Override
    public void onResume() {
        super.onResume();
        getFamilys();
        getauditingfamilymembers();
    }
}
