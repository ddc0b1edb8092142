/*
 * Runs the push connection as a sticky Android service driven by start intents, whose int extra
 * "request" picks start (1, also the default) or stop (2). A start takes a PushConfig from the
 * intent or from the copy saved in PreferenceStore. It then creates or reuses the shared
 * PersistentConnection and reports the registered state to the server through CommandService,
 * retrying on failure. Connection state events switch between watching the network, which restarts
 * the connection on change, and binding a ServiceBinder built with the configured ping interval. A
 * stop tears down the connection, may stop LinphoneService, clears the saved config and unbinds.
 */
package com.talleno.pushlib;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.talleno.pushlib.api.CallService;
import com.talleno.pushlib.api.CommandService;
import com.talleno.pushlib.connection.keepalive.NetworkMonitor;
import com.talleno.pushlib.connection.PersistentConnection;
import com.talleno.pushlib.connection.PushUtils;
import com.talleno.pushlib.connection.keepalive.ServiceBinder;
import com.talleno.pushlib.di.PushComponent;
import com.talleno.pushlib.model.PushConfig;
import com.talleno.talkback.LinphoneService;
import com.talleno.talkback.api.TalkBackApi;
import com.torsano.cbase.http.BaseResponse;
import com.torsano.lib.helper.EasyLog;
import com.torsano.lib.helper.PreferenceStore;
import com.torsano.lib.helper.ScreenUtils;

public class OEPushService extends Service {

    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null while no service
     * object is alive.
     */
    private static OEPushService instance = null;

    /**
     * Both API fields stay null until PushComponent injection in onCreate fills them.
     */
    CommandService updateApi;
    CallService callApi;

    public static OEPushService getInstance() {
        return instance;
    }


    /**
     * Returning null means binding yields no interface, so callers reach the service only through
     * start intents.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        // Injection fills updateApi and callApi, which syncRegisterState and hangupCall
        // dereference, so start requests rely on this having run.
        PushComponent.get(this).inject(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Locking on the class object serialises start and stop handling, including across service
        // objects, so one request finishes its synchronous steps before the next begins.
        synchronized (OEPushService.class) {
            // Android passes a null intent when it restarts a sticky service, and that case is
            // treated as a start so the saved config can resume the connection.
            final int request = intent == null ? 1 : intent.getIntExtra("request", 1);

            // Request values other than 1 and 2 do nothing but still return START_STICKY.
            switch (request) {
                case 1:
                    PushUtils.log("onStartCommand REQUEST_START " + hashCode());
                    handleStart(intent);
                    break;
                case 2:
                    PushUtils.log("onStartCommand REQUEST_END " + hashCode());
                    handleStop(intent);
                    break;
            }
            // START_STICKY asks the system to recreate the service after it is killed, which leads
            // to the null-intent case above.
            return Service.START_STICKY;
        }
    }

    private void handleStart(Intent intent) {
        PushConfig pushConfig = null;
        if (intent != null) {
            pushConfig = (PushConfig) intent.getSerializableExtra("config");
        }
        // An intent config wins and is saved under key_push_start_config; without one, the copy
        // saved by an earlier start is reused.
        if (pushConfig == null) {
            pushConfig = (PushConfig) getPreferences().getSerializable("key_push_start_config");
        } else {
            getPreferences().put("key_push_start_config", pushConfig);
        }
        // With no config from either source the service stays idle: no connection is made and
        // started keeps its old value.
        if (pushConfig == null) {
            PushUtils.log("pushConfig is empty");
            return;
        }
        // The connection is static, so a second start reuses the existing one and its old config,
        // ignoring the new config here.
        final PersistentConnection pushClient = getOrCreatePushClient(pushConfig);
        pushClient.startConnection();
        pushClient.setStateListener(stateListener);
        // started gates the success callback in syncRegisterState, so a stop that lands while a
        // request is in flight keeps a late success from marking the service registered.
        started = true;
        // Allows three attempts in total. Two failures and then a success send three requests;
        // three failures end at retry 0 with the flag unchanged.
        syncRegisterState(pushConfig.getAppSecret(), true, 3);
    }

    /**
     * Sends the registered state to the server and stores it locally on success. Nothing is sent
     * when the stored flag already equals state. Each failure retries with one fewer attempt, and
     * the retries stop at zero.
     */
    private void syncRegisterState(final String appSecret, final boolean state, final int retry) {
        if (isRegistered() == state || retry <= 0) {
            return;
        }
        // The update_local command carries 1 to register and 2 to unregister. The request runs on
        // the io scheduler and both callbacks run on the main thread, where started and the
        // preferences are read.
        updateApi.sendCommand("update_local", appSecret, state ? 1 : 2)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (started == state) {
                            setRegistered(state);
                        }
                    }
                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object throwable) {
                        handleError((Throwable) throwable);
                    }

                    public void handleError(Throwable throwable) {
                        throwable.printStackTrace();
                        // The retry checks isRegistered again first, so a flag changed meanwhile
                        // by another path ends the retries early.
                        syncRegisterState(appSecret, state, retry - 1);
                    }
                });
    }

    private boolean isRegistered() {
        // The flag lives in PreferenceStore under key_linphone_registe, so it survives service
        // restarts and defaults to false.
        return getPreferences().getBoolean("key_linphone_registe", false);
    }

    private void setRegistered(boolean registered) {
        getPreferences().put("key_linphone_registe", registered);
    }

    @Override
    public void onDestroy() {
        // Only the listener is detached here. The static connection itself is not stopped, so it
        // outlives this service object and the next start reuses it.
        if (pushProxy != null) {
            pushProxy.setStateListener(null);
        }
        networkMonitor.unregister();
        if (connector != null) {
            connector.unbind(this);
        }
        instance = null;
        super.onDestroy();
    }

    private void handleStop(Intent intent) {
        // Clearing started first makes any in-flight register success skip setRegistered.
        started = false;
        PushUtils.log("endPushService");
        if (pushProxy != null) {
            PushUtils.log("endPushService clearPushProxy " + pushProxy.hashCode());
            pushProxy.setStateListener(null);
            // Nulling the static field makes the next start build a fresh connection from its own
            // config.
            pushProxy.stop();
            pushProxy = null;
        }
        // The talk-back service is stopped only if it is running, and without logging out.
        if (ScreenUtils.isServiceRunning(this, LinphoneService.class)) {
            TalkBackApi.getInstance(this).stopTalkBackServiceNoNeedLogout();
        }
        PushConfig pushConfig = (PushConfig) getPreferences().getSerializable("key_push_start_config");
        if (pushConfig != null) {
            // Here the "config" extra is read as a boolean. True sends a single unregister
            // attempt, which is not retried on failure, and the local flag becomes false right
            // after either way.
            if (intent.getBooleanExtra("config", false)) {
                syncRegisterState(pushConfig.getAppSecret(), false, 1);
            }
            setRegistered(false);
        }
        // With the saved config removed, a later null-intent restart finds nothing and stays idle.
        getPreferences().remove("key_push_start_config");
        if (connector != null) {
            connector.unbind(this);
        }
    }

    /**
     * The connector is built once on first use and then kept, so its ping interval comes from the
     * connection's config at that moment. Its bind intent targets action com.talleno.service.PUSH
     * inside this app's package.
     */
    private ServiceBinder getConnector() {
        if (connector == null) {
            final Intent bindIntent = new Intent("com.talleno.service.PUSH");
            bindIntent.setPackage(getPackageName());
            connector = new ServiceBinder()
                    .setPingInterval(pushProxy.getConfig().getPingInterval())
                    .setIntent(bindIntent);
        }
        return connector;
    }

    private PreferenceStore getPreferences() {
        return PreferenceStore.getInstance(this);
    }

    /**
     * Being static, one connection is shared across service objects and survives onDestroy until
     * handleStop clears it.
     */
    private static PersistentConnection pushProxy;

    private PersistentConnection getOrCreatePushClient(PushConfig pushConfig) {
        if (pushProxy == null) {
            PushUtils.log("create PushProxy");
            pushProxy = new PersistentConnection(this, pushConfig);
        }
        return pushProxy;
    }

    private ServiceBinder connector;
    public final String configKey = "key_push_start_config";
    /**
     * The monitor is registered only after the connection reports state 1. A network change then
     * resets the retry count and starts the connection again.
     */
    private NetworkMonitor networkMonitor = new NetworkMonitor(this).setCallback(new NetworkMonitor.Callback() {
        @Override
        public void onNetworkChanged() {
            if (pushProxy != null) {
                pushProxy.resetRetryCount();
                pushProxy.startConnection();
            }

        }
    });
    /**
     * State 1 starts watching the network and unbinds the connector; state 2 stops watching and
     * binds it. Other states are only logged.
     */
    private PersistentConnection.StateListener stateListener = new PersistentConnection.StateListener() {
        @Override
        public void onStateChanged(PersistentConnection.StateEvent event) {
            PushUtils.log("onStateChanged " + event);
            switch (event.state) {
                case 1:
                    networkMonitor.register();
                    getConnector().unbind(OEPushService.this);
                    break;
                case 2:
                    networkMonitor.unregister();
                    getConnector().bind(OEPushService.this);
                    break;
            }
        }
    };
    private boolean started = false;

    /**
     * Asks CallService to end the call with a fixed argument of 5. A response code of "200" logs
     * success, any other response including null logs failure, and errors only print their stack
     * trace, with no retry and nothing stored.
     */
    public void hangupCall(String callId, String xId) {
        callApi.shutdownCall(callId, xId, 5)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object baseResponse) {
                        handleResponse((BaseResponse) baseResponse);
                    }

                    public void handleResponse(BaseResponse response) {
                        if (response != null && "200".equals(response.getCode())) {
                            EasyLog.info("CallMessageReceiver", "hangupCall success !!!");
                        } else {
                            EasyLog.errorWithTag("CallMessageReceiver", "hangupCall fail !!!");
                        }
                    }
                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object throwable) {
                        handleError((Throwable) throwable);
                    }

                    public void handleError(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }
}
