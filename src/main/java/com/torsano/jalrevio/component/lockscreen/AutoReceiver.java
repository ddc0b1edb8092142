package com.torsano.jalrevio.component.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torsano.jalrevio.App;
import com.torsano.jalrevio.session.AccessServiceHelper;
import com.torsano.jalrevio.session.PrefsManager;

/**
 * Starts the door-access services after boot when the light-screen door and its auto start are on.
 */
public class AutoReceiver extends BroadcastReceiver {

    // set by AutoReceiver_MembersInjector
    PrefsManager settings;

    @Override
    public void onReceive(Context context, Intent intent) {
        App.getAppComponent().inject(this);
        if (settings.isScreenOpenDoor() && settings.isAutoStart()) {
            AccessServiceHelper.initServices(context);
        }
    }
}
