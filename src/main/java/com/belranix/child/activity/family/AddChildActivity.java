/*
 * Lets a parent add a child or, when a ChildInfo arrives in the Intent, edit that child. Picking a
 * photo uploads it at once and keeps the server reply in msgData. Pressing finish then posts the
 * name, nickname, birthday, sex, role and the uploaded photo path to the add or modify endpoint.
 * The birthday comes from a bottom dialog with a DatePicker, and the role comes from
 * SelectinActivity's result. A successful save posts refresh events over EventBus and closes the
 * screen.
 */
package com.belranix.child.activity.family;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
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
import com.belranix.child.event.RefreshChildCollectionEvent;
import com.belranix.child.event.RefreshMainTabEvent;
import com.belranix.child.model.ChildInfo;
import com.belranix.child.model.MsgData;
import com.belranix.child.model.ReturnMessage;
import com.belranix.child.tools.BitmapUtil2;
import com.belranix.child.tools.MultipartEntity;
import com.belranix.child.tools.MultipartRequest1;
import com.belranix.child.tools.PhotoUtil;
import com.belranix.child.tools.QuackVolley;
import com.belranix.child.tools.ToastUtils;
import com.belranix.child.tools.Utils;
import com.belranix.child.view.EditLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.iwf.photopicker.utils.PhotoPickerIntent;

/**
 * 功能简述：添加孩子
 */
public class AddChildActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.userIcon)
    CircleImageView userIcon;
    @Bind(R.id.et_name)
    EditLayout et_name;
    @Bind(R.id.et_nick)
    EditLayout et_nick;
    @Bind(R.id.et_birthday)
    TextView et_birthday;
    @Bind(R.id.radioGroup)
    RadioGroup radioGroup;
    @Bind(R.id.rb_boy)
    RadioButton rb_boy;
    @Bind(R.id.rb_girl)
    RadioButton rb_girl;
    @Bind(R.id.me_Call)
    RelativeLayout me_Call;
    @Bind(R.id.call)
    TextView call;
    @Bind(R.id.tv_finish)
    TextView tv_finish;
    /**
     * Holds the parsed reply of the last photo upload; addchild reads it both to decide whether a
     * photo is required and to send its data.path.
     */
    private MsgData<ReturnMessage> msgData;
    /**
     * Defaults to "1", the same value the boy branch of the radio listener sets, so a child added
     * without touching the radio group is sent as "1".
     */
    private String sex = "1";
    /**
     * The role sent when the parent never opens the role picker; it is replaced by the "FromB"
     * extra of that picker's result.
     */
    private String myrole="1";
    /**
     * Non-null only in edit mode, where it switches the title and button text, hides the role row
     * and selects the modify endpoint.
     */
    private ChildInfo childInfo;
    private String date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_child);
        ButterKnife.bind(this);
        initBar();
        userIcon.setOnClickListener(this);
        tv_finish.setOnClickListener(this);
        me_Call.setOnClickListener(this);
        et_birthday.setOnClickListener(this);
        // Only two states are kept: the rb_boy id gives "1", and any other checked id gives "2".
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_boy) {
                    sex = "1";
                } else {
                    sex = "2";
                }
            }
        });
        /*----------------------------------修改-----------------------------*/
        childInfo = getIntent().getParcelableExtra("childInfo");
        // In edit mode the fields are filled from the passed child. A sex of 1 checks the boy
        // button and any other value checks the girl button, which fires the listener above so sex
        // matches.
        if (childInfo != null) {
            et_name.setEdit(childInfo.name);
            et_nick.setEdit(childInfo.petname);
            et_birthday.setText(childInfo.birthday);
            if (childInfo.sex == 1) {
                rb_boy.setChecked(true);
            } else {
                rb_girl.setChecked(true);
            }
            me_Call.setVisibility(View.GONE);

            tv_finish.setText("修改");


            bar.setBarTitle("修改孩子信息");
            //头像加载
            ImageLoader.getInstance().displayImage(childInfo.headphotourl, userIcon, PhotoUtil.getHeadImageOptions());
        } else {
            bar.setBarTitle("添加孩子!");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.userIcon:
                // Asks for one photo under request code 22, the code onActivityResult checks for
                // the picker's result.
                selectPhoto(1, 22);
                break;
            case R.id.et_birthday:
                showShareDialog();
                break;
            case R.id.me_Call:
                Intent intent = new Intent(this, SelectinActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.tv_finish:
                // The childid is turned into a string only in edit mode; adding passes null, which
                // getParams skips.
                if (childInfo != null) {
                    addchild(Config.modifychild, childInfo.childid + "");
                } else {
                    addchild(Config.addchild, null);
                }
                break;
        }
    }

    /**
     * 选择照片
     */
    private void selectPhoto(int num, int from) {
        PhotoPickerIntent intent = new PhotoPickerIntent(this);
        intent.setPhotoCount(num);

        intent.setShowCamera(true);
        startActivityForResult(intent, from);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //相册
        ArrayList<String> photos = null;
        if (requestCode == 22) {

            // The picker returns its selection as a string list under "SELECTED_PHOTOS", and only
            // the first path is used.
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            if (photos != null && !photos.isEmpty()) {
                Bitmap b = null;
                try {
                    ExifInterface exif = new ExifInterface(photos.get(0));
                    String s = exif.getAttribute(ExifInterface.TAG_DATETIME);
                    // The first photo is decoded with the arguments 240 and 320 and shown in the
                    // avatar view; this same bitmap is the one turned into bytes and uploaded.
                    b = BitmapUtil2.getBitmapFromFile(photos.get(0), 240, 320);
                    userIcon.setImageBitmap(b);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The upload starts right after picking, not on finish; its reply goes to
                // createSignUpReqSuccessListener, which fills msgData.
                MultipartRequest1 multipartRequest = new MultipartRequest1(Request.Method.POST, Config.upload, createSignUpReqSuccessListener(), createReqErrorListener());
                MultipartEntity entity = multipartRequest.getMultiPartEntity();
                entity.addStringPart("token", SuperApp.getTokenUser().token);
                entity.addStringPart("filetype", "1");
                entity.addBinaryPart("filedata", Utils.Bitmap2Bytes(b));


                // A 7500 ms timeout, zero retries and a backoff multiplier of 1.0 mean a slow
                // upload fails once after about 7.5 seconds instead of being sent again.
                multipartRequest.setRetryPolicy(new DefaultRetryPolicy(7500, 0, 1.0f));
                QuackVolley.getRequestQueue().add(multipartRequest);
            }
        } else {
            // Any other request code, including 0 from the role row, lands here: the result bundle
            // supplies the text shown in the row under "memberrole" and the value sent to the
            // server under "FromB".
            if (data != null) {
                Bundle bundle = data.getExtras();
                call.setText(bundle.getString("memberrole"));
                myrole = bundle.getString("FromB");
            }
        }
    }

    /**
     * 正确的请求的处理方法
     */
    private Response.Listener<String> createSignUpReqSuccessListener() {

        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // What matters here is storing the parsed reply; addchild later tests
                // msgData.isDataOk() and reads msgData.data.path.
                msgData = MsgData.fromJson(response, ReturnMessage.class);
                if (msgData.isDataOk()) {
                }
            }
        };
    }

    /**
     * 添加或修改孩子
     */
    private void addchild(String url, final String childid) {
        // A photo is required only when adding: with no successful upload and no childInfo, a
        // toast asks for a photo and nothing is sent. In edit mode the request goes ahead, and
        // headphotourl is left out when there is no upload reply.
        if (msgData == null || !msgData.isDataOk()) {
            if (childInfo == null) {

                ToastUtils.showToast(this, "请选择头像");
                return;
            }
        }
        // Name and nickname are trimmed, so a name of only spaces counts as empty; the nickname
        // may stay empty, and the birthday is taken as shown by the date dialog.
        final String name = et_name.getEditText().getText().toString().trim();
        final String nick = et_nick.getEditText().getText().toString().trim();
        final String birthday = et_birthday.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(this, "请填写姓名");
            return;
        }
        if (TextUtils.isEmpty(birthday)) {
            ToastUtils.showToast(this, "请填写生日");
            return;
        }
        // Volley calls getParams when it builds the body. Token, msgData, sex and myrole are read
        // at that point, while name, nickname and birthday were fixed when addchild ran.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, createSignUpReqSuccessListener1(), createReqErrorListener()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("token", SuperApp.getTokenUser().token);
                // childid is added only for a modify request; when adding it is null, and
                // TextUtils.isEmpty skips it.
                if(!TextUtils.isEmpty(childid)){
                    params.put("childid", childid);
                }
                if (msgData != null) {
                    params.put("headphotourl", msgData.data.path);
                }
                params.put("name", name);
                params.put("pename", nick);
                params.put("birthday", birthday);
                params.put("sex", sex);
                params.put("myrole", myrole);


                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(7500, 0, 1.0f));
        QuackVolley.getRequestQueue().add(stringRequest);
    }


    /**
     * 正确的请求的处理方法
     */
    private Response.Listener<String> createSignUpReqSuccessListener1() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                MsgData<String> msgData = MsgData.fromJson(response);
                // When isOk is false the response is ignored. On success the server message is
                // shown, main tabs 2 and 3 are told to refresh, and in edit mode the child's
                // collection is refreshed by id before the screen closes.
                if (msgData.isOk()) {
                    ToastUtils.showToast(AddChildActivity.this, msgData.message);
                    EventBus.getDefault().post(new RefreshMainTabEvent(2));
                    EventBus.getDefault().post(new RefreshMainTabEvent(3));
                    if (childInfo != null) {
                        EventBus.getDefault().post(new RefreshChildCollectionEvent(childInfo.childid));
                    }
                    finish();
                }


            }
        };
    }

    private void showShareDialog() {
        final View view = LayoutInflater.from(this).inflate(R.layout.date_selecr, null);
        TextView tv_finish = (TextView) view.findViewById(R.id.tv_finish);
        final DatePicker datePicker = (DatePicker) view.findViewById(R.id.datePicker);
        final Dialog dialog = new Dialog(this, R.style.common_dialog);
        dialog.setContentView(view);


        dialog.show();

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_finish:
                        // DatePicker months are zero-based, so 1 is added: picking 5 March 2015
                        // gives month 2 and the date "2015-3-5", with no zero padding.
                        int mm = datePicker.getMonth() + 1;
                        date = datePicker.getYear() + "-" + mm + "-" + datePicker.getDayOfMonth();
                        // The string is shown only when Utils.getCountDays returns true; otherwise
                        // a toast says the birth date can't be ahead. The date field is assigned
                        // in both cases.
                        boolean countDays = Utils.getCountDays(date);
                        if (countDays) {
                            et_birthday.setText(date);
                        } else {
                            ToastUtils.showToast(AddChildActivity.this, "出生日期不能超前！");
                        }

                        break;
                }
                // This runs after the switch, so the dialog closes on every click, whether or not
                // the date was accepted.
                dialog.dismiss();
            }
        };
        tv_finish.setOnClickListener(listener);

        Window window = dialog.getWindow();
        // Zero padding on the decor view removes the dialog's default inner gap, so with
        // MATCH_PARENT width and BOTTOM gravity the dialog spans the screen width at the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);//设置内部view左右上下边距，默认dialog内部有空隙
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;

        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
    }

}
