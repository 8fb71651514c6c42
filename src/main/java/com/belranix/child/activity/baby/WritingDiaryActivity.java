/*
 * Writes a new text diary entry for a child, or edits an existing one, and sends it with a form
 * POST. A non-empty "diaryContent" extra selects edit mode: the text is prefilled, ModifyChildText
 * is used, and the "childid" extra goes out as recordid. The bar's publish icon is active only
 * while the text is non-empty, and tapping it sends the entry. An ok response posts refresh events
 * and closes the screen.
 */
package com.belranix.child.activity.baby;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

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
import com.belranix.child.tools.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class WritingDiaryActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    @Bind(R.id.diary)
    EditText diary;

    String childid;
    String diaryContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_writing_diary);
        ButterKnife.bind(this);
        // In edit mode this extra is sent as a record id, not a child id.
        childid = getIntent().getStringExtra("childid");
        String childName = getIntent().getStringExtra("childName");
        diaryContent = getIntent().getStringExtra("diaryContent");
        initBar();
        bar.setBarTitle("文字日记");
        bar.setMoreShow();
        bar.getMore().setCompoundDrawablesWithIntrinsicBounds(R.drawable.navicon_publish_inactive, 0, 0, 0);
        bar.getMore().setOnClickListener(this);

        diary.addTextChangedListener(this);
        diary.setHint("为" + childName + "添加日记");
        if (!TextUtils.isEmpty(diaryContent)) {
            diary.setText(diaryContent);
            // Puts the cursor after the prefilled text.
            diary.setSelection(diaryContent.length());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Re-evaluated on every edit: empty text shows the inactive publish icon, and any
        // character, even a space, shows the active one.
        if (diary.getText().toString().equals("")) {
            bar.getMore().setCompoundDrawablesWithIntrinsicBounds(R.drawable.navicon_publish_inactive, 0, 0, 0);
        } else {
            bar.getMore().setCompoundDrawablesWithIntrinsicBounds(R.drawable.navicon_publish, 0, 0, 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onClick(View v) {
        // Empty text only shows a prompt and sends nothing; whitespace-only text is sent.
        if (diary.getText().toString().equals("")) {
            ToastUtils.showToast(this, "请输入日记");
        } else {
            savechildtext(childid, diary.getText().toString());
        }
    }

    private void savechildtext(final String childid, final String text) {
        // The token is read once here and captured by the request's getParams.
        final String token = SuperApp.getTokenUser().token;
        String url = Config.savechildtext;
        if (!TextUtils.isEmpty(diaryContent))
            url = Config.ModifyChildText;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, createSignUpReqSuccessListener1(), createReqErrorListener()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("token", token);
                if (TextUtils.isEmpty(diaryContent))
                    params.put("childid", childid);
                else
                    params.put("recordid", childid);
                params.put("text", text);
                return params;
            }
        };
        // Allows 7500 ms with no retries, so a timeout is not resent.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(7500, 0, 1.0f));
        QuackVolley.getRequestQueue().add(stringRequest);
    }

    private Response.Listener<String> createSignUpReqSuccessListener1() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                MsgData<String> msgData = MsgData.fromJson(response);
                // On an error response nothing happens here, and the screen stays open so the user
                // can try again.
                if (msgData.isOk()) {
                    EventBus.getDefault().post(new RefreshClassListEvent());
                    EventBus.getDefault().post(new RefreshTimeMachineEvent());
                    WritingDiaryActivity.this.finish();
                }
            }
        };
    }
}
