/*
 * Shows one child's profile page: name, age, latest height, weight and BMI record, recent
 * visitors, and four links to the child's photos, audio, diaries and data. newInstance packs a
 * Childs object into the arguments, and onCreate reads it back. onCreateView binds the views, then
 * init posts a request carrying the user token and child id. When the response parses and reports
 * ok data, initData fills the views. Clicks on the four links start activities that receive either
 * the child id or the child object.
 */
package com.belranix.child.frgment.babyF;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.belranix.child.activity.baby.AllDataActivity;
import com.belranix.child.activity.baby.AllDiaryActivity;
import com.belranix.child.activity.baby.AllPhotosActivity;
import com.belranix.child.activity.baby.AllSoundActivity;
import com.belranix.child.adapter.RecentVisitorsAdapter;
import com.belranix.child.frgment.BaseFragment;
import com.belranix.child.model.ChildDataDetails;
import com.belranix.child.model.Childs;
import com.belranix.child.model.MsgData;
import com.belranix.child.tools.PhotoUtil;
import com.belranix.child.tools.QuackVolley;
import com.belranix.child.tools.TimeUtils;
import com.belranix.child.tools.Utils;
import com.belranix.child.view.HorizontalListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

public class InformationFragment extends BaseFragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @Bind(R.id.childIcon)
    CircleImageView childIcon;//孩子头像
    @Bind(R.id.childName)
    TextView childName;//孩子昵称
    @Bind(R.id.tv_height)
    TextView tv_height;
    @Bind(R.id.tv_weight)
    TextView tv_weight;
    @Bind(R.id.tv_bmi)
    TextView tv_bmi;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.tv_database)
    TextView tv_database;
    @Bind(R.id.all_photos)
    TextView all_photos;
    @Bind(R.id.all_audio)
    TextView all_audio;
    @Bind(R.id.all_diaries)
    TextView all_diaries;
    @Bind(R.id.all_data)
    TextView all_data;
    @Bind(R.id.age)
    TextView age;//年龄
    private String mParam1;
    /**
     * Read from the arguments in onCreate. It supplies the child id for the request and the head
     * photo URL, so it must be set before onCreateView runs.
     */
    private Childs childs;

    /**
     * Filled only by the response listener; initData reads it and assumes data and data.child are
     * present.
     */
    MsgData<ChildDataDetails> msgData;
    @Bind(R.id.friend_group)
    HorizontalListView friend_group;
    RecentVisitorsAdapter recentVisitorsAdapter;




    public InformationFragment() {

    }


    /**
     * The "otherchilds" key here must match the one read in onCreate. Use this factory so the
     * arguments exist, because init dereferences childs.
     */
    public static InformationFragment newInstance(String param1,Childs otherchilds) {
        InformationFragment fragment = new InformationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putParcelable("otherchilds", otherchilds);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, childs stays null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            childs = getArguments().getParcelable("otherchilds");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_information, container, false);
        // Must run before init, which sets listeners on the bound views.
        ButterKnife.bind(this, view);

        init();
        return view;
    }


    private void init() {
        // The request is asynchronous, so the views show their layout defaults until the response
        // arrives. Concatenating with "" turns the id into the string form the request parameters
        // need.
        getchilddetailinfo(childs.child.childid + "");
        all_photos.setOnClickListener(this);
        all_audio.setOnClickListener(this);
        all_diaries.setOnClickListener(this);
        all_data.setOnClickListener(this);

    }

    private void initData() {
        childName.setText(msgData.data.child.name);
        // Prefixes the computed age with the label "Age:".
        age.setText("年龄：" + Utils.getNeturalAge(msgData.data.child.birthday));
        // Produces the child's name followed by "'s library", for example a name "Lily" becomes
        // "Lily's library".
        tv_database.setText(msgData.data.child.name + "的资料库");
        // The head photo comes from the passed-in childs, not from the response.
        ImageLoader.getInstance().displayImage(childs.child.headphotourl, childIcon, PhotoUtil.getHeadImageOptions());
        // With no BMI record, placeholder values and the text "none yet" are shown instead.
        if (msgData.data.bmidata != null) {
            tv_height.setText(msgData.data.bmidata.height + "cm");
            tv_weight.setText(msgData.data.bmidata.weight + "kg");
            if (msgData.data.bmidata.bmidesc != null) {
                // The description is appended with no separator: bmi "16.2" and description
                // "normal" give "16.2normal".
                tv_bmi.setText(msgData.data.bmidata.bmi + msgData.data.bmidata.bmidesc);
            } else {
                tv_bmi.setText(msgData.data.bmidata.bmi);
            }
            // Prefixes the formatted record time with "Recorded at:".
            tv_time.setText("记录于：" + TimeUtils.getBirthTime(msgData.data.bmidata.recordtime));
        } else {
            tv_height.setText("00cm");
            tv_weight.setText("00kg");
            tv_bmi.setText("00");
            tv_time.setText("暂无");
        }

        // Only null hides the visitor list; a non-null but empty list still shows it, with no
        // items.
        if (msgData.data.accessusers != null){
            friend_group.setVisibility(View.VISIBLE);
            // Each successful response builds a new adapter rather than reusing the previous one.
            recentVisitorsAdapter = new RecentVisitorsAdapter(getActivity());
            recentVisitorsAdapter.addList(msgData.data.accessusers);
            friend_group.setAdapter(recentVisitorsAdapter);
        } else {
            friend_group.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.all_photos:
                intent = new Intent(getActivity(), AllPhotosActivity.class);
                // The photos screen receives only the id as a string, while the other three
                // receive the whole child object under "childInfo".
                intent.putExtra("childid", childs.child.childid + "");
                break;
            case R.id.all_audio:
                intent = new Intent(getActivity(), AllSoundActivity.class);
                intent.putExtra("childInfo", childs.child);
                break;
            case R.id.all_diaries:
                intent = new Intent(getActivity(), AllDiaryActivity.class);
                intent.putExtra("childInfo", childs.child);
                break;
            case R.id.all_data:
                intent = new Intent(getActivity(), AllDataActivity.class);
                intent.putExtra("childInfo", childs.child);
                break;
        }
        startActivity(intent);
    }

    private void getchilddetailinfo(final String childid) {
        // The token is read when the request is built and captured for getParams.
        final String token = SuperApp.getTokenUser().token;
        final String url = Config.getchilddetailinfo;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, createSignUpReqSuccessListener1(), createReqErrorListener()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("token", token);
                params.put("childid", childid);

                return params;
            }
        };
        // Sets a 7500 ms timeout with 0 retries, so a slow or failed call is attempted once and
        // then goes to the error listener.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                7500,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        QuackVolley.getRequestQueue().add(stringRequest);
    }

    private Response.Listener<String> createSignUpReqSuccessListener1() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // If isDataOk is false, initData is skipped and the views keep their layout
                // defaults.
                msgData = MsgData.fromJson(s, ChildDataDetails.class);
                if (msgData.isDataOk()) {
                    initData();
                }
            }
        };
    }

}
