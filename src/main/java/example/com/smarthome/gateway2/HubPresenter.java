/*
 * Adapts the HomeApi operations onto the device, scene, room, IR, timer and linkage calls of the
 * homemate api classes, turning each api listener's result into a ResultCallback answer. Most
 * methods make one api call, usually with the cached user name. On success they answer onSuccess
 * with the event, the listener's data or a fixed string; on failure they hand the result code and
 * an empty message to reportResult. Two flows keep state in fields. searchGateway fills the shared
 * results list through one GatewayStatusTask per hub on a single-thread executor, and answers once
 * the last-index task finishes. newDeviceReport collects distinct devices for five seconds, then
 * answers and calls searchDevice with enable false.
 */
package example.com.smarthome.gateway2;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.torsano.lib.helper.ScreenUtils;
import com.zenlavex.homemate.api.DeviceApi;
import com.zenlavex.homemate.api.DeviceControlApi;
import com.zenlavex.homemate.api.HouseApi;
import com.zenlavex.homemate.api.IrApi;
import com.zenlavex.homemate.api.LocalDataApi;
import com.zenlavex.homemate.api.ScanAddDeviceApi;
import com.zenlavex.homemate.api.SmartSceneApi;
import com.zenlavex.homemate.api.TimerApi;
import com.zenlavex.homemate.api.listener.AddLinkageListener;
import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.api.listener.OnDeleteRemoteBindReportListener;
import com.zenlavex.homemate.api.listener.OnNewDeviceListener;
import com.zenlavex.homemate.api.listener.OnRemoteBindFinishListener;
import com.zenlavex.homemate.bo.BindFail;
import com.zenlavex.homemate.bo.CameraInfo;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Gateway;
import com.zenlavex.homemate.bo.GatewayBindInfo;
import com.zenlavex.homemate.bo.Linkage;
import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.bo.LinkageOutput;
import com.zenlavex.homemate.bo.RemoteBind;
import com.zenlavex.homemate.bo.Room;
import com.zenlavex.homemate.bo.SceneBind;
import com.zenlavex.homemate.bo.Security;
import com.zenlavex.homemate.bo.Timing;
import com.zenlavex.homemate.event.AddSceneEvent;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.MyLogger;

import example.com.smarthome.callback.ResultCallback;
import example.com.smarthome.base.BaseCommand;
import example.com.smarthome.base.HomeApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HubPresenter extends BaseCommand implements HomeApi{
    /**
     * The context is handed to BaseCommand; later methods read it back through getContext() to
     * look up the cached user name.
     */
    public HubPresenter( Context mContext) {
        super(mContext);
    }

    /**
     * Hub list from the most recent successful searchGateway, and null before one. Each
     * GatewayStatusTask compares its index with this list's size to decide whether it is the one
     * that answers the callback.
     */
    List<GatewayBindInfo> gatewayBindInfos = null;
    /**
     * Hub uids that FamilyManager returns for the home being searched. A hub found in this list is
     * given gatewayStatus 2 by its task without any bind check.
     */
    List<String> familyHubUids = new ArrayList<>();

    @Override
    public void searchGateway(boolean refresh, String homeId, final ResultCallback callback) {
        // Both shared collections are reset before the asynchronous search starts, so the answer
        // for this home is built from an empty results list.
        familyHubUids = FamilyManager.getFamilyHubUids(homeId);
        results.clear();
        DeviceApi.searchGateway(refresh, new BaseResultListener.DataListener() {
            @Override
            public void onResultReturn(BaseEvent baseEvent, Object data) {
                if (baseEvent.getResult() == 0) {
                    // A new single-thread executor is made for each successful search, so that
                    // search's tasks run one at a time in the order they were queued.
                    executor = Executors.newSingleThreadExecutor();
                    gatewayBindInfos = (List<GatewayBindInfo>) data;
                    // No hub found: no status task runs to answer, so the empty list is answered here.
                    if (gatewayBindInfos.isEmpty()) {
                        callback.onSuccess(results);
                    }
                    for (int i = 0; i < gatewayBindInfos.size(); i++) {
                        GatewayBindInfo gatewayBindInfo = gatewayBindInfos.get(i);
                        // The home name comes from the locally stored gateway record. An unknown
                        // uid yields null here, and the map then gets an empty name instead.
                        Gateway g = LocalDataApi.getGatewayByUid(gatewayBindInfo.uid);
                        // The bind info is turned into a map, and its task later adds a
                        // gatewayStatus entry to it before appending it to results.
                        Map map = ScreenUtils.toMap(gatewayBindInfo);
                        map.put("homeName", g != null ? g.getHomeName() : "");
                        // The loop index tells each task whether it is the last. With three hubs,
                        // the task with index 2 answers the callback, and by then results holds
                        // all three maps.
                        executor.execute(
                                new GatewayStatusTask(
                                        map,
                                        gatewayBindInfo.uid,
                                        i, callback));
                    }
                } else {
                    // A failed search passes the listener's code to reportResult and queues no
                    // task, so results stays empty.
                    reportResult(callback, baseEvent.getResult(), "");
                }
            }
        });

    }


    @Override
    public void bindHub(String gatewayId, String gatewayPwd, final ResultCallback callback) {
        DeviceApi.bindHub(gatewayId, gatewayPwd, new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent baseEvent) {
                if (baseEvent.getResult() == 0) {
                    // Answers with the whole event rather than any extracted data.
                    callback.onSuccess(baseEvent);
                } else {
                    reportResult(callback, baseEvent.getResult(), "");
                }
            }
        });
    }

    @Override
    public void createScene(String familyId, String sceneName, int pic, final ResultCallback<Object> callback) {
        // The scene is created under the cached user name for the given family and picture number.
        SmartSceneApi.createScene(UserCache.getCurrentUserName(getContext()), familyId, sceneName, pic, new BaseResultListener.DataListener() {
            @Override
            public void onResultReturn(BaseEvent baseEvent, Object data) {
                if (baseEvent.getResult() == 0) {
                    // On a zero result the event is cast to AddSceneEvent so the created scene can
                    // be the answer. A zero result therefore has to arrive with that event type.
                    AddSceneEvent e = (AddSceneEvent)baseEvent;
                    callback.onSuccess(e.getScene());
                } else {
                    reportResult(callback, baseEvent.getResult(), "");
                }
            }
        });
    }

    @Override
    public void modifyScene(String sceneNo, String sceneName, int pic, int updateTime, final ResultCallback callback) {
        SmartSceneApi.modifyScene(UserCache.getCurrentUserName(getContext()), sceneNo, sceneName, pic, updateTime, new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent baseEvent) {
                if(baseEvent.getResult()==0){
                    // Modify and delete answer with an empty string, so callers learn only that
                    // the call succeeded.
                    callback.onSuccess("");
                }else{
                    reportResult(callback,baseEvent.getResult(), "");
                }
            }
        });
    }

    @Override
    public void deleteScene(String familyId, String sceneNo, int updateTime, final ResultCallback callback) {
        SmartSceneApi.deleteScene(UserCache.getCurrentUserName(getContext()), familyId, sceneNo, updateTime, new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent baseEvent) {
                if(baseEvent.getResult()==0){
                    callback.onSuccess("");
                }else{
                    reportResult(callback,baseEvent.getResult(), "");
                }
            }
        });
    }

    @Override
    public void addSceneBind(String sceneNo, List<SceneBind> sceneBinds, final ResultCallback callback) {
        SmartSceneApi.addSceneBind(UserCache.getCurrentUserName(getContext()), sceneNo, sceneBinds, new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent baseEvent) {
                if(baseEvent.getResult()==0){
                    // Success answers a fixed Chinese message saying the binding was added, not
                    // api data. The modify and delete variants below do the same with their own
                    // text.
                    callback.onSuccess("添加绑定成功");
                }else{
                    reportResult(callback,baseEvent.getResult(), "");
                }
            }
        });
    }

    @Override
    public void modifySceneBind(String sceneNo, List<SceneBind> sceneBinds, final ResultCallback callback) {
        SmartSceneApi.modifySceneBind(UserCache.getCurrentUserName(getContext()), sceneNo, sceneBinds, new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent baseEvent) {
                if(baseEvent.getResult()==0){
                    callback.onSuccess("修改绑定成功");
                }else{
                    reportResult(callback,baseEvent.getResult(), "");
                }
            }


        });
    }

    @Override
    public void deleteSceneBind(String sceneNo, List<SceneBind> sceneBinds, final ResultCallback callback) {
        SmartSceneApi.deleteSceneBind(UserCache.getCurrentUserName(getContext()), sceneNo, sceneBinds, new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent baseEvent) {
                if(baseEvent.getResult()==0){
                    callback.onSuccess("删除绑定成功");
                }else{
                    reportResult(callback,baseEvent.getResult(), "");
                }
            }
        });
    }

    @Override
    public void modifyDevice(String uid, String deviceId, String deviceName, int deviceType, String roomId, String irDeviceId, String mac, final ResultCallback callback) {
        DeviceApi.modifyDevice(UserCache.getCurrentUserName(getContext()), uid, deviceId, deviceName, deviceType, roomId, irDeviceId, mac, new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent baseEvent) {
                if(baseEvent.getResult()==0){
                    callback.onSuccess("");
                }else{
                    reportResult(callback,baseEvent.getResult(), "");
                }
            }
        });
    }

    // action picks the deleteDevice overload: 0 or 1, anything else does nothing
    @Override
    public void deleteDevice(int action, String uid, String deviceId, String extAddr, int deviceType, final ResultCallback callback) {

        // Read once so that whichever branch runs uses the same user name.
        String userName = UserCache.getCurrentUserName(getContext());

        if (action == 0) {
            // Action 0 identifies the device by uid, deviceId, extended address and type, and
            // answers an empty string.
            DeviceApi.deleteDevice(userName, uid, deviceId, extAddr, deviceType, new BaseResultListener() {
                @Override
                public void onResultReturn(BaseEvent baseEvent) {
                    if(baseEvent.getResult()==0){
                        callback.onSuccess("");
                    }else{
                        reportResult(callback,baseEvent.getResult(), "");
                    }
                }
            });
        } else if (action == 1) {
            // Action 1 deletes by uid alone and answers with the event, so the two actions give
            // callers different success values.
            DeviceApi.deleteDevice(userName, uid, new BaseResultListener() {
                @Override
                public void onResultReturn(BaseEvent baseEvent) {
                    if(baseEvent.getResult()==0){
                        callback.onSuccess(baseEvent);
                    }else{
                        reportResult(callback,baseEvent.getResult(), "");
                    }
                }
            });
        }
    }

    @Override
    public void createRoom(String roomName, String floorId, int roomType, final ResultCallback<Object> callback) {
        HouseApi.createRoom(UserCache.getCurrentUserName(getContext()), roomName, floorId, roomType, new BaseResultListener.DataListener() {

            @Override
            public void onResultReturn(BaseEvent baseEvent, Object data) {
                if(baseEvent.getResult()==0){
                    // Answers with the event, not the listener's data.
                    callback.onSuccess(baseEvent);
                }else{
                    reportResult(callback,baseEvent.getResult(), "");
                }
            }
        });
    }

    @Override
    public void updateRoom(Room room, final ResultCallback callback) {
        // Unlike the other room calls, this takes the Room object whole and passes no user name.
        // On success it answers with the listener's data.
        HouseApi.modifyRoom(room, new BaseResultListener.DataListener() {

            @Override
            public void onResultReturn(BaseEvent baseEvent, Object o) {
                if(baseEvent.getResult()==0){
                    callback.onSuccess(o);
                }else{
                    reportResult(callback,baseEvent.getResult(), "");
                }
            }
        });
    }

    @Override
    public void deleteRoom(String roomId, final ResultCallback callback) {
        HouseApi.deleteRoom(UserCache.getCurrentUserName(getContext()), roomId, new BaseResultListener() {

            @Override
            public void onResultReturn(BaseEvent baseEvent) {
                if(baseEvent.getResult()==0){
                    callback.onSuccess(baseEvent);
                }else{
                    reportResult(callback,baseEvent.getResult(), "");
                }
            }
        });
    }

    @Override
    public void searchDevice(String uid, boolean enable, final ResultCallback callback) {
        DeviceApi.searchDevice(UserCache.getCurrentUserName(getContext()), uid, enable, new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent baseEvent) {
                if (baseEvent.getResult() == 0) {
                    // The callback may be null, because newDeviceReport calls this with a null
                    // callback after its report window. For that reason both branches check it
                    // before use.
                    if (callback != null) {
                        callback.onSuccess(baseEvent);
                    }
                } else {
                    if (callback != null) {
                        reportResult(callback, baseEvent.getResult(), "");
                    }
                }
            }
        });
    }

    @Override
    public void newDeviceReport(boolean open, final String uid, final ResultCallback callback) {

        // Devices for this call's report window. The list is local and final, so each call keeps
        // its own list for the listener and the delayed runnable to share.
        final List<Device> devices = new ArrayList<>();
        // Re-armed on each call, so that the first device reported after this call schedules a
        // delivery.
        reportPending = true;
        DeviceApi.newDeviceReport(open, new OnNewDeviceListener() {
            @Override
            public void onNewDevice(Device mDevice) {
                Log.i("HubScan", "device----------------------" + (mDevice != null ? mDevice.getDeviceName() : null));
                // A null device answers with code 1 at once and is not collected. This can happen
                // more than once within one window.
                if (mDevice == null) {
                    reportResult(callback,1, "");
                    return;
                }
                // Skips a device whose id matches one already collected, so a device reported
                // twice appears once. needAdd becomes true when such a match is found.
                if (devices.size() > 0) {
                    boolean needAdd = false;
                    for (Device device : devices) {
                        if (mDevice.getDeviceId().equals(device.getDeviceId())) {
                            needAdd = true;
                            break;
                        }
                    }

                    if (needAdd) return;
                }
                devices.add(mDevice);
                // only the first reported device schedules the delayed delivery
                if (reportPending) {
                    reportPending = false;
                    // The no-argument Handler binds to the Looper of the thread running
                    // onNewDevice. The runnable therefore runs on that thread after 5 * 1000 =
                    // 5000 ms.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (devices.size() <= 0) {
                                reportResult(callback,1, "");
                                searchDevice(uid, false,null);
                            } else {
                                // Devices arriving after the first within those 5000 ms are
                                // counted too, since the runnable reads the shared list when it
                                // fires.
                                Log.i("HubScan", "" + devices.size() + "");
                                // Answers with the collected list itself, then turns the search
                                // off by calling searchDevice with enable false and no callback.
                                callback.onSuccess(devices);
                                searchDevice(uid, false,null);
                            }
                        }
                    }, 5 * 1000);
                }
            }

            @Override
            public void onNewCamera(CameraInfo cameraInfo) {

            }
        });
    }
    /**
     * Shared by every newDeviceReport call. onNewDevice clears it when it schedules the delayed
     * delivery.
     */
    boolean reportPending = true;

    @Override
    public void securityRequest(String userName, String uid, int securityId, int arm, final ResultCallback callback) {
        // Uses the user name given by the caller, not the cached one, and passes a fixed 1 as the
        // fifth argument.
        DeviceApi.securityRequest(userName, uid, securityId, arm, 1, new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent baseEvent) {
                if(baseEvent.getResult()==0){
                    callback.onSuccess(baseEvent);
                }else{
                    reportResult(callback,baseEvent.getResult(), "");
                }
            }
        });
    }

    @Override
    public void controlScene(String sceneNo, final ResultCallback callback) {
        // Runs the scene under the cached user name and answers with the event.
        SmartSceneApi.controlScene(UserCache.getCurrentUserName(getContext()), sceneNo, new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent baseEvent) {
                if(baseEvent.getResult()==0){
                    callback.onSuccess(baseEvent);
                }else{
                    reportResult(callback,baseEvent.getResult(), "");
                }
            }
        });
    }

    @Override
    public void setDeviceSwitch(String gatewayId, String deviceId, int IRDeviceType, boolean status, final ResultCallback callback) {
        // true opens and false closes. Like the other control calls, success here is tested with
        // isSuccess() rather than a zero result code.
        if (status) {
            DeviceControlApi.deviceOpen(gatewayId, deviceId, IRDeviceType, new BaseResultListener() {
                @Override
                public void onResultReturn(BaseEvent baseEvent) {
                    if(baseEvent.isSuccess()){
                        callback.onSuccess(baseEvent);
                    }else{
                        reportResult(callback,baseEvent.getResult(), "");
                    }
                }
            });
        } else {
            DeviceControlApi.deviceClose(gatewayId, deviceId, IRDeviceType, new BaseResultListener() {
                @Override
                public void onResultReturn(BaseEvent baseEvent) {
                    if(baseEvent.isSuccess()){
                        callback.onSuccess(baseEvent);
                    }else{
                        reportResult(callback,baseEvent.getResult(), "");
                    }
                }
            });
        }
    }

    @Override
    public void irControl(String uid, String deviceId, String order, final ResultCallback callback) {
        // Sends the order string to the device through the hub uid and answers with the event.
        DeviceControlApi.irControl(uid, deviceId, order, new BaseResultListener() {

            @Override
            public void onResultReturn(BaseEvent baseEvent) {
                if(baseEvent.isSuccess()){
                    callback.onSuccess(baseEvent);
                }else{
                    reportResult(callback,baseEvent.getResult(), "");
                }
            }
        });
    }

    @Override
    public void createDevice(String uid, int deviceType, String deviceName, String roomId, String irDeviceId, String deviceId, String company, boolean isZigbee, final ResultCallback callback) {

        // Answers with the listener's data instead of the event.
        DeviceApi.createDevice(UserCache.getCurrentUserName(getContext()), uid,
                deviceType, deviceName, roomId, irDeviceId, deviceId, company, isZigbee, new BaseResultListener.DataListener() {
                    @Override
                    public void onResultReturn(BaseEvent baseEvent, Object data) {
                        if(baseEvent.getResult()==0){
                            callback.onSuccess(data);
                        }else{
                            reportResult(callback,baseEvent.getResult(), "");
                        }
                    }
                });
    }

    @Override
    public void irDeviceToLearn(String uid, String deviceId, String order, final ResultCallback callback) {
        // The api takes order before uid and deviceId, the reverse of this method's parameter
        // order.
        IrApi.irDeviceToLearn(UserCache.getCurrentUserName(getContext()), order, uid, deviceId, new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent baseEvent) {
                if(baseEvent.isSuccess()){
                    callback.onSuccess("");
                }else{
                    reportResult(callback,baseEvent.getResult(), "");
                }
            }
        });
    }

    @Override
    public void irLearnedResult(final ResultCallback callback) {
        // Success answers an empty string, so no learned data is passed on to the caller.
        IrApi.irLearnedResult(new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent baseEvent) {
                if(baseEvent.isSuccess()){
                    callback.onSuccess("");
                }else{
                    reportResult(callback,baseEvent.getResult(), "");
                }
            }
        });
    }

    @Override
    public void irDeviceToOut(String deviceId, String uid, final ResultCallback callback) {
        // This method takes deviceId before uid, but the api receives uid first.
        IrApi.irDeviceToOut(UserCache.getCurrentUserName(getContext()), uid, deviceId, new BaseResultListener() {

            @Override
            public void onResultReturn(BaseEvent baseEvent) {
                if(baseEvent.isSuccess()){
                    callback.onSuccess(baseEvent);
                }else{
                    reportResult(callback,baseEvent.getResult(), "");
                }
            }
        });
    }

    @Override
    public void createIrKey(String hubUid, String deviceUid, String keyName, final ResultCallback callback) {
        // deviceUid is passed before hubUid, and the answer is the listener's data.
        IrApi.createIrKey(UserCache.getCurrentUserName(getContext()), deviceUid, hubUid, keyName, new BaseResultListener.DataListener() {
            @Override
            public void onResultReturn(BaseEvent baseEvent, Object data) {
                if(baseEvent.isSuccess()){
                    callback.onSuccess(data);
                }else{
                    reportResult(callback,baseEvent.getResult(), "");
                }
            }
        });
    }

    @Override
    public void modifyIrKey(String hubUid, String deviceIrId, String keyName, final ResultCallback callback) {
        // deviceIrId goes before hubUid here, whereas deleteIrKey below passes hubUid first.
        IrApi.modifyIrKey(UserCache.getCurrentUserName(getContext()), deviceIrId, hubUid, keyName, new BaseResultListener() {

            @Override
            public void onResultReturn(BaseEvent baseEvent) {
                if(baseEvent.isSuccess()){
                    callback.onSuccess(baseEvent);
                }else{
                    reportResult(callback,baseEvent.getResult(), "");
                }
            }
        });
    }

    @Override
    public void deleteIrKey(String hubUid, String deviceIrId, final ResultCallback callback) {
        IrApi.deleteIrKey(UserCache.getCurrentUserName(getContext()), hubUid, deviceIrId, new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent baseEvent) {
                if (baseEvent.isSuccess()) {
                    callback.onSuccess("");
                } else {
                    reportResult(callback, baseEvent.getResult(), "");
                }
            }
        });
    }

    @Override
    public void getDeviceIrs(String hubUid, String deviceUid, ResultCallback callback) {
        // Read from local data synchronously, so the callback runs on the caller's thread before
        // this method returns. No failure path goes to reportResult.
        callback.onSuccess(LocalDataApi.getDeviceIrs(hubUid, deviceUid));
    }

    @Override
    public void getIrDevice(String hubUid, String deviceUid, ResultCallback callback) {
        // Synchronous local lookup. Whatever it returns, including null, is passed to onSuccess.
        callback.onSuccess(LocalDataApi.getIRDeviceByDeviceId(hubUid, deviceUid));
    }

    @Override
    public void addLinkageTask(String familyId, String linkageName, List<LinkageCondition> conditions, List<LinkageOutput> outputs, final ResultCallback callback) {
        String userName = UserCache.getCurrentUserName(getContext());

        // The list listener yields an Object[], which is passed on whole as the answer.
        SmartSceneApi.addLinkageTask(userName, familyId, linkageName, conditions, outputs, new BaseResultListener.DataListListener() {

            @Override
            public void onResultReturn(BaseEvent baseEvent, Object[] data) {
                if(baseEvent.isSuccess()){
                    callback.onSuccess(data);
                }else{
                    reportResult(callback,baseEvent.getResult(), "");
                }
            }
        });
    }

    @Override
    public void deleteLinkageTask(String linkageId, final ResultCallback callback) {
        SmartSceneApi.deleteLinkageTask(UserCache.getCurrentUserName(getContext()), linkageId, new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent baseEvent) {
                if (baseEvent.isSuccess()) {
                    callback.onSuccess(baseEvent);
                } else {
                    reportResult(callback, baseEvent.getResult(), "");
                }
            }


        });
    }

    @Override
    public void addRemoteBind(String uid, List<RemoteBind> remotes, RemoteBind remote, final ResultCallback callback) {
        String userName = UserCache.getCurrentUserName(getContext());
        // A non-empty list takes the bulk overload with the user name; otherwise a single remote
        // takes the uid-only overload. If the list is null or empty and remote is null, no call is
        // made and the callback is never answered.
        if (remotes != null && remotes.size() != 0) {
            DeviceApi.addRemoteBind(userName, uid, remotes, new BaseResultListener() {
                @Override
                public void onResultReturn(BaseEvent baseEvent) {
                    if (baseEvent.isSuccess()) {
                        callback.onSuccess(baseEvent);
                    } else {
                        reportResult(callback, baseEvent.getResult(), "");
                    }
                }
            });
        } else if (remote != null) {
            // The single-remote form answers with the listener's data, while the bulk form answers
            // with the event.
            DeviceApi.addRemoteBind(uid, remote, new BaseResultListener.DataListener() {

                @Override
                public void onResultReturn(BaseEvent baseEvent, Object data) {
                    if (baseEvent.isSuccess()) {
                        callback.onSuccess(data);
                    } else {
                        reportResult(callback, baseEvent.getResult(), "");
                    }
                }
            });
        }
    }

    @Override
    public void addRemoteBindReport(final ResultCallback callback) {
        DeviceApi.addRemoteBindReport(new OnRemoteBindFinishListener() {
            @Override
            public void onRemoteBindFinish(String familyId, boolean success,
                                           int result, List<RemoteBind> remotes, List<BindFail> failRemotes) {
                // Only result 0 answers with the bound remotes. Any other result is reported as
                // code 1 rather than the listener's own code, and failRemotes is not forwarded.
                if (result == 0) {
                    callback.onSuccess(remotes);
                } else {
                    reportResult(callback, 1, "");
                }
            }
        });
        
    }

    @Override
    public void setLinkageTask(Linkage linkage, Security security,
                            List<LinkageCondition> conditions, List<LinkageOutput> outputs,
                            List<LinkageCondition> addConditions, List<LinkageOutput> addOutputs,
                            List<LinkageCondition> deleteConditions, List<LinkageOutput> deleteOutputs,
                            final ResultCallback callback) {
        // All eight lists go to the api unchanged. Callers receive only the event, not the ids or
        // saved lists the listener returns.
        SmartSceneApi.setLinkageTask( linkage,
                security,
                conditions,
                outputs, addConditions, addOutputs,
                deleteConditions, deleteOutputs,new AddLinkageListener() {
                    @Override
                    public void onResultReturn(BaseEvent baseEvent, String linkageUid,
                                               String linkageId, List<LinkageCondition> savedConditions,
                                               List<LinkageOutput> savedOutputs, List<LinkageCondition> addedConditions,
                                               List<LinkageOutput> addedOutputs, List<String> deleteConditionIds,
                                               List<String> deleteOutputIds) {
                        // The event is logged before the branch, for both outcomes.
                        MyLogger.hlog().d("baseEvent:" + baseEvent);
                        if (baseEvent.isSuccess()) {
                            callback.onSuccess(baseEvent);
                        } else {
                            reportResult(callback, baseEvent.getResult(), "");
                        }
                    }
                });
    }

    @Override
    public void unlock(String uid, String deviceId, final ResultCallback callback) {
        // Passes a fixed 0 as the third argument and answers an empty string on success.
        DeviceControlApi.unlock(uid, deviceId, 0, new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent baseEvent) {
                if (baseEvent.isSuccess()) {
                    callback.onSuccess("");
                }else{
                    reportResult(callback, baseEvent.getResult(), "");
                }
            }
        });
    }

    @Override
    public void modifyHubName(String gatewayId, String name, final ResultCallback callback) {
        String userName = UserCache.getCurrentUserName(getContext());
        // The hub is renamed under the cached user name; success answers an empty string.
        DeviceApi.modifyHubName(userName, gatewayId, name, new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent baseEvent) {
                if(baseEvent.isSuccess())
                {
                    callback.onSuccess("");
                }else{
                    reportResult(callback, baseEvent.getResult(), "");
                }
            }
        });
    }

    @Override
    public void getTypeByQrcode(String number, ResultCallback callback) {
        // Resolved synchronously. A null or empty module name reports code 1, and otherwise the
        // name is the answer.
        String moduleName = ScanAddDeviceApi.getTypeByQrcode(number);
        if(TextUtils.isEmpty(moduleName)){
            reportResult(callback,1,"");
        }else {
            callback.onSuccess(moduleName);
        }
    }

    @Override
    public void activateLinkageTask(String userName, String linkageId, int isPause, final ResultCallback callback) {
        // Uses the user name given by the caller; isPause is passed through unchanged.
        SmartSceneApi.activateLinkageTask(userName, linkageId, isPause, new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent baseEvent) {
                if (baseEvent.isSuccess()) {
                    callback.onSuccess(baseEvent);
                } else {
                    reportResult(callback, baseEvent.getResult(), "");
                }
            }
        });
    }

    @Override
    public void createTimingTask(String uid, Timing timing, final ResultCallback callback) {
        String userName = UserCache.getCurrentUserName(getContext());
        // Answers with the listener's data, while activate, delete and modify below answer an
        // empty string.
        TimerApi.createTimingTask(userName, uid, timing, new BaseResultListener.DataListener() {
            @Override
            public void onResultReturn(BaseEvent baseEvent, Object data) {
                if (baseEvent.isSuccess()) {
                    callback.onSuccess(data);
                } else {
                    reportResult(callback, baseEvent.getResult(), "");
                }
            }

        });
    }

    @Override
    public void activateTimingTask(String uid, String timingId, int timingType, int isPause, final ResultCallback callback) {
        String userName = UserCache.getCurrentUserName(getContext());
        // The api takes timingType before timingId, the reverse of this method's parameter order.
        TimerApi.activateTimingTask(userName, uid, timingType, timingId, isPause, new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent baseEvent) {
                if (baseEvent.isSuccess()) {
                    callback.onSuccess("");
                } else {
                    reportResult(callback, baseEvent.getResult(), "");
                }
            }
        });
    }

    @Override
    public void deleteTimingTask(String uid, Timing timing, final ResultCallback callback) {
        String userName = UserCache.getCurrentUserName(getContext());
        TimerApi.deleteTimingTask(userName, uid, timing, new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent baseEvent) {
                if (baseEvent.isSuccess()) {
                    callback.onSuccess("");
                } else {
                    reportResult(callback, baseEvent.getResult(), "");
                }
            }
        });
    }

    @Override
    public void modifyTimingTask(String uid, Timing timing, final ResultCallback callback) {
        String userName = UserCache.getCurrentUserName(getContext());
        TimerApi.modifyTimingTask(userName, uid, timing, new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent baseEvent) {
                if (baseEvent.isSuccess()) {
                    callback.onSuccess("");
                } else {
                    reportResult(callback, baseEvent.getResult(), "");
                }
            }
        });
    }

    @Override
    public void modifyRemoteBind(String uid, List<RemoteBind> remotes, RemoteBind remote, final ResultCallback callback) {
        String userName = UserCache.getCurrentUserName(getContext());
        // Same choice as addRemoteBind: a non-empty list wins, otherwise a non-null single remote
        // is used, otherwise nothing is sent and the callback is not answered. The single form
        // answers with an Object[].
        if (remotes != null && remotes.size() != 0) {
            DeviceApi.modifyRemoteBind(userName, uid, remotes, new BaseResultListener() {
                @Override
                public void onResultReturn(BaseEvent baseEvent) {
                    if (baseEvent.isSuccess()) {
                        callback.onSuccess("");
                    } else {
                        reportResult(callback, baseEvent.getResult(), "");
                    }
                }
            });
        } else if (remote != null) {
            DeviceApi.modifyRemoteBind(uid, remote, new BaseResultListener.DataListListener() {

                @Override
                public void onResultReturn(BaseEvent baseEvent, Object[] data) {
                    if (baseEvent.isSuccess()) {
                        callback.onSuccess(data);
                    } else {
                        reportResult(callback, baseEvent.getResult(), "");
                    }
                }
            });
        }
    }

    @Override
    public void deleteRemoteBind(String uid, List<String > remoteBindIds, String remoteBindId, final ResultCallback callback) {
        String userName = UserCache.getCurrentUserName(getContext());
        // A non-empty id list deletes in bulk. Otherwise a non-null single id is used, and with
        // neither present no call is made.
        if (remoteBindIds != null && remoteBindIds.size() != 0) {
            DeviceApi.deleteRemoteBind(userName, uid, remoteBindIds, new BaseResultListener() {
                @Override
                public void onResultReturn(BaseEvent baseEvent) {
                    if (baseEvent.isSuccess()) {
                        callback.onSuccess("");
                    } else {
                        reportResult(callback, baseEvent.getResult(), "");
                    }
                }
            });
        } else if (remoteBindId != null) {
            DeviceApi.deleteRemoteBind(uid, remoteBindId, new BaseResultListener.DataListener() {

                @Override
                public void onResultReturn(BaseEvent baseEvent, Object data) {
                    if (baseEvent.isSuccess()) {
                        callback.onSuccess(data);
                    } else {
                        reportResult(callback, baseEvent.getResult(), "");
                    }
                }
            });
        }
    }

    @Override
    public void deleteRemoteBindReport(final ResultCallback callback) {
        DeviceApi.deleteRemoteBindReport(new OnDeleteRemoteBindReportListener() {
            @Override
            public void onRemoteBindFinish(String familyId,
                                           int result, List<String> devices, List<BindFail> failRemotes) {
                // Result 0 answers with the devices list. Other results are reported as code 1,
                // and failRemotes is not forwarded.
                if (result== 0) {
                    callback.onSuccess(devices);
                } else {
                    reportResult(callback, 1, "");
                }
            }
        });
    }

    @Override
    public void controlCurtain(String uid, String deviceId, int endpoint, int percent, int status, final ResultCallback callback) {
        // status 0 opens to percent, 1 stops and ignores percent, and any other value, for example
        // 2 or -1, closes with percent.
        if(status==0){
            DeviceControlApi.curtainOpen(uid, deviceId, endpoint,percent, new BaseResultListener() {
                @Override
                public void onResultReturn(BaseEvent baseEvent) {
                    if(baseEvent.isSuccess()){
                        callback.onSuccess(baseEvent);
                    }else{
                        reportResult(callback,baseEvent.getResult(), "");
                    }
                }
            });
        }else if(status==1){
            DeviceControlApi.curtainStop(uid, deviceId, endpoint,new BaseResultListener() {
                @Override
                public void onResultReturn(BaseEvent baseEvent) {
                    if(baseEvent.isSuccess()){
                        callback.onSuccess(baseEvent);
                    }else{
                        reportResult(callback,baseEvent.getResult(), "");
                    }
                }
            });
        }else{
            DeviceControlApi.curtainClose(uid, deviceId, endpoint, percent,new BaseResultListener() {
                @Override
                public void onResultReturn(BaseEvent baseEvent) {
                    if(baseEvent.isSuccess()){
                        callback.onSuccess(baseEvent);
                    }else{
                        reportResult(callback,baseEvent.getResult(), "");
                    }
                }
            });
        }
    }
    
    /**
     * Made anew in searchGateway for each successful search, and used to queue one
     * GatewayStatusTask per hub.
     */
    ExecutorService executor = null;
    /**
     * Status maps gathered by the tasks. It is cleared at the start of each searchGateway and
     * given to the callback as the answer.
     */
    List<Map<String, Object>> results = new ArrayList<>();
    /**
     * Works out one hub's gatewayStatus and appends that hub's map to results. run() sends the
     * work once, then loops until running is cleared. This holds the executor's single thread, so
     * the next hub's task cannot start before this one's result has been added.
     */
    class GatewayStatusTask implements Runnable {
        Map<String, Object> gatewayParams;
        /**
         * Makes the check run only once even though the loop keeps testing running.
         */
        boolean started = false;
        /**
         * running is written from the bind-check listener and read by the loop on the executor
         * thread; volatile makes that write visible to the loop.
         */
        volatile boolean running = true;
        String uid;
        /**
         * Position of this hub in gatewayBindInfos. The task whose index equals size - 1 answers
         * the callback.
         */
        int index;
        ResultCallback callback;

        public GatewayStatusTask(Map<String, Object> gatewayParams, String uid, int index, ResultCallback callback) {
            this.gatewayParams = gatewayParams;
            this.uid = uid;
            this.index = index;
            this.callback = callback;
        }

        @Override
        public void run() {
            while (running) {
                if (!started) {
                    Log.i("", "" + index);
                    started = true;
                    boolean needExit = false;;
                    // A hub already listed for the family is marked status 2 and finishes without
                    // asking the api.
                    for (int i = 0; i < familyHubUids.size(); i++) {
                        String homeuid = familyHubUids.get(i);
                        if (uid.equals(homeuid)) {
                            needExit = true;
                            gatewayParams.put("gatewayStatus", 2);
                            break;
                        }
                    }

                    if (needExit) {
                        results.add(gatewayParams);
                        // Only the last-index task answers. Because the tasks run one after
                        // another, the earlier maps are already in results by then.
                        if (index == gatewayBindInfos.size() - 1) {
                            callback.onSuccess(results);
                        }
                        // Clearing running ends the loop, and continue goes straight to the loop
                        // test without sending a bind check.
                        running = false;
                        Log.i("", "执行任务完成" + index);
                        continue;
                    }
                    // Asynchronous check. The loop keeps spinning with started true until this
                    // listener runs and clears running.
                    DeviceApi.checkHubBindStatus(uid, new BaseResultListener() {
                        @Override
                        public void onResultReturn(BaseEvent baseEvent) {
                            // map the bind-check result code to a gateway status
                            if (baseEvent.getResult() == 5) {
                                // Result 5 gives status 1, and any code not listed below also
                                // falls to 1 in the final branch.
                                gatewayParams.put("gatewayStatus", 1);
                            } else if (baseEvent.getResult() == 6) {
                                gatewayParams.put("gatewayStatus", 0);
                            } else if (baseEvent.getResult() == 7) {
                                gatewayParams.put("gatewayStatus", 4);
                            } else if (baseEvent.getResult() == 109) {
                                gatewayParams.put("gatewayStatus", 3);
                            } else {
                                gatewayParams.put("gatewayStatus", 1);
                            }

                            // Appended after the status is set, so every map in results carries a
                            // gatewayStatus entry.
                            results.add(gatewayParams);
                            if (index == gatewayBindInfos.size() - 1) {
                                callback.onSuccess(results);
                            }
                            // Clearing running lets run() return and frees the executor thread for
                            // the next hub's task.
                            running = false;
                            Log.i("", "执行任务完成" + index);
                        }
                    });
                }
            }
        }
    }
}
