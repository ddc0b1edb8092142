/*
 * IntentService that runs React initialization on its worker thread when it gets the
 * "talleno.react.init" action, then broadcasts the completion action.
 */
package com.torsano.jalrevio.reactnative.reactmanager;

import android.app.IntentService;
import android.content.Intent;

public class ReactNaticeInitIntentService extends IntentService {
    ReacNativeManager reactManager;

    public ReactNaticeInitIntentService() {
        super("RNinit");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Getting the singleton here also creates it if needed, in which case this service becomes
        // the context its receiver is registered with.
        reactManager = ReacNativeManager.getInstance(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null && intent.getAction().equals("talleno.react.init")) {
            reactManager.initReact();
            Intent completeIntent =  new Intent();
            completeIntent.setAction("talleno.react.init.compelete");
            // setPackage keeps the broadcast inside this app, where ReacNativeManager's receiver
            // listens for it.
            completeIntent.setPackage(getPackageName());
            sendBroadcast(completeIntent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
