/*
 * Lets the user enter or edit the title of a child's archive entry and saves it to the server.
 * onCreate reads the FileModel extra, fills the text box from its record of type 3 and keeps that
 * record's id. The done button in the bar checks the text and calls savechildarchive. Its success
 * listener returns the title to the caller with result code 22, posts an empty-string event and
 * closes the screen.
 */
package com.belranix.child.activity.baby;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.belranix.child.Config;
import com.belranix.child.R;
import com.belranix.child.activity.BaseActivity;
import com.belranix.child.model.ArchiveData;
import com.belranix.child.model.FileModel;
import com.belranix.child.model.MsgData;
import com.belranix.child.model.RequestParam;
import com.belranix.child.model.TimeRecord;
import com.belranix.child.tools.JsonStringRequest;
import com.belranix.child.tools.JsonUtil;
import com.belranix.child.tools.QuackVolley;
import com.belranix.child.tools.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AddTitleActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.title)
    EditText title;
    private FileModel fileModel;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_title);
        ButterKnife.bind(this);
        initBar();
        bar.getMore().setVisibility(View.VISIBLE);
        bar.getMore().setCompoundDrawablesWithIntrinsicBounds(R.drawable.navicon_done, 0, 0, 0);
        bar.setBarTitle("添加标题");
        bar.getMore().setOnClickListener(this);
        fileModel = getIntent().getParcelableExtra("fileModel");
        // If several type-3 records exist, the last one in the list supplies both the text and
        // recordId.
        if (fileModel.records != null && !fileModel.records.isEmpty()) {
            for (TimeRecord timeRecord : fileModel.records) {
                if (timeRecord.recordType == 3) {
                    title.setText(timeRecord.data);
                    recordId = timeRecord.recordId;
                }
            }
        }
    }

    /**
     * Stays null when the archive has no title record, so the save request then carries no record
     * id.
     */
    private Long recordId = null;

    /**
     * Builds a single ArchiveData of type 3 holding the text and sends it with the child and
     * archive ids. It uses a 12500 ms timeout and no retries.
     */
    private void savechildarchive(String t) {
        List<ArchiveData> archivedatas = new ArrayList<>();
        ArchiveData archiveData = new ArchiveData();
        archiveData.recordtype = 3;
        if (recordId != null)
            archiveData.recordids.add(recordId);
        archiveData.data = t;
        archivedatas.add(archiveData);
        RequestParam requestParam = JsonUtil.params(this);
        // childId is concatenated with "" to send it as a string.
        requestParam.childId = fileModel.childId + "";
        requestParam.archiveid = fileModel.archiveId;
        requestParam.archivedatas = archivedatas;
        JsonStringRequest jsReq = new JsonStringRequest(Request.Method.POST,
                Config.savechildarchive,
                JsonUtil.bodyData(requestParam),
                createSignUpReqSuccessListener1(),
                createReqErrorListener());
        jsReq.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS * 5, 0, 1.0f));
        QuackVolley.getRequestQueue().add(jsReq);
    }

    private Response.Listener<String> createSignUpReqSuccessListener1() {
        return new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                MsgData<String> msgData = MsgData.fromJson(response);
                if (msgData.isOk()) {
                    Intent intent = new Intent();
                    intent.putExtra("title", title.getText().toString());
                    // Result code 22 with the "title" extra lets the calling screen read the new
                    // title in onActivityResult.
                    setResult(22, intent);
                    // Posts an empty String on EventBus, which reaches subscribers that handle
                    // String events.
                    EventBus.getDefault().post("");
                    finish();
                    ToastUtils.showToast(AddTitleActivity.this, msgData.message);
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        // An empty box shows a "please add a title" toast and sends nothing; any other text,
        // including spaces, is saved.
        if (title.getText().toString().equals("")) {
            ToastUtils.showToast(this, "请添加标题");
        } else {
            savechildarchive(title.getText().toString());
        }
    }


}
