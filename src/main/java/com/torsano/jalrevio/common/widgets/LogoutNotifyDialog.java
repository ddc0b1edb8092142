/*
 * Ends a session that has been signed out and shows the user a prompt to sign in again. show()
 * only acts when no dialog is open and the stored user's Xid is not empty. It builds one
 * LogonActivity intent carrying the last user id and clears the stored user data. If there is a
 * top activity, it shows a dialog that can't be cancelled, and both of its buttons launch that
 * intent. It then disconnects P2PHandler, sets GwellLoginRegisterIntentService.loggedIn to false,
 * and posts notification 300001 with the same intent. cancelNotify removes that notification.
 */
package com.torsano.jalrevio.common.widgets;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.account.activity.LogonActivity;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.services.GwellLoginRegisterIntentService;
import com.torsano.jalrevio.session.PushNotifier;
import com.p2p.core.P2PHandler;

/**
 * 修改登录状态的窗口
 */
public class LogoutNotifyDialog {
    private final PushNotifier notificationManager;
    private Context mContext;
    /**
     * Non-null only while the dialog is showing. This blocks a second dialog from stacking on the
     * first. Each button handler sets it back to null.
     */
    private AlertDialog mLoginDialog = null;
    
    public LogoutNotifyDialog(Context context){
        this.mContext = context;
        notificationManager = new PushNotifier(this.mContext);
    }
    
    public void show() {
        if(mLoginDialog==null&&!TextUtils.isEmpty(User.getIns(mContext).getXid())){
            final Intent intent = new Intent(this.mContext, LogonActivity.class);
            // The user id is read into the intent before User.clearUserMsg is called below.
            intent.putExtra("lastUserID", User.getIns(mContext).getUserId());
            // NEW_TASK is required when startActivity is called from a context that is not an
            // Activity. CLEAR_TOP removes any activities above an existing LogonActivity.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_NEW_TASK);
            // Limits the intent to this app's own package.
            intent.setPackage(mContext.getPackageName());
            
            User.clearUserMsg(mContext,false);
            final Activity topActivity = App.from(mContext).getTopActivity();

            // With no top activity, no dialog is shown and mLoginDialog stays null. The disconnect
            // and the notification below still run.
            if(topActivity!=null){
                mLoginDialog = new AlertDialog.Builder(topActivity)
            .setTitle(R.string.off_notification)
            .setMessage(R.string.off_message)
            .setNegativeButton(R.string.name_exit, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    mContext.startActivity(intent);
                    mLoginDialog = null;
                }
            })
            .setPositiveButton(R.string.name_relogin, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    mContext.startActivity(intent);
                    mLoginDialog = null;
                }
            })
            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel ( DialogInterface dialog ) {
                    mLoginDialog = null;
                }
            })
            .create();

                mLoginDialog.setCanceledOnTouchOutside(false);
                // With both cancel options off, neither the back key nor a touch outside closes
                // the dialog, so the user must press one of the two buttons.
                mLoginDialog.setCancelable(false);

                mLoginDialog.show();
            }
            P2PHandler.getInstance().p2pDisconnect();
            GwellLoginRegisterIntentService.loggedIn = false;
            // The id 300001 must match the one in cancelNotify.
            notificationManager.postNotification(300001, ScreenUtils.getString(mContext,R.string.off_notification),ScreenUtils.getString(mContext,R.string.off_message), intent, "-1");
        }

    }

    public void cancelNotify() {
        // Removes the notification that show() posted, using the same id.
        notificationManager.cancelNotification(300001);
    }
}
