/*
 * Reacts to system broadcasts by sending an in-package keep-live broadcast and restarting
 * DeviceService and OEPushService when they are not running. When the push service is running and
 * the action is not a Wi-Fi one, it may open KeepNetworkActivity. All three conditions must hold:
 * at least a minute since the last launch, the push library's last recorded time at least four
 * minutes old, and a network available.
 */
package com.torsano.accesscontrol.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.talleno.pushlib.OEPushService;
import com.talleno.pushlib.connection.PushUtils;
import com.torsano.accesscontrol.service.DeviceService;
import com.torsano.lib.helper.ScreenUtils;

public class KeepLiveReceiver extends BroadcastReceiver {
	private Context context;

	/**
	 * Static, so the throttle survives across receiver instances. It starts at 0, so the first
	 * qualifying broadcast always passes the one-minute check.
	 */
	private static long lastInvokeTime;
//接收系统发出的广播
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
        Log.d("KeepLiveReceiver","接受到了广播=== "+intent.getAction());
		
		// keepAlive uses this stored context to launch the activity.
		this.context = context;
        // Any Throwable, such as a refused service start, is printed and swallowed so that the
        // receiver still returns normally.
        try {
            sendKeepLiveBroadcast(context);

            keepAlive(context, action);
        }catch (Throwable e){
            e.printStackTrace();
        }

	

	}




    /**
     * 保活处理
     */
    private void keepAlive(Context context, String action){
        if(!ScreenUtils.isServiceRunning(context, DeviceService.class)){
            Intent intent = new Intent("com.torsano.accesscontrol.action.DIRE_EXECUTE");
            intent.putExtra("execute_type", 0);
            intent.setPackage(context.getPackageName());
            context.startService(intent);

        }
        if(!ScreenUtils.isServiceRunning(context, OEPushService.class)){
            Intent intent = new Intent("com.talleno.service.PUSH");
            intent.setPackage(context.getPackageName());
            context.startService(intent);
        }else {
            if (TextUtils.equals(action, "android.net.wifi.RSSI_CHANGED")
                    || TextUtils.equals(action, "android.net.wifi.STATE_CHANGE")
                    || TextUtils.equals(action, "android.net.wifi.WIFI_STATE_CHANGED") ) {
                // wifi 相关广播不启动Activity
            }else {
               boolean isNeedInvoke = false;
                boolean isNetworkDisconnect = false;
                long currentTime = System.currentTimeMillis();
                // If lastInvokeTime is 100000 and currentTime is 140000, the difference is 40000
                // ms, below 60000, so no launch happens.
                if(currentTime - lastInvokeTime >= 1*60*1000) {
                   isNeedInvoke = true;
                }
                if (currentTime - PushUtils.getLastTime() >= 4*60*1000) {
                   isNetworkDisconnect = true;
                }
                boolean isNetworkAva = ScreenUtils.isNetworkAvailable(context);
                Log.i("haha", "keepLive isNeedInvoke:" + isNeedInvoke +" isNetworkDisconnect:"+isNetworkDisconnect +" isNetworkAva:"+isNetworkAva );
                if (isNeedInvoke && isNetworkDisconnect && isNetworkAva) {
                    // Set before the launch, so the next minute stays throttled even if
                    // startActivity throws.
                    lastInvokeTime = System.currentTimeMillis();
                    Intent activityIntent = new Intent(this.context, KeepNetworkActivity.class);
                    // NEW_TASK is needed because a receiver's context is not an activity.
                    activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.context.startActivity(activityIntent);
                }

            }
        }

    }

    void sendKeepLiveBroadcast(Context context) {

        Intent i = new Intent("com.dongying.keeplive.receive");
        i.setPackage(context.getPackageName());
        context.sendBroadcast(i);
    }



}
