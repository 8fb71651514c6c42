/*
 * Lets the user pick a template from a grid and sends it to the server, in one of two modes chosen
 * by the launching intent. With a "childid" extra, a click creates a new child archive and, on
 * success, opens EditFileActivity with the returned FileModel. Without it, a click changes the
 * template of the archive in the passed FileModel and returns the clicked position under result
 * code 20. Both paths send a Volley POST carrying the user token and close this screen once the
 * server reports success.
 */
package com.belranix.child.activity.baby;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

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
import com.belranix.child.adapter.StencilGridAdapter;
import com.belranix.child.model.FileModel;
import com.belranix.child.model.MsgData;
import com.belranix.child.model.TemplateObject;
import com.belranix.child.tools.QuackVolley;
import com.belranix.child.tools.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FileFactoryActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @Bind(R.id.gallery)
    GridView gallery;
    /**
     * Non-null only when the launcher passed "childid"; its presence picks the create path over
     * the modify path in onItemClick.
     */
    String childid;
    private ArrayList<TemplateObject> templateObjects;
    private FileModel fileModel;
    /**
     * Grid index of the last template clicked in modify mode, returned to the caller under
     * "position".
     */
    int position;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_factory);
        ButterKnife.bind(this);
        childid=getIntent().getStringExtra("childid");
        fileModel=getIntent().getParcelableExtra("fileModel");
        // Without a "fileModel" extra, the modify path reads archiveId and musicId from a default
        // model rather than from null.
        if (fileModel==null){
            fileModel=new FileModel();
        }
        gallery.setOnItemClickListener(this);
        initBar();
        bar.setBarTitle("选择模版");
        // The adapter and onItemClick both index this same list, so a grid position maps directly
        // to its TemplateObject.
        templateObjects= SuperApp.getSrc();
        StencilGridAdapter adapter = new StencilGridAdapter(this,templateObjects);
        gallery.setAdapter(adapter);
    }

    private void createchildarchive(final String childid,final String templateid,final String musicid) {
        StringRequest req = new StringRequest(Request.Method.POST,
                Config.createchildarchive, createSignUpReqSuccessListener2(),
                createReqErrorListener()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("token", SuperApp.getTokenUser().token);
                params.put("childid", childid);
                params.put("templateid", templateid);
                params.put("musicid", musicid);
                return params;
            }
        };
        // The timeout is 7.5 seconds with zero retries, so a POST that times out is not sent
        // again; with no retries the backoff multiplier has no effect.
        req.setRetryPolicy(new DefaultRetryPolicy(7500, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        QuackVolley.getRequestQueue().add(req);
    }

    private Response.Listener<String> createSignUpReqSuccessListener2() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Only a reply that isDataOk accepts leads on; any other reply leaves this screen
                // open.
                MsgData<FileModel> msgData = MsgData.fromJson(response, FileModel.class);
                if (msgData.isDataOk()) {
                    ToastUtils.showToast(FileFactoryActivity.this,msgData.message);
                    // Subscribers to String events receive the child id before this screen hands
                    // over to the editor.
                    EventBus.getDefault().post(childid);
                    Intent intent =new Intent(FileFactoryActivity.this,EditFileActivity.class);
                    intent.putExtra("fileModel",msgData.data);
                    startActivity(intent);
                    finish();
                }
            }
        };
    }
    private void modifyArchive(final String archiveid, final String templateid, final String musicid) {
        StringRequest req = new StringRequest(Request.Method.POST,
                Config.ModifyArchive, createSignUpReqSuccessListener(),
                createReqErrorListener()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("token", SuperApp.getTokenUser().token);
                params.put("archiveid", archiveid);
                params.put("templateid", templateid);
                params.put("musicid", musicid);
                return params;
            }
        };
        req.setRetryPolicy(new DefaultRetryPolicy(7500, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        QuackVolley.getRequestQueue().add(req);
    }

    private Response.Listener<String> createSignUpReqSuccessListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                MsgData msgData = MsgData.fromJson(response);
                if (msgData.isOk()) {
                    ToastUtils.showToast(FileFactoryActivity.this, msgData.message);
                    Intent intent = new Intent();
                    intent.putExtra("position",position);
                    // Result code 20 with the clicked position tells the caller which entry
                    // changed; the empty String goes to the same String-event subscribers as the
                    // create path's child id.
                    setResult(20,intent);
                            EventBus.getDefault().post("");
                            finish();
                }
            }
        };
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        if (childid!=null){
            // The clicked template's title is what goes out as templateid, and the music id is
            // fixed at "0" for a new archive.
            createchildarchive(childid,templateObjects.get(position).title,"0");
        }else {
            // The archive keeps its current music id while only the template changes; the numeric
            // ids become strings by concatenation.
            modifyArchive(fileModel.archiveId+"",templateObjects.get(position).title,fileModel.musicId+"");
            this.position=position;
        }
    }
}
