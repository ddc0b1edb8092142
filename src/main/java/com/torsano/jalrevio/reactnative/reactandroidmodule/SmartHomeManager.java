/*
 * Maps numbered requests from JavaScript onto the SmartHomeProxy SDK, through provider 0's account
 * and config APIs. request parses a requestId, posts to the MainThreadExecutor handler and
 * switches to one handler method. Each handler reads string fields from the parameter map, calls
 * the SDK and answers through invokeDefaultSuccess or invokeDefaultFailed. Replies use a two-slot
 * callback, with the error JSON first and the data JSON second, and the unused slot set to an
 * empty string. The proxy, PrefsManager and DeviceStore are created lazily and reused. The gateway
 * list reply is also saved per uid in the DeviceStore, and requestCacheData reads that store back.
 */
package com.torsano.jalrevio.reactnative.reactandroidmodule;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.google.gson.Gson;
import com.solrinor.bean.DeviceInfoBean;
import com.solrinor.bean.UserInfoBean;
import com.torsano.accesscontrol.hardware.WifiAdmin;
import com.torsano.greendao.SolrinorDevices;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.injection.DaoModule;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.prefs.DeviceStore;
import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.jalrevio.reactnative.model.CallbackBean;
import com.torsano.jalrevio.receivers.MessageReceiver;
import example.com.smarthome.SmartHomeProxy;
import example.com.smarthome.model.AlarmTimeRange;
import example.com.smarthome.model.ProviderConfig;
import example.com.smarthome.model.ProxyResult;
import example.com.smarthome.model.Response;
import example.com.smarthome.listener.ProxyListener;
import example.com.smarthome.listener.ResultCallback;
import example.com.smarthome.util.MainThreadExecutor;

import java.util.ArrayList;
import java.util.List;

public class SmartHomeManager extends ReactContextBaseJavaModule {

    /**
     * Set lazily by getSolrinorDao; read it through that getter, since it is null until first use.
     */
    DeviceStore mSolrinorDao;
    /**
     * This is the one serializer behind both reply helpers.
     */
    Gson mGson = new Gson();

    public SmartHomeManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void request(ReadableMap parameters, final Callback callback) {
        // Parsing happens on the calling bridge thread before the post, so a missing or
        // non-numeric requestId throws here instead of producing an error reply.
        int requestId = Integer.parseInt(parameters.getString("requestId"));
        final ReadableMap param = parameters.getMap("parameters");
        String callBackKey = parameters.getString("callBackKey");

        MainThreadExecutor.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Ids 9 to 11 have no case; they, like any other unknown id, fall to default and
                // get an ERROR reply with result 4.
                switch (requestId) {
                    case 1:

                        initUser(param, callback);

                        break;
                    case 2:

                        bindGateway(param, callback);

                        break;
                    case 3:
                        changeName(param, callback);

                        break;
                    case 4:
                        unbindGateway(param, callback);

                        break;
                    case 5:
                        loadGatewayList(param, callback);
                        break;
                    case 6:
                        setAlarm(param, callback);
                        break;
                    case 7:

                        setAlarmTime(param, callback);
                        break;
                    case 8:
                        addTerminal(param, callback);
                        break;
                    case 13:
                        loadTerminalByGateway(param, callback);
                        break;
                    case 12:
                        deleteTerminal(param, callback);
                        break;
                    case 14:
                        changeTerminalName(param, callback);
                        break;
                    case 15:

                        stopBindGateway(param, callback);
                        break;
                    case 16:
                        getLinkPageTerminals(param, callback);
                        break;
                    case 17:
                        addLinkPageTerminal(param, callback);
                        break;
                    case 18:
                        deleteLinkPageTerminal(param, callback);
                        break;
                    case 19:
                        pairTerminal(param, callback);
                        break;

                    case 20:
                        controlTerminal(param,callback);
                            break;
                    default:
                        invokeDefaultFailed(4, null, callback);
                }
            }
        });
    }

    @ReactMethod
    public void stopAlarmRing() {
        // The static player is stopped, released and then cleared, so a second call finds null and
        // does nothing; the vibrator is only cancelled and stays referenced.
        if (MessageReceiver.alarmPlayer != null) {
            MessageReceiver.alarmPlayer.stop();
            MessageReceiver.alarmPlayer.release();
            MessageReceiver.alarmPlayer = null;
        }
        if (MessageReceiver.vibrator != null) {
            MessageReceiver.vibrator.cancel();
        }

    }

    @ReactMethod
    public void showLoading() {


        // The dialog is attached to the App's top activity rather than this module's current
        // activity; closeLoading dismisses it through the same helper without needing an activity.
        ProgressDlgHelper.openDialog(((App) App.getContext()).getTopActivity(), "", false);


    }

    @ReactMethod
    public void closeLoading() {
        ProgressDlgHelper.closeDialog();
    }


    /**
     * 删除匹配终端
     */
    public void deleteTerminal(final ReadableMap parameters, final Callback callback) {
        String gatewayId = parameters.getString("gatewayId");
        String deviceSn = parameters.getString("terminalSN");
        getSmartHomeProxy().getProvider(0).getAccountApi().deleteTerminal(gatewayId, deviceSn, new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                // Like most handlers here, success drops the SDK result; a default Gson omits null
                // fields, so JS receives only status OK. Only the terminal list, gateway list,
                // link page, link add and delete, pairing and control handlers forward a result.
                invokeDefaultSuccess(null, callback);

            }

            @Override
            public void onFailure(int code, String message) {
                invokeDefaultFailed(code, message, callback);
            }
        });
    }

    /**
     * 通过网关查询终端列表
     */
    public void loadTerminalByGateway(final ReadableMap parameters, final Callback callback) {
        String gatewayId = parameters.getString("gatewayId");
        // Config calls report through ProxyListener onResult/onError, while account calls use
        // ResultCallback onSuccess/onFailure; both end in the same reply helpers.
        getSmartHomeProxy().getProvider(0).getConfigApi().loadTerminals(gatewayId, new ProxyListener<Object>() {
            @Override
            public void onResult(Object result) {
                // Not cached: the record of the user's uid keeps the gateway list.
                invokeDefaultSuccess(result, callback);
            }

            @Override
            public void onError(int code, String message) {
                invokeDefaultFailed(code, message, callback);
            }
        });
    }

    /**
     * 添加终端
     */
    public void addTerminal(final ReadableMap parameters, final Callback callback) {
        String gatewayId = parameters.getString("gatewayId");
        // The device serial comes from the scanResult key, not terminalSN as in delete and rename.
        String deviceSn = parameters.getString("scanResult");


        getSmartHomeProxy().getProvider(0).getAccountApi().addTerminal(gatewayId, deviceSn, new ResultCallback<ProxyResult>() {
            @Override
            public void onSuccess(ProxyResult result) {

                invokeDefaultSuccess(null, callback);
            }

            @Override
            public void onFailure(int code, String message) {
                invokeDefaultFailed(code, message, callback);
            }
        });
    }

    /**
     * 设置报警时间
     */
    public void setAlarmTime(final ReadableMap parameters, final Callback callback) {

        String gatewayId = parameters.getString("gatewayId");

        // Both times arrive as strings and are parsed as ints, so a non-numeric value throws
        // NumberFormatException on the handler thread before the SDK is called, and no reply is
        // sent.
        int startTime = Integer.parseInt(parameters.getString("startTime"));

        int endTime = Integer.parseInt(parameters.getString("endTime"));

        // The SDK takes a list, but only one range is sent: startTime "8" and endTime "20" become
        // a one-element list holding the range 8 to 20.
        AlarmTimeRange timeRange = new AlarmTimeRange();
        List<AlarmTimeRange> list = new ArrayList<>();
        timeRange.setStartTime(startTime);
        timeRange.setEndTime(endTime);
        list.add(timeRange);

        getSmartHomeProxy().getProvider(0).getAccountApi().setGatewayAlarmTime(gatewayId, list, new ResultCallback<ProxyResult>() {
            @Override
            public void onSuccess(ProxyResult result) {
                invokeDefaultSuccess(null, callback);
            }

            @Override
            public void onFailure(int code, String message) {
                invokeDefaultFailed(code, message, callback);
            }
        });

    }

    /**
     * 设置安防
     */
    public void setAlarm(final ReadableMap parameters, final Callback callback) {

        int status = Integer.parseInt(parameters.getString("status"));

        String gatewayId = parameters.getString("gatewayId");


        // Only the string "1" maps to true; "0", "2" or any other integer maps to false.
        getSmartHomeProxy().getProvider(0).getAccountApi().setGatewayAlarm(gatewayId, status == 1 ? true : false, new ResultCallback<ProxyResult>() {
            @Override
            public void onSuccess(ProxyResult result) {
                invokeDefaultSuccess(null, callback);
            }

            @Override
            public void onFailure(int code, String message) {
                invokeDefaultFailed(code, message, callback);
            }
        });
    }

    /**
     * 修改名字
     */
    public void changeName(final ReadableMap parameters, final Callback callback) {

        String changedName = parameters.getString("changeName");

        String gatewayId = parameters.getString("gatewayId");

        // The new name is read from the changeName key, and the gateway is named by gatewayId.
        getSmartHomeProxy().getProvider(0).getAccountApi().renameGateway(gatewayId, changedName, new ResultCallback<ProxyResult>() {
            @Override
            public void onSuccess(ProxyResult result) {
                invokeDefaultSuccess(null, callback);
            }

            @Override
            public void onFailure(int code, String message) {
                invokeDefaultFailed(code, message, callback);
            }
        });
    }

    /**
     * 修改终端名字
     */
    public void changeTerminalName(final ReadableMap parameters, final Callback callback) {

        String changedName = parameters.getString("changeName");

        String gatewayId = parameters.getString("gatewayId");

        String deviceSn = parameters.getString("terminalSN");

        // A terminal rename needs both the gateway id and the terminal serial, plus the new name.
        getSmartHomeProxy().getProvider(0).getAccountApi().renameTerminal(gatewayId, deviceSn, changedName, new ResultCallback<ProxyResult>() {
            @Override
            public void onSuccess(ProxyResult result) {
                invokeDefaultSuccess(null, callback);
            }

            @Override
            public void onFailure(int code, String message) {
                invokeDefaultFailed(code, message, callback);
            }
        });
    }

    /**
     * 绑定网关
     */
    public void bindGateway(final ReadableMap parameters, final Callback callback) {
        String SSID = parameters.getString("SSID");
        String password = parameters.getString("password");
        // The Wi-Fi SSID and password are passed to the SDK's gateway bind; request 15
        // (stopBindGateway) calls stopSmartLink on the same account API.
        getSmartHomeProxy().getProvider(0).getAccountApi().startGatewayBind(SSID, password, new ResultCallback<ProxyResult>() {
            @Override
            public void onSuccess(ProxyResult result) {
                invokeDefaultSuccess(null, callback);
            }

            @Override
            public void onFailure(int code, String message) {
                invokeDefaultFailed(code, message, callback);
            }
        });
    }

    public void unbindGateway(final ReadableMap parameters, final Callback callback) {
        String gatewayId = parameters.getString("gatewayId");

        // Raw ResultCallback, so onSuccess receives a plain Object.
        getSmartHomeProxy().getProvider(0).getAccountApi().deleteGateway(gatewayId, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                invokeDefaultSuccess(null, callback);

            }

            @Override
            public void onFailure(int code, String message) {
                invokeDefaultFailed(code, message, callback);
            }
        });

    }

    public void initUser(final ReadableMap parameters, final Callback callback) {
        String uid = parameters.getString("uid");
        // The uid is saved before the SDK init runs, so requestCacheData id 1 returns it even if
        // initialization then fails.
        getDataManager().setLastSolrinorUid(uid);
        // On success the Response is discarded. JS gets a single reply, which is the gateway list
        // from loadGatewayList, not the init result.
        getSmartHomeProxy().initUser(0, uid, null, new ProxyListener() {
            @Override
            public void onResult(Object result) {
                loadGateways((Response) result);
            }

            private void loadGateways(Response response) {
                // This reuses the same callback, so a list load that fails after a successful init
                // still answers with an ERROR reply.
                loadGatewayList(parameters, callback);

            }

            @Override
            public void onError(int code, String message) {
                invokeDefaultFailed(code, message, callback);
            }
        });

    }

    /**
     * 加载主机列表
     */
    public void loadGatewayList(final ReadableMap parameters, final Callback callback) {

        // Reached directly as request 5 or after initUser; the parameters map is not read.
        getSmartHomeProxy().getProvider(0).getConfigApi().loadGatewayList(new ProxyListener() {
            @Override
            public void onResult(Object result) {
                List<DeviceInfoBean> gateList = (List<DeviceInfoBean>) result;


             // The cache key comes from the UserInfoBean singleton, not from the parameters, so it
             // is whatever uid that singleton currently holds.
             String uid =   UserInfoBean.getInstance().getUid();
                 SolrinorDevices rec =  getSolrinorDao().findByUid(uid);
                if(gateList!=null&&rec!=null&&rec.getDefaultGatewayId()!=null){
                    // Starting at 1 skips the head, which needs no move. For ids [A,B,C] with
                    // default C, i=1 misses on B, and at i=2 remove(2) returns C while add(0, C)
                    // gives [C,A,B]. The break ends the scan because the indices have shifted.
                    for (int i = 1;i<gateList.size();i++){
                        DeviceInfoBean item = gateList.get(i);
                        if(rec.getDefaultGatewayId().equals(item.getSid())){
                            gateList.add(0,gateList.remove(i));
                            break;
                        }
                    }
                }


                // The exact JSON sent to JS, status envelope included, is stored as the uid's
                // record, and this also happens when gateList is null.
                String cacheStr= invokeDefaultSuccess(gateList, callback);
                getSolrinorDao().saveRecord(uid,cacheStr);


            }

            @Override
            public void onError(int code, String message) {
                invokeDefaultFailed(code, message, callback);
            }
        });

    }


    /**
     * 停止绑定网关
     */
    public void stopBindGateway(final ReadableMap parameters, final Callback callback) {

        // Replies OK at once, without waiting for any confirmation from the SDK.
        getSmartHomeProxy().getProvider(0).getAccountApi().stopSmartLink();
        invokeDefaultSuccess(null, callback);
    }


    /**
     * 获取可联动页面信息（包括终端与定义的信息）
     */
    public void getLinkPageTerminals(final ReadableMap parameters, final Callback callback) {
        String gatewayId = parameters.getString("gatewayId");
        // The gateway id is passed to getGatewayList, and whatever it yields is forwarded
        // unchanged as the result.
        getSmartHomeProxy().getProvider(0).getAccountApi().getGatewayList(gatewayId, new ProxyListener() {

            @Override
            public void onResult(Object result) {
                invokeDefaultSuccess(result, callback);
            }

            @Override
            public void onError(int code, String message) {
                invokeDefaultFailed(code, message, callback);
            }
        });
    }

    /**
     * 添加可联动终端
     */
    public void addLinkPageTerminal(final ReadableMap parameters, final Callback callback) {
        String gatewayId = parameters.getString("gatewayId");

        // mainSn and subSn become the SDK's second and third arguments in that order;
        // deleteLinkPageTerminal reads the same keys in the same order.
        String addedTerminalSN = parameters.getString("mainSn");
        String terminalSN = parameters.getString("subSn");

        getSmartHomeProxy().getProvider(0).getAccountApi().addTerminalRel(gatewayId, addedTerminalSN, terminalSN, new ResultCallback() {

            @Override
            public void onSuccess(Object result) {
                invokeDefaultSuccess(result, callback);
            }

            @Override
            public void onFailure(int code, String message) {
                invokeDefaultFailed(code, message, callback);
            }
        });
    }

    /**
     * 删除可联动终端
     */
    public void deleteLinkPageTerminal(final ReadableMap parameters, final Callback callback) {
        String gatewayId = parameters.getString("gatewayId");

        String addedTerminalSN = parameters.getString("mainSn");
        String terminalSN = parameters.getString("subSn");

        getSmartHomeProxy().getProvider(0).getAccountApi().deleteTerminalRel(gatewayId, addedTerminalSN, terminalSN, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {

                invokeDefaultSuccess(result, callback);
            }

            @Override
            public void onFailure(int code, String message) {
                invokeDefaultFailed(code, message, callback);
            }
        });
    }

    /**
     * 终端配对
     */
    public void pairTerminal(final ReadableMap parameters, final Callback callback) {
        String gatewayId = parameters.getString("gatewayId");

        String code = parameters.getString("code");
        String sn = parameters.getString("sn");

        // The argument order is gateway, code, then serial.
        getSmartHomeProxy().getProvider(0).getAccountApi().bindTerminal(gatewayId, code, sn, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                invokeDefaultSuccess(result, callback);

            }

            @Override
            public void onFailure(int code, String message) {
                invokeDefaultFailed(code, message, callback);
            }
        });
    }
    public void controlTerminal(final ReadableMap parameters, final Callback callback) {
        String gatewayId = parameters.getString("gatewayId");

        // The command is read from key ocode and passed after the serial, the reverse of
        // pairTerminal's code-then-serial order.
        String code = parameters.getString("ocode");
        String sn = parameters.getString("sn");

        getSmartHomeProxy().getProvider(0).getAccountApi().controlTerminal(gatewayId, sn, code, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                invokeDefaultSuccess(result, callback);

            }

            @Override
            public void onFailure(int code, String message) {
                invokeDefaultFailed(code, message, callback);
            }
        });
    }

    /**
     * Wraps the result with status OK and sends the JSON in the second slot, with an empty error
     * slot. It returns that same string so loadGatewayList can cache exactly what JS received. A
     * React Native Callback may be invoked only once, so a normal handler path ends in exactly one
     * call to this helper or to invokeDefaultFailed.
     */
    public String invokeDefaultSuccess(Object result, Callback callback) {
        CallbackBean bean = new CallbackBean();
        bean.result = result;
        bean.status = "OK";
        String data = mGson.toJson(bean);
        callback.invoke("",data);
        return data;
    }

    /**
     * The SDK error code becomes the result and the message is dropped. Code 5 yields status
     * OFFLINE and any other code yields ERROR, so code 4 from an unknown requestId gives status
     * ERROR with result 4. The JSON goes in the first slot, and the data slot is empty.
     */
    public void invokeDefaultFailed(int code, String message, Callback callback) {
        CallbackBean bean = new CallbackBean();
        bean.result = code;
        if (code == 5)
            bean.status = "OFFLINE";
        else
            bean.status = "ERROR";
        callback.invoke(mGson.toJson(bean),"");
    }

    public SmartHomeProxy getSmartHomeProxy() {

        // The first call fetches the SDK's instance for the application context, and later calls
        // reuse the field.
        if (mSmartHomeProxy == null) {
            ProviderConfig config = new ProviderConfig();
            mSmartHomeProxy = SmartHomeProxy.getInstance(App.getContext());
        }
        return mSmartHomeProxy;
    }

    @ReactMethod
    public void getWifiSSID(@Nullable ReadableMap options, Callback callback) {
        // With no current activity, the callback is never invoked.
        if (this.getCurrentActivity() != null) {
            WifiManager wifiMan = (WifiManager) this.getCurrentActivity().getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMan.getConnectionInfo();
            String ssid = "";
            // The SSID stays empty when the info is missing or empty, or is the placeholder
            // "<unknown ssid>" that Android reports when the SSID is not available.
            if (wifiInfo != null
                    && !"<unknown ssid>".equals(wifiInfo.getSSID())
                    && !android.text.TextUtils.isEmpty(wifiInfo.getSSID()))
                ssid = WifiAdmin.stripQuotes(wifiInfo.getSSID());

            callback.invoke("",ssid);
        }
    }

    /**
     * Filled lazily by getDataManager; it also holds the last uid that initUser saved.
     */
    PrefsManager mDataManager;

    public PrefsManager getDataManager() {
        if (mDataManager == null) {
            // This module is not injected, unlike UnionPayManager, so storage comes from
            // ServiceModule2 on first use.
            mDataManager = ServiceModule2.getAppStorage(getReactApplicationContext());
        }
        return mDataManager;
    }

    /**
     * Held per module instance and filled only through getSmartHomeProxy.
     */
    SmartHomeProxy mSmartHomeProxy;

    @Override
    public String getName() {
        // JavaScript looks this module up under this name, so changing the string breaks those
        // lookups.
        return "SmartHomeManager";
    }

    public DeviceStore getSolrinorDao(){

        if(mSolrinorDao==null){
            mSolrinorDao = DaoModule.provideSolrinorDevicesDao(this.getReactApplicationContext());
        }
        return  mSolrinorDao;
    }

    @ReactMethod
    public void requestCacheData(ReadableMap parameters, final Callback callback){

        // Runs on the calling thread without posting, since it reads only local storage. The
        // replies are raw values, not JSON envelopes. No id other than 1 or 2 gets a reply.
        int requestId = Integer.parseInt( parameters.getString("requestId"));
        final ReadableMap param = parameters.getMap("parameters");

        switch(requestId){
            case 1:

                // Id 1 ignores param and returns the last uid that initUser saved.
                callback.invoke("",getDataManager().getLastSolrinorUid());
                break;
            case 2:
                String uid =  param.getString("uid");
                SolrinorDevices item = getSolrinorDao().findByUid(uid);
                // Id 2 returns null when no record exists for the uid.
                if(item==null)callback.invoke("",null);
                else {
                    callback.invoke("",item.getJSONRecord());
                }
                break;


        }

    }
    @ReactMethod
    public void setDefaultGateway(ReadableMap parameters, final Callback callback){
        String uid =   parameters.getString("uid");
        String gatewayId = parameters.getString("gatewayId");

        // Writes the default gateway for the uid into the store; the next loadGatewayList puts
        // first the gateway matching the record's default gateway id. The reply is the bare string
        // OK, not a JSON envelope.
        getSolrinorDao().setDefaultGateway(uid,gatewayId);
        callback.invoke("","OK");
    }


}
