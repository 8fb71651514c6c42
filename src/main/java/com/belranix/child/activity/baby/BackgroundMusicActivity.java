/*
 * Lets the user pick background music for an archive and returns the choice to the caller.
 * onCreate reads a FileModel extra, builds the adapter around a MediaPlayer it owns, and requests
 * the first page of 20 tracks. Tapping a row sends a modify request that pairs the archive and
 * template with that track's id. When the server confirms, the screen shows the server's message,
 * returns result code 21 with the track's name and id, and finishes.
 */
package com.belranix.child.activity.baby;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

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
import com.belranix.child.adapter.MusicAdapter;
import com.belranix.child.model.FileModel;
import com.belranix.child.model.MsgData;
import com.belranix.child.model.MusicDataList;
import com.belranix.child.model.MusicModel;
import com.belranix.child.tools.QuackVolley;
import com.belranix.child.tools.RecyclerUtils;
import com.belranix.child.tools.ToastUtils;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BackgroundMusicActivity extends BaseActivity {

    @Bind(R.id.list)
    SuperRecyclerView recyclerView;
    MusicAdapter musicAdapter;
    ArrayList<MusicModel> musicModels;
    private FileModel fileModel;
    private MediaPlayer mp;
    String musicname;
    String musicid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_background_music);
        ButterKnife.bind(this);
        initBar();
        bar.setBarTitle("选择音乐");
        fileModel = getIntent().getParcelableExtra("fileModel");
        mp = new MediaPlayer();

        // The adapter receives this activity's MediaPlayer, and the activity releases it in
        // onDestroy.
        musicAdapter = new MusicAdapter(BackgroundMusicActivity.this, mp);
        LinearLayoutManager mLayoutMgr = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutMgr);
        recyclerView.setAdapter(musicAdapter);

        GetMusicList();
        recyclerView.addOnItemTouchListener(new RecyclerUtils.RecyclerItemClickListener(this, new RecyclerUtils.RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // Remember the chosen music's name and save it to the archive
                musicname = musicModels.get(position).musicname;
                // The name and id are kept in fields because the modify reply, which arrives
                // later, copies them into the result Intent. A second tap before that reply
                // overwrites them.
                musicid = "" + musicModels.get(position).musicid;
                // fileModel must arrive in the Intent under the key fileModel; its archive and
                // template ids are sent as text along with the chosen musicid.
                modifyArchive("" + fileModel.archiveId, "" + fileModel.templateId, musicid);
            }
        }));
    }

    /**
     * Requests page index 1 with a page size of 20; no other page is requested here.
     */
    private void GetMusicList() {
        StringRequest signUpReq = new StringRequest(Request.Method.POST, Config.GetMusicList, createSignUpReqSuccessListener2(), createReqErrorListener()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("token", SuperApp.getTokenUser().token);
                params.put("pageindex", "1");
                params.put("pagesize", "20");
                return params;
            }
        };
        // Sets a 7500 ms timeout, zero retries and a backoff multiplier of 1.0.
        signUpReq.setRetryPolicy(new DefaultRetryPolicy(7500, 0, 1.0f));
        QuackVolley.getRequestQueue().add(signUpReq);
    }

    private Response.Listener<String> createSignUpReqSuccessListener2() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                MsgData<MusicDataList> msgData = MsgData.fromJson(response, MusicDataList.class);
                if (msgData.isDataOk()) {
                    // Taps look up positions in musicModels, so this list must keep the same order
                    // as the rows the adapter shows.
                    musicModels = msgData.data.musicModels;
                    musicAdapter.addList(musicModels);
                    musicAdapter.notifyDataSetChanged();
                }
            }
        };
    }

    /**
     * Posts the archive id, template id and music id with the current token. The reply handler
     * decides whether the screen closes.
     */
    private void modifyArchive(final String archiveid, final String templateid, final String musicid) {
        StringRequest signUpReq = new StringRequest(Request.Method.POST, Config.ModifyArchive, createSignUpReqSuccessListener(), createReqErrorListener()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("token", SuperApp.getTokenUser().token);
                params.put("archiveid", archiveid);
                params.put("templateid", templateid);
                params.put("musicid", musicid);
                return params;
            }
        };
        signUpReq.setRetryPolicy(new DefaultRetryPolicy(7500, 0, 1.0f));
        QuackVolley.getRequestQueue().add(signUpReq);
    }

    private Response.Listener<String> createSignUpReqSuccessListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Parsed without a data type, because only the status and the message are read.
                MsgData msgData = MsgData.fromJson(response);
                // If the status is not ok, nothing happens: no toast, no result and the screen
                // stays open.
                if (msgData.isOk()) {
                    ToastUtils.showToast(BackgroundMusicActivity.this, msgData.message);
                    Intent intent = new Intent();
                    intent.putExtra("musicname", musicname);
                    intent.putExtra("musicid", musicid);
                    // The caller receives result code 21 with the extras musicname and musicid
                    // from the most recent tap.
                    setResult(21, intent);
                    finish();
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player created in onCreate is always non-null here, because nothing in this class
        // clears it.
        mp.release();
    }
}
