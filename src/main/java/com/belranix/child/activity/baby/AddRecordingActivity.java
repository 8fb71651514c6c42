/*
 * Records a voice clip while the user holds a button, lets them replay it, then uploads it and
 * links it to a child. A long click sets up a MediaRecorder and starts both the recorder and an
 * on-screen chronometer. Lifting the finger in onTouch stops them, shows the clip length and
 * switches to the review panel. The upload button posts a progress event, starts a background
 * thread that sends the file as multipart data, and finishes the activity. A good response
 * triggers a second request that attaches the returned record id to the child, then refresh events
 * are posted.
 */
package com.belranix.child.activity.baby;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.belranix.child.Config;
import com.belranix.child.R;
import com.belranix.child.activity.BaseActivity;
import com.belranix.child.activity.SuperApp;
import com.belranix.child.event.RefreshClassListEvent;
import com.belranix.child.event.RefreshTimeMachineEvent;
import com.belranix.child.model.DeliveryParameter;
import com.belranix.child.model.MsgData;
import com.belranix.child.model.RequestParam;
import com.belranix.child.model.ReturnMessage;
import com.belranix.child.tools.JsonStringRequest;
import com.belranix.child.tools.JsonUtil;
import com.belranix.child.tools.MultipartEntity;
import com.belranix.child.tools.MultipartRequest1;
import com.belranix.child.tools.QuackVolley;
import com.belranix.child.tools.ToastUtils;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;

public class AddRecordingActivity extends BaseActivity implements View.OnLongClickListener, View.OnTouchListener, View.OnClickListener {
    @Bind(R.id.tv_close)
    TextView tv_close;
    @Bind(R.id.record_button)
    TextView record_button;
    @Bind(R.id.stat_record)
    LinearLayout stat_record;
    @Bind(R.id.time_record)
    Chronometer time_record;
    /**
     * Set to null after each stop and release and rebuilt by the next long click, because a
     * released MediaRecorder cannot be reused.
     */
    private MediaRecorder myRecorder;
    private MediaPlayer myPlayer;
    /**
     * File of the most recent recording; playback reads it, and upload only proceeds when it is
     * non-null and non-empty.
     */
    private File saveFilePath;
    @Bind(R.id.up_record)
    LinearLayout up_record;
    @Bind(R.id.audio_time)
    TextView audio_time;
    @Bind(R.id.again_record)
    TextView again_record;
    @Bind(R.id.play_music)
    LinearLayout play_music;
    @Bind(R.id.upload_audio)
    TextView upload_audio;
    /**
     * Directory for recordings under external storage; it stays null when storage is not mounted.
     */
    private String path;
    /**
     * True from the moment a long click starts recording until the finger lifts or the gesture is
     * cancelled; onTouch only stops the recorder while it is set.
     */
    boolean isLongClick = false;
    /**
     * Child id taken from the "childid" intent extra and sent with the savechildaudio request.
     */
    String childid;
    /**
     * Posted on EventBus twice: with number 0 when the upload starts and with number 1 once the
     * file upload succeeds.
     */
    private DeliveryParameter deliveryParameter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_recording);
        ButterKnife.bind(this);
        childid = getIntent().getStringExtra("childid");
        tv_close.setOnClickListener(this);
        record_button.setOnLongClickListener(this);
        record_button.setOnTouchListener(this);
        again_record.setOnClickListener(this);
        play_music.setOnClickListener(this);
        upload_audio.setOnClickListener(this);
        myPlayer = new MediaPlayer();
        myRecorder = new MediaRecorder();
        // Creates the folder only when external storage is mounted, and closes the activity if the
        // canonical path cannot be resolved.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                path = Environment.getExternalStorageDirectory().getCanonicalPath() + "/CuckooBaby";
                File files = new File(path);
                if (!files.exists()) {
                    files.mkdir();
                }
            } catch (IOException e) {
                finish();
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true so the long press is consumed and no click fires. Source, format and encoder
     * must be set in this order before setOutputFile and prepare, as MediaRecorder requires.
     */
    @Override
    public boolean onLongClick(View v) {
        try {
            if (myRecorder == null) {
                myRecorder = new MediaRecorder();
            }
            myRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
            myRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            myRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
            // Names the file with a 14-digit timestamp to the second, so each recording started in
            // a different second gets its own .amr file.
            paths = path + "/android" + new SimpleDateFormat("yyyyMMddHHmmss").format(System.currentTimeMillis()) + ".amr";
            saveFilePath = new File(paths);
            myRecorder.setOutputFile(saveFilePath.getAbsolutePath());
            saveFilePath.createNewFile();
            myRecorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            // On failure the recorder is not started and isLongClick stays false, so the following
            // ACTION_UP is ignored.
            return true;
        }
        // Resets the chronometer base to now so the displayed time counts from zero while
        // recording.
        time_record.setBase(SystemClock.elapsedRealtime());
        time_record.start();
        myRecorder.start();
        isLongClick = true;
        record_button.setText("开始录音");
        record_button.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.record_actionbtn, 0, 0);
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // The RECORD_AUDIO grant for this package is checked on every touch event, but only the
        // ACTION_UP branch uses it.
        int result = getPackageManager().checkPermission(
                Manifest.permission.RECORD_AUDIO, "com.belranix.child");
        boolean permission = (result == PackageManager.PERMISSION_GRANTED);
        Log.i("AAA", permission + "---------------------------");
        // Until a long click has started recording, every event returns false so the view can
        // still detect the long press.
        if (isLongClick) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    if (permission) {
                        Log.i("AAA", "MotionEvent.ACTION_UP");
                        record_button.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.record_actionbtn_down, 0, 0);
                        record_button.setText("按下开始录音");
                        // Swaps from the recording panel to the review panel that holds replay,
                        // re-record and upload.
                        up_record.setVisibility(View.VISIBLE);
                        stat_record.setVisibility(View.GONE);
                        isLongClick = false;
                        Log.i("XH", "--->录音完成");
                        time_record.stop();
                        // Copies the chronometer's displayed text, for example "00:07", as the
                        // clip length shown in the review panel.
                        audio_time.setText(time_record.getText());
                        myRecorder.stop();
                        myRecorder.release();

                        time_record.setBase(SystemClock.elapsedRealtime());
                        // Nulled so the next long click builds a fresh recorder.
                        myRecorder = null;
                    }
                    break;
                // A cancelled gesture stops and releases the recorder but leaves the panels
                // unchanged, and returns true to consume the event.
                case MotionEvent.ACTION_CANCEL:
                    Log.i("AAA", "MotionEvent.ACTION_CANCEL");
                    isLongClick = false;
                    time_record.stop();
                    myRecorder.stop();
                    myRecorder.release();
                    myRecorder = null;
                    time_record.setBase(SystemClock.elapsedRealtime());
                    return true;
                default:
                    break;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_close:
                finish();
                break;
            case R.id.play_music:
                try {
                    // Acts as a toggle: when idle, it resets the player and loads the latest
                    // recording from the start; while playing, it pauses. Because reset runs on
                    // each start, a paused clip restarts from the beginning.
                    if (!myPlayer.isPlaying()) {
                        myPlayer.reset();
                        myPlayer.setDataSource(saveFilePath.getAbsolutePath());
                        myPlayer.prepare();
                        myPlayer.start();
                    } else {
                        myPlayer.pause();
                    }
                } catch (IOException e) {
                    finish();
                    e.printStackTrace();
                }
                break;
            case R.id.again_record:
                // Only swaps the panels back; saveFilePath keeps the previous file until the next
                // long click replaces it.
                up_record.setVisibility(View.GONE);
                stat_record.setVisibility(View.VISIBLE);
                break;
            case R.id.upload_audio:
                // The activity finishes right after starting the thread, so both server responses
                // arrive after it has closed.
                if (saveFilePath != null && saveFilePath.length() > 0) {
                    deliveryParameter = new DeliveryParameter("2", "1");
                    deliveryParameter.number = 0;
                    EventBus.getDefault().post(deliveryParameter);
                    uploadThread.start();
                    finish();
                }
                break;
        }
    }

    /**
     * Runs upload off the main thread, because upload reads the whole file into memory before
     * queuing the request.
     */
    Thread uploadThread = new Thread() {
        public void run() {
            super.run();
            if (_run)
                upload();
        }
    };
    /**
     * Full path of the current recording, reassigned on each long click.
     */
    private String paths = path;
    /**
     * Cleared once the file upload succeeds, and its value is copied into SuperApp.flag.
     */
    private boolean _run = true;

    /**
     * Sends token, filetype "3" and the file bytes as one multipart POST. The timeout is five
     * times Volley's 2500 ms default, so 12500 ms, with 0 retries, so a slow upload is never sent
     * twice.
     */
    private void upload() {

        MultipartRequest1 multipartRequest = new MultipartRequest1(Request.Method.POST, Config.upload, createSignUpReqSuccessListener(), createReqErrorListener());
        MultipartEntity multiPartEntity = multipartRequest.getMultiPartEntity();
        multiPartEntity.addStringPart("token", SuperApp.getTokenUser().token);
        multiPartEntity.addStringPart("filetype", "3");
        multiPartEntity.addBinaryPart("filedata", getBytes(saveFilePath.getAbsolutePath()));
        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS * 5, 0, 1.0f));
        QuackVolley.getRequestQueue().add(multipartRequest);
    }

    private MsgData<ReturnMessage> msgData;

    /**
     * A successful parse with valid data moves the progress event to number 1 and then calls
     * savechildaudio. That call reads the recordid held in msgData, so msgData must be assigned
     * first.
     */
    private Response.Listener<String> createSignUpReqSuccessListener() {
        return new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                msgData = MsgData.fromJson(response, ReturnMessage.class);
                if (msgData.isDataOk()) {
                    deliveryParameter.number = 1;
                    EventBus.getDefault().post(deliveryParameter);
                    _run = false;
                    SuperApp.flag = _run;
                    savechildaudio();
                }

            }
        };
    }

    /**
     * Second step of saving: sends the child id and the server's record id, on top of the base
     * parameters from JsonUtil.params, using the same long-timeout, no-retry policy.
     */
    private void savechildaudio() {
        RequestParam requestParam = JsonUtil.params(this);
        requestParam.childId = childid;
        requestParam.recordid = msgData.data.recordid;
        JsonStringRequest jsReq = new JsonStringRequest(Request.Method.POST,
                Config.savechildaudio,
                JsonUtil.bodyData(requestParam),
                createSignUpReqSuccessListener1(),
                createReqErrorListener());
        jsReq.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS * 5, 0, 1.0f));
        QuackVolley.getRequestQueue().add(jsReq);
    }

    /**
     * When the link succeeds, posts refresh events for the class list and the time machine and
     * shows the server's message.
     */
    private Response.Listener<String> createSignUpReqSuccessListener1() {
        return new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                MsgData<String> msgData = MsgData.fromJson(response);
                if (msgData.isOk()) {
                    EventBus.getDefault().post(new RefreshClassListEvent());
                    EventBus.getDefault().post(new RefreshTimeMachineEvent());
                    ToastUtils.showToast(AddRecordingActivity.this, msgData.message);
                }
            }
        };
    }

    /**
     * Stops playback if it is running before the player is released.
     */
    @Override
    protected void onDestroy() {
        if (myPlayer.isPlaying()) {
            myPlayer.stop();
            myPlayer.release();
        }
        myPlayer.release();
        super.onDestroy();
    }

    /**
     * Reads the file in 1000-byte chunks into memory; a 2500-byte file is read as 1000, 1000 and
     * 500 bytes before read returns -1. Returns null when the file cannot be opened or read.
     */
    public static byte[] getBytes(String filePath) {
        byte[] buffer = null;
        try {
            File file = new File(filePath);
            FileInputStream fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);
            byte[] b = new byte[1000];
            int n;
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            fis.close();
            bos.close();
            buffer = bos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer;
    }
}
