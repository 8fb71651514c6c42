/*
 * Lets the user join a family by typing a code and sending it to the server. The "flag" extra sets
 * the mode for the whole screen: true, which is also the default, asks for an invitation code and
 * posts it to the join endpoint; false asks for a user code and posts it to the add-member
 * endpoint. onCreate sets up the field and mode, and onClick checks the text and picks the
 * request. Each success listener refreshes other screens through EventBus and then closes this
 * activity.
 */
package com.belranix.child.activity.family;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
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
import com.belranix.child.event.RefreshMainTabEvent;
import com.belranix.child.event.RefreshRecordEvent;
import com.belranix.child.model.MsgData;
import com.belranix.child.tools.QuackVolley;
import com.belranix.child.tools.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class AddFamilyOkActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.code)
    EditText code;
    @Bind(R.id.Join_family)
    TextView Join_family;
    /**
     * Set once in onCreate and read by onClick, so the hint, the empty-field toast and the request
     * all follow the same mode.
     */
    private Boolean flag;
    private String usercode;
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_add_family_ok);
        ButterKnife.bind(this);
        // Phone input type brings up a numeric-style keypad for the code.
        code.setInputType(InputType.TYPE_CLASS_PHONE);
        initBar();
       // Optional prefill from the caller; when the extra is absent the field stays empty and only
       // the hint shows.
       usercode = getIntent().getStringExtra("usercode");
        if (usercode!=null) {
            code.setText(usercode);
        }
        bar.setBarTitle("加入家庭");
       flag=getIntent().getBooleanExtra("flag",true);
        if (flag){
            code.setHint("输入邀请码");
        }else{
            code.setHint("输入呱呱号");
        }
        Join_family.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // An empty field sends nothing and only toasts the same prompt that the hint shows for the
        // current mode.
        if (!code.getText().toString().equals("")) {
            if (flag){
                joinfamilymember(code.getText().toString());
            }else{
                addfamilymember(code.getText().toString());
            }
        }else {
            if (flag){
                ToastUtils.showToast(this,"输入邀请码");
            }else{
                ToastUtils.showToast(this,"输入呱呱号");
            }
        }
    }
    /**
     * Posts the token and the typed text as "invitationcode"; the token is read once, when this
     * method builds the request.
     */
    private void joinfamilymember(final String invitecode) {
        final String token = SuperApp.getTokenUser().token;
        StringRequest request = new StringRequest(Request.Method.POST, Config.joinfamilymember, createSignUpReqSuccessListener1(), createReqErrorListener()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("token", token);
                params.put("invitationcode",invitecode);
                return params;
            }
        };
        // 7500 ms timeout, zero retries, backoff multiplier 1.0, so one slow or failed attempt
        // goes straight to the error listener.
        request.setRetryPolicy(new DefaultRetryPolicy(7500, 0, 1.0f));
        QuackVolley.getRequestQueue().add(request);
    }

    private Response.Listener<String> createSignUpReqSuccessListener1() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                MsgData<String> msgData = MsgData.fromJson(response);
                // A response that is not ok is dropped with no toast, and the screen stays open
                // for another try.
                if (msgData.isOk()) {
                    // Asks the record list and main tabs 2 and 3 to reload, so they show the new
                    // family after this screen closes.
                    EventBus.getDefault().post(new RefreshRecordEvent());
                    EventBus.getDefault().post(new RefreshMainTabEvent(2));
                    EventBus.getDefault().post(new RefreshMainTabEvent(3));
                    ToastUtils.showToast(AddFamilyOkActivity.this,msgData.message);
                    // Result code 0 equals RESULT_CANCELED, so a caller waiting for a result sees
                    // the same code as a back press.
                    setResult(0);
                    finish();
                }
            }
        };
    }

    /**
     * The parameter shadows the usercode field and carries the typed text, not the prefill extra.
     */
    private void addfamilymember(final String usercode) {
        final String token = SuperApp.getTokenUser().token;
        StringRequest request = new StringRequest(Request.Method.POST, Config.addfamilymember, createSignUpReqSuccessListener(), createReqErrorListener()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("token", token);
                params.put("usercode", usercode);
                // In this mode the role is always sent as the fixed value "8".
                params.put("memberrole", "8");
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(7500, 0, 1.0f));
        QuackVolley.getRequestQueue().add(request);
    }

    private Response.Listener<String> createSignUpReqSuccessListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                MsgData<String> msgData = MsgData.fromJson(response);
                // Same reaction as the join listener, so either mode leaves the other screens in
                // the same refreshed state.
                if (msgData.isOk()) {
                    EventBus.getDefault().post(new RefreshRecordEvent());
                    EventBus.getDefault().post(new RefreshMainTabEvent(2));
                    EventBus.getDefault().post(new RefreshMainTabEvent(3));
                    ToastUtils.showToast(AddFamilyOkActivity.this,msgData.message);
                    setResult(0);
                    finish();
                }
            }
        };
    }
}
