/*
 * Routes incoming push broadcasts and two app-defined click actions to screens, notifications,
 * local broadcasts and alarm feedback. A stored user id is checked first; if it is empty, a
 * freshly received notification is cancelled and nothing else runs. Otherwise services are
 * initialised, the intent action picks a branch, and the push branches parse the JSON extras into
 * model objects and switch on the numeric typeC code. The static MediaPlayer and Vibrator are
 * shared between the branch that starts the security alarm when a notification arrives and the
 * branch that stops it when that notification is opened. The push branches catch and print their
 * exceptions, so a bad payload ends only that branch.
 */
package com.torsano.jalrevio.receivers;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import javax.inject.Inject;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torsano.commerce.activities.CouponDetailActivity;
import com.torsano.commerce.activities.CouponShopDetailActivity;
import com.torsano.config.ServiceConfig;
import com.torsano.lib.helper.EasyLog;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.MarkerApi;
import com.torsano.jalrevio.api.MessageApi;
import com.torsano.jalrevio.common.tools.AuthRefreshHelper;
import com.torsano.jalrevio.common.tools.DoorVoiceHelper;
import com.torsano.jalrevio.common.tools.MessageObserver;
import com.torsano.jalrevio.common.tools.PushUpdateHelper;
import com.torsano.jalrevio.component.family.activity.VisitorPassActivity;
import com.torsano.jalrevio.component.life.fragment.CouponListFragment;
import com.torsano.jalrevio.component.main.activity.MainActivity;
import com.torsano.jalrevio.component.me.activity.MsgCenterActivity;
import com.torsano.jalrevio.component.me.activity.MyNewFeedBackDetailActivity;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.models.BaseReceiveExtras;
import com.torsano.jalrevio.models.FamilyPushBean;
import com.torsano.jalrevio.models.FeedbackMsgReceiveExtras;
import com.torsano.jalrevio.models.HtmlNotify;
import com.torsano.jalrevio.models.OpenDoorMsgReceiveExtras;
import com.torsano.jalrevio.models.RedPageNotify;
import com.torsano.jalrevio.models.VotingMessage;
import com.torsano.jalrevio.models.orivibo.OrvMsgReceiveExtras;
import com.torsano.jalrevio.reactnative.model.ApplyInfo;
import com.torsano.jalrevio.reactnative.model.PushBean;
import com.torsano.jalrevio.reactnative.reactactivity.BankCardActivity;
import com.torsano.jalrevio.reactnative.reactactivity.FeebiApplyActivity;
import com.torsano.jalrevio.reactnative.reactactivity.FeebiSmartHomeActivity;
import com.torsano.jalrevio.reactnative.reactactivity.HomeSecurityActivity;
import com.torsano.jalrevio.reactnative.reactactivity.LifePayListActivity;
import com.torsano.jalrevio.reactnative.reactactivity.ZenlavexSmartHomeActivity;
import com.torsano.jalrevio.reactnative.reactactivity.VotingActivity;
import com.torsano.jalrevio.reactnative.reactandroidmodule.ZenlavexManager;
import com.torsano.jalrevio.services.AlarmPlayService;
import com.torsano.jalrevio.session.AccessServiceHelper;
import com.torsano.jalrevio.session.AdvertRouter;
import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.jalrevio.session.PushNotifier;
import com.torsano.router.model.bean.ModuleAd;
import com.torsano.thirdlibs.SpeechSynthesizerHelper;
import com.zenlavex.homemate.api.FamilyApi;
import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.event.BaseEvent;
import com.squareup.okhttp.OkHttpClient;

/**
 * Collaborators are injected from the app component in the constructor, so every field is filled
 * before onReceive can run on the instance.
 */
public class MessageReceiver extends BroadcastReceiver {

    @Inject
    MessageApi dataStore;
    @Inject
    OkHttpClient httpClient;
    /**
     * Supplies the default latitude and longitude for the coupon screens and the current unit id
     * that the voting branch compares against.
     */
    @Inject
    PrefsManager locationPrefs;
    @Inject
    MarkerApi userDataStore;

    /**
     * Only used through markMessageRead to flag a pushed message as read.
     */
    @Inject
    PushUpdateHelper pushHelper;
    /**
     * Receives most typeC codes, either for showing a notification in the received branch or for
     * opening the matching screen in the opened branch.
     */
    @Inject
    PushNotifier messageHandler;
    /**
     * Static so the player outlives this receiver instance; it is non-null only while an alarm
     * started by a 4503 notification is playing, and is released and nulled either on playback
     * completion or when that notification is opened.
     */
    public static MediaPlayer alarmPlayer;
    /**
     * Static and reassigned by every constructor; the alarm completion listener and the 4503 open
     * branch cancel vibration through it.
     */
    public static Vibrator vibrator;

    /**
     * The vibrator must be set here because both the alarm start and stop paths call it without a
     * null check.
     */
    public MessageReceiver() {
        App.getAppComponent().inject(this);
        vibrator = (Vibrator) App.getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * The intent action chooses the path: custom message received, in-app message click,
     * notification received, notification opened, or merchant notification.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        EasyLog.debug("MessageReceiver onReceive " + intent.getAction());
        try {
            // If reading storage throws, the exception is only printed and processing continues as
            // if a user were logged in.
            String id = ServiceModule2.getAppStorage(context).getUserId();
            if(TextUtils.isEmpty(id)) {
                // Only a displayed notification is removed; custom messages and other actions are
                // simply dropped while no user id is stored.
                if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                    Bundle bundle = intent.getExtras();
                    int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                    NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    mNotificationManager.cancel(notifactionId);  //清除通知栏
                }
                return;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Runs before every branch below, including the click actions, once a user id is present.
        AccessServiceHelper.initServices(context);
        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            try {
                bundle.getString(JPushInterface.EXTRA_TITLE);
                String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
                String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);

                JsonParser parser = new JsonParser();
                // A payload without typeC makes get return null and getAsString throw, which the
                // catch at the end of this branch absorbs, so nothing is dispatched.
                JsonObject obj = parser.parse(extras).getAsJsonObject();

                String typeC = obj.get("typeC").getAsString();
                // For 4533 the object under detail_id is moved to open_door_detail and detail_id
                // becomes an empty string, so BaseReceiveExtras reads a plain string while
                // OpenDoorMsgReceiveExtras finds the door payload;
                // {"typeC":"4533","detail_id":{…}} becomes
                // {"typeC":"4533","detail_id":"","open_door_detail":{…}}.
                if ("4533".equals(typeC)) {
                    // move the payload of detail_id into open_door_detail
                    JsonElement element = obj.get("detail_id");
                    obj.remove("detail_id");
                    obj.addProperty("detail_id", "");
                    obj.add("open_door_detail", element);
                    extras = obj.toString();
                }
                String reqId = null;
                String title = null;
                String detailIdStr = null;
                BaseReceiveExtras receiveExtras = null;
                if (extras != null) {
                    Gson gson = new Gson();
                    receiveExtras = gson.fromJson(extras, BaseReceiveExtras.class);
                    reqId = receiveExtras.getReqId();
                    title = receiveExtras.getTitle();
                    // typeC is taken again from the Gson model, which sees the same JSON, so later
                    // checks use that value.
                    typeC = receiveExtras.getTypeC();
                    if (receiveExtras.getDetail_id() != null) {
                        detailIdStr = receiveExtras.getDetail_id().toString();
                    }
                }
                // Only digit strings are dispatched; a digit string too long for an int makes
                // parseInt throw, and the catch below drops the message.
                if (!TextUtils.isEmpty(typeC) && TextUtils.isDigitsOnly(typeC)) {
                    Integer pushTypeC = Integer.parseInt(typeC);
                    // Check order decides the route: 10000 is skipped only when applyJson accepts
                    // the message, otherwise it joins every code above 8000 in handleCarNotify;
                    // exact codes come before the ranges, so 4533 never reaches handleLotteryPush.
                    // Examples: 5000 goes to the lottery handler, 1500 to dispatchPush, 900 to
                    // showMainNotice, 650 to handleAuthNotify, and anything below 600 is ignored.
                    if (pushTypeC == 10000 && ServiceConfig.applyJson(message)) {
                        // ignored
                    } else if (pushTypeC > 8000) {
                        messageHandler.handleCarNotify(pushTypeC, title, extras, reqId);
                    } else if (pushTypeC == 6030) {
                        messageHandler.handleAuthPush(context, pushTypeC, detailIdStr, reqId);
                    }else if (pushTypeC == 4510) {
                        // A new helper is built for each 4510 push; nothing else is read from the
                        // payload.
                        DoorVoiceHelper doorVoiceHelper = new DoorVoiceHelper(context);
                        doorVoiceHelper.initDoorVoice();
                    } else if (pushTypeC == 4509) {//接受家庭邀请
                        if (extras != null) {
                            // The invitation id from the payload is answered with response value
                            // 1, and the outcome is only logged.
                            OrvMsgReceiveExtras orvMsgReceiveExtras = new Gson().fromJson(extras, OrvMsgReceiveExtras.class);
                            String familyInviteId = orvMsgReceiveExtras.getFamilyInviteId();
                            FamilyApi.inviteFamilyResponse(familyInviteId, 1, new BaseResultListener() {
                                @Override
                                public void onResultReturn(BaseEvent baseEvent) {
                                    if (baseEvent.isSuccess()) {
                                        Log.i("Tien", "接受邀请成功");
                                    } else {
                                        Log.i("Tien", "接受邀请失败");

                                    }

                                }
                            });
                        }

                    } else if (pushTypeC == 4518) {
                        if (extras != null) {
                            OrvMsgReceiveExtras orvMsgReceiveExtras = new Gson().fromJson(extras, OrvMsgReceiveExtras.class);
                            App app = App.from(context);
                            // The scan-pay result reaches the bank card screen only if it is the
                            // current activity; otherwise the QR number and order number are
                            // dropped.
                            if (app.getCurrentActivity() instanceof BankCardActivity) {
                                BankCardActivity activity = (BankCardActivity) app.getCurrentActivity();
                                Bundle bundleFromActivity = new Bundle();
                                bundleFromActivity.putString("payCode", orvMsgReceiveExtras.getQrNo());
                                bundleFromActivity.putString("orderNo", orvMsgReceiveExtras.getOrderNo());
                                activity.emitScanPayComplete(bundleFromActivity);
                            }
                        }

                    }
                    else if (pushTypeC == 4533) {//开门成功
                        // The spoken announcement runs before the payload is parsed, so it is
                        // heard even if the door details are missing.
                        SpeechSynthesizerHelper.getInstance(App.getAppContext()).playOrSynthesize(ScreenUtils.getString(App.getAppContext(),R.string.open_door_success));
                        App app = App.from(context);
                        // Depends on the earlier rewrite that placed the door payload under
                        // open_door_detail.
                        OpenDoorMsgReceiveExtras orvMsgReceiveExtras = new Gson().fromJson(extras, OpenDoorMsgReceiveExtras.class);
                        if (orvMsgReceiveExtras.getOpen_door_detail()!=null) {
                            // Device id, unit id and device type are forwarded only when the
                            // visitor pass screen is on top.
                            if(app.getCurrentActivity()!=null&&app.getCurrentActivity() instanceof VisitorPassActivity) {
                                VisitorPassActivity activity = (VisitorPassActivity) app.getCurrentActivity();
                                Bundle bundleFromActivity = new Bundle();
                                bundleFromActivity.putString("deviceId",orvMsgReceiveExtras.getOpen_door_detail().getDeviceId());
                                bundleFromActivity.putInt("unitId",orvMsgReceiveExtras.getOpen_door_detail().getUnitId());
                                bundleFromActivity.putInt("deviceType",orvMsgReceiveExtras.getOpen_door_detail().getDeviceType());
                                activity.passBundleToFragment(bundleFromActivity);
                            }
                        }
                        // The visitor pass notice is shown whatever screen is current, as long as
                        // door details exist.
                        if (orvMsgReceiveExtras.getOpen_door_detail() != null) {
                            messageHandler.showVisitorPassNotice(pushTypeC,orvMsgReceiveExtras.getOpen_door_detail().getTitle(), orvMsgReceiveExtras.getOpen_door_detail().getContent(), orvMsgReceiveExtras.getReqId());
                        }


                    } else if (pushTypeC == 2008 || pushTypeC == 2009) {
                        Log.i("cgj", "MessageReceiver type:" + pushTypeC);
                        // Codes 2008 and 2009 carry no payload handling; they only restart the
                        // push service.
                        AccessServiceHelper.startPush();
                    } else if (pushTypeC >= 3000) {
                        messageHandler.handleLotteryPush(pushTypeC, extras, reqId);
                    } else if (pushTypeC >= 1000) {
                        // receiveExtras is non-null here because extras parsed earlier, and its
                        // title is the same value held in title.
                        messageHandler.dispatchPush(pushTypeC, receiveExtras.getTitle(), message, detailIdStr, reqId);
                    } else if (pushTypeC >= 800) {
                        messageHandler.showMainNotice(pushTypeC, title, message, reqId);
                    } else if (pushTypeC >= 600) {
                        messageHandler.handleAuthNotify(title, message, pushTypeC, reqId);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("com.jalrevio.community.message.click".equals(intent.getAction())) {
            // The message id is marked read before the wrapped intent is launched, so it counts as
            // read even when target is absent.
            String id = intent.getStringExtra("id");
            Intent target = intent.getParcelableExtra("target");

            markMessageRead(id);
            if (target != null) {
                context.startActivity(target);
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            try {
                Bundle bundle1 = intent.getExtras();
                // Notification arrival is handled for side effects only; the system has already
                // displayed the notification.
                int notifactionId = bundle1.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                bundle1.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
                String notifactionAlert = bundle1.getString(JPushInterface.EXTRA_ALERT);
                String extras = bundle1.getString(JPushInterface.EXTRA_EXTRA);

                if (extras != null) {
                    Gson gson = new Gson();
                    BaseReceiveExtras baseReceiveExtras = gson.fromJson(extras, BaseReceiveExtras.class);
                    // Extras that fail to map, or whose typeC is null or non-numeric, fall to the
                    // else branch and are treated as a device push bean.
                    if (baseReceiveExtras != null && baseReceiveExtras.getTypeC() != null && TextUtils.isDigitsOnly(baseReceiveExtras.getTypeC())) {
                        int typeC = Integer.parseInt(baseReceiveExtras.getTypeC());
                        if (typeC == 2011) {
                            // Tells observers that the lottery-related message state changed,
                            // keyed by the string resource id.
                            MessageObserver.notifyMessageChanged(context, R.string.bc_lottery_tree);
                        } else if (typeC == 4503) {
                            //安防警报
                            Intent intent3 = new Intent("com.home.security.notify");
                            intent3.putExtra("msgExtra",extras);
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent3);
                            // A second alarm while one is playing does not create another player;
                            // it only restarts the vibration pattern below.
                            if(alarmPlayer==null) {
                                alarmPlayer = MediaPlayer.create(context, R.raw.alarm_warming);
                                alarmPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        // On completion the vibration stops and the player is
                                        // released and nulled, so the next alarm creates a fresh
                                        // player.
                                        vibrator.cancel();
                                        alarmPlayer.stop();
                                        alarmPlayer.release();
                                        alarmPlayer=null;
                                    }
                                });
                                //播放音频
                                alarmPlayer.start();
                            }
                            //震动
                            long[] pattern = {0, 1000, 1000};
                            // With pattern {0, 1000, 1000} and repeat index 1 the device starts at
                            // once, vibrates 1000 ms, pauses 1000 ms and loops from index 1 until
                            // cancel is called.
                            vibrator.vibrate(pattern, 1);

                        }
                        else if (typeC == 4504) {
                            App app = App.from(context);

                            // The current activity may be null here; it is passed through
                            // unchanged with the extras and alert text.
                            ZenlavexManager.receiverNewMsg(app.getCurrentActivity(), extras, notifactionAlert);
                        } else if (typeC == 4509) {//接受家庭邀请
                            if (extras != null) {
                                OrvMsgReceiveExtras orvMsgReceiveExtras = new Gson().fromJson(extras, OrvMsgReceiveExtras.class);
                                String familyInviteId = orvMsgReceiveExtras.getFamilyInviteId();
                                // Same invitation acceptance as the custom-message path, with
                                // response value 1 and a logged result only.
                                FamilyApi.inviteFamilyResponse(familyInviteId, 1, new BaseResultListener() {
                                    @Override
                                    public void onResultReturn(BaseEvent baseEvent) {
                                        if (baseEvent.isSuccess()) {
                                            Log.i("Tien", "接受邀请成功");
                                        } else {
                                            Log.i("Tien", "接受邀请失败");

                                        }

                                    }
                                });
                            }

                        }
                        else if(typeC==4519){
                            // no action
                        }
                        else if(typeC==4520){
                            // Code 4520 sends refreshMembersState "1" and 4521 sends "0" to module
                            // 3000, but only while the main activity is on top.
                            App app = App.from(context);
                            ApplyInfo applyInfo=new Gson().fromJson(extras,ApplyInfo.class);
                            if (app.getCurrentActivity()!=null&&app.getCurrentActivity() instanceof MainActivity){
                                MainActivity activity =(MainActivity)app.getCurrentActivity();
                                Bundle bundleFromActivity = new Bundle();
                                bundleFromActivity.putString("refreshMembersState", "1");
                                activity.pushBundleToModule(3000, bundleFromActivity);
                            }
                        }else if(typeC==4521){
                            ApplyInfo applyInfo=new Gson().fromJson(extras,ApplyInfo.class);
                            App app = App.from(context);
                            if (app.getCurrentActivity()!=null&&app.getCurrentActivity() instanceof MainActivity){
                                MainActivity activity =(MainActivity)app.getCurrentActivity();
                                Bundle bundleFromActivity = new Bundle();
                                bundleFromActivity.putString("refreshMembersState", "0");
                                activity.pushBundleToModule(3000, bundleFromActivity);
                            }

                        }else if(typeC==7001||typeC==7002||typeC==7003) {
                            // Codes 7001 to 7003 reload the user profile so authorisation state is
                            // refreshed.
                            new AuthRefreshHelper().loadUserInfo(context);
                        }
                        else if(typeC==7055){
                            // Notifies observers that the feedback message count changed.
                            MessageObserver.notifyMessageChanged(context, R.string.bc_new_feedback_msg_count);
                        }
                        else if (typeC == 4523) {
                            // The static flag is set before the broadcast so the coupon list sees
                            // it even if it is not registered for the broadcast; redId carries the
                            // payload's detail_id.
                            CouponListFragment.redPackUsed = true;
                            LocalBroadcastManager.getInstance(context)
                                    .sendBroadcast(
                                            new Intent("com.xiaoqu.dongying.redpack.ACTION_BE_USED")
                                                    .putExtra("redId", baseReceiveExtras.getDetail_id()));
                        }
                    } else {
                        // A push without a numeric typeC is treated as a device push bean.
                        App app = App.from(context);
                        Bundle bundleFromActivity = new Bundle();
                        PushBean pushBean = new Gson().fromJson(extras, PushBean.class);
                        // Alerts containing 正常 end the handling here, so no screen forwarding, no
                        // alarm service and no log line follow.
                        if(notifactionAlert!=null&&notifactionAlert.contains("正常")){
                            return;
                        }
                        // The bean gets the alert text as its content only when the smart-home
                        // screen is current and receives it.
                        if (app.getCurrentActivity() != null && app.getCurrentActivity() instanceof FeebiSmartHomeActivity) {
                            FeebiSmartHomeActivity activity = (FeebiSmartHomeActivity) app.getCurrentActivity();
                            pushBean.setContent(notifactionAlert);
                            bundleFromActivity.putSerializable("pushBean", pushBean);
                            activity.sendNotifyMessage(bundleFromActivity);
                        }
                        // Only this vendor value starts the alarm service; the opened branch stops
                        // it for the same vendor.
                        if (pushBean != null && pushBean.getVendor().equals("feibit")) {
                            startAlarmService(context);
                        }
                    }
                }
                Log.d("jpushmsg", "收到通知 notifactionId = " + notifactionId);
            } catch (Throwable e) {
                e.printStackTrace();
            }

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            // Opening a notification routes the user to a screen chosen by typeC.
            Bundle bundle1 = intent.getExtras();
            try {
                Log.d("jpushmsg", "收到通知 notifactionId = " + bundle1.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));
                // Every field stays null when extras are absent, and typeC null skips the numeric
                // routing.
                String detailIdStr = null, orderId = null, activityId = null, typeC = null, title = null, ImId = null, roomCode = null, unitId = null;
                String extras = bundle1.getString(JPushInterface.EXTRA_EXTRA);
                if (extras != null) {
                    Gson gson = new Gson();
                    BaseReceiveExtras receiveExtras = gson.fromJson(extras, BaseReceiveExtras.class);
                    detailIdStr = receiveExtras.getDetail_id();
                    orderId = receiveExtras.getOrderId();
                    activityId = receiveExtras.getActivityId();
                    typeC = receiveExtras.getTypeC();
                    // The message is marked read as soon as extras parse, before any routing that
                    // might fail.
                    markMessageRead(receiveExtras.getReqId());
                    title = receiveExtras.getTitle();
                    ImId = receiveExtras.getDetailId();
                    roomCode = receiveExtras.getRoomCode();
                    unitId = receiveExtras.getUnitId();

                }
                // Exact codes are checked before the final type >= 1000 catch-all, so for example
                // 4508 opens the message centre and 1500 goes to openFamilyAdv.
                if (!TextUtils.isEmpty(typeC) && TextUtils.isDigitsOnly(typeC)) {
                    int type = Integer.parseInt(typeC);
                    if (type == 1 || type == 3 || type == 101 || type == 301) {
                        messageHandler.openOrderDetail(context, orderId, type);
                    } else if (type == 4) {
                        messageHandler.prepare(context);
                    } else if (type == 8 || type == 7) {
                        messageHandler.openMyCoupons(context);
                    } else if (type == 2007) {
                        // For 2007 the whole extras object is read as the advert, not detail_id.
                        ModuleAd ad = parseJson(extras, ModuleAd.class);
                        if (ad != null) {
                            AdvertRouter.openAdvertWithFlags(context, ad, true);
                        }
                    } else if (type == 2011) {
                        // For 2011 detail_id holds a JSON string that is parsed again into the
                        // red-packet notice for its jump URL.
                        RedPageNotify redPack = parseJson(detailIdStr.toString(), RedPageNotify.class);
                        if (redPack != null) {
                            AdvertRouter.openLoggedInUrl(context, redPack.getJumpUrl(), null, null);
                        }
                    } else if (type == 2012 || type == 2013) {
                        // Codes 2012 and 2013 parse detail_id the same way for a URL and open it
                        // in a web view titled with the push title.
                        AdvertRouter.openWebview(context, parseJson(detailIdStr.toString(), HtmlNotify.class).getUrl(), title);
                    } else if (type == 2014) {
                        messageHandler.openActivityDetail(context, activityId);
                    } else if (type == 4000) {
                        messageHandler.openFeedback(context);
                    } else if (type == 4501 || type == 4502) {
                        // Uses getDetailId, a separate field from detail_id, as the id passed on.
                        messageHandler.openReleaseReact(context, ImId.toString());
                    } else if (type == 4503) {
                        // Stops the alarm that the received branch started for the same code, then
                        // opens the home security alarm page with the extras.
                        if (alarmPlayer!=null){
                            alarmPlayer.stop();
                            alarmPlayer.release();
                            alarmPlayer=null;
                        }
                        vibrator.cancel();
                        Intent intent1 = new Intent(context, HomeSecurityActivity.class);
                        intent1.putExtra("keyPage", "alarmMsg");
                        intent1.putExtra("msgExtra", extras);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent1);
                    }
                    else if (type == 4505 || type == 4506) {//未缴费列表
                        // Both codes open the unpaid list for the room code and unit id from the
                        // payload.
                        Intent intent1 = new Intent(context, LifePayListActivity.class);
                        intent1.putExtra("keyPage", "unPayList");
                        intent1.putExtra("roomcode", roomCode);
                        intent1.putExtra("unitId", unitId);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent1);
                    }
                    else if(type == 4504){
                        // When any app activity is current the smart-home screen is started
                        // directly on its message page; otherwise the notifier opens it from the
                        // room code and unit id.
                        if (App.from(context).getCurrentActivity()!=null){
                            Bundle zenlavexBundle =new Bundle();
                            zenlavexBundle.putBoolean("isMessage",true);
                            if (extras!=null) {
                                OrvMsgReceiveExtras orvMsgReceiveExtras = new Gson().fromJson(extras, OrvMsgReceiveExtras.class);
                                zenlavexBundle.putString("unitId",orvMsgReceiveExtras.getUnitId());
                                zenlavexBundle.putString("roomCode",orvMsgReceiveExtras.getRoomCode());
                            }
                            zenlavexBundle.putBoolean("isOpenMsg",false);
                            zenlavexBundle.putInt("gotoMsg", 1);
                            Intent intent1=new Intent(context, ZenlavexSmartHomeActivity.class);
                            intent1.putExtras(zenlavexBundle);
                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent1);
                        }else {
                            if (extras!=null) {
                                OrvMsgReceiveExtras msgReceiveExtras = new Gson().fromJson(extras, OrvMsgReceiveExtras.class);
                                messageHandler.openSmartMsg(context,msgReceiveExtras.getRoomCode(), msgReceiveExtras.getUnitId());
                            }
                        }
                    }else if (type == 4519){
                        // The alert text becomes the content shown on the application screen
                        // together with the applicant id and room code.
                        String content=bundle1.getString(JPushInterface.EXTRA_ALERT);
                        if (extras!=null){
                            ApplyInfo info = new Gson().fromJson(extras,ApplyInfo.class);
                            if (info!=null){
                                Intent intent1=new Intent();
                                intent1.setClass(context, FeebiApplyActivity.class);
                                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent1.putExtra("applyUserId",info.getApplyUserId());
                                intent1.putExtra("roomCode",info.getRoomCode());
                                intent1.putExtra("content",content);
                                context.startActivity(intent1);
                            }
                        }
                    }else if(type == 4507 || type == 4511){
                        // Opens the main activity on the social page with isOpenMsg true, unlike
                        // the 4504 path which passes false.
                        Bundle zenlavexBundle =new Bundle();
                        zenlavexBundle.putBoolean("isMessage",true);
                        if (extras!=null) {
                            OrvMsgReceiveExtras orvMsgReceiveExtras = new Gson().fromJson(extras, OrvMsgReceiveExtras.class);
                            zenlavexBundle.putString("unitId",orvMsgReceiveExtras.getUnitId());
                            zenlavexBundle.putString("roomCode",orvMsgReceiveExtras.getRoomCode());
                        }
                        zenlavexBundle.putBoolean("isOpenMsg",true);
                        MainActivity.startPageWithBundle(context,"social",(short)-1,zenlavexBundle);

                    }
                    else if (type == 4508) {
                        Intent intent1 = new Intent(context, MsgCenterActivity.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent1);
                    }
                    else if (type == 4512) {
                        Intent intent1 = new Intent(context, MsgCenterActivity.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent1);
                    }
                    else if (type == 4522 || type == 4525) {//优惠券
                        // Codes 4522 and 4525 treat detail_id as the coupon id; location comes
                        // from stored preferences rather than a fresh fix.
                        context.startActivity(new Intent(context, CouponDetailActivity.class)
                                .putExtra("redId", detailIdStr.toString())
                                .putExtra("defaultLat", locationPrefs.getLat())
                                .putExtra("defaultLng", locationPrefs.getLng())
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                    else if (type == 4526) {
                        // For 4526 detail_id is the shop id.
                        context.startActivity(new Intent(context, CouponShopDetailActivity.class)
                                .putExtra("shopId", detailIdStr.toString())
                                .putExtra("defaultLat", locationPrefs.getLat())
                                .putExtra("defaultLng", locationPrefs.getLng())
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                    else if (type == 4527) {
                        // detail_id holds a JSON voting message; the detail screen opens only when
                        // msgType is present, not "4", and the unit id matches the stored unit;
                        // any other case goes to the home page.
                        VotingMessage votingMessage = new Gson().fromJson(detailIdStr.toString(), VotingMessage.class);
                        if (votingMessage.msgType!=null&&!votingMessage.msgType.equals("4")&&votingMessage.unitId.equals(locationPrefs.getUnitId())) {
                            context.startActivity(new Intent(context, VotingActivity.class)
                                    .putExtra("id", votingMessage.id)
                                    .putExtra("type", "detail")
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }
                        else {
                            MainActivity.startPage(context,"home");
                        }
                    }
                    else if (type == 7001 || type == 7002 || type == 7003) {
                        // Codes 7001 to 7003 open the message centre, the same target as 4508 and
                        // 4512.
                        Intent intent1 = new Intent(context, MsgCenterActivity.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent1);
                    } else if (type == 7055) {//新的反馈建议
                        Intent intent1 = new Intent(context, MyNewFeedBackDetailActivity.class);
                        if (extras != null) {
                            FeedbackMsgReceiveExtras extras1 = new Gson().fromJson(extras, FeedbackMsgReceiveExtras.class);
                            // detail_id of the feedback payload becomes the suggestion id; without
                            // extras the screen opens with no id.
                            intent1.putExtra("suggestionId", extras1.getDetail_id().toString());

                        }
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent1);
                    }
                    else if (type >= 1000) {
                        // Remaining codes at or above 1000 are parsed as a family push and opened
                        // by type.
                        FamilyPushBean familyPushBean = new Gson().fromJson(extras, FamilyPushBean.class);
                        if (familyPushBean!=null) {
                            messageHandler.openFamilyAdv(type,context, familyPushBean);
                        }
                    }
                } else {
                    // Opening a device push with no numeric typeC shows it on the smart-home
                    // screen.
                    App app = App.from(context);
                    Bundle pushBundle = new Bundle();
                    PushBean pushBean = new Gson().fromJson(extras, PushBean.class);
                    pushBean.setContent(bundle1.getString(JPushInterface.EXTRA_ALERT));
                    pushBundle.putSerializable("pushBean",pushBean);
                    // If that screen is already current it is moved to the front and given the
                    // bean directly; otherwise a new task starts it with the bean in its extras.
                    if (app.getCurrentActivity() != null && app.getCurrentActivity() instanceof FeebiSmartHomeActivity) {
                        Intent intent1 = new Intent(context, FeebiSmartHomeActivity.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        FeebiSmartHomeActivity activity=(FeebiSmartHomeActivity)app.getCurrentActivity();
                        activity.startActivity(intent1);

                        activity.sendNotifyMessage(pushBundle);
                    } else {
                        Intent intent1 = new Intent(context, FeebiSmartHomeActivity.class);
                        intent1.putExtras(pushBundle);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent1);
                    }
                    // Opening the notification stops the alarm service that the received branch
                    // started for the same vendor.
                    if (pushBean != null && pushBean.getVendor().equals("feibit")) {
                        stopAlarmService(context);
                    }
                }

            } catch (Throwable e) {
                e.printStackTrace();
            }

        } else if ("com.talleno.call.manager.notifi".equals(intent.getAction())) {
            // The merchant intent is launched as given; a missing one is only logged.
            EasyLog.info("MessageReceiver", "onReceive() ACTION_MERCHANT_NOTIFI enter.");
            Intent target = intent.getParcelableExtra("merchant_intent");
            if (target == null) {
                EasyLog.errorWithTag("MessageReceiver", "onReceive() ACTION_MERCHANT_NOTIFI target is null.");
            } else {
                context.startActivity(target);
            }
        }
    }

    /**
     * Null or empty ids are skipped, so payloads without a request id never reach the push helper.
     */
    private void markMessageRead(String msgId) {
        if (!TextUtils.isEmpty(msgId)) {
            pushHelper.setMsgRead(msgId);
        }
    }

    /**
     * Generic Gson mapping used for the advert and the detail_id JSON strings in the opened
     * branch.
     */
    public <T> T parseJson(String json, Class<T> clazz) {
        Gson gson = new Gson();
        return gson.fromJson(json, clazz);
    }

    /**
     * The action string tells the alarm service to start playing; it is sent from the received
     * branch for the matching vendor.
     */
    public void startAlarmService(Context context){
        Intent intent = new Intent(context, AlarmPlayService.class);
        intent.setAction("com.talleno.playalarm");
        context.startService(intent);
    }


    /**
     * Same service, with the close action, sent when the matching notification is opened.
     */
    public void stopAlarmService(Context context){
        Intent intent = new Intent(context, AlarmPlayService.class);
        intent.setAction("com.talleno.playalarm.close");
        context.startService(intent);
    }

}
