/*
 * Sends a device delete command for a Zigbee device, a Wi-Fi device or a gateway, and clears the
 * device's local data once the reply for that request's serial arrives on the main thread. delete
 * stores uid, device id, type and extAddr in fields that the reply handler reads later, so an
 * instance should handle one deletion at a time. A reply of 0 or 26 leads to deleteSuccResult.
 * With a device id, that method removes the device's linkages, remote binds, messages, IR codes
 * and frequent modes; without one, it removes the data under the whole uid. Send failures are
 * posted as events by onAsyncException, so both paths meet in onEventMainThread, which ends with
 * onDeleteDeviceResult and the event listener.
 */
package com.zenlavex.homemate.model;

import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.core.product.ProductManage;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.FrequentlyModeDao;
import com.zenlavex.homemate.dao.KKIrDao;
import com.zenlavex.homemate.dao.LinkageConditionDao;
import com.zenlavex.homemate.dao.LinkageDao;
import com.zenlavex.homemate.dao.MessageDao;
import com.zenlavex.homemate.dao.RemoteBindDao;
import com.zenlavex.homemate.dao.SecurityDao;
import com.zenlavex.homemate.event.DeleteDeviceEvent;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.sharedPreferences.GatewayModelCache;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.DeviceUtil;
import com.zenlavex.homemate.util.GatewayTool;
import com.zenlavex.homemate.util.MyLogger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DeviceDeleter extends BaseRequest {

    private static final String TAG = DeviceDeleter.class.getSimpleName();
    /**
     * These fields are copied from delete's arguments and read only when the reply comes back. A
     * deviceType of -1 keeps the reply handler out of the type 44/45 offline branch.
     */
    private String uid;
    private String mDeviceId;
    private int deviceType;
    private String extAddr;

    private Context mContext;

    public DeviceDeleter(Context context) {
        mContext = context;
    }

    /**
     * 删除zigbee设备
     *
     * @param uid
     * @param extAddr
     */
    public void deleteZigbeeDevice(String uid, String userName, final String deviceId, String extAddr, int deviceType) {
        MyLogger.kLog().d("uid:" + uid + ",extAddr:" + extAddr + ",deviceId:" + deviceId + ",deviceType:" + deviceType);
        delete(uid, userName, deviceId, extAddr, deviceType);
    }

    /**
     * 删除wifi设备
     *
     * @param uid
     * @param userName
     */
    public void deleteWifiDeviceOrGateway(String uid, String userName) {
        // A null device id makes deleteSuccResult take the whole-uid branch instead of the
        // per-device one.
        deleteWifiDeviceOrGateway(uid, userName, null);
    }

    /**
     * 删除wifi设备
     *
     * @param uid
     * @param userName
     */
    public void deleteWifiDeviceOrGateway(String uid, String userName, String deviceId) {
        MyLogger.kLog().d("uid:" + uid);
        String gatewayMode = GatewayModelCache.getGatewayModel(uid);
        //如果是VIcenter300，则网关和hub都是44
        if (ProductManage.getInstance().isVicenter300(uid, gatewayMode)) {
            // Type 44 lets the reply handler remove local data even when this delete fails with an
            // offline code, 7 or 48. Other gateway models pass -1 and skip that branch.
            deviceType = 44;
            delete(uid, userName, deviceId, null, deviceType);
        } else {
        delete(uid, userName, deviceId, null, -1);
    }
    }

    /**
     * 删除设备
     *
     * @param uid
     * @param userName
     * @param deviceId
     * @param extAddr
     * @param deviceType
     */
    public void delete(String uid, String userName, String deviceId, String extAddr, int deviceType) {
        this.uid = uid;
        this.mDeviceId = deviceId;
        this.deviceType = deviceType;
        this.extAddr = extAddr;
        // The reply is matched to this command by its serial in onEventMainThread.
        Command command = CommandBuilder.deleteDevice(mContext, uid, userName, deviceId, extAddr);
        doRequestAsync(mContext, this, command);
    }

    /**
     * 删除设备的时候，需要删除和该设备的联动
     *
     * @param context
     * @param mDeviceId
     */
    private void deleteLinkageByDeviceId(final Context context, final String mDeviceId) {
        MyLogger.hlog().d("deleteLinkageByDeviceId:::mDeviceId:" + mDeviceId);

        // A fresh LinkageDeleter is made for each call, and its result callback only logs. Linkage
        // deletion runs on its own and does not delay or change this device's reported result.
        LinkageDeleter linkageDeleter = new LinkageDeleter(context) {
            @Override
            public void onDeleteLinkageResult(String uid, String linkageId, int result) {
                MyLogger.wlog().i("删除以" + mDeviceId + "为联动条件的联动,linkageId=" + linkageId + ",result=" + result);
            }
        };

        linkageDeleter.deleteLinkage(mDeviceId);
    }

    private void deleteLinkageById(String uid, String userName, String linkageId) {
        MyLogger.hlog().d("deleteLinkageById:::uid:" + uid + ",userName:" + userName + ",linkageId:" + linkageId);

        // Each linkage id gets its own LinkageDeleter, so every request is tracked by a separate
        // instance.
        LinkageDeleter linkageDeleter = new LinkageDeleter(mContext) {
            @Override
            public void onDeleteLinkageResult(String uid, String linkageId, int result) {
                MyLogger.wlog().i("删除" + uid + "对应的联动,linkageId=" + linkageId + ",result=" + result);
            }
        };
        linkageDeleter.deleteLinkage(uid, userName, linkageId);
    }

    /**
     * Sends a server delete for every linkage that has a condition under this uid, except the
     * current family's security linkages. Example: ids [a, b, c] with security ids [b] sends
     * deletes for a and c. An empty id list sends nothing.
     */
    public void deleteLinkageByUid(Context context, String uid) {
        LinkageConditionDao linkageConditionDao = new LinkageConditionDao();
        List<String> linkageIds = linkageConditionDao.selLinkageIdsByUid(uid);
        String familyId = FamilyManager.getCurrentFamilyId();
        List<String> securityLinkageIds = SecurityDao.getInstance().selSecurityIdByFamilyId(familyId);
        if (!CollectionUtils.isEmpty(linkageIds)) {
            if (!CollectionUtils.isEmpty(securityLinkageIds)) {
                linkageIds.removeAll(securityLinkageIds);
            }
            String userName = UserCache.getCurrentUserName(context);
            for (String linkageId : linkageIds) {
                deleteLinkageById(uid, userName, linkageId);
            }
        }
    }

    private void delRemoteBindByUid(String uid) {
        if (!TextUtils.isEmpty(uid)) {
            MyLogger.wlog().i("删除wifi设备,同时删除对应的遥控器绑定 ； delete device uid = " + uid);
            // Remote binds are keyed by the bound device id, so each device under the uid is
            // looked up and its binds are cleared one by one.
            List<Device> devices = DeviceDao.getInstance().getAllDevices(uid);
            if (CollectionUtils.isNotEmpty(devices)) {
                RemoteBindDao remoteBindDao = new RemoteBindDao();
                for (Device device : devices) {
                    remoteBindDao.delRemoteBindByBindDeviceId(device.getDeviceId());
                }
            }
        }
    }

    private void delRemoteBindByBindDeviceId(String deviceId) {
        if (!TextUtils.isEmpty(deviceId)) {
            MyLogger.wlog().i("删除Zigbee设备，同时删除对应的遥控器绑定；delete device deviceId = " + deviceId);
            RemoteBindDao remoteBindDao = new RemoteBindDao();
            remoteBindDao.delRemoteBindByBindDeviceId(deviceId);
        }
    }

    /**
     * Turns a send failure into a DeleteDeviceEvent with command code 18, so it follows the same
     * path as a server reply.
     */
    @Override
    protected final void onAsyncException(String reUid, long reSerial, int result) {
        EventBus.getDefault().post(new DeleteDeviceEvent(reUid, 18, reSerial, result));
    }

    /**
     * Empty hook that receives the final result code, with 26 already mapped to 0. Subclasses
     * override it to react to the deletion.
     */
    public void onDeleteDeviceResult(String uid, long serial, final int result) {
    }

    public final void onEventMainThread(DeleteDeviceEvent event) {
        long reSerial = event.getSerial();
        // Events with another serial or command code are only logged.
        if (needProcess(reSerial) && event.getCmd() == 18) {
            unregisterEvent(this);
            if (!isUpdateData(reSerial, event.getResult())) {
                stopRequest(reSerial);
                // 处理页面删除设备。
                MyLogger.kLog().d("uid:" + uid + ",extAddr:" + extAddr + ",deviceId:" + mDeviceId);
                String userId = UserCache.getCurrentUserId(ViHomeApplication.getAppContext());
                int resultCode = event.getResult();
                // Both 0 and 26 count as success and are reported as 0. Otherwise, when deviceType
                // is 44 or 45 and the code is an offline code, 7 or 48, the stored uid's local
                // data is still removed, but the failure code is passed on unchanged.
                if (resultCode == 0||resultCode == 26) {
                    deleteSuccResult(userId, event);
                    resultCode = 0;
                }else if((deviceType==44||deviceType==45)&&
                        (DeviceUtil.isDeviceOffline(resultCode)||(resultCode==7)||(resultCode == 48))){
                    //网关或者hub离线时，统一删除 APP 数据库的数据
                    GatewayTool.deleteWifiDeviceOrHub(mContext,FamilyManager.getCurrentFamilyId(),uid);
                }
                // Reports the uid from the event, not the one stored by delete.
                onDeleteDeviceResult(event.getUid(), reSerial, resultCode);
                if (eventDataListener != null) {
                    eventDataListener.onResultReturn(event);
                }

            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + reSerial + ",serial:" + mSerials);
        }
    }

    /**
     * 删除设备成功的处理
     *
     * @param userId 用户ID
     * @param event  删除设备的返回事件
     */
    private void deleteSuccResult(String userId, DeleteDeviceEvent event) {
        // Collects the ids to clear locally. It starts with mDeviceId, and the contains check
        // below keeps duplicates out.
        List<String> deviceIds = new ArrayList<>();
        if (!TextUtils.isEmpty(mDeviceId)) {
            // Server-side linkage deletes go out only for mDeviceId itself. Devices added below by
            // extAddr have their linkage rows removed only in the local table.
            deleteLinkageByDeviceId(mContext, mDeviceId);
            delRemoteBindByBindDeviceId(mDeviceId);
            deviceIds.add(mDeviceId);
            String reUid = event.getUid();
            DeviceDao deviceDao = DeviceDao.getInstance();
            if (ProductManage.getInstance().isVicenter300(reUid)) {
                if (!TextUtils.isEmpty(extAddr)) {
                    List<Device> deletingDevices = deviceDao.getDevicesByExtAddr(reUid, extAddr);
                    Device device = deviceDao.getDevice(mDeviceId);
                    // Devices that share extAddr are added only when mDeviceId's row exists and
                    // its appDeviceId is not 65535; otherwise only the requested device is
                    // cleared. Example: if endpoints d1 and d2 share one extAddr, deleting d1
                    // clears both.
                    if (device != null && device.getAppDeviceId() != 65535) {
                        //根据extAddr找到对应的设备列表
                        for (Device deletingDevice : deletingDevices) {
                            if (deletingDevice != null && !deviceIds.contains(deletingDevice.getDeviceId())) {
                                //不能重复的加入需要删除的设备
                                deviceIds.add(deletingDevice.getDeviceId());
                            }
                        }
                    }
                }
            }
            MessageDao messageDao = new MessageDao();
            MyLogger.commLog().e("onEventMainThread()-Need to delete devices " + deviceIds);
            // For each collected id, this clears its linkage rows, its device row, the current
            // user's messages for it, the IR codes bound to it and its frequent modes.
            for (String deviceId : deviceIds) {
                //删除设备，同时需要删除该设备的联动和消息
                new LinkageDao().delLinkageByDeviceId(deviceId);
                deviceDao.delDeviceById(deviceId);
                messageDao.delMessagesByUserIdAndDeviceId(userId, deviceId);
                KKIrDao.getInstance().delIrByBindDeviceId(deviceId);
                new FrequentlyModeDao().deleteFrequentlyMode(reUid, deviceId);
            }
        } else {
            //删除wifi设备或网关，需要删除和设备关联的数据（联动等），但是不能删除安防联动
            String uid = event.getUid();
            // The family is the current one at reply time, not one stored with the request.
            String familyId = FamilyManager.getCurrentFamilyId();
            MyLogger.kLog().d("Delete " + uid + " from family " + familyId);
            deleteLinkageByUid(mContext, uid);
            delRemoteBindByUid(uid);
            GatewayTool.deleteWifiDeviceOrHub(mContext,familyId,uid);
        }
    }

}
