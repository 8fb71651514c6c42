/*
 * Lets the user invite a family member with a given role by SMS, WeChat or QQ. onCreate registers
 * with the WeChat API, shows an invitation code built from the role and the user's code, and sends
 * one invitation request whose answer is only logged. Tapping WeChat or QQ sends the same request
 * again with a flag, and the success listener then passes the text the server returns to sendToWX
 * or shareQQ. SMS instead opens MsgInviteActivity with the role.
 */
package com.belranix.child.activity.family;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.belranix.child.tools.QuackVolley;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class InvitationActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.msg_invite)
    TextView msg_invite;
    @Bind(R.id.code)
    TextView code;
    @Bind(R.id.wechat_invite)
    TextView wechat_invite;
    @Bind(R.id.qq_invite)
    TextView qq_invite;
    private String appellation;
    private int memberrole;
    /**
     * Created and registered in onCreate with the configured app id; sendToWX relies on that
     * having happened first.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation);
        ButterKnife.bind(this);
        initBar();
        api = WXAPIFactory.createWXAPI(this, Config.WXAPP_ID, true);
        api.registerApp(Config.WXAPP_ID);
        appellation = getIntent().getStringExtra("appellation");
        memberrole = getIntent().getIntExtra("memberrole", 0);
        bar.setBarTitle("邀请" + appellation);
        // The code shown is the role number followed directly by the user code with no separator:
        // role 3 and user code "1024" show "31024".
        code.setText("孩子" + appellation + "邀请码\n" + memberrole + SuperApp.getTokenUser().user.usercode);
        msg_invite.setOnClickListener(this);
        wechat_invite.setOnClickListener(this);
        qq_invite.setOnClickListener(this);
        // Flag -1 matches neither share branch, so the answer to this first request is only
        // logged.
        invitefamilymember(memberrole + "", -1);
    }

    /**
     * flag is not sent to the server; it only travels into the success listener to decide what to
     * do with the answer.
     */
    private void invitefamilymember(final String memberrole, final int flag) {
        final String token = SuperApp.getTokenUser().token;
        StringRequest request = new StringRequest(Request.Method.POST, Config.invitefamilymember, createSignUpReqSuccessListener1(flag), createReqErrorListener()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("token", token);
                params.put("memberrole", memberrole);
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(7500, 0, 1.0f));
        QuackVolley.getRequestQueue().add(request);
    }

    private Response.Listener<String> createSignUpReqSuccessListener1(final int flag) {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                MsgData<String> msgData = MsgData.fromJson(response);
                // Only an ok answer is shared; any other answer does nothing.
                if (msgData.isOk()) {
                    Log.i("AAA", msgData.data.toString());
                    // 1 shares to WeChat and 2 to QQ, matching the flags that onClick passes.
                    if (flag == 1) {
                        sendToWX(msgData.data.toString());
                    } else if (flag == 2) {
                        shareQQ(InvitationActivity.this, msgData.data.toString());
                    }
                }
            }
        };
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.msg_invite://短信邀请
                Intent intent = new Intent(this, MsgInviteActivity.class);
                intent.putExtra("memberrole", memberrole);
                startActivity(intent);
                break;
            case R.id.wechat_invite://微信邀请
                invitefamilymember(memberrole + "", 1);
                break;
            case R.id.qq_invite://Q邀请
                invitefamilymember(memberrole + "", 2);
                break;
            default:
                break;
        }
    }

    private void sendToWX(String url) {
        WXTextObject textObject = new WXTextObject();
        // The same text becomes both the message body and its description.
        textObject.text = url;

        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = textObject;
        message.description = url;
        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis()); // transaction字段用与唯一标示一个请求
        // The session scene sends to a single chat picked in WeChat rather than to a timeline.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        req.message = message;

        // 调用api接口发送数据到微信
        api.sendReq(req);
    }


    /**
     * Wraps a plain-text send intent aimed at the QQ app's JumpActivity in a chooser.
     */
    public void shareQQ(Context mContext, String data) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, data);
        sendIntent.setType("text/plain");
        // The package setting limits the intent to the QQ app.
        sendIntent.setPackage("com.tencent.mobileqq");
        try {
            sendIntent.setClassName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
            Intent chooserIntent = Intent.createChooser(sendIntent,
                    "选择分享途径");
            if (chooserIntent == null) {
                return;
            }
            mContext.startActivity(chooserIntent);
        } catch (Exception e) {
            // If starting the chooser throws, the bare send intent is started instead.
            mContext.startActivity(sendIntent);
        }

    }
}
