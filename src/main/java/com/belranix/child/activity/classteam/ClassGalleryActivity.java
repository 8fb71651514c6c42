/*
 * Shows one month of class photos. The activity reads a class and a gallery month from its
 * launching intent, sets a vertical list backed by ClassGridAdapter, and posts a request for that
 * month's photo list. The success listener parses the JSON reply into ChildTime entries and hands
 * them to the adapter. Failures go to the inherited error listener.
 */
package com.belranix.child.activity.classteam;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.belranix.child.Config;
import com.belranix.child.R;
import com.belranix.child.activity.BaseActivity;
import com.belranix.child.adapter.ClassGridAdapter;
import com.belranix.child.model.ChildTime;
import com.belranix.child.model.ClassData;
import com.belranix.child.model.ClassGallery;
import com.belranix.child.model.MsgData;
import com.belranix.child.model.RequestParam;
import com.belranix.child.tools.JsonStringRequest;
import com.belranix.child.tools.JsonUtil;
import com.belranix.child.tools.QuackVolley;
import com.google.gson.reflect.TypeToken;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;

public class ClassGalleryActivity extends BaseActivity{

    @Bind(R.id.list)
    SuperRecyclerView recyclerView;

    ClassData classData;
    ClassGallery gallery;
    ClassGridAdapter gridAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_gallery);
        ButterKnife.bind(this);
        initBar();

        // Both extras are required: gallery.month is read at once for the title and the date
        // range, and classData supplies the class id, so a missing extra ends in a
        // NullPointerException.
        classData = getIntent().getParcelableExtra("ClassData");
        gallery = getIntent().getParcelableExtra("ClassGallery");

        bar.setBarTitle(gallery.month);

        gridAdapter = new ClassGridAdapter(ClassGalleryActivity.this);
        LinearLayoutManager mLayoutMgr = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutMgr);
        recyclerView.setAdapter(gridAdapter);

        getClassGalleryData();
    }

    private void getClassGalleryData(){
        RequestParam param = JsonUtil.params(this);
        param.classId = classData.classInfo.classId;
        // The range is built by appending day suffixes to the month string, so month must be a
        // prefix that forms a date with them; if month were "201503", this gives 20150301 to
        // 20150331. The end always uses day 31.
        param.startDate = gallery.month + "01";
        param.endDate = gallery.month + "31";

        JsonStringRequest request = new JsonStringRequest(Request.Method.POST,
                Config.getclassphotolist,
                JsonUtil.bodyData(param),
                createClassGalleryReqSuccessListener(),
                createReqErrorListener());
        // Timeout of 7500 ms, zero retries and backoff multiplier 1, so the request is sent only
        // once.
        request.setRetryPolicy(new DefaultRetryPolicy(7500, 0, 1));
        QuackVolley.getRequestQueue().add(request);
    }

    private Response.Listener<String> createClassGalleryReqSuccessListener(){
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.i(ClassGalleryActivity.this.getLocalClassName(), s);
                // An anonymous TypeToken subclass keeps the full generic type at runtime, so Gson
                // can build the nested list of ChildTime.
                MsgData<ArrayList<ChildTime>> msgData = MsgData.fromJson(s, new TypeToken<MsgData<ArrayList<ChildTime>>>(){}.getType());
                // A reply that is not OK is only logged and leaves the list as it was.
                if (msgData.isDataOk()){
                    gridAdapter.addList(msgData.data);
                }
            }
        };
    }

}
