/*
 * Shows a class's photo gallery as a three-per-row grid inside a sticky-header list and fills it
 * from one POST request. The class comes from the fragment arguments in onCreate.
 * onActivityCreated then calls bindData, which builds the adapters and starts the request. The
 * success listener parses the response and appends the gallery entries to the adapter held in the
 * adapter field. On a failed response the error listener leaves the list as it is.
 */
package com.belranix.child.frgment.classF;

import android.os.Bundle;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belranix.child.Config;
import com.belranix.child.R;
import com.belranix.child.adapter.ClassTabGalleryAdapter;
import com.belranix.child.adapter.MultiItemRowListAdapter;
import com.belranix.child.model.ClassData;
import com.belranix.child.model.ClassGallery;
import com.belranix.child.model.MsgData;
import com.belranix.child.model.RequestParam;
import com.belranix.child.tools.JsonStringRequest;
import com.belranix.child.tools.JsonUtil;
import com.belranix.child.tools.QuackVolley;
import com.belranix.stickheader.StickHeaderListFragment;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class TabClassGalleryFragment extends StickHeaderListFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    ClassTabGalleryAdapter adapter;
    private ClassData classData;
    private String mParam2;

    public TabClassGalleryFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the fragment with the class data and title in its arguments, plus the list layout
     * under "layoutId". The title is also set on the instance directly, so it is available before
     * onCreate runs.
     */
    public static TabClassGalleryFragment newInstance(ClassData param1, String param2) {
        TabClassGalleryFragment fragment = new TabClassGalleryFragment();
        fragment.setTitle(param2);
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putInt("layoutId", R.layout.x_listview);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // classData must arrive through newInstance, because getClassGalleryData later reads
        // classData.classInfo.classId with no null check.
        if (getArguments() != null) {
            classData = getArguments().getParcelable(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindData();
    }

    @Override
    public void bindData() {

        // The inner adapter gets the class data, and MultiItemRowListAdapter wraps it before the
        // list sees it. The adapter field keeps a reference to the inner adapter so the response
        // can add to it.
        adapter = new ClassTabGalleryAdapter(getActivity());
        adapter.setClassData(classData);
        MultiItemRowListAdapter wrapperAdapter = new MultiItemRowListAdapter(getActivity(), adapter, 3, 0);
        getScrollView().setAdapter(wrapperAdapter);
        getClassGalleryData();
    }

    private void getClassGalleryData() {
        RequestParam params = JsonUtil.params(getActivity());
        params.classId = classData.classInfo.classId;
        JsonStringRequest jsonStringRequest = new JsonStringRequest(Request.Method.POST,
                Config.getclassmonthphotocount,
                JsonUtil.bodyData(params),
                createClassGalleryReqSuccessListener(),
                createReqErrorListener());
        // Volley treats this as a 7.5 second timeout with zero retries, so the 1.0 backoff
        // multiplier never takes effect.
        jsonStringRequest.setRetryPolicy(new DefaultRetryPolicy(7500, 0, 1.0f));
        QuackVolley.getRequestQueue().add(jsonStringRequest);
    }

    private Response.Listener<String> createClassGalleryReqSuccessListener()
    {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // The TypeToken keeps the generic ArrayList<ClassGallery> type, which erasure
                // would otherwise hide from Gson when MsgData parses the response.
                MsgData<ArrayList<ClassGallery>> msg = MsgData.fromJson(response, new TypeToken<MsgData<ArrayList<ClassGallery>>>
                        () {
                }.getType());
                if (msg.isDataOk()) {
                    adapter.addList(msg.data, 1);
                }
            }
        };
    }

    private Response.ErrorListener createReqErrorListener() {

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {

            }
        };
    }

}
