/*
 * Shows a set of photo records as swipeable pages and lets the user like, comment on, edit or save
 * the current photo. onCreate takes the records either from a ChildTime or from a list sent with a
 * date and avatar URL. It picks the start page by matching the path and inflates one page per
 * record for MyAdapter. Each page the adapter builds fires GetCommentList and GetPhoto to fill its
 * own widgets. Each selected page fires GetPhoto1, which refreshes the like icon, the record's
 * description and remindPeoples. The shared index tracks the shown page for every action, and
 * likeCount holds the net like change that is posted on pause.
 */
package com.belranix.child.activity.baby;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.belranix.child.adapter.CommentsAdapter;
import com.belranix.child.adapter.RemindAdapter;
import com.belranix.child.event.RefreshdianZanEvent;
import com.belranix.child.model.ChildInfo;
import com.belranix.child.model.ChildTime;
import com.belranix.child.model.CommentList;
import com.belranix.child.model.Comments;
import com.belranix.child.model.MsgData;
import com.belranix.child.model.PhotoDetil;
import com.belranix.child.model.RemindPeople;
import com.belranix.child.model.TimeRecord;
import com.belranix.child.tools.PhotoUtil;
import com.belranix.child.tools.QuackVolley;
import com.belranix.child.tools.TimeUtils;
import com.belranix.child.tools.ToastUtils;
import com.belranix.child.view.AddPopWindow;
import com.belranix.child.view.FullListView;
import com.belranix.child.view.HorizontalListView;
import com.belranix.child.view.MyViewPager;
import com.belranix.child.view.photoview.PhotoView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.IoUtils;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PictureMessageActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, TextWatcher {
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_like)
    ImageView tv_like;
    @Bind(R.id.page)
    TextView page;
    @Bind(R.id.more)
    ImageView more;
    @Bind(R.id.pager)
    MyViewPager pager;
    private MyAdapter myAdapter;
    private LayoutInflater inflater;
    /**
     * One inflated page view per record, in the same order as timerecords; the adapter reads it by
     * position.
     */
    private List<View> list;
    private View item;


    private RemindAdapter remindAdapter;
    /**
     * These widget fields are overwritten each time the adapter builds a page, so they refer to
     * the last page built, which need not be the one on screen.
     */
    TextView tv_time;
    TextView tv_describe;
    HorizontalListView myChild_group;
    PhotoView iv_photo;
    /**
     * Filled in onCreate from whichever source opened the screen.
     */
    String date = "";
    String headPhotoUrl = "";
    ChildTime childTime;
    FullListView listview;
    CircleImageView iv_round;
    @Bind(R.id.et_liuyan)
    EditText et_liuyan;
    @Bind(R.id.iv_fabiao)
    ImageView iv_fabiao;
    private AddPopWindow addPopWindow;
    /**
     * Children tagged on the current photo, taken from the latest GetPhoto1 answer and handed to
     * the edit screen; null until the first answer arrives.
     */
    private ArrayList<RemindPeople> remindPeoples;
    /**
     * The same list object is handed to the adapter by addData, so removing a record here also
     * lowers the adapter's count.
     */
    ArrayList<TimeRecord> timerecords;
    private PhotoDetil photoDetil;
    private CommentsAdapter commentsAdapter;
    private String path = "";
    /**
     * Position of the page on screen; it is set in onCreate and by onPageSelected and read by
     * like, comment, edit, save and delete.
     */
    private int index;
    /**
     * The caller's position from the "postion" extra, or -1 when the extra was not given; only a
     * value other than -1 lets onPause post the like change.
     */
    private int positon;
    /**
     * Net likes since the last pause: +1 per successful like, -1 per other successful toggle.
     */
    private int likeCount;

    /**
     * None of these overloads except the one taking a position sets "postion", so screens opened
     * through them post no like event on pause.
     */
    public static void openActivity(Activity activity, ChildTime childTime, String path) {
        Intent intent = new Intent(activity, PictureMessageActivity.class);
        intent.putExtra("timerecords", childTime);
        intent.putExtra("path", path);
        activity.startActivity(intent);
    }

    public static void openActivity(Activity activity, ChildTime childTime, String path, int postion) {
        Intent intent = new Intent(activity, PictureMessageActivity.class);
        intent.putExtra("timerecords", childTime);
        intent.putExtra("path", path);
        intent.putExtra("postion", postion);
        activity.startActivity(intent);
    }

    /**
     * With an empty path, onCreate starts on the first record.
     */
    public static void openActivity(Activity activity, ChildTime childTime) {
        Intent intent = new Intent(activity, PictureMessageActivity.class);
        intent.putExtra("timerecords", childTime);
        intent.putExtra("path", "");
        activity.startActivity(intent);
    }

    /**
     * Without a ChildTime, onCreate takes the date and avatar URL from these extras, and the more
     * menu hides the edit entry.
     */
    public static void openActivity(Activity activity, ArrayList<TimeRecord> timeRecords, String path, String date, String headPhotoUrl) {
        Intent intent = new Intent(activity, PictureMessageActivity.class);
        intent.putParcelableArrayListExtra("TimeRecord", timeRecords);
        intent.putExtra("path", path);
        intent.putExtra("date", date);
        intent.putExtra("headPhotoUrl", headPhotoUrl);
        activity.startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Example: a like followed by an unlike posts 0 for the caller's position.
        if(positon !=-1){
            EventBus.getDefault().post(new RefreshdianZanEvent(likeCount,positon));
            // The change is handed on once; later pauses hand on only what changes after it.
            likeCount = 0;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_message);
        // Views must be bound before the listeners below are attached to them, and registering
        // lets onEventMainThread receive String events.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        likeCount=0;

        iv_back.setOnClickListener(this);
        tv_like.setOnClickListener(this);
        et_liuyan.addTextChangedListener(this);
        iv_fabiao.setOnClickListener(this);
        // Submit stays disabled until onTextChanged sees text in the comment box.
        iv_fabiao.setClickable(false);
        more.setOnClickListener(this);
        positon=getIntent().getIntExtra("postion",-1);
        childTime = getIntent().getParcelableExtra("timerecords");
        // A ChildTime supplies records, date and owner's avatar; otherwise all three come from
        // separate extras.
        if (childTime == null) {
            timerecords = getIntent().getParcelableArrayListExtra("TimeRecord");
            date = getIntent().getStringExtra("date");
            headPhotoUrl = getIntent().getStringExtra("headPhotoUrl");
        } else {
            timerecords = childTime.timerecords;
            date = childTime.date;
            headPhotoUrl = childTime.user.headphotourl;
        }
        path = getIntent().getStringExtra("path");
        if (TextUtils.isEmpty(path)) {
            index = 0;
        } else {
            // The last matching record wins, and no match leaves index at 0; for example, records
            // A, B, A with path A start on index 2.
            for (int i = 0; i < timerecords.size(); i++) {
                if (timerecords.get(i).data.equals(path)) {
                    index = i;
                }
            }
        }
        pager.setOnPageChangeListener(this);
        list = new ArrayList<View>();
        inflater = LayoutInflater.from(this);
        // Every page view is inflated up front, one per record, so the pager never recycles them.
        for (int i = 0; i < timerecords.size(); i++) {
            item = inflater.inflate(R.layout.activity_picture_message_item, null);
            list.add(item);
        }
        myAdapter = new MyAdapter(list);
        myAdapter.addData(timerecords);
        pager.setAdapter(myAdapter);
        // The pager is moved first, then that page's details are fetched; the label is 1-based, so
        // index 2 of 5 shows "3/5".
        pager.setCurrentItem(index);
        GetPhoto1(index);
        page.setText((index+1)+"/"+timerecords.size());
    }

    @Override
    public void onClick(View v) {
        // The last two cases handle views inside the popup window, so they rely on addPopWindow
        // having been created by the more case.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_like:
                PhotoZan(index);
                break;
            case R.id.more:
                addPopWindow = new AddPopWindow(this);
                // The edit entry is shown only when the screen was opened with a ChildTime whose
                // user is the signed-in user.
                if (childTime == null || childTime.user.userid != SuperApp.getTokenUser().user.userid) {
                    addPopWindow.addTaskLayout.setVisibility(View.GONE);
                }
                addPopWindow.showPopupWindow(more);
                break;
            case R.id.iv_fabiao:
                AddComment();
                break;
            case R.id.add_task_layout:
                addPopWindow.dismiss();
                Intent intent = new Intent(this, EditorActivity.class);
                // The current record and its tagged children go to the edit screen; remindPeoples
                // is still null if GetPhoto1 has not answered yet.
                intent.putExtra("timeRecord", timerecords.get(index));
                intent.putParcelableArrayListExtra("remindPeoples", remindPeoples);
                startActivity(intent);
                break;
            case R.id.team_member_layout:
                addPopWindow.dismiss();
                // The shown photo is copied from the image cache into the device's pictures folder.
                File photo = ImageLoader.getInstance().getDiskCache().get(timerecords.get(index).data);
                File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                if (photo != null && (pictures.isDirectory() || pictures.mkdirs())) {
                    try {
                        InputStream in = new FileInputStream(photo);
                        // The copy is named after the cache file with ".jpg" appended.
                        OutputStream out = new FileOutputStream(new File(pictures, photo.getName() + ".jpg"));
                        IoUtils.copyStream(in, out, null);
                        in.close();
                        out.close();
                        ToastUtils.showError("保存成功");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Besides pager swipes, onEventMainThread calls this after a deletion to resync index,
        // details and label.
        index = position;
        GetPhoto1(index);
        page.setText((index+1)+"/"+timerecords.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any non-empty text enables submit with the active icon; clearing the box disables it
        // again.
        if (s.length() > 0) {
            iv_fabiao.setImageResource(R.drawable.photoup_com_submit);
            iv_fabiao.setClickable(true);
        } else {
            iv_fabiao.setClickable(false);
            iv_fabiao.setImageResource(R.drawable.photoup_com_submit_inactive);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Pages come from mList while the count comes from PhotoAll, the shared timerecords list.
     */
    private class MyAdapter extends PagerAdapter {
        private List<View> mList;
        private ArrayList<TimeRecord> PhotoAll;

        /**
         * Removes one record and refreshes the pager; removing the only record also closes the
         * screen.
         */
        public void delPhoto(int pos) {
            if (PhotoAll.size() > 1) {
                PhotoAll.remove(pos);
                notifyDataSetChanged();
            } else {
                PhotoAll.remove(pos);
                notifyDataSetChanged();
                finish();
            }

        }

        public MyAdapter(List<View> list) {
            mList = list;
        }

        public void addData(ArrayList<TimeRecord> combinePhoto) {
            this.PhotoAll = combinePhoto;
        }

        @Override
        public int getCount() {
            return PhotoAll.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is removed by position from mList, matching how instantiateItem added it.
            container.removeView(mList.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every notifyDataSetChanged rebuild all pages, which re-runs both
            // page requests; this is how a new comment appears after AddComment.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Looks up the page's widgets, starts the comment and detail requests that fill them
            // later, then attaches the view and returns it as its own key for isViewFromObject.
            View view = mList.get(position);
            iv_round = (CircleImageView) view.findViewById(R.id.iv_round);
            iv_photo = (PhotoView) view.findViewById(R.id.iv_photo);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_describe = (TextView) view.findViewById(R.id.tv_describe);
            myChild_group = (HorizontalListView) view.findViewById(R.id.myChild_group);
            listview = (FullListView) view.findViewById(R.id.listview);
            GetCommentList(listview, position);
            GetPhoto(myChild_group, tv_time, tv_describe, iv_round, iv_photo, position);
            container.addView(mList.get(position));
            return mList.get(position);
        }
    }

    /**
     * Posts a like toggle for the record at the given position; the server answer decides whether
     * it counted as like or unlike.
     */
    private void PhotoZan(final int position) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Config.PhotoZan, createSignUpReqSuccessListener(), createReqErrorListener()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("token", SuperApp.getTokenUser().token);
                map.put("photoid", "" + timerecords.get(position).recordId);
                return map;
            }
        };
        // A 7500 ms timeout with zero retries, so the multiplier has no effect; the other requests
        // use the same policy.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(7500, 0, 1f));
        QuackVolley.getRequestQueue().add(stringRequest);
    }

    private Response.Listener<String> createSignUpReqSuccessListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                MsgData msgData = MsgData.fromJson(response);
                // Only the exact success message counts as +1; any other OK answer counts as -1.
                // GetPhoto1 then re-reads the like state to set the icon.
                if (msgData.isOk()) {
                    if(msgData.message.equals("点赞成功！")){
                        likeCount=likeCount+1;
                    }else{
                        likeCount=likeCount-1;
                    }
                    Log.i("AAA",response);
                    GetPhoto1(index);
                }
            }
        };
    }

    private void GetCommentList(final ListView mListView, final int position) {
        // The listener gets this page's list view, so the answer fills the page that asked even if
        // the widget fields have moved on.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Config.GetCommentList, createSignUpReqSuccessListener(mListView, position), createReqErrorListener()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("token", SuperApp.getTokenUser().token);
                map.put("recordid", "" + timerecords.get(position).recordId);
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(7500, 0, 1f));
        QuackVolley.getRequestQueue().add(stringRequest);
    }

    private Response.Listener<String> createSignUpReqSuccessListener(final ListView mListView, final int position) {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                MsgData<CommentList> msgData = MsgData.fromJson(response, CommentList.class);
                if (msgData.isDataOk()) {
                    // A new adapter per answer replaces the list's previous contents rather than
                    // adding to them.
                    commentsAdapter = new CommentsAdapter(PictureMessageActivity.this);
                    commentsAdapter.addList(msgData.data.listinfo);
                    mListView.setAdapter(commentsAdapter);
                } else {
                    ToastUtils.showToast(PictureMessageActivity.this, msgData.message);
                }
            }
        };
    }

    /**
     * Volley calls getParams when it builds the body, so the record and text are read then, not at
     * the moment of the click.
     */
    private void AddComment() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Config.AddComment, createSignUpReqSuccessListener1(), createReqErrorListener()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("token", SuperApp.getTokenUser().token);
                map.put("recordid", "" + timerecords.get(index).recordId);
                map.put("content", et_liuyan.getText().toString());
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(7500, 0, 1f));
        QuackVolley.getRequestQueue().add(stringRequest);
    }

    private Response.Listener<String> createSignUpReqSuccessListener1() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                MsgData<Comments> msgData = MsgData.fromJson(response, Comments.class);
                if (msgData.isOk()) {
                    // Rebuilding the pages reloads their comment lists, and hideKeyboard clears
                    // the box, which disables submit through onTextChanged.
                    myAdapter.notifyDataSetChanged();
                    hideKeyboard(et_liuyan);
                    ToastUtils.showToast(PictureMessageActivity.this, msgData.message);
                }
            }
        };
    }

    protected void hideKeyboard(EditText et_content) {
        // Clearing the text first lets onTextChanged switch submit back to inactive before the
        // keyboard is hidden.
        et_content.setText("");
        // 隐藏软键盘
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(et_content.getWindowToken(), 0);

    }

    /**
     * Uses the same endpoint as GetPhoto, but the answer updates activity-wide state and the like
     * icon rather than a page's widgets.
     */
    private void GetPhoto1(final int index) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Config.GetPhoto, createSignUpReqSuccessListener3(index), createReqErrorListener()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("token", SuperApp.getTokenUser().token);
                map.put("photoid", "" + timerecords.get(index).recordId);
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(7500, 0, 1f));
        QuackVolley.getRequestQueue().add(stringRequest);
    }

    private Response.Listener<String> createSignUpReqSuccessListener3(final int index) {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                MsgData<PhotoDetil> msgData = MsgData.fromJson(response, PhotoDetil.class);
                if (msgData.isDataOk()) {
                    // The detail is kept, and its description is copied into the record so the
                    // edit screen receives the current text.
                    photoDetil = msgData.data;
                    if (photoDetil.photoinfo != null) {
                        timerecords.get(index).dataDesc = photoDetil.photoinfo.photodesc;
                    }
                    remindPeoples = toRemindPeoples(photoDetil);
                    // A photozantype of 0 shows the not-liked icon; any other value shows the
                    // liked one.
                    if (photoDetil.photozantype == 0) {
                        tv_like.setImageResource(R.drawable.photoupicon_like);
                    } else {
                        tv_like.setImageResource(R.drawable.photoupicon_liked);
                    }
                }

            }
        };
    }

    /**
     * Fills one page's widgets, which are passed in so that later page builds overwriting the
     * widget fields do not redirect this answer.
     */
    private void GetPhoto(HorizontalListView myChild_group, TextView tv_time, TextView tv_describe, ImageView iv_round, ImageView ivPhoto, final int index) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Config.GetPhoto, createSignUpReqSuccessListener2(myChild_group, tv_time, tv_describe, iv_round, ivPhoto, index), createReqErrorListener()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> map = new HashMap<>();
                map.put("token", SuperApp.getTokenUser().token);
                map.put("photoid", "" + timerecords.get(index).recordId);
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(7500, 0, 1f));
        QuackVolley.getRequestQueue().add(stringRequest);
    }

    private Response.Listener<String> createSignUpReqSuccessListener2(final HorizontalListView myChild_group, final TextView tv_time, final TextView tv_describe, final ImageView iv_round, final ImageView ivPhoto, final int index) {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                MsgData<PhotoDetil> msgData = MsgData.fromJson(response, PhotoDetil.class);
                if (msgData.isDataOk()) {
                    PhotoDetil photoDetil = msgData.data;
                    // Each part of the page is filled only when the answer carries it; the
                    // description row is hidden when there is no text.
                    if (photoDetil.photoinfo != null && !TextUtils.isEmpty(photoDetil.photoinfo.photourl)) {
                        ImageLoader.getInstance().displayImage(photoDetil.photoinfo.photourl, ivPhoto, PhotoUtil.getHeadImageOptions());
                    }
                    if (photoDetil.userinfo != null && !TextUtils.isEmpty(photoDetil.userinfo.headphotourl)) {
                        ImageLoader.getInstance().displayImage(photoDetil.userinfo.headphotourl, iv_round, PhotoUtil.getHeadImageOptions());
                    }
                    if (photoDetil.photoinfo != null) {
                        tv_time.setText(TimeUtils.getBirthTime(photoDetil.photoinfo.shootingtime));
                    }
                    if (photoDetil.photoinfo != null && !TextUtils.isEmpty(photoDetil.photoinfo.photodesc)) {
                        tv_describe.setVisibility(View.VISIBLE);
                        tv_describe.setText(photoDetil.photoinfo.photodesc);
                    } else {
                        tv_describe.setVisibility(View.GONE);
                    }
                    remindAdapter = new RemindAdapter(PictureMessageActivity.this);
                    remindAdapter.addAll(toRemindPeoples(photoDetil));
                    myChild_group.setAdapter(remindAdapter);

                }
            }
        };
    }

    /**
     * The children tagged on a photo, each marked chosen, as the tag picker and its strip take them.
     */
    private static ArrayList<RemindPeople> toRemindPeoples(PhotoDetil photoDetil) {
        ArrayList<RemindPeople> remindPeoples = new ArrayList<>();
        // flag is set on the ChildInfo objects inside the response itself, so the detail object is
        // changed as well.
        for (ChildInfo childInfo : photoDetil.childs) {
            RemindPeople remindPeople = new RemindPeople();
            childInfo.flag = true;
            remindPeople.childInfo = childInfo;
            remindPeoples.add(remindPeople);
        }
        return remindPeoples;
    }

    /**
     * Any String posted on the event bus removes the current record. For example, deleting index 2
     * of 3 leaves 2 records; the pager clamps item 2 to 1, and onPageSelected then sets index to 1
     * and the label to "2/2".
     */
    public void onEventMainThread(String msg) {
        timerecords.remove(index);
        if (timerecords.isEmpty()) {
            finish();
        } else {
            myAdapter.addData(timerecords);
            myAdapter.notifyDataSetChanged();
            pager.setCurrentItem(index);
            onPageSelected(pager.getCurrentItem());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onCreate, so the destroyed screen gets no further
        // events.
        EventBus.getDefault().unregister(this);
    }
}
