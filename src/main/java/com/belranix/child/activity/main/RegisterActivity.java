/*
 * One screen serves two flows, chosen by the "title" intent extra. With no title it registers a
 * new account (smscodetype 1, agreement row shown). With a title it resets a password (smscodetype
 * 2, confirm field shown, request sent to Config.ForgetPwd). Asking for a code checks the phone
 * and posts it with smscodetype; a good reply starts a 60-second countdown that locks the code
 * button. signUp checks the fields and posts phone, password and code. A registration reply leads
 * on to the completion screen or MainActivity, and a reset reply leads to LoginActivity.
 */
package com.belranix.child.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.belranix.child.activity.more.MoreHtmlActivity;
import com.belranix.child.model.AuthCode;
import com.belranix.child.model.MsgData;
import com.belranix.child.model.TokenUser;
import com.belranix.child.tools.QuackVolley;
import com.belranix.child.tools.TimeUtils;
import com.belranix.child.tools.ToastUtils;
import com.belranix.child.view.EditLayout;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.btn_next)
    TextView btn_next;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.sign_up_phone)
    EditLayout sign_up_phone;
    @Bind(R.id.sign_up_auth_code)
    EditLayout sign_up_auth_code;
    @Bind(R.id.btn_auth_code)
    Button btn_auth_code;
    @Bind(R.id.tv_agreement)
    TextView tv_agreement;
    @Bind(R.id.sign_up_create_pwd)
    EditLayout sign_up_create_pwd;
    @Bind(R.id.again_input_pwd)
    EditLayout again_input_pwd;
    @Bind(R.id.playout)
    LinearLayout playout;

    /**
     * Non-null means password-reset mode; onCreate, signUp and the request body all branch on it.
     */
    private String title;
    /**
     * Kept as fields because the request body and the registration success listener read them
     * after signUp returns. They hold whatever the most recent signUp call read.
     */
    private  String phone,pwd;
    private AuthCode authCode;
    private CountDownTimer countDownTimer;
    /**
     * Sent with the code request: 1 when registering, 2 when resetting, set once in onCreate.
     */
    private  int smscodetype;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Must follow setContentView, since the binder looks the views up in the layout just
        // inflated.
        ButterKnife.bind(this);

        sign_up_phone.setEditBg(R.drawable.panelwll);
        sign_up_auth_code.setEditBg(R.drawable.panelwll);
        sign_up_create_pwd.setEditBg(R.drawable.panelwll);
        again_input_pwd.setEditBg(R.drawable.panelwll);

        btn_auth_code.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);
        // Both the phone field and the code field get the phone input type, so each shows a
        // numeric keypad.
        sign_up_phone.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        sign_up_auth_code.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);


        // 计时器时间6万毫秒 间隔1000毫秒，就是60秒
        countDownTimer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Integer division truncates the remaining time: at 59500 ms left the label reads
                // 59 seconds.
                btn_auth_code.setText("重新获取验证码("+millisUntilFinished / 1000+"秒)");
                btn_auth_code.setBackgroundResource(R.drawable.btn_gray_round_click);
                btn_auth_code.setTextColor(getResources().getColor(R.color.btn_select_gray_text));
                // Re-applied on every tick, so the button stays unclickable for the whole
                // countdown until onFinish enables it.
                btn_auth_code.setClickable(false);
            }

            public void onFinish() {
                btn_auth_code.setText("重新获取验证码");
                btn_auth_code.setBackgroundResource(R.drawable.btn_blue_round_click);
                btn_auth_code.setTextColor(getResources().getColor(R.color.btn_select_blue_text));
                btn_auth_code.setClickable(true);
            }
        };

        title = getIntent().getStringExtra("title");
        if (title!=null){
            tv_title.setText(title);
            playout.setVisibility(View.GONE);
            again_input_pwd.setVisibility(View.VISIBLE);
            sign_up_create_pwd.getLabel().setText("新密码");
            // Reset mode relabels the password field as the new password and shows the confirm
            // field.
            smscodetype=2;
        }else {
            playout.setVisibility(View.VISIBLE);
            again_input_pwd.setVisibility(View.GONE);
            smscodetype=1;
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_auth_code:
                getAuthCode();
                break;
            case R.id.tv_agreement:
                Intent intent=new Intent(RegisterActivity.this,MoreHtmlActivity.class);
                intent.putExtra("title","用户协议");
                intent.putExtra("url","http://www.service.example/app/agree.html");
                startActivity(intent);
                break;
            case R.id.btn_next:
                signUp();
                break;

        }
    }

    /**
     * Sends nothing when TimeUtils.isMobile rejects the number. Otherwise it fills the phone into
     * the Config.getsmscode pattern and also sends it, with usertype 1 and the mode's smscodetype,
     * as POST form fields.
     */
    public void getAuthCode() {
        // This local shadows the phone field and is what the anonymous getParams captures.
        final String phone = sign_up_phone.getEditText().getText().toString();
        if (!TimeUtils.isMobile(phone)) {
            ToastUtils.showToast(this, "请正确填写手机号");
            return;
        }

        String url = String.format(Config.getsmscode, phone);
        StringRequest request = new StringRequest(Request.Method.POST, url, createAuthCodeReqSuccessListener(),
                createReqErrorListener()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap();
                map.put("mobile", phone);
                map.put("usertype",1+"");
                map.put("smscodetype",smscodetype+"");
                return map;
            }
        };
        // A 7500 ms timeout with 0 retries and multiplier 1 means a single attempt; a timeout goes
        // straight to the error listener.
        request.setRetryPolicy(new DefaultRetryPolicy(7500, 0, 1f));
        QuackVolley.getRequestQueue().add(request);

    }

    private Response.Listener<String> createAuthCodeReqSuccessListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                MsgData<AuthCode> msgData = MsgData.fromJson(response, AuthCode.class);
                // Only a reply with data shows the message, stores the code data and starts the
                // countdown. Any other reply changes nothing, so the button stays clickable.
                if (msgData.isDataOk()) {
                    ToastUtils.showToast(RegisterActivity.this,msgData.message);
                    authCode = msgData.data;
                   countDownTimer.start();
                }
            }
        };
    }

    /**
     * Checks run in order and stop at the first failure: phone format, non-empty code, non-empty
     * password, then length. For example, a 17-character password gets the "at most 16" toast and
     * no request. Reset mode also requires the confirmation to be filled in and equal.
     */
    private void signUp() {
        phone = sign_up_phone.getEditText ().getText().toString();
        // Local that shadows the authCode field; the request body sends this typed code.
        String authCode = sign_up_auth_code.getEditText ().getText().toString();
        String againPwd = again_input_pwd.getEditText ().getText().toString().trim();
         pwd = sign_up_create_pwd.getEditText ().getText().toString();

        if (!TimeUtils.isMobile(phone)) {
            ToastUtils.showToast(this, "请正确填写手机号");
        }else
        if (TextUtils.isEmpty(authCode)) {
            ToastUtils.showToast(this,"请正确填写验证码");
        }else
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast(this, "请正确填写密码");
        }
        else
        if (pwd.length() > 16) {
            ToastUtils.showToast(this, "密码最多只能16位");
        } else {
             if (title!=null) {
                 if (TextUtils.isEmpty(againPwd)) {
                     ToastUtils.showToast(this, "请再次输入密码");
                     return;
                 }
                 if (!pwd.equals(againPwd)) {
                     ToastUtils.showToast(this, "两次密码不一样");
                     return;
                 }
             }
            // The phone is saved before the request is sent, so it is stored even if the server
            // rejects it.
            Prefs.putString("group_phone",phone);
            // Mode decides both the endpoint and the listener. Reset posts to ForgetPwd with the
            // inline listener below; otherwise it posts to register with
            // createSignUpReqSuccessListener.
            StringRequest request = new StringRequest(Request.Method.POST, title!=null?Config.ForgetPwd:Config.register, title!=null ? new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Reset success only needs isOk, not data. It opens LoginActivity without
                    // finishing this screen.
                    if (MsgData.fromJson(response).isOk()) {
                        ToastUtils.showToast(RegisterActivity.this, "密码修改成功！");
                        Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                }
            } : createSignUpReqSuccessListener(), createReqErrorListener()) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> map = new HashMap();
                    // Reads the fields set at the top of signUp. Both endpoints get the same body,
                    // with an empty deviceid and devicetype 1.
                    map.put("mobile", RegisterActivity.this.phone);
                    map.put("password", RegisterActivity.this.pwd);
                    map.put("usertype", 1 + "");
                    map.put("code", authCode);
                    map.put("deviceid", "");
                    map.put("devicetype", 1 + "");
                    return map;
                }
            };
            request.setRetryPolicy(new DefaultRetryPolicy(7500, 0, 1f));
            QuackVolley.getRequestQueue().add(request);
        }

    }

    /**
     * On a reply with data it stores the returned token user in SuperApp, then branches. With no
     * head photo url it goes to RegistrationCompletionActivity and passes phone and pwd, which
     * that screen needs to log in again. With a photo it goes to MainActivity. Either way this
     * screen finishes.
     */
    private Response.Listener<String> createSignUpReqSuccessListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                MsgData<TokenUser> msgData = MsgData.fromJson(response, TokenUser.class);

                if (msgData.isDataOk()) {
                    ToastUtils.showToast(RegisterActivity.this, msgData.message);
                    SuperApp.setTokenUser(msgData.data);
                      if (msgData.data.user.headphotourl==null) {
                          Intent intent = new Intent(RegisterActivity.this, RegistrationCompletionActivity.class);
                          intent.putExtra("pwd",pwd);
                          intent.putExtra("phone",phone);
                          startActivity(intent);
                      }else {
                          startActivity(new Intent(RegisterActivity.this,MainActivity.class));
                      }
                    finish();
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so the timer does not keep updating a destroyed screen's button.
        countDownTimer.cancel();
    }
}
