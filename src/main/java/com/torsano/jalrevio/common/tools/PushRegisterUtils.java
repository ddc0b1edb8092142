/*
 * Registers this device's push token with the server. The constructor keeps the application
 * context and has the app component fill in the API and session fields. uploadDeviceToken then
 * reads the token from the push library and posts it with the user id, xid, manufacturer and
 * package name on the IO scheduler.
 */
package com.torsano.jalrevio.common.tools;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.brivirix.android.push.PushRegistry;
import com.brivirix.android.push.model.PushInfo;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.api.DeviceTokenApi;
import com.torsano.jalrevio.session.PrefsManager;

import javax.inject.Inject;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Sends the phone maker's push token of this device to the server for the logged-in user.
 */
public class PushRegisterUtils {

    @Inject
    DeviceTokenApi mPushService;

    @Inject
    PrefsManager mDataManager;

    /**
     * The application context, not the one passed in, so holding it does not keep an activity
     * alive.
     */
    private final Context context;

    public PushRegisterUtils(Context context) {
        this.context = context.getApplicationContext();
        // Injection must run before uploadDeviceToken. The null checks there cover fields that
        // were left unset.
        App.getAppComponent().inject(this);
    }

    /**
     * Does nothing without a logged-in user or without a vendor push token.
     */
    public void uploadDeviceToken() {
        if (mPushService == null || mDataManager == null || !mDataManager.isLogined()) {
            return;
        }
        PushInfo info = PushRegistry.getPushInfo(context);
        String deviceToken = info == null ? null : info.getToken();
        if (TextUtils.isEmpty(deviceToken)) {
            return;
        }
        // The same xid value goes into two parameters of registerDeviceToken.
        String xid = mDataManager.getXid();
        mPushService.registerDeviceToken(mDataManager.getUserId(), xid, xid, deviceToken,
                Build.MANUFACTURER, context.getPackageName())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object response) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }
}
