/*
 * Receives push broadcasts about calls and door events and turns each into an activity launch, a
 * package-local broadcast or a hang-up. A third-party call action is parsed from its content extra
 * and dispatched directly; every other broadcast goes to the base receiver, and onPushReceived
 * routes by flag. An incoming call must pass CallManager's duplicate filter, the static isCalling
 * flag and the stored current call id before a ringing notification and call screen start. Later
 * call messages with cmd 3 or 4 stop the ringing, remove the notification and clear isCalling.
 */
package com.talleno.call.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talleno.call.callback.ActionListener;
import com.talleno.call.calling.CallingNotification;
import com.talleno.call.control.CallManager;
import com.talleno.call.control.Ringer;
import com.talleno.call.models.CallMessage;
import com.talleno.call.models.HangUpInfo;
import com.talleno.call.models.SellerInfo;
import com.talleno.call.notify.MerchantNotifier;
import com.talleno.pushlib.OEPushService;
import com.talleno.pushlib.model.PushMessage;
import com.talleno.pushlib.provide.OEPushReceiver;
import com.talleno.talkback.settings.SettingsUtils;
import com.talleno.talkback.settings.TalkbackFlags;
import com.torsano.cbase.provider.PreferenceHelper;
import com.torsano.commerce.utils.TalkbackUtils;
import com.torsano.lib.helper.EasyLog;
import com.torsano.lib.helper.ReceiverRegistry;
import com.torsano.lib.helper.ScreenUtils;

import rx.Scheduler;

public class CallMessageReceiver extends OEPushReceiver {
    public static final String TAG = CallMessageReceiver.class.getSimpleName();
    /**
     * Set when a call screen is opened; in this file only cmd 3 and 4 clear it, and while it is
     * set new calls are hung up.
     */
    public static volatile boolean isCalling = false;
    private Gson gson = new Gson();
    /**
     * Holds callId + "-:-" + image from the latest door-ask message with cmd 2.
     */
    public static String lastCallImage = "";
    /**
     * Latest incoming-call Session; the notification callback resets it to null.
     */
    public static CallingNotification.Session callSession;

    @Override
    public void onReceive(Context context, Intent intent) {
        EasyLog.info(TAG, "onReceive() 111");

        // Checking getAction for null first avoids calling equals on a missing action.
        if (intent != null && intent.getAction() != null && intent.getAction().equals("com.torsano.jalrevio.push.third.CALL")) {
            org.linphone.mediastream.Log.d(TAG,"onRecevier third");
            String body = intent.getStringExtra("content");
            CallMessage msg = gson.fromJson(body, CallMessage.class);
            org.linphone.mediastream.Log.d(TAG,"onReceiver third " + msg.getCallId());
            dispatchCall(context, msg, false);
        }
        else {
            EasyLog.info(TAG, "onReceive() super");
            super.onReceive(context, intent);
        }
    }

    @Override
    public void onPushReceived(Context context, PushMessage msg, int flag, JsonObject body) {
        EasyLog.info(TAG, "onReceive() 222 flag:" + flag);

        // Without a stored xid, no push is handled.
        if (TextUtils.isEmpty(PreferenceHelper.getInstance(context).getXid())) {
            EasyLog.info(TAG, "onReceive() DataProvider.getInstance(context).getXid() is null");
            return;
        }

        // Call messages are dispatched even when served from cache; openCallPanel decides what
        // happens to cached ones.
        if (4517 == flag) {
            CallMessage data = gson.fromJson(body, CallMessage.class);
            dispatchCall(context, data, msg.isFromCache());
        }
        // All other flags are handled only for messages not served from cache.
        if (!msg.isFromCache()) {
            if (4045 == flag) {
                EasyLog.info(TAG, "onReceive() start FLAG_IQ.");
                SellerInfo sellerInfo = gson.fromJson(body, SellerInfo.class);
                // When TalkbackFlags.enabled is already set, the new call is hung up with the
                // shown reason values instead of opening the in-call screen.
                if (!TalkbackFlags.enabled) {
                    EasyLog.info(TAG, "onReceive() start FLAG_IQ ok.");
                    Intent intent = new Intent("com.dycommunity.dyshop.component.talkback.IQInCallActivity");
                    intent.putExtra("seller_incall", sellerInfo);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    // The activity starts first; the notification reuses the same Intent and is
                    // shown only when ScreenUtils allows it.
                    if (ScreenUtils.shouldShowNotification(context)) {
                        showNotification(context, intent, context.getString(com.talleno.call.R.string.iq_call_vedio_incall_title), context.getString(com.talleno.call.R.string.iq_call_vedio_incall_content));
                    }
                } else {
                    EasyLog.info(TAG, "onReceive() FLAG_IQ has already started.");
                    TalkbackUtils.notifyServiceHangUp(context, TalkbackUtils.getApi(context), sellerInfo.getCallId(),2,"video_calling");
                }
            } else if (4046 == flag) {
                EasyLog.info(TAG, "onReceive() send hangUp broadcast.");
                HangUpInfo info = gson.fromJson(body, HangUpInfo.class);
                Intent intent = new Intent();
                intent.setAction("action_notifi_hangup");
                intent.putExtra("hangup_info", info);
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
            } else if (4529 == flag) {
                CallMessage data = gson.fromJson(body, CallMessage.class);
                handleDoorRing(context, data);
            } else if(4530 == flag || 4531 == flag){
                // 4530 and 4531 send the same finish broadcast; only 4530 adds type deal.
                Intent intent = new Intent("com.torsano.jalrevio.action.doorring.finish");
                if(4530 == flag){
                    intent.putExtra("type", "deal");
                }
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
            } else if(4532 == flag){
                org.linphone.mediastream.Log.e(body);
                CallMessage data = gson.fromJson(body, CallMessage.class);
                handleDoorAsk(context, data);
            }
        }
    }

    private void dispatchCall(Context context, CallMessage data, boolean isFromCache) {
        // Unknown cmd values match no case and do nothing; cmd 2, 3 and 4 each send a local
        // broadcast whose calling extra is 1, 2 and 3.
        switch (data.getCmd()) {
            case 1:
                openCallPanel(context, data, isFromCache);
                break;
            case 2: {
                org.linphone.mediastream.Log.d(TAG,"message Receiver img:" + data.getImage());
                Intent intent = new Intent("com.talleno.push.calling.local");
                intent.putExtra("calling", 1);
                intent.putExtra("data", data);
                ReceiverRegistry.sendBroadcast(context, intent, true);
                break;
            }
            case 3: {
                Intent intent = new Intent("com.talleno.push.calling.local");
                intent.putExtra("calling", 2);
                intent.putExtra("data", data);
                ReceiverRegistry.sendBroadcast(context, intent, true);
                // Ends the ringing and removes the notification through CallManager, then clears
                // isCalling so the next call can ring.
                CallManager.getInstance().dismissCall();
                EasyLog.info(TAG, "onLinphone Call TYPE_CLOSED 3");
                isCalling = false;
                break;
            }
            case 4:
                Intent intent = new Intent("com.talleno.push.calling.local");
                intent.putExtra("calling", 3);
                intent.putExtra("data", data);
                ReceiverRegistry.sendBroadcast(context, intent, true);
                CallManager.getInstance().dismissCall();
                EasyLog.info(TAG,  "onLinphone Call TYPE_CALLED 4");
                isCalling = false;
                break;
            case 10:
                // cmd 10 only signals through a package-local broadcast and carries no message
                // data.
                Intent lintent = new Intent("com.dycommunity.dyshop.talkback.START_LINPHONE");
                lintent.setPackage(context.getPackageName());
                context.sendBroadcast(lintent);
                break;
        }
    }

    private void handleDoorAsk(Context context, CallMessage msg){
        // A null message is ignored.
        if(msg != null){
            int type = msg.getCmd();
            // cmd 1 opens the ask screen; any other cmd goes out as a change broadcast with the
            // cmd as a string type, so cmd 2 gives type "2".
            if(1 == type) {
                Intent intent = new Intent("com.dycommunity.dyshop.action.OPEN_DOOR_ASK");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setPackage(context.getPackageName());
                intent.putExtra("data", msg);
                context.startActivity(intent);
            }else{
                if(2 == type) {
                    lastCallImage = msg.getCallId() + "-:-" + msg.getImage();
                }
                Intent intent = new Intent("com.torsano.jalrevio.action.doorask.change");
                intent.putExtra("type", ""+type);
                intent.putExtra("data", msg);
                intent.putExtra("msg", msg.getMemo());
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
            }
        }
    }

    private void handleDoorRing(Context context, CallMessage msg){
        Intent intent = new Intent("com.dycommunity.dyshop.action.OPEN_DOOR_RING");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(context.getPackageName());
        intent.putExtra("data", msg);
        context.startActivity(intent);
    }

    private void openCallPanel(Context context, CallMessage data, boolean isFromCache) {

        EasyLog.info(TAG, "openCallPanel() enter. isFromCache:" + isFromCache);

        CallManager cm = CallManager.getInstance();
        // The id is recorded before the cache check, so a cached message still claims its id; a
        // later live push with the same id returns here and never rings.
        if (!cm.tryHandleCall(data.getCallId())) {
            return;
        }
        if (isFromCache) {
            return;
        }
        EasyLog.info(TAG, "openCallPanel() mIsCalling:" + isCalling + ", callId: " + data.getCallId());

        // A new call while another is active, or one whose id matches the stored current call id,
        // is hung up instead of shown.
        if (isCalling) {
            OEPushService.getInstance().hangupCall(data.getCallId(), data.getSipAccount());
        } else {
            String mOldCallId = SettingsUtils.getCurCallId(context);
            if(mOldCallId.equals(data.getCallId())){
                OEPushService.getInstance().hangupCall(data.getCallId(), data.getSipAccount());
            }else {
                // Set before the UI starts, so the next call is rejected until cmd 3 or 4 clears
                // the flag.
                isCalling = true;
                Intent calling = new Intent("com.dycommunity.dyshop.action.DOOR_NOTIFY");
                calling.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                calling.setPackage(context.getPackageName());

                Intent intent = new Intent("com.dycommunity.dyshop.component.talkback.outCallActivity");
                intent.setClassName("com.xiaoqu.dongying", "com.torsano.jalrevio.component.talkback.OutCallActivity");
                intent.putExtra("callId", data.getCallId());
                intent.putExtra("VideoEnabled", true);
                intent.putExtra("callAccount", data.getSipAccount());
                intent.setPackage(context.getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                final Ringer ringer = new Ringer(context);

                // The application context is used because Session registers a receiver and keeps
                // the context until dismissal, and Android forbids registering receivers through
                // the Context handed to a BroadcastReceiver.
                callSession = CallingNotification.create()
                                .setText("可视对讲呼叫中，点击查看")
                                .setTitle("可视对讲")
                                .setIntent(intent)
                                .setCallback(new ActionListener() {
                                    @Override
                                    public void onAction() {
                                        // Runs on deletion or timeout: stops the sound and drops
                                        // the stored session.
                                        ringer.stop();
                                        callSession = null;
                                    }
                                }).show(context.getApplicationContext());

                // Rings merchant_ring_in with vibration, started after the notification so both
                // exist before attach.
                ringer.startRing(com.talleno.call.R.raw.merchant_ring_in, true);
                // Attaching lets dismissCall from cmd 3 or 4 stop this ringer and session;
                // callSession is null if show failed, and dismissCall skips a null session.
                cm.attach(callSession, ringer);
                context.startActivity(intent);
            }
        }
    }

    @Override
    public Scheduler getFilter() {

        return rx.android.schedulers.AndroidSchedulers.mainThread();
    }

    /**
     * A new MerchantNotifier is made on each call, but it posts under the same fixed id, replacing
     * any earlier notification.
     */
    private void showNotification(Context context, Intent intent,String title ,String string) {
        EasyLog.info(TAG, "showNotification() enter.");
        MerchantNotifier notification = new MerchantNotifier(context);
        notification.showNotification(intent, title, string);
    }
}
