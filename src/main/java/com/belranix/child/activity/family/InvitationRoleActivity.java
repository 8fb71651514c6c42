/*
 * Sends an invitation for one family role to a phone number. onCreate reads the role code and an
 * optional prefilled number from the launching intent, and titles the bar after the role. Tapping
 * send posts the token, role and trimmed number through the shared Volley queue. On a success
 * reply the screen opens InvitationActivity with the bar title and the role, shows the server
 * message and closes itself.
 */
package com.belranix.child.activity.family;

import android.content.Intent;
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
import com.belranix.child.model.MsgData;
import com.belranix.child.tools.QuackVolley;
import com.belranix.child.tools.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class InvitationRoleActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.mobile)
    EditText mobile;
    @Bind(R.id.tv_send)
    TextView tv_send;

    /**
     * Set only from intent extras in onCreate; usernumber may be null, and memberrole holds the
     * role code as a decimal string.
     */
    private String usernumber;
    private String memberrole;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_role);
        ButterKnife.bind(this);

        mobile.setInputType(InputType.TYPE_CLASS_PHONE);
        initBar();
        tv_send.setOnClickListener(this);

        // memberrole must be present and numeric, because the switch below parses it with
        // Integer.parseInt. Both callers in this package build it with memberrole + "".
        memberrole = getIntent().getStringExtra("memberrole");
        usernumber = getIntent().getStringExtra("usernumber");

        if (usernumber != null) {
            mobile.setText(usernumber);
        } else {
            mobile.setHint("输入手机号");
        }

        // Codes 1 to 8 give the same role names, in the same order, as SelectinActivity's
        // roleNames. Any other code, such as the 0 that MsgInviteActivity passes when it got no
        // role, leaves the bar title unset.
        switch (Integer.parseInt(memberrole)) {
            case 1:
                bar.setBarTitle("爸爸");
                break;
            case 2:
                bar.setBarTitle("妈妈");
                break;
            case 3:
                bar.setBarTitle("爷爷");
                break;
            case 4:
                bar.setBarTitle("奶奶");
                break;
            case 5:
                bar.setBarTitle("外公");
                break;
            case 6:
                bar.setBarTitle("外婆");
                break;
            case 7:
                bar.setBarTitle("亲戚");
                break;
            case 8:
                bar.setBarTitle("朋友");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The number is checked and sent trimmed.
        if (!mobile.getText().toString().trim().equals("")) {
            invitefamilymember(memberrole, mobile.getText().toString().trim());
        } else {
            ToastUtils.showToast(InvitationRoleActivity.this, "输入手机号");
        }
    }

    /**
     * The arguments are final so that the anonymous request can capture them. Volley reads them
     * only when it calls getParams to build the POST body.
     */
    private void invitefamilymember(final String memberrole, final String mobile) {
        final String token = SuperApp.getTokenUser().token;

        final StringRequest request = new StringRequest(Request.Method.POST, Config.invitefamilymember,
                createSignUpReqSuccessListener2(),
                createReqErrorListener()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("token", token);
                params.put("memberrole", memberrole);
                params.put("mobile", mobile);
                return params;
            }
        };
        // The timeout is 7.5 seconds, with 0 retries and a backoff multiplier of 1. A POST that
        // times out is therefore not sent a second time and goes straight to the error listener.
        request.setRetryPolicy(new DefaultRetryPolicy(7500, 0, 1.0f));
        QuackVolley.getRequestQueue().add(request);
    }

    private Response.Listener<String> createSignUpReqSuccessListener2() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                MsgData<String> data = MsgData.fromJson(response);
                // A reply that is not ok is ignored here: no toast is shown and the screen stays
                // open.
                if (data.isOk()) {
                    Intent intent = new Intent(InvitationRoleActivity.this,
                            InvitationActivity.class);
                    // The appellation is read back from the bar's title view, so it is the role
                    // name that onCreate set from memberrole.
                    intent.putExtra("appellation", ((TextView) findViewById(R.id.bar_title)).getText().toString());
                    // The role is forwarded as an int here, although this screen received it as a
                    // string.
                    intent.putExtra("memberrole", Integer.parseInt(memberrole));
                    startActivity(intent);
                    ToastUtils.showToast(InvitationRoleActivity.this, data.message);
                    finish();
                }
            }
        };
    }
}
