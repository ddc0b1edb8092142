/*
 * Runs a SIP talkback layer on top of Linphone. It stores the phone number and unit id in
 * settings, starts and stops the app's Linphone service, fetches VoIP server settings over HTTP,
 * and registers SIP accounts. Starting goes from startTalkBackService through a pool thread into
 * handleLogout(1, …). That step may call refreshIpSettings, then either re-registers accounts on
 * the running service or starts it and waits in ServiceReadyThread. Once the service is up,
 * onServiceReady runs on the main thread, sets codecs and saves the account. Stopping removes
 * accounts, stops the service and then clears the stored number.
 */
package com.talleno.talkback.api;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.talleno.talkback.LinphoneService;
import com.talleno.talkback.settings.SettingsUtils;
import com.torsano.config.store.ServiceHosts;
import com.torsano.lib.thread.ThreadPool;
import com.torsano.lib.helper.CryptoUtils;
import com.torsano.lib.helper.ScreenUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.libsdl.app.R;
import org.linphone.LinphoneManager;
import org.linphone.LinphonePreferences;
import org.linphone.core.LinphoneAddress.TransportType;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.LinphoneCoreListenerBase;
import org.linphone.core.PayloadType;

/**
 * Process-wide singleton. The account order it creates is relied on by index in the two call
 * methods, so account creation and calling must be changed together.
 */
public class TalkBackApi {

    /**
     * Created in onServiceReady and added to the Linphone core. It reacts only to echo-calibration
     * results.
     */
    private LinphoneCoreListenerBase listener;
    private TalkBackCallback callback;
    /**
     * Background poller started by startLinServer. It posts onServiceReady once the service
     * reports running.
     */
    private ServiceReadyThread serviceThread;
    /**
     * Taken from the first getInstance call. Contexts passed to later calls are ignored.
     */
    private Context context;
    private static TalkBackApi instance;

    /**
     * Null until onServiceReady, saveCreatedAccount or saveAccountForCallPhone assigns it.
     * stopLinServer deletes accounts only once it is set, and saveAccountWithTransport uses it
     * without a null check.
     */
    private LinphonePreferences linphoneWrapper;

    /**
     * Static monitor held by saveCreatedAccount. Account rewrites from the pool thread and from
     * the main thread therefore cannot interleave their delete and save steps.
     */
    static Object lock = new Object();
    private boolean pendingReset = false;

    private TalkBackApi(Context context) {
        this.context = context;
        android.util.Log.e("TalkBackApi", "talkBackServer = " + ServiceHosts.getDhomeHost());
    }

    /**
     * Whichever context arrives first is kept for the life of the process.
     */
    public static TalkBackApi getInstance(Context context) {
        if (null == instance) {
            synchronized (TalkBackApi.class) {
                if (null == instance) {
                    instance = new TalkBackApi(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns this for chaining. start and stop do nothing unless this number is non-empty, and it
     * is also used as the SIP username and password.
     */
    public TalkBackApi setPhoneNum(String phoneNum) {
        Log.i("TalkBackApi", "setPhoneNum()...." + phoneNum);
        SettingsUtils.setPhoneNumber(context, phoneNum);
        return this;
    }

    /**
     * The value is saved as the VoIP unit id, which refreshIpSettings later sends as the unitId
     * query parameter.
     */
    public TalkBackApi setHost(String host) {
        SettingsUtils.setVoipUnit(context, host);
        return this;
    }

    /**
     * A true result only means work was queued on the pool, not that registration succeeded.
     * logoutType 1 skips the server-config fetch, 2 rebuilds the full account set, and any other
     * value fetches config and then replaces accounts only if they differ.
     */
    public boolean startTalkBackService(final int logoutType) {
        String phoneNum = SettingsUtils.getPhoneNumber(context);
        android.util.Log.e("TalkBackApi", "startTalkBackService()...." + phoneNum);
        if (!TextUtils.isEmpty(phoneNum)) {
            ThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    handleLogout(1, true, logoutType);
                }
            });
            return true;
        }
        Log.i("TalkBackApi", "no phonenum....");
        return false;
    }

    private void startTalkBackServer() {
        startLinServer();
    }

    /**
     * For action type 2 the needLogout block in handleLogout does nothing, so this variant also
     * ends by clearing the stored phone number.
     */
    public boolean stopTalkBackServiceNoNeedLogout() {
        Log.i("TalkBackApi", "stopTalkBackServiceNoNeedLogout");
        return stopTalkBack(false);
    }

    public boolean stopTalkBackService() {
        Log.i("TalkBackApi", "stopTalkBackService");
        return stopTalkBack(true);
    }

    /**
     * Accounts are removed and the service stopped on the caller's thread. The number is cleared
     * later on the pool thread, and after that startTalkBackService returns false until
     * setPhoneNum is called again.
     */
    private boolean stopTalkBack(final boolean needLogout) {
        String phoneNum = SettingsUtils.getPhoneNumber(context);
        if (!TextUtils.isEmpty(phoneNum)) {
            stopLinServer();
            ThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    handleLogout(2, needLogout, 0);
                }
            });
            return true;
        }
        Log.i("TalkBackApi", "no phonenum....");
        return false;
    }

    /**
     * Callers pass actionType 1 for start and 2 for stop. Only start does network and account
     * work, and only stop clears the phone number.
     */
    private void handleLogout(int actionType, boolean needLogout, int logoutType) {
        if (needLogout) {
            String businessHost = SettingsUtils.getRemoteSetting(context);
            if (actionType == 1) {
                Log.i("TalkBackApi", "logout type:" + logoutType);
                // With logoutType 1 the previously saved protocol, IP, port and registration time
                // are reused without a network call.
                if (1 != logoutType) {
                    Log.i("TalkBackApi", "logout 111 businessHost:" + businessHost);
                    refreshIpSettings(businessHost);
                }
                // If the service already runs, it is reused by rewriting accounts directly.
                // Otherwise ServiceReadyThread will register them once the service is up.
                if (ScreenUtils.isServiceRunning(context, LinphoneService.class)) {
                    Log.i("TalkBackApi", "logout 222 saveCreatedAccount in");
                    String mobileNum = SettingsUtils.getPhoneNumber(context);
                    String host = SettingsUtils.getLinphoneAddress(context);
                    // The service can be reported running while the Linphone manager is not yet
                    // created. In that case the service is restarted so the ready-thread path
                    // registers the accounts.
                    if (LinphoneService.isRunning() && LinphoneManager.getInstance() != null) {
                        try {
                            // Any failure during account rewriting tears the service down and
                            // starts it again, so the accounts are rebuilt from onServiceReady.
                            saveCreatedAccount(mobileNum, mobileNum, host, logoutType);
                        } catch (Exception e) {
                            e.printStackTrace();
                            stopLinServer();
                            startTalkBackServer();
                        }
                    } else {
                        Log.i("TalkBackApi", "logout saveCreatedAccount LinphoneManager instance is null stopLinServer");
                        stopLinServer();
                        Log.i("TalkBackApi", "logout saveCreatedAccount startTalkBackServer");
                        startTalkBackServer();
                        Log.i("TalkBackApi", "logout saveCreatedAccount startTalkBackServer out");
                    }
                    Log.i("TalkBackApi", "logout saveCreatedAccount out");
                } else {
                    Log.i("TalkBackApi", "logout 333 startTalkBackServer in");
                    startTalkBackServer();
                }
            }
        }
        // Placed outside the needLogout check, so both stop variants clear the number.
        if (actionType == 2) {
            SettingsUtils.setPhoneNumber(context, "");
        }
    }

    /**
     * Does blocking network I/O, so it must run off the main thread; handleLogout calls it from a
     * pool thread. For unit U the request is host/<module
     * path>/outapi/…/newversion?unitId=U&deviceType=tallenoApp, followed by the client parameters
     * and sign that buildSignedUrl adds.
     */
    public void refreshIpSettings(String host) {
        HttpURLConnection connection = null;
        String voipUnitId = SettingsUtils.getVoipUnit(context);
        String businessIP = host + "/" + ServiceHosts.getPropertyModulePath() + "/outapi/switchapi/visibletalk/app/unit/config/newversion";
        String urlStr = businessIP + "?" + "unitId" + "=" + voipUnitId + "&" + "deviceType" + "=" + "tallenoApp";
        urlStr = buildSignedUrl(urlStr);
        Log.i("TalkBackApi", "refreshIPSettings urlStr:" + urlStr);
        InputStreamReader reader = null;
        try {
            connection = (HttpURLConnection) new URL(urlStr).openConnection();
            reader = new InputStreamReader(connection.getInputStream());
            // only the first line of the response is read
            String rs = new BufferedReader(reader).readLine();

            // readLine returns null for an empty body, and then every stored setting stays
            // unchanged.
            if (rs != null) {
                Log.i("TalkBackApi", "refreshIPSettings rs:" + rs.toString());
                JSONObject jsonObject = new JSONObject(rs);
                JSONObject lanObj = jsonObject.getJSONObject("data");
                String lanProtocol = lanObj.getString("protocol");
                // Stored codes are "0" for TCP and "1" for UDP, matching saveCreatedAccount, where
                // "0" selects TCP and anything else UDP. Mixed case such as "Tcp", or any other
                // value, is stored as UDP.
                if (lanProtocol.equals("TCP") || lanProtocol.equals("tcp")) {
                    SettingsUtils.setLinphoneProtocol(context, "0");
                } else if (lanProtocol.equals("UDP") || lanProtocol.equals("udp")) {
                    SettingsUtils.setLinphoneProtocol(context, "1");
                } else {
                    SettingsUtils.setLinphoneProtocol(context, "1");
                }

                // getString throws if a key is missing. Fields written before that point stay
                // saved, so a partial response can leave settings half-updated.
                String lanServerIp = lanObj.getString("voipServerIp");
                SettingsUtils.setLinphoneIp(context, lanServerIp);

                String lanServerPort = lanObj.getString("voipServerPort");
                SettingsUtils.setLinphonePort(context, lanServerPort);

                String lanRegistTime = lanObj.getString("registTime");
                SettingsUtils.setRegistTime(context, lanRegistTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("TalkBackApi", "error :" + e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }

    }

    /**
     * Synchronized so two concurrent starts cannot both replace serviceThread at once. setPackage
     * makes the intent explicit, which Android 5.0 and later require for startService.
     */
    private synchronized void startLinServer() {
        Intent intent = new Intent("com.talleno.talkback.action.TALKBACKSERVICE");
        intent.setPackage(context.getPackageName());
        Log.i("TalkBackApi", "startLinServer startService 111");
        context.startService(intent);

        // Any earlier poller is interrupted and its reference dropped before a new one starts.
        if (serviceThread != null) {
            serviceThread.interrupt();
            serviceThread = null;
        }

        serviceThread = new ServiceReadyThread();
        serviceThread.start();
    }

    /**
     * Index 0 is deleted count times because each deletion shifts the remaining accounts down.
     * With 3 accounts, deleting 0 three times empties the list, whereas deleting 0, 1, 2 would go
     * past the end.
     */
    public void stopLinServer() {
        if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null) {
            if (linphoneWrapper != null) {
                int count = linphoneWrapper.getAccountCount();
                for (int i = 0; i < count; i++) {
                    linphoneWrapper.deleteAccount(0);
                }
            }
        }
        // The service is stopped only after its accounts were removed, while the core is still
        // reachable.
        Intent intent = new Intent("com.talleno.talkback.action.TALKBACKSERVICE");
        intent.setPackage(context.getPackageName());
        context.stopService(intent);

    }

    /**
     * Runs on the main thread via the handler post. If the manager was destroyed between polling
     * and this call, the core is null and nothing is configured.
     */
    private void onServiceReady() {
        Log.i("TalkBackApi", "onServiceReady in");
        LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if (lc != null) {
            linphoneWrapper = LinphonePreferences.instance();

            String mobileNum = SettingsUtils.getPhoneNumber(context);
            String host = SettingsUtils.getLinphoneAddress(context);
            Log.i("TalkBackApi", "onServiceReady 111 mobileNum:" + mobileNum + " linphoneHost:" + host);
            // Audio is routed to the receiver for every status. DoneNoEcho turns echo cancellation
            // off, while Done and Failed turn it on.
            listener = new LinphoneCoreListenerBase() {
                @Override
                public void ecCalibrationStatus(LinphoneCore lc, LinphoneCore.EcCalibratorStatus status, int delay_ms, Object data) {
                    LinphoneManager.getInstance().routeAudioToReceiver();
                    if (status == LinphoneCore.EcCalibratorStatus.DoneNoEcho) {
                        LinphonePreferences.instance().setEchoCancellation(false);
                    } else if (status == LinphoneCore.EcCalibratorStatus.Done) {
                        LinphonePreferences.instance().setEchoCancellation(true);
                    }
                    if (status == LinphoneCore.EcCalibratorStatus.Failed) {
                        LinphonePreferences.instance().setEchoCancellation(true);
                    }
                }
            };

            // Codec and video defaults are applied only when no account exists, so restarts with
            // saved accounts keep the existing codec choices.
            if (linphoneWrapper.getAccountCount() == 0) {
                initAudioSettings();
                LinphonePreferences.instance().setEchoCancellation(true);//首先设定一个值
                initVideoSettings();
            }

            lc.addListener(listener);

            Log.i("TalkBackApi", "onServiceReady 222 saveCreatedAccount in");
            // Uses logoutType 0, so accounts are replaced only if the first one differs from this
            // number, address and transport.
            saveAccount(mobileNum, mobileNum, host);
            Log.i("TalkBackApi", "onServiceReady out");

        }
    }

    /**
     * Each audio codec is explicitly enabled or disabled, so any codec not matched below ends up
     * disabled. Speex at 8000 Hz and PCMA are among those enabled.
     */
    private void initAudioSettings() {
        LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if (lc != null) {
            PayloadType[] audioCodecs = lc.getAudioCodecs();
            for (final PayloadType pt : audioCodecs) {
                Log.i("TalkBackApi", "initAudioSettins audio =" + pt.getMime() + ":" + pt.getRate() + ":");
                boolean enable = false;
                if ((pt.getMime().equals("speex") && pt.getRate() == 8000)
                        || pt.getMime().equals("") || pt.getMime().equals("PCMA")
                        || (pt.getMime().equals("") && pt.getRate() == 8000)) {
                    enable = true;
                }
                if (!Build.MODEL.contains("")) {
                    if (pt.getMime().endsWith("opus") && pt.getRate() == 48000) {
                        enable = true;
                    }
                }

                // A codec that fails to toggle is logged and the loop continues with the rest.
                try {
                    lc.enablePayloadType(pt, enable);
                } catch (LinphoneCoreException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Video is enabled and outgoing calls start with video. Video codecs follow the same rule as
     * audio: each one is switched explicitly, and unmatched ones are switched off.
     */
    private void initVideoSettings() {
        linphoneWrapper.enableVideo(true);
        linphoneWrapper.setInitiateVideoCall(true);
        linphoneWrapper.setVideoPreset("");
        LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if (lc != null) {
            PayloadType[] videoCodecs = lc.getVideoCodecs();
            for (final PayloadType pt : videoCodecs) {
                Log.i("TalkBackApi", "initVideoSettings video = " + pt.getMime() + ":" + pt.getRate() + ":");
                boolean enable = false;
                if (pt.getMime().equals("") || pt.getMime().equals("")) {//默认开启
                    enable = true;
                }
                try {
                    lc.enablePayloadType(pt, enable);
                } catch (LinphoneCoreException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void saveAccount(String username, String password, String host) {
        saveCreatedAccount(username, password, host, 0);
    }

    /**
     * The transport comes from the stored protocol code. logoutType 2 rebuilds the full
     * multi-account set, and 1 forces a single-account replacement. Any other value replaces
     * accounts only when account 0 differs. For example, if account 0 is user 100 on domain d over
     * UDP, a call with 100, d and stored code "1" changes nothing, but code "0" means TCP differs
     * and triggers a rebuild.
     */
    public void saveCreatedAccount(String username, String password, String host, int logoutType) {
        synchronized (lock) {
            TransportType transport;
            if (SettingsUtils.getLinphoneProtocol(context).equals("0")) {
                transport = TransportType.LinphoneTransportTcp;
            } else {
                transport = TransportType.LinphoneTransportUdp;
            }
            if (linphoneWrapper == null) {
                linphoneWrapper = LinphonePreferences.instance();
            }
            // Saving order fixes the indexes: account 0 is the phone-call account, which
            // visualIntercomCallPhone selects, and account 1 is the main account, which
            // visualIntercomCall selects.
            if (2 == logoutType) {
                pendingReset = true;
                while (linphoneWrapper.getAccountCount() > 0) {
                    Log.i("TalkBackApi", "saveCreatedAccount deleteAccount " + linphoneWrapper.getAccountDomain(0));
                    linphoneWrapper.deleteAccount(0);
                }

                String phoneIpDomain = SettingsUtils.getDefaultId(context);
                Log.i("TalkBackApi", "saveCreatedAccount phoneIpDomain:" + phoneIpDomain);
                saveAccountForCallPhone(username, "", phoneIpDomain);

                Log.i("TalkBackApi", "saveCreatedAccount domain:" + host);
                // The main account uses the server-supplied transport and the fixed 120-second
                // expiry in saveAccountWithTransport.
                saveAccountWithTransport(username, host, password, transport);

                String mobileNum = SettingsUtils.getPhoneNumber(context);
                String hostAddr = SettingsUtils.getLinphoneAddress(context);
                // When called from handleLogout the arguments come from these same settings, so
                // this account repeats the previous one.
                saveAccountWithTransport(mobileNum, hostAddr, mobileNum, transport);

                // An extra TCP account for the default-MAC domain is added only when that domain
                // differs from host.
                String defMac = SettingsUtils.getDefaultMac(context);
                if (!defMac.equals(host)) {
                    saveAccountWithTransport(username, defMac, password, TransportType.LinphoneTransportTcp);
                }
            } else if (1 == logoutType
                    || (!(linphoneWrapper.getAccountCount() > 0
                    && linphoneWrapper.getAccountUsername(0).equals(username)
                    && linphoneWrapper.getAccountDomain(0).equals(host) && linphoneWrapper
                    .getAccountTransport(0).equals(transport)))) {
                // Deleting index 0 until the count is zero empties the list whatever its length.
                while (linphoneWrapper.getAccountCount() > 0) {
                    linphoneWrapper.deleteAccount(0);
                }

                LinphonePreferences.AccountBuilder builder = new LinphonePreferences.AccountBuilder(
                        LinphoneManager.getLc()).setUsername(username)
                        .setDomain(host).setPassword(password);

                // Push contact parameters are added only when the resource flag is on, a
                // registration id exists and push is enabled.
                if (context.getResources().getBoolean(R.bool.enable_push_id)) {
                    String regId = linphoneWrapper.getPushNotificationRegistrationID();
                    String appId = context.getString(R.string.push_sender_id);
                    if (regId != null && linphoneWrapper.isPushNotificationEnabled()) {
                        String contactInfos = "app-id=" + appId + "" + regId;
                        builder.setContactParameters(contactInfos);
                    }
                }
                try {
                    builder.setTransport(transport);
                    Log.i("TalkBackApi", "saveCreatedAccount registTime:" + SettingsUtils.getRegistTime(context));
                    // Expiry comes from the registTime that refreshIpSettings stored, unlike the
                    // fixed 120 used in saveAccountWithTransport.
                    builder.setExpires(SettingsUtils.getRegistTime(context));
                    Log.i("TalkBackApi", "saveCreatedAccount saveNewAccount");
                    builder.saveNewAccount();
                } catch (LinphoneCoreException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Always uses TCP and sets no expiry. The logoutType 2 path passes an empty password.
     */
    public void saveAccountForCallPhone(String username, String password, String host) {
        if (username.startsWith("")) {
            username = username.substring(4);
        }
        if (host.startsWith("")) {
            host = host.substring(4);
        }
        if (linphoneWrapper == null) {
            linphoneWrapper = LinphonePreferences.instance();
        }

        Log.i("TalkBackApi", "saveCreatedAccount4CallPhone username:" + username + "; domain:" + host);
        LinphonePreferences.AccountBuilder builder = new LinphonePreferences.AccountBuilder(
                LinphoneManager.getLc()).setUsername(username)
                .setDomain(host).setPassword(password);
        TransportType transport = TransportType.LinphoneTransportTcp;
        builder.setTransport(transport);
        if (context.getResources().getBoolean(R.bool.enable_push_id)) {
            String regId = linphoneWrapper.getPushNotificationRegistrationID();
            String appId = context.getString(R.string.push_sender_id);
            if (regId != null && linphoneWrapper.isPushNotificationEnabled()) {
                String contactInfos = "app-id=" + appId + "" + regId;
                builder.setContactParameters(contactInfos);
            }
        }
        try {
            builder.saveNewAccount();
        } catch (LinphoneCoreException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires linphoneWrapper to be set whenever the push flag is on. saveCreatedAccount assigns
     * it before calling here.
     */
    private void saveAccountWithTransport(String username, String host, String password, TransportType transport) {
        LinphonePreferences.AccountBuilder builder = new LinphonePreferences.AccountBuilder(LinphoneManager.getLc()).setUsername(username)
                .setDomain(host).setPassword(password);

        if (context.getResources().getBoolean(R.bool.enable_push_id)) {
            String regId = linphoneWrapper.getPushNotificationRegistrationID();
            String appId = context.getString(R.string.push_sender_id);
            if (regId != null && linphoneWrapper.isPushNotificationEnabled()) {
                String contactInfos = "app-id=" + appId + "" + regId;
                builder.setContactParameters(contactInfos);
            }
        }
        try {
            builder.setTransport(transport);
            builder.setExpires("120");
            builder.saveNewAccount();
        } catch (LinphoneCoreException e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes account 0, the phone-call account, the default before dialing, but only when at least
     * one account exists.
     */
    public boolean visualIntercomCallPhone(String psnNum) {
        String phoneNum = "" + (psnNum.startsWith("") ? psnNum.replace("", "1") : psnNum);
        Log.i("TalkBackApi", "TalkBackApi VisialIntecomCallPhone phoneNum:" + phoneNum);
        if (LinphonePreferences.instance() != null && LinphonePreferences.instance().getAccountCount() > 0) {
            LinphonePreferences.instance().setDefaultAccount(0);
        }
        boolean callRes = LinphoneManager.getInstance().newOutgoingCallPhone(phoneNum, phoneNum);
        Log.i("TalkBackApi", "TalkBackApi VisialIntecomCallPhone callRes:" + callRes);
        return callRes;
    }

    /**
     * Account 1 must exist, and only the logoutType 2 path in saveCreatedAccount creates more than
     * one account. The display name is written onto that account before the call.
     */
    public boolean visualIntercomCall(String callNum, String displayName) {
        LinphonePreferences linphonewrapper = LinphonePreferences.instance();
        linphonewrapper.setDefaultAccount(1);
        Log.i("TalkBackApi", "TalkBackApi VisialIntecomCall displayName:" + displayName);
        linphonewrapper.setAccountDisplayName(1, displayName);
        Log.i("TalkBackApi", "TalkBackApi VisialIntecomCall callNum:" + callNum);
        boolean callRes = LinphoneManager.getInstance().newOutgoingCall(callNum, displayName);
        Log.i("TalkBackApi", "TalkBackApi VisialIntecomCall callRes:" + callRes);
        return callRes;
    }

    /**
     * Returns false without registering when the core is not running or the listener is null. The
     * same instance must later be passed to removeVisualIntercomListener.
     */
    public boolean addVisualIntercomListener(LinphoneCoreListenerBase listener) {
        LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
        boolean setFlag = false;
        if (lc != null && listener != null) {
            lc.addListener(listener);
            setFlag = true;
        }
        Log.i("TalkBackApi", "SetVisialIntecomListerner setFlag:" + setFlag);
        return setFlag;
    }

    public boolean removeVisualIntercomListener(LinphoneCoreListenerBase listener) {
        LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
        boolean removeFlag = false;
        if (lc != null && listener != null) {
            lc.removeListener(listener);
            removeFlag = true;
        }
        Log.i("TalkBackApi", "SetVisialIntecomListerner removeFlag:" + removeFlag);
        return removeFlag;
    }

    /**
     * Fixed client parameters are appended, then the full query is parsed into a map with
     * URL-decoded values and signed in mode 1. The sign is appended last and is not part of the
     * signed map. For example, "a?unitId=7" becomes
     * "a?unitId=7&v=…&device=android&ttid=1&sign=<sig>".
     */
    public static String buildSignedUrl(String url) {
        if (url.contains("?")) {
            url = url + "&v=4.9.13&device=android&ttid=1";
        } else {
            url = url + "?v=4.9.13&device=android&ttid=1";
        }
        Map<String, String> params = new HashMap<>();
        // The "[?]" character class splits on a literal question mark. Index 1 is the text after
        // the first '?' and before any second one.
        String arr[] = url.split("[?]");
        arr = arr[1].split("&");
        for (String s : arr) {
            String[] nv = s.split("=");
            // A pair without '=' maps to null, and so does a pair with a second '=' in it. A
            // repeated key keeps only its last value.
            if (2 == nv.length) {
                params.put(nv[0], URLDecoder.decode(nv[1]));
            } else {
                params.put(nv[0], null);
            }
        }
        String sign = CryptoUtils.buildSignedQuery(params, 1);
        url = url + "&" + "sign" + "=" + sign;
        Log.i("REQU", "request url = " + url);
        return url;
    }

    // Stops the talkback service on the main thread when asked to
    public Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 0, posted from any thread, stops the service on the main thread without
                // logout, and only if the service is currently running.
                case 0:
                    Log.i("TalkBackApi", "MSG_STOP_TALKBACK_SERVICE in");
                    if (ScreenUtils.isServiceRunning(context, LinphoneService.class)) {
                        Log.i("TalkBackApi", "MSG_STOP_TALKBACK_SERVICE stopTalkBackServiceNoNeedLogout");
                        TalkBackApi.getInstance(context).stopTalkBackServiceNoNeedLogout();
                    }
                    break;

                default:
                    break;
            }
        }

    };

    // Waits for the Linphone service to come up, then finishes setup on the main thread
    private class ServiceReadyThread extends Thread {
        @Override
        public void run() {
            // The budget allows 201 sleeps of 30 ms, about six seconds, before giving up. When it
            // gives up, onServiceReady never runs and no account is registered.
            int count = 200;
            while (!LinphoneService.isRunning()) {
                if (count-- < 0) {
                    return;
                }
                try {
                    sleep(30);
                } catch (InterruptedException e) {
                }
            }
            // Posted to the main looper, so core setup and listener registration happen on the
            // main thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onServiceReady();
                }
            });
            serviceThread = null;
        }
    }

    public void registerCallback(TalkBackCallback callback) {
        this.setCallback(callback);
    }

    public TalkBackCallback getCallback() {
        return callback;
    }

    /**
     * Holds one callback; setting a new one replaces the previous one.
     */
    public void setCallback(TalkBackCallback callback) {
        this.callback = callback;
    }

    /**
     * Callback that can be registered with TalkBackApi.
     */
    public interface TalkBackCallback {
        public void onFinished();
    }
}
