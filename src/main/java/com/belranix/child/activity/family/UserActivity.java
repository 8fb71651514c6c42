/*
 * Shows one family member's profile, passed in as a MemberInfo extra, and lets the viewer rename
 * how the child addresses them, pick a new role, toggle two permission flags, remove the member,
 * or open the join screen. onCreate fills the views and decides which controls appear by comparing
 * the signed-in user's family and id with the member's. onClick sends each action to one of four
 * helpers, and each helper posts a form request to its own endpoint with its own response
 * listener. memberInfo, isUpload and isAccess are shared between onCreate, the click handlers,
 * onActivityResult and those listeners.
 */
package com.belranix.child.activity.family;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.belranix.child.model.FamilyInfo;
import com.belranix.child.model.MemberInfo;
import com.belranix.child.model.MsgData;
import com.belranix.child.model.User;
import com.belranix.child.tools.PhotoUtil;
import com.belranix.child.tools.QuackVolley;
import com.belranix.child.tools.ToastUtils;
import com.belranix.child.tools.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UserActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These fields are filled by ButterKnife.bind in onCreate, through the generated
     * UserActivity$$ViewBinder, and are null before that call.
     */
    @Bind(R.id.userIcon)
    CircleImageView userIcon;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.contact)
    TextView contact;
    @Bind(R.id.appellation)
    TextView appellation;
    @Bind(R.id.selectin)
    LinearLayout selectin;
    @Bind(R.id.ll)
    LinearLayout ll;
    @Bind(R.id.ll1)
    LinearLayout ll1;
    @Bind(R.id.bind)
    TextView bind;
    @Bind(R.id.permissions_switch)
    ImageView permissions_switch;
    @Bind(R.id.permissions_switch1)
    ImageView permissions_switch1;
    @Bind(R.id.join)
    TextView join;
    /**
     * Comes from the intent in onCreate. onActivityResult overwrites memberrole so that later
     * edits send the new role code.
     */
    private MemberInfo memberInfo;
    /**
     * isUpload and isAccess hold the permission state the user last requested. onClick flips one
     * of them before posting, and the privilege listener repaints both switches from them once the
     * server accepts.
     */
    Boolean isUpload;
    Boolean isAccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        // Must follow setContentView so the ids can be found, and must precede the
        // setOnClickListener calls, which dereference the bound fields.
        ButterKnife.bind(this);
        initBar();
        appellation.setOnClickListener(this);
        selectin.setOnClickListener(this);
        permissions_switch.setOnClickListener(this);
        permissions_switch1.setOnClickListener(this);
        join.setOnClickListener(this);
        // Every following line dereferences memberInfo, so the caller must always supply the
        // "memberInfo" extra.
        memberInfo = getIntent().getParcelableExtra("memberInfo");
        bar.setBarTitle(memberInfo.membername);
        name.setText(memberInfo.membername);
        appellation.setText(memberInfo.appellation);
        ImageLoader.getInstance().displayImage(memberInfo.headphotourl, userIcon, PhotoUtil.getHeadImageOptions());
        // When the viewer is in the member's family, the bar's more button is shown and routed to
        // onClick, where it triggers removal. When the member is the viewer themself, that button
        // and ll are hidden, so nobody can remove themselves.
        if (SuperApp.getTokenUser().user.familyid == memberInfo.familyid) {
            bar.setMoreShow();
            bar.setMoreText("...");
            bar.getMore().setOnClickListener(this);
            if (SuperApp.getTokenUser().user.userid == memberInfo.memberid) {
                contact.setText("我是家中的");
                ll.setVisibility(View.GONE);
                bar.getMore().setVisibility(View.GONE);
            } else {
                contact.setText("是您孩子的");
            }
        } else {
            // When the viewer is in a different family, ll is hidden and appellation editing is
            // disabled. Whether ll1 (the join option) appears is decided later by the
            // ismyfamilymember response.
            ll.setVisibility(View.GONE);
            ismyfamilymember(memberInfo.memberid + "");
            appellation.setClickable(false);
            if (SuperApp.getTokenUser().user.userid == memberInfo.memberid) {
                contact.setText("我是孩子的");
            } else {
                contact.setText("他是孩子的");
            }
        }
        // Maps role codes 1 to 8 to a label in bind. Any other code leaves bind with the text from
        // the layout.
        switch (memberInfo.memberrole) {
            case 1:
                bind.setText("爸爸");
                break;
            case 2:
                bind.setText("妈妈");
                break;
            case 3:
                bind.setText("爷爷");
                break;
            case 4:
                bind.setText("奶奶");
                break;
            case 5:
                bind.setText("外公");
                break;
            case 6:
                bind.setText("外婆");
                break;
            case 7:
                bind.setText("亲戚");
                break;
            case 8:
                bind.setText("朋友");
                break;
        }
        isUpload = memberInfo.allowupload;
        isAccess = memberInfo.allowaccess;
        // The switch images start from the member's stored flags. After this they change only when
        // a privilege request succeeds.
        if (isAccess) {
            permissions_switch1.setImageResource(R.drawable.swich_on);
        } else {
            permissions_switch1.setImageResource(R.drawable.swich_off);
        }
        if (isUpload) {
            permissions_switch.setImageResource(R.drawable.swich_on);
        } else {
            permissions_switch.setImageResource(R.drawable.swich_off);
        }
    }

    @Override
    public void onClick(View v) {
        // R.id.bar_more can only arrive here in the same-family case, because that is the only
        // place this listener is attached to the bar's more view.
        switch (v.getId()) {
            case R.id.bar_more:
                // Removal runs only after the positive button. The negative button has a null
                // listener, so it just dismisses the dialog.
                new AlertDialog.Builder(this).setTitle("提示")
                        .setMessage("是否移除？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                removefamilymember(memberInfo.memberid + "");
                            }
                        }).setNegativeButton("取消",null).show();
                break;
            case R.id.appellation:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("您的孩子称呼" + memberInfo.membername + "为");
                final EditText editText = new EditText(this);
                builder.setView(editText);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The label is updated at once, before the server replies. The modify
                        // listener only shows a toast and never reverts the label.
                        appellation.setText(editText.getText().toString());
                        modifyfamilymember(memberInfo.memberid + "", editText.getText().toString(), memberInfo.memberrole + "");
                    }
                });
                builder.show();
                break;
            case R.id.selectin:
                // The result is handled in onActivityResult, which reacts only to RESULT_OK and
                // ignores this request code.
                Intent intent = new Intent(this, SelectinActivity.class);
                intent.putExtra("memberInfo", memberInfo);
                startActivityForResult(intent, 0);
                break;
            case R.id.permissions_switch:
                // Both flags are always sent, so the server receives the full pair. For example,
                // with isUpload true and isAccess false, a tap sends allowupload "false" and
                // allowaccess "false". The switch image changes only when the response comes back.
                if (isUpload){
                    isUpload = false;
                    modifyprivilage(memberInfo.memberid+"", isUpload+"", isAccess+"");
                }else {
                    isUpload = true;
                    modifyprivilage(memberInfo.memberid+"", isUpload+"", isAccess+"");
                }
                break;
            case R.id.permissions_switch1:
                // Mirrors the upload toggle: isAccess is flipped, and the unchanged isUpload is
                // sent alongside it.
                if (isAccess){
                    isAccess = false;
                    modifyprivilage(memberInfo.memberid+"", isUpload+"", isAccess+"");
                }else {
                    isAccess = true;
                    modifyprivilage(memberInfo.memberid+"", isUpload+"", isAccess+"");
                }
                break;
            case R.id.join:
                // Hands the member's usercode to AddFamilyOkActivity with flag set to false. This
                // button sits inside ll1, whose visibility comes from the ismyfamilymember check.
                Intent intent1 = new Intent(this,AddFamilyOkActivity.class);
                intent1.putExtra("usercode",memberInfo.usercode);
                intent1.putExtra("flag", false);
                startActivity(intent1);
                break;
        }
    }

    //成员编辑接口
    private void modifyfamilymember(final String memberid, final String appellation, final String memberrole) {
        // The token is read when the call is made and captured by the request, so getParams sends
        // this value even if it runs later.
        final String token = SuperApp.getTokenUser().token;
        // An anonymous subclass overrides getParams, so the four fields go out as the POST form
        // body.
        StringRequest sr = new StringRequest(Request.Method.POST,
                Config.modifyfamilymember, createSignUpReqSuccessListener1(), createReqErrorListener()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("token", token);
                params.put("memberid", memberid);
                params.put("appellation", appellation);
                params.put("memberrole", memberrole);
                return params;
            }
        };
        // Uses a 7500 ms timeout and zero retries, so each request is sent once. The other three
        // helpers use the same policy.
        sr.setRetryPolicy(new DefaultRetryPolicy(
                7500,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        QuackVolley.getRequestQueue().add(sr);
    }

    /**
     * The modify response is parsed as a MsgData holding a list of FamilyInfo, and both branches
     * just show the server message. A reply that is not JSON is ignored silently.
     */
    private Response.Listener<String> createSignUpReqSuccessListener1() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (Utils.isJson(response)) {
                    Type type = new TypeToken<MsgData<ArrayList<FamilyInfo>>>() {
                    }.getType();
                    MsgData<ArrayList<FamilyInfo>> msgData = new Gson().fromJson(response, type);
                    if (msgData.data != null) {
                        ToastUtils.showToast(UserActivity.this,msgData.message);
                    } else {
                        ToastUtils.showToast(UserActivity.this,msgData.message);
                    }
                }
            }
        };
    }

    //权限接口
    private void modifyprivilage(final String memberid, final String allowupload, final String allowaccess) {
        final String token = SuperApp.getTokenUser().token;
        StringRequest sr = new StringRequest(Request.Method.POST,
                Config.modifyprivilage, createSignUpReqSuccessListener(), createReqErrorListener()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("token", token);
                params.put("memberid", memberid);
                params.put("allowupload", allowupload);
                params.put("allowaccess", allowaccess);
                return params;
            }
        };
        sr.setRetryPolicy(new DefaultRetryPolicy(
                7500,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        QuackVolley.getRequestQueue().add(sr);
    }

    /**
     * On success, both switch images are redrawn from the current isAccess and isUpload, which
     * onClick has already flipped. On failure, only the message is shown and the flags stay
     * flipped.
     */
    private Response.Listener<String> createSignUpReqSuccessListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String resp) {
                MsgData<String> msgData = MsgData.fromJson(resp);
                if (msgData.isOk()) {
                    if (isAccess){
                        permissions_switch1.setImageResource(R.drawable.swich_on);
                    }else {
                        permissions_switch1.setImageResource(R.drawable.swich_off);
                    }
                    if (isUpload){
                        permissions_switch.setImageResource(R.drawable.swich_on);
                    }else {
                        permissions_switch.setImageResource(R.drawable.swich_off);
                    }
                } else {
                    ToastUtils.showToast(UserActivity.this,msgData.message);
                }
            }
        };
    }

    //返回是否是我的家庭接口
    private void ismyfamilymember(final String memberid) {
        final String token = SuperApp.getTokenUser().token;
        StringRequest sr = new StringRequest(Request.Method.POST,
                Config.ismyfamilymember, createSignUpReqSuccessListener2()
                , createReqErrorListener()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("token", token);
                params.put("memberid", memberid);
                return params;
            }
        };
        sr.setRetryPolicy(new DefaultRetryPolicy(
                7500,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        QuackVolley.getRequestQueue().add(sr);
    }

    /**
     * A data value of "true" hides ll1. Any other value hides it only when the member is the
     * viewer, and shows it otherwise. If data is null or the reply is not JSON, ll1 keeps its
     * layout visibility.
     */
    private Response.Listener<String> createSignUpReqSuccessListener2() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (Utils.isJson(response)) {
                    Type type = new TypeToken<MsgData<String>>() {
                    }.getType();
                    MsgData<String> msgData = new Gson().fromJson(response, type);
                    if (msgData.data != null) {
                        if (msgData.data.equals("true")){
                            ll1.setVisibility(View.GONE);
                        }else {
                            if (SuperApp.getTokenUser().user.userid == memberInfo.memberid) {
                                ll1.setVisibility(View.GONE);
                            }else {
                                ll1.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        };
    }

    //家庭成员移除接口
    private void removefamilymember(final String memberid) {
        final String token = SuperApp.getTokenUser().token;
        StringRequest sr = new StringRequest(Request.Method.POST,
                Config.removefamilymember, createSignUpReqSuccessListener3()
                , createReqErrorListener()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("token", token);
                params.put("memberid", memberid);
                return params;
            }
        };
        sr.setRetryPolicy(new DefaultRetryPolicy(
                7500,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        QuackVolley.getRequestQueue().add(sr);
    }

    /**
     * Non-null data is treated as a successful removal: the message is shown and the activity is
     * closed. Otherwise the message is shown and the screen stays open.
     */
    private Response.Listener<String> createSignUpReqSuccessListener3() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (Utils.isJson(response)) {
                    Type type = new TypeToken<MsgData<User>>() {
                    }.getType();
                    MsgData<User> msgData = new Gson().fromJson(response, type);
                    if (msgData.data != null) {
                        ToastUtils.showToast(UserActivity.this,msgData.message);
                        finish();
                    } else {
                        ToastUtils.showToast(UserActivity.this,msgData.message);
                    }
                }
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, so RESULT_OK from any started activity lands here. Here that
        // can only be SelectinActivity.
        switch (resultCode) {
            case RESULT_OK:
                Bundle b = data.getExtras(); //data为SelectinActivity中通过setResult传递的intent
                // The extras carry the display label under "memberrole" and the numeric code under
                // "FromB". parseInt throws if "FromB" is not an integer string.
                bind.setText(b.getString("memberrole"));
                // The role code goes with the appellation shown, and later edits send it too.
                memberInfo.memberrole = Integer.parseInt(b.getString("FromB"));
                // The role change is sent together with the appellation currently shown, so the
                // server keeps whatever name the label holds.
                modifyfamilymember(memberInfo.memberid + "", appellation.getText().toString(), b.getString("FromB"));
                break;
            default:
                break;
        }
    }
}
