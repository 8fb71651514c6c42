/*
 * Scans a code with the camera and hands the result back as an EventBus event, not as an activity
 * result. Callers start it through the static helpers, which store the "from" and "position"
 * extras. The camera is started in onResume and stopped in onPause, so it runs only while the
 * screen is visible. The first decoded code is posted together with those extras, and then the
 * screen closes.
 */
package com.belranix.child.activity.family;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belranix.child.activity.BaseActivity;
import com.belranix.child.model.ScannerEvent;
import com.google.zxing.Result;

import de.greenrobot.event.EventBus;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Scans a QR code with the camera and posts it as a ScannerEvent, with the "from" and "position"
 * its starter gave.
 */
public class ScannerActivity extends BaseActivity implements ZXingScannerView.ResultHandler {

    private ZXingScannerView scannerView;

    /**
     * Callers that do not need a position get 0.
     */
    public static void startScannerActivity(Activity activity, int from) {
        startScannerActivity(activity, from, 0);
    }

    public static void startScannerActivity(Activity activity, int from, int position) {
        Intent intent = new Intent(activity, ScannerActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scannerView = new ZXingScannerView(this);
        setContentView(scannerView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The result handler is set again on each resume, before the camera starts, because the
        // camera restarts every time the screen returns.
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }

    @Override
    public void handleResult(Result rawResult) {
        // Missing extras are read as 0. Subscribers can tell which screen and item asked for the
        // scan from "from" and "position".
        EventBus.getDefault().post(new ScannerEvent(rawResult, getIntent().getIntExtra("from", 0),
                getIntent().getIntExtra("position", 0)));
        finish();
    }
}
