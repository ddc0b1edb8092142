/*
 * Shows a full-screen door-opening image and closes itself with a fade two seconds later. Both
 * onCreate and onNewIntent go through scheduleFinish, which posts a delayed finish on the one
 * shared handler. onNewIntent first clears any pending post, so a repeated launch restarts the
 * two-second window instead of adding a second finish. Leaving the screen finishes it at once, and
 * onDestroy drops whatever is still posted.
 */
package com.torsano.visitor.ui.component.pass;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.torsano.visitor.R;
import com.torsano.visitor.ReceiverManager;

public class OpenDoorAnimActivity extends Activity {
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) { // android.app.Activity
        super.onCreate(savedInstanceState);

        requestWindowFeature(1 /*Window.FEATURE_NO_TITLE*/);
        setContentView(R.layout.activity_open_door_anim);
        ((ImageView) findViewById(R.id.iv_open_door_anim)).setImageDrawable(loadDrawable("onekey_open_door"));

        // The handler must exist before scheduleFinish, which does nothing while it is null.
        handler = new Handler();
        scheduleFinish();
    }

    @Override
    protected void onNewIntent(Intent intent) { // android.app.Activity
        super.onNewIntent(intent);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        scheduleFinish();
    }

    /**
     * Being static, it takes the context from ReceiverManager rather than this activity and looks
     * the image up by name among the app's mipmap resources. If the name is not found,
     * getIdentifier gives 0 and getDrawable(0) throws. That exception, like any other here, is
     * printed and null is returned, which leaves the ImageView empty.
     */
    private static Drawable loadDrawable(String imageName) {
        Drawable img = null;
        try {
            Context context = ReceiverManager.getContext();
            int resId = context.getResources().getIdentifier(imageName, "mipmap", context.getPackageName());
            img = context.getResources().getDrawable(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return img;
    }

    /**
     * Each call adds one post of 2000 ms. Callers clear earlier posts first where a restart is
     * wanted, as onNewIntent does.
     */
    private void scheduleFinish() {
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    OpenDoorAnimActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);//渐变效果
                    OpenDoorAnimActivity.this.finish();
                }
            }, 2000);
        }
    }

    @Override
    public void onBackPressed() { //android.app.Activity
        // 动画期间屏蔽返回键
    }

    @Override
    public void onPause() { // android.app.Activity
        // Finishing on pause means the screen never comes back once the user leaves it. The
        // pending post is then removed in onDestroy.
        finish();
        super.onPause();
    }

    @Override
    public void onDestroy() { // android.app.Activity
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
