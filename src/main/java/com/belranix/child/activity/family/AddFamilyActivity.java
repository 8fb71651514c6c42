/*
 * Joins the user to a family either by scanning a code or through AddFamilyOkActivity. The
 * activity registers on EventBus in onCreate and unregisters in onDestroy, and while registered it
 * receives ScannerEvents. A scan result is split into a user code and a member role and posted to
 * the join endpoint. A successful join posts refresh events and closes the screen, and returning
 * from AddFamilyOkActivity also closes it.
 */
package com.belranix.child.activity.family;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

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
import com.belranix.child.model.ScannerEvent;
import com.belranix.child.model.User;
import com.belranix.child.tools.QuackVolley;
import com.belranix.child.tools.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能简述:加入家庭
 */
public class AddFamilyActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.btn_scanner)
    TextView btn_scanner;
    @Bind(R.id.quack_no)
    TextView quack_no;
    @Bind(R.id.btn_auth_code)
    TextView btn_auth_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_family);
        ButterKnife.bind(this);
        initBar();
        quack_no.setOnClickListener(this);
        btn_auth_code.setOnClickListener(this);
        bar.setBarTitle("加入家庭!");
        btn_scanner.setOnClickListener(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_scanner:
              // The 2 passed here is the from value that onEventMainThread handles; events
              // carrying any other from value are ignored.
              ScannerActivity.startScannerActivity(this,2,1);
                break;
            case R.id.quack_no:
                Intent intent = new Intent(this, AddFamilyOkActivity.class);
                // Both buttons open the same screen with request code 99; only the boolean "flag"
                // extra differs, false for the number row and true for the auth-code button.
                intent.putExtra("flag",false);
                startActivityForResult(intent,99);
                break;
            case R.id.btn_auth_code:
                Intent intent1 = new Intent(this, AddFamilyOkActivity.class);
                intent1.putExtra("flag",true);
                startActivityForResult(intent1,99);
                break;

        }

    }

    /**
     * 监听扫描返回的参数
     *
     * @param event
     */
    public void onEventMainThread(ScannerEvent event) {

        if (event.from == 2) {
            // split drops trailing empty strings. So "abc_3" gives usercode "abc" and role "3",
            // while "abc_" gives one part and "a_b_c" gives three, and both of those are rejected
            // with a toast.
            String[] rawResult = event.rawResult.toString().split("[_]");//获取二维码的参数
            if (rawResult.length != 2) {
                Toast.makeText(this, "扫码异常", Toast.LENGTH_SHORT).show();
            } else {
                joinfamilymemberbyscan(rawResult[0],rawResult[1]);

            }
        }
    }

    /**
     * 添加家庭
     */
    private void joinfamilymemberbyscan(final String usercode,final String memberrole) {
        // The token is read once here, so getParams sends the value current when the join was
        // started.
        final String token = SuperApp.getTokenUser().token;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Config.joinfamilymemberbyscan, createSignUpReqSuccessListener(), createReqErrorListener()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("token", token);
                params.put("usercode",usercode);
                params.put("memberrole",memberrole);
                Log.i("AAA","usercode"+usercode+"memberrole"+memberrole);
                return params;
            }
        };
        // A 7.5 second timeout and no retries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(7500, 0, 1.0f));
        QuackVolley.getRequestQueue().add(stringRequest);

    }

    /**
     * 正确的请求的处理方法
     */
    private Response.Listener<String> createSignUpReqSuccessListener() {

        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                MsgData<User> msgData = MsgData.fromJson(response,User.class);
                // The message toast at the end appears whether or not the join succeeded. Only on
                // success are records and main tabs 2 and 3 told to refresh and the screen
                // finished.
                if (msgData.isDataOk()){
                    Log.i("AAA",msgData.message);
                    EventBus.getDefault().post(new RefreshRecordEvent());
                    EventBus.getDefault().post(new RefreshMainTabEvent(2));
                    EventBus.getDefault().post(new RefreshMainTabEvent(3));
                    AddFamilyActivity.this.finish();

                }


                ToastUtils.showToast(AddFamilyActivity.this, msgData.message);
            }
        };
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from AddFamilyOkActivity closes this screen, whatever the result code or
        // data.
        if (requestCode==99){
            finish();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in onCreate, so no ScannerEvent reaches a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
