/*
 * Registers the app with the push service of the phone's maker, as chosen by
 * VendorUtil.getVendor(), and sends alias, token lookup and stop requests to that same service.
 * The listener given to register is stored on EMHuaweiPushReceiver or MiuiReceiver, and stop reads
 * it back from there to report onUnregistered. Huawei work goes through one static HuaweiApiClient
 * shared by register and stop: it is built on first use and connected, and on connect it asks for
 * a token that is only logged. getPushInfo later reads the Huawei token from EMHuaweiPushReceiver.
 * stop disconnects that client only if register has already built it.
 */
package com.brivirix.android.push;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.huawei.hms.support.api.push.TokenResult;
import com.meizu.cloud.pushsdk.PushManager;
import com.brivirix.android.push.emui.EMHuaweiPushReceiver;
import com.brivirix.android.push.miui.MiuiReceiver;
import com.brivirix.android.push.model.PushInfo;
import com.brivirix.android.push.util.Logger;
import com.brivirix.android.push.util.Vendor;
import com.brivirix.android.push.util.VendorUtil;

import java.util.List;

/**
 * <p>按手机厂商注册推送、设置别名、获取推送信息及停止推送。</p>
 */
public class PushRegistry {
    /**
     * Built lazily by connectHuawei and kept from then on. stop disconnects it but leaves the
     * field set, so a later register reuses the same client and connects it again.
     */
    private static HuaweiApiClient client;

    /**
     * <p>注册推送。</P>
     * @param ctx Application context.
     * @param debugMode 是否输出小米推送SDK调试日志。
     */
    public static void register(Context ctx, boolean debugMode) {
        // Passes a null listener, so any listener stored by an earlier register call stays in
        // place.
        register(ctx, debugMode, null);
    }

    /**
     * <p>注册推送。</P>
     * @param ctx Application context.
     * @param debugMode 是否输出小米推送SDK调试日志。
     * @param listener 推送事件回调监测。
     */
    public static void register(Context ctx, boolean debugMode, PushCallback listener) {
        // A null ctx returns at once: nothing is registered and no listener is stored.
        if(ctx == null)
            return;
        // The vendor checks are separate ifs, but getVendor returns one cached value, so at most
        // one of these branches runs per call.
        if (VendorUtil.getVendor() == Vendor.EMUI) {
            if (listener != null) {
                // Only a non-null listener is stored, so passing null keeps the one from a
                // previous call.
                EMHuaweiPushReceiver.setListener(listener);
            }
            // The connection and token callbacks built in connectHuawei only write to the log;
            // none of them calls the listener stored above.
            connectHuawei(ctx, null);
        }
        if (VendorUtil.getVendor() == Vendor.MIUI) {
            if (listener != null) {
                MiuiReceiver.setListener(listener);
            }
            // MiPush registration runs only in the process whose name equals the package name. A
            // secondary process such as "com.example.app:push" still stores the listener but does
            // not register.
            if (isMainProcess(ctx)) {
                com.xiaomi.mipush.sdk.MiPushClient.registerPush(ctx, AppInfo.getMiAppId(), AppInfo.getMiAppKey());
            }
            // debugMode affects only Xiaomi SDK logging, which is then forwarded to Logger.
            if (debugMode) {
                com.xiaomi.mipush.sdk.Logger.setLogger(ctx, new com.xiaomi.channel.commonutils.logger.LoggerInterface() {
                    @Override
                    public void log(String content, Throwable t) {
                        Logger.info("content" + content + " exception: " + t.toString());
                    }

                    @Override
                    public void log(String content) {
                        Logger.info("miui: " + content);
                    }
                });
            }
        }
        if (VendorUtil.getVendor() == Vendor.FLYME) {
            // For FLYME this method does not store the listener anywhere.
            PushManager.register(ctx, AppInfo.getMzAppId(), AppInfo.getMzAppKey());
        }
    }

    /**
     * Looks through the processes that ActivityManager reports for the entry with the current pid.
     * It returns true only when that entry's name is exactly the package name, and false when no
     * entry matches.
     */
    private static boolean isMainProcess( Context context ){
        ActivityManager am = ( ActivityManager )context.getSystemService(Context. ACTIVITY_SERVICE );
        List<ActivityManager.RunningAppProcessInfo> processInfos = am .getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        for ( ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info. pid == myPid && mainProcessName.equals(info .processName )) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the shared client once, with the push API and logging-only callbacks. It then
     * connects only when the client is not already connected, so repeated register calls reuse one
     * connection.
     */
    private static void connectHuawei(Context ctx, final PushCallback listener) {
        if (client == null) {
            client = new HuaweiApiClient.Builder(ctx)
                    .addApi(HuaweiPush.PUSH_API)
                    .addConnectionCallbacks(new HuaweiApiClient.ConnectionCallbacks() {
                        @Override
                        public void onConnected() {
                            Log.d("HuaweiPush", "onConnected");
                            // Each successful connection sends a new token request, and the result
                            // is only logged here.
                            HuaweiPush.HuaweiPushApi.getToken(client).setResultCallback(new ResultCallback<TokenResult>() {
                                @Override
                                public void onResult(TokenResult tokenResult) {
                                    logResult(tokenResult);
                                }

                                public void logResult(TokenResult tokenResult) {
                                    Log.d("HuaweiPush", "tokenResult: " + tokenResult.getTokenRes().getToken());
                                }
                            });
                        }

                        @Override
                        public void onConnectionSuspended(int i) {
                            Log.d("HuaweiPush", "onConnectionSuspended: " + i);
                        }
                    })
                    .addOnConnectionFailedListener(new HuaweiApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(ConnectionResult connectionResult) {
                            // A failure is logged with its error code and is not retried. The
                            // client stays unconnected, so the next register call tries connect
                            // again.
                            Log.d("HuaweiPush", "onConnectionFailed: " + connectionResult.getErrorCode());
                        }
                    })
                    .build();
        }
        if (!client.isConnected()) {
            client.connect();
        }
    }

    /**
     * Clears the alias by setting an empty alias on Xiaomi, or by subscribing an empty alias on
     * Meizu with the current push id. setAlias also calls this when it gets an empty alias.
     */
    public static void clearAlias(Context ctx) {
        if (VendorUtil.getVendor() == Vendor.EMUI) {}
        if (VendorUtil.getVendor() == Vendor.MIUI) {
            com.xiaomi.mipush.sdk.MiPushClient.setAlias(ctx, "", null);
        }
        if (VendorUtil.getVendor() == Vendor.FLYME) {
            PushManager.subScribeAlias(ctx, AppInfo.getMzAppId(), AppInfo.getMzAppKey(), PushManager.getPushId(ctx), "");
        }
    }

    /**
     * <p>设置别名。</p>
     * @param ctx Activity context.
     * @param alias 别名，为空时清除别名。
     *
     */
    public static void setAlias(Context ctx, String alias) {
        // A null or empty alias is sent to clearAlias, so setAlias(ctx, "") works the same as
        // clearAlias(ctx).
        if (TextUtils.isEmpty(alias)) {
            clearAlias(ctx);
            return;
        }
        if (VendorUtil.getVendor() == Vendor.EMUI) {}
        if (VendorUtil.getVendor() == Vendor.MIUI) {
            com.xiaomi.mipush.sdk.MiPushClient.setAlias(ctx, alias, null);
        }
        if (VendorUtil.getVendor() == Vendor.FLYME) {
            // Meizu alias subscription needs the push id, which getPushId reads at the time of the
            // call.
            PushManager.subScribeAlias(ctx, AppInfo.getMzAppId(), AppInfo.getMzAppKey(), PushManager.getPushId(ctx), alias);
        }
    }

    /**
     * <p>获取已注册推送的相关信息。</p>
     *
     * @param ctx Activity context.
     * @return 推送信息；ctx为null时返回null。
     */
    public static PushInfo getPushInfo(Context ctx) {
        // For a non-null ctx it always returns a PushInfo with the vendor set. The token stays
        // null for JPUSH, because no branch below sets it for that vendor.
        if (ctx == null) {
            return null;
        }
        PushInfo info = new PushInfo();
        info.setVendor(VendorUtil.getVendor());
        if (VendorUtil.getVendor() == Vendor.EMUI) {
            info.setToken(EMHuaweiPushReceiver.getToken());
        } else if (VendorUtil.getVendor() == Vendor.MIUI) {
            info.setToken(com.xiaomi.mipush.sdk.MiPushClient.getRegId(ctx));
        } else if (VendorUtil.getVendor() == Vendor.FLYME) {
            info.setToken(PushManager.getPushId(ctx));
        }

        return info;
    }

    /**
     * 停止推送，并通知回调已注销。
     */
    public static void stop(Context ctx) {
        // Only the EMUI and MIUI branches below do any work; other vendors return without a
        // callback.
        if (ctx == null) return;

        if (VendorUtil.getVendor() == Vendor.EMUI) {
            if (client != null) {
                if (client.isConnected()) {
                    try {
                        // The catch only logs a failed token deletion, so the disconnect and
                        // onUnregistered below still run.
                        HuaweiPush.HuaweiPushApi.deleteToken(client, EMHuaweiPushReceiver.getToken());
                    } catch (Exception e) {
                        Log.d("HuaweiPush", "deleteToken failed: " + e);
                    }
                }
                // The disconnect runs whether or not the client was connected. The client object
                // is kept so a later register can reuse it.
                client.disconnect();
            }
            // onUnregistered goes only to a listener that register stored earlier.
            if (EMHuaweiPushReceiver.getListener() != null) {
                EMHuaweiPushReceiver.getListener().onUnregistered(ctx);
            }
        }
        if (VendorUtil.getVendor() == Vendor.MIUI) {
            // Xiaomi push is paused through pausePush before the stored listener, if any, is told
            // onUnregistered.
            com.xiaomi.mipush.sdk.MiPushClient.pausePush(ctx, null);
            if (MiuiReceiver.getListener() != null) {
                MiuiReceiver.getListener().onUnregistered(ctx);
            }
        }
    }
}
