/*
 * Lists one child's audio records and plays the one that is tapped. onCreate creates a
 * MediaPlayer, requests page 1 of record type 2 and installs a tap listener. The reply flattens
 * the per-day records into the records field. The tap handler indexes that field by adapter
 * position, so both must keep the same order. Each tap resets and reuses the shared player, or
 * creates a new one if the last clip finished and released it. The completion handler then
 * restores the play icons of the tapped row.
 */
package com.belranix.child.activity.baby;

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
import com.belranix.child.adapter.AudioAdapter;
import com.belranix.child.model.ChildInfo;
import com.belranix.child.model.ChildTime;
import com.belranix.child.model.MsgData;
import com.belranix.child.model.TimeMachine;
import com.belranix.child.model.TimeRecord;
import com.belranix.child.tools.QuackVolley;
import com.belranix.child.tools.RecyclerUtils;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AllSoundActivity extends BaseActivity {

    @Bind(R.id.list)
    SuperRecyclerView recyclerView;
    private ChildInfo childInfo;
    AudioAdapter audioAdapter;
    ArrayList<TimeRecord> records;
    private MediaPlayer mp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_sound);
        // Created before any tap. onCompletion later releases the player and nulls the field, and
        // the tap handler checks for that null.
        mp = new MediaPlayer();
        ButterKnife.bind(this);
        initBar();
        bar.setBarTitle("所有录音");
        childInfo = getIntent().getParcelableExtra("childInfo");
        getchildrecordbytype("" + childInfo.childid);

        recyclerView.addOnItemTouchListener(new RecyclerUtils.RecyclerItemClickListener(this, new RecyclerUtils.RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(final View view, final int position) {
                // The row is marked as selected and the list is redrawn before playback starts, so
                // the tapped row changes even if the source then fails.
                audioAdapter.setSelectItem(position);
                audioAdapter.notifyDataSetChanged();
                try {
                    if (mp == null) {
                        mp = new MediaPlayer();
                    }
                    // The player is reset to idle, because setDataSource is only accepted in that
                    // state, also after a clip that failed to prepare.
                    mp.reset();
                    // position indexes records, which holds the flattened list in the same order
                    // as the adapter. data is passed to the player as the clip's path or URL.
                    mp.setDataSource(records.get(position).data);
                    // Prepared off the UI thread; playback starts once the source is ready.
                    mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp1) {
                            mp1.start();
                        }
                    });
                    // Preparing asynchronously keeps the UI thread free; onPrepared starts
                    // playback.
                    mp.prepareAsync();
                } catch (IllegalArgumentException e) {
                    // A bad source or a wrong player state is only logged; the tapped row stays
                    // selected.
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Registered on every tap, including taps whose source failed. It captures this
                // tap's view, so when a clip ends it hides func_play and shows func_play1 on the
                // row tapped last.
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp1) {
                        if (audioAdapter.animaition != null) {
                            audioAdapter.animaition.stop();
                            view.findViewById(R.id.func_play).setVisibility(View.GONE);
                            view.findViewById(R.id.func_play1).setVisibility(View.VISIBLE);
                        }
                        // The player is released when its clip ends, and the field is cleared so
                        // the next tap builds a fresh one.
                        mp1.release();
                        mp = null;
                    }
                });
            }
        }));



    }

    /**
     * Posts a form request for page 1 of record type 2 for the child, with the token read once
     * when the request is built.
     */
    private void getchildrecordbytype(final String childid) {
        final String token = SuperApp.getTokenUser().token;

        StringRequest signUpReq = new StringRequest(Request.Method.POST, Config.getchildrecordbytype, createSignUpReqSuccessListener1(), createReqErrorListener()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("token", token);
                params.put("childid", childid);
                params.put("recordtype", "2");
                params.put("pageindex", "1");
                return params;
            }
        };
        // Sets a 7500 ms timeout, zero retries and a backoff multiplier of 1.0.
        signUpReq.setRetryPolicy(new DefaultRetryPolicy(7500, 0, 1.0f));
        QuackVolley.getRequestQueue().add(signUpReq);
    }


    private Response.Listener<String> createSignUpReqSuccessListener1() {

        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                MsgData<TimeMachine> msgData = MsgData.fromJson(response, TimeMachine.class);

                // The adapter and layout are installed on the first reply, whether or not it is
                // ok.
                if (audioAdapter == null) {
                    audioAdapter = new AudioAdapter(AllSoundActivity.this);
                    recyclerView.setLayoutManager(new LinearLayoutManager(AllSoundActivity.this));
                    recyclerView.setAdapter(audioAdapter);
                }
                if (msgData.isDataOk()) {
                    // Each ok reply replaces records with a new list, and the same list is also
                    // handed to the adapter through addList.
                    records = new ArrayList<TimeRecord>();
                    for (ChildTime childTime : msgData.data.dayrecords) {
                        records.addAll(childTime.getRecords());
                    }
                    audioAdapter.addList(records);
                    audioAdapter.notifyDataSetChanged();
                }

            }
        };
    }

    /**
     * Releases the player only if it still exists; after a finished clip, onCompletion has already
     * released it and set it to null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mp!=null)
            mp.release();
    }
}
