/*
 * Long-running started service that receives pushed messages and passes them to the notification
 * handler. Each start registers this service as a listener on the InfoPushManager singleton and
 * fetches the PushNotificationManager singleton. onInfoPush then forwards each message to that
 * handler. On destroy the service starts itself again unless AppTool.isStopService reports a stop,
 * and START_STICKY asks the system to recreate it after a kill.
 */
package com.zenlavex.homemate.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.zenlavex.homemate.api.listener.OnInfoPushListener;
import com.zenlavex.homemate.model.push.InfoPushManager;
import com.zenlavex.homemate.model.push.InfoPushMsg;
import com.zenlavex.homemate.model.push.PushNotificationManager;
import com.zenlavex.homemate.util.AppTool;
import com.zenlavex.homemate.util.MyLogger;

/**
 * 获取信息
 */
public class InfoPushService extends Service implements OnInfoPushListener {
    private Context context;
    /**
     * 消息通知处理器。
     */
    private PushNotificationManager infoPushHandler;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MyLogger.commLog().d();
        context = this;
    }

    @Override
    public void onDestroy() {
        // Unless isStopService reports a requested stop, a new start request is sent for this
        // class, which brings up a fresh instance once this one is gone and keeps the push
        // listener alive.
        if (AppTool.isStopService(this)) {
            MyLogger.commLog().e("InfoPushService has been stoped.");
        } else {
            MyLogger.commLog().e("Restart InfoPushService.");
            final Intent startIntent = new Intent(this, InfoPushService.class);
            startService(startIntent);
        }
        super.onDestroy();
    }

    @Override
    public void onInfoPush(InfoPushMsg infoPushMsg) {
        MyLogger.commLog().d("infoPushMsg:" + infoPushMsg);
        // Needs onStartCommand to have run once, because that is the only place infoPushHandler
        // is set.
        infoPushHandler.dispatchPush(infoPushMsg);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MyLogger.commLog().d("intent:" + intent);
        final InfoPushManager infoPushManager = InfoPushManager.getInstance((Context) this);
        infoPushManager.registerListener(this);
        infoPushHandler = PushNotificationManager.getInstance(this);
        if (intent == null) {//服务被系统杀死后重启
            // The listener and infoPushHandler are set above, as on a first start.
            return super.onStartCommand(intent, flags, startId);
        }
        // START_STICKY asks the system to recreate the service after its process is killed and to
        // call onStartCommand again with a null intent, which the branch above handles.
        return START_STICKY;
    }
}
