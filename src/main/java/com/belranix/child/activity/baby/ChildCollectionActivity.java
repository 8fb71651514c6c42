/*
 * Shows one child's summary: name, age, days to the next birthday, the latest height, weight and
 * BMI record, and an accessusers list, above a horizontal strip of the user's children. onCreate
 * reads the ChildSpecies and ChildInfo extras, fills the strip and posts a token-carrying request.
 * The success listener hands the parsed reply to initData, which fills the views. Tapping a strip
 * entry reselects it, posts RefreshMyBabyEvent and reloads, and a RefreshChildCollectionEvent from
 * the bus also reloads. childInfo follows the selected child and is what the detail buttons pass
 * to the next screens.
 */
package com.belranix.child.activity.baby;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.belranix.child.activity.BaseActivity;
import com.belranix.child.activity.SuperApp;
import com.belranix.child.activity.family.AddChildActivity;
import com.belranix.child.adapter.MyChildAdapter;
import com.belranix.child.adapter.RecentVisitorsAdapter;
import com.belranix.child.event.RefreshChildCollectionEvent;
import com.belranix.child.event.RefreshMyBabyEvent;
import com.belranix.child.model.ChildDataDetails;
import com.belranix.child.model.ChildInfo;
import com.belranix.child.model.ChildSpecies;
import com.belranix.child.model.Childs;
import com.belranix.child.model.MsgData;
import com.belranix.child.tools.QuackVolley;
import com.belranix.child.tools.TimeUtils;
import com.belranix.child.tools.Utils;
import com.belranix.child.view.HorizontalListView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class ChildCollectionActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    public long childid;
    ChildInfo childInfo;
    ChildSpecies childSpecies;
    @Bind(R.id.iv_return)
    ImageView iv_return;
    @Bind(R.id.myChild_group)
    HorizontalListView myChild_group;
    @Bind(R.id.childName)
    TextView childName;//宝宝名字
    @Bind(R.id.setChild)
    TextView setChild;//设置
    @Bind(R.id.tv_height)
    TextView tv_height;//身高
    @Bind(R.id.tv_weight)
    TextView tv_weight;//体重
    @Bind(R.id.tv_bmi)
    TextView tv_bmi;//bmi
    @Bind(R.id.tv_time)
    TextView tv_time;//时间
    @Bind(R.id.tv_database)
    TextView tv_database;//资料库
    @Bind(R.id.all_photos)
    TextView all_photos;//照片
    @Bind(R.id.all_audio)
    TextView all_audio;//录音
    @Bind(R.id.all_diaries)
    TextView all_diaries;//日记
    @Bind(R.id.all_data)
    TextView all_data;//数据
    @Bind(R.id.friend_group)
    HorizontalListView friend_group;//最新访客
    @Bind(R.id.bg)
    LinearLayout bg;
    @Bind(R.id.year)
    TextView year;
    @Bind(R.id.next_day)
    TextView next_day;
    @Bind(R.id.noavatar_more)
    ImageView noavatar_more;
    /**
     * Kept as a field because onItemClick later calls setChildsIsFlag on it to move the selection.
     */
    private MyChildAdapter myChildAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_collection);
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy; while registered, onEventMainThread receives
        // RefreshChildCollectionEvent.
        EventBus.getDefault().register(this);
        childSpecies = getIntent().getParcelableExtra("ChildSpecies");
        childInfo = getIntent().getParcelableExtra("ChildInfo");
        // childid must be set before initListener, whose loop compares each strip entry against
        // it.
        childid = childInfo.childid;
        initListener();
        getChildDetailInfo(childid + "");
    }

    private void initListener() {
        noavatar_more.setOnClickListener(this);
        all_photos.setOnClickListener(this);
        all_audio.setOnClickListener(this);
        all_diaries.setOnClickListener(this);
        all_data.setOnClickListener(this);
        setChild.setOnClickListener(this);
        iv_return.setOnClickListener(this);
        bg.setOnClickListener(this);
        myChildAdapter = new MyChildAdapter(this);
        // Every entry whose childid equals the opened child gets isFlag set before the list
        // reaches the adapter, so the strip starts with that child marked.
        for (Childs mychild : childSpecies.mychilds) {
            if (mychild.child.childid == childid) {
                mychild.isFlag = true;
            }
        }
        myChildAdapter.addList(childSpecies.mychilds);
        myChild_group.setAdapter(myChildAdapter);
        myChild_group.setOnItemClickListener(this);
    }

    /**
     * Only called with a reply that passed isDataOk; birthday feeds both the age text and the
     * next-birthday count through Utils.
     */
    private void initData(MsgData<ChildDataDetails> msgData) {
        childName.setText(msgData.data.child.name);
        year.setText("年龄：" + Utils.getNeturalAge(msgData.data.child.birthday));
        next_day.setText(String.format("距离下次生日 %1$s 天", Utils.getNextBirthday(msgData.data.child.birthday)));
        tv_database.setText(msgData.data.child.name + "的资料库");
        // Without a BMI record, fixed placeholder texts replace all four values, so stale numbers
        // from a previously shown child do not remain.
        if (msgData.data.bmidata != null) {
            tv_height.setText(msgData.data.bmidata.height + "cm");
            tv_weight.setText(msgData.data.bmidata.weight + "kg");
            // bmidesc is appended straight after the bmi value, with no separator, when it is
            // present.
            if (msgData.data.bmidata.bmidesc != null) {
                tv_bmi.setText(msgData.data.bmidata.bmi + msgData.data.bmidata.bmidesc);
            } else {
                tv_bmi.setText(msgData.data.bmidata.bmi);
            }
            tv_time.setText("记录于" + TimeUtils.getBirthTime(msgData.data.bmidata.recordtime));
        } else {
            tv_height.setText("00cm");
            tv_weight.setText("00kg");
            tv_bmi.setText("00");
            tv_time.setText("暂无");
        }
        // A null list hides the visitors row; otherwise a new adapter is built for each reply, so
        // a reload replaces the previous visitors.
        if (msgData.data.accessusers != null) {
            friend_group.setVisibility(View.VISIBLE);
            RecentVisitorsAdapter recentVisitorsAdapter = new RecentVisitorsAdapter(this);
            recentVisitorsAdapter.addList(msgData.data.accessusers);
            friend_group.setAdapter(recentVisitorsAdapter);
        } else {
            friend_group.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Adapter adapter = parent.getAdapter();
        Childs child = (Childs) adapter.getItem(position);
        //点击其他宝宝
        if (childSpecies.mychilds.size() - 1 == position) {
            Intent intent = new Intent(this, OtherChildsActivity.class);
            intent.putExtra("otherchilds", childSpecies.otherchilds);
            startActivity(intent);
        } else {
            // The flag moves in the adapter and the event carries the position. childInfo is
            // replaced after the request is queued, so later button taps pass the newly selected
            // child.
            myChildAdapter.setChildsIsFlag(position);
            EventBus.getDefault().post(new RefreshMyBabyEvent(position));
            getChildDetailInfo(child.child.childid + "");
            childInfo = child.child;
        }
    }


    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            // bg and iv_return both close the screen and return early, skipping the start call at
            // the end.
            case R.id.bg:
                finish();
                return;
            case R.id.iv_return:
                finish();
                return;
            // Leaves intent null, so this tap starts no screen.
            case R.id.noavatar_more:
                Log.i("AAA", ".........................");
                break;
            case R.id.setChild:
                intent = new Intent(this, AddChildActivity.class);
                intent.putExtra("childInfo", childInfo);
                break;
            case R.id.all_photos:
                intent = new Intent(this, AllPhotosActivity.class);
                // Only the id is passed, as a string; the other detail screens receive the whole
                // ChildInfo.
                intent.putExtra("childid", childInfo.childid + "");
                break;
            case R.id.all_audio:
                intent = new Intent(this, AllSoundActivity.class);
                intent.putExtra("childInfo", childInfo);
                break;
            case R.id.all_diaries:
                intent = new Intent(this, AllDiaryActivity.class);
                intent.putExtra("childInfo", childInfo);
                break;
            case R.id.all_data:
                intent = new Intent(this, AllDataActivity.class);
                intent.putExtra("childInfo", childInfo);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    private void getChildDetailInfo(final String childid) {
        // The token is read once per call and captured, and Volley calls getParams when it builds
        // the POST form body from token and childid.
        final String token = SuperApp.getTokenUser().token;
        StringRequest request = new StringRequest(Request.Method.POST, Config.getchilddetailinfo, createSignUpReqSuccessListener(), createReqErrorListener()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("token", token);
                params.put("childid", childid);
                return params;
            }
        };
        // 1500 * 5 gives a 7500 ms timeout, and 0 retries means a single attempt; failures go to
        // the listener from createReqErrorListener.
        request.setRetryPolicy(new DefaultRetryPolicy(1500 * 5, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        QuackVolley.getRequestQueue().add(request);
    }

    private Response.Listener<String> createSignUpReqSuccessListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                MsgData<ChildDataDetails> msgData = MsgData.fromJson(response, ChildDataDetails.class);
                // When isDataOk is false nothing is updated, so the views keep whatever they
                // showed before.
                if (msgData.isDataOk()) {
                    initData(msgData);
                }
            }
        };
    }

    // Reloads the details for the child named in the event
    public void onEventMainThread(RefreshChildCollectionEvent event) {
        getChildDetailInfo(event.childid + "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops event delivery to the destroyed activity and drops the bus's
        // reference to it.
        EventBus.getDefault().unregister(this);
    }


}
