/*
 * Lists a class's notices in a sticky-header list and opens a notice's detail screen when it is
 * tapped. onCreate reads the class from the arguments. bindData then installs the adapter and
 * click handler and posts one request for the class's notices. The success listener appends the
 * parsed listInfo entries to noticesAdapter. A failed response leaves the list unchanged.
 */
package com.belranix.child.frgment.classF;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belranix.child.Config;
import com.belranix.child.R;
import com.belranix.child.activity.baby.PictureMessageActivity;
import com.belranix.child.adapter.ClassTabNoticesAdapter;
import com.belranix.child.model.ChildTime;
import com.belranix.child.model.ClassData;
import com.belranix.child.model.ClassNotice;
import com.belranix.child.model.ClassNoticeList;
import com.belranix.child.model.MsgData;
import com.belranix.child.model.RequestParam;
import com.belranix.child.tools.JsonStringRequest;
import com.belranix.child.tools.JsonUtil;
import com.belranix.child.tools.QuackVolley;
import com.belranix.stickheader.StickHeaderListFragment;

public class TabClassNoticesFragment extends StickHeaderListFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private ClassData classData;
    private String mParam2;

    ClassTabNoticesAdapter noticesAdapter;

    public TabClassNoticesFragment() {
        // Required empty public constructor
    }


    public static TabClassNoticesFragment newInstance(ClassData param1, String param2) {
        TabClassNoticesFragment fragment = new TabClassNoticesFragment();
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

        // getNoticesList later dereferences classData.classInfo, so the fragment has to be created
        // through newInstance with non-null class data.
        if (getArguments() != null) {
            classData = getArguments().getParcelable(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);

        }
    }


    @Override
    public void bindData() {
        noticesAdapter = new ClassTabNoticesAdapter(getActivity());
        getScrollView().setAdapter(noticesAdapter);
        getScrollView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the item through the list's own adapter so it matches the position the
                // list reports. The notice is then converted to a ChildTime so
                // PictureMessageActivity can display it.
                ClassNotice notice = (ClassNotice) parent.getAdapter().getItem(position);
                ChildTime childTime = notice.toChildTime();
                PictureMessageActivity.openActivity(getActivity(), childTime);
            }
        });
        getNoticesList();
    }

    private void getNoticesList() {
        RequestParam params = JsonUtil.params(getActivity());
        // Only the class id is added to the shared request parameters. No page index is set,
        // unlike the timeline request.
        params.classId = classData.classInfo.classId;

        JsonStringRequest jsonStringRequest = new JsonStringRequest(Request.Method.POST,
                Config.GetNoticesList,
                JsonUtil.bodyData(params),
                createNoticesReqSuccessListener(),
                createReqErrorListener());
        // Volley applies a 7.5 second timeout with zero retries, so a slow or failed request goes
        // straight to the error listener.
        jsonStringRequest.setRetryPolicy(new DefaultRetryPolicy(7500, 0, 1.0f));
        QuackVolley.getRequestQueue().add(jsonStringRequest);
    }

    private Response.Listener<String> createNoticesReqSuccessListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                MsgData<ClassNoticeList> msg = MsgData.fromJson(response, ClassNoticeList.class);
                // Entries are appended only when isDataOk passes. Otherwise the adapter is not
                // touched at all.
                if (msg.isDataOk()) {
                    noticesAdapter.addList(msg.data.listInfo, 1);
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
