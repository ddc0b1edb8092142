/*
 * Keeps an activity open with no background dimming while the screen is off, and closes it when
 * the screen turns on. A receiver registered in onCreate and removed in onDestroy reacts to the
 * screen on and off broadcasts. Screen off and every onStop both call
 * AccessServiceHelper.initServices, printing and swallowing any error.
 */
package com.torsano.jalrevio.component.test;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.torsano.jalrevio.session.AccessServiceHelper;

/**
 * 1个像素的OnePixelActivity
 */
public class ForeActivity extends Activity {

    /**
     * Registered for the screen on and off actions in onCreate and unregistered in onDestroy, so
     * its life matches the activity's.
     */
    private MyBroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("tian","OnePixelActivity onCreate()");

        makeBackgroundTransparent();//保证该Activity的界面是透明的

        receiver = new MyBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);

        registerReceiver(receiver,intentFilter);
    }

    private void makeBackgroundTransparent() {

        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.dimAmount = 0.0f;//设置窗口内中间部分透明度为0
        window.setAttributes(attributes);
    }

    /**
     * Catches every Throwable, so a failing service start cannot crash the receiver or onStop.
     */
    private void showOnePixel() {
        try {
            AccessServiceHelper.initServices(this);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public class MyBroadcastReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Actions other than screen on and off are ignored.
            switch(intent.getAction()){
                case Intent.ACTION_SCREEN_ON:
                    Log.d("tian","OnePixelActivity finish");
                    finish();
                    break;
                case Intent.ACTION_SCREEN_OFF:
                    showOnePixel();
                    break;
            }
        }
    }

    /**
     * Left empty so the back key does not close the activity; a screen-on broadcast closes it
     * instead.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("tian","OnePixelActivity onDestroy()");
        unregisterReceiver(receiver);
    }

    @Override
    protected void onStop() {
        Log.d("tian","OnePixelActivity onStop()");
        super.onStop();
        showOnePixel();
    }

    @Override
    protected void onResume() {
        Log.d("tian","OnePixelActivity onResume()");
        super.onResume();
    }

    @Override
    protected void onPause() {
        Log.d("tian","OnePixelActivity onPause()");
        super.onPause();
    }
}
