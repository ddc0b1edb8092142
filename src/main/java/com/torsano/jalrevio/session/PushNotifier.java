/*
 * Turns push messages into Android notifications, dialogs and screen launches. The dispatch and
 * handle methods take a push type code and its text, parse JSON payloads with Gson into notify
 * models, and pick a target activity intent, often only when FunctionPermissionManager permits a
 * function id. They then hand the intent to postNotification, which wraps the target in an in-app
 * click broadcast. The open methods start target screens directly, without a notification. The
 * shared notifyIdCounter supplies notification ids and PendingIntent request codes, and
 * logoutDialog keeps the forced-logout dialog from being shown twice.
 */
package com.torsano.jalrevio.session;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.torsano.cbase.http.ApiUtil;
import com.torsano.cbase.http.BaseResponse;
import com.torsano.greendao.FunctionConfig;
import com.torsano.greendao.House;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.ConfigApi;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.tools.AuthRefreshHelper;
import com.torsano.jalrevio.common.tools.FunctionConfigHelper;
import com.torsano.jalrevio.common.tools.SmartUtil;
import com.torsano.jalrevio.component.account.activity.LogonActivity;
import com.torsano.jalrevio.component.auth.activity.AuthHousesActivity;
import com.torsano.jalrevio.component.car.activity.MyPlateActivity;
import com.torsano.jalrevio.component.car.activity.ParkRenewalActivity;
import com.torsano.jalrevio.component.family.activity.ComplaintInfoActivity;
import com.torsano.jalrevio.component.family.activity.NewsInfoActivity;
import com.torsano.jalrevio.component.family.activity.PropertyFeeMainActivity;
import com.torsano.jalrevio.component.family.activity.RepairInfoActivity;
import com.torsano.jalrevio.component.family.activity.VisitorPassActivity;
import com.torsano.jalrevio.component.hiplay.activity.ActivityDetailActivity;
import com.torsano.jalrevio.component.lottery.activity.LotteryDetailActivity;
import com.torsano.jalrevio.component.main.activity.MainActivity;
import com.torsano.jalrevio.component.me.activity.FeedbackActivity;
import com.torsano.jalrevio.component.me.activity.MyAroundOrderDetailActivity;
import com.torsano.jalrevio.component.me.activity.MyCouponActivity;
import com.torsano.jalrevio.component.me.activity.MyOrderDetailActivity;
import com.torsano.jalrevio.component.video.activity.CameraVideoActivity;
import com.torsano.jalrevio.models.AuthNotify;
import com.torsano.jalrevio.models.CarNotify;
import com.torsano.jalrevio.models.FamilyPushBean;
import com.torsano.jalrevio.models.LotteryNotify;
import com.torsano.jalrevio.models.NavigationConfig;
import com.torsano.jalrevio.models.PropertyInfoNotify;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.reactnative.reactactivity.ReleaseReactActivity;
import com.torsano.jalrevio.reactnative.reactactivity.SmartMsgActivity;
import com.torsano.jalrevio.reactnative.reactandroidmodule.CameraXMManager;
import com.torsano.jalrevio.services.AlarmPlayService;

import example.com.smarthome.zll.GatewayManager;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class PushNotifier {

    /**
     * Filled by PushNotifierInjector, which is why the field is package-private; it supplies the
     * unit id, xid and login state.
     */
    PrefsManager loginManager;
    /**
     * Also injected; its two config requests are zipped together when a 1001 push arrives.
     */
    ConfigApi apiClient;
    private final NotificationManager notificationManager;
    private final Context context;
    private String appName;
    private Gson gson;
    /**
     * The forced-logout dialog currently shown, or null. The buttons, cancel, dismiss and
     * cancelNotification all reset it, so the next logout push can show a new one.
     */
    private AlertDialog logoutDialog = null;
    private int notifyIdBase = 100000;
    /**
     * Pre-incremented and reduced modulo 200000 at each use, so the first use yields 1 (200001 %
     * 200000), the next 2, and so on. Fixed ids such as a push code or 300001 do not come from it.
     */
    private int notifyIdCounter = 200000;

    public PushNotifier(Context context) {
        // Injection comes first, so loginManager and apiClient are set before any method can read
        // them.
        App.getAppComponent().inject(this);
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.context = context;
        // Cached as the fallback title that postNotification uses when a push has none.
        appName = this.context.getResources().getString(R.string.app_name);
        gson = new Gson();
    }

    /**
     * Only codes 820, 821 and 822 post anything. The code itself is the notification id, so a
     * second push with the same code replaces the first; other codes are ignored.
     */
    public void showMainNotice(int code, String title, String content, String extra) {
        Intent goIntent = null;
        switch (code) {
            case 820:
            case 821:
            case 822:
                goIntent = new Intent(context, MainActivity.class);
                postNotification(code, title, content, goIntent, extra);
                break;
        }

    }

    public void showVisitorPassNotice(int type, String title, String content, String extra) {
        Intent goIntent = new Intent(context, VisitorPassActivity.class);
        // Each visitor pass notice takes a fresh id from notifyIdCounter, so several can stack
        // instead of replacing each other.
        postNotification(++notifyIdCounter % 200000, title, content, goIntent, extra);
    }

    public void handleCarNotify(int code, String title, String content, String extra) {
        // Only codes 8001 to 8007 are handled. The content must be CarNotify JSON, and its
        // message, not the raw content, becomes the notification text.
        if (code < 8001 || code > 8007)
            return;
        CarNotify carNotify = new Gson().fromJson(content, CarNotify.class);
        // A null parse, as Gson gives for null or empty input, drops the push silently.
        if (carNotify == null)
            return;
        Intent goIntent = buildCarIntent(context, code, carNotify);
        // With a fresh counter this uses id 1 (counter 200001), and postNotification then takes
        // request code 2 for its PendingIntent.
        postNotification(++notifyIdCounter % 200000, title, carNotify.getMessage(), goIntent, extra);
    }

    /**
     * A tap is routed through the "com.jalrevio.community.message.click" broadcast, which carries
     * extra as "id" and the activity intent as "target". A null title falls back to the app name,
     * but an empty title is kept.
     */
    public void postNotification(int id, String title, String content, Intent goIntent, String extra) {

        // NEW_TASK and CLEAR_TOP are set on the target before it is wrapped, so whoever starts it
        // from the click broadcast gets a new task or brings an existing instance to the top.
        if (goIntent != null)
            goIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (title == null)
            title = appName;

        Intent receiveIntent = new Intent("com.jalrevio.community.message.click");
        receiveIntent.putExtra("id", extra);
        receiveIntent.putExtra("target", goIntent);

        // Limiting the broadcast to this package keeps the click away from other apps' receivers.
        receiveIntent.setPackage(context.getPackageName());
        // Each call takes a new request code, so PendingIntents for different notifications stay
        // distinct and one does not replace another's extras. FLAG_ONE_SHOT makes each usable
        // once.
        PendingIntent notifyIntent = PendingIntent.getBroadcast(context, ++notifyIdCounter % 200000, receiveIntent,
                PendingIntent.FLAG_ONE_SHOT);
        Notification notification;
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                .setContentTitle(title)
                .setContentText(content)
                .setTicker(content)//提示文字
                .setSmallIcon(R.drawable.ic_oe_app)
                .setPriority(Notification.PRIORITY_HIGH)
                .setAutoCancel(true);


        // From API 26 a notification needs a channel, so the channel is created and the
        // notification is built with the platform builder and that channel id. Older versions use
        // the compat builder without a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //创建渠道，并配置属性
            NotificationChannel channel = new NotificationChannel("my_channel_01", "我是渠道名字", NotificationManager.IMPORTANCE_LOW);
            Log.i("NotificationManager", channel.toString());
            //注册通道，注册后除非卸载再安装否则不改变
            notificationManager.createNotificationChannel(channel);
            //使用新的api
            notification = new Notification.Builder(context).setChannelId("my_channel_01")//与上面创建的渠道id对应
                    .setContentTitle(title)
                    .setContentText(content)
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.ic_oe_app)
                    .build();
        } else {
            notification = new NotificationCompat.Builder(context)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setSmallIcon(R.drawable.ic_oe_app)
                    .setAutoCancel(true)
                    .build();
        }

        // With a null target no content intent is attached, so tapping the notification has no
        // action.
        if (goIntent != null) {
            notificationBuilder.setContentIntent(notifyIntent);
            notification.contentIntent = notifyIntent;
        }


        // Posting with an id that is already shown replaces that notification.
        notificationManager.notify(id, notification);
    }

    /**
     * 1001 refreshes the navigation and function configs, 1008 may show a property fee notice and
     * 2010 forces a logout; other types are ignored. msgContent is the JSON payload for 1008,
     * while content is the displayed text.
     */
    public void dispatchPush(int type, final String title, String content, final String msgContent, String extra) {
        switch (type) {
            case 1001: {
                // zip waits for both responses and merges them with ApiUtil.combinResult. Its data
                // holds the navigation list at index 0 and the function list at index 1, matching
                // the order of the zip arguments. The requests run on the io scheduler and the
                // result arrives on the main thread.
                rx.Observable.zip(apiClient.fetchNavigationConfig(loginManager.getUnitId()), apiClient.fetchFunctionConfig(loginManager.getUnitId(), loginManager.getXid()), new Func2<BaseResponse<List<NavigationConfig>>, BaseResponse<List<FunctionConfig>>, BaseResponse<Object[]>>() {
                    @Override
                    public BaseResponse<Object[]> call(BaseResponse<List<NavigationConfig>> listBaseResponse, BaseResponse<List<FunctionConfig>> listBaseResponse2) {
                        return ApiUtil.combinResult(listBaseResponse, listBaseResponse2);
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResponseSubscriber<BaseResponse<Object[]>>(context) {

                            @Override
                            public void onSuccessedCall(BaseResponse<Object[]> baseResponse) {
                                List<NavigationConfig> navigationConfigs = (List<NavigationConfig>) baseResponse.getData()[0];
                                List<FunctionConfig> functionConfigs = (List<FunctionConfig>) baseResponse.getData()[1];
                                // Function configs are stored in two places. isFunctionEnabled
                                // reads the FunctionPermissionManager copy.
                                new FunctionConfigHelper().saveFunctionConfig(functionConfigs);
                                FunctionPermissionManager.saveNavigationConfigs(context, navigationConfigs);
                                FunctionPermissionManager.updateFunctionPermissions(context, functionConfigs);
                            }

                            // A failed response leaves the stored configs unchanged.
                            @Override
                            public void onFailedCall(BaseResponse<Object[]> baseResponse) {

                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Errors are only printed, so the previous configs stay in effect.
                                throwable.printStackTrace();
                            }
                        });

                break;
            }
            case 1008: {
                PropertyInfoNotify propertyInfoNotify = new Gson().fromJson(msgContent, PropertyInfoNotify.class);
                // Only show == 1 posts. The room code is passed as houseId, and type 1008 is the
                // notification id, so a newer fee notice replaces an older one.
                if (propertyInfoNotify.getShow() == 1) {
                    Intent goIntent = new Intent(context, PropertyFeeMainActivity.class);
                    goIntent.putExtra("houseId", propertyInfoNotify.getRoomCode());
                    postNotification(type, title, content, goIntent, extra);
                }
                break;
            }
            case 2010:
                // When the camera video screen is on top, it is told about the message before the
                // logout starts.
                if(App.from(context).getTopActivity() instanceof CameraVideoActivity){

                    CameraXMManager.receiverNewMsg(0);

                }
                showForceLogoutDialog(title, content);
                break;
        }
    }

    /**
     * Does nothing while a logout dialog is showing, or when no xid is stored. Otherwise it clears
     * the stored user, broadcasts the logout, sends the alarm close action and releases the
     * gateway. It shows a non-cancelable dialog on the top activity if there is one, and in either
     * case posts notification 300001, whose tap opens the login screen.
     */
    public void showForceLogoutDialog(final String title, final String content) {
        if (logoutDialog != null&&logoutDialog.isShowing()) {
            return;
        }

        if (!TextUtils.isEmpty(User.getIns(context).getXid())) {
            Intent goIntent;
            goIntent = new Intent(context, LogonActivity.class);
            // The user id is read before clearUserMsg below, so the login screen still receives
            // the last user's id.
            goIntent.putExtra("lastUserID", User.getIns(context).getUserId());
            final Intent intent = goIntent;
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setPackage(context.getPackageName());
            User.clearUserMsg(context, false);
            Activity activity = App.from(context).getTopActivity();


            // Without a top activity there is no broadcast, service call or dialog, but the
            // notification below is still posted.
            if (activity != null) {
                SmartUtil.setIsNeedFresh(true);
                Intent intentBcroadcast = new Intent();
                intentBcroadcast.setAction("talleno.login.update");
                int loginState = 0;
                // loginState 0 tells receivers of "talleno.login.update" that the user is now logged
                // out.
                intentBcroadcast.putExtra("loginState", loginState);
                intentBcroadcast.setPackage(activity.getPackageName());
                activity.sendBroadcast(intentBcroadcast);

                Intent alertIntent = new Intent(activity, AlarmPlayService.class);
                alertIntent.setAction("com.talleno.playalarm.close");
                activity.startService(alertIntent);
                JPushInterface.getAllTags(activity, 8);
                example.com.smarthome.SmartHomeBuilder.from(App.getContext()).openLog(1).init().start();
                GatewayManager.getInstance(App.getContext()).release();
                // Both buttons do the same thing: they start MainActivity and then the login
                // intent, so the login screen lands on top of the main screen, and each clears
                // logoutDialog.
                logoutDialog = new AlertDialog.Builder(activity).setTitle(title)
                        .setMessage(content)
                        .setNegativeButton(R.string.name_exit, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(context, MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                                context.startActivity(goIntent);
                                dialog.dismiss();
                                logoutDialog = null;
                            }
                        })
                        .setPositiveButton(R.string.name_relogin, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(context, MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                                context.startActivity(goIntent);
                                dialog.dismiss();
                                logoutDialog = null;
                            }
                        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                Log.d("winter", "onCancel: ");
                                logoutDialog = null;

                            }
                        }).create();
                logoutDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        Log.d("winter", "onDismiss: ");
                        logoutDialog = null;
                    }
                });
                // Touch and back cannot close the dialog, so it closes only through a button or
                // cancelNotification(300001).
                logoutDialog.setCanceledOnTouchOutside(false);
                logoutDialog.setCancelable(false);
                logoutDialog.show();

            }
            // The fixed id 300001 lets cancelNotification recognise this notice and close the
            // dialog too; "-1" travels as the click broadcast's id extra.
            postNotification(300001, title, content, intent, "-1");
        }
    }

    public void cancelNotification(int id) {
        // Id 300001 is the forced-logout notice, so cancelling it also dismisses the dialog. A
        // failed dismiss is printed, and the field is cleared anyway.
        if (id == 300001) {
            try {
                if (logoutDialog != null && logoutDialog.isShowing()) {
                    logoutDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            logoutDialog = null;

        }


        notificationManager.cancel(id);
    }

    /**
     * Types 601, 602, 606 to 609 and 620 reload the user's houses, 603 to 605 only notify, and 699
     * swaps the content for the auth_msg_house_pass string. Every other type returns without
     * posting. The notification uses the type as its id and opens AuthHousesActivity.
     */
    public void handleAuthNotify(final String title, String content, final int type, String extra) {
        switch (type) {
            case 620:
            case 602:
            case 601:
            case 607:
            case 606:
            case 608:
            case 609: {
                // The notification below is posted whatever the refresh result. For 606 and 609,
                // success also moves a camera video screen on top to the social page and
                // broadcasts the login state; failure is ignored.
                new AuthRefreshHelper().loadHouseInfo(context.getApplicationContext(), new AuthRefreshHelper.RefreshCallback() {
                    @Override
                    public void onSuccessed(List<House> allMyHouses) {
                        if (type == 606 || type == 609) {
                            Activity activity = App.from(context).getTopActivity();
                            if (activity instanceof CameraVideoActivity) {
                                CameraXMManager.receiverNewMsg(0);
                                MainActivity.startPage(activity, "social");
                            }
                            sendLoginStateUpdate();
                        }
                    }

                    @Override
                    public void onFailed(String error) {
                    }
                });
                break;
            }
            case 604:
            case 603:
            case 605:
                break;
            case 699:
                content = context.getString(R.string.auth_msg_house_pass);
                break;
            default:
                return;
        }

        // Only a null content passed in by the caller reaches here as null, since 699 supplies its
        // own text; nothing is posted then.
        if (content != null) {

            postNotification(type, title, content, buildAuthHousesIntent(context, type), extra);
        }

    }

    /**
     * Marks data for refresh, then tells receivers of "talleno.login.update" the current state: 1
     * when logged in, 0 otherwise. With no top activity the flag is still set but nothing is
     * broadcast.
     */
    private void sendLoginStateUpdate() {
        SmartUtil.setIsNeedFresh(true);
        Activity activity = App.from(context).getTopActivity();
        if (activity == null) {
            return;
        }
        Intent intentBcroadcast = new Intent();
        int loginState = loginManager.isLogined() ? 1 : 0;
        intentBcroadcast.setAction("talleno.login.update");
        intentBcroadcast.putExtra("loginState", loginState);
        intentBcroadcast.setPackage(activity.getPackageName());
        activity.sendBroadcast(intentBcroadcast);
    }

    /**
     * Starts the house refresh with no callback. A notification is posted only when the parsed
     * show flag is 1, using the payload's own title and text and the type as id. Every step uses
     * the instance context.
     */
    public void handleAuthPush(Context context, int type, String content, String extra) {

        AuthNotify authNotify = new Gson().fromJson(content, AuthNotify.class);
        new AuthRefreshHelper().loadHouseInfo(this.context, null);
        if (authNotify.getShow() == 1) {
            Intent goIntent = buildAuthHousesIntent(this.context, -1);
            postNotification(type, authNotify.getTitle(), authNotify.getContent(), goIntent, extra);
        }

    }

    /**
     * Only type 3000 is handled. A null parse is skipped, and exceptions from showing the notice
     * are logged.
     */
    public void handleLotteryPush(int pushType, String content, String extra) {
        switch (pushType) {
            case 3000:
                final LotteryNotify lotteryNotify = gson.fromJson(content, LotteryNotify.class);
                if (lotteryNotify != null) {
                    try {
                        showLotteryNotice(lotteryNotify);
                    } catch (Exception e) {
                        Log.e("NotificationManager", e.toString());
                    }
                }
                break;
        }
    }

    /**
     * 彩票消息
     */
    public void showLotteryNotice(LotteryNotify lottery) {
        // The whole body is wrapped, so a bad payload or a failed launch logs an error instead of
        // propagating.
        try {

            String title = lottery.getMsgTitle();
            String content = lottery.getMsgContent();
            Intent intent = new Intent(context, LotteryDetailActivity.class);
            // redEnvType "2" opens the detail with list_type 7, the red id and NEED_LOCATION, and
            // toasts only while the app is in the foreground. Any other value puts the lottery on
            // the detail intent and also starts the OPEN_DOOR_LOTTERY action screen at once.
            if (lottery.getRedEnvType() != null && lottery.getRedEnvType().equals("2")) {
                intent.putExtra("list_type", 7).putExtra("redId", lottery.getRedId())
                        .putExtra("NEED_LOCATION", true);
                if (!ScreenUtils.isBackground(context))
                    ScreenUtils.showToast(context, context.getString(R.string.shop_coupon_get_hint, lottery.getCompany()));
            } else {
                intent.putExtra("extra_lottery", lottery);
                Intent aIntent = new Intent("com.dycommunity.dyshop.action.OPEN_DOOR_LOTTERY");
                aIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                aIntent.setPackage(context.getPackageName());
                aIntent.putExtra("extra_lottery", lottery);
                context.startActivity(aIntent);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The request code and the notification id take separate counter values; from 200000
            // they would be 1 and 2. FLAG_UPDATE_CURRENT refreshes the extras of a matching
            // pending intent.
            PendingIntent pendingIntent = PendingIntent.getActivity(context,
                    ++notifyIdCounter % 200000, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder b = new NotificationCompat.Builder(
                    context).setContentTitle(title)
                    .setContentText(content).setTicker(content)
                    .setSmallIcon(R.drawable.ic_oe_app)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent);
            // Unlike postNotification, a tap opens the activity directly rather than through the
            // click broadcast, and the default sound plays.
            notificationManager.notify(++notifyIdCounter % 200000, b.build());

        } catch (Exception e) {
            Log.e("NotificationManager", e.toString());
        }
    }

    public void prepare(Context context) {

    }

    public void openAuthHouses(Context context, int type) {
        context.startActivity(buildAuthHousesIntent(context, type));
    }

    /**
     * Returns an AuthHousesActivity intent with no extras or flags; postNotification adds the
     * flags when the intent goes through it.
     */
    private Intent buildAuthHousesIntent(Context context, int type) {
        Intent intent = new Intent(context, AuthHousesActivity.class);

        return intent;
    }

    /**
     * Returns null for 8001 and 8004 when function 1037 is not permitted, and for codes outside
     * 8001 to 8007, which gives a notification with no tap action. 8003 passes the plate, mobile
     * and message to the plate screen.
     */
    private Intent buildCarIntent(Context context, int type, CarNotify carNotify) {
        Intent goIntent = null;
        switch (type) {
            case 8001:
            case 8004:
                if (isFunctionEnabled((short) 1037))
                    goIntent = new Intent(context, ParkRenewalActivity.class);
                break;
            case 8002:
                goIntent = new Intent(context, MyPlateActivity.class);
                break;
            case 8003:
                goIntent = new Intent(context, MyPlateActivity.class);
                goIntent.putExtra("OtherRent", carNotify.getPlate());
                goIntent.putExtra("otherName", carNotify.getMobile());
                goIntent.putExtra("content", carNotify.getMessage());
                break;
            case 8005:
            case 8006:
            case 8007:
                goIntent = new Intent(context, MyPlateActivity.class);
            default:
                break;
        }
        return goIntent;
    }

    /**
     * 打开车辆续费或车牌界面
     */
    public void openCarActivity(Context context, int code, CarNotify carNotify) {
        // Unlike buildCarIntent, the plate screen here also needs function 1031, and nothing
        // starts when the needed function is off.
        Intent goIntent = null;
        switch (code) {
            case 8001:
            case 8004:
                if (isFunctionEnabled((short) 1037))
                    goIntent = new Intent(context, ParkRenewalActivity.class);
                else
                    return;
                break;
            default:
                if (isFunctionEnabled((short) 1031))
                    goIntent = new Intent(context, MyPlateActivity.class);
                break;
        }
        if (goIntent != null)
            context.startActivity(goIntent);
    }

    /**
     * 打开报事、投诉或资讯详情
     */
    public boolean openFamilyDetail(Context context, Integer id, int type) {
        Intent intent = null;
        Bundle bundle = new Bundle();
        if (type == 1000) {
            if (isFunctionEnabled((short) 1004)) {
                intent = new Intent(context, RepairInfoActivity.class);
                bundle.putInt("data", id);
            } else
                return false;
        } else if (type == 1001) {
            if (isFunctionEnabled((short) 1005)) {
                intent = new Intent(context, ComplaintInfoActivity.class);
                bundle.putInt("data", id);
            } else
                return false;
        } else if (type == 1002) {
            return false;
        } else if (type == 1003) {
            if (isFunctionEnabled((short) 1003)) {
                intent = new Intent(context, NewsInfoActivity.class);
                bundle = new Bundle();
                // News screens get the id as a string, while repair and complaint screens get it
                // as a number.
                bundle.putString("data", "" + id);
                intent.putExtras(bundle);
            } else
                return false;
        } else if (type == 1005) {
            if (isFunctionEnabled((short) 1018)) {
                intent = new Intent(context, RepairInfoActivity.class);
                // Here the id goes on the intent itself, leaving the bundle empty, so the
                // putExtras below adds nothing.
                intent.putExtra("data", id);
            } else
                return false;
        } else if (type == 1006) {
            if (isFunctionEnabled((short) 1020)) {
                intent = new Intent(context, ComplaintInfoActivity.class);
                intent.putExtra("data", id);
            } else
                return false;
        } else if (type == 1007) {
            if (isFunctionEnabled((short) 1019)) {
                intent = new Intent(context, NewsInfoActivity.class);
                bundle = new Bundle();
                bundle.putString("data", "" + id);
                intent.putExtras(bundle);
            } else
                return false;
        } else
            return false;
        intent.putExtras(bundle);
        // NEW_TASK lets a non-activity context start the screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    private boolean isFunctionEnabled(short funcType){
        // Reads FunctionPermissionManager's stored permissions, which a 1001 push refreshes.
        return FunctionPermissionManager.isFunctionPermitted(funcType);
    }


    public void openFamilyAdv(final int code, Context context, FamilyPushBean bean) {
        if (bean != null) {
            // A missing or empty advert id becomes 0 before routing.
            openFamilyDetail(context, getAdvId(bean), code);
        }
    }

    private int getAdvId(FamilyPushBean bean) {
        if (bean != null) {
            String id = bean.getAdvId();
            if (!TextUtils.isEmpty(id)) {
                // A non-numeric id throws NumberFormatException.
                return Integer.parseInt(id);
            }
        }
        return 0;
    }


    public void openOrderDetail(Context context, String orderId, int type) {
        if (type == 101 || type == 301) {//周边订单
            Intent intent = new Intent(context, MyAroundOrderDetailActivity.class);
            intent.putExtra("orderId", orderId);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } else {
            // Every type other than 101 and 301 opens MyOrderDetailActivity; both branches pass
            // the same order id and flags.
            Intent intent = new Intent(context, MyOrderDetailActivity.class);
            intent.putExtra("orderId", orderId);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    public void openActivityDetail(Context context, String extra) {
        // Nothing starts for a null context or an empty extra; a non-numeric extra throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(extra) && context != null) {
            Intent intent = new Intent(context, ActivityDetailActivity.class);
            intent.putExtra("extra_activity_id", Integer.parseInt(extra));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    public void openMyCoupons(Context context) {
        Intent intent = new Intent(context, MyCouponActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public void openFeedback(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public void openReleaseReact(Context context, String message) {
        Intent intent = new Intent(context, ReleaseReactActivity.class);
        // Only NEW_TASK is set here, so an existing instance is not cleared to the top. The
        // message is passed unchanged as releaseId.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("releaseId", message);
        context.startActivity(intent);
    }

    public void openSmartMsg(Context context, String msgRoomCode, String msgUnitId) {
        Intent intent = new Intent(context, SmartMsgActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The room code and unit id go through unchanged as extras.
        intent.putExtra("msgRoomCode", msgRoomCode);
        intent.putExtra("msgUnitId", msgUnitId);
        context.startActivity(intent);
    }
}
