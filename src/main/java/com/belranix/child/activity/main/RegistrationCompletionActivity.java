/*
 * Completes a new account's profile after registration. Picking a head photo decodes it, shows it
 * and uploads it at once; a successful upload reply is kept in msgData. Finish requires that
 * stored reply and a name, then posts the token, photo path and name to Config.modifyuser. On
 * success it logs in again with the phone and password from the intent extras, saves the new token
 * user and prefs, and opens MainActivity. The token comes from SuperApp, which RegisterActivity
 * filled before starting this screen.
 */
package com.belranix.child.activity.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.belranix.child.model.MsgData;
import com.belranix.child.model.ReturnMessage;
import com.belranix.child.model.TokenUser;
import com.belranix.child.model.User;
import com.belranix.child.tools.BitmapUtil2;
import com.belranix.child.tools.MultipartEntity;
import com.belranix.child.tools.MultipartRequest1;
import com.belranix.child.tools.QuackVolley;
import com.belranix.child.tools.ToastUtils;
import com.belranix.child.tools.Utils;
import com.belranix.child.view.EditLayout;
import com.pixplicity.easyprefs.library.Prefs;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.iwf.photopicker.utils.PhotoPickerIntent;

public class RegistrationCompletionActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.userIcon)
    CircleImageView userIcon;
    @Bind(R.id.et_name)
    EditLayout et_name;
    @Bind(R.id.tv_finish)
    TextView tv_finish;

    /**
     * Taken from the extras RegisterActivity passes; used only for the login that follows the
     * profile update.
     */
    private  String pwd,phone;
    /**
     * Null until an upload succeeds. modifyUser uses it as the photo check, and the request body
     * reads its path.
     */
    MsgData<ReturnMessage> msgData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_completion);
        ButterKnife.bind(this);
        // Sets up bar, which must exist before setBarTitle.
        initBar();
        bar.setBarTitle("注册成功!");

        userIcon.setOnClickListener(this);
        tv_finish.setOnClickListener(this);
        Intent intent=getIntent();
        pwd=intent.getStringExtra("pwd");
        phone=intent.getStringExtra("phone");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.userIcon:
                // Allows one photo; 22 is the request code onActivityResult matches.
                selectPhoto(1,22);
                break;
            case R.id.tv_finish:
                modifyUser();
                break;
        }
    }

    private void selectPhoto(int max, int code) {
        PhotoPickerIntent intent=new PhotoPickerIntent(this);
        intent.setPhotoCount(max);
        intent.setShowCamera(true);
        startActivityForResult(intent,code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> list=null;
        // Only request code 22 is handled and resultCode is not checked. A cancelled pick gives
        // null data or an empty list, and nothing happens.
        if (requestCode==22) {
            if (data!=null)
                list = data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (list != null && !list.isEmpty()) {
                Bitmap bitmap = null;
                try {
                    ExifInterface exif = new ExifInterface(list.get(0));
                    exif.getAttribute(ExifInterface.TAG_DATETIME);
                    bitmap = BitmapUtil2.getBitmapFromFile(list.get(0), 480, 800);
                    userIcon.setImageBitmap(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                // Every pick starts a new upload through the same listener, so the latest
                // successful upload's path wins.
                MultipartRequest1 request = new MultipartRequest1(Request.Method.POST, Config.upload, createSignUpReqSuccessListener(), createReqErrorListener());
                MultipartEntity entity = request.getMultiPartEntity();
                // Needs SuperApp's token user, set by RegisterActivity's registration listener
                // before this screen opened.
                entity.addStringPart("token", SuperApp.getTokenUser().token);
                entity.addStringPart("filetype",1+"");
                entity.addBinaryPart("filedata", Utils.Bitmap2Bytes(bitmap));
                request.setRetryPolicy(new DefaultRetryPolicy(7500, 0, 1f));
                QuackVolley.getRequestQueue().add(request);
            }
        }
    }

    /**
     * Assigning only on success also means a failed later upload keeps the path from an earlier
     * good one.
     */
    private Response.Listener<String> createSignUpReqSuccessListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Only an upload that gave a path is kept; a failed one leaves the photo unset.
                MsgData<ReturnMessage> reply = MsgData.fromJson(response, ReturnMessage.class);
                if (reply.isDataOk()) {
                    msgData = reply;
                }
            }
        };
    }

    /**
     * The photo check comes before the name check. A name of only spaces is not empty, so it
     * passes.
     */
    private void modifyUser() {
        final String name = et_name.getEditText ().getText().toString();
        if (msgData==null) {
            ToastUtils.showToast(this, "请设置图像");
        }
        else
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(this,"请输入名字");
        }
        else
        {

            StringRequest request = new StringRequest(Request.Method.POST, Config.modifyuser, createSignUpReqSuccessListener1(), createReqErrorListener()) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> map = new HashMap();
                    map.put("token", SuperApp.getTokenUser().token);
                    // The path the upload reply returned, which the server now records as the head
                    // photo.
                    map.put("headphotourl",msgData.data.path);
                    map.put("name", name);
                    return map;
                }
            };
            request.setRetryPolicy(new DefaultRetryPolicy(7500, 0, 1f));
            QuackVolley.getRequestQueue().add(request);
        }

    }

    /**
     * A profile update that returns data triggers a fresh login with the stored phone and
     * password. The login reply's token user replaces the one in SuperApp. It is also saved to
     * prefs with the phone, the raw reply JSON and the token, and then MainActivity opens. If
     * either request fails, the screen stays open.
     */
    private Response.Listener<String> createSignUpReqSuccessListener1() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Local that shadows the msgData field, so the uploaded photo reply is left
                // untouched.
                MsgData<User> msgData = MsgData.fromJson(response, User.class);

                if (msgData.isDataOk()) {
                    StringRequest request =  new
                    StringRequest(Request.Method.POST,Config.login,new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            MsgData<TokenUser> msgData = MsgData.fromJson(response, TokenUser.class);
                            if (msgData.isDataOk()) {
                                ToastUtils.showToast(RegistrationCompletionActivity.this, msgData.message);
                                SuperApp.setTokenUser(msgData.data);
                                Prefs.putString("group_phone", phone);
                                Prefs.putString("group_user_info", response);
                                Prefs.putString("group_token", msgData.data.token);

                                startActivity(new Intent(RegistrationCompletionActivity. this, MainActivity.class));
                                finish();
                            }
                        }
                    },createReqErrorListener()){
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
//                            mobile：手机号
//                            password：密码
//                            usertype：用户类型：1 家长
                            Map<String, String> map = new HashMap();
                            map.put("mobile", phone);
                            map.put("password", pwd);
                            map.put("usertype", 1+ "");
                            // Same device fields that RegisterActivity sends: an empty deviceid
                            // and devicetype 1.
                            map.put("deviceid","");
                            map.put("devicetype",1+"");
                            return map;
                        }
                    };
                    request.setRetryPolicy(new DefaultRetryPolicy(7500, 0, 1f));
                    QuackVolley.getRequestQueue().add(request);
                }
            }
        };
    }
}
