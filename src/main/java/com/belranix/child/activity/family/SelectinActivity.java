/*
 * Lets the user pick a relationship role and returns it to the caller as a result. The list starts
 * with eight role names. When the intent carries a MemberInfo, the family's existing members are
 * fetched first and roles already taken are removed before the list is shown. Tapping an item sets
 * RESULT_OK with the role name and its code, then finishes.
 */
package com.belranix.child.activity.family;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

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
import com.belranix.child.adapter.SelectinAdapter;
import com.belranix.child.model.MemberInfo;
import com.belranix.child.model.MsgData;
import com.belranix.child.tools.QuackVolley;
import com.belranix.child.tools.RecyclerUtils;
import com.belranix.child.tools.ToastUtils;
import com.belranix.child.tools.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectinActivity extends BaseActivity {

    @Bind(R.id.list)
    SuperRecyclerView list;

    /**
     * roleNames index i stands for role code i + 1, in the same order as InvitationRoleActivity's
     * title switch.
     */
    private String[] roleNames = {"爸爸", "妈妈", "爷爷", "奶奶", "外公", "外婆", "亲戚", "朋友"};
    private String[] roleNumbers = {"1", "2", "3", "4", "5", "6", "7", "8"};
    /**
     * Holds the roles still on offer. The click handler indexes it by position, so it must stay in
     * step with the list that was given to the adapter.
     */
    private List<String> strings = new ArrayList<>();
    private MemberInfo memberInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectin);
        ButterKnife.bind(this);
        initBar();
        bar.setBarTitle("设置关系");

        // The MemberInfo is null when the caller passed none, which selects the path with no
        // request at the end of onCreate.
        memberInfo = getIntent().getParcelableExtra("memberInfo");

        list.setLayoutManager(new LinearLayoutManager(this));
        list.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_red_light);

        list.addOnItemTouchListener(new RecyclerUtils.RecyclerItemClickListener(SelectinActivity.this, new RecyclerUtils.RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(SelectinActivity.this, UserActivity.class);
                // The extra named memberrole carries the role name, not its number; the number
                // goes under FromB.
                intent.putExtra("memberrole", strings.get(position));
                // The tapped name is looked up in roleNames to find its code. For example, the
                // fifth name is at index 4 and gives FromB "5".
                for (int i = 0; i < roleNames.length; i++) {
                    if (strings.get(position).equals(roleNames[i])) {
                        intent.putExtra("FromB", (i + 1) + "");
                    }
                }
                // UserActivity only names the intent's component. The intent is handed back
                // through setResult and is not started.
                setResult(RESULT_OK, intent);
                finish();
            }
        }));

        // The list is filled after the click listener is set up but before any adapter exists. The
        // listener only reads it when a row is tapped.
        strings.add("爸爸");
        strings.add("妈妈");
        strings.add("爷爷");
        strings.add("奶奶");
        strings.add("外公");
        strings.add("外婆");
        strings.add("亲戚");
        strings.add("朋友");

        // Without a MemberInfo, all eight roles are shown at once. With one, the list appears only
        // after a successful reply.
        if (memberInfo != null) {
            getfamilymember(memberInfo.familyid + "");
        } else {
            SelectinAdapter selectinAdapter = new SelectinAdapter(this);
            selectinAdapter.addAll(strings);
            list.setAdapter(selectinAdapter);
        }
    }

    /**
     * 根据家庭id查询关系
     */
    private void getfamilymember(final String familyid) {

        final String token = SuperApp.getTokenUser().token;

        final StringRequest request = new StringRequest(Request.Method.POST, Config.getfamilymember,
                createSignUpReqSuccessListener(),
                createReqErrorListener()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("token", token);
                params.put("familyid", familyid);
                // memberid is always sent as 0 together with the family id.
                params.put("memberid", 0 + "");
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(7500, 0, 1.0f));
        QuackVolley.getRequestQueue().add(request);
    }

    private Response.Listener<String> createSignUpReqSuccessListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A reply that is not JSON is dropped without a message, leaving the list with no
                // adapter.
                if (Utils.isJson(response)) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<MsgData<List<MemberInfo>>>() {
                    }.getType();
                    MsgData<List<MemberInfo>> msgData = gson.fromJson(response, type);
                    if (msgData.data != null) {
                        for (MemberInfo memberInfo : msgData.data) {
                            // Each fetched member with code 1 to 6 removes that role. For example,
                            // members with codes 1 and 3 leave six roles. Codes 7 and 8 are not
                            // handled in this loop.
                            switch (memberInfo.memberrole) {
                                case 1:
                                    strings.remove("爸爸");
                                    break;
                                case 2:
                                    strings.remove("妈妈");
                                    break;
                                case 3:
                                    strings.remove("爷爷");
                                    break;
                                case 4:
                                    strings.remove("奶奶");
                                    break;
                                case 5:
                                    strings.remove("外公");
                                    break;
                                case 6:
                                    strings.remove("外婆");
                                    break;
                            }
                        }
                        // After the loop, memberInfo is the field from the intent again, not a
                        // fetched member. So role 7 or 8 is removed only when that MemberInfo
                        // holds it.
                        if (memberInfo.memberrole == 7) {
                            strings.remove("亲戚");
                        } else if (memberInfo.memberrole == 8) {
                            strings.remove("朋友");
                        }
                        SelectinAdapter selectinAdapter = new SelectinAdapter(SelectinActivity.this);
                        selectinAdapter.addAll(strings);
                        list.setAdapter(selectinAdapter);
                    } else {
                        // With null data the server message is shown and no list is set.
                        ToastUtils.showToast(SelectinActivity.this, msgData.message);
                    }
                }
            }
        };
    }
}
