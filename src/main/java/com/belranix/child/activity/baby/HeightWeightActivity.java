/*
 * Records a child's height and weight: as the user types, the screen updates the publish icon and
 * shows a BMI figure with a body-state label, and the publish button sends the entered values to
 * the server. Each value goes in its own POST to its own endpoint. When both are filled, the
 * weight request is sent only after the height request succeeds, chained through the flag field.
 * Successful saves post refresh events for the class list and the time machine.
 */
package com.belranix.child.activity.baby;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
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
import com.belranix.child.event.RefreshClassListEvent;
import com.belranix.child.event.RefreshTimeMachineEvent;
import com.belranix.child.model.MsgData;
import com.belranix.child.tools.QuackVolley;
import com.belranix.child.tools.Utils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class HeightWeightActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    @Bind(R.id.height_value)
    EditText height_value;
    @Bind(R.id.weight_value)
    EditText weight_value;
    @Bind(R.id.showBodyState)
    TextView showBodyState;
    @Bind(R.id.tv_bmi)
    TextView tv_bmi;
    String childid;
     /**
      * Set only when both fields were filled, so the height success handler knows to send the
      * weight next; it is cleared before that second send, so the chain stops after two requests.
      */
     boolean flag=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_height_weight);
        ButterKnife.bind(this);
        childid = getIntent().getStringExtra("childid");
        // The phone keypad offers digits plus symbols such as "." and "-", so the text can still
        // fail to parse; onTextChanged handles that case.
        height_value.setInputType(InputType.TYPE_CLASS_PHONE);
        weight_value.setInputType(InputType.TYPE_CLASS_PHONE);
        initBar();
        bar.setBarTitle("身高/体重");
        bar.setMoreShow();
        bar.getMore().setCompoundDrawablesWithIntrinsicBounds(R.drawable.navicon_publish_inactive, 0, 0, 0);
        bar.getMore().setOnClickListener(this);
        height_value.addTextChangedListener(this);
        weight_value.addTextChangedListener(this);
    }

    @Override
    public void onClick(View view) {
        // At most one of the three branches matches, decided by which fields are non-empty; with
        // both empty nothing is sent. The screen finishes right after queuing, without waiting for
        // a reply.
        if (!height_value.getText().toString().equals("")&&weight_value.getText().toString().equals(""))
            addchildheightaddchildweight(Config.addchildheight,childid, height_value.getText().toString(), null);
        if (!weight_value.getText().toString().equals("")&&height_value.getText().toString().equals(""))
            addchildheightaddchildweight(Config.addchildweight,childid,null,weight_value.getText().toString());
        if (!weight_value.getText().toString().equals("")&&!height_value.getText().toString().equals("")){
            flag=true;
            // Only the height goes out here; the weight follows from the success listener because
            // flag is set.
            addchildheightaddchildweight(Config.addchildheight,childid, height_value.getText().toString(), null);
        }
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // The publish icon shows inactive only while both fields are empty, matching onClick,
        // which sends nothing in that case.
        if (height_value.getText().toString().equals("")&&weight_value.getText().toString().equals(""))
            bar.getMore().setCompoundDrawablesWithIntrinsicBounds(R.drawable.navicon_publish_inactive, 0, 0, 0);
        else
            bar.getMore().setCompoundDrawablesWithIntrinsicBounds(R.drawable.navicon_publish, 0, 0, 0);
        String weight = weight_value.getText().toString();
        String height = height_value.getText().toString();
        if (!(weight.equals("") || height.equals(""))) {
            double bmi;
            // A field that is not yet a number, such as a lone "." or "-", leaves the BMI as it was.
            try {
                bmi = Utils.GetHealthPoint(Double.parseDouble(height), Double.parseDouble(weight));
            } catch (NumberFormatException e) {
                return;
            }
            // The value goes into the hint, so it shows only while tv_bmi has no text of its own.
            tv_bmi.setHint("" + bmi);
            // Below 18.5 shows "偏瘦", 24 or above shows "偏胖", and anything between shows "正常"; for
            // example, 18.5 falls in the middle band and 24.0 in the top one.
            if (bmi < 18.5)
                showBodyState.setText("偏瘦");
            else if (bmi >= 24) {
                showBodyState.setText("偏胖");
            } else
                showBodyState.setText("正常");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void addchildheightaddchildweight(final String path,final String childid, final String height, final String weight) {
       final String token=SuperApp.getTokenUser().token;
        StringRequest req = new StringRequest(Request.Method.POST,
                path , createSignUpReqSuccessListener1(),
                createReqErrorListener()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("token", token);
                params.put("childid", childid);
                // Every call in this class passes exactly one non-null value, so each request
                // carries only height or only weight.
                if (height!=null)
                params.put("height", height);
                    else
                    params.put("weight",weight);
                return params;
            }
        };
        // Same 7.5 second timeout with no retries as the other requests.
        req.setRetryPolicy(new DefaultRetryPolicy(7500, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        QuackVolley.getRequestQueue().add(req);
    }
    private Response.Listener<String> createSignUpReqSuccessListener1() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                final MsgData<String> msgData = MsgData.fromJson(response);
                if (msgData.isOk()) {
                    EventBus.getDefault().post(new RefreshClassListEvent());
                    EventBus.getDefault().post(new RefreshTimeMachineEvent());
                    // The weight is read from the field again when the height reply arrives, not
                    // as it stood when publish was pressed.
                    if (flag){
                        flag=false;
                    addchildheightaddchildweight(Config.addchildweight,childid,null,weight_value.getText().toString());
                    }
                }
            }
        };
    }
}
