/*
 * Lists pending invitations handed over by the caller. onCreate reads a parcelable MemberInfo list
 * from the intent, gives it to an AuditAdapter and sets that adapter on the list, with no network
 * request of its own.
 */
package com.belranix.child.activity.family;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belranix.child.R;
import com.belranix.child.activity.BaseActivity;
import com.belranix.child.adapter.AuditAdapter;
import com.belranix.child.model.MemberInfo;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;

public class ReviewFriendsActivity extends BaseActivity {

    @Bind(R.id.list)
    SuperRecyclerView list;

    private AuditAdapter auditAdapter;
    private ArrayList<MemberInfo> memberInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_friends);
        ButterKnife.bind(this);
        initBar();
        bar.setBarTitle("待处理的邀请");

        // The list comes only from the memberInfos extra, so the screen shows exactly what the
        // caller parcelled.
        memberInfos = getIntent().getParcelableArrayListExtra("memberInfos");

        list.setLayoutManager(new LinearLayoutManager(this));
        list.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_red_light);

        // The adapter is filled before it is attached, so the list draws its rows as soon as it is
        // shown.
        auditAdapter = new AuditAdapter(this);
        auditAdapter.addAll(memberInfos);
        list.setAdapter(auditAdapter);
    }
}
