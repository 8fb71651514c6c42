/*
 * Lists the members of one child's family. onCreate takes a ChildInfo from the intent, shows its
 * head photo and name, and sets up the list with a FamilyStaffAdapter and a tap listener. It then
 * requests that child's family by familyid. The success listener parses a FamilyInfo reply and
 * hands its members to the adapter, which the tap listener later reads by position.
 */
package com.belranix.child.activity.classteam;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.belranix.child.Config;
import com.belranix.child.R;
import com.belranix.child.activity.BaseActivity;
import com.belranix.child.adapter.FamilyStaffAdapter;
import com.belranix.child.model.ChildInfo;
import com.belranix.child.model.FamilyInfo;
import com.belranix.child.model.MemberInfo;
import com.belranix.child.model.MsgData;
import com.belranix.child.model.RequestParam;
import com.belranix.child.tools.JsonStringRequest;
import com.belranix.child.tools.JsonUtil;
import com.belranix.child.tools.PhotoUtil;
import com.belranix.child.tools.QuackVolley;
import com.belranix.child.tools.RecyclerUtils;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

public class FamilyStaffActivity extends BaseActivity {

    @Bind(R.id.childIcon)
    CircleImageView childIcon;
    @Bind(R.id.stallName)
    TextView stallName;
    @Bind(R.id.list)
    SuperRecyclerView recyclerView;

    FamilyStaffAdapter adapter;

    ChildInfo childInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_staff);
        ButterKnife.bind(this);
        initBar();
        // Required extra: the photo, the name and the family id below are all read from it.
        childInfo = getIntent().getParcelableExtra("ChildInfo");

        ImageLoader.getInstance().displayImage(childInfo.getHeadPhotoUrl(), childIcon, PhotoUtil.getHeadImageOptions());
        stallName.setText(childInfo.name);


        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Sets the four colours cycled by the pull-to-refresh indicator; no refresh listener is
        // attached here.
        recyclerView.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_red_light);

        adapter = new FamilyStaffAdapter();
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new RecyclerUtils.RecyclerItemClickListener(FamilyStaffActivity.this, new RecyclerUtils.RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped position indexes the adapter's current data, so it only resolves once
                // the family reply has filled the list.
                MemberInfo data = adapter.getInfo(position);
                String message = "请" + childInfo.name + "的" + data.getRole()+data.membername+"和自己家互相关注";
            }
        }));

        // The family id comes from the passed child, so the list shows that child's own family.
        getOneFamily(childInfo.familyid);
    }

    private void getOneFamily(long familyid){
        RequestParam params = JsonUtil.params(this);
        params.familyId = familyid;

        JsonStringRequest request = new JsonStringRequest(Request.Method.POST,
                Config.getonefamily,
                JsonUtil.bodyData(params),
                createReqSuccessListener(),
                createReqErrorListener());
        // Timeout of 7500 ms and zero retries: a slow reply fails once and is not resent.
        request.setRetryPolicy(new DefaultRetryPolicy(7500, 0, 1f));
        QuackVolley.getRequestQueue().add(request);
    }

    private Response.Listener<String> createReqSuccessListener(){
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.i("==", s);
                // The reply's data is a single FamilyInfo object, not a list; its members field is
                // what feeds the adapter.
                MsgData<FamilyInfo> msgData = MsgData.fromJson(s, FamilyInfo.class);
                if (msgData.isDataOk()){
                    adapter.addList(msgData.data.members);
                }
            }
        };
    }

}
