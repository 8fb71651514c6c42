/*
 * Collects photos for a child, lets the user choose who to remind and add a description, then
 * uploads every photo and saves them together as one record. onCreate decodes the launch photos
 * into a grid, and onActivityResult appends photos or replaces the reminder choice. The upload tap
 * posts a DeliveryParameter progress event, starts uploadThread and closes the screen. The thread
 * queues one multipart Volley request per bitmap, and each successful response records a photo id,
 * bumps count and reposts progress. When count reaches the number of bitmaps, savechildphoto posts
 * the ids, child ids, user ids and description to the child or class endpoint.
 */
package com.belranix.child.activity.baby;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.belranix.child.Config;
import com.belranix.child.R;
import com.belranix.child.activity.BaseActivity;
import com.belranix.child.activity.SuperApp;
import com.belranix.child.adapter.UpLoadAdapter;
import com.belranix.child.event.RefreshClassListEvent;
import com.belranix.child.event.RefreshRecordEvent;
import com.belranix.child.event.RefreshTimeMachineEvent;
import com.belranix.child.model.ChildInfo;
import com.belranix.child.model.Childs;
import com.belranix.child.model.DeliveryParameter;
import com.belranix.child.model.MsgData;
import com.belranix.child.model.RemindPeople;
import com.belranix.child.model.RequestParam;
import com.belranix.child.model.ReturnMessage;
import com.belranix.child.tools.BitmapUtil2;
import com.belranix.child.tools.JsonStringRequest;
import com.belranix.child.tools.JsonUtil;
import com.belranix.child.tools.MultipartEntity;
import com.belranix.child.tools.MultipartRequest1;
import com.belranix.child.tools.QuackVolley;
import com.belranix.child.tools.ToastUtils;
import com.belranix.child.tools.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.utils.PhotoPickerIntent;

public class UploadPhotosActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.iv_return)
    TextView iv_return;

    @Bind(R.id.remind)
    ImageView remind;

    @Bind(R.id.description)
    ImageView description;

    @Bind(R.id.et_description)
    EditText et_description;

    @Bind(R.id.upload)
    ImageView upload;

    @Bind(R.id.reminder)
    TextView reminder;

    @Bind(R.id.upload_photos)
    GridView upload_photos;

    @Bind(R.id.add_photo)
    TextView add_photo;

    UpLoadAdapter upLoadAdapter;

    /**
     * Decoded photos in upload order; its size is the total that count must reach before the
     * record is saved.
     */
    ArrayList<Bitmap> bitmaps;

    /**
     * Successful uploads so far, posted as progress and reset to 0 once the last photo succeeds.
     */
    private int count = 0;

    /**
     * True until every photo has uploaded, and copied into SuperApp.flag when the upload starts
     * and when it ends.
     */
    private boolean _run = true;

    /**
     * Record ids from successful uploads, in the order responses arrive rather than bitmap order.
     */
    private List<Long> photoids = new ArrayList<>();
    private List<Integer> childids = new ArrayList<>();
    /**
     * Stays null until a reminder choice comes back from RemindObjectActivity, and is sent as is
     * in the save request.
     */
    private List<Integer> userids;
    ChildInfo childInfo;
    ArrayList<String> photos;
    String bitmapPath;
    Childs childs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_photos);
        ButterKnife.bind(this);

        iv_return.setOnClickListener(this);
        remind.setOnClickListener(this);
        description.setOnClickListener(this);
        upload.setOnClickListener(this);
        add_photo.setOnClickListener(this);
        bitmaps = new ArrayList<>();
        childs = getIntent().getParcelableExtra("child");
        childInfo = getIntent().getParcelableExtra("ChildInfo");
        // A Childs extra takes precedence over a direct ChildInfo extra.
        if (childs != null) childInfo = childs.child;
        photos = getIntent().getStringArrayListExtra("photos");
        bitmapPath = getIntent().getStringExtra("bitmap");
        // Without a "photos" list, the single "bitmap" path is decoded instead. A non-null
        // bitmapPath also makes add_photo open the camera rather than the picker.
        if (photos != null) {
            for (String photo : photos) {
                bitmaps.add(BitmapUtil2.getBitmapFromFile(photo, 480, 800));
            }
        } else {
            bitmaps.add(BitmapUtil2.getBitmapFromFile(bitmapPath, 480, 800));
        }
        upLoadAdapter = new UpLoadAdapter(this);
        upLoadAdapter.addList(bitmaps);
        upload_photos.setAdapter(upLoadAdapter);

        reminder.setText(childInfo.name);
        // Seeds the reminder targets with this child, so the save names it even if the reminder
        // screen is never opened.
        childids.add((int) childInfo.childid);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.remind:
                Intent intent = new Intent(this, RemindObjectActivity.class);
                // The current selection is passed so the reminder screen can start from it;
                // userids is left out while none have been chosen.
                if (userids != null && !userids.isEmpty()) intent.putIntegerArrayListExtra("userids", (ArrayList<Integer>) userids);
                intent.putIntegerArrayListExtra("childids", (ArrayList<Integer>) childids);
                startActivityForResult(intent, 20);
                break;
            case R.id.description:
                et_description.setVisibility(View.VISIBLE);
                break;
            case R.id.upload:
                // A second tap before the screen closes would start the upload thread again.
                if (isFinishing()) {
                    break;
                }
                SuperApp.flag = _run;
                // Progress event holding "2" and the total as a string; with 3 photos it is ("2",
                // "3"), and number then goes 0, 1, 2, 3 as uploads succeed.
                deliveryParameter = new DeliveryParameter("2", "" + bitmaps.size());
                deliveryParameter.number = count;
                EventBus.getDefault().post(deliveryParameter);
                uploadThread.start();
                // The screen closes at once, but the thread and the Volley callbacks keep using
                // this instance's fields until the save completes.
                finish();
                break;
            case R.id.add_photo:
                // Started with a list of picked paths, the screen opens the picker (up to 9,
                // camera allowed, request 22). Started with one path, it opens the system camera
                // (request 23).
                if (bitmapPath == null) {
                    PhotoPickerIntent photoPickerIntent = new PhotoPickerIntent(this);
                    photoPickerIntent.setPhotoCount(9);
                    photoPickerIntent.setShowCamera(true);
                    startActivityForResult(photoPickerIntent, 22);
                } else {
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(cameraIntent, 23);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 20://选择提醒的对象
                if (data != null) {
                    ArrayList<RemindPeople> remindPeoples = data.getParcelableArrayListExtra("remindPeoples");
                    String name = "";
                    // Both lists are rebuilt from scratch, so a new choice replaces the earlier
                    // one rather than adding to it.
                    childids = new ArrayList<>();
                    userids = new ArrayList<>();
                    for (RemindPeople remindPeople : remindPeoples) {
                        // An entry with memberInfo is a user; any other entry is read as a child,
                        // and only entries with flag set are kept.
                        if (remindPeople.memberInfo != null) {
                            if (remindPeople.memberInfo.flag) {
                                name += remindPeople.memberInfo.membername + ",";
                                userids.add(remindPeople.memberInfo.memberid);
                            }
                        } else {
                            if (remindPeople.childInfo.flag) {
                                name += remindPeople.childInfo.name + ",";
                                childids.add((int) remindPeople.childInfo.childid);
                            }
                        }
                    }
                    // With no child chosen, the screen's own child is added back. That guarantees
                    // at least one name, so the trailing comma can be cut: member A alone gives
                    // "A,Kid," and then "A,Kid".
                    if (childids.isEmpty()) {
                        name += childInfo.name + ",";
                        childids.add((int) childInfo.childid);
                    }
                    reminder.setText(name.substring(0, name.length() - 1));
                }
                break;
            case 22://添加图片
                if (data != null) {
                    ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    for (String photo : photos) {
                        bitmaps.add(BitmapUtil2.getBitmapFromFile(photo, 480, 800));
                    }
                }
                break;
            case 23:
                if (data != null) {
                    // Without an output file, the camera returns a small thumbnail Bitmap in the
                    // "data" extra, and that thumbnail is what gets uploaded.
                    Bitmap bitmap = data.getParcelableExtra("data");
                    if (bitmap != null) {
                        bitmaps.add(bitmap);
                    }
                }
                break;
            default:
                break;
        }
        // Runs for every request code, including cancelled results, handing the whole bitmaps list
        // to the adapter and re-attaching it to the grid.
        upLoadAdapter.addList(bitmaps);
        upload_photos.setAdapter(upLoadAdapter);
    }

    /**
     * A single Thread object is created with the activity, so it can be started only once. It only
     * queues requests; the network work happens inside Volley. _run is checked once, before the
     * loop.
     */
    Thread uploadThread = new Thread() {
        @Override
        public void run() {
            super.run();
            if (_run) {
                for (Bitmap bitmap : bitmaps) {
                    upload(bitmap);
                }
            }
        }
    };

    private MsgData<ReturnMessage> msgData;

    /**
     * Sends one photo as a multipart POST with the user's token, filetype "2" and the bitmap's
     * bytes under "filedata".
     */
    private void upload(Bitmap bitmap) {
        MultipartRequest1 multipartRequest = new MultipartRequest1(Request.Method.POST, Config.upload, createSignUpReqSuccessListener(), createReqErrorListener());
        MultipartEntity entity = multipartRequest.getMultiPartEntity();
        entity.addStringPart("token", SuperApp.getTokenUser().token);
        entity.addStringPart("filetype", "2");
        entity.addBinaryPart("filedata", Utils.Bitmap2Bytes(bitmap));
        // Uses a 7500 ms timeout, 0 retries and a 1.0 backoff multiplier. A photo that fails is
        // not resent, so count stays below bitmaps.size() and savechildphoto is not called.
        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(7500, 0, 1.0f));
        QuackVolley.getRequestQueue().add(multipartRequest);
    }

    private DeliveryParameter deliveryParameter;

    /**
     * A new listener is made per request, but all of them share count, photoids and
     * deliveryParameter through the activity.
     */
    private Response.Listener<String> createSignUpReqSuccessListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                msgData = MsgData.fromJson(response, ReturnMessage.class);
                if (msgData.isDataOk()) {
                    photoids.add(msgData.data.recordid);
                    count++;
                    deliveryParameter.number = count;
                    EventBus.getDefault().post(deliveryParameter);
                    // With 3 bitmaps, the third successful response makes count 3. The flags are
                    // then cleared, count goes back to 0 and the record is saved.
                    if (count == bitmaps.size()) {
                        _run = false;
                        SuperApp.flag = _run;
                        count = 0;
                        savechildphoto();
                    }
                }
            }
        };
    }

    /**
     * Ids and the description go to the child endpoint, or to the class endpoint along with
     * classId when the child has a positive classId.
     */
    private void savechildphoto() {
        String url = Config.savechildphoto;
        if (childInfo != null && childInfo.classId > 0)
            url = Config.SaveClassPhoto;
        Log.i(getLocalClassName(), url);
        RequestParam requestParam = JsonUtil.params(this);
        if (childInfo != null && childInfo.classId > 0) {
            url = Config.SaveClassPhoto;
            requestParam.classId = childInfo.classId;
        }
        requestParam.photoids = photoids;
        requestParam.childids = childids;
        requestParam.userids = userids;
        // The description is read when the last upload succeeds, after the screen has already been
        // finished.
        requestParam.photodesc = et_description.getText().toString();
        JsonStringRequest jsonStringRequest = new JsonStringRequest(Request.Method.POST, url, JsonUtil.bodyData(requestParam), createSignUpReqSuccessListener1(), createReqErrorListener());
        jsonStringRequest.setRetryPolicy(new DefaultRetryPolicy(7500, 0, 1.0f));
        QuackVolley.getRequestQueue().add(jsonStringRequest);
    }

    private Response.Listener<String> createSignUpReqSuccessListener1() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                MsgData<String> msgData = MsgData.fromJson(response);
                // On an ok response, the record refresh is posted only for class uploads. The
                // class-list and time-machine refreshes are always posted, and the server's
                // message is shown.
                if (msgData.isOk()) {
                    if (childInfo != null && childInfo.classId > 0)
                        EventBus.getDefault().post(new RefreshRecordEvent());
                    EventBus.getDefault().post(new RefreshClassListEvent());
                    EventBus.getDefault().post(new RefreshTimeMachineEvent());
                    ToastUtils.showToast(UploadPhotosActivity.this, msgData.message);
                }
            }
        };
    }
}
