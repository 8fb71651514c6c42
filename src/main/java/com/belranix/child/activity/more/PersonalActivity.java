/*
 * Shows the signed-in user's avatar, nickname and code from the login JSON stored under
 * "group_user_info", and lets the user change the avatar or the name, or log out. Tapping the
 * avatar opens a photo picker under request 22, and the picked image is shown and uploaded as
 * multipart. A successful upload is kept in msgData and triggers modifyUser. Tapping the name
 * opens ModifyNameActivity under request 23, and the name it returns also goes through modifyUser.
 * That method posts the token, the shown name and any uploaded path, and its success listener
 * writes the returned user back into the stored login JSON.
 */
package com.belranix.child.activity.more;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.belranix.child.tools.ActivityController;
import com.belranix.child.tools.BitmapUtil2;
import com.belranix.child.tools.MultipartEntity;
import com.belranix.child.tools.MultipartRequest1;
import com.belranix.child.tools.PhotoUtil;
import com.belranix.child.tools.QuackVolley;
import com.belranix.child.tools.ToastUtils;
import com.belranix.child.tools.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pixplicity.easyprefs.library.Prefs;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.iwf.photopicker.utils.PhotoPickerIntent;

public class PersonalActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.userIcon)
    CircleImageView userIcon;
    @Bind(R.id.et_name)
    TextView et_name;
    @Bind(R.id.quack_no)
    TextView quack_no;
    @Bind(R.id.et_exit)
    TextView et_exit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        ButterKnife.bind(this);
        initBar();
        bar.setBarTitle("个人设置");

        Type msgType = new TypeToken<MsgData<TokenUser>>() {
        }.getType();
        // The anonymous TypeToken subclass keeps the generic MsgData<TokenUser> type, so Gson can
        // fill the nested data.user object read below.
        MsgData<TokenUser> msgData = new Gson().fromJson(Prefs.getString("group_user_info", ""), msgType);
        ImageLoader.getInstance().displayImage(msgData.data.user.headphotourl, userIcon, PhotoUtil.getHeadImageOptions());
        et_name.setText(msgData.data.user.nickname);
        quack_no.setText(msgData.data.user.usercode);

        et_exit.setOnClickListener(this);
        userIcon.setOnClickListener(this);
        et_name.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.userIcon:
                // The picker allows one photo, and its result comes back in onActivityResult under
                // request code 22.
                selectPhoto(1, 22);
                break;
            case R.id.et_name:
                Intent intent = new Intent(this, ModifyNameActivity.class);
                intent.putExtra("name", et_name.getText().toString());
                // The current name is passed along so the editor starts with it, and the edited
                // value returns through onActivityResult.
                startActivityForResult(intent, 23);
                break;
            case R.id.et_exit:
                new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("是否退出？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加"Yes"按钮
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Logout first blanks the token, then clears the whole preference
                                // store with a synchronous commit, and only then calls
                                // ActivityController.closeActivity.
                                Prefs.putString("group_token", "");
                                Prefs.clear().commit();
                                ActivityController.closeActivity();
                            }
                        })
                        .setNegativeButton("取消", null)//添加取消
                        .show();//在按键响应事件中显示此对话框
                break;

        }
    }


    /**
     * size caps how many photos the picker allows, and what is the request code the result returns
     * under.
     */
    private void selectPhoto(int size, int what) {
        PhotoPickerIntent intent = new PhotoPickerIntent(this);
        intent.setPhotoCount(size);
        intent.setShowCamera(true);
        startActivityForResult(intent, what);
    }

    /**
     * Holds the last successful upload reply. It stays null until an avatar upload succeeds, and
     * from then on every modifyUser call also sends its path.
     */
    MsgData<ReturnMessage> msgData;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // paths stays null when the picker returned no intent, which skips the upload.
        ArrayList<String> paths = null;

        switch (requestCode) {
            // avatar chosen in the photo picker
            case 22:
                if (data != null) {
                    paths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                }
                if (paths != null && !paths.isEmpty()) {

                    Bitmap bitmap = null;
                    try {
                        // Only the first selected path is used. An IOException here breaks out of
                        // the case before anything is uploaded.
                        ExifInterface exifInterface = new ExifInterface(paths.get(0));
                        exifInterface.getAttribute(ExifInterface.TAG_DATETIME);
                        // BitmapUtil2 decodes the file with 480 and 800 as its bounds, and the
                        // result is shown at once, before the upload confirms.
                        bitmap = BitmapUtil2.getBitmapFromFile(paths.get(0), 480, 800);
                        userIcon.setImageBitmap(bitmap);

                    } catch (IOException e) {
                        e.printStackTrace();
                        break;
                    }

                    // The upload posts to Config.upload with the token, filetype "1" and the
                    // bitmap's bytes as filedata, and the success listener then updates the user.
                    MultipartRequest1 multipartRequest = new MultipartRequest1(
                            Request.Method.POST, Config.upload, createSignUpReqSuccessListener(), createReqErrorListener());
                    MultipartEntity multipartEntity = multipartRequest.getMultiPartEntity();
                    multipartEntity.addStringPart("token", SuperApp.getTokenUser().token);
                    multipartEntity.addStringPart("filetype", "1");
                    multipartEntity.addBinaryPart("filedata", Utils.Bitmap2Bytes(bitmap));
                    // A 7500 ms timeout, 0 retries and a backoff multiplier of 1, so a slow upload
                    // fails once instead of being sent again.
                    multipartRequest.setRetryPolicy(new DefaultRetryPolicy(7500, 0, 1f));
                    QuackVolley.getRequestQueue().add(multipartRequest);

                }
                break;

            default:
                // This branch handles request 23 and every other code except 22. A null intent, as
                // when the editor is left without confirming, changes nothing.
                if (data != null) {
                    String name = data.getStringExtra("name");
                    et_name.setText(name);
                    modifyUser();
                }
                break;


        }

    }


    /**
     * Listener for the avatar upload. MsgData.fromJson parses the reply with ReturnMessage as the
     * data type, and data.path later becomes headphotourl.
     */
    private Response.Listener<String> createSignUpReqSuccessListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Only an upload that gave a path is kept for later name changes.
                MsgData<ReturnMessage> reply = MsgData.fromJson(response, ReturnMessage.class);
                if (reply.isDataOk()) {
                    msgData = reply;
                    modifyUser();
                }
            }
        };
    }


    /**
     * Reads the name from the shown text view, so an avatar update also resends the current name,
     * and a name update also resends any uploaded path.
     */
    private void modifyUser() {
        final String name = et_name.getText().toString();
        // An empty name shows a toast and sends no request.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(PersonalActivity.this, "请输入名字");
        } else {

            StringRequest stringRequest = new StringRequest(Request.Method.POST, Config.modifyuser, createSignUpReqSuccessListener1(), createReqErrorListener()) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("token", SuperApp.getTokenUser().token);
                    if (msgData != null)
                        params.put("headphotourl", msgData.data.path);
                    params.put("name", name);
                    return params;
                }
            };
            // Same single-attempt policy as the upload: 7500 ms, no retries.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(7500, 0, 1f));
            QuackVolley.getRequestQueue().add(stringRequest);

        }
    }

    /**
     * Success listener for the user update. The reply's data is parsed as a User.
     */
    private Response.Listener<String> createSignUpReqSuccessListener1() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                MsgData<User> msgData = MsgData.fromJson(response, User.class);
                if (msgData.isDataOk()) {
                    // The toast shows the server's message text.
                    ToastUtils.showToast(PersonalActivity.this, msgData.message);
                    // The saved login keeps its token; only its user is replaced.
                    MsgData<TokenUser> login = new Gson().fromJson(Prefs.getString("group_user_info", ""), new TypeToken<MsgData<TokenUser>>() {
                    }.getType());
                    // Only data.user is replaced, so the token and other login fields survive. The
                    // whole object is then serialized back under the same key, and onCreate shows
                    // the new values next time.
                    login.data.setUser(msgData.data);
                    Prefs.putString("group_user_info", new Gson().toJson(login));
                }
            }
        };
    }

}
