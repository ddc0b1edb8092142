/*
 * Bridges a doorbell SDK to React Native under the JS name DoorBellManager. JS calls request with
 * a numeric requestId that picks one of these actions: a device search, a password setup, a server
 * bind, a settings query or a volume change. Search results are kept in gWellDevices, and
 * addDevice and the broadcast receiver later look devices up there by id. Calls whose result
 * arrives later park their callback in callbackHashMap under the request id (104 or 108).
 * mReceiver answers those callbacks when the SDK broadcasts SettingConstants.settingAction; it is
 * registered in the constructor and unregistered when the catalyst instance is destroyed.
 */
package com.torsano.jalrevio.reactnative.reactandroidmodule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.belvilix.activity.DoorbellControlActivity;
import com.belvilix.api2.DoorbellApiImpl;
import com.belvilix.api2.DeviceSettingsImpl;
import com.belvilix.bean.GWellDevice;
import com.belvilix.setting.SettingConstants;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.google.gson.Gson;
import com.landalia.shakmanger.LocalDevice;
import com.landalia.shakmanger.ShakeListener;
import com.torsano.cbase.http.BaseResponse;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.api.GatewayApi;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.models.request.BindDeviceRequest;
import com.torsano.jalrevio.session.PrefsManager;
import com.p2p.core.P2PHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class GWellManager extends ReactContextBaseJavaModule {
    DoorbellApiImpl mGwellDeviceFunction;
    DeviceSettingsImpl mGwellVedioFunction;
    ReactApplicationContext mReactContext;
    /**
     * LocalDevice entries from the current search, used to detect repeated ids during the scan.
     */
    private List<LocalDevice> devices = new ArrayList<>();

    @Inject
    PrefsManager mDataManager;
    @Inject
    GatewayApi mFeebiApiService;

    /**
     * Devices reported to JS and searched by getDeviceById. The list is emptied at the start of
     * each search, so addDevice can only find ids from the latest search.
     */
    private List<GWellDevice> gWellDevices = new ArrayList<>();
    private Gson mGson = new Gson();

    /**
     * Pending callbacks keyed by request id. A second call with the same id before its broadcast
     * replaces the earlier callback, and that earlier callback is then never invoked.
     */
    HashMap<Integer, Callback> callbackHashMap = new HashMap<>();

    public GWellManager(ReactApplicationContext reactContext) {
        super(reactContext);
        App.getAppComponent().inject(this);
        // Replaces the injected PrefsManager with one built from this React context.
        mDataManager = new PrefsManager(reactContext);
        mReactContext = reactContext;
        mGwellDeviceFunction = new DoorbellApiImpl(mReactContext);
        mGwellVedioFunction = new DeviceSettingsImpl(mReactContext);
        if (mReactContext != null) {
            // Registered here so the replies to addDevice and getNpcSettings can arrive; paired
            // with the unregister in onCatalystInstanceDestroy.
            mReactContext.registerReceiver(mReceiver, new IntentFilter(
                    SettingConstants.settingAction));
        }
    }

    @Override
    public String getName() {
        // JS reaches this module by this name, not by the class name.
        return "DoorBellManager";
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        if (mReactContext != null) {
            mReactContext.unregisterReceiver(mReceiver);
        }
    }

    @ReactMethod
    public void jumpToDoorBellNative(ReadableMap readableMap) {
        String contactId = readableMap.getString("deviceNo");
        String contactPassword = readableMap.getString("pwd");
        Intent intent = new Intent();
        intent.setClass(mReactContext, DoorbellControlActivity.class);
        // NEW_TASK is needed because the activity is started from the React application context
        // rather than from an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("deviceId", contactId);
        intent.putExtra("pwd", contactPassword);
        mReactContext.startActivity(intent);
    }

    @ReactMethod
    public void request(ReadableMap readableMap, Callback deferredCallback) {
        //拿到原有的requestId值
        String requestOrgin = readableMap.getString("requestId");
        // requestId arrives as a string, so a non-numeric value throws NumberFormatException. A
        // number with no case falls to default, and its callback is never invoked.
        int requestId = Integer.parseInt(requestOrgin);
        ReadableMap parames = readableMap.getMap("parameters");
        String cbKey = readableMap.getString("callBackKey");

        // Codes 102 and 109 both run a search and receive the whole map; the other cases receive
        // only the nested parameters map.
        switch (requestId) {
            case 102:
                getDevices(readableMap, deferredCallback);
                break;
            case 109:
                getDevices(readableMap, deferredCallback);
                break;
            case 104:
                addDevice(parames, deferredCallback);
                break;
            case 110:
                bindGwellDevice(parames, deferredCallback);
                break;
            case 108:
                getNpcSettings(parames, deferredCallback);
                break;
            case 107:
                setVideoVolume(parames, deferredCallback);
                break;
            default:
                break;
        }
    }

    /**
     * GWELL设备搜索
     */
    private void getDevices(ReadableMap readableMap, final Callback deferredCallback) {
        // Both lists are cleared so the reply reflects only devices seen during this 5000 ms scan.
        devices.clear();
        gWellDevices.clear();
        mGwellDeviceFunction.startShakeSearch(5 * 1000, new ShakeListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onNext(final LocalDevice localDevice) {
                // The SDK can report the same device more than once. A repeated id does not add an
                // entry; it only refreshes the IP and flag on the matching GWellDevice.
                boolean isExisted = false;
                if (devices != null && devices.size() > 0) {
                    for (LocalDevice device : devices) {
                        if (device.getId().equals(localDevice.getId())) {
                            isExisted = true;
                            break;
                        }
                    }
                }
                if (!isExisted) {
                    devices.add(localDevice);
                    final GWellDevice gWellDevice = new GWellDevice();
                    gWellDevice.setId(localDevice.getId());
                    gWellDevice.setIP(localDevice.getIP());
                    // Name and type name are fixed labels, not values read from the device.
                    gWellDevice.setName("智能可视门铃");
                    gWellDevice.setDeviceTypeName("可视门铃");
                    gWellDevice.setSubType(localDevice.getSubType());
                    gWellDevice.setType(localDevice.getType());
                    gWellDevice.setFlag(localDevice.getFlag());
                    gWellDevices.add(gWellDevice);
                    // Sorts only the LocalDevice list; gWellDevices keeps discovery order, which
                    // is the order sent to JS.
                    Collections.sort(devices);
                } else {
                    for (GWellDevice device : gWellDevices) {
                        if (localDevice.getId().equals(device.getId())) {
                            device.setIP(localDevice.getIP());
                            device.setFlag(localDevice.getFlag());
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable error) {

            }

            @Override
            public void onCompleted() {
                // The reply is sent when the scan ends: the full list on success, or a failure
                // with an empty desc when nothing was found.
                if (gWellDevices != null && gWellDevices.size() > 0) {
                    invokeDefaultSuccess(gWellDevices, deferredCallback);
                } else {
                    invokeDefaultFailed("", deferredCallback);
                }
            }
        });
    }

    /**
     * 请求类型（code）  name   描述
     * 200                成功    正确结
     * 201                失败    错误信息
     */
    private void invokeDefaultSuccess(Object data, Callback deferredCallback) {
        // Sends a BaseResponse with code "200" and the data, as JSON in the second callback
        // argument, with "" as the first. If Gson throws on the data, a response with code 200 and
        // no data is sent instead, so JS still sees success.
        if (deferredCallback != null) {
            BaseResponse response = new BaseResponse();
            response.setCode("200");
            response.setData(data);
            String result;
            try {
                result = mGson.toJson(response);
            } catch (Exception e) {
                response = new BaseResponse();
                response.setCode("200");
                result = mGson.toJson(response);
            }
            deferredCallback.invoke("", result);
        }
    }

    /**
     * Failures reverse the argument order: the JSON with code "201" and desc goes first, and the
     * second argument is "".
     */
    public void invokeDefaultFailed(String desc, Callback deferredCallback) {
        if (deferredCallback != null) {
            BaseResponse response = new BaseResponse();
            response.setCode("201");
            response.setDesc(desc);
            deferredCallback.invoke(mGson.toJson(response), "");
        }
    }

    /**
     * Same shape as the other overload, but with a caller-chosen code turned into its decimal
     * string.
     */
    public void invokeDefaultFailed(int code, String desc, Callback deferredCallback) {
        if (deferredCallback != null) {
            BaseResponse response = new BaseResponse();
            response.setCode(code + "");
            response.setDesc(desc);
            deferredCallback.invoke(mGson.toJson(response), "");
        }
    }

    /**
     * Id from the last addDevice call; the type-1 broadcast finishes the add for this id.
     */
    private String mContactId;

    public void addDevice(ReadableMap readableMap, Callback deferredCallback) {
        String contactId = readableMap.getString("deviceId");
        // Returns null when the id is not in the latest search result, and the add then fails.
        GWellDevice device = getDeviceById(contactId);
        if (device == null) {
            invokeDefaultFailed("", deferredCallback);
            return;
        }
        String ip = device.getIP();
        String item = "";
        // Splits the dotted IP. With four parts the last one is passed to initPassword; any other
        // count passes an empty string.
        String[] ips = ip.split("\\.");
        if (ips.length == 4) {
            item = ips[3];
        }
        String psw = readableMap.getString("password");
        // The RTSP password is derived from the user password. The user password is stored on the
        // device so the broadcast handler can later compute its entry password.
        String rtspPwd = P2PHandler.getInstance().RTSPPwd(psw);
        mGwellDeviceFunction.initPassword(item, psw, rtspPwd, psw);
        device.setPassword(psw);
        mContactId = contactId;
        // No reply is sent here; the callback waits for a type-1 broadcast.
        callbackHashMap.put(104, deferredCallback);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Other actions are ignored, and a missing type extra reads as -1, which matches no
            // case.
            if (!intent.getAction().equals(SettingConstants.settingAction)) {
                return;
            }
            int type = intent.getIntExtra("type", -1);
            switch (type) {
                case 1:
                    Callback callback = callbackHashMap.get(104);
                    if (callback != null) {
                        // The user id comes from the "Account" preferences, is null if that key is
                        // absent, and is passed as the only alarm id.
                        String userId = mReactContext.getSharedPreferences("Account", 0).getString("userId", null);
                        GWellDevice gWellDevice = getDeviceById(mContactId);
                        // If a newer search has cleared the list, the device is gone; the add then
                        // fails and its callback is removed.
                        if (gWellDevice == null) {
                            invokeDefaultFailed("", callback);
                            callbackHashMap.remove(104);
                            break;
                        }
                        String password = gWellDevice.getPassword();
                        String entryPwd = P2PHandler.getInstance().EntryPassword(password);

                        // 绑定用户ID
                        mGwellDeviceFunction.bindAlarmIds(mContactId, entryPwd, 1, new String[]{userId});

                        // Success is reported as soon as bindAlarmIds has been called, with the
                        // device, including its stored password, as data.
                        invokeDefaultSuccess(gWellDevice, callback);
                        callbackHashMap.remove(104);
                    }
                    break;
                case 2:
                    //视频音量
                    int volume = intent.getIntExtra("value", 0);
                    Callback callback2 = callbackHashMap.get(108);
                    if (callback2 != null) {
                        Map map = new HashMap();
                        map.put("volume", volume);
                        invokeDefaultSuccess(map, callback2);
                        callbackHashMap.remove(108);
                    }
                    break;

            }
        }
    };

    public GWellDevice getDeviceById(String id) {
        GWellDevice gWellDevice = null;
        for (GWellDevice device : gWellDevices) {
            // Linear scan that returns the first device with a matching id, or null. A null id
            // throws NullPointerException at equals.
            if (id.equals(device.getId())) {
                gWellDevice = device;
                break;
            }
        }
        return gWellDevice;
    }


    public void bindGwellDevice(ReadableMap parames, final Callback callback) {
        BindDeviceRequest request = new BindDeviceRequest();
        request.setXid(mDataManager.getXid());
        String roomCode = parames.getString("roomCode");
        String deviceNo = parames.getString("deviceNo");
        String deviceName = parames.getString("deviceName");
        // Integer fields become strings by concatenation; for example, a deviceType of 3 becomes
        // "3".
        String deviceType = parames.getInt("deviceType") + "";
        String deviceTypeName = parames.getString("deviceTypeName");
        String gatewayFlag = parames.getString("gatewayFlag");
        String pwd = parames.getString("pwd");


        // If encryption throws, pwd keeps the plain value read from the map and is sent unchanged.
        try {
            pwd = ScreenUtils.encrypt(pwd);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String deviceTypeSub = parames.getInt("deviceTypeSub") + "";
        String srcType = parames.getInt("srcType") + "";
        request.setDeviceNo(deviceNo);
        request.setUnitId(mDataManager.getUnitId());
        request.setRoomCode(roomCode);
        request.setDeviceName(deviceName);
        request.setPwd(pwd);
        // The device number doubles as the serial number.
        request.setSerialNum(deviceNo);
        request.setDeviceTypeName(deviceTypeName);
        request.setGatewayFlag(false);
        request.setDeviceType(deviceType);
        request.setDeviceTypeSub(deviceTypeSub);
        request.setSrcType(srcType);
        // Success replies with empty data. A failed response is passed to JS as its JSON in the
        // first argument. Transport errors go to ThrowableAction and then reply with the failure
        // code.
        mFeebiApiService.addDevice(request)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse>(mReactContext) {

                    @Override
                    public void onFailedCall(BaseResponse baseModel) {
                        replyFailure(baseModel);
                    }

                    @Override
                    public void onSuccessedCall(BaseResponse baseModel) {
                        replySuccess(baseModel);
                    }

                    public void replySuccess(BaseResponse baseModel) {
                        invokeDefaultSuccess("", callback);
                    }

                    public void replyFailure(BaseResponse baseModel) {
                        // The base failure handling runs before the raw response JSON goes to JS.
                        super.onFailedCall(baseModel);
                        callback.invoke(baseModel.toJson(), "");
                    }
                }, new ThrowableAction(mReactContext) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        invokeDefaultFailed("", callback);
                    }
                });
    }

    /**
     * 设置可视门铃音量大小
     */
    public void setVideoVolume(ReadableMap readableMap, Callback callback) {
        // Without a deviceID key nothing is sent. The password is converted with EntryPassword
        // before the SDK call.
        if (readableMap.hasKey("deviceID")) {
            String dId = readableMap.getString("deviceID");
            String pwd = readableMap.getString("devicePassword");
            boolean isNoEncrypt = false;
            if (readableMap.hasKey("isNoEncrypt")) {
                isNoEncrypt = readableMap.getBoolean("isNoEncrypt");
            }
            String entryPwd = P2PHandler.getInstance().EntryPassword(pwd);
            int volume = readableMap.getInt("volume");
            mGwellVedioFunction.setVideoVolume(dId, entryPwd, volume);
        }
    }

    /**
     * 计案系统设置::获得可视门铃参数设置信息
     */
    public void getNpcSettings(ReadableMap readableMap, Callback callback) {
        // The settings result arrives later as a type-2 broadcast, answered from callbackHashMap
        // key 108. Without a deviceID key the callback is neither stored nor invoked.
        if (readableMap.hasKey("deviceID")) {
            String dId = readableMap.getString("deviceID");
            String pwd = readableMap.getString("devicePassword");
            boolean isNoEncrypt = false;
            if (readableMap.hasKey("isNoEncrypt")) {
                isNoEncrypt = readableMap.getBoolean("isNoEncrypt");
            }
            String entryPwd = P2PHandler.getInstance().EntryPassword(pwd);
            mGwellVedioFunction.requestNpcSettings(dId, entryPwd);
            callbackHashMap.put(108, callback);
        }
    }


}
