/*
 * Lets the user pick family members and children to mention, then hands the choices back to the
 * caller. onCreate reads the preselected user and child ids from the intent, sets up the bar and
 * posts a families request. The success listener flattens each family into remindPeoples and marks
 * the preselected entries. A row tap flips one entry's flag. The done button returns the whole
 * list, flags included, and closes the screen.
 */
package com.belranix.child.activity.baby;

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
import com.belranix.child.adapter.RemindFamilyAdapter;
import com.belranix.child.model.ChildInfo;
import com.belranix.child.model.FamilyInfo;
import com.belranix.child.model.MemberInfo;
import com.belranix.child.model.MsgData;
import com.belranix.child.model.RemindPeople;
import com.belranix.child.tools.QuackVolley;
import com.belranix.child.tools.RecyclerUtils;
import com.belranix.child.tools.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RemindObjectActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.list)
    SuperRecyclerView list;
    RemindFamilyAdapter remindFamilyAdapter;
    /**
     * Last parsed response; its data is passed to the adapter together with remindPeoples on every
     * refresh.
     */
    private MsgData<ArrayList<FamilyInfo>> msgData;
    /**
     * Flat list with one entry per member or child, each holding either memberInfo or childInfo.
     * These are the same objects stored inside msgData, so changing a flag here is also seen
     * through msgData.data.
     */
    private ArrayList<RemindPeople> remindPeoples;

    /**
     * Ids preselected by the caller; userids is null when the intent has no such extra, which the
     * response listener checks.
     */
    private List<Integer> userids;
    private List<Integer> childids;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_object);
        ButterKnife.bind(this);
        initBar();
        // getIntegerArrayListExtra returns null when the extra is absent.
        userids = getIntent().getIntegerArrayListExtra("userids");
        childids = getIntent().getIntegerArrayListExtra("childids");
        remindPeoples = new ArrayList<RemindPeople>();
        bar.setBarTitle("加@");
        bar.goBack.setText("取消");
        // Clears the back button's drawables so only the "取消" text shows.
        bar.goBack.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        bar.setMoreShow();
        bar.getMore().setOnClickListener(this);
        bar.setMoreText("完成");
        // Runs asynchronously; the list stays empty until the response arrives.
        getFamilys();

        list.setLayoutManager(new LinearLayoutManager(this));
        list.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_red_light);
        remindFamilyAdapter = new RemindFamilyAdapter(this);
        list.setAdapter(remindFamilyAdapter);
        list.addOnItemTouchListener(new RecyclerUtils.RecyclerItemClickListener(this, new RecyclerUtils.RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tap position is used directly as an index into remindPeoples, so the adapter
                // rows must be in the same order as that list. An entry with memberInfo set is a
                // member, otherwise a child. For example, tapping a child row whose flag is false
                // sets that child's flag to true.
                if (remindPeoples.get(position).memberInfo != null) {
                    if (remindPeoples.get(position).memberInfo.flag) {
                        remindPeoples.get(position).memberInfo.flag = false;
                    } else {
                        remindPeoples.get(position).memberInfo.flag = true;
                    }
                } else {
                    if (remindPeoples.get(position).childInfo.flag) {
                        remindPeoples.get(position).childInfo.flag = false;
                    } else {
                        remindPeoples.get(position).childInfo.flag = true;
                    }
                }
                // Passes the same two lists again so the adapter redraws with the changed flag.
                remindFamilyAdapter.addAll(msgData.data, remindPeoples);
            }
        }));
    }

    private void getFamilys() {
        // The token is read once here and captured for getParams, which Volley calls later when it
        // sends the request.
        final String token = SuperApp.getTokenUser().token;
        StringRequest request = new StringRequest(Request.Method.POST, Config.getfamilys,
                createSignUpReqSuccessListener(), createReqErrorListener()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("token", token);
                params.put("isupload", "1");
                return params;
            }
        };

        // 7500 ms timeout with 0 retries, so a timed-out request is not resent; the backoff
        // multiplier has no effect without retries.
        request.setRetryPolicy(new DefaultRetryPolicy(
                7500,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        QuackVolley.getRequestQueue().add(request);
    }

    private Response.Listener<String> createSignUpReqSuccessListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A non-JSON response is ignored and the list stays empty.
                if (Utils.isJson(response)) {
                    // An anonymous TypeToken subclass keeps the nested generic type, so Gson
                    // builds FamilyInfo objects instead of untyped maps.
                    Type type = new TypeToken<MsgData<ArrayList<FamilyInfo>>>() {
                    }.getType();
                    msgData = new Gson().fromJson(response, type);
                    if (msgData.data != null) {
                        for (FamilyInfo familyInfo : msgData.data) {
                            if (!familyInfo.members.isEmpty()) {
                                for (MemberInfo memberInfo : familyInfo.members) {
                                    RemindPeople remindPeople = new RemindPeople();
                                    remindPeople.memberInfo = memberInfo;
                                    if (userids != null) {
                                        // Every preselected id is compared, and a match sets flag
                                        // to true. The else branch only reassigns the same object,
                                        // and nothing here sets flag to false, so a flag already
                                        // true in the parsed data stays true. For example, with
                                        // userids [5, 9], the member with memberid 9 gets flag
                                        // true.
                                        for (int userid : userids) {
                                            if (userid == memberInfo.memberid) {
                                                memberInfo.flag = true;
                                                remindPeople.memberInfo = memberInfo;
                                            } else {
                                                remindPeople.memberInfo = memberInfo;
                                            }
                                        }
                                    } else {
                                        remindPeople.memberInfo = memberInfo;
                                    }
                                    // Within each family, members are added before children,
                                    // family by family; this order fixes the row positions used by
                                    // the tap handler.
                                    remindPeoples.add(remindPeople);
                                }
                            }
                            if (!familyInfo.childs.isEmpty()) {
                                for (ChildInfo childInfo : familyInfo.childs) {
                                    RemindPeople remindPeople = new RemindPeople();
                                    remindPeople.childInfo = childInfo;
                                    // Same marking as for members, but childids is iterated
                                    // without a null check.
                                    for (int childid : childids) {
                                        if (childid == childInfo.childid) {
                                            childInfo.flag = true;
                                            remindPeople.childInfo = childInfo;
                                        } else {
                                            remindPeople.childInfo = childInfo;
                                        }
                                    }
                                    remindPeoples.add(remindPeople);
                                }
                            }
                        }
                        // The adapter gets the entries only after every family has been processed.
                        remindFamilyAdapter.addAll(msgData.data, remindPeoples);
                    }
                }
            }
        };
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // Every entry is returned, selected or not, so the receiver has to read each flag.
        // putParcelableArrayListExtra requires RemindPeople to be Parcelable.
        intent.putParcelableArrayListExtra("remindPeoples", remindPeoples);
        // Uses the result code 20 rather than RESULT_OK.
        setResult(20, intent);
        finish();
    }
}
