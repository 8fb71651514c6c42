/*
 * Shows a class's timeline of records in a sticky-header list and handles adding new photo records
 * to it. bindData sets up the adapter and requests page 1 of record type 1, then flattens every
 * timeline's entries into one list. EventBus events drive the rest of the behavior: a refresh
 * event reloads the data, a like event updates one row, and an add event opens a photo picker. The
 * picker's result comes back through onActivityResult and starts the upload screen.
 */
package com.belranix.child.frgment.classF;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belranix.child.Config;
import com.belranix.child.R;
import com.belranix.child.activity.baby.UploadPhotosActivity;
import com.belranix.child.adapter.ClassTabTimeLineAdapter;
import com.belranix.child.event.AddClassRecordEvent;
import com.belranix.child.event.RefreshRecordEvent;
import com.belranix.child.event.RefreshdianZanEvent;
import com.belranix.child.model.ChildInfo;
import com.belranix.child.model.ChildTime;
import com.belranix.child.model.ChildTimeLine;
import com.belranix.child.model.ClassData;
import com.belranix.child.model.MsgData;
import com.belranix.child.model.RequestParam;
import com.belranix.child.model.TimeMachine;
import com.belranix.child.tools.JsonStringRequest;
import com.belranix.child.tools.JsonUtil;
import com.belranix.child.tools.QuackVolley;
import com.belranix.stickheader.StickHeaderListFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import me.iwf.photopicker.utils.PhotoPickerIntent;

public class TabClassNewsFragment extends StickHeaderListFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private ClassData classData;
    private String mParam2;

    ClassTabTimeLineAdapter timeMachineAdapter;


    public TabClassNewsFragment() {
        // Required empty public constructor
    }

    public static TabClassNewsFragment newInstance(ClassData param1, String param2) {
        TabClassNewsFragment fragment = new TabClassNewsFragment();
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
        if (getArguments() != null) {
            classData = getArguments().getParcelable(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        // The fragment registers here and unregisters in onDestroy. That pairing keeps the
        // onEventMainThread handlers live for the whole fragment lifetime.
        EventBus.getDefault().register(this);

    }


    @Override
    public void bindData() {

        timeMachineAdapter = new ClassTabTimeLineAdapter(getActivity(), "1");
        getScrollView().setAdapter(timeMachineAdapter);
        getClassTimeData();
    }

    private void getClassTimeData() {
        RequestParam params = JsonUtil.params(getActivity());
        params.classId = classData.classInfo.classId;
        params.recordType = 1;
        params.pageIndex = 1;
        JsonStringRequest jsonStringRequest = new JsonStringRequest(Request.Method.POST,
                Config.GetClassTimeData,
                JsonUtil.bodyData(params),
                createClassTimeReqSuccessListener(),
                createReqErrorListener());
        jsonStringRequest.setRetryPolicy(new DefaultRetryPolicy(7500, 0, 1.0f));
        QuackVolley.getRequestQueue().add(jsonStringRequest);
    }

    private Response.Listener<String> createClassTimeReqSuccessListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                MsgData<TimeMachine> msg = MsgData.fromJson(response, TimeMachine.class);
                ArrayList<ChildTime> list = new ArrayList<ChildTime>();
                if (msg.isDataOk()) {
                    // Concatenates each timeline's classtimes in response order. For example, two
                    // timelines with 2 and 3 entries give one list of 5.
                    for (ChildTimeLine timeLine : msg.data.classtimelines) {
                        list.addAll(timeLine.classtimes);
                    }
                }
                // This call runs even when isDataOk fails, in which case the adapter receives an
                // empty list.
                timeMachineAdapter.addAll(list, 1);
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 22 matches the one passed to startActivityForResult in the
        // AddClassRecordEvent handler, so only results from that picker are handled here.
        if (resultCode == Activity.RESULT_OK && requestCode == 22) {
            ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            // 打开上传图片
            Intent intent = new Intent(getActivity(), UploadPhotosActivity.class);
            // info is the ChildInfo object inside classData, so setting classId here changes the
            // class data this fragment holds. That object is then passed as an extra.
            ChildInfo info = classData.childInfo;
            info.classId = classData.classInfo.classId;
            intent.putExtra("ChildInfo", info);
            intent.putStringArrayListExtra("photos", photos);
            startActivity(intent);
        }
    }

    public void onEventMainThread(RefreshRecordEvent event) {
        // Runs on the main thread, as the onEventMainThread name tells greenrobot EventBus. It
        // repeats the same page-1 request, and the adapter receives the result with the same
        // argument 1.
        getClassTimeData();
    }

    public void onEventMainThread(RefreshdianZanEvent event) {
        // Passes the event's like count and row position straight to the adapter, so the position
        // must refer to this adapter's rows.
        timeMachineAdapter.setLikeCount(event.likeCount, event.position);
    }


    public void onEventMainThread(AddClassRecordEvent event) {

        PhotoPickerIntent intent = new PhotoPickerIntent(getActivity());
        // Lets the user pick up to 9 photos and offers the camera. The selection returns under
        // request code 22.
        intent.setPhotoCount(9);
        intent.setShowCamera(true);
        startActivityForResult(intent, 22);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
