/*
 * Handles system boot and several app broadcasts by action. Boot starts the launch service, and
 * access-control progress updates drive a small door-alert state machine. Other actions restart
 * the access service, start the talkback service, log the user out or open an advert. The
 * door-alert state lives in static fields, so it persists across broadcasts and receiver instances
 * within one process, and a step-9 progress message resolves it by clearing both flags.
 */
package com.torsano.jalrevio.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.torsano.accesscontrol.model.MessageBase;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.common.tools.DoorUsageHelper;
import com.torsano.jalrevio.common.tools.OEHelper;
import com.torsano.jalrevio.component.account.activity.LogonActivity;
import com.torsano.jalrevio.component.family.activity.DoorNotifyActivity;
import com.torsano.jalrevio.session.AccessServiceHelper;
import com.torsano.jalrevio.session.AdvertRouter;
import com.torsano.jalrevio.session.PushNotifier;
import com.torsano.jalrevio.models.User;
import com.torsano.router.model.bean.ModuleAd;
import com.talleno.talkback.api.TalkBackApi;

/**
 * 接收启动广播
 */

public class BootReceiver extends BroadcastReceiver {

    /**
     * Set by progress step 6 and cleared by every step 9. While it is set, step 9 raises no new
     * alert and only relaunches an already showing notification screen.
     */
    private static boolean sessionActive = false;
    /**
     * Set by step 1. Step 9 can raise a door notification only if this is set and no session is
     * active.
     */
    private static boolean alertPending = false;
    /**
     * Step 6 resets this and step 5 increments it; nothing shown here reads it.
     */
    private static int eventCount = 0;
    /**
     * Counts step-9 alerts that needed a level check. It is reset only when a step 9 arrives
     * during an active session.
     */
    private static int doorAlertCount = 0;


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Broadcasts without an action are ignored.
        if (action == null) {
            return;
        }
        if (action.equals(Intent.ACTION_BOOT_COMPLETED) || intent.getAction().equals("android.intent.action.QUICKBOOT_POWERON")) {//系统启动完成
            AccessServiceHelper.startLaunchService(context);

        } else if (action.equals("com.torsano.accesscontrol.action.PROGRESS_CHANGED")) {//进度监听

            MessageBase result = (MessageBase) intent.getSerializableExtra("init_config");
            handleAccessControlProgress(context, result);

        } else if (action.equals("com.torsano.accesscontrol.action.RESTART_PROCESS")) {//手动重启service
            AccessServiceHelper.restartAccessService(context);

        }else if (action.equals("com.dycommunity.dyshop.talkback.START_LINPHONE")){
            Log.i("BootReceiver", "com.dycommunity.dyshop.talkback.START_LINPHONE start premissionActivity in");
            // Without the talkback permissions, the permission screen opens instead and the
            // service is not started. NEW_TASK is required because a receiver context is not an
            // activity.
            if(!ScreenUtils.hasPermissions(context,OEHelper.getTalkBackAppPermission())){
                Intent intentPremission = new Intent("com.dycommunity.dyshop.component.talkback.premissionActivity");
                intentPremission.setPackage(context.getPackageName());
                intentPremission.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentPremission);
                return;
            }
            Log.i("BootReceiver", "initOutCallInfo startTalkBackService PhoneNum:" + User.getIns(context).getTel()+" UnitCode:"+ ServiceModule2.getAppStorage(context).getUnitId());
            // Configures the shared TalkBackApi instance with the stored user's phone number and
            // unit id before starting its service.
            TalkBackApi.getInstance(context).setPhoneNum(User.getIns(context).getTel()).setHost(ServiceModule2.getAppStorage(context).getUnitId()).startTalkBackService(0);
            Handler handler = TalkBackApi.getInstance(context).handler;
            if (handler != null){
                // Any pending message 0 is removed first, so each start restarts a single 5-minute
                // (300,000 ms) timer instead of queuing several.
                if(handler.hasMessages(0)){
                    handler.removeMessages(0);
                }
                Log.i("BootReceiver","initOutCallInfo sendEmptyMessageDelayed MSG_STOP_TALKBACK_SERVICE");
                handler.sendEmptyMessageDelayed(0, 5*60*1000);
            }

        }else if(action.equals("com.dycommunity.dyshop.user.LOGIN_OUT")){
            boolean isShowDialog = intent.getBooleanExtra("isShowDialog",false);
            handleUserLogout(context, isShowDialog);

        }else if (action.equals("com.dycommunity.dyshop.advert.ADVERT_MANAGER")) {
            // A missing "data" extra yields null, which is passed on as is.
            ModuleAd moduleAd = (ModuleAd) intent.getSerializableExtra("data");
            AdvertRouter.openAdvertWithFlags(context,moduleAd,true);
        }else if(action.equals("com.dycommunity.dyshop.advert.SHARE_PRODUCT_LIST")) { //分享商品列表
            intent.getStringExtra("advertId");
        }else if(action.equals("com.dycommunity.dyshop.advert.SHARE_SHOP_DETAIL")) { //分享商家主页
            intent.getStringExtra("merchantId");
        }else if(action.equals("com.dycommunity.dyshop.advert.SHARE_PRODUCT_DETAIL")) { //分享商品详情
            intent.getStringExtra("productId");
        }
    }

    private void handleUserLogout(Context context, boolean isShowDialog) {
        try {
            // With the dialog flag set, the user is only shown a forced-logout dialog. Otherwise
            // the session is cleared here and the logon screen is opened.
            if (isShowDialog) {
                new PushNotifier(context).showForceLogoutDialog(
                        ScreenUtils.getString(context,R.string.off_notification_out),
                        ScreenUtils.getString(context,R.string.off_message_out));
            } else {
                ScreenUtils.showToast(context, R.string.error_user_auth_unavailable);
                Intent i = new Intent(context, LogonActivity.class);
                // The user id is read before clearUserMsg so it can still be passed to the logon
                // screen as "lastUserID".
                String lastUserId = User.getIns(context).getUserId();
                User.clearUserMsg(context, false);
                i.putExtra("lastUserID", lastUserId);
                // SINGLE_TOP reuses a logon screen already on top, and NEW_TASK is needed to start
                // it from a receiver.
                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleAccessControlProgress(Context context, MessageBase result) {
        int step = result.getStateB();
        boolean nofiy = false;
        // Negative types are dropped before any state changes; the type is otherwise used as the
        // device id.
        if (result.getType() < 0) {
            return;
        }
        int deviceId = result.getType();
        String unitID = result.getCode();
        switch (step) {
            case 6:
                sessionActive = true;
                eventCount = 0;
                break;
            case 1:
                alertPending = true;
                break;
            case 5:

                eventCount++;
                break;
            case 9:
                if (result.getType() < 0) {
                    alertPending = false;
                    sessionActive = false;
                    break;
                }
                // A status C of 4 cancels any pending alert without notifying.
                if (result.getStateC() == 4) {
                    alertPending = false;
                    sessionActive = false;
                    break;
                }
                if (sessionActive) {
                    doorAlertCount = 0;
                    // Flag 2 is sent only when the door notification screen is already showing;
                    // otherwise nothing is launched.
                    if (DoorNotifyActivity.isShowing) {//activity showing
                        startDoorNotifyActivity(context,2,unitID,deviceId);
                    }
                    alertPending = false;
                    sessionActive = false;
                    break;
                }
                if (alertPending) {
                    // A status C of 1 notifies at once, without consulting the door level or the
                    // counter.
                    if (result.getStateC() == 1) {
                        nofiy = true;
                    } else {


                        // Level 1 or 2 notifies on every alert. Level 0 or any other value
                        // notifies only once doorAlertCount exceeds 1: starting from 0, the first
                        // alert sets it to 1 and stays silent, and the second sets it to 2 and
                        // notifies.
                        int level = getDoorLevel(context,deviceId,unitID);
                        doorAlertCount++;
                        switch (level) {
                            case 0:
                                nofiy = doorAlertCount > 1;
                                break;
                            case 1:
                            case 2:
                                nofiy = true;
                                break;
                            default:
                                nofiy = doorAlertCount > 1;
                                break;
                        }

                    }
                    if (nofiy) {
                        startDoorNotifyActivity(context,1,unitID,deviceId);
                    }
                }
                // Both flags are cleared here or at one of the breaks above, so each step 9
                // resolves the pending state once.
                alertPending = false;
                sessionActive = false;
                break;
        }
    }

    private void startDoorNotifyActivity(Context context, int flag, String unitID, int deviceID) {
        Intent i = new Intent(context, DoorNotifyActivity.class);
        i.putExtra("deviceId", deviceID);
        i.putExtra("unitID", unitID);
        i.putExtra("flag",flag);
        // Starting from a receiver context requires NEW_TASK. The caller's flag (1 for a new
        // alert, 2 while the screen is showing) goes along as an extra.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }
    private int getDoorLevel(Context context, int deviceId, String unitId) {
        // A new helper is created for each lookup, and the level it returns decides the notify
        // rule in handleAccessControlProgress.
        DoorUsageHelper helper = new DoorUsageHelper(context);
        return helper.getDeviceLevel(unitId,deviceId);
    }
}
