package com.torsano.accesscontrol.receiver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opened by KeepLiveReceiver when pushes have been silent for a while: brings the app to the
 * foreground for a moment, asks the push service to reconnect, and closes at once.
 */
public class KeepNetworkActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent("com.talleno.service.PUSH");
        intent.setPackage(getPackageName());
        startService(intent);
        finish();
    }
}
