/*
 * Screenless activity that asks for the permissions the talkback service needs, acts on the answer
 * and always closes itself. onCreate starts the request, and the RxPermissions result decides the
 * path. If every permission is granted, the talkback service is configured and started. If any is
 * refused, the user is told through a toast and a status bar notification. An error in the request
 * is only printed. Each of the three paths ends with finish().
 */
package com.torsano.jalrevio.component.talkback;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.talleno.talkback.api.TalkBackApi;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.common.tools.OEHelper;
import com.torsano.jalrevio.models.User;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

public class PremissionActivity extends Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestTalkBackPermission();
    }

    private void requestTalkBackPermission(){
        // RxPermissions emits one Boolean, true only when every permission from
        // OEHelper.getTalkBackAppPermission() is granted. The first callback receives that value,
        // and the second receives any error in the request.
        new RxPermissions(this).request(OEHelper.getTalkBackAppPermission())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean result) {
                        if(result){
                            // The service gets the user's phone number, and the stored unit id as
                            // host, before it is started with 0.
                            TalkBackApi.getInstance(PremissionActivity.this).setPhoneNum(User.getIns(PremissionActivity.this).getTel()).setHost(ServiceModule2.getAppStorage(PremissionActivity.this).getUnitId()).startTalkBackService(0);
                            finish();

                        }else {
                            // The same message goes to a short-lived toast and to a notification,
                            // which stays after the activity finishes.
                            Toast.makeText(PremissionActivity.this, "可视对讲无法呼通，请到权限管理中心打开相应权限", Toast.LENGTH_LONG).show();
                            //弹出通知提醒
                            showPermissionNotification(PremissionActivity.this,"阳光社区","可视对讲无法呼通，请到权限管理中心打开相应权限");

                            finish();

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();

                        finish();

                    }
                });
    }

    private void showPermissionNotification(Context context, String title, String content){
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // 900000 is both the PendingIntent request code and the notification id, so a repeated
        // denial replaces the earlier notification instead of adding another. FLAG_UPDATE_CURRENT
        // makes the matching PendingIntent take this intent's data.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 900000, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        Notification notification = new Notification.Builder(this)
                .setContentIntent(contentIntent)
                .setContentText(content)
                .setContentTitle(title)
                .setSmallIcon(R.drawable.ic_oe_app)
                .setWhen(System.currentTimeMillis()).getNotification();

        // Auto-cancel removes the notification once it is tapped. Nulling sound and vibrate leaves
        // no sound or vibration set on it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.sound = null;
        notification.vibrate = null;

        notificationManager.notify(900000, notification);

    }
}
