/*
 * Connects a React Native screen to the FunSupport/FunSDK camera SDK and two backend services
 * (cleverService and mFeebiApiService) for account setup, device lists, WiFi provisioning, device
 * configuration and device removal. JS calls request() with a numeric requestId, and request()
 * dispatches to a handler. Most handlers register a one-shot FunSupport listener, send one SDK or
 * server request, and answer through the JS Callback with an error string first and a result
 * string second, leaving the other empty. Device lists merge server records with live SDK status
 * into rnDeviceItemList, which later calls read or edit. Shared fields (count, setConfigCount,
 * mFunDevice, isSetPwd) carry state between a request and its listeners, and account fetch must
 * come before login.
 */
package com.torsano.jalrevio.reactnative.reactandroidmodule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.Gson;
import com.lib.FunSDK;
import com.lib.funsdk.support.FunError;
import com.lib.funsdk.support.FunPath;
import com.lib.funsdk.support.FunSupport;
import com.lib.funsdk.support.FunWifiPassword;
import com.lib.funsdk.support.OnFunDeviceWiFiConfigListener;
import com.lib.funsdk.support.config.GeneralGeneral;
import com.lib.funsdk.support.config.ModifyPassword;
import com.lib.funsdk.support.config.OPStorageManager;
import com.lib.funsdk.support.config.RecordParam;
import com.lib.funsdk.support.config.SimplifyEncode;
import com.lib.funsdk.support.config.StorageInfo;
import com.lib.funsdk.support.models.FunDevStatus;
import com.lib.funsdk.support.models.FunDevice;
import com.lib.funsdk.support.models.FunLoginType;
import com.lib.funsdk.support.utils.DeviceWifiManager;
import com.lib.funsdk.support.utils.FileUtils;
import com.lib.funsdk.support.utils.MyUtils;
import com.lib.funsdk.support.utils.StringUtils;
import com.torsano.cbase.http.BaseResponse;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.GatewayApi;
import com.torsano.jalrevio.api.IntelligentHouseApi;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.component.main.activity.MainActivity;
import com.torsano.jalrevio.component.video.common.DeviceListenerAdapter;
import com.torsano.jalrevio.component.video.common.DeviceConfigOptAdapter;
import com.torsano.jalrevio.component.video.common.DeviceLoginOptAdapter;
import com.torsano.jalrevio.component.video.common.DeviceListChangeAdapter;
import com.torsano.jalrevio.component.video.common.DeviceOptListenerAdapter;
import com.torsano.jalrevio.component.video.common.DeviceFullOptAdapter;
import com.torsano.jalrevio.component.video.common.LoginListenerAdapter;
import com.torsano.jalrevio.component.video.common.RegisterListenerAdapter;
import com.torsano.jalrevio.component.video.activity.CameraVideoActivity;
import com.torsano.jalrevio.models.DeviceEncodeItem;
import com.torsano.jalrevio.models.FeebiCameraDevice;
import com.torsano.jalrevio.models.RNDeviceItem;
import com.torsano.jalrevio.models.StoreInfo;
import com.torsano.jalrevio.models.XMDevice;
import com.torsano.jalrevio.models.XmIpcItem;
import com.torsano.jalrevio.models.request.BindDeviceRequest;
import com.torsano.jalrevio.session.FunctionPermissionManager;
import com.torsano.jalrevio.session.PrefsManager;
import com.p2p.core.P2PHandler;
import com.belvilix.handler.SettingEventHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CameraXMManager extends ReactContextBaseJavaModule {
    /**
     * TAG is also what getName returns, and that is the module name JS uses to reach this class,
     * so renaming it breaks the JS lookup.
     */
    private String TAG = "CameraXMManager";

    /**
     * Static so that the static receiverNewMsg can emit events without an instance. The
     * constructor sets it and onCatalystInstanceDestroy clears it, so events raised after teardown
     * are dropped rather than sent to a dead context.
     */
    private static ReactApplicationContext mContext;

    /**
     * These three fields are package-private so the inject(this) call in the constructor can fill
     * them. Handlers read the xid, unit id, room code and stored account from mDataManager.
     */
    PrefsManager mDataManager;
    IntelligentHouseApi cleverService;
    GatewayApi mFeebiApiService;
    /**
     * Last server list returned on the cleverService path. invokeDeviceListToRn iterates over it,
     * and its status listeners use its size as the target for count.
     */
    private List<XMDevice> xmDeviceList;
    /**
     * Cache of the list last sent to JS. jumpToNative indexes it by position, jumpToCameraNative
     * searches it by deviceNo, requestId 2 returns it, and ids 710 to 712 edit it in place.
     * Successful deletes clear it, and so does isOpenCamera when the permission is denied.
     */
    private ArrayList<RNDeviceItem> rnDeviceItemList = new ArrayList<>();
    private Gson mGson = new Gson();
    private boolean isSetPwd;/*是否正在设置密码 为属设置密码错误，再次设置密码情况*/
    /**
     * Filtered result of the mFeebiApiService camera fetch. invokeFeebiDeviceListToRn uses its
     * size as the completion target for count.
     */
    private List<FeebiCameraDevice> feebiCameraDevices = new ArrayList<>();
    /**
     * Snapshot of the SDK's device list, taken again on each getDevicesList call.
     */
    private List<FunDevice> funDeviceList = new ArrayList<>();
    /**
     * Progress counter shared by a list builder and the status listeners it registers. Each build
     * resets it to 0 and raises it once for every entry whose state is settled. The list goes to
     * JS when count equals the list size.
     */
    private int count = 0;
    /**
     * Counts successful config writes seen by updateEncodeSetting's listener. It is reset before
     * the two writes, and the reply is sent when it reaches 2.
     */
    private int setConfigCount;
    /**
     * Device found by WiFi quick config. addXMDevice sets it to null so only the first device
     * reported is taken, and afterFindDevice, bindDevice and bindFeebiDevice read it. Locals with
     * the same name in other methods shadow this field.
     */
    private FunDevice mFunDevice;
    /**
     * Created once and reused by every formatCard chain. Only its partition number changes between
     * steps.
     */
    private OPStorageManager mOPStorageManager;

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        mContext = null;
    }

    @Override
    public String getName() {
        return TAG;
    }

    public CameraXMManager(ReactApplicationContext reactContext) {
        super(reactContext);
        // Injection runs before mContext is set and before any handler can use mDataManager or the
        // API services.
        App.getAppComponent().inject(this);
        mContext = reactContext;
    }

    @ReactMethod
    public void request(ReadableMap params, Callback callback) {
        // requestId arrives as a string and is parsed here, so non-numeric text throws
        // NumberFormatException before the listeners are touched.
        int requestId = Integer.parseInt(params.getString("requestId"));
        ReadableMap parameters = params.getMap("parameters");
        String callBackKey = params.getString("callBackKey");
        // Listeners left by the previous request are dropped before dispatch. Every handler below
        // registers its own, so an older request still waiting will not receive this one's events.
        // A password change waiting on its listener is ended by any other request; a repeated one
        // is ignored, as updateDevicePassWord says, and keeps the waiting change's listener.
        if (requestId == 6 && isSetPwd) {
            return;
        }
        FunSupport.getInstance().removeAllListeners();
        isSetPwd = false;
        // Ids 0 to 15 drive SDK or server actions. Ids 710 to 712 only edit the cached list and
        // never call back. An unknown id falls to default and the callback is never invoked.
        switch (requestId) {
            case 0:
                //获得雄迈账号
                getXMAcount(callback);
                break;
            case 1:
                Log.d(TAG, "requestId  1: 登录XM账号");
                //登录雄迈账号
                loginXM(callback);
                break;
            case 2:
                Log.d(TAG, "requestId  2: ");
                //已登录雄迈账号
                callback.invoke("", mGson.toJson(rnDeviceItemList));
                break;
            case 3:
                //初始化设备本地密码
                loginDevice(parameters, callback);
                break;
            case 4:
                //快速配置wifi
                addXMDevice(parameters, callback);
                break;
            case 5:
                updateDeviceName(parameters, callback);
                break;
            case 6:
                updateDevicePassWord(parameters, callback);
                break;
            case 7:
                deleteCurrentDevice(parameters, callback);
                break;
            case 8:
                updateEncodeSetting(parameters, callback);
                break;
            case 9:
                getEncodeSetting(parameters, callback);
                break;
            case 10:
                validateDeviceLogin(parameters, callback);
                break;
            case 11:
                getStoreInfo(parameters, callback);
                break;
            case 12:
                trySetOverWrite(parameters,callback);
                break;
            case 13:
                formatCard(parameters, callback);
                break;
            case 14:
                getCardStatus(parameters, callback);
                break;
            case 15:
                updateCardStatus(parameters, callback);
                break;
            case 710:
                addDeviceToLocal(parameters, callback);
                break;

            case 711:
                updateLocalDevice(parameters,callback);
                break;
            case 712:
                deleteLocalDevice(parameters,callback);
                break;
            default:
                break;

        }


    }

    /**
     * 尝试或者关闭重叠恢复
     */
    private void trySetOverWrite(ReadableMap parameters, Callback callback) {
        // Both keys are required. Without them the method returns and no callback fires.
        if(parameters.hasKey("sn")&&parameters.hasKey("recordStyle")){
            String sn = parameters.getString("sn");
            String recordStyle = parameters.getString("recordStyle");
            FunDevice mFunDevice = FunSupport.getInstance().findDeviceBySn(sn);
            // A recordStyle of "0" selects OverWrite and any other value selects StopRecord.
            // invokeStoreInfo reports the same mapping back, so values read and written stay
            // symmetric.
            boolean isOverWrite="0".equals(recordStyle)?true :false;
            if(mFunDevice == null){
                invokeError(callback);
            }else {
                // Edits the General.General config already cached on the device, normally loaded
                // by getStoreInfo. If it is not cached, nothing is sent and JS gets no reply.
                GeneralGeneral info = (GeneralGeneral) mFunDevice.getConfig("General.General");
                if (info != null) {
                    if(isOverWrite)
                        info.setOverWrite(GeneralGeneral.OverWriteType.OverWrite);
                    else
                        info.setOverWrite(GeneralGeneral.OverWriteType.StopRecord);

                    FunSupport.getInstance().registerOnFunDeviceOptListener(
                            new DeviceFullOptAdapter() {
                                @Override
                                public void onDeviceSetConfigSuccess(FunDevice device, String jsonName) {
                                    // Successes for other config names on this listener are
                                    // ignored, while a failure replies whatever its config name.
                                    if ("General.General".equals(jsonName)){
                                        BaseResponse baseResponse=new BaseResponse<>();
                                        baseResponse.setDesc("设置成功");
                                        callback.invoke("",baseResponse.toJson());
                                    }
                                }

                                @Override
                                public void onDeviceSetConfigFailed(FunDevice device, String jsonName, Integer errCode) {
                                    BaseResponse baseResponse=new BaseResponse<>();
                                    baseResponse.setDesc(FunError.getErrorStr(errCode));
                                    callback.invoke(baseResponse.toJson(),"");
                                }
                            });
                    FunSupport.getInstance().requestDeviceSetConfig(mFunDevice, info);
                }
            }

        }

    }


    @ReactMethod
    public void isOpenCamera(ReadableMap parameters, Callback callback) {
        // The answer comes from FunctionPermissionManager. When the permission is denied, the
        // cached list is emptied so requestId 2 and the jump methods no longer expose cameras.
        boolean isOpenCamera = FunctionPermissionManager.isFunctionPermitted((short) 3005);
        if (isOpenCamera) {

            callback.invoke("", "1");
        } else {
            rnDeviceItemList.clear();
            callback.invoke("", "0");
        }

    }

    @ReactMethod
    public void refreshCameraList() {
        // Emits refreshCameraState with message 2 through the same event path that other native
        // code reaches via receiverNewMsg.
        receiverNewMsg(2);
    }

    @ReactMethod
    public void requestDeviceList(ReadableMap parameters, Callback callback) {
        Log.d(TAG, "  requestDeviceList: ");
        String xid = parameters.getString("xid");
        String roomCode = parameters.getString("roomCode");
        String unitId = parameters.getString("unitId");
        // Stores the room code because getDevicesList reads its query values from mDataManager,
        // not from these parameters. Type 0 then selects the full cleverService list.
        mDataManager.setRoomCode(roomCode);
        int type = parameters.getInt("type");
        // Listeners and the password guard are reset as request() resets them, since the list
        // builders register status listeners of their own.
        FunSupport.getInstance().removeAllListeners();
        isSetPwd = false;
        getDevicesList(0, callback);
    }

    @ReactMethod
    public void requestCameraList(ReadableMap parameters, Callback callback) {
        String xid = parameters.getString("xid");
        String roomCode = parameters.getString("roomCode");
        String unitId = parameters.getString("unitId");
        mDataManager.setRoomCode(roomCode);
        FunSupport.getInstance().removeAllListeners();
        isSetPwd = false;

        // Type 1 selects the mFeebiApiService camera path and its filtered list.
        getDevicesList(1, callback);
    }

    @ReactMethod
    public void jumpToNative(String deviceIndex) {
        // deviceIndex is a position in rnDeviceItemList as last sent to JS, so JS must pass
        // positions taken from the latest list.
        int position = Integer.parseInt(deviceIndex);
        Activity activity = getCurrentActivity();
        Intent intent = new Intent(activity, CameraVideoActivity.class);
        intent.putExtra("fun_device_sn", rnDeviceItemList.get(position).getSn());
        intent.putExtra("fun_device_type", rnDeviceItemList.get(position).getDeviceType());
        intent.putExtra("fun_device_name", rnDeviceItemList.get(position).getDeviceName());
        activity.startActivity(intent);
    }

    @ReactMethod
    public void jumpToCameraNative(String deviceNo) {

        RNDeviceItem xmDevice = null;
        // The match is on deviceNo. For IR entries and type "999" entries this is the server
        // deviceNo rather than the serial number, as invokeFeebiDeviceListToRn sets it. If nothing
        // matches, no navigation happens.
        for (RNDeviceItem item : rnDeviceItemList) {
            if (item.getDeviceNo().equals(deviceNo)) {
                xmDevice = item;
                break;
            }
        }

        if (null != xmDevice) {
            Activity activity = getCurrentActivity();
            Intent intent = new Intent(activity, CameraVideoActivity.class);
            intent.putExtra("fun_device_sn", xmDevice.getSn());
            intent.putExtra("fun_device_type", xmDevice.getDeviceType());
            intent.putExtra("fun_device_name", xmDevice.getDeviceName());
            // Only this entry point adds the fun_platform extra, and jumpToNative starts the same
            // activity without it.
            intent.putExtra("fun_platform", 2);
            activity.startActivity(intent);

        }

    }

    @ReactMethod
    public void hideTabbar() {
        final Activity activity = getCurrentActivity();
        if (activity instanceof MainActivity) {
            // In React Native, @ReactMethod calls arrive off the UI thread, so the tab change is
            // posted to it. Only MainActivity has the tabs, and any other current activity is left
            // alone.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((MainActivity) activity).hideTabs();
                }
            });

        }
    }

    @ReactMethod
    public void showTabbar() {
        final Activity activity = getCurrentActivity();
        if (activity instanceof MainActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((MainActivity) activity).showTabs();
                }
            });
        }
    }


    /**
     * 停止快速配置
     */
    @ReactMethod
    public void stopQuickSetting() {
        // The quick-config listener in startQuickSetting also calls this once a device reports in,
        // so broadcasting stops after the first hit.
        FunSupport.getInstance().stopWiFiQuickConfig();
    }

    /**
     * 当前wifi是5G
     */
    @ReactMethod
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void curentWifiIs5G() {

        WifiManager wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        int freq = info.getFrequency();


    }

    /**
     * 当前wifi非5G
     */
    @ReactMethod
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)

    public void curentWifiIs24G() {
        WifiManager wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        int freq = info.getFrequency();


    }

    ///////////////////////////  消息通知Start ///////////////////////////

    public static void receiverNewMsg(int message) {
        // mContext is null before any module is built or after the React instance is destroyed,
        // and then the event is dropped.
        if(mContext != null){
            WritableMap contact = new WritableNativeMap();
            contact.putInt("message", message);
            sendTransMisson(mContext, "refreshCameraState", contact);
        }
    }

    public static void sendTransMisson(ReactContext context, String eventName, WritableMap contact){
        // The event goes through RCTDeviceEventEmitter, so JS must subscribe by event name, for
        // example refreshCameraState.
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, contact);
    }

    ///////////////////////////  消息通知end   ///////////////////////////


    /**
     * 登录（初始化）本地设备密码
     */
    private void loginDevice(ReadableMap parameters, Callback callback) {
        // Missing keys fall back to empty strings, and an empty sn matches no SDK device.
        String sn = "";
        if(parameters.hasKey("sn")){
            sn = parameters.getString("sn");
        }

        String password ="";
        if(parameters.hasKey("password")){
            password = parameters.getString("password");
        }
        final FunDevice mFunDevice = FunSupport.getInstance().findDeviceBySn(sn);
        FunSupport.getInstance().registerOnFunDeviceOptListener(new DeviceOptListenerAdapter() {
            @Override
            public void onDeviceLoginSuccess(FunDevice funDevice) {
                Log.d(TAG, "登录设备 onDeviceLoginSuccess: ");
                callback.invoke("", "success");
            }

            @Override
            public void onDeviceLoginFailed(FunDevice funDevice, Integer errCode) {
                Log.d(TAG, "登录设备 onDeviceLoginFailed: ");
                invokeError(callback);
            }
        });
        // The local password for user admin is set first so the login right after uses it. The
        // reply depends on the login outcome, not on the password write.
        FunSDK.DevSetLocalPwd(sn, "admin", password);
        FunSupport.getInstance().requestDeviceLogin(mFunDevice);
    }

    /**
     * 验证设备登录
     */
    private void validateDeviceLogin(ReadableMap parameters, Callback callback) {

        String sn = "";
        if(parameters.hasKey("sn")){
            sn = parameters.getString("sn");
        }

        final FunDevice mFunDevice = FunSupport.getInstance().findDeviceBySn(sn);
        if(mFunDevice == null){
            // An unknown serial replies with desc "-1", kept apart from the SDK error codes that
            // the failure path below puts in desc.
            callback.invoke("{\"desc\": \"-1\"}", "");
            return;
        }
        // Resets the local password to empty before the probe. A successful Simplify.Encode read
        // then shows the device accepts the empty password, and a failure passes the SDK error
        // code through in desc.
        FunSDK.DevSetLocalPwd(mFunDevice.devSn, "admin", "");
        FunSupport.getInstance().registerOnFunDeviceOptListener(new DeviceLoginOptAdapter() {
            @Override
            public void onDeviceGetConfigSuccess(FunDevice funDevice
                    , String jsonName, int sessionId) {
                // Only a Simplify.Encode success replies, and other configs arriving on this
                // listener are ignored.
                if (jsonName.equals("Simplify.Encode")) {
                    Log.d(TAG, "验证设备登录 onDeviceGetConfigSuccess: ");
                    callback.invoke("", "success");
                }
            }

            @Override
            public void onDeviceGetConfigFailed(FunDevice funDevice, Integer errCode) {
                Log.d(TAG, "验证设备登录 onDeviceGetConfigFailed: " +"errCode=="+ errCode +"  FunError.getErrorStr(errCode)=="+ FunError.getErrorStr(errCode));
                callback.invoke("{\"desc\": \""+errCode+"\"}", "");
            }
        });
        FunSupport.getInstance().requestDeviceConfig(mFunDevice, "Simplify.Encode");
    }

    /**
     * 获取存储信息
     */
    private void getStoreInfo(ReadableMap parameters, Callback callback) {
        if (parameters.hasKey("sn")) {
            String deviceNo = parameters.getString("sn");
            final FunDevice mFunDevice = FunSupport.getInstance().findDeviceBySn(deviceNo);
            if (mFunDevice == null) {
                //设备不可用
                invokeError(callback);
            } else {
                // Both configs are dropped from the device cache first, so the check below waits
                // for fresh copies and does not pass on stale ones.
                mFunDevice.invalidConfig("StorageInfo");
                mFunDevice.invalidConfig("General.General");
                FunSupport.getInstance().registerOnFunDeviceOptListener(new DeviceLoginOptAdapter() {
                    @Override
                    public void onDeviceGetConfigSuccess(FunDevice funDevice, String jsonName, int sessionId) {
                        // Runs once per config arrival. The first arrival finds one config still
                        // missing and does nothing, and the second finds both and replies, giving
                        // one reply per request. Any config failure replies with the generic
                        // error.
                        if (funDevice.getConfig("StorageInfo") != null
                                && funDevice.getConfig("General.General") != null) {
                            invokeStoreInfo(funDevice, callback);

                        }
                    }

                    @Override
                    public void onDeviceGetConfigFailed(FunDevice funDevice, Integer errorType) {
                        invokeError(callback);
                    }
                });

                FunSupport.getInstance().requestDeviceConfig(mFunDevice, "StorageInfo");
                FunSupport.getInstance().requestDeviceConfig(mFunDevice, "General.General");
            }
        }
    }

    private void invokeStoreInfo(FunDevice funDevice, Callback callback) {
        // Sums total and remaining space over partitions flagged IsCurrent. Sizes are hex strings
        // read with MyUtils.getIntFromHex and shown with FileUtils.FormetFileSize. DirverType 4
        // fills the image fields and 0 fills the video fields, and other types still add to the
        // totals. Example: current partitions of total 100 and 300 with remain 40 and 60 give
        // total 400 and free 100.
        int freeStorage = 0;
        int totoalStorage = 0;
        StoreInfo storeInfo = new StoreInfo();
        StorageInfo storeInfoConfig = (StorageInfo) funDevice.getConfig("StorageInfo");
        if (null != storeInfoConfig) {
            for (StorageInfo.Partition partition : storeInfoConfig.getPartitions()) {
                // Non-current partitions add nothing to any field.
                if (partition.IsCurrent) {
                    int total = MyUtils.getIntFromHex(partition.TotalSpace);
                    int remain = MyUtils.getIntFromHex(partition.RemainSpace);

                    if (partition.DirverType == 4) {
                        storeInfo.setImageStorage(FileUtils.FormetFileSize(total, 2));
                        storeInfo.setImageValue(total);
                    } else if (partition.DirverType == 0) {
                        storeInfo.setVideoStorage(FileUtils.FormetFileSize(total, 2));
                        storeInfo.setVideoValue(total);
                    }
                    freeStorage += remain;
                    totoalStorage += total;
                }
            }
            storeInfo.setTotalStorage(FileUtils.FormetFileSize(totoalStorage, 2));
            storeInfo.setFreeStorage(FileUtils.FormetFileSize(freeStorage, 2));

            // Only the free amount is also kept as a raw number here, next to the raw image and
            // video values set in the loop.
            storeInfo.setFreeValue(freeStorage);
        }
        GeneralGeneral info = (GeneralGeneral) funDevice.getConfig("General.General");
        if (info != null) {
            // OverWrite becomes "0" and every other mode becomes "1", the same mapping
            // trySetOverWrite accepts. Without General.General, recordStyle stays unset in the
            // JSON.
            if (info.getOverWrite() == GeneralGeneral.OverWriteType.OverWrite) {
                storeInfo.setRecordStyle("0");
            } else {
                storeInfo.setRecordStyle("1");
            }
        }

        callback.invoke("", storeInfo.toJson());
    }


    /**
     * Result contract for getTotalStorage: either the summed total, or a negative code with a
     * message.
     */
    public interface StorageCallback {
        void onTotalStorage(int totalStorage);

        void onStorageFailed(int capcityType, String msg);
    }

    /**
     * Static entry for native callers outside the React bridge. The failure codes are -1 for an
     * empty sn, -2 for a serial the SDK does not know, and -3 when the SDK config read fails. The
     * application context is kept only for message lookup. A null callback is allowed, and then
     * the outcome is discarded.
     */
    public static void getTotalStorage(Context context, String sn, final StorageCallback callback) {
        final Context application = context.getApplicationContext();

        if (TextUtils.isEmpty(sn)) {
            if (callback != null) {
                callback.onStorageFailed(-1, application.getString(R.string.not_legal_device));
            }
            return;
        }

        FunDevice mFunDevice = FunSupport.getInstance().findDeviceBySn(sn);
        if (mFunDevice == null) {
            if (callback != null) {
                callback.onStorageFailed(-2, application.getString(R.string.not_legal_device));
            }
            return;
        }

        // The stale StorageInfo is dropped so the listener reports a freshly read value.
        mFunDevice.invalidConfig("StorageInfo");
        FunSupport.getInstance().registerOnFunDeviceOptListener(new DeviceLoginOptAdapter() {
            @Override
            public void onDeviceGetConfigSuccess(FunDevice funDevice, String jsonName, int sessionId) {
                // Fires on any config success but reports only once StorageInfo is cached. The
                // total is the sum of TotalSpace over current partitions, each read from hex.
                if (funDevice.getConfig("StorageInfo") != null) {
                    int storage = 0;
                    StorageInfo storeInfoConfig = (StorageInfo) funDevice.getConfig("StorageInfo");
                    if (storeInfoConfig != null) {
                        for (StorageInfo.Partition partition : storeInfoConfig.getPartitions()) {
                            if (partition.IsCurrent) {
                                storage += MyUtils.getIntFromHex(partition.TotalSpace);
                            }
                        }
                    }
                    if (callback != null) {
                        callback.onTotalStorage(storage);
                    }
                }
            }

            @Override
            public void onDeviceGetConfigFailed(FunDevice funDevice, Integer errorType) {
                if (callback != null) {
                    callback.onStorageFailed(-3, application.getString(R.string.check_sd_card_failure));
                }
            }
        });

        FunSupport.getInstance().requestDeviceConfig(mFunDevice, "StorageInfo");
    }

    private void formatCard(ReadableMap parameters, Callback callback){
        if (parameters.hasKey("sn")) {
            String deviceNo = parameters.getString("sn");
            // The device must already have StorageInfo cached, normally from getStoreInfo, because
            // requestFormatPartition reads PartNumber from it.
            final FunDevice mFunDevice = FunSupport.getInstance().findDeviceBySn(deviceNo);
            if (mFunDevice == null) {
                //设备不可用
                invokeError(callback);
            } else {
              FunSupport.getInstance().registerOnFunDeviceOptListener(
                        new DeviceFullOptAdapter() {
                            @Override
                            public void onDeviceSetConfigSuccess(FunDevice device, String jsonName) {
                                 // Each successful clear moves on to the next partition, and when
                                 // requestFormatPartition returns false the chain ends with
                                 // success. Example with PartNumber 2: partition 0 is cleared,
                                 // then 1, then partNo 2 fails the bound check and JS gets
                                 // success.
                                 if ("OPStorageManager".equals(jsonName)) { // 设置配置成功
                                                if (mOPStorageManager != null && !requestFormatPartition(mOPStorageManager.getPartNo() + 1,
                                                        device)) {
                                                    invokeSucces(callback);
                                                }
                                            }
                            }

                            @Override
                            public void onDeviceSetConfigFailed(FunDevice device, String jsonName, Integer errCode) {
                                // Any failed write ends the chain with the failure reply.
                                invokeFail(callback);
                            }
                        });


              // Starts the chain at partition 0, and the listener above drives the remaining
              // steps.
              requestFormatPartition(0, mFunDevice);

            }
        }
    }

    //格式化SD卡
    private boolean requestFormatPartition(int partNo,FunDevice device) {
        // Returns true only when a write was actually sent, which needs StorageInfo present,
        // partNo below PartNumber, and requestDeviceSetConfig accepting the request. A false
        // result tells formatCard the chain is finished.
        boolean bSuccess = false;
        StorageInfo storeInfo = (StorageInfo) device.getConfig("StorageInfo");
        if (storeInfo != null && partNo < storeInfo.PartNumber) {
            if (mOPStorageManager == null) {
                mOPStorageManager = new OPStorageManager();
                mOPStorageManager.setAction("Clear");
                mOPStorageManager.setSerialNo(0);
                mOPStorageManager.setType("Data");
            }
            // Between steps only the partition number changes, and the Clear action, serial number
            // and Data type stay as created.
            mOPStorageManager.setPartNo(partNo);
            bSuccess = FunSupport.getInstance().requestDeviceSetConfig(device, mOPStorageManager);
        }

        return bSuccess;
    }

    /**
     * 登陆雄迈
     *
     */
    private void loginXM(Callback callback) {
        // Must run after requestId 0 has stored the account and password in mDataManager, because
        // login reads them from there.
        FunSupport.getInstance().registerOnFunLoginListener(new LoginListenerAdapter() {
            @Override
            public void onLoginSuccess() {
                Log.d(TAG, "onLoginSuccess: ");
                callback.invoke("", "succes");
            }

            @Override
            public void onLoginFailed(Integer errCode) {
                Log.d(TAG, "onLoginFailed: ==" + FunError.getErrorStr(errCode));
                invokeError(callback);
            }
        });
        // The login type is set before login is called so the SDK uses it for this attempt.
        FunSupport.getInstance().setLoginType(FunLoginType.LOGIN_BY_INTENTT);
        FunSupport.getInstance().login(mDataManager.getXmAccount(), mDataManager.getXmPassword());
    }

    /**
     * 获取指示灯状态
     */
    private void getCardStatus(ReadableMap parameters, Callback callback) {

        if(parameters.hasKey("sn")){
            String sn = parameters.getString("sn");

            final FunDevice mFunDevice = FunSupport.getInstance().findDeviceBySn(sn);

            FunSupport.getInstance().registerOnFunDeviceOptListener(new DeviceLoginOptAdapter() {
                @Override
                public void onDeviceGetConfigSuccess(FunDevice funDevice
                        , String jsonName, int sessionId) {
                    // The state is read from FbExtraStateCtrl.ison in the JSON that the listener
                    // passes as jsonName. ison defaults to 0 when the key is missing or parsing
                    // fails, so this branch replies with a state string such as {"state": "0"}.
                    if (jsonName.contains("FbExtraStateCtrl")) {
                        Log.d(TAG, "获取指示灯状态 onDeviceGetConfigSuccess: ");
                        int ison = 0;
                        try {
                            JSONObject jsonObject = new JSONObject(jsonName);
                            if (!jsonObject.isNull("FbExtraStateCtrl")) {
                                JSONObject jsonObject1 = jsonObject.getJSONObject("FbExtraStateCtrl");
                                if (!jsonObject1.isNull("ison")) {
                                    ison = jsonObject1.getInt("ison");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        callback.invoke("", "{\"state\": \""+ison+"\"}");

                    }
                }

                @Override
                public void onDeviceGetConfigFailed(FunDevice funDevice, Integer errCode) {
                    Log.d(TAG, "获取指示灯状态 onDeviceGetConfigFailed: " +"errCode=="+ errCode +"  FunError.getErrorStr(errCode)=="+ FunError.getErrorStr(errCode));
                    // Any config read failure gives the generic error reply.
                    invokeError(callback);
                }
            });
            FunSupport.getInstance().requestDeviceConfig(mFunDevice, "FbExtraStateCtrl");
        }
    }

    /**
     * 设置指示灯状态
     */

    public void updateCardStatus(ReadableMap parameters,Callback callback){

        // Both sn and status are required, and without them no reply is made.
        if(parameters.hasKey("sn")&&parameters.hasKey("status")){
            String sn = parameters.getString("sn");
            String status = parameters.getString("status");

            final FunDevice mFunDevice = FunSupport.getInstance().findDeviceBySn(sn);
            Object config = mFunDevice.getConfig("FbExtraStateCtrl");

            FunSupport.getInstance().registerOnFunDeviceOptListener(new DeviceFullOptAdapter() {
                @Override
                public void onDeviceSetConfigSuccess(FunDevice funDevice, String jsonName) {
                    // Only the FbExtraStateCtrl write replies, and other config results on this
                    // listener are ignored.
                    if ("FbExtraStateCtrl".equals(jsonName)) {
                        callback.invoke("", "{\"desc\": \"设置成功\"}");

                    }
                }

                @Override
                public void onDeviceSetConfigFailed(FunDevice funDevice, String jsonName, Integer errCode) {
                    if ("FbExtraStateCtrl".equals(jsonName)) {
                        Log.d(TAG, "设置指示灯状态 失败: ==" + errCode +"FunError.getErrorStr(errCode)=="+ FunError.getErrorStr(errCode));
                        callback.invoke("{\"desc\": \""+FunError.getErrorStr(errCode)+"\"}", "");
                    }
                }
            });
            // The config is sent as a raw JSON string with status inserted without quotes, so
            // status must be numeric text: "1" becomes "ison":1.
            FunSupport.getInstance().requestDeviceSetConfig(mFunDevice,"{\"Name\":\"FbExtraStateCtrl\",\"SessionID\":\"0x00000004\",\"FbExtraStateCtrl\":{\"ison\":"+status+"}}");

        }


    }


    /**
     * 动态接收编码的设备
     */
    private void getEncodeSetting(ReadableMap parameters, Callback callback) {

        String deviceSN = "";
        if(parameters.hasKey("deviceSN")){
            deviceSN = parameters.getString("deviceSN");
        }


        final FunDevice mFunDevice = FunSupport.getInstance().findDeviceBySn(deviceSN);
        FunSupport.getInstance().registerOnFunDeviceOptListener(new DeviceLoginOptAdapter() {
            // replied keeps the answer to one. Without it, both configs arriving while already
            // cached would each pass the check and reply.
            private boolean replied;

            @Override
            public void onDeviceGetConfigSuccess(FunDevice funDevice
                    , String jsonName, int sessionId) {
                if (!replied && funDevice.getConfig("Simplify.Encode") != null && funDevice.getConfig("Record") != null) {
                    replied = true;
                    invokeCodeSetting(funDevice, callback);
                }
            }

            @Override
            public void onDeviceGetConfigFailed(FunDevice funDevice, Integer errCode) {
                Log.d(TAG, "得到编码配置 onDeviceGetConfigFailed: " +"errCode=="+ errCode +"  FunError.getErrorStr(errCode)=="+ FunError.getErrorStr(errCode));
                invokeError(callback);
            }
        });
        // Both results land in the device cache that updateEncodeSetting later edits in place.
        FunSupport.getInstance().requestDeviceConfig(mFunDevice, "Simplify.Encode");
        FunSupport.getInstance().requestDeviceConfig(mFunDevice, "Record",0);
    }

    private void invokeCodeSetting(FunDevice mFunDevice, Callback callback) {
        Log.d(TAG, "得到编码配置 onDeviceGetConfigSuccess: ");

        DeviceEncodeItem encodeItem = new DeviceEncodeItem();
        SimplifyEncode encode = (SimplifyEncode)
                mFunDevice.getConfig("Simplify.Encode");
        if (encode != null) {
            // Numeric settings are sent to JS as strings, and audio is sent as "1" or "0".
            encodeItem.setFps("" + encode.mainFormat.video.FPS);
            encodeItem.setResolution(encode.mainFormat.video.Resolution);
            encodeItem.setQuality(encode.mainFormat.video.Quality);
            encodeItem.setAudioEnable(encode.mainFormat.AudioEnable?"1":"0");

        }


        RecordParam recordParam = (RecordParam)
                mFunDevice.getConfig("Record");
        if (recordParam != null) {
            encodeItem.setPreRecord("" + recordParam.getPreRecordTime());
            encodeItem.setRecordTime("" + recordParam.getPacketLength());
            String recordOpt = recordParam.getRecordMode();
            // ClosedRecord maps to "1" and ManualRecord to "0", and any other mode leaves record
            // unset. updateEncodeSetting applies the reverse mapping.
            if (recordOpt.equals("ClosedRecord")) {

                encodeItem.setRecord("1");
            } else if (recordOpt.equals("ManualRecord")) {
                encodeItem.setRecord("0");
            }

        }

        callback.invoke("", encodeItem.toJson());
    }

    /**
     * 删除设备
     */
    private void deleteCurrentDevice(ReadableMap parameters, Callback callback) {

        // Missing keys default to empty strings. Whether sn or deviceNo is used depends on
        // isZenlavex below.
        String devSn = "";
        if(parameters.hasKey("sn")){
            devSn = parameters.getString("sn");
        }

        String deviceNO = "";
        if(parameters.hasKey("deviceNo")){
            deviceNO = parameters.getString("deviceNo");
        }

        String deviceName="";
        if(parameters.hasKey("deviceName")){
            deviceName = parameters.getString("deviceName");
        }

        boolean isZenlavex = false;
        if(parameters.hasKey("isZenlavex")){
            isZenlavex = parameters.getBoolean("isZenlavex");
        }

        String roomCode = "";
        if(parameters.hasKey("roomCode")){
            roomCode = parameters.getString("roomCode");
        }

        String unitId = "";
        // The unit id comes from mDataManager, not from the parameters.
        unitId=mDataManager.getUnitId();


        // isZenlavex selects cleverService with the serial number; otherwise mFeebiApiService is
        // called with deviceNo, roomCode and unitId.
        if(isZenlavex){
            deleteDeviceByDevsn(devSn, callback);
        }else{
            deleteFeebiDeviceByDevsn(deviceNO, roomCode, unitId, callback);
        }


    }

    /**
     * 设置设备密码
     */
    private void updateDevicePassWord(ReadableMap parameters , Callback callback) {
        // Only the first call goes ahead. setDevicePassword and updateDevicePassword clear the
        // flag on each terminal outcome.
        if (!isSetPwd) {
            isSetPwd = true;
            String old = "";
            if(parameters.hasKey("oldPsw")){
                old = parameters.getString("oldPsw");
            }
            String newPsw = "";
            if(parameters.hasKey("newPsw")){
                newPsw = parameters.getString("newPsw");
            }
            String deviceSN = "";
            if(parameters.hasKey("sn")){
                deviceSN = parameters.getString("sn");
            }
            setDevicePassword(deviceSN, old, newPsw, callback);
        }

    }

    private void updateDeviceName(ReadableMap parameters, Callback callback) {
        String deviceSN = "";
        if(parameters.hasKey("sn")){
            deviceSN = parameters.getString("sn");
        }

        String deviceNo = "";
        if(parameters.hasKey("deviceNo")){
            deviceNo = parameters.getString("deviceNo");
        }

        String deviceName = "";
        if(parameters.hasKey("newName")){
            deviceName = parameters.getString("newName");
        }


        // Missing keys default to empty strings or false before the path choice below.
        boolean isZenlavex = false;
        if(parameters.hasKey("isZenlavex")){
            isZenlavex = parameters.getBoolean("isZenlavex");
        }

        String roomCode = "";
        if(parameters.hasKey("roomCode")){
            roomCode = parameters.getString("roomCode");
        }

        String unitId = "";
        if(parameters.hasKey("unitId")){
            unitId = parameters.getString("unitId");
        }


        // isZenlavex picks which identifier is used for the lookup and which server is updated.
        if(isZenlavex){
            updateDeviceName(isZenlavex,roomCode,unitId,deviceSN, deviceName, callback);
        }else{
            updateDeviceName(isZenlavex,roomCode,unitId,deviceNo, deviceName, callback);
        }

    }


    /**
     * 配置设备wifi
     */
    private void addXMDevice(ReadableMap parameters, Callback callback) {

        String password = "";
        if(parameters.hasKey("password")){
            password = parameters.getString("password");
        }

        String houseId ="";
        if(parameters.hasKey("houseId")){
            houseId = parameters.getString("houseId");
        }

        boolean isZenlavex = false;
        if(parameters.hasKey("isZenlavex")){
            isZenlavex = parameters.getBoolean("isZenlavex");
        }


        // houseId is stored as the room code that bindDevice and bindFeebiDevice send later.
        mDataManager.setRoomCode(houseId);

        // Cleared so the quick-config listener accepts the next device it hears from.
        mFunDevice = null;
        // With GPS off, only a toast is shown and the callback is never invoked.
        if (ScreenUtils.isGpsOpen(getCurrentActivity())) {
            startQuickSetting(isZenlavex,password,callback);

        } else {
            ScreenUtils.showToast((Context) mContext, "请在设置中打开GPS");
        }


    }



    /**
     * 修改摄像头编码设置
     */
    public void updateEncodeSetting(ReadableMap parameters, Callback callback) {
        String deviceSN ="";
        if(parameters.hasKey("deviceSN")){
            deviceSN = parameters.getString("deviceSN");
        }

        String Resolution ="";
        if(parameters.hasKey("Resolution")){
            Resolution = parameters.getString("Resolution");
        }

        int Quality = 0;
        if(parameters.hasKey("Quality")){
            // Quality and FPS arrive as strings and are parsed, so non-numeric text throws here.
            Quality = Integer.parseInt(parameters.getString("Quality"));
        }

        int FPS = 0;
        if(parameters.hasKey("FPS")){
            FPS = Integer.parseInt(parameters.getString("FPS"));
        }

        String record ="";
        String recordTime ="";
        String preRecord ="";
        String AudioEnable ="";

        // All four keys are required. Without them, nothing is written and no reply is made.
        if(parameters.hasKey("record") && parameters.hasKey("recordTime")&&parameters.hasKey("preRecord")&&parameters.hasKey("AudioEnable")){
            record = parameters.getString("record");
            recordTime = parameters.getString("recordTime");
            preRecord = parameters.getString("preRecord");
            AudioEnable = parameters.getString("AudioEnable");

            FunDevice funDevice = FunSupport.getInstance().findDeviceBySn(deviceSN);
            // Edits the configs cached on the device in place, so getEncodeSetting must have
            // loaded Simplify.Encode and Record first.
            SimplifyEncode encode = (SimplifyEncode)funDevice.getConfig("Simplify.Encode");
            encode.mainFormat.video.Resolution = Resolution;
            encode.mainFormat.video.Quality = Quality;
            encode.mainFormat.video.FPS = FPS;
            // "1" turns audio on. A record value of "1" selects ClosedRecord and anything else
            // selects ManualRecord. recordTime and preRecord must be integer text.
            encode.mainFormat.AudioEnable = AudioEnable.equals("1");


            RecordParam recordParam = (RecordParam)funDevice.getConfig("Record");
            recordParam.setPacketLength(Integer.parseInt(recordTime));
            recordParam.setPreRecordTime(Integer.parseInt(preRecord));
            recordParam.setRecordMode(record.equals("1")?"ClosedRecord":"ManualRecord");

            // Reset before both writes. The listener counts one success for each of the two config
            // names and replies at 2, and a failure of either replies with the SDK error text.
            setConfigCount = 0;

            FunSupport.getInstance().registerOnFunDeviceOptListener(new DeviceFullOptAdapter() {
                @Override
                public void onDeviceSetConfigSuccess(FunDevice funDevice, String jsonName) {
                    if("Simplify.Encode".equals(jsonName)) {
                        setConfigCount++;

                    }else if("Record".equals(jsonName)){
                        setConfigCount++;
                    }

                    if(setConfigCount >= 2){
                        callback.invoke("", "{\"desc\": \"设置成功\"}");
                    }

                }

                @Override
                public void onDeviceSetConfigFailed(FunDevice funDevice, String jsonName, Integer errCode) {
                    if ("Simplify.Encode".equals(jsonName) || "Record".equals(jsonName)) {
                        Log.d(TAG, "摄像头编码配置失败: ==" + errCode +"FunError.getErrorStr(errCode)=="+ FunError.getErrorStr(errCode));
                        callback.invoke("{\"desc\": \""+FunError.getErrorStr(errCode)+"\"}", "");
                    }
                }
            });
            FunSupport.getInstance().requestDeviceSetConfig(funDevice, encode);
            FunSupport.getInstance().requestDeviceSetConfig(funDevice, recordParam);

        }




    }

    public void getXMAcount(Callback callback) {

        // Removes existing listeners so the register listener below is the only one answering this
        // request.
        FunSupport.getInstance().removeAllListeners();
        cleverService.findIntelligentHouseUser(mDataManager.getXid(), 2)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<XmIpcItem>>(mContext) {
                    @Override
                    public void onSuccessedCall(BaseResponse<XmIpcItem> response) {
                        handleSuccess(response);
                    }

                    @Override
                    public void onFailedCall(BaseResponse<XmIpcItem> response) {
                        handleFailure(response);
                    }


                     void handleSuccess(BaseResponse<XmIpcItem> response) {
                        XmIpcItem str = response.getData();
                        // The server returns both values in encoded form. ScreenUtils.decode
                        // produces the account and password that are stored for loginXM.
                        String xmAcount = ScreenUtils.decode(str.getDeviceUserName());
                        String xmPassword = ScreenUtils.decode(str.getDevicePwd());

                        mDataManager.setXmAccount(xmAcount);
                        mDataManager.setXmPassword(xmPassword);
                        Log.d(TAG, "xmAcount: ==" + xmAcount);
                        //雄迈账号注册
                        FunSupport.getInstance().registerOnFunRegisterListener(new RegisterListenerAdapter() {
                            @Override
                            public void onRegisterNewUserSuccess() {
                                Log.d(TAG, "onRegisterNewUserSuccess: ");
                                callback.invoke("", "success");
                            }

                            @Override
                            public void onRegisterNewUserFailed(Integer errCode) {
                                Log.d(TAG, "onRegisterNewUserFailed: errCode" + FunError.getErrorStr(errCode));
                                // This specific error code is also reported to JS as success, and
                                // every other failure gets the generic error.
                                if (errCode == -604012) {
                                    callback.invoke("", "success");
                                } else {
                                    invokeError(callback);
                                }
                            }
                        });
                        // Registration is started only on this success path, after the credentials
                        // are stored.
                        FunSupport.getInstance().registerByPhone(xmAcount, xmPassword, "", "");
                    }

                     void handleFailure(BaseResponse<XmIpcItem> response) {
                        super.onFailedCall(response);
                        // A server-side failure passes the response JSON as the error string.
                        callback.invoke(response.toJson(), "");


                    }
                },new ThrowableAction(mContext){
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                       // A thrown network or parse error gives the generic error reply.
                       invokeError(callback);
                    }
                });
    }

    /**
     * 是否是风比红外遥控
     */
    private boolean isFbIrDevice(String deviceType) {
        boolean isFbIrDevice=false;
        int deviceTypeCode = 0;
        try {
            // deviceType is parsed as a decimal number. Non-numeric text leaves 0, which matches
            // no case, so the result is false.
            deviceTypeCode = Integer.parseInt(deviceType, 10);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only the listed codes return true, and every other value returns false.
        switch (deviceTypeCode) {
            case 64257:
            case 64258:
            case 64259:
            case 64260:
            case 64261:
            case 64262:
            case 64263:
            case 64264:
            case 64511:
                isFbIrDevice=true;
        }

        return isFbIrDevice;
    }

    /**
     * 请求网络设备列表
     */
    public void getDevicesList(int type,Callback callback) {

        // Takes a fresh snapshot and, when the SDK knows any devices, asks for all their statuses.
        // The builders also request status per serial.
        funDeviceList=FunSupport.getInstance().getDeviceList();
        if(funDeviceList.size()>0){
            FunSupport.getInstance().requestAllDeviceStatus();
        }
        // Type 0 fetches the full cleverService list and hands it to invokeDeviceListToRn. Any
        // other type fetches cameras from mFeebiApiService and hands them to
        // invokeFeebiDeviceListToRn. On both paths a server failure returns the response JSON, and
        // a thrown error returns the generic error.
        if (type == 0) {
            //请求全部
            cleverService.fetchDevices(mDataManager.getXid(), mDataManager.getUnitId(), mDataManager.getRoomCode(), 2)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ResponseSubscriber<BaseResponse<List<XMDevice>>>(mContext) {
                               @Override
                               public void onSuccessedCall(BaseResponse<List<XMDevice>> response) {
                                   handleSuccess(response);
                               }

                               @Override
                               public void onFailedCall(BaseResponse<List<XMDevice>> response) {
                                   handleFailure(response);

                               }


                               void handleSuccess(BaseResponse<List<XMDevice>> response) {
                                   // Kept in the field because the builder and its status
                                   // listeners read xmDeviceList after this callback returns.
                                   xmDeviceList = response.getData();
                                   Log.d(TAG, "getDevicesList  onSuccessedCall: xmDeviceList.size()==" + xmDeviceList.size());
                                   Log.d(TAG, "getDevicesList  onSuccessedCall: 雄迈sdk deviceList.size()==" + funDeviceList.size());
                                   invokeDeviceListToRn(funDeviceList, callback);
                               }

                               void handleFailure(BaseResponse<List<XMDevice>> response) {
                                   super.onFailedCall(response);
                                   Log.d(TAG, "getDevicesList  onFailedCall: ");
                                   callback.invoke(response.toJson(), "");

                               }
                           }, new ThrowableAction(mContext) {
                               @Override
                               public void onError(Throwable throwable) {
                                   super.onError(throwable);
                                   Log.d(TAG, "getDevicesList  onError: ");
                                   invokeError(callback);

                               }
                           }


                    );
        } else {
            //请求摄像头
            mFeebiApiService.fetchCameraDevices(mDataManager.getXid(), mDataManager.getRoomCode(), mDataManager.getUnitId())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ResponseSubscriber<BaseResponse<List<FeebiCameraDevice>>>(mContext) {

                        @Override
                        public void onSuccessedCall(BaseResponse<List<FeebiCameraDevice>> response) {
                            handleSuccess(response);
                        }

                        @Override
                        public void onFailedCall(BaseResponse<List<FeebiCameraDevice>> response) {
                            handleFailure(response);

                        }


                        private void handleSuccess(BaseResponse<List<FeebiCameraDevice>> response) {
                            feebiCameraDevices.clear();
                            for(FeebiCameraDevice feebiCameraDevice :response.getData()){
                                // Keeps each entry whose gateway flag is false, and among gateway
                                // entries only those whose type isFbIrDevice accepts.
                                if(!feebiCameraDevice.isGatewayFlag() || isFbIrDevice(feebiCameraDevice.getDeviceType())){
                                    feebiCameraDevices.add(feebiCameraDevice);
                                }
                            }

                            invokeFeebiDeviceListToRn(funDeviceList, callback);
                        }

                        private void handleFailure(BaseResponse<List<FeebiCameraDevice>> response) {
                            super.onFailedCall(response);
                            Log.d(TAG, "getDevicesList  onFailedCall: ");
                            callback.invoke(response.toJson(), "");

                        }
                    }, new ThrowableAction(mContext) {
                                @Override
                                public void onError(Throwable throwable) {
                                    super.onError(throwable);
                                    Log.d(TAG, "getDevicesList  onError: ");
                                    invokeError(callback);

                                }
                            }


                    );
        }


    }


    /**
     * 设置xm设备列表
     */
    private void invokeDeviceListToRn(List<FunDevice> deviceList, Callback callback) {

        // List and counter are reset before rebuilding, because the listeners below compare count
        // with the list size.
        rnDeviceItemList.clear();
         count = 0;
        for (XMDevice item : xmDeviceList) {
            RNDeviceItem rnDeviceItem = new RNDeviceItem();
            rnDeviceItem.setDeviceName(item.getDeviceName());
            rnDeviceItem.setSn(item.getSerialNum());
            rnDeviceItem.setDeviceNo(item.getSerialNum());
            //缓存截图
            String path = FunPath.getTempPicPath(item.getSerialNum());
            File file = new File(path);
            if(file.exists()){
                rnDeviceItem.setPicPath("file://" + path);

            }else{
                rnDeviceItem.setPicPath("");
            }
            rnDeviceItem.setDeviceType(item.getDeviceType());


            //动态监测设备状态并赋值
            FunSupport.getInstance().registerOnFunDeviceListener(new DeviceListChangeAdapter() {
                @Override
                public void onDeviceStatusChanged(FunDevice funDevice) {
                    for (RNDeviceItem rnDeviceItem : rnDeviceItemList) {
                        if (rnDeviceItem.getSn() != null && rnDeviceItem.getSn().equals(funDevice.devSn)) {
                            if(rnDeviceItem.getnNetState() == 0){
                                syncStatus(funDevice, rnDeviceItem);
                                count++;
                                Log.d(TAG, "当前为条目" + count+" 赋值设备联网状态 onDeviceStatusChanged: funDevice.devSn==" + funDevice.devSn +"  funDevice.devStatus==" + funDevice.devStatus.getSatusId());
                                if (count == xmDeviceList.size()) {
                                    Log.d(TAG, "invokeDeviceListToRn: json==" + mGson.toJson(rnDeviceItemList));
                                    callback.invoke("", mGson.toJson(rnDeviceItemList));
                                }
                            }
                    }
                }
            }
            });
            // Asks for this serial's status, and the answer arrives through the listener
            // registered above.
            FunSupport.getInstance().requestDeviceStatusBySn(item.getSerialNum());

            Log.d(TAG, "rnDeviceItemList: "+item.getSerialNum());
            rnDeviceItemList.add(rnDeviceItem);

        }
        //如果条目为0，则直接返回
        if (rnDeviceItemList.size() == 0) {
            callback.invoke("", mGson.toJson(rnDeviceItemList));
        }


    }

    /**
     * 设置风比设备列表
     */
    private void invokeFeebiDeviceListToRn(List<FunDevice> deviceList, Callback callback) {

        rnDeviceItemList.clear();
        count = 0;
        for (FeebiCameraDevice item : feebiCameraDevices) {
            RNDeviceItem rnDeviceItem = new RNDeviceItem();
            // Remote-code and gateway fields are copied through unchanged for the JS side.
            rnDeviceItem.setCodeCmdData(item.getCodeCmdData());
            rnDeviceItem.setCodeIndex(item.getCodeIndex());
            rnDeviceItem.setGatewayId(item.getGatewayId());
            rnDeviceItem.setId(item.getId());
            rnDeviceItem.setLevel(item.getLevel());
            rnDeviceItem.setLearnType(item.getLearnType());
            rnDeviceItem.setPuid(item.getPuid());


            rnDeviceItem.setDeviceName(item.getDeviceName());
            rnDeviceItem.setSn(item.getSerialNum());
            rnDeviceItem.setDeviceNo(item.getSerialNum());
            //缓存截图
            String path = FunPath.getTempPicPath(item.getSerialNum());
            File file = new File(path);
            if(file.exists()){
                rnDeviceItem.setPicPath("file://" + path);

            }else{
                rnDeviceItem.setPicPath("");
            }
            rnDeviceItem.setDeviceType(item.getDeviceType());
            rnDeviceItem.setSrcType(item.getSrcType());
            rnDeviceItem.setDeviceTypeSub(item.getDeviceTypeSub());
            // The password is decoded with ScreenUtils.decode before it is put in the list sent to
            // JS.
            rnDeviceItem.setPwd(ScreenUtils.decode(item.getPwd()));
            // IR types and type "999" are counted at once, with no status listener. Their deviceNo
            // is replaced by the server deviceNo while sn stays the serial number, and getGWBell
            // later queries status by that deviceNo.
            if(isFbIrDevice(item.getDeviceType())||item.getDeviceType().equals("999")){
                rnDeviceItem.setDeviceNo(item.getDeviceNo());
                count ++;
            }else{
                //动态监测设备状态并赋值
                FunSupport.getInstance().registerOnFunDeviceListener(new DeviceListChangeAdapter() {
                    @Override
                    public void onDeviceStatusChanged(FunDevice funDevice) {
                        for (RNDeviceItem rnDeviceItem : rnDeviceItemList) {
                            if(rnDeviceItem!=null){
                                if (rnDeviceItem.getSn() != null && rnDeviceItem.getSn().equals(funDevice.devSn)) {
                                    if(rnDeviceItem.getnNetState() == 0){
                                        syncStatus(funDevice, rnDeviceItem);
                                        count++;
                                        Log.d(TAG, "当前为条目" + count+" 赋值设备联网状态 onDeviceStatusChanged: funDevice.devSn==" + funDevice.devSn +"  funDevice.devStatus==" + funDevice.devStatus.getSatusId());
                                        // Completion is measured against feebiCameraDevices, which
                                        // includes the entries counted without a listener.
                                        if (count == feebiCameraDevices.size()) {
                                            // getGWBell runs before serializing so that type "999"
                                            // entries carry their P2P status in the JSON.
                                            getGWBell();
                                            Log.d(TAG, "invokeDeviceListToRn: json==" + mGson.toJson(rnDeviceItemList));
                                            callback.invoke("", mGson.toJson(rnDeviceItemList));
                                        }
                                    }
                                }
                            }


                        }
                    }
                });
                FunSupport.getInstance().requestDeviceStatusBySn(item.getSerialNum());

            }

            Log.d(TAG, "rnDeviceItemList: "+item.getSerialNum());
            rnDeviceItemList.add(rnDeviceItem);
            // Checked after each add, so a list whose entries are all counted at once replies here
            // and stops. Example: two IR entries give count 2 after the second and reply. With one
            // IR entry and one camera, count is 1 here, and the camera's status event raises it to
            // 2 and replies from the listener.
            if (count == feebiCameraDevices.size()){
                Log.d(TAG, "invokeDeviceListToRn: json==" + mGson.toJson(rnDeviceItemList));
                getGWBell();

                callback.invoke("", mGson.toJson(rnDeviceItemList));
                break;
            }

        }
        //如果条目为0，则直接返回
        if (rnDeviceItemList.size() == 0) {
            // An empty filtered list is answered right away, since no listener would ever reply.
            callback.invoke("", mGson.toJson(rnDeviceItemList));
        }


    }

    public boolean isTimeOut(long starttime, int timeoutLen) {
        // Converts seconds to milliseconds. With starttime 10000 and timeoutLen 3, the result
        // turns true once the clock passes 13000.
        return System.currentTimeMillis() - starttime > timeoutLen * 1000 ? true : false;
    }
    /**
     * A first pass counts the type "999" entries to size friendAry, and a second pass fills it
     * with their deviceNo values. The static results in SettingEventHandler are reset before
     * P2PHandler is asked, so earlier answers are not read. The loop then spins until
     * friendsLoaded turns true or three seconds pass.
     */
    public void getGWBell() {
        int iCount = 0;
        for (RNDeviceItem rnDeviceItem : rnDeviceItemList) {
            if(rnDeviceItem.getDeviceType().equals("999")){
                iCount++;
            }
        }
        String[] friendAry = new String[iCount];
        int iIndex = 0;
        for (RNDeviceItem rnDeviceItem : rnDeviceItemList) {
            if(rnDeviceItem.getDeviceType().equals("999")){
                friendAry[iIndex++] = rnDeviceItem.getDeviceNo();
            }
        }
        if(iIndex > 0){
            SettingEventHandler.friendsLoaded = false;
            SettingEventHandler.friendStatuses=null;
            SettingEventHandler.friendNames=null;
            P2PHandler.getInstance().getFriendStatus(friendAry,1);
            long lTmStart= System.currentTimeMillis();
            // 等待状态返回，最多3秒
            while (SettingEventHandler.friendsLoaded==false&&isTimeOut(lTmStart,3)==false){

            }
            // Names are matched against deviceNo. Status 0 becomes -1 and any other status is
            // copied as is. If no results arrived in time, states keep their earlier values.
            if(SettingEventHandler.friendNames != null && SettingEventHandler.friendStatuses != null){
                for (RNDeviceItem rnDeviceItem : rnDeviceItemList) {
                    for(int i = 0;i < SettingEventHandler.friendNames.length;i++){
                        if(rnDeviceItem.getDeviceNo()!= null && rnDeviceItem.getDeviceNo().equals(SettingEventHandler.friendNames[i])){
                            if(SettingEventHandler.friendStatuses[i] == 0){
                                rnDeviceItem.setnNetState(-1);
                            }else{
                                rnDeviceItem.setnNetState(SettingEventHandler.friendStatuses[i]);
                            }
                            break;
                        }
                    }
                }
            }
        }

    }

    /**
     * STATUS_ONLINE and STATUS_UNKNOWN both map to 1 and STATUS_OFFLINE maps to -1. Any other
     * status leaves nNetState unchanged.
     */
    private void syncStatus(FunDevice funDevice, RNDeviceItem rnDeviceItem) {
        if(funDevice.devStatus.getSatusId() == FunDevStatus.STATUS_ONLINE.getSatusId()){
            rnDeviceItem.setnNetState(1);
        }else if(funDevice.devStatus.getSatusId() == FunDevStatus.STATUS_OFFLINE.getSatusId()){
            rnDeviceItem.setnNetState(-1);
        }else if(funDevice.devStatus.getSatusId() == FunDevStatus.STATUS_UNKNOWN.getSatusId()) {
            rnDeviceItem.setnNetState(1);
        }
    }

    /**
     * 快速配置
     *
     * @param wifiPwd  wifi密码
     * @param callback 启动回调
     */
    public void startQuickSetting(boolean isZenlavex , String wifiPwd, final Callback callback) {
        Log.v(TAG, "startQuickSetting callback =" + callback);

        // Fires for each device that reports its WiFi config. It stops broadcasting and takes only
        // the first device, while mFunDevice is still null. It then registers an add listener and
        // asks the SDK to add that device. The one error code checked below continues to binding
        // as a success does.
        OnFunDeviceWiFiConfigListener onFunDeviceWiFiConfigListener = new OnFunDeviceWiFiConfigListener() {

            @Override
            public void onDeviceWiFiConfigSetted(FunDevice funDevice) {
                //停止快速配置
                stopQuickSetting();
                Log.d(TAG, "onDeviceWiFiConfigSetted: funDevice.devSn==" + funDevice.devSn);
                if (mFunDevice == null) {
                    mFunDevice = funDevice;
                    FunSupport.getInstance().registerOnFunDeviceListener(new DeviceListenerAdapter() {
                        @Override
                        public void onDeviceAddedSuccess() {
                            Log.d(TAG, "onDeviceAddedSuccess: ");
                            afterFindDevice(isZenlavex,callback);
                        }

                        @Override
                        public void onDeviceAddedFailed(Integer errCode) {
                            Log.d(TAG, "onDeviceAddedFailed: errCode" + FunError.getErrorStr(errCode));
                            if (errCode == -604101) {
                                afterFindDevice(isZenlavex,callback);
                            } else {
                                invokeError(callback);
                            }
                        }
                    });
                    FunSupport.getInstance().requestDeviceAdd(mFunDevice);
                }
            }

        };

        FunSupport.getInstance().registerOnFunDeviceWiFiConfigListener(onFunDeviceWiFiConfigListener);

        try {
            WifiManager mWifiManager = (WifiManager) mContext.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo mWifiInfo = mWifiManager.getConnectionInfo();
            DhcpInfo dhcpInfo = mWifiManager.getDhcpInfo();
            if (mWifiInfo == null) {
                ScreenUtils.showToastById(mContext,
                        R.string.device_opt_set_wifi_info_error);
            } else {
                // getSSID returns the name wrapped in double quotes, which are stripped here for
                // the scan lookup and the payload.
                String ssid = mWifiInfo.getSSID().replace("\"", "");

                // Missing connection info, an empty SSID or no matching scan result each end with
                // a toast, and the callback is not called.
                if (StringUtils.isStringNULL(ssid)) {
                    ScreenUtils.showToastById(mContext,
                            R.string.device_opt_set_wifi_info_error);

                } else {
                    ScanResult scanResult = DeviceWifiManager.getInstance(mContext)
                            .getCurScanResult(ssid);
                    if (scanResult == null) {
                        ScreenUtils.showToastById(mContext,
                                R.string.device_opt_set_wifi_info_error);
                    } else {
                        int encType = MyUtils.getEncrypPasswordType(scanResult.capabilities);
                        StringBuffer buffer = new StringBuffer();
                        // The encryption type is derived from the scan result's capabilities.
                        // Example: ssid Home, password abc and encType n give "S:HomeP:abcT:n".
                        buffer.append("S:").append(ssid)
                                .append("P:").append(wifiPwd)
                                .append("T:").append(encType);
                        String submask = "255.255.255.0";
                        // A netmask of 0 from DHCP falls back to 255.255.255.0.
                        if ((dhcpInfo.netmask) != 0) {
                            submask = MyUtils.formatIpAddress(dhcpInfo.netmask);
                        }
                        String mac = mWifiInfo.getMacAddress();
                        StringBuffer buffer2 = new StringBuffer();
                        // Builds the second string as space-separated key:value pairs for gateway,
                        // ip, submask, dns1, dns2 and mac, each address formatted by
                        // MyUtils.formatIpAddress.
                        buffer2.append("gateway:").append(MyUtils.formatIpAddress(dhcpInfo.gateway)).append(" ")
                                .append("ip:").append(MyUtils.formatIpAddress(dhcpInfo.ipAddress)).append(" ")
                                .append("submask:").append(submask).append(" ")
                                .append("dns1:").append(MyUtils.formatIpAddress(dhcpInfo.dns1)).append(" ")
                                .append("dns2:").append(MyUtils.formatIpAddress(dhcpInfo.dns2)).append(" ")
                                .append("mac:").append(mac).append(" ");
                        FunSupport.getInstance().startWiFiQuickConfig(ssid, buffer.toString(),
                                buffer2.toString(),
                                MyUtils.formatIpAddress(dhcpInfo.gateway),
                                encType, 0, mac, -1);
                        // The WiFi password is saved under its SSID only after quick config has
                        // started.
                        FunWifiPassword.getInstance().saveWifiPassword(ssid, wifiPwd);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception during setup is printed, and JS gets no reply.
            e.printStackTrace();
        }

    }

    private void afterFindDevice(boolean isZenlavex,Callback callback) {


        // The bind call sends the reply asynchronously. The login and SystemInfo request below go
        // out at the same time and do not change what JS receives.
        if(isZenlavex){
            bindDevice(callback);
        }else{
            bindFeebiDevice(callback);
        }


        FunSupport.getInstance().registerOnFunDeviceOptListener(
                new DeviceOptListenerAdapter() {

                    @Override
                    public void onDeviceLoginSuccess(FunDevice funDevice) {
                        Log.d(TAG, "快速配置wifi登录设备 onDeviceLoginSuccess: ");
                    }

                    @Override
                    public void onDeviceLoginFailed(FunDevice funDevice,final Integer errCode) {
                        Log.d(TAG, "快速配置wifi登录设备 onDeviceLoginFailed: "+" = " + FunError.getErrorStr(errCode));

                    }
                });
        // Sets an empty local password for admin before logging in to the newly added device.
        FunSDK.DevSetLocalPwd(mFunDevice.devSn, "admin", "");
        FunSupport.getInstance().requestDeviceLogin(mFunDevice);

        FunSupport.getInstance().requestDeviceConfig(mFunDevice,
                "SystemInfo");

    }

    /**
     * 绑定本地设备
     */
    public void bindDevice(Callback callback) {

        final BindDeviceRequest bindDeviceRequest = new BindDeviceRequest();
        bindDeviceRequest.setXid(mDataManager.getXid());
        // This path sends the serial as deviceId. bindFeebiDevice sends it as deviceNo instead,
        // and also adds a type name and a false gateway flag.
        bindDeviceRequest.setDeviceId(mFunDevice.getSerialNo());
        bindDeviceRequest.setUnitId(mDataManager.getUnitId());
        bindDeviceRequest.setRoomCode(mDataManager.getRoomCode());
        bindDeviceRequest.setDeviceName(mFunDevice.getDevName());
        bindDeviceRequest.setPwd(mFunDevice.loginPsw);
        bindDeviceRequest.setSerialNum(mFunDevice.getSerialNo());
        //摄像头
        bindDeviceRequest.setDeviceType(mFunDevice.devType.getDevIndex() + "");

        cleverService.bindDevice(bindDeviceRequest)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse>(mContext) {
                    @Override
                    public void onSuccessedCall(BaseResponse response) {
                        handleSuccess(response);
                    }

                    @Override
                    public void onFailedCall(BaseResponse response) {
                        handleFailure(response);
                    }


                     void handleSuccess(BaseResponse response) {
                        Log.d(TAG, "bindDevice  onSuccessedCall: ");
                         // The reply is built by string concatenation as {"sn","name"}. The local
                         // password is then set back to empty.
                         callback.invoke("","{\"sn\": \""+mFunDevice.devSn+"\",\"name\": \""+mFunDevice.devName+"\"}");
                        //初始化本地密码
                        Log.d(TAG, "  初始化本地密码: ");
                        FunSDK.DevSetLocalPwd(mFunDevice.getSerialNo(), "admin", "");
                    }

                     void handleFailure(BaseResponse response) {
                        super.onFailedCall(response);
                        Log.d(TAG, "bindDevice  onFailedCall: ==" + response.getCode() + response.getDesc());
                         callback.invoke(response.toJson(),"");

                    }
                },new ThrowableAction(mContext){
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        Log.d(TAG, "bindDevice  onError: ");

                        invokeError(callback);
                    }
                });
    }


    /**
     * 绑定风比本地设备
     */
    public void bindFeebiDevice(Callback callback) {

        final BindDeviceRequest bindDeviceRequest = new BindDeviceRequest();
        bindDeviceRequest.setXid(mDataManager.getXid());
        // Same payload as bindDevice, except for the deviceNo field and the gateway and type-name
        // fields set below.
        bindDeviceRequest.setDeviceNo(mFunDevice.getSerialNo());
        bindDeviceRequest.setUnitId(mDataManager.getUnitId());
        bindDeviceRequest.setRoomCode(mDataManager.getRoomCode());
        bindDeviceRequest.setDeviceName(mFunDevice.getDevName());
        bindDeviceRequest.setPwd(mFunDevice.loginPsw);
        bindDeviceRequest.setSerialNum(mFunDevice.getSerialNo());
        //摄像头
        bindDeviceRequest.setDeviceTypeName("智能摄像头");
        bindDeviceRequest.setGatewayFlag(false);
        bindDeviceRequest.setDeviceType(mFunDevice.devType.getDevIndex() + "");

        mFeebiApiService.addDevice(bindDeviceRequest)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse>(mContext) {
                    @Override
                    public void onSuccessedCall(BaseResponse response) {
                        handleSuccess(response);
                    }

                    @Override
                    public void onFailedCall(BaseResponse response) {
                        handleFailure(response);
                    }


                    void handleSuccess(BaseResponse response) {
                        Log.d(TAG, "bindDevice  onSuccessedCall: ");
                        callback.invoke("","{\"sn\": \""+mFunDevice.devSn+"\",\"name\": \""+mFunDevice.devName+"\"}");
                        //初始化本地密码
                        Log.d(TAG, "  初始化本地密码: ");
                        FunSDK.DevSetLocalPwd(mFunDevice.getSerialNo(), "admin", "");
                    }

                    void handleFailure(BaseResponse response) {
                        super.onFailedCall(response);
                        Log.d(TAG, "bindDevice  onFailedCall: ==" + response.getCode() + response.getDesc());
                        callback.invoke(response.toJson(),"");

                    }
                },new ThrowableAction(mContext){
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        Log.d(TAG, "bindDevice  onError: ");

                        invokeError(callback);
                    }
                });
    }

    public void setDevicePassword(String deviceSn, String oldPsw, final String newPsw, final Callback callback) {

        Log.d(TAG, "setDevicePassword: ");

        // The old and new passwords travel together in ModifyPassword, and the device is changed
        // before the server.
        ModifyPassword pw = new ModifyPassword();
        pw.PassWord = oldPsw;
        pw.NewPassWord = newPsw;

        final FunDevice mFunDevice = FunSupport.getInstance().findDeviceBySn(deviceSn);
        if (null == mFunDevice) {
            invokeError(callback);
            // A device the SDK does not know ends the request at once and releases the guard for
            // the next attempt.
            isSetPwd = false;
        } else {
            FunSupport.getInstance().registerOnFunDeviceOptListener(new DeviceFullOptAdapter() {
                @Override
                public void onDeviceSetConfigSuccess(FunDevice funDevice, String jsonName) {
                    if ("ModifyPassword".equals(jsonName)) {// 设置配置成功,修改本地保存的新密码

                        Log.d(TAG, "初次设置密码成功");
                        if (newPsw != null) {
                        }
                        // The new password is stored as the local admin password so later SDK
                        // sessions use it, and only then is the server updated.
                        FunSDK.DevSetLocalPwd(funDevice.getDevSn(), "admin", newPsw);

                        updateDevicePassword(funDevice.devSn, newPsw, callback);
                    }

                }

                @Override
                public void onDeviceSetConfigFailed(FunDevice funDevice, String jsonName, Integer errCode) {
                    if ("ModifyPassword".equals(jsonName)) {
                        Log.d(TAG, "初次设置密码失败: ==" + errCode +" FunError.getErrorStr(errCode)=="+ FunError.getErrorStr(errCode));
                        // A device-side failure returns the SDK error text and releases the guard.
                        // The server is not contacted.
                        callback.invoke( "{\"desc\": \""+FunError.getErrorStr(errCode)+"\"}", "");
                        isSetPwd = false;
                    }
                }
            });

            FunSupport.getInstance().requestDeviceSetConfig(mFunDevice, pw);

        }

    }

    /**
     * 修改设备密码
     */
    private void updateDevicePassword(String deviceNo, String password, final Callback callback) {
        // Server step of the password change. Success, failure and thrown error each reply and
        // then clear isSetPwd.
        cleverService.setDevicePassword(deviceNo, password, 2)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse>(mContext) {
                    @Override
                    public void onSuccessedCall(BaseResponse response) {
                        handleSuccess(response);
                    }

                    @Override
                    public void onFailedCall(BaseResponse response) {
                        handleFailure(response);
                    }


                    private void handleSuccess(BaseResponse response) {
                        Log.d(TAG, "updateDevicePassword  onSuccessedCall: ");

                        callback.invoke("","success");
                        ScreenUtils.showToastById(mContext, R.string.set_password_succes);
                        isSetPwd = false;
                    }

                    private void handleFailure(BaseResponse response) {
                        super.onFailedCall(response);
                        Log.d(TAG, "updateDevicePassword  onFailedCall: ");
                        callback.invoke(response.toJson(),"");
                        isSetPwd = false;
                    }
                },new ThrowableAction(mContext){
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        Log.d(TAG, "updateDevicePassword  onError: ");
                        invokeError(callback);
                        isSetPwd = false;
                    }
                });
    }


    /**
     * The three helpers wrap a fixed desc in BaseResponse JSON. The error helpers put it first
     * with an empty result, and invokeSucces puts it second with an empty error.
     */
    private void invokeError(Callback callback) {
        BaseResponse basedata =new BaseResponse<>();
        basedata.setDesc("网络异常，请重试~");
        callback.invoke(basedata.toJson(), "");
    }

    private void invokeSucces(Callback callback) {
        BaseResponse basedata =new BaseResponse<>();
        basedata.setDesc("设置成功");
        callback.invoke("", basedata.toJson());
    }

    private void invokeFail(Callback callback) {
        BaseResponse basedata =new BaseResponse<>();
        basedata.setDesc("设置失败");
        callback.invoke(basedata.toJson(), "");
    }


    /**
     * @param deviceNO   设备sn
     * @param newDevName 新设备名称
     */
    public void updateDeviceName(final boolean isZenlavex, final String roomCode,final String unitId,String deviceNO, final String newDevName, final Callback callback) {
        // Looks the device up by the number passed in: the serial number on the isZenlavex path,
        // otherwise deviceNo. The device is renamed first, and the server is updated only after
        // the device accepts.
        final FunDevice mFunDevice = FunSupport.getInstance().findDeviceBySn(deviceNO);
        if(mFunDevice == null){
            invokeError(callback);
        }else {
            FunSupport.getInstance().registerOnFunDeviceOptListener(new DeviceConfigOptAdapter() {
                @Override
                public void onDeviceChangeInfoSuccess(FunDevice funDevice) {
                    Log.d(TAG, "onDeviceChangeInfoSuccess: 重命名成功");
                    if(isZenlavex){
                        //更新本地数据以及服务器
                        renameDevice(funDevice.devSn, newDevName,callback);
                    }else{
                        //摄像头重命名
                        renameFeebiDevice(roomCode,unitId,funDevice.devSn, newDevName,callback);
                    }

                }

                @Override
                public void onDeviceChangeInfoFailed(FunDevice funDevice, Integer errCode) {
                    Log.d(TAG, "onDeviceChangeInfoFailed:  重命名失败 =="+ FunError.getErrorStr(errCode) );
                    callback.invoke("{\"desc\": \""+FunError.getErrorStr(errCode)+"\"}", "");
                }

            });
            FunSupport.getInstance().requestDeviceRename(mFunDevice, newDevName);
        }
    }

    /**
     * 修改设备名称
     */
    private void renameDevice(String deviceNo, final String newDeviceName, final Callback callback) {

        Log.d(TAG, "renameDevice: newDeviceName==" + newDeviceName);

        // Updates the name on cleverService by serial number, and runs only after the device
        // itself accepted the rename.
        cleverService.updateDeviceName(deviceNo, newDeviceName, 2)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse>(mContext) {
                    @Override
                    public void onSuccessedCall(BaseResponse response) {
                        handleSuccess(response);
                    }


                    @Override
                    public void onFailedCall(BaseResponse response) {
                        handleFailure(response);
                    }


                    private void handleSuccess(BaseResponse response) {
                        Log.d(TAG, "renameDevice  onSuccessedCall: ");
                        callback.invoke("", "succes");

                    }

                    private void handleFailure(BaseResponse response) {
                        super.onFailedCall(response);
                        Log.d(TAG, "renameDevice  onFailedCall: ");
                        callback.invoke(response.toJson(), "");

                    }
                },new ThrowableAction(mContext){
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        Log.d(TAG, "renameDevice  onError: ");
                        invokeError(callback);

                    }
                });
    }

    /**
     * 风比重命名设备
     */
    private void renameFeebiDevice(String roomCode,String unitId, String deviceNO, final String newDeviceName, final Callback callback) {

        Log.d(TAG, "renameDevice: newDeviceName==" + newDeviceName);
        String xid = mDataManager.getXid();
        // The mFeebiApiService counterpart also sends room code, unit id and xid, with the gateway
        // flag false.
        mFeebiApiService.updateDevice(roomCode,unitId,xid,deviceNO,false, newDeviceName)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse>(mContext) {
                    @Override
                    public void onSuccessedCall(BaseResponse response) {
                        handleSuccess(response);
                    }


                    @Override
                    public void onFailedCall(BaseResponse response) {
                        handleFailure(response);
                    }


                    private void handleSuccess(BaseResponse response) {
                        Log.d(TAG, "renameDevice  onSuccessedCall: ");
                        callback.invoke("", "succes");

                    }

                    private void handleFailure(BaseResponse response) {
                        super.onFailedCall(response);
                        Log.d(TAG, "renameDevice  onFailedCall: ");
                        callback.invoke(response.toJson(), "");

                    }
                },new ThrowableAction(mContext){
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        Log.d(TAG, "renameDevice  onError: ");
                        invokeError(callback);

                    }
                });
    }

    /**
     * 删除本地设备
     */
    private void deleteDeviceByDevsn(String devsn, final Callback callback) {

        cleverService.deleteDevice(devsn,
                mDataManager.getXid(), 2).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse>(mContext) {
                    @Override
                    public void onSuccessedCall(BaseResponse response) {
                        handleSuccess(response);
                    }


                    @Override
                    public void onFailedCall(BaseResponse response) {
                        handleFailure(response);
                    }


                    private void handleSuccess(BaseResponse response) {
                        Log.d(TAG, "deleteDevice  onSuccessedCall: ");

                        callback.invoke("", "succes");
                        // After a successful delete the cache is cleared, so requestId 2 and the
                        // jump methods see no devices until the list is fetched again.
                        rnDeviceItemList.clear();

                    }

                    private void handleFailure(BaseResponse response) {
                        super.onFailedCall(response);
                        Log.d(TAG, "deleteDevice  onFailedCall: ");
                        callback.invoke(response.toJson(), "");
                    }
                },new ThrowableAction(mContext){
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        throwable.printStackTrace();
                        Log.d(TAG, "deleteDevice  onError: ");

                        invokeError(callback);
                    }
                });
    }

    /**
     * 删除风比设备
     */
    private void deleteFeebiDeviceByDevsn(String deviceNO,String roomCode,String unitId, final Callback callback) {

        // The mFeebiApiService delete uses xid, deviceNo, a false gateway flag, room code and unit
        // id.
        mFeebiApiService.deleteDevice(mDataManager.getXid(),deviceNO,false,
                roomCode,unitId).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse>(mContext) {
                    @Override
                    public void onSuccessedCall(BaseResponse response) {
                        handleSuccess(response);
                    }


                    @Override
                    public void onFailedCall(BaseResponse response) {
                        handleFailure(response);
                    }


                    private void handleSuccess(BaseResponse response) {
                        Log.d(TAG, "deleteDevice  onSuccessedCall: ");

                        callback.invoke("", "succes");
                        // Clears the cache as the cleverService delete does, for the same reason.
                        rnDeviceItemList.clear();

                    }

                    private void handleFailure(BaseResponse response) {
                        super.onFailedCall(response);
                        Log.d(TAG, "deleteDevice  onFailedCall: ");
                        callback.invoke(response.toJson(), "");
                    }
                },new ThrowableAction(mContext){
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        throwable.printStackTrace();
                        Log.d(TAG, "deleteDevice  onError: ");

                        invokeError(callback);
                    }
                });
    }

    /**
     * 主动告知设备新增
     */
    public void addDeviceToLocal(ReadableMap parameters, Callback callback) {
        if(parameters != null){
            try {
                // The device arrives as JSON in parameters.device and is parsed with Gson. An
                // entry with the same id and deviceType (case-insensitive) gets only the new name,
                // otherwise the item is appended. No callback is invoked, and parse errors are
                // only printed.
                RNDeviceItem newRNDeviceItem = mGson.fromJson(parameters.getString("device"), RNDeviceItem.class);
                boolean isExsit = false;
                RNDeviceItem rnDeviceItem = null;
                Iterator<RNDeviceItem> iterator = rnDeviceItemList.iterator();
                while (iterator.hasNext()) {
                    rnDeviceItem = iterator.next();
                    // rnDeviceItem holds the last element visited, so isExsit, not the variable
                    // alone, shows whether it matched.
                    if(rnDeviceItem != null && rnDeviceItem.getId() == newRNDeviceItem.getId()){
                        if(rnDeviceItem.getDeviceType() != null && newRNDeviceItem.getDeviceType() != null){
                            if(rnDeviceItem.getDeviceType().equalsIgnoreCase(newRNDeviceItem.getDeviceType())){
                                isExsit = true;
                                break;
                            }
                        }
                    }
                }

                //更新
                if(isExsit && rnDeviceItem != null){
                    rnDeviceItem.setDeviceName(newRNDeviceItem.getDeviceName());
                    Log.d("addDeviceToLocal", "update");
                }else {  //新增
                    rnDeviceItemList.add(newRNDeviceItem);
                    Log.d("addDeviceToLocal", "add");
                }
            } catch (Exception e) {
               e.printStackTrace();
            }
        }

    }
    /**
     * 主动告知设备名称变化
     */
    public void updateLocalDevice(ReadableMap parameters, Callback callback) {
        if(parameters != null){
            try {
                // Renames an existing match only. An unmatched device is logged but not added to
                // the cache.
                RNDeviceItem newRNDeviceItem = mGson.fromJson(parameters.getString("device"), RNDeviceItem.class);
                boolean isUpdate = false;
                RNDeviceItem rnDeviceItem = null;
                Iterator<RNDeviceItem> iterator = rnDeviceItemList.iterator();
                while (iterator.hasNext()) {
                    rnDeviceItem = iterator.next();
                    if(rnDeviceItem != null && rnDeviceItem.getId() == newRNDeviceItem.getId()){
                        if(rnDeviceItem.getDeviceType() != null && newRNDeviceItem.getDeviceType() != null)
                            if(rnDeviceItem.getDeviceType().equalsIgnoreCase(newRNDeviceItem.getDeviceType())){
                                isUpdate = true;
                                break;
                            }
                    }
                }

                //更新
                if(isUpdate && rnDeviceItem != null){
                    rnDeviceItem.setDeviceName(newRNDeviceItem.getDeviceName());
                    Log.d("updateLocalDevice", "update");
                }else {
                    Log.d("updateLocalDevice", "add");
                }
            } catch (Exception e) {
               e.printStackTrace();
            }
        }

    }

    /**
     * 主动告知设备删除
     */
    public void deleteLocalDevice(ReadableMap parameters, Callback callback) {
        if(parameters != null){
            try {
                // Uses the same id and case-insensitive deviceType match as the add and update
                // handlers.
                RNDeviceItem newRNDeviceItem = mGson.fromJson(parameters.getString("device"), RNDeviceItem.class);
                boolean isRemove = false;
                RNDeviceItem rnDeviceItem = null;
                Iterator<RNDeviceItem> iterator = rnDeviceItemList.iterator();
                while (iterator.hasNext()) {
                    rnDeviceItem = iterator.next();
                    if(rnDeviceItem != null && rnDeviceItem.getId() == newRNDeviceItem.getId()){
                        if(rnDeviceItem.getDeviceType() != null && newRNDeviceItem.getDeviceType() != null)
                            if(rnDeviceItem.getDeviceType().equalsIgnoreCase(newRNDeviceItem.getDeviceType())){
                                isRemove = true;
                                break;
                            }
                    }
                }

                //删除
                if(isRemove && rnDeviceItem != null){
                    // iterator.remove drops the matched element because the loop broke right after
                    // next() returned it.
                    iterator.remove();
                    Log.d("deleteLocalDevice", "remove");
                }
            } catch (Exception e) {
               e.printStackTrace();
            }
        }
    }
}
