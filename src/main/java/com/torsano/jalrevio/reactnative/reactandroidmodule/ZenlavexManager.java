/*
 * Bridges React Native calls to a smart-home device library and to the app's own account services.
 * JavaScript sends a numeric request id to request, whose switch hands the parameter map to one
 * private handler. Each handler checks the keys it needs, calls the library's home or config API,
 * its local cache (LocalDataApi, FamilyManager) or a Retrofit/RxJava service, and answers through
 * the Callback with a JSON envelope from invokeDefaultSuccess or invokeDefaultFailed. Login must
 * come first and runs in order: getZenlavexAccount caches the library credentials in two fields,
 * then loginOuriBoSDdk, optional registration in executeLogin, initUser, and loginBeforeLoadData,
 * which switches to or creates the family for the chosen house. Most other handlers work on the
 * library's current family id, so they rely on that sequence having finished. A static React
 * context, set in the constructor and cleared on destroy, lets the static receiverNewMsg forward
 * push messages to JavaScript as events.
 */
package com.torsano.jalrevio.reactnative.reactandroidmodule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.Gson;
import com.torsano.cbase.http.BaseResponse;
import com.torsano.greendao.House;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.api.ConfigApi;
import com.torsano.jalrevio.api.DoorAccessApi;
import com.torsano.jalrevio.api.IntelligentHouseApi;
import com.torsano.jalrevio.api.RoomApi;
import com.torsano.jalrevio.api.UserApi;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.component.account.activity.LogonActivity;
import com.torsano.jalrevio.component.auth.activity.AuthHousesActivity;
import com.torsano.jalrevio.component.main.activity.MainActivity;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.models.ApprovalBean;
import com.torsano.jalrevio.models.InviteMemberRequest;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.models.XmIpcItem;
import com.torsano.jalrevio.models.orivibo.AccountResponse;
import com.torsano.jalrevio.models.orivibo.OrvCheckRegistRequest;
import com.torsano.jalrevio.models.orivibo.OrvMsgReceiveExtras;
import com.torsano.jalrevio.models.orivibo.OrvRegistRequest;
import com.torsano.jalrevio.prefs.HouseStore;
import com.torsano.jalrevio.reactnative.converter.zenlavex.AccountApi;
import com.torsano.jalrevio.reactnative.converter.zenlavex.CustomConverterFactory;
import com.torsano.jalrevio.reactnative.converter.zenlavex.SignatureInterceptor;
import com.torsano.jalrevio.reactnative.reactactivity.ZenlavexSmartHomeActivity;
import com.torsano.jalrevio.session.FunctionPermissionManager;
import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.config.store.ServiceHosts;
import com.zenlavex.homemate.api.FamilyApi;
import com.zenlavex.homemate.api.LocalDataApi;
import com.zenlavex.homemate.api.SensorApi;
import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceIr;
import com.zenlavex.homemate.bo.DeviceStatus;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.bo.Floor;
import com.zenlavex.homemate.bo.Gateway;
import com.zenlavex.homemate.bo.Linkage;
import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.bo.LinkageOutput;
import com.zenlavex.homemate.bo.RemoteBind;
import com.zenlavex.homemate.bo.Room;
import com.zenlavex.homemate.bo.Scene;
import com.zenlavex.homemate.bo.SceneBind;
import com.zenlavex.homemate.bo.Security;
import com.zenlavex.homemate.bo.SensorHourData;
import com.zenlavex.homemate.bo.Timing;
import com.zenlavex.homemate.core.product.ProductManage;
import com.zenlavex.homemate.dao.RemoteBindDao;
import com.zenlavex.homemate.dao.SceneDao;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.SensorAverageEvent;
import com.zenlavex.homemate.event.family.QueryFamilyEvent;
import com.zenlavex.homemate.event.family.QueryFamilyUsersEvent;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.squareup.okhttp.ConnectionPool;
import com.squareup.okhttp.OkHttpClient;

import example.com.smarthome.SmartHomeProxy;
import example.com.smarthome.model.Response;
import example.com.smarthome.callback.ResultCallback;
import example.com.smarthome.api.ApiProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import retrofit.Retrofit;
import retrofit.RxJavaCallAdapterFactory;

/**
 * The service fields without an access modifier are filled by App.getComponent().inject in the
 * constructor; mZenlavexService is not injected and is built on first use by getZenlavexService.
 */
public class ZenlavexManager extends ReactContextBaseJavaModule {
    ConfigApi mBulterService;
    /**
     * Supplies the approved-user list that getMyHouseMember returns.
     */
    RoomApi mWyUserService;
    /**
     * Verifies the door password in checkOpenDoorPwd before any unlock command is sent to the
     * lock.
     */
    UserApi mMainService;
    /**
     * Fetches the encrypted library account in getZenlavexAccount and carries the invitemember and
     * deleteApplyUser requests, whose results are only logged.
     */
    IntelligentHouseApi cleverService;
    DoorAccessApi mDoorService;
    /**
     * Created per module instance from the React context. It supplies xid, unitId and the chosen
     * house, and it stores family ids under keys made of the cached account plus a family name;
     * initUser writes those keys and loadFamilyData reads them back.
     */
    PrefsManager mDataManager;
    private AccountApi mZenlavexService;
    /**
     * Looked up in loadFamilyData to find the type of the house being opened, which decides
     * whether a missing family may be created.
     */
    HouseStore mIHouseDao;
    /**
     * zenlavexAccount and zenlavexPassword are filled by getZenlavexAccount and kept only in memory for
     * this instance. Every SDK login, family switch and invite address is built from them.
     */
    private String zenlavexAccount;
    private String zenlavexPassword;
    /**
     * One Gson instance serializes every envelope sent back through invokeDefaultSuccess and both
     * invokeDefaultFailed overloads.
     */
    private Gson mGson = new Gson();

    /**
     * Injection runs right after super, so the service fields are set before any bridge call can
     * reach request. The context is also stored in the static mReactContext, so the most recently
     * built instance is the one receiverNewMsg emits through.
     */
    public ZenlavexManager(ReactApplicationContext reactContext) {
        super(reactContext);
        App.getComponent().inject(this);
        mDataManager = new PrefsManager(reactContext);
          mReactContext=reactContext;
    }

    @Override
    public String getName() {
        // JavaScript finds this native module by this exact string, so the JS side must use the
        // same name.
        return "ZenlavexManager";
    }

    /**
     * Single entry point for most features: requestId selects the handler, parameters is the map
     * that handler reads, and callback is passed along so the handler or its asynchronous
     * listeners answer later. React Native lets a callback be invoked only once, so a handler that
     * chains calls, such as createScene or loadFamilyData, leaves the answer to its last step.
     */
    @ReactMethod
    public void request(final ReadableMap params,  Callback callback) {
        // The id must arrive as a string of digits; parseInt turns "201" into 201, which selects
        // getAllDevice, while a non-numeric string throws NumberFormatException before any
        // dispatch.
        int requestId = Integer.parseInt(params.getString("requestId"));
        final  ReadableMap parameters = params.getMap("parameters");
        params.getString("callBackKey");
        // Some ids share a handler: 103 and 104 both run scanDevice, and 202, 204 and 205 all run
        // modifyDeviceInfo, so the parameters rather than the id decide what changes. Case 11
        // passes no callback, so that request gets no answer, and ids not listed reach default and
        // are never answered either.
        switch (requestId){
            case 1:
                // Requests 1 to 3 all go through getZenlavexAccount, so the SDK credentials are
                // loaded before login, family loading or the existence check.
                getZenlavexAccount(parameters, callback, 1);//登录账号
                break;
            case 2:
                getZenlavexAccount(parameters, callback, 2);//加载家庭数据
                break;
            case 3:
                getZenlavexAccount(parameters, callback, 3);//验证账号是否已经存在
                break;
            case 5:
                deleteFamily(parameters, callback);
                break;
            case 11:
                switchCurrentFamily(parameters);//切换当前的家庭
                break;
            case 100:
                searchGateway(parameters, callback);
                break;
            case 101:
                bindGateway(parameters, callback);
                break;
            case 103:
                scanDevice(parameters, callback);          //开启搜索设备
                break;
            case 104:
                scanDevice(parameters, callback);           //开启搜索设备
                break;
            case 105:
                getDeviceTypeByQrCode(parameters, callback);
                break;
            case 106:
                checkHasBindGateway(parameters, callback);//检查用户是否已经绑定了网关
                break;
            case 107:
                getSameMacDeviceList(parameters, callback);
                break;
            case 108:
                getDevicesByType(parameters, callback);
                break;
            case 201:
                getAllDevice(parameters, callback);
                break;
            case 202:
                modifyDeviceInfo(parameters, callback);
                break;
            case 203:
                deleteDevice(parameters, callback);
                break;
            case 204:
                modifyDeviceInfo(parameters, callback);
                break;
            case 205:
                modifyDeviceInfo(parameters, callback);
                break;
            case 206:
                normalDeviceControl(parameters, callback);
                break;
            case 207:
                controlInfraredDevice(parameters, callback);
                break;
            case 216:
                getIrDevicesByDeviceId(parameters, callback);
                break;
            case 217:
                createInfraredDevice(parameters, callback);
                break;
            case 218:
                getAllIrkey(parameters, callback);
                break;
            case 219:
                addOrModifyRemoteBind(parameters, callback, 0);//添加按键绑定
                break;
            case 220:
                addOrModifyRemoteBind(parameters, callback, 1);//修改按键绑定
                break;
            case 221:
                deleteRemoteBind(parameters, callback);//删除按键绑定
                break;
            case 222:
                unlockDoorLock(parameters, callback);//门锁开锁
                break;
            case 223:
                getSceneByKeyNo(parameters, callback);
                break;
            case 224:
                getCurerrentSensorData(parameters, callback);
                break;
            case 225:
                getSensorDataAverageByType(parameters, callback);
                break;
            case 301:
                getAllScene(parameters, callback);
                break;
            case 302:
                createScene(parameters, callback);
                break;
            case 303:
                modifyScene(parameters, callback);
                break;
            case 304:
                deleteScene(parameters, callback);
                break;
            case 305:
                // A null scene number makes addSceneBind take sceneNo from the parameters;
                // createScene instead passes the number of the scene it has just created.
                addSceneBind(parameters, null, callback);
                break;
            case 306:
                modifySceneBind(parameters, callback);
                break;
            case 307:
                deleteSceneBind(parameters, callback);
                break;
            case 308:
                senceControl(parameters, callback);
                break;
            case 309:
                getSceneBinds(parameters, callback);
                break;
            case 401:
                createNewRoom(parameters, callback);//创建房间
                break;
            case 402:
                getAllRoom(parameters, callback);
                break;
            case 403:
                modifyRoom(parameters, callback);//修改房间
                break;
            case 404:
                deleteRoom(parameters, callback);
                break;
            case 500:
                getGatewayData(parameters, callback);
                break;
            case 501:
                modifyGatewayName(parameters, callback);
                break;
            case 600:
                getAllSecurityDeivce(parameters, callback);
                break;
            case 601:
                getSecurityState(parameters, callback);
                break;
            case 602:
                setSecuritySwitch(parameters, callback);
                break;
            case 603:
                setSecurityDeviceState(parameters, callback);
                break;
            case 701:
                loadFamilyMemeber(parameters, callback);
                break;
            case 702:
                getMyHouseMember(parameters, callback);
                break;
            case 703:
                inviteFamilyMember(parameters, callback);
                break;
            case 704:
                deleteFamilyUser(parameters, callback);//移除用户及成员
                break;
            case 901:
                getDeviceLinageList(parameters, callback);
                break;
            case 902:
                activeLinkage(parameters, callback);
                break;
            case 1001:
                getAllTiming(parameters, callback);
                break;
            case 1002:
                getDeviceTiming(parameters, callback);//获取设备定时任务
                break;
            case 1003:
                addDeviceTiming(parameters, callback);//设置新的定时任务
                break;
            case 1004:
                controlTiming(parameters, callback);//定时任务控制
                break;
            case 1005:
                deleteTiming(parameters, callback);//删除定时任务
                break;
            case 1006:
                editTiming(parameters, callback);//编辑定时任务
                break;
            case 2010:
                createIrKey(parameters, callback);
                break;
            case 2011:
                modifyIrKey(parameters, callback);
                break;
            case 2012:
                deleteIrkey(parameters, callback);
                break;
            case 2013:
                irDeviceToLearn(parameters, callback);
                break;
            case 2014:
                irLearnedResult(parameters, callback);
                break;
            case 2015:
                irDeviceToOut(parameters, callback);
                break;
            case 2016:
                curtainsControl(parameters, callback);
                break;
            case 2017:
                getDeviceIr(parameters, callback);
                break;
            case 2018:
                getDeviceIrs(parameters, callback);
                break;
            default:
                break;
        }
    }



    //  用户操作
    /**
     * 没有当前用户的账号时先从服务器获取，再按类型登录、加载家庭或检查账号
     */
    private void getZenlavexAccount(final ReadableMap params, final Callback callback, final int type) {

        // The cached account is reloaded from the server when it is empty or does not contain the
        // current app user's name as a substring; for example a cached "x_u42" is reused for user
        // name "u42", while a different user's name forces a fresh lookup.
        String account = User.getIns(getCurrentActivity()).getName();
        if (TextUtils.isEmpty(zenlavexAccount) || (zenlavexAccount!=null && !zenlavexAccount.contains(account)) ) {
            // The lookup is subscribed on the I/O scheduler with no observeOn, so the follow-up
            // login or family step starts on the thread that delivered the response rather than on
            // the main thread.
            cleverService.findIntelligentHouseUser(mDataManager.getXid(), 1).subscribeOn(rx.schedulers.Schedulers.io()).subscribe(new ResponseSubscriber(getReactApplicationContext()) {

                // On a server failure or error the requested step never runs and the failure is
                // reported to the callback.
                @Override
                public void onFailedCall(Object obj) {
                    invokeDefaultFailed(((BaseResponse) obj).getDesc(), callback);
                    super.onFailedCall(obj);
                }

                @Override
                public void onSuccessedCall(Object obj) {
                    BaseResponse<XmIpcItem> response = (BaseResponse<XmIpcItem>) obj;
                    XmIpcItem body = response.getData();
                    // Both values arrive encrypted and are decrypted with ScreenUtils.decrypt
                    // before caching. They are replaced on each reload, so a change of app user is
                    // picked up the next time requests 1 to 3 run.
                    zenlavexAccount = ScreenUtils.decrypt(body.getDeviceUserName());
                    zenlavexPassword = ScreenUtils.decrypt(body.getDevicePwd());
                    // type mirrors the request id: 1 logs in, 2 loads the family and 3 checks
                    // registration; any other value fetches the credentials and answers nothing.
                    if (type == 1) {
                        loginOuriBoSDdk(params, callback);
                    } else if (type == 2) {
                        loadFamilyData(params, callback);
                    } else if (type == 3) {
                        checkZenlavexAccountExist(params, callback);
                    }
                }
            }, new ThrowableAction(getReactApplicationContext()) {
                @Override
                public void onError(Throwable e) {
                    invokeDefaultFailed(e.getMessage(), callback);
                    super.onError(e);
                }
            });
        }else{
            if (type == 1) {
                loginOuriBoSDdk(params, callback);
            } else if (type == 2) {
                loadFamilyData(params, callback);
            } else if (type == 3) {
                checkZenlavexAccountExist(params, callback);
            }
        }
    }





    /**
     * 获取家庭名字
     */
    private String getFamilyName(String houseId) {
        // Maps a house to its library family name by joining the unit id and house id with an
        // underscore: unit "U7" and house "42" give "U7_42". initUser matches families by this
        // name, loadFamilyData queries and creates families by it, and the key under which a
        // family id is stored is the cached account followed by this name.
        return ServiceModule2.getAppStorage(App.getContext()).getUnitId() + "_" + houseId;
    }

    //控制各设备方法
    /**
     * 普通设备操作
     *
     * @param options
     * @param callback
     */
    private void normalDeviceControl(ReadableMap options, final Callback callback) {
        if (options.hasKey("uid") && options.hasKey("deviceId") && options.hasKey("delayTime") && options.hasKey("isOpen")) {
            String uid = options.getString("uid");
            String deviceId = options.getString("deviceId");
            int delayTime = options.getInt("delayTime");
            boolean isOpen = options.getBoolean("isOpen");

            getDeviceSupport().getHomeApi().setDeviceSwitch(uid, deviceId, delayTime, isOpen, new ResultCallback<Object>() {
                @Override
                public void onSuccess(Object o) {
                    invokeDefaultSuccess("", callback);
                }

                @Override
                public void onFailed(int code, String msg) {
                    invokeDefaultFailed(code, msg, callback);
                }
            });
        }
    }


    //控制红外设备
    private void controlInfraredDevice(ReadableMap options, final Callback callback) {
        if (options.hasKey("uid") && options.hasKey("deviceId") && options.hasKey("order")) {
            String uid = options.getString("uid");
            String deviceId = options.getString("deviceId");
            String order = options.getString("order");
            getDeviceSupport().getHomeApi().irControl(uid, deviceId, order, new ResultCallback<Object>() {
                @Override
                public void onSuccess(Object o) {
                    invokeDefaultSuccess(o, callback);
                }

                @Override
                public void onFailed(int code, String msg) {
                    invokeDefaultFailed(msg, callback);
                }
            });
        }
    }


    //创建红外设备
    private void createInfraredDevice(ReadableMap options, final Callback callback) {
        if (options.hasKey("uid") && options.hasKey("deviceType") && options.hasKey("roomId")
                && options.hasKey("deviceId") && options.hasKey("deviceName")) {
            String uid = options.getString("uid");
            int deviceType = options.getInt("deviceType");
            String deviceName = options.getString("deviceName");
            String roomId = options.getString("roomId");
            String irDeviceId = "";
            if (options.hasKey("irDeviceId")) {
                irDeviceId = options.getString("irDeviceId");
            }
            String deviceId = options.getString("deviceId");
            String company = "zenlavex";
            if (options.hasKey("company")) {
                company = options.getString("company");
            }
            boolean isZigbeeDevice = true;
            if (options.hasKey("isZigbeeDevice")) {
                isZigbeeDevice = options.getBoolean("isZigbeeDevice");
            }
            getDeviceSupport().getHomeApi().createDevice(uid, deviceType, deviceName, roomId, irDeviceId, deviceId, company, isZigbeeDevice, new ResultCallback<Object>() {
                @Override
                public void onSuccess(Object o) {
                    invokeDefaultSuccess(o, callback);
                }

                @Override
                public void onFailed(int code, String msg) {
                    invokeDefaultFailed(code, msg, callback);
                }
            });
        }
    }




    //   扩展接口调用
    public void initUser(final ReadableMap params, final Callback callback) {
        final Context context = App.getContext();
        String username = zenlavexAccount;
        String password = zenlavexPassword;
        if (TextUtils.isEmpty(username)) {
            invokeDefaultFailed("未登录", callback);
        } else {
            // The first argument is 1, the same value getDeviceSupport passes to getApiProvider.
            SmartHomeProxy.getInstance(context).login(1, username, password, new ResultCallback<Response>() {
                @Override
                public void onSuccess(Response response) {
                    Log.i("haha", "onLogin success");
                    // A successful login is not enough on its own: the library's UserCache must
                    // also hold a user id, and an empty one is reported as a login failure.
                    String userId = UserCache.getCurrentUserId(context);
                    if (TextUtils.isEmpty(userId)) {
                        invokeDefaultFailed("登录失败", callback);
                    } else {
                        FamilyApi.queryFamilys(UserCache.getCurrentUserId(context), new BaseResultListener.DataListener() {
                            @Override
                            public void onResultReturn(BaseEvent baseEvent, Object o) {
                                // A result of 0 counts as success; anything else answers with code
                                // -1 and a login-failed message.
                                if (baseEvent.getResult() == 0) {
                                    QueryFamilyEvent event = (QueryFamilyEvent) baseEvent;
                                    String targetfamilyId = "";

                                    if (event.getFamilyList() != null) {
                                        List<Family> familyList = event.getFamilyList();
                                        // houseId is read without a hasKey check, so every request
                                        // reaching this point must carry it.
                                        String houseId = params.getString("houseId");
                                        String familyName = getFamilyName(houseId);
                                        // The loop has no break. Every family's id is saved under
                                        // the account plus the family name so loadFamilyData can
                                        // read it back later, and if two families share the
                                        // house's name, the later one becomes the target.
                                        for (Family family : familyList) {
                                            if (family.getFamilyName().equals(familyName)) {
                                                targetfamilyId = family.getFamilyId();
                                            }
                                            String key = zenlavexAccount + family.getFamilyName();
                                            mDataManager.putString2(key, family.getFamilyId());
                                        }
                                    }

                                    // Also called when the family list is null; the target id then
                                    // stays empty and loginBeforeLoadData falls through to
                                    // loadFamilyData.
                                    loginBeforeLoadData(params, callback, targetfamilyId);
                                } else {
                                    invokeDefaultFailed(-1, "登录失败", callback);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onFailed(int i, String s) {
                    Log.i("haha", "onLogin onFailed " + i);
                    invokeDefaultFailed(s, callback);
                }
            });
        }
    }

    /**
     * Decides what to do with the family found by initUser. A non-empty target that differs from
     * the library's current family is switched to. An empty target means no family has the house's
     * name yet, so loadFamilyData queries and possibly creates it. Otherwise success is sent with
     * null data: target "F2" with current "F1" switches, "F1" with "F1" answers at once, and a
     * null current id with any target also answers without switching. A missing houseId or empty
     * account leaves the callback unanswered.
     */
    private void loginBeforeLoadData(ReadableMap params, Callback callback, String targetfamilyId) {
        if (params.hasKey("houseId")) {
            String houseId = params.getString("houseId");
            Context context=App.getContext();
            String username = zenlavexAccount;
            String password = zenlavexPassword;
            if (!TextUtils.isEmpty(zenlavexAccount)) {
                Log.i("Rowan", "-currentFamilyId-------------------------" + targetfamilyId);
                String currentFamilyId = FamilyManager.getCurrentFamilyId();//得到当前的id
                if (!TextUtils.isEmpty(targetfamilyId) && currentFamilyId != null && !targetfamilyId.equals(currentFamilyId)) {
                    //切换到目标家庭
                    Log.i("Ilse", "-----登陆后切换为目标家庭");
                    switchOrvibFamilyApi(targetfamilyId, callback);
                } else if (TextUtils.isEmpty(targetfamilyId)) {
                    //选择的小区家庭不存在
                    Log.i("Ilse", "目标family不存在先创建");
                    loadFamilyData(params, callback);
                } else {
                    Log.i("Ilse", "-----是当前的family无需切换");
                    invokeDefaultSuccess(null, callback);
                }
            }
        }


    }

    //Family
    private void loadFamilyData(ReadableMap params, final Callback callback) {
        if (params.hasKey("houseId")) {
            final String houseId = params.getString("houseId");
            // The current id is captured before the asynchronous query, so the comparison after it
            // uses the family that was active when the request arrived.
            final String currentFamilyId = FamilyManager.getCurrentFamilyId();//得到当前的id
            final String familyName = getFamilyName(houseId);
            getDeviceSupport().getConfigApi().queryFamily(familyName, new ResultCallback<Object>() {
                @Override
                public void onSuccess(Object o) {//o ==null 表示没有该家庭，只有业主可以创建
                    if(o==null){
                        Log.i("Ilse", "no createFamily");
                        // houseType stays -1 when the house id is not among the unit's houses,
                        // which then counts as not allowed to create. The loop has no break, so a
                        // repeated id takes the last house's type.
                        int houseType=-1;//获取当前房子的类型
                        List<House> house = mIHouseDao.findHouses(mDataManager.getUnitId(), false);
                        for(House mHouse:house){
                            if(mHouse.getRid().equals(houseId))
                                houseType=mHouse.getType();
                        }
                        //业主才能创建家庭
                        if(houseType!=2) {
                            Log.i("Ilse", "no createFamily  and no limition");
                            invokeDefaultFailed(20001, "您不在当前智慧家庭房屋下，请联系业主", callback);
                            return;
                        }

                        // The answer for a new family comes from switchOrvibFamilyApi; a null
                        // family object fails with a creation-failed message.
                        getDeviceSupport().getConfigApi().createFamily(familyName, new ResultCallback<Object>() {
                            @Override
                            public void onSuccess(Object o) {
                                Log.i("haha", "createFamily success");
                                Family family = (Family) o;
                                if (family != null) {
                                    String targetfamilyId = family.getFamilyId(); //得到目标家庭
                                    // createFloor runs on its own and its outcome never reaches
                                    // the callback, so the switch below starts without waiting for
                                    // the default floor.
                                    createFloor(targetfamilyId);
                                    switchOrvibFamilyApi(targetfamilyId, callback);
                                } else {
                                    invokeDefaultFailed("创建失败", callback);
                                }
                            }

                            @Override
                            public void onFailed(int i, String s) {
                                Log.i("haha", "createFamily onFailed");
                                invokeDefaultFailed(i, s, callback);
                            }

                        });
                    } else {
                        Log.i("haha", "hasCreateFamily");//已存在家庭，直接切换
                        // The key is the cached account followed by the family name; account "a1"
                        // and family "U7_42" give "a1U7_42", the same key initUser writes. If
                        // nothing was stored, the empty id leads to a success answer without a
                        // switch.
                        String key = zenlavexAccount + familyName;
                        String targetFamilyId = mDataManager.getString(key);
                        if (!TextUtils.isEmpty(targetFamilyId) && currentFamilyId != null && !targetFamilyId.equals(currentFamilyId)) {
                            switchOrvibFamilyApi(targetFamilyId, callback);
                        } else {
                            invokeDefaultSuccess(null, callback);
                        }
                    }
                }

                @Override
                public void onFailed(int i, String s) {
                    Log.i("haha", "no family");
                    invokeDefaultFailed(s, callback);
                }
            });
        }
    }

    //FamilyMember
    private void loadFamilyMemeber(ReadableMap params, final Callback callback) {
        if (params.hasKey("houseId")) {
            String houseId = params.getString("houseId");
            String currentFamilyId = FamilyManager.getCurrentFamilyId(); //得到当前的家庭
            getDeviceSupport().getConfigApi().queryFamilyUsers(currentFamilyId, new ResultCallback<Object>() {
                @Override
                public void onSuccess(Object o) {
                    QueryFamilyUsersEvent queryFamilyUsersEvent = (QueryFamilyUsersEvent) o;
                    queryFamilyUsersEvent.getFamilyUsersList();


                    Log.i("haha " , "familyList " + queryFamilyUsersEvent.getFamilyUsersList());
                    invokeDefaultSuccess(queryFamilyUsersEvent.getFamilyUsersList(), callback);
                }

                @Override
                public void onFailed(int code, String msg) {
                    Log.i("haha", "loadFamilyMemeber failed");
                    invokeDefaultFailed(msg, callback);
                }
            });
        }
    }

    /**
     * Asks the app server for the approved users of the house, keyed by xid and unit id, and
     * returns the list as the envelope data. The results are observed on the main thread before
     * the callback is invoked.
     */
    private void getMyHouseMember(ReadableMap params,final Callback callback) {
        if (params.hasKey("houseId")) {
            String houseId = params.getString("houseId");//得到房子的id

            // Failures that reach onFailedCall and transport errors are both reported to the
            // callback.
            mWyUserService.listApprovalUsers(mDataManager.getXid(),mDataManager.getUnitId(), houseId, 1, 100).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResponseSubscriber(getReactApplicationContext()) {

                @Override
                public void onFailedCall(Object obj) {
                    BaseResponse<List<ApprovalBean>> response = (BaseResponse) obj;
                    invokeDefaultFailed(response.getDesc(), callback);

                }

                @Override
                public void onSuccessedCall(Object obj) {
                    BaseResponse<List<ApprovalBean>> response = (BaseResponse) obj;
                    List<ApprovalBean> approvalList = response.getData();
                    invokeDefaultSuccess(approvalList, callback);

                }

                @Override
                public void onCompletedCall(Object obj) {
                }
            }, new ThrowableAction(getReactApplicationContext()) {
                @Override
                public void onError(Throwable e) {
                    invokeDefaultFailed(e.getMessage(), callback);
                }
            });

        }
    }

    /**
     * 注册账号后登录
     */

    public void executeLogin(final ReadableMap params ,String accountPart , final Callback callback ) {
        String userId = accountPart.substring(accountPart.length() - 3, accountPart.length());
        String alias = "Acme_" + userId;
        String accountPwd =   ScreenUtils.md5(zenlavexPassword).toUpperCase();
        String userName = zenlavexAccount;
        if (!TextUtils.isEmpty(userName)) {

            getZenlavexService().regist(new OrvRegistRequest(alias, accountPwd, userName)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1() {
                @Override
                public void call(Object o) {
                    AccountResponse response = (AccountResponse) o;
                    // Status 0 means the registration went through, and login follows at once.
                    if (response.status == 0) {
                        initUser(params, callback);
                    } else {
                        // Status 107 is handled like 0 and goes on to login. Any other status
                        // is reported to the callback as a failure.
                        if (response.status == 107) {
                            initUser(params, callback);
                        } else {
                            // Any other status becomes the envelope code with a null description;
                            // status 5, for example, is answered as code "5".
                            invokeDefaultFailed(response.status, null, callback);
                        }
                    }
                }
            }, new rx.functions.Action1() {
                @Override
                public void call(Object o) {
                    // Network errors are printed and reported to the callback.
                    Throwable throwable = (Throwable) o;
                    throwable.printStackTrace();
                    invokeDefaultFailed(throwable.getMessage(), callback);
                }

            });

        }


    }

    /**
     * Answers request 3 with whether the cached account is registered with the account service.
     * Any registStatus other than 0 is reported as 1, so 0 stays 0 while 2 becomes 1. A non-zero
     * status fails with that status as the code, and an empty cached account leaves the callback
     * unanswered.
     */
    public void checkZenlavexAccountExist(final ReadableMap params  , final Callback callback) {
        String userName = zenlavexAccount;
        if (!TextUtils.isEmpty(userName)) {
            getZenlavexService().checkRegEmail(new OrvCheckRegistRequest(userName)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1() {
                @Override
                public void call(Object o) {
                    AccountResponse response = (AccountResponse) o;
                    if (response.status == 0) { //查询成功
                        int registStatus = response.registStatus == 0 ? 0 : 1;
                        invokeDefaultSuccess(registStatus, callback);
                    } else {
                        invokeDefaultFailed(response.status, null, callback);
                    }
                }
            }, new rx.functions.Action1() {
                @Override
                public void call(Object o) {
                    Throwable throwable = (Throwable) o;
                    throwable.printStackTrace();
                    // Network errors also show a toast before the failure is returned.
                    Toast.makeText(getReactApplicationContext(), "检测异常", Toast.LENGTH_SHORT).show();
                    invokeDefaultFailed(throwable.getMessage(), callback);
                }
            });
        }
    }

    /**
     * 检查账号是否已注册，未注册先注册再登录，已注册直接登录
     */
    public void loginOuriBoSDdk(final ReadableMap params, final Callback callback) {
        String userName = zenlavexAccount;
        if (!TextUtils.isEmpty(userName)) {
            final String account = User.getIns(getCurrentActivity()).getName();
            getZenlavexService().checkRegEmail(new OrvCheckRegistRequest(userName)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1() {
                @Override
                public void call(Object o) {
                    AccountResponse response = (AccountResponse) o;
                    if (response.status == 0) {
                        if (response.registStatus == 0) {
                            executeLogin(params, account, callback);
                        } else {
                            initUser(params, callback);
                        }
                    } else {
                        invokeDefaultFailed(response.status, null, callback);
                    }
                }
            }, new rx.functions.Action1() {
                @Override
                public void call(Object o) {
                    // The error produces a toast and is reported to the callback.
                    Throwable throwable = (Throwable) o;
                    throwable.printStackTrace();
                    Toast.makeText(getReactApplicationContext(), "检测异常", Toast.LENGTH_SHORT).show();
                    invokeDefaultFailed(throwable.getMessage(), callback);
                }
            });
        }
    }
    //---------房间表
    /**
     * 家庭下没有楼层时创建默认楼层
     */
    public void createFloor(String familyId ) {
        List<Floor> localDatas = LocalDataApi.getFloorsByFamily(familyId);
        if (localDatas.size() == 0) {
            getDeviceSupport().getConfigApi().createFloor("默认楼层", familyId, new ResultCallback<Object>() {

                @Override
                public void onSuccess(Object o) {  //楼层创建成功
                    Floor floor = (Floor) o;
                    Log.i("Ilse", "楼层创建成功" + floor.getFloorId());

                }

                @Override
                public void onFailed(int code, String msg) {
                    Log.i("Rowan", "楼层创建失败");
                }
            });
        }

    }

    /**
     * 在当前家庭的楼层下新建房间
     */
    public void createNewRoom(ReadableMap params, final Callback callback ) {
        final Context context = App.getContext();
        if (params.hasKey("roomName")) {
            String roomName = params.getString("roomName");
            if (params.hasKey("houseId")) {
                String houseId = params.getString("houseId");
                String currentFamilyId = FamilyManager.getCurrentFamilyId();
                List<Floor> localDatas = LocalDataApi.getFloorsByFamily(currentFamilyId); //获得家庭id下的所有楼层
                if (localDatas.size() != 0) {
                    String floorId = "";
                    Iterator<Floor> iterator = LocalDataApi.getFloorsByFamily(currentFamilyId).iterator();  //获得家庭id下面的第一个楼层的id
                    while(iterator.hasNext()) {
                        Floor floor = (Floor)iterator.next();
                        if (floor.getFamilyId().equals(currentFamilyId)) {
                            floorId = floor.getFloorId();
                            break;
                        }
                    }
                    getDeviceSupport().getHomeApi().createRoom(roomName, floorId, 0, new ResultCallback<Object>() {
                        @Override
                        public void onSuccess(Object o) {
                            Toast.makeText(context, "房间创建成功", Toast.LENGTH_SHORT).show();
                            invokeDefaultSuccess(o, callback); //返回房间信息
                        }

                        @Override
                        public void onFailed(int i, String s) {
                            Toast.makeText(context, "房间创建失败", Toast.LENGTH_SHORT).show();
                            invokeDefaultFailed(i, s, callback);
                        }
                    });
                }

            }
        }

    }

    /**
     * Returns the current family's rooms without those whose room type is -1. Both branches send
     * the same filtered list, so an empty family still answers success with an empty list.
     */
    public void getAllRoom(ReadableMap params, Callback  callback ) {
        if (params.hasKey("houseId")) {
            String houseId = params.getString("houseId");
            String currentFamilyId = FamilyManager.getCurrentFamilyId();
            List<Room> allRooms = LocalDataApi.getAllRooms(currentFamilyId);
            List<Room> allRooms2 = new ArrayList<>();
            Iterator<Room> iterator = allRooms.iterator();
            while(iterator.hasNext()) {
                Room room = (Room)iterator.next();
                if (room.getRoomType() !=-1) {
                    allRooms2.add(room);
                }
            }
            if (allRooms.size() == 0) {
                 invokeDefaultSuccess(allRooms2, callback);
            } else {
                invokeDefaultSuccess(allRooms2, callback);
            }
        }
    }

    //--------------设备表

    /**
     * 开启网关搜索
     */
    public void searchGateway(ReadableMap params, final Callback callback) {
        if (params.hasKey("isSearch")) {
            boolean isSearch = params.getBoolean("isSearch");
            if (params.hasKey("houseId")) {
                String houseId = params.getString("houseId");
                String currentFamilyId = FamilyManager.getCurrentFamilyId();
                getDeviceSupport().getHomeApi().searchGateway(isSearch, currentFamilyId, new ResultCallback() {  //开启网关搜索
                    @Override
                    public void onSuccess(Object o) {
                        invokeDefaultSuccess(o, callback);
                    }

                    @Override
                    public void onFailed(int i, String s) {
                        invokeDefaultFailed(i, s, callback);
                    }
                });
            }
        }

    }


    /**
     * Binds the gateway uid to the library's current family, not to a family looked up from
     * houseId, so the family switch done at login must already have happened. Success also shows a
     * toast.
     */
    public void bindGateway(ReadableMap params, final Callback callback) {//绑定网关
        if (params.hasKey("uid") && params.hasKey("houseId")) {
            String uid = params.getString("uid");
            String houseId = params.getString("houseId");
                String currentFamilyId = FamilyManager.getCurrentFamilyId();
            getDeviceSupport().getHomeApi().bindHub(currentFamilyId, uid, new ResultCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            Toast.makeText(App.getContext(), "网关绑定成功", Toast.LENGTH_SHORT).show();
                            invokeDefaultSuccess(o, callback);
                        }
                        @Override
                        public void onFailed(int i, String s) {
                            invokeDefaultFailed(i, s, callback);
                        }
                    });

        }

    }

    /**
     * 修改房间
     * @param params
     * @param     callback
     */
    private void modifyRoom(ReadableMap params, final Callback callback ) {
        if (params.hasKey("roomId")) {
            String roomId = params.getString("roomId");

            if (params.hasKey("houseId")) {
                String houseId = params.getString("houseId");
                String currentFamilyId = FamilyManager.getCurrentFamilyId();
                List<Room> allRooms = LocalDataApi.getAllRooms(currentFamilyId);
                Room room = null;
                for (int i = 0; i < allRooms.size(); i++) {
                    if (roomId.equals(allRooms.get(i).getRoomId())) {
                        room = allRooms.get(i);
                        break;
                    }
                }
                if (room != null) {
                    if (params.hasKey("roomName")) {
                        room.setRoomName(params.getString("roomName"));
                    }
                    getDeviceSupport().getHomeApi().updateRoom(room, new ResultCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            Log.i("Rowan", "房间修改成功");
                            invokeDefaultSuccess(o, callback);
                        }

                        @Override
                        public void onFailed(int i, String s) {
                            Log.i("Rowan", "房间修改失败");
                            invokeDefaultFailed(i, s, callback);
                        }
                    });
                }
            }
        }


    }
    /**
     * 获取所有的device 设备
     */
    public void getAllDevice(ReadableMap params, final Callback callback )  {
        if (params.hasKey("houseId")) {
            String roomId = null;
            if (params.hasKey("roomId")) {
                roomId = params.getString("roomId");
            }

            String houseId = params.getString("houseId");
            String currentFamilyId = FamilyManager.getCurrentFamilyId();
            List<Device> allDevices = LocalDataApi.getDevicesByRoom(currentFamilyId, roomId);//所有设备
            List<Room> allRooms = LocalDataApi.getAllRooms(currentFamilyId);//所有房间
            List<Map> dataList = new ArrayList<>();
            for (Device device : allDevices) {
                Map data =  ScreenUtils.toMap(device);
                DeviceStatus deviceStatus = LocalDataApi.getDeviceStatus(device.getUid(), device.getDeviceId());
                for (Room room : allRooms) {
                    // The first room with a matching id supplies the name; a device whose room is
                    // not cached gets no roomName key.
                    if (device.getRoomId().equals(room.getRoomId())) {
                        data.put("roomName",room.getRoomName());
                        break;
                    }
                }
                if(deviceStatus!=null){
                    data.put("deviceStatus",deviceStatus.getValue1());
                }
                dataList.add(data);
            }
            invokeDefaultSuccess(dataList, callback);

        }

    }

    /**
     * 获取场景列表
     */
    public void getAllScene(ReadableMap params, final Callback callback ){
        if (params.hasKey("houseId")) {
        String houseId = params.getString("houseId");
            String currentFamilyId = FamilyManager.getCurrentFamilyId();
            Log.i("Ilse", "familyId:"+currentFamilyId);
            Log.i("Ilse", "houseId:"+houseId);
        List<Scene> scenes = LocalDataApi.getAllScenes(currentFamilyId);
            List<Scene> scenes2 = new ArrayList<>();
            Iterator<Scene> iterator = scenes.iterator();
            while(iterator.hasNext()) {
                Scene scene  = (Scene)iterator.next();
                if (scene.getOnOffFlag() != 0 && scene.getOnOffFlag() != 1) {
                    scenes2.add(scene);
                }
            }
        invokeDefaultSuccess(scenes2, callback);
        }


    }
    /**
     * 增加场景，有场景绑定时继续添加绑定
     */
    public void createScene(final ReadableMap params, final Callback callback ) {
        if (params.hasKey("sceneName") && params.hasKey("houseId")) {
           final  ReadableArray  sceneBinds = params.getArray("sceneBinds");
            String sceneName = params.getString("sceneName");
            String houseId = params.getString("houseId");
            int pic = 0;
            if (params.hasKey("pic")) {
                pic = params.getInt("pic");
            }
            final Context context = App.getContext();
            String currentFamilyId = FamilyManager.getCurrentFamilyId();
            getDeviceSupport().getHomeApi().createScene(currentFamilyId, sceneName, pic, new ResultCallback<Object>() {
                        @Override
                        public void onSuccess(Object o) {
                            if (sceneBinds.size() > 0) {
                                Scene scene =(Scene) o;
                                addSceneBind(params, scene.getSceneNo(), callback);
                            }else {
                                invokeDefaultSuccess(o, callback);
                            }


                        }

                        @Override
                        public void onFailed(int i, String s) {
                            Toast.makeText(context,"场景创建失败 +   " + s, Toast.LENGTH_SHORT).show();
                            invokeDefaultFailed(i, s, callback);
                        }
                    });
        }
    }

    // 添加场景绑定
    public void addSceneBind(ReadableMap params, String sceneNo, final Callback callback)  {
        if (sceneNo == null && params.hasKey("sceneNo")) {
            sceneNo = params.getString("sceneNo");
        }
        List<SceneBind> sceneBinds = new ArrayList<>();
        if (params.hasKey("sceneBinds")) {
            ReadableArray sceneBinds1 = params.getArray("sceneBinds");

            for (int i = 0; i < sceneBinds1.size(); i++) {
                if (sceneBinds1.getType(i) == ReadableType.Map) {
                    Map data = new HashMap();
                    ReadableMap readableMap = sceneBinds1.getMap(i);
                    ReadableMapKeySetIterator iterator = readableMap.keySetIterator();
                    while (iterator.hasNextKey()) {
                        String key = iterator.nextKey();
                        if (readableMap.getType(key) == ReadableType.String) {
                            data.put(key, readableMap.getString(key));
                        } else if (readableMap.getType(key) == ReadableType.Number) {
                            // Numbers are first read as int; if that throws, the value is kept as
                            // a double instead.
                            try {
                                data.put(key, readableMap.getInt(key));
                            } catch (Exception e) {
                                data.put(key, readableMap.getDouble(key));
                            }
                        } else if (readableMap.getType(key) == ReadableType.Boolean) {
                            data.put(key, readableMap.getBoolean(key));
                        }
                    }
                    //加入每一笔操作
                    SceneBind sceneBind = new SceneBind();
                    // String concatenation turns a missing key into the text "null", so an absent
                    // sceneBindId, order or name is sent as that text.
                    sceneBind.setSceneBindId(data.get("sceneBindId") + "");
                    sceneBind.setCommand(data.get("order")+"");
                    sceneBind.setName(data.get("name")+"");
                    sceneBind.setItemId(i+1);
                    sceneBind.setSceneNo(sceneNo);
                    sceneBind.setDeviceId(data.get("deviceId")+"");
                   if(data.containsKey("value1")){
                       // value1 is parsed from its text form, so an int such as 3 parses, while a
                       // stored double such as 1.5 makes parseInt throw NumberFormatException.
                       sceneBind.setValue1(Integer.parseInt(data.get("value1").toString()));
                   }
                    // The gateway uid comes from the cached device, so each deviceId must be
                    // present and known to the local cache.
                    sceneBind.setUid(LocalDataApi.getDeviceById(data.get("deviceId").toString()).getUid()); //网关uid取自设备
                    if (data.containsKey("createTime")) {
                        // createTime must have integral text; a value kept as a double has a
                        // decimal point in its text and fails Long.parseLong.
                        sceneBind.setCreateTime(Long.parseLong(data.get("createTime") + ""));
                    }
                    if (data.containsKey("updateTime")) {
                        sceneBind.setUpdateTime(data.get("updateTime")+"");
                    }
                    if(data.containsKey("actionName")){
                        sceneBind.setActionName(data.get("actionName")+"");
                    }
                    sceneBinds.add(sceneBind);
                }
            }
        }

         getDeviceSupport().getHomeApi().addSceneBind(sceneNo, sceneBinds, new ResultCallback() {
                @Override
                public void onSuccess(Object o) {
                    invokeDefaultSuccess(o, callback);

                }

                @Override
                public void onFailed(int i, String s) {
                    invokeDefaultFailed(i, s, callback);
                }
            });



        }


    /**
     * 修改场景，有场景绑定时继续修改绑定
     *
     * @param params
     * @param callback
     */
    public void modifyScene(final ReadableMap params, final Callback callback) {
        if (params.hasKey("sceneNo") && params.hasKey("houseId")) {
            String sceneNo = params.getString("sceneNo");
            String houseId = params.getString("houseId");
            String currentFamilyId = FamilyManager.getCurrentFamilyId();
            List<Scene> allScenes = LocalDataApi.getAllScenes(currentFamilyId);//通过场景编号，拿到更新时间 本地数据库
            int updateTime = 0;
            for (int i = 0; i < allScenes.size(); i++) {
                if (sceneNo.equals(allScenes.get(i).getSceneNo())) {
                    updateTime = (int) allScenes.get(i).getUpdateTime();
                    break;
                }

            }
            String sceneName = "";
            if (params.hasKey("sceneName")) {
                sceneName = params.getString("sceneName");
            }
            int pic = 0;
            if (params.hasKey("pic")) {
                pic = params.getInt("pic");
            }
            final ReadableArray    sceneBinds = params.getArray("sceneBinds");
            getDeviceSupport().getHomeApi().modifyScene(sceneNo, sceneName, pic, updateTime, new ResultCallback() {
                @Override
                public void onSuccess(Object o) {
                   // When binds are present, modifySceneBind answers the callback with the bind
                   // result instead of the scene result.
                   if(sceneBinds.size()<=0){
                       invokeDefaultSuccess(o, callback);
                   }else{
                       modifySceneBind(params, callback);
                   }

                }

                @Override
                public void onFailed(int i, String s) {
                    invokeDefaultFailed(i, s, callback);
                }
            });
        }
    }

    /**
     * 修改场景绑定
     *
     * @param params
     * @param callback
     */
    public void modifySceneBind(ReadableMap params, final Callback callback) {

        if (params.hasKey("sceneNo")) {
            String sceneNo = params.getString("sceneNo");
            List<SceneBind> sceneBinds = new ArrayList<>();
            if (params.hasKey("sceneBinds")) {
                ReadableArray sceneBinds1 = params.getArray("sceneBinds");
                for (int i = 0; i < sceneBinds1.size(); i++) {
                    if (sceneBinds1.getType(i) == ReadableType.Map) {
                        Map data = new HashMap();
                        ReadableMap readableMap = sceneBinds1.getMap(i);
                        ReadableMapKeySetIterator iterator = readableMap.keySetIterator();
                        while (iterator.hasNextKey()) {
                            String key = iterator.nextKey();
                            if (readableMap.getType(key) == ReadableType.String) {
                                data.put(key, readableMap.getString(key));
                            } else if (readableMap.getType(key) == ReadableType.Number) {
                                try {
                                    data.put(key, readableMap.getInt(key));
                                } catch (Exception e) {
                                    // A number that getInt cannot read is dropped rather than kept
                                    // as a double, so a fractional value1 such as 0.5 simply
                                    // leaves value1 unset.
                                    continue;
                                }
                            } else if (readableMap.getType(key) == ReadableType.Boolean) {
                                data.put(key, readableMap.getBoolean(key));
                            }
                        }
                        SceneBind sceneBind = new SceneBind();
                        sceneBind.setSceneBindId(data.get("sceneBindId") + "");
                        sceneBind.setCommand(data.get("order")+"");
                        sceneBind.setName(data.get("name")+"");
                        if(data.containsKey("itemId")){
                            sceneBind.setItemId(Integer.parseInt(data.get("itemId")+""));
                        }
                       sceneBind.setSceneNo(sceneNo);
                        sceneBind.setDeviceId(data.get("deviceId")+"");
                        sceneBind.setUid(data.get("uid")+"");
                        sceneBind.setActionName(data.get("actionName")+"");
                        if (data.containsKey("createTime")) {
                            sceneBind.setCreateTime(Long.parseLong(data.get("createTime") + ""));
                        }
                        if (data.containsKey("updateTime")) {
                            sceneBind.setUpdateTime(data.get("updateTime")+"");
                        }
                        if (data.containsKey("value1")) {
                            sceneBind.setValue1(Integer.parseInt(data.get("value1")+""));
                        }
                        sceneBinds.add(sceneBind);
                    }

                }
            }
            getDeviceSupport().getHomeApi().modifySceneBind(sceneNo, sceneBinds, new ResultCallback() {
                @Override
                public void onSuccess(Object o) {
                    invokeDefaultSuccess(o, callback);
                }

                @Override
                public void onFailed(int i, String s) {
                    invokeDefaultFailed(i, s, callback);
                }
            });
        }

    }


    /**
     * 删除场景绑定设备
     *
     * @param params
     * @param callback
     */
    public void deleteSceneBind(ReadableMap params, final Callback callback) {
        if (params.hasKey("sceneNo")) {
            String sceneNo = params.getString("sceneNo");
            List<SceneBind> sceneBinds = new ArrayList<>();
            if (params.hasKey("sceneBinds")) {
                ReadableArray sceneBinds1 = params.getArray("sceneBinds");
                for (int i = 0; i < sceneBinds1.size(); i++) {
                    if (sceneBinds1.getType(i) == ReadableType.Map) {
                        Map data = new HashMap();
                        ReadableMap readableMap = sceneBinds1.getMap(i);
                        ReadableMapKeySetIterator iterator = readableMap.keySetIterator();
                        while (iterator.hasNextKey()) {
                            String key = iterator.nextKey();
                            if (readableMap.getType(key) == ReadableType.String) {
                                data.put(key, readableMap.getString(key));
                            } else if (readableMap.getType(key) == ReadableType.Number) {
                                try {
                                    data.put(key, readableMap.getInt(key));
                                } catch (Exception e) {
                                    data.put(key, readableMap.getDouble(key));
                                }
                            } else if (readableMap.getType(key) == ReadableType.Boolean) {
                                data.put(key, readableMap.getBoolean(key));
                            }
                        }
                        SceneBind sceneBind = new SceneBind();
                        sceneBind.setSceneBindId(data.get("sceneBindId") + "");
                        sceneBind.setCommand(data.get("order")+"");
                        sceneBind.setName(data.get("name")+"");
                        if(data.containsKey("itemId")){
                            sceneBind.setItemId(Integer.parseInt(data.get("itemId")+""));
                        }
                        sceneBind.setSceneNo(sceneNo);
                        sceneBind.setDeviceId(data.get("deviceId")+"");
                        sceneBind.setUid(data.get("uid")+"");
                        if (data.containsKey("createTime")) {
                            sceneBind.setCreateTime(Long.parseLong(data.get("createTime") + ""));
                        }
                        if (data.containsKey("updateTime")) {
                            sceneBind.setUpdateTime(data.get("updateTime")+"");
                        }
                        sceneBinds.add(sceneBind);
                    }

                }
            }
            getDeviceSupport().getHomeApi().deleteSceneBind(sceneNo, sceneBinds, new ResultCallback() {
                @Override
                public void onSuccess(Object o) {
                    invokeDefaultSuccess(o, callback);
                }

                @Override
                public void onFailed(int i, String s) {
                    invokeDefaultFailed(i, s, callback);
                }
            });
        }
    }

    /**
     * Deletes sceneNo from the current family using the scene's cached updateTime, cast to int, or
     * 0 if the scene is not cached. Success also shows a toast.
     */
    public void deleteScene(ReadableMap params, final Callback callback ) {
        if (params.hasKey("sceneNo") && params.hasKey("houseId")) {
            String sceneNo = params.getString("sceneNo");
            String houseId = params.getString("houseId");
            String currentFamilyId = FamilyManager.getCurrentFamilyId();
            int updateTime = 0;
            List<Scene> localScenes = LocalDataApi.getAllScenes(currentFamilyId);
            for (int i = 0; i < localScenes.size(); i++) {
                if (sceneNo.equals(localScenes.get(i).getSceneNo())) {
                    updateTime = (int) localScenes.get(i).getUpdateTime();
                    break;
                }

            }
            getDeviceSupport().getHomeApi().deleteScene(currentFamilyId, sceneNo, updateTime, new ResultCallback() {
                @Override
                public void onSuccess(Object o) {
                    Toast.makeText(getReactApplicationContext(), "场景删除成功" ,Toast.LENGTH_SHORT).show();
                    invokeDefaultSuccess(o, callback);
                }

                @Override
                public void onFailed(int i, String s) {
                    invokeDefaultFailed(i, s, callback);
                }
            });
        }
    }

    /**
     * 移除设备
     * @param params
     * @param callback
     */
    public void deleteDevice(ReadableMap params, final Callback callback) {
        if (params.hasKey("uid")) {
            String uid = params.getString("uid");
            String deviceId = null;
            if (params.hasKey("deviceId")) {
                deviceId = params.getString("deviceId");
            }
            String mac = null;
            if (params.hasKey("extAddr")) {
                mac = params.getString("extAddr");
            }
            int deviceType = -1;
            if (params.hasKey("deviceType")) {
                deviceType = params.getInt("deviceType");
            }
            int function = 0;
            if (params.hasKey("deleteType")) {
                function = params.getInt("deleteType");
            }
            getDeviceSupport().getHomeApi().deleteDevice(function, uid, deviceId, mac, deviceType, new ResultCallback() {
                @Override
                public void onSuccess(Object o) {
                    invokeDefaultSuccess(o, callback);

                }

                @Override
                public void onFailed(int i, String s) {
                    invokeDefaultFailed(i, s, callback);
                }
            });

        }

    }

    /**
     * 修改设备的名字、类型、房间等信息
     */
    public void modifyDeviceInfo(ReadableMap params, final Callback callback){


        // Handles requests 202, 204 and 205. uid and deviceId are both required, or nothing is
        // sent or answered; name, type, room and IR device id are optional and reach the library
        // as null or -1 when absent.
        if (params.hasKey("uid")) {
           final  String uid = params.getString("uid");
            if (params.hasKey("deviceId")) {
               final String deviceId = params.getString("deviceId");
                String deviceName = null;
                if (params.hasKey("deviceName")) {
                    deviceName = params.getString("deviceName");
                }
                int deviceType = -1;
                if (params.hasKey("deviceType")) {
                    deviceType = params.getInt("deviceType");
                }
                String roomId = null;
                if (params.hasKey("roomId")) {
                    roomId = params.getString("roomId");
                }

                String irDeviceId = null;
                if (params.hasKey("irDeviceId")) {
                    irDeviceId = params.getString("irDeviceId");
                }
                //设备类型为22或23时传入mac
                String mac=null;
                if(deviceType ==23||deviceType==22){
                    if(params.hasKey("extAddr"))
                        mac = params.getString("extAddr");
                }

                getDeviceSupport().getHomeApi().modifyDevice(uid, deviceId, deviceName,deviceType,roomId,irDeviceId,mac,new ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        invokeDefaultSuccess(o, callback);
                    }
                    @Override
                    public void onFailed(int i, String s) {
                        invokeDefaultFailed(i, s, callback);

                    }
                });


                }

        }
    }

    /**
     * Returns one map per gateway of the current family, each with count set to the number of the
     * family's devices whose uid equals the gateway uid. With hub uids A and B and devices on A, A
     * and B, the counts are 2 and 1. Hub uids with no cached gateway are skipped, and an empty
     * result fails with code 1.
     */
    public void getGatewayData(ReadableMap params, Callback callback ) {

        if (params.hasKey("houseId")) {
            String houseId = params.getString("houseId");
            String currentFamilyId = FamilyManager.getCurrentFamilyId();
            List<String> familyHubUids  = FamilyManager.getFamilyHubUids(currentFamilyId);//获取所有的网关uid
            List<Map> dataList = new ArrayList<>();
            List<Device> deviceList = LocalDataApi.getDevicesByFamily(currentFamilyId);
            for (int i = 0; i < familyHubUids.size(); i++) {
                Gateway gateway = LocalDataApi.getGatewayByUid(familyHubUids.get(i));
                if (gateway != null) {
                    Map data = ScreenUtils.toMap(gateway);
                    int count = 0;
                    for (int j = 0; j < deviceList.size(); j++) {
                        if (deviceList.get(j).getUid().equals(familyHubUids.get(i))) {
                            count++;
                        }
                    }
                    data.put("count", count);
                    dataList.add(data);
                }

            }
            if (dataList.size() < 1) {
                invokeDefaultFailed(1, "数据获取失败", callback);
            } else {
                invokeDefaultSuccess(dataList, callback);
            }
        }

    }



    /**
     * Deletes the library's current family. houseId must be present but does not pick the family,
     * and with no current family the request goes unanswered.
     */
    public void deleteFamily(ReadableMap params, final Callback callback ) {
        if (params.hasKey("houseId")) {
            String houseId = params.getString("houseId");
            String currentFamilyId = FamilyManager.getCurrentFamilyId();
            if (currentFamilyId != null) {
                getDeviceSupport().getConfigApi().deleteFamily(currentFamilyId, new ResultCallback<Object>() {

                    @Override
                    public void onSuccess(Object o) {
                        Log.i("Rowan", "家庭删除成功");
                        invokeDefaultSuccess(o, callback);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        invokeDefaultFailed(code, msg, callback);
                    }

                });
            }
        }

    }
    /**
     * Only roomId is needed; the room is deleted through the library, and the result is returned
     * as is.
     */
    public void deleteRoom(ReadableMap params, final Callback callback  ) {
        if (params.hasKey("roomId")) {
            String roomId = params.getString("roomId");
            getDeviceSupport().getHomeApi().deleteRoom(roomId, new ResultCallback() {
                @Override
                public void onSuccess(Object o) {
                    Log.i("Rowan", "房间删除成功");
                    invokeDefaultSuccess(o, callback);
                }

                @Override
                public void onFailed(int i, String s) {
                    invokeDefaultFailed(i, s, callback);
                }
            });
        }


    }

    /**
     * 获取安防设备
     */
    private void getAllSecurityDeivce(ReadableMap params, final Callback callback  ) {
        List<LinkageCondition> linkageConditions = getLinkageConditionsBySecurityId(params, callback);
        List<Device> allDevice = new ArrayList<>();
        if (linkageConditions == null || linkageConditions.size() == 0) {
            invokeDefaultFailed(1, "无安防设备", callback);
        } else{
            for (LinkageCondition linkageCondition : linkageConditions) {
                Device device = LocalDataApi.getDeviceById(linkageCondition.getDeviceId());
                if (device != null&&device!=null) {
                    allDevice.add(device);
                }
            }
            List<Map> dataList = new ArrayList<>();
            for (Device device : allDevice) {
                Map data = ScreenUtils.toMap(device);
                DeviceStatus deviceStatus = LocalDataApi.getDeviceStatus(device.getUid(), device.getDeviceId());
                if(deviceStatus!=null){
                    data.put("online",deviceStatus.isOnline());
                }
                if (params.hasKey("houseId")) {
                    String currentFamilyId = FamilyManager.getCurrentFamilyId();
                    List<Room> allRooms = LocalDataApi.getAllRooms(currentFamilyId);//所有房间
                    for (Room room : allRooms) {
                        if (device.getRoomId().equals(room.getRoomId())) {
                            data.put("roomName",room.getRoomName());
                            break;
                        }
                    }
                    dataList.add(data);
                } else {
                    return;
                }
            }
            if(dataList.size()>0){
                invokeDefaultSuccess(dataList, callback);
            }else{
                invokeDefaultFailed(1, "无安防设备", callback);
            }

        }
    }
    /**
     * Returns null when houseId is absent or the current family has no Security of the given type,
     * which defaults to 1. Otherwise it returns the conditions stored under the security id, used
     * here as a linkage id.
     */
    private List<LinkageCondition> getLinkageConditionsBySecurityId(ReadableMap params, final Callback callback   ) {
        if (!params.hasKey("houseId")) {
            return null;
        }
        int type = 1;
        if (params.hasKey("type")) {
            type = params.getInt("type");
        }
        String houseId = params.getString("houseId");
        String currentFamilyId = FamilyManager.getCurrentFamilyId();
        Security security = LocalDataApi.getSecurity(currentFamilyId, type);

        if (security == null) {
            return null;
        }
        List<LinkageCondition> linkageConditions = LocalDataApi.getLinkageConditionsByLinkageId(security.getSecurityId());
        return linkageConditions;
    }

    /**
     * 把设备的联动条件和输出加入安防
     */
    private void addDeviceToSecurity(ReadableMap params, final Callback callback) {
        if (params.hasKey("deviceId") && params.hasKey("houseId")) {
            String linkName = "";
            if (params.hasKey("linkName")) {
                linkName = params.getString("linkName");
            }
            String houseId = params.getString("houseId");
            String currentFamilyId = FamilyManager.getCurrentFamilyId();
            String deviceId = params.getString("deviceId");
            List<LinkageCondition> linkageConditions = LocalDataApi.getLinkageConditionsByDeviceId(deviceId);
            List<LinkageOutput> linkageOutputs = LocalDataApi.getLinkageOutputsByDeviceId(deviceId);
            getDeviceSupport().getHomeApi().addLinkageTask(currentFamilyId, linkName, linkageConditions, linkageOutputs, new ResultCallback() {
                @Override
                public void onSuccess(Object o) {
                    invokeDefaultSuccess(o, callback);
                }

                @Override
                public void onFailed(int i, String s) {
                    invokeDefaultFailed(i, "", callback);
                }
            });
        }
    }

    /**
     * 把设备从安防中移除
     */
    private void deleteDeviceSecurity(ReadableMap params, final Callback callback) {
        if (params.hasKey("deviceId")) {
            String deviceId = params.getString("deviceId");
            String linkageId = "";
            Iterator<LinkageCondition> iterator = getLinkageConditionsBySecurityId(params, callback).iterator();
            while (iterator.hasNext()) {
                LinkageCondition condition = iterator.next();
                if (condition.getDeviceId().equals(deviceId)) {
                    linkageId = condition.getLinkageId();
                    break;
                }
            }
            getDeviceSupport().getHomeApi().deleteLinkageTask(linkageId, new ResultCallback() {
                @Override
                public void onSuccess(Object o) {
                    invokeDefaultSuccess(o, callback);
                }

                @Override
                public void onFailed(int i, String s) {
                    invokeDefaultFailed(i, "", callback);
                }
            });
        }
    }
    /**
     * 查询布防设置开关
     */
    private void getSecurityState(ReadableMap params, final Callback callback  ) {
        if (params.hasKey("secType") && params.hasKey("houseId")) {
            String houseId = params.getString("houseId");
            String currentFamilyId = FamilyManager.getCurrentFamilyId();
            int secType = params.getInt("secType");
            Security security = LocalDataApi.getSecurity(currentFamilyId, secType);
            if (security == null) {
                invokeDefaultFailed(1, "", callback);
            } else {
                invokeDefaultSuccess(security, callback);
            }

        }

    }

    /**
     * 布防撤防
     */
    private void setSecuritySwitch(ReadableMap params, final Callback callback) {
        if (!params.hasKey("securityId") || !params.hasKey("isArm") || !params.hasKey("houseId")) {
            return;
        }

        String houseId = params.getString("houseId");
        String currentFamilyId = FamilyManager.getCurrentFamilyId();
        String securityId = params.getString("securityId");
        int isArm = params.getInt("isArm");
        int delay = 0;
        if (params.hasKey("delay")) {
            delay = params.getInt("delay");
        }
        getDeviceSupport().getHomeApi().securityRequest(currentFamilyId, securityId, isArm, delay, new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                invokeDefaultSuccess(0, callback);
            }
            @Override
            public void onFailed(int i, String s) {
                invokeDefaultFailed(i, s, callback);
            }
        });
    }

    /**
     * 修改安防的设备列表：addList 中的设备加入，delList 中的设备移除
     *
     * @param params
     * @param callback
     */
    private void setSecurityDeviceState(ReadableMap params, final Callback callback  ) {
        if (params.hasKey("houseId")) {
            final ReadableArray addList = params.getArray("addList");
            final ReadableArray delList = params.getArray("delList");
            List<LinkageCondition> conditionsAdd = new ArrayList<>();
            List<LinkageCondition> conditionsDel = new ArrayList<>();

            //获取当前的Condition 列表
            String houseId = params.getString("houseId");
            String currentFamilyId = FamilyManager.getCurrentFamilyId();
            Security security = LocalDataApi.getSecurity(currentFamilyId, 1);
            List<LinkageCondition> allConditions = LocalDataApi.getLinkageConditionsByLinkageId(security.getSecurityId());

            //将新加的设备添加到addList
            for (int j = 0; j < addList.size(); j++) {
                ReadableMap readableMap = addList.getMap(j);
                String deviceId = readableMap.getString("deviceId");
                Device device = LocalDataApi.getDeviceById(deviceId);
                // Each new condition uses linkage type 0, condition 0 and status type 1; its value
                // is 0 for device type 21 and 1 for every other type.
                LinkageCondition linkageCondition = new LinkageCondition();
                linkageCondition.setLinkageType(0);
                linkageCondition.setCondition(0);
                linkageCondition.setDeviceId(device.getDeviceId());
                linkageCondition.setStatusType(1);
                conditionsAdd.add(linkageCondition);
                // The value set here lands on the object already in conditionsAdd, because the
                // list holds a reference to it.
                switch (device.getDeviceType()) {
                    case 21:
                        linkageCondition.setValue(0);
                        break;
                    default:
                        linkageCondition.setValue(1);
                        break;

                }
            }

            //将要删除的设备添加到delList
            for (int m = 0; m < delList.size(); m++) {
                LinkageCondition linkageCondition2 = new LinkageCondition();
                // The loop has no break, so when several conditions name the same device, the last
                // one's linkage id is used.
                for (LinkageCondition condition : allConditions) {
                    if (condition.getDeviceId().equals(delList.getString(m))) {
                        linkageCondition2.setLinkageId(condition.getLinkageId());
                    }
                }
                conditionsDel.add(linkageCondition2);
            }
            getDeviceSupport().getHomeApi().setLinkageTask(null, security, conditionsAdd, new ArrayList(), new ArrayList(), new ArrayList(), conditionsDel, new ArrayList(), new ResultCallback() {
                @Override
                public void onSuccess(Object o) {
                 invokeDefaultSuccess(o,callback);
                }

                @Override
                public void onFailed(int code, String msg) {
                    invokeDefaultFailed(code,msg,callback);
                }
            });
        }


    }

    //----------------------------------------分享家庭设备部分


    private void inviteFamilyMember(ReadableMap params, final Callback callback ) {
        if (params.hasKey("houseId") && params.hasKey("userName")) {
            String strUserName = params.getString("userName");
            String email = formatAccount(strUserName);
            if (!TextUtils.isEmpty(email)) {
                String houseId = params.getString("houseId");
                if(params.hasKey("userId"))
                    invitemember(params.getString("userId"));
                String currentFamilyId = FamilyManager.getCurrentFamilyId(); //得到当前的家庭
                getDeviceSupport().getConfigApi().inviteFamilyUser(email, currentFamilyId, new ResultCallback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        invokeDefaultSuccess(o, callback);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        invokeDefaultFailed(code, msg, callback);
                    }
                });
            }
        }
    }

    /**
     * 邀请当前用户已经认证的用户
     * @param invtiUserId
     */
    public  void invitemember(String invtiUserId) {
        InviteMemberRequest request = new InviteMemberRequest();
        request.setUnitId(mDataManager.getUnitId());
        request.setRoomCode(mDataManager.getUnitUserSetting());
        request.setUserId(invtiUserId);
        request.setXid(mDataManager.getXid());
        request.setType(2);

        cleverService.inviteMember(request).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResponseSubscriber(mReactContext) {

            @Override
            public void onFailedCall(Object obj) {
                super.onFailedCall(obj);
                Log.d("invitemember", "invitemember  onFailedCall: ");
            }

            @Override
            public void onSuccessedCall(Object obj) {
                Log.d("invitemember", "invitemember  onSuccessedCall: ");
            }
        }, new ThrowableAction(mReactContext) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.d("invitemember", "invitemember  onError: ");
            }
        });
    }



    /**
     * 移除家庭成员
     *
     * @param params
     * @param callback
     */
    public void deleteFamilyUser(ReadableMap params, final Callback callback ) {
        if (params.hasKey("familyUserId")) {
            String familyUserId = params.getString("familyUserId");
            if(params.hasKey("userId"))
               deleteApplyUser(params.getString("userId"));
            getDeviceSupport().getConfigApi().deleteFamilyUser(familyUserId, new ResultCallback<Object>() {
                @Override
                public void onSuccess(Object o) {
                    Log.i("Rowan", "家庭成员删除成功");
                    invokeDefaultSuccess(o, callback);
                }

                @Override
                public void onFailed(int code, String msg) {
                    invokeDefaultFailed(code, msg, callback);
                }
            });
        }


    }

    /**
     * 删除当前用户已经认证的用户
     *
     * @param deleteUserId
     */

    public  void deleteApplyUser(String deleteUserId) {

        cleverService.deleteApplyUser(deleteUserId,mDataManager.getUnitId(), mDataManager.getUnitUserSetting(), 2).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResponseSubscriber(mReactContext) {

            @Override
            public void onFailedCall(Object obj) {
                super.onFailedCall(obj);
                Log.d("deleteApplyUser", "deleteApplyUser  onFailedCall: ");
            }

            @Override
            public void onSuccessedCall(Object obj) {
                Log.d("deleteApplyUser", "deleteApplyUser  onSuccessedCall: ");
            }
        }, new ThrowableAction(mReactContext) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.d("deleteApplyUser", "deleteApplyUser  onError: ");
            }
        });

    }



    /**
     * 搜索设备
     * @param params
     * @param callback
     */
    private void scanDevice(ReadableMap params, final Callback callback ) {
        if (params.hasKey("type") && params.hasKey("houseId")) {
            String houseId = params.getString("houseId");
            String currentFamilyId = FamilyManager.getCurrentFamilyId();
            final boolean isScan = params.getBoolean("type");
            getDeviceSupport().getHomeApi().searchDevice(currentFamilyId, isScan, new ResultCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            if (isScan) {
                                Toast.makeText(getReactApplicationContext(), "开启设备搜索", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getReactApplicationContext(), "已停止搜索设备", Toast.LENGTH_SHORT).show();

                            }
                        }

                        @Override
                        public void onFailed(int i, String s) {
                            // When starting, the search call below answers the callback.
                            if (!isScan) {
                                invokeDefaultFailed(i, s, callback);
                            }
                        }
                    });
            if (isScan) {
                    getDeviceSupport().getHomeApi().newDeviceReport(true, currentFamilyId, new ResultCallback() {  //搜索设备
                        @Override
                        public void onSuccess(Object o) {
                            List<Device> deviceList = (List<Device>)o;
                            invokeDefaultSuccess(deviceList, callback);
                        }

                        @Override
                        public void onFailed(int i, String s) {
                            Toast.makeText(getReactApplicationContext(),s,Toast.LENGTH_SHORT).show();
                             invokeDefaultFailed(i, s, callback);
                        }
                    });

                 }
        }
    }

    /**
     * 二维码扫描时获取设备类型
     * @param params
     * @param callback
     */
    private void getDeviceTypeByQrCode(ReadableMap params, final Callback callback) {
        if (params.hasKey("code")) {
            String code = params.getString("code");
            getDeviceSupport().getHomeApi().getTypeByQrcode(code, new ResultCallback() {
                @Override
                public void onSuccess(Object o) {
                    Map map = new HashMap();
                    map.put("deviceCategory",o);
                    invokeDefaultSuccess(map, callback);
                }

                @Override
                public void onFailed(int code, String msg) {
                    invokeDefaultFailed(code, msg, callback);
                }
            });
        }
    }

    /**
     *判断用户是否已经绑定了网关  返回true false
     *
     */
    private void  checkHasBindGateway(ReadableMap params ,final Callback callback){
        if (params.hasKey("houseId")) {
            String houseId = params.getString("houseId");
            String currentFamilyId = FamilyManager.getCurrentFamilyId();
            List<String> familyHubUids = FamilyManager.getFamilyHubUids(currentFamilyId);//获取所有的网关uid
            boolean hasBind =false;
            if(familyHubUids!=null&&familyHubUids.size()>0)
                hasBind = true;
            invokeDefaultSuccess(hasBind,callback);
        }
    }

    /**
     * 获取设备相同mac列表
     * @param options
     * @param callback
     */
    private void getSameMacDeviceList(ReadableMap options, final Callback callback) {
        if (options.hasKey("uid") && options.hasKey("deviceId")) {
            Device device = LocalDataApi.getDeviceById(options.getString("deviceId"));
            List<Device> deviceList = LocalDataApi.getDeviceByExtAddr(options.getString("uid"), device.getExtAddr());
            if (deviceList != null && deviceList.size() > 0) {
                invokeDefaultSuccess(deviceList, callback);
            } else {
                invokeDefaultFailed(1, "", callback);
            }
        }
    }

    /**
     * 获取相同设备类型列表
     * @param params
     * @param callback
     */
    private void getDevicesByType(ReadableMap params, final Callback callback) {
        if (params.hasKey("houseId") && params.hasKey("deviceType")) {
            String deviceType = params.getString("deviceType");
            String houseId = params.getString("houseId");
            String currentFamilyId = FamilyManager.getCurrentFamilyId();
            List<Device> devices = LocalDataApi.getDevicesByRoom(currentFamilyId,"");
            List<Device> deviceList = new ArrayList<>();
            for (Device device : devices) {
                if (String.valueOf(device.getDeviceType()).equals(deviceType)) {
                    deviceList.add(device);
                }
            }
            if(deviceList.size()>0){
                invokeDefaultSuccess(deviceList,callback);
            }else{
                invokeDefaultFailed(1,"",callback);
            }
        }
    }


    /**
     * 获取所有定时任务
     * @param params
     * @param callback
     */
    private void getAllTiming(ReadableMap params, final Callback callback) {
        if (params.hasKey("houseId")) {
            String houseId = params.getString("houseId");
            String currentFamilyId = FamilyManager.getCurrentFamilyId();
            List<Device> allDevices = LocalDataApi.getDevicesByRoom(currentFamilyId, null);
            List<Room> allRooms = LocalDataApi.getAllRooms(currentFamilyId);
            List<Map> dataList = new ArrayList<>();
            for (Device device : allDevices) {
                Map data = ScreenUtils.toMap(device);
                DeviceStatus deviceStatus = LocalDataApi.getDeviceStatus(device.getUid(), device.getDeviceId());
                for (Room room : allRooms) {  //添加当前的roomName
                    if (device.getRoomId().equals(room.getRoomId())) {
                        data.put("roomName", room.getRoomName());
                        break;
                    }
                }
                if (deviceStatus != null) {
                    data.put("deviceStatus", deviceStatus.getValue1());
                }
                List<Timing> timings = LocalDataApi.getTimingsByDevice(device.getUid(),device.getDeviceId());
                if(timings!=null&&timings.size()>0){
                    data.put("isSetTiming",true);
                }else{
                    data.put("isSetTiming",false);
                }
                dataList.add(data);
            }
            invokeDefaultSuccess(dataList, callback);
        }
    }

    /**
     * 获取指定设备定时任务
     */
    private void getDeviceTiming(ReadableMap params, final Callback callback) {
        if (params.hasKey("deviceId")) {
            String deviceId = params.getString("deviceId");
            if (params.hasKey("uid")) {
                String uid = params.getString("uid");
                if (params.hasKey("timingType")) {
                    int timingType = params.getInt("timingType");
                    List<Timing> timings = new ArrayList<>();
                    if (timingType == 0) {
                        timings = LocalDataApi.getTimingsByDevice(uid, deviceId);
                        List<DeviceIr> deviceIrs = LocalDataApi.getDeviceIrs(uid, deviceId);
                        if(deviceIrs!=null&&deviceIrs.size()>0){
                            for(Timing timing:timings){
                                for(DeviceIr irs:deviceIrs){
                                    // When several IR keys share a command, the last one in the
                                    // list gives the name.
                                    if(timing.getCommand().equals(irs.getCommand())){
                                        timing.setName(irs.getKeyName());
                                    }
                                }
                            }
                        }
                    } else if (timingType == 4) { // 安防定时任务
                        timings = LocalDataApi.getSecuriytTimings(uid);
                    }
                    invokeDefaultSuccess(timings, callback);
                }
            }
        }
    }

    /**
     * 设置新的定时任务
     */
    private void addDeviceTiming(ReadableMap params, final Callback callback) {
        if (params.hasKey("deviceId")) {
            String deviceId = params.getString("deviceId");
            if (params.hasKey("uid")) {
                String uid = params.getString("uid");
                if (params.hasKey("order")) {
                    String order = params.getString("order");
                    int hour = params.getInt("hour");
                    int minute = params.getInt("minute");
                    int week = params.getInt("week");
                    String name = params.getString("name");
                    int timingType = params.getInt("timingType");
                    Timing timing = new Timing();
                    timing.setDeviceId(deviceId);
                    timing.setUid(uid);
                    timing.setCommand(order);
                    timing.setTimingType(timingType);
                    timing.setHour(hour);
                    timing.setMinute(minute);
                    timing.setSecond(0);
                    timing.setWeek(week);
                    timing.setName(name);
                    if(params.hasKey("value1")){
                        int value1 = params.getInt("value1");
                        timing.setValue1(value1);
                    }
                    getDeviceSupport().getHomeApi().createTimingTask(uid, timing, new ResultCallback() {
                        @Override
                        public void onSuccess(Object o) {
                              invokeDefaultSuccess(o, callback);
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            invokeDefaultFailed(code, msg, callback);
                        }
                    });
                }
            }
        }
    }

    /**
     * 定时任务控制
     */
    private void controlTiming(ReadableMap params, final Callback callback) {
        if (params.hasKey("uid")) {
            String uid = params.getString("uid");
            if (params.hasKey("timingId")) {
                String timingId = params.getString("timingId");
                if (params.hasKey("isPause")) {
                    int isPause = params.getInt("isPause");
                    int timingType = 0;
                    if (params.hasKey("timingType"))
                        timingType = params.getInt("timingType");
                    getDeviceSupport().getHomeApi().activateTimingTask(uid, timingId, timingType, isPause, new ResultCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            invokeDefaultSuccess(o, callback);
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            invokeDefaultFailed(code, msg, callback);
                        }
                    });
                }
            }
        }
    }

    /**
     * 删除定时任务
     */
    private void deleteTiming(ReadableMap params, final Callback callback ) {
        if (params.hasKey("uid")) {
            String uid = params.getString("uid");
            if (params.hasKey("timingId")) {
                String timingId = params.getString("timingId");
                Timing timing = new Timing();
                if (params.hasKey("timing")) {
                    ReadableMap readableMap = params.getMap("timing");
                    Map data = new HashMap();
                    ReadableMapKeySetIterator iterator = readableMap.keySetIterator();
                    while (iterator.hasNextKey()) {
                        String key = iterator.nextKey();
                        if (readableMap.getType(key) == ReadableType.String) {
                            data.put(key, readableMap.getString(key));
                        } else if (readableMap.getType(key) == ReadableType.Number) {
                            data.put(key, readableMap.getInt(key));
                        } else if (readableMap.getType(key) == ReadableType.Boolean) {
                            data.put(key, readableMap.getBoolean(key));
                        }
                    }
                    //组装定时任务
                    timing.setTimingId(timingId);
                    timing.setDeviceId(data.get("deviceId").toString());
                    timing.setUid(data.get("uid").toString());
                    timing.setCommand(data.get("order").toString());
                    timing.setTimingType(Integer.parseInt(data.get("timingType").toString()));
                    timing.setHour(Integer.parseInt(data.get("hour").toString()));
                    timing.setMinute(Integer.parseInt(data.get("minute").toString()));
                    timing.setSecond(0);
                    timing.setWeek(Integer.parseInt(data.get("week").toString()));
                    timing.setName(data.get("name").toString());
                    if (timing != null) {
                        getDeviceSupport().getHomeApi().deleteTimingTask(uid, timing, new ResultCallback() {
                            @Override
                            public void onSuccess(Object o) {
                                invokeDefaultSuccess(o, callback);
                            }

                            @Override
                            public void onFailed(int code, String msg) {
                                invokeDefaultFailed(code, msg, callback);
                            }
                        });

                    }
                }
            }
        }
    }


    /**
     * 编辑定时任务
     */
    private void editTiming(ReadableMap params, final Callback callback) {
        if (params.hasKey("uid")) {
            String uid = params.getString("uid");
            Timing timing = new Timing();
            if (params.hasKey("timing")) {
                ReadableMap readableMap = params.getMap("timing");
                Map data = new HashMap();
                ReadableMapKeySetIterator iterator = readableMap.keySetIterator();
                while (iterator.hasNextKey()) {
                    String key = iterator.nextKey();
                    if (readableMap.getType(key) == ReadableType.String) {
                        data.put(key, readableMap.getString(key));
                    } else if (readableMap.getType(key) == ReadableType.Number) {
                        data.put(key, readableMap.getInt(key));
                    } else if (readableMap.getType(key) == ReadableType.Boolean) {
                        data.put(key, readableMap.getBoolean(key));
                    }
                }
                //组装定时任务 timingId
                timing.setTimingId(data.get("timingId").toString());
                timing.setDeviceId(data.get("deviceId").toString());
                timing.setUid(data.get("uid").toString());
                timing.setCommand(data.get("order").toString());
                timing.setTimingType(Integer.parseInt(data.get("timingType").toString()));
                timing.setHour(Integer.parseInt(data.get("hour").toString()));
                timing.setMinute(Integer.parseInt(data.get("minute").toString()));
                timing.setSecond(0);
                timing.setWeek(Integer.parseInt(data.get("week").toString()));
                timing.setName(data.get("name").toString());
                if(data.containsKey("value1")){
                    timing.setValue1(Integer.parseInt(data.get("value1").toString()));
                }
                if (timing != null) {
                    getDeviceSupport().getHomeApi().modifyTimingTask(uid, timing, new ResultCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            invokeDefaultSuccess(o, callback);
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            invokeDefaultFailed(code, msg, callback);
                        }
                    });
                }
            }


        }
    }






    //------------------------------------------------公共方法-----------------------------------------


    /**
     * 设置默认的返回结果
     *
     * @param response
     * @param callback
     */
    private void invokeDefaultSuccess(Object response, Callback callback) {
        BaseResponse baseResponse = new BaseResponse();
        baseResponse.setCode("200");
        baseResponse.setData(response);
        String params = "";
        String extras = "";
        try {
            params = mGson.toJson(baseResponse);
        } catch (Exception e) {
            BaseResponse defaultResponse = new BaseResponse();
            defaultResponse.setCode(baseResponse.getCode());
            params = mGson.toJson(defaultResponse);
        }
        callback.invoke(extras, params);
    }

    /**
     * Failure with the fixed code "201" and the given description, with the JSON in the first
     * argument.
     */
    public void invokeDefaultFailed(String desc, Callback callback) {
        BaseResponse defaultResponse = new BaseResponse();
        defaultResponse.setCode("201");
        defaultResponse.setDesc(desc);
        String params = mGson.toJson(defaultResponse);
        String extras = "";
        callback.invoke(params, extras);

    }

    /**
     * The code is turned into text, so 20001 becomes "20001". Callers pass account statuses,
     * library codes or -1 here, sometimes with a null description.
     */
    public void invokeDefaultFailed(int code, String desc, Callback callback) {
        BaseResponse defaultResponse = new BaseResponse();
        defaultResponse.setCode(code + "");
        defaultResponse.setDesc(desc);
        String params = mGson.toJson(defaultResponse);
        String extras = "";
        callback.invoke(params, extras);

    }

    /**
     * Builds the account-service client once and then reuses it. The base URL is the configured
     * host and module path joined by slashes, replies go through CustomConverterFactory, and calls
     * return RxJava observables.
     */
    public AccountApi getZenlavexService() {

        if (mZenlavexService == null) {
            String host = ServiceHosts.getOrvibroHost() + "/" + ServiceHosts.getOrvibroModulePath() + "/";
            mZenlavexService = new Retrofit.Builder()
                    .baseUrl(host)
                    .addConverterFactory(new CustomConverterFactory(new Gson()))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(createOkHttpClient())
                    .build().create(AccountApi.class);
        }
        return mZenlavexService;
    }



    /**
     * Reads and writes time out after 5 seconds and connecting after 10, and every request passes
     * through SignatureInterceptor before it is sent.
     */
    private OkHttpClient createOkHttpClient() {
        OkHttpClient httpclient = new OkHttpClient();

        // A pool with no idle connections (1 ms keep-alive: OkHttp 2.7 rejects 0) makes every request open a new
        // connection.
        httpclient.setConnectionPool(new ConnectionPool(0, 1));
        httpclient.setReadTimeout(5, TimeUnit.SECONDS);
        httpclient.setWriteTimeout(5, TimeUnit.SECONDS);
        httpclient.setConnectTimeout(10, TimeUnit.SECONDS);
        httpclient.interceptors().add(new SignatureInterceptor());
        return httpclient;
    }

    /**
     * Fetches provider 1 from the SmartHomeProxy singleton on every call; all getHomeApi and
     * getConfigApi calls go through it.
     */
    private ApiProvider getDeviceSupport() {
        return SmartHomeProxy.getInstance(App.getContext()).getApiProvider(1);
    }

    /**
     * Prepends a fixed prefix to the password.
     */
    private String formatPwd(String pwd) {
        return "Acme" + pwd;
    }

    /**
     * Builds the invite address from the first character of the cached account, an underscore,
     * userName and a fixed mail domain, so account "abc" and user "lee" give an address starting
     * "a_lee@". Returns null when no account is cached.
     */
    private String formatAccount(String userName) {
        String email = null;
        if (!TextUtils.isEmpty(zenlavexAccount)) {
            String sub = zenlavexAccount.substring(0, 1);
             email =new StringBuffer(sub).append("_").append(userName).append("@acme.example").toString();

        }
        return email;
    }





    /**
     * React methods run off the UI thread, so the tab change is posted with runOnUiThread; nothing
     * happens unless the current activity is MainActivity.
     */
    @ReactMethod
    public void hideTabbar() {
        final Activity mActivity = getCurrentActivity();
        if (mActivity instanceof MainActivity) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((MainActivity)mActivity).hideTabs();
                }
            });

        }
    }

    /**
     * Mirrors hideTabbar but shows the tabs again.
     */
    @ReactMethod
    public void showTabbar() {

        final Activity mActivity = getCurrentActivity();
        if (mActivity instanceof MainActivity) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((MainActivity)mActivity).showTabs();
                }
            });

        }
    }

    //学习红外设备的时候发送的学习指令(进入学习状态)
    private void irDeviceToLearn(ReadableMap params, final Callback callback) {
        if (params.hasKey("uid") && params.hasKey("deviceId") && params.hasKey("order")) {
            String uid = params.getString("uid");
            String deviceId = params.getString("deviceId");
            String order = params.getString("order");
            getDeviceSupport().getHomeApi().irDeviceToLearn(deviceId, order, uid, new ResultCallback() {
                @Override
                public void onSuccess(Object o) {
                    invokeDefaultSuccess(o, callback);
                }

                @Override
                public void onFailed(int i, String s) {
                    invokeDefaultFailed(i, "进入学习状态失败", callback);
                }
            });
        }
    }

    //获取学习到的码
    private void irLearnedResult(ReadableMap params, final Callback callback) {
        getDeviceSupport().getHomeApi().irLearnedResult(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                invokeDefaultSuccess(o, callback);
            }

            @Override
            public void onFailed(int i, String s) {
                invokeDefaultFailed(i, "学习失败", callback);
            }
        });
    }

    //退出学习状态
    private void irDeviceToOut(ReadableMap params, final Callback callback) {
        if (params.hasKey("uid") && params.hasKey("deviceId")) {
            String uid = params.getString("uid");
            String deviceId = params.getString("deviceId");
            getDeviceSupport().getHomeApi().irDeviceToOut(uid, deviceId, new ResultCallback() {
                @Override
                public void onSuccess(Object o) {
                    invokeDefaultSuccess(o, callback);
                }

                @Override
                public void onFailed(int i, String s) {
                    invokeDefaultFailed(i, "退出学习状态", callback);
                }
            });
        }


    }

    //创建红外指令按键
    private void createIrKey(ReadableMap params, final Callback callback) {
        if (params.hasKey("uid") && params.hasKey("deviceId") && params.hasKey("keyName")) {
            String uid = params.getString("uid");
            String deviceId = params.getString("deviceId");
            String keyName = params.getString("keyName");
            getDeviceSupport().getHomeApi().createIrKey(deviceId, uid, keyName, new ResultCallback() {
                @Override
                public void onSuccess(Object o) {
                    invokeDefaultSuccess(o, callback);
                }

                @Override
                public void onFailed(int i, String s) {
                    invokeDefaultFailed(i, "创建失败", callback);
                }
            });
        }
    }

    //修改红外指令按键
    private void modifyIrKey(ReadableMap params, final Callback callback) {
        if (params.hasKey("uid") && params.hasKey("deviceIrId") && params.hasKey("keyName")) {
            String uid = params.getString("uid");
            String deviceIrId = params.getString("deviceIrId");
            String keyName = params.getString("keyName");
            getDeviceSupport().getHomeApi().modifyIrKey(deviceIrId, uid, keyName, new ResultCallback() {
                @Override
                public void onSuccess(Object o) {
                    invokeDefaultSuccess(o, callback);
                }

                @Override
                public void onFailed(int i, String s) {
                    invokeDefaultFailed(i, "修改失败", callback);
                }
            });
        }
    }


    //删除红外指令按键
    private void deleteIrkey(ReadableMap params, final Callback callback) {
        if (params.hasKey("uid") && params.hasKey("deviceIrId")) {
            String uid = params.getString("uid");
            String deviceIrId = params.getString("deviceIrId");
            getDeviceSupport().getHomeApi().deleteIrKey(uid, deviceIrId, new ResultCallback() {
                @Override
                public void onSuccess(Object o) {
                    invokeDefaultSuccess(o, callback);
                }

                @Override
                public void onFailed(int i, String s) {
                    invokeDefaultFailed(i, "删除失败", callback);
                }
            });
        }

    }


    //根据设备id查询红外所有指令
    private void getAllIrkey(ReadableMap params, final Callback callback) {
        if (params.hasKey("uid") && params.hasKey("deviceId")) {
            String uid = params.getString("uid");
            String deviceId = params.getString("deviceId");
            getDeviceSupport().getHomeApi().getDeviceIrs(uid, deviceId, new ResultCallback() {
                @Override
                public void onSuccess(Object o) {
                    invokeDefaultSuccess(o, callback);
                }

                @Override
                public void onFailed(int i, String s) {
                    invokeDefaultFailed(i, "获取失败", callback);
                }
            });
        }

    }


    //跳转到授权房屋页面
    @ReactMethod
    public void jumpToAuthHouse() {
        Intent intent = new Intent();
        intent.setClass(getReactApplicationContext(), AuthHousesActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if(getCurrentActivity()!=null)
            getCurrentActivity().startActivity(intent);
    }




    /**
     * 遥控器按键绑定场景，type 0 为添加，1 为修改
     */

    private void addOrModifyRemoteBind(ReadableMap params, final Callback callback, int type) {

        if (params.hasKey("uid")) {
            String uid = params.getString("uid");
            RemoteBind remoteBind = new RemoteBind();
            remoteBind.setUid(uid);
            if (params.hasKey("deviceId")) {
                remoteBind.setDeviceId(params.getString("deviceId"));
            }
            if (params.hasKey("sceneNo")) {
                remoteBind.setBindedDeviceId(params.getString("sceneNo"));
            }
            if (params.hasKey("keyNo")) {
                remoteBind.setKeyNo(params.getInt("keyNo"));
            }
            if (params.hasKey("remoteBindId")) {
                remoteBind.setRemoteBindId(params.getString("remoteBindId"));
            }
            if (type == 1) {
                if (params.hasKey("oldRemoteBindId")) {
                    remoteBind.setRemoteBindId(params.getString("oldRemoteBindId"));
                }
            }
            remoteBind.setKeyAction(0);
            remoteBind.setDeviceType(2);
            remoteBind.setCommand("scene control");
            if (type == 0) {
                if (!ProductManage.isUmberHub(getReactApplicationContext(), uid)) {
                    List<RemoteBind> remoteBindList = new ArrayList<>();
                    remoteBindList.add(remoteBind);
                    getDeviceSupport().getHomeApi().addRemoteBind(uid, remoteBindList, (RemoteBind) null, new ResultCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            // For list-style gateways the answer waits for addRemoteBindReport, so
                            // the callback reflects the report rather than the add.
                            getDeviceSupport().getHomeApi().addRemoteBindReport(new ResultCallback(){
                                @Override
                                public void onSuccess(Object o) {
                                    invokeDefaultSuccess(o, callback);
                                }

                                @Override
                                public void onFailed(int i, String s) {
                                    invokeDefaultFailed(i, s, callback);
                                }
                            });
                        }

                        @Override
                        public void onFailed(int i, String s) {
                            invokeDefaultFailed(i, s, callback);
                        }
                    });

                } else {
                    getDeviceSupport().getHomeApi().addRemoteBind(uid, null, remoteBind, new ResultCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            invokeDefaultSuccess(o, callback);
                        }

                        @Override
                        public void onFailed(int i, String s) {
                            invokeDefaultFailed(i, s, callback);
                        }
                    });

                }


            } else {
                if (!ProductManage.isUmberHub(getReactApplicationContext(), uid)) {
                    List<RemoteBind> remoteBindList = new ArrayList<>();
                    remoteBindList.add(remoteBind);
                    // Modification answers straight from modifyRemoteBind in both branches, with
                    // no report step.
                    getDeviceSupport().getHomeApi().modifyRemoteBind(uid, remoteBindList, null, new ResultCallback() {
                        @Override
                        public void onSuccess(Object o) {

                            invokeDefaultSuccess(o, callback);
                        }

                        @Override
                        public void onFailed(int i, String s) {
                            invokeDefaultFailed(i, s, callback);
                        }
                    });
                } else {
                    getDeviceSupport().getHomeApi().modifyRemoteBind(uid, null, remoteBind, new ResultCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            invokeDefaultSuccess(o, callback);

                        }

                        @Override
                        public void onFailed(int i, String s) {
                            invokeDefaultFailed(i, s, callback);
                        }
                    });
                }


            }

        }
    }


     //删除按键绑定
    private void deleteRemoteBind(ReadableMap params, final Callback callback) {
        if (params.hasKey("uid")) {
            String uid = params.getString("uid");
            String remoteBindId = "";
            if (params.hasKey("remoteBindId")) {
                remoteBindId = params.getString("remoteBindId");
                if (!ProductManage.isUmberHub(getReactApplicationContext(), uid)) {
                    List<String> remoteBindIdList = new ArrayList<>();
                    remoteBindIdList.add(remoteBindId);
                    getDeviceSupport().getHomeApi().deleteRemoteBind(uid, remoteBindIdList, null, new ResultCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            getDeviceSupport().getHomeApi().deleteRemoteBindReport(new ResultCallback() {
                                @Override
                                public void onSuccess(Object o) {
                                    invokeDefaultSuccess(o,callback);
                                }

                                @Override
                                public void onFailed(int i, String s) {
                                    invokeDefaultFailed(i, s, callback);
                                }
                            });
                        }

                        @Override
                        public void onFailed(int i, String s) {
                            invokeDefaultFailed(i, s, callback);
                        }
                    });
                } else {
                    getDeviceSupport().getHomeApi().deleteRemoteBind(uid, null, remoteBindId, new ResultCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            getDeviceSupport().getHomeApi().deleteRemoteBindReport(new ResultCallback() {
                                @Override
                                public void onSuccess(Object o) {
                                    invokeDefaultSuccess(o, callback);
                                }

                                @Override
                                public void onFailed(int i, String s) {
                                    invokeDefaultFailed(i, s, callback);
                                }
                            });
                        }

                        @Override
                        public void onFailed(int i, String s) {
                            invokeDefaultFailed(i, s, callback);
                        }
                    });
                }


            }

        }
    }

    // 智能门锁开锁
     private void unlockDoorLock(ReadableMap params, final Callback callback) {
         if (params.hasKey("deviceId") && params.hasKey("uid") && params.hasKey("pwd")) {
             String deviceId = params.getString("deviceId");
             String uid = params.getString("uid");
             String pwd = params.getString("pwd");
             checkOpenDoorPwd(pwd, uid, deviceId, callback);

         }

     }

    /**
     * 校验开门密码，通过后开锁
     *
     * @param pwd      密码
     * @param uid      网关id
     * @param deviceId 智能门锁的设备id
     */
    private void checkOpenDoorPwd(String pwd, final String uid, final String deviceId, final Callback callback) {
        mMainService.verifyUserXidAndPassword(mDataManager.getXid(), ScreenUtils.md5(pwd)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResponseSubscriber(getReactApplicationContext()) {

            @Override
            public void onFailedCall(Object obj) {
              BaseResponse response=  (BaseResponse) obj;
                if (response.getCode().equals("436")) {
                    invokeDefaultFailed(321, "密码错误", callback);
                }else{
                    invokeDefaultFailed(response.getDesc(),callback);
                }


            }

            @Override
            public void onSuccessedCall(Object obj) {
                //开门
                getDeviceSupport().getHomeApi().unlock(uid, deviceId, new ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                          invokeDefaultSuccess(o,callback);
                    }
                    @Override
                    public void onFailed(int i, String s) {
                        invokeDefaultFailed(i,s,callback);
                    }
                });
            }

        }, new ThrowableAction(getReactApplicationContext()) {
            // A transport error is reported to the callback.
            @Override
            public void onError(Throwable e) {
                invokeDefaultFailed(e.getMessage(), callback);
            }
        });
    }


    /**
     * Renames the gateway uid to homeName and returns the library result.
     */
    private void modifyGatewayName(ReadableMap params, final Callback callback) {
        if (params.hasKey("uid") && params.hasKey("homeName")) {
            String uid = params.getString("uid");
            String homeName = params.getString("homeName");
            getDeviceSupport().getHomeApi().modifyHubName(uid, homeName, new ResultCallback() {
                @Override
                public void onSuccess(Object o) {
                    invokeDefaultSuccess(o, callback);
                }

                @Override
                public void onFailed(int i, String s) {
                    invokeDefaultFailed(i, s, callback);
                }
            });
        }
    }


    /**
     * For each numeric key in keyNo, looks up the device's remote bind with 0 as the third
     * argument and keeps only binds whose command is "scene control". Each kept bind gains
     * sceneId, sceneNo and sceneName from the scene stored under its bound device id, which
     * addOrModifyRemoteBind fills with the scene number. Keys [1, 2] with only key 1 bound give a
     * one-item list, and finding nothing fails with code 1.
     */
    private void getSceneByKeyNo(ReadableMap params, final Callback callback) {
        if (params.hasKey("deviceId") && params.hasKey("keyNo")) {
            String deviceId = params.getString("deviceId");
            ReadableArray keyNo = params.getArray("keyNo");
            RemoteBindDao remoteBindDao = new RemoteBindDao();
            SceneDao sceneDao = new SceneDao();
            Scene scene = null;
            List<Map> dataList = new ArrayList<>();
            for (int i = 0; i < keyNo.size(); i++) {
                if(keyNo.getType(i)==ReadableType.Number){
                    RemoteBind remoteBind = remoteBindDao.selRemoteBind(deviceId, keyNo.getInt(i), 0);
                    if (remoteBind != null) {

                        Map data =  ScreenUtils.toMap(remoteBind);
                        if ("scene control".equals(remoteBind.getCommand())) {
                            scene = sceneDao.selScene(remoteBind.getBindedDeviceId());
                            data.put("sceneId",scene.getSceneId());
                            data.put("sceneNo",scene.getSceneNo());
                            data.put("sceneName",scene.getSceneName());
                            dataList.add(data);
                        }
                    }
                }

            }
            if(dataList.size()>0){
                invokeDefaultSuccess(dataList,callback);
            }else{
                invokeDefaultFailed(1,"获取失败",callback);
            }
        }
    }
    /**
     * 通过 智能设备id 获取所有的红外设备
     * @param params
     * @param callback
     */
    private void getIrDevicesByDeviceId(ReadableMap params, final Callback callback) {
        if (params.hasKey("uid")&&params.hasKey("deviceId")){
            String uid = params.getString("uid");
            String deviceId = params.getString("deviceId");
            getDeviceSupport().getHomeApi().getIrDevice(uid, deviceId, new ResultCallback() {
                @Override
                public void onSuccess(Object o) {
                    invokeDefaultSuccess(o, callback);
                }

                @Override
                public void onFailed(int i, String s) {
                    invokeDefaultFailed(i, s, callback);
                }
            });
        }

    }

    /**
     * 监测数据
     * @param params
     * @param callback
     */
    public void getCurerrentSensorData(ReadableMap params, final Callback callback) {
        if (params.hasKey("deviceId")) {
            Device device = LocalDataApi.getDeviceById(params.getString("deviceId"));
            DeviceStatus deviceStatus = LocalDataApi.getDeviceStatus(device.getUid(), device.getDeviceId());
            if(deviceStatus !=null){
                invokeDefaultSuccess(deviceStatus, callback);
            }else{
                invokeDefaultFailed(10001, "", callback);
            }

        }
    }

    /**
     * 查询历史数据
     * @param params
     * @param callback
     */
    public void getSensorDataAverageByType(ReadableMap params, final Callback callback) {
        if (params.hasKey("deviceId") && params.hasKey("houseId")) {
            int dataType = 0;
            if (params.hasKey("dataType")) {
                dataType = params.getInt("dataType");
            }
            String houseId = params.getString("houseId");
            String mHomeId = FamilyManager.getCurrentFamilyId();
            Device device = LocalDataApi.getDeviceById(params.getString("deviceId"));
            SensorApi.getSensorHourAverage(mHomeId, device, dataType, new BaseResultListener.DataListListener() {
                @Override
                public void onResultReturn(BaseEvent baseEvent, Object[] objects) {
                    if (baseEvent.isSuccess()) {
                        SensorAverageEvent averageEvent = (SensorAverageEvent) baseEvent;
                        List<SensorHourData> dataList = averageEvent.getDataList();
                        if (dataList != null && dataList.size() > 0) {
                            invokeDefaultSuccess(dataList, callback);
                        } else {
                            invokeDefaultFailed(1, "", callback);
                        }
                    } else {
                        invokeDefaultFailed(1, "", callback);
                    }
                }
            });

        }

    }



    /**
     * 获取用户信息
     * @param params
     * @param callback
     */
    @ReactMethod
    public void getUserInfo(@Nullable ReadableMap params, Callback callback) {
        Map map = new HashMap();
        map.put("xid", mDataManager.getXid());
        map.put("unitId", mDataManager.getUnitId());
        map.put("loginState", mDataManager.isLogined());
        map.put("chooseHouseId",mDataManager.getUnitUserSetting());
        //智能功能权限
        map.put("smartPermission",FunctionPermissionManager.isFunctionPermitted((short)1050));

        JSONObject jsStr = new JSONObject(map);
        callback.invoke("",jsStr.toString());
    }

    /**
     * 未登录时跳转到登录页
     * @param params
     */
    @ReactMethod
    public void jumpToNativeModule(@Nullable ReadableMap params) {
        if (!mDataManager.isLogined()){
            Intent intent = new Intent();
            intent.setClass(getReactApplicationContext(), LogonActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if(getCurrentActivity()!=null)
                getCurrentActivity().startActivity(intent);
        }
    }

    /**
     * Static so that the static receiverNewMsg can emit without a module instance. The constructor
     * sets it and onCatalystInstanceDestroy clears it, so messages arriving with no live bridge
     * are dropped.
     */
    private static ReactApplicationContext mReactContext;
    /**
     * Turns a push message into a JavaScript event: extras is parsed as OrvMsgReceiveExtras,
     * content is added, and the whole object is serialized back under message.
     */
    public static void receiverNewMsg(Activity activity, String extras, String content) {
        if (mReactContext != null){
            WritableMap orvResultMap = new WritableNativeMap();
            if (extras != null){
                OrvMsgReceiveExtras orvMsgReceiveExtras = new Gson().fromJson(extras, OrvMsgReceiveExtras.class);
                orvMsgReceiveExtras.setContent(content);
                orvResultMap.putString("message",new Gson().toJson(orvMsgReceiveExtras));
            }
            // The event is emitted only while ZenlavexSmartHomeActivity is the given activity. When
            // extras is null an empty map is emitted.
            if(activity!=null&&activity instanceof ZenlavexSmartHomeActivity) {
                sendTransMisson(mReactContext, "notifyJSOribo",orvResultMap );
            }

        }
    }



    /**
     * Emits through RCTDeviceEventEmitter, and JavaScript receives the event by listening for
     * eventName.
     */
    public static void sendTransMisson(ReactContext reactContext, String eventName, @Nullable WritableMap params){
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }

    /**
     * Stores the chosen house as the unit user setting, which getUserInfo returns as chooseHouseId
     * and which invitemember and deleteApplyUser send to the app server.
     */
    @ReactMethod
    public void saveCurrentChooseHouse(String houseId ) {
        mDataManager.setUnitUserSetting(houseId);
    }

    /**
     * Clearing the static context stops receiverNewMsg from emitting into a destroyed bridge.
     */
    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        mReactContext = null;
    }

    /**
     * Reads one IR key from the local cache by uid, deviceIrId and command. A thrown exception is
     * printed and treated like no match, so both answer the fixed failure with an empty
     * description, and a null callback skips answering.
     */
    @ReactMethod
    public void getDeviceIr(ReadableMap params, final Callback callback) {
        DeviceIr deviceIr = null;
        if(params.hasKey("uid")&&params.hasKey("deviceIrId")&&params.hasKey("command")){
            String uid = params.getString("uid");
            String deviceId = params.getString("deviceIrId");
            String command = params.getString("command");
            try {
                deviceIr = LocalDataApi.getDeviceIr(uid, deviceId, command);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (callback != null) {
                if (deviceIr == null) {
                    invokeDefaultFailed("",callback);
                } else {
                    invokeDefaultSuccess(deviceIr,callback);
                }
            }
        }

    }

    /**
     * Reads all cached IR keys of the device. An exception leaves the list null and answers
     * failure, while an empty list still answers success.
     */
    @ReactMethod
    public void getDeviceIrs(ReadableMap params, final Callback callback) {
        if (params.hasKey("uid") && params.hasKey("deviceId")) {
            String uid = params.getString("uid");
            String deviceId = params.getString("deviceId");
            List<DeviceIr> deviceIrs = null;
            try {
                deviceIrs = LocalDataApi.getDeviceIrs(uid, deviceId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (callback != null) {
                if (deviceIrs == null) {
                    invokeDefaultFailed("", callback);
                } else {
                    invokeDefaultSuccess(deviceIrs, callback);
                }
            }
        }
    }

    /**
     * 窗帘控制
     * @param params
     * @param callback
     */

    private void curtainsControl(ReadableMap params, final Callback callback) {
        if (params.hasKey("uid")&&params.hasKey("deviceId")) {
            int value1=100;
            int delayTime=0;
            int controlType=1;
            if(params.hasKey("value1")){
                value1 = params.getInt("value1");
            }

            if(params.hasKey("delayTime")){
                delayTime = params.getInt("delayTime");
            }

            if(params.hasKey("controlType")){
                controlType = params.getInt("controlType");
            }

            String uid = params.getString("uid");
            String deviceId = params.getString("deviceId");

            getDeviceSupport().getHomeApi().controlCurtain(uid, deviceId, value1,delayTime,controlType, new ResultCallback() {
                @Override
                public void onSuccess(Object o) {
                    invokeDefaultSuccess(o, callback);
                }
                @Override
                public void onFailed(int i, String s) {
                    invokeDefaultFailed(i, "", callback);

                }
            });

         }
    }
     /*
    查询场景绑定
     */
   private void getSceneBinds(ReadableMap params,final Callback callback){
         if(params.hasKey("sceneNo")){
             String sceneNo=params.getString("sceneNo");
             List<Map> maps = new ArrayList<>();
             List<SceneBind> sceneBindsByScene = LocalDataApi.getSceneBindsByScene(sceneNo);
             if(sceneBindsByScene.size()>0){
                 Device device ;
                 for(int i=0;i<sceneBindsByScene.size();i++){
                     SceneBind sceneBind = sceneBindsByScene.get(i);
                     Map data = ScreenUtils.toMap(sceneBind);
                     device = LocalDataApi.getDeviceById(sceneBind.getDeviceId());
                     if(device != null){
                         if(data.containsKey("command")){
                             data.put("order",data.get("command"));
                         }
                         data.put("name",device.getDeviceName());
                         data.put("deviceType",device.getDeviceType());
                         maps.add(data);
                     }
                 }
                 invokeDefaultSuccess(maps,callback);
             }else{
                 invokeDefaultFailed(1,"暂无设备",callback);
             }



         }
   }


    /**
     * Wraps xid and unitId in the success envelope; both are also written to the log.
     */
    @ReactMethod
    public void getXidAndUnitIdFromNative(Callback callback) {
        String xid = mDataManager.getXid();
        String unitId = mDataManager.getUnitId();
        Log.i("Rowan","获取原生xid和UnitId ---------------"+xid+"         "+unitId);
        Map data = new HashMap();
        data.put("xid", xid);
        data.put("unitId", unitId);

        invokeDefaultSuccess(data,callback);

    }
    /**
     * 获取当前家庭的所有联动
     */
    public void getDeviceLinageList(ReadableMap params, final Callback callback) {
        String familyId = FamilyManager.getCurrentFamilyId();
        List<Linkage> linkages = LocalDataApi.getAllLinkages(familyId);
        List<Map> data2 = new ArrayList<>();
        for(Linkage linkage:linkages){
            int deviceType=0;
            Map data = ScreenUtils.toMap(linkage);
            List<LinkageCondition> linkageConditions = LocalDataApi.getLinkageConditionsByLinkageId(linkage.getLinkageId());
            Log.i("Ilse", ""+linkageConditions.size());
            for (LinkageCondition linkageCondition : linkageConditions) {
                if(linkageCondition.getLinkageType()==0){
                    deviceType= LocalDataApi.getDeviceById(linkageCondition.getDeviceId()).getDeviceType();
                    data.put("deviceType",deviceType);
                    data.put("deviceState",linkageCondition.getValue());
                }
            }
            data2.add(data);
        }
        if (linkages == null) {
           invokeDefaultFailed("",callback);
        } else {
            invokeDefaultSuccess(data2,callback);
        }
    }


    /**
     * 开启关闭联动
     * @param params
     * @param callback
     */
    public void activeLinkage(ReadableMap params, final Callback callback){
        String familyId = zenlavexAccount;
        if(params.hasKey("linkageId")&&params.hasKey("isPause")){
            String linkageId = params.getString("linkageId");
            int isPause =  params.getInt("isPause");

            getDeviceSupport().getHomeApi().activateLinkageTask(familyId,linkageId, isPause,new ResultCallback() {
                @Override
                public void onSuccess(Object o) {
                    invokeDefaultSuccess(o, callback);
                }
                @Override
                public void onFailed(int code, String msg) {
                   invokeDefaultFailed("",callback);
                }
            });
        }
    }

    /**
     * 切换当前的家庭 (request 11): switches the hub login to params.familyId with the cached credentials.
     */
    private void switchCurrentFamily(ReadableMap params) {
        if (params.hasKey("familyId") && !TextUtils.isEmpty(zenlavexAccount)) {
            FamilyApi.switchFamily(zenlavexAccount, zenlavexPassword, params.getString("familyId"), new BaseResultListener() {
                @Override
                public void onResultReturn(BaseEvent baseEvent) {
                    Log.i("ZenlavexManager", "switch family result " + baseEvent.getResult());
                }
            });
        }
    }

    /**
     * 执行场景 (request 308): runs the scene params.sceneNo on the hub.
     */
    private void senceControl(ReadableMap params, final Callback callback) {
        if (!params.hasKey("sceneNo")) {
            invokeDefaultFailed("", callback);
            return;
        }
        getDeviceSupport().getHomeApi().controlScene(params.getString("sceneNo"), new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                invokeDefaultSuccess(null, callback);
            }

            @Override
            public void onFailed(int code, String msg) {
                invokeDefaultFailed(code, msg, callback);
            }
        });
    }

    /**
     * 切换到指定的家庭
     */
    private void switchOrvibFamilyApi(String targetfamilyId,final Callback callback) {
        FamilyApi.switchFamily(zenlavexAccount, zenlavexPassword, targetfamilyId, new BaseResultListener() {
           @Override
            public void onResultReturn(BaseEvent baseEvent) {
                if (baseEvent.isSuccess()) {
                    invokeDefaultSuccess(null, callback);
                } else {
                    invokeDefaultFailed(-1, "登录失败", callback);
                }
            }
        });
    }

}
