package com.torsano.jalrevio.reactnative.reactactivity;

import android.os.Bundle;

import com.torsano.jalrevio.App;
import com.torsano.jalrevio.session.PrefsManager;

/**
 * RN page of the hub's smart-home messages, opened from a push (extras msgRoomCode, msgUnitId).
 */
public class SmartMsgActivity extends ReactPageActivity {
    PrefsManager userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        App.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String defaultKeyPage() {
        return "smartHomeMessage";
    }
}
