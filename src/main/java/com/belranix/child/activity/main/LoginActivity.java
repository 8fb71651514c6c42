/*
 * Signs a user in with a phone number and password. onCreate binds and styles the two input fields
 * and prefills the last used phone. A tap on the login button checks the input and posts it to the
 * login endpoint through the shared Volley queue. On success the listener stores the returned
 * token user and opens either the main screen or the registration-completion screen, then closes
 * this one.
 */
package com.belranix.child.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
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
import com.belranix.child.model.TokenUser;
import com.belranix.child.tools.NetworkUtils;
import com.belranix.child.tools.QuackVolley;
import com.belranix.child.tools.TimeUtils;
import com.belranix.child.tools.ToastUtils;
import com.belranix.child.view.EditLayout;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.HashMap;
import java.util.Map;

/**
 * 登陆界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.et_phone)
    EditLayout et_phone;
    @Bind(R.id.et_pwd)
    EditLayout et_pwd;
    @Bind(R.id.tv_login)
    TextView tv_login;
    @Bind(R.id.tv_find_pwd)
    TextView tv_find_pwd;

    /**
     * Set by Login from the input fields. The request parameters read them when Volley builds the
     * body, and the success listener forwards them to the completion screen.
     */
    private String phone;
    private String pwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must follow setContentView because views are looked up in the inflated layout.
        // Without it the listener and style calls below would hit null fields.
        ButterKnife.bind(this);
        tv_login.setOnClickListener(this);
        tv_find_pwd.setOnClickListener(this);
        et_phone.setEditBg (R.drawable.panelwll);
        et_pwd.setEditBg(R.drawable.panelwll);
        et_phone.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        et_pwd.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Prefills the phone saved by the last login attempt, or an empty string when none is
        // stored.
        et_phone.setEdit(Prefs.getString("group_phone", ""));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login:
                // When isNetworkConnected returns false, the tap does nothing in this method.
                if (NetworkUtils.isNetworkConnected(getBaseContext())) {
                    Login();
                }
                break;
            case R.id.tv_find_pwd:
                // The find-password flow reuses RegisterActivity and passes its title as an extra.
                Intent intent=new Intent(LoginActivity.this,RegisterActivity.class);
                intent.putExtra("title","找回密码");
                startActivity(intent);
               break;
            default:
                break;
        }
    }

    /**
     * The checks run in order: phone format, then a non-empty password, then at most 16
     * characters. Only the first failing check shows a toast. For example, a valid phone with a
     * 17-character password shows the length message and sends nothing.
     */
    private void Login() {
        phone = et_phone.getEditText().getText().toString();
        pwd =et_pwd.getEditText().getText().toString();
        if (!TimeUtils.isMobile(phone)) {
            ToastUtils.showToast(this, "请正确填写手机号");
        } else if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast(this, "请正确填写密码");
        } else if (pwd.length()>16) {
            ToastUtils.showToast(this, "密码最多只能16位");
        } else {
            // The phone is saved before the request goes out, so it is prefilled next time even if
            // the login fails.
            Prefs.putString("group_phone",phone);
            StringRequest signRequest = new StringRequest(Request.Method.POST, Config.login, createSignUpReqSuccessListener(), createReqErrorListener()) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("mobile", phone);
                    params.put("password", pwd);
                    params.put("usertype", "1");
                    params.put("deviceid", "");
                    params.put("devicetype", "1");
                    return params;
                }
            };
            // Sets a 7500 ms timeout, 0 retries and a backoff multiplier of 1. A slow server
            // therefore yields one error after 7.5 seconds instead of a repeated login post.
            signRequest.setRetryPolicy(new DefaultRetryPolicy(7500, 0, 1f));
            QuackVolley.getRequestQueue().add(signRequest);
        }
    }


    private Response.Listener<String> createSignUpReqSuccessListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // When isDataOk is false, the response is dropped with no toast and the screen
                // stays open.
                MsgData<TokenUser> userInfo = MsgData.fromJson(response,TokenUser.class);
                if (userInfo.isDataOk()) {
                    ToastUtils.showToast(LoginActivity.this, userInfo.message);
                    Log.i("AAA",userInfo.data.user.familyid+"======");
                    // The token user is kept in memory and in preferences (the raw response and
                    // the token) before navigating.
                    SuperApp.setTokenUser(userInfo.data);
                    Prefs.putString("group_user_info", response);
                    Prefs.putString("group_token",userInfo.data.token);
                    // A head photo URL containing "jpg" leads to MainActivity. Any other URL opens
                    // the completion screen, which is given the phone and password.
                    if (userInfo.data.user.headphotourl.contains("jpg")) {
                        startActivity(new Intent(LoginActivity.this,
                                MainActivity.class));
                    }else{
                        Intent intent=new Intent(LoginActivity.this, RegistrationCompletionActivity.class);
                        intent.putExtra("phone",phone);
                        intent.putExtra("pwd",pwd);
                        startActivity(intent);
                    }

                    // Runs after either branch, so the login screen leaves the back stack once a
                    // login succeeds.
                    finish();
                }
            }
        };
    }

}
