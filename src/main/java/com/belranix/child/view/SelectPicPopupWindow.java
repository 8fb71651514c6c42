/*
 * Activity shown as a popup that adds photos to a child's archive. The picker path decodes up to
 * three images, uploads each as a multipart POST from a background thread, and once every upload
 * has succeeded saves the returned record ids to the archive; the other button takes record ids
 * back from SelectedPicturesActivity and saves them at once. Progress is posted on EventBus as a
 * DeliveryParameter whose number is the count of finished uploads.
 */
package com.belranix.child.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.belranix.child.Config;
import com.belranix.child.R;
import com.belranix.child.activity.BaseActivity;
import com.belranix.child.activity.SuperApp;
import com.belranix.child.activity.baby.SelectedPicturesActivity;
import com.belranix.child.model.ArchiveData;
import com.belranix.child.model.DeliveryParameter;
import com.belranix.child.model.FileModel;
import com.belranix.child.model.MsgData;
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

public class SelectPicPopupWindow extends BaseActivity implements View.OnClickListener{

    private TextView btn_take_photo, btn_pick_photo;
    private LinearLayout layout;
    /**
     * Comes from the launching Intent's fileModel extra; its childId and archiveId are read on
     * both paths, so the extra is required.
     */
    private FileModel fileModel;
    private ArrayList<Bitmap> bitmaps;
    private DeliveryParameter deliveryParameter;
    private ArchiveData archiveData;
    /**
     * Successful uploads so far; compared with bitmaps.size() to detect the last one, then reset
     * to 0.
     */
    private int count = 0;
    private MsgData<ReturnMessage> msgData;
    /**
     * Read once when the upload thread starts; cleared after the final upload and copied to
     * SuperApp.flag.
     */
    private boolean _run = true;

    // uploads every selected bitmap off the UI thread
    Thread t = new Thread(){
        @Override
        public void run() {
            super.run();
            if (_run){
                for (Bitmap bitmap : bitmaps) {
                    upload(bitmap);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_dialog1);
        fileModel = this.getIntent().getParcelableExtra("fileModel");
        btn_take_photo = (TextView) findViewById(R.id.btn_take_photo);
        btn_pick_photo = (TextView) findViewById(R.id.btn_pick_photo);
        layout = (LinearLayout) findViewById(R.id.pop_layout);
        // Clicks inside the panel show a hint toast instead of closing, since only touches outside
        // should dismiss it.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(),"提示：点击窗口外部关闭窗口！", Toast.LENGTH_SHORT).show();
            }
        });
        btn_pick_photo.setOnClickListener(this);
        btn_take_photo.setOnClickListener(this);
        bitmaps = new ArrayList<>();
        archiveData = new ArchiveData();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches not consumed by the panel or its buttons reach the Activity here and close it.
        this.finish();
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_take_photo:
                    Intent intent1 = new Intent(this, SelectedPicturesActivity.class);
                    intent1.putExtra("childid", "" + fileModel.childId);
                    startActivityForResult(intent1, 25);
                    break;
            case R.id.btn_pick_photo:
                    PhotoPickerIntent intent = new PhotoPickerIntent(this);
                    // At most three photos plus a camera tile; 22 tags the result handled in
                    // onActivityResult.
                    intent.setPhotoCount(3);
                    intent.setShowCamera(true);
                    startActivityForResult(intent, 22);
                    break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 22:
                if (data != null){
                    List<String> photos =  data.getStringArrayListExtra("SELECTED_PHOTOS");
                    for (String str: photos){
                        // Each selected path is decoded through BitmapUtil2 with 480 and 800 as
                        // bounds.
                        Bitmap bitmap = BitmapUtil2.getBitmapFromFile(str, 480, 800);
                        bitmaps.add(bitmap);
                    }
                    // Carries the photo count as a string; number is later set to the running
                    // success count before each post.
                    deliveryParameter = new DeliveryParameter("2",""+bitmaps.size());
                    // Uploads go on after finish() below, because the requests sit in the shared
                    // Volley queue.
                    t.start();
                }
                break;
            case 25:
                if (data != null){
                    // These ids go straight into the archive save with record type 1, without any
                    // upload.
                    List<Long> recordids = (List<Long>) data.getSerializableExtra(("recordids"));
                    archiveData.recordtype = 1;
                    archiveData.recordids.addAll(recordids);
                    savechildarchive(archiveData);
                }
                break;
            default:
                break;
        }
        finish();
    }


    /**
     * Sends one bitmap as a multipart POST to Config.upload with the user token, filetype "2" and
     * the image bytes as filedata; the response goes to the listener from
     * createSignUpReqSuccessListener.
     */
    private void upload(Bitmap bitmap){
        MultipartRequest1 multiPartRequest = new MultipartRequest1(Request.Method.POST, Config.upload,
          createSignUpReqSuccessListener(), createReqErrorListener());

        MultipartEntity multiPartEntity = multiPartRequest.getMultiPartEntity();

        multiPartEntity.addStringPart("token", SuperApp.getTokenUser().token);
        multiPartEntity.addStringPart("filetype", "2");
        multiPartEntity.addBinaryPart("filedata", Utils.Bitmap2Bytes(bitmap));

        // 7500 ms timeout and no retries.
        multiPartRequest.setRetryPolicy(new DefaultRetryPolicy(7500, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        QuackVolley.getRequestQueue().add(multiPartRequest);
    }

    private Response.Listener<String> createSignUpReqSuccessListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Volley delivers this on the main thread, so count and archiveData are only
                // changed there.
                msgData = MsgData.fromJson(response,ReturnMessage.class);
                if (msgData.isDataOk()){
                    archiveData.recordtype = 1;
                    archiveData.recordids.add(msgData.data.recordid);
                    count++;
                    deliveryParameter.number = count;
                    EventBus.getDefault().post(deliveryParameter);
                    // With three photos the third success makes count 3, equal to bitmaps.size(),
                    // and triggers the one archive save; an upload that fails or returns a non-ok
                    // body never increments count, so the save then does not happen.
                    if (count == bitmaps.size()){
                        _run = false;
                        SuperApp.flag = _run;
                        count = 0;
                        savechildarchive(archiveData);
                    }

                }
            }
        };
    }

    private void savechildarchive(ArchiveData archivedata1){
        List<ArchiveData> archivedatas= new ArrayList<>();
        archivedatas.add(archivedata1);
        // JsonUtil.params supplies the base fields; the child and archive ids come from fileModel,
        // and the archive list holds the single entry.
        RequestParam requestParam = JsonUtil.params(this);
        requestParam.childId=""+fileModel.childId;
        requestParam.archiveid = fileModel.archiveId;
        requestParam.archivedatas = archivedatas;
        JsonStringRequest jsonStringRequest = new JsonStringRequest(Request.Method.POST, Config.savechildarchive, JsonUtil.bodyData(requestParam), createSignUpReqSuccessListener1(), createReqErrorListener());

        jsonStringRequest.setRetryPolicy(new DefaultRetryPolicy(7500, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        QuackVolley.getRequestQueue().add(jsonStringRequest);
    }

    private Response.Listener<String> createSignUpReqSuccessListener1() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                MsgData msgData = MsgData.fromJson(response);
                // Only an ok response shows the server message; other responses show nothing.
                if (msgData.isOk() ){
                    ToastUtils.showToast(SelectPicPopupWindow.this, msgData.message);
                }
            }
        };
    }
}
