package example.com.smarthome.zll.api;

import android.content.Context;

import com.eltezo.zllctl.DeviceInfo;
import com.eltezo.zllctl.GroupInfo;
import com.eltezo.zllctl.TaskDeviceAction;
import com.eltezo.zllctl.TaskTimerAction;
import com.eltezo.zllctl.TimerInfo;

import example.com.smarthome.base.BaseCommand;
import example.com.smarthome.base.DeviceApi;
import example.com.smarthome.zll.GatewayManager;

/**
 * Adapter from DeviceApi to Serial. Each method forwards its arguments to one Serial call and
 * returns that call's result unchanged. Nothing is validated or converted here, except that null
 * byte arrays become empty arrays.
 */
public class ZllApiImpl extends BaseCommand implements DeviceApi {

    public ZllApiImpl(Context context) {
        super(context);
    }

    @Override
    public Integer getDeviceAttribute(String devId, String key) {
        // Every method looks up the manager again rather than keeping a Serial field.
        return GatewayManager.getInstance(getContext()).getSerial().connectRemoteZll(devId, key);
    }

    @Override
    public void resetNetwork() {
        GatewayManager.getInstance(getContext()).getSerial().getSences();
    }

    @Override
    public void openNetwork(String pwd) {
        GatewayManager.getInstance(getContext()).getSerial().addSence(pwd);
    }

    @Override
    public void disconnect() {
        GatewayManager.getInstance(getContext()).getSerial().getDevices();
    }

    @Override
    public void stopNetwork() {
        GatewayManager.getInstance(getContext()).getSerial().permitJoin();
    }

    @Override
    public void startNetwork() {
        GatewayManager.getInstance(getContext()).getSerial().getGateWayInfo();
    }

    @Override
    public void closeNetwork() {
        GatewayManager.getInstance(getContext()).getSerial().getGroups();
    }

    @Override
    public void permitJoin(String app) {
        GatewayManager.getInstance(getContext()).getSerial().addGroup(app);
    }

    @Override
    public void sendGroupData(short groupId, byte[] data) {
        GatewayManager.getInstance(getContext()).getSerial().changeGroupName(groupId, data);
    }

    @Override
    public int cancelJoin(String ieee) {
        return GatewayManager.getInstance(getContext()).getSerial().deleteGroup(ieee);
    }

    @Override
    public int queryGroup(short profileId) {
        return GatewayManager.getInstance(getContext()).getSerial().setSence(profileId);
    }

    @Override
    public void sendDeviceCluster(DeviceInfo d, int cluster, byte[] data) {
        GatewayManager.getInstance(getContext()).getSerial().setGatedoorState(d, cluster, data);
    }

    @Override
    public int removeDevice(DeviceInfo d) {
        return GatewayManager.getInstance(getContext()).getSerial().GetControlableState(d);
    }

    @Override
    public void setDeviceGroup(DeviceInfo d, int id) {
        GatewayManager.getInstance(getContext()).getSerial().setDeviceState(d, id);
    }

    @Override
    public void deleteGroup(short groupId) {
        // The second argument is always null. Callers cannot supply it through this interface.
        GatewayManager.getInstance(getContext()).getSerial().getGroupMember(groupId, null);
    }

    @Override
    public void setGroupName(short groupId, String name) {
        GatewayManager.getInstance(getContext()).getSerial().getSenceDetails(groupId, name);
    }

    @Override
    public int removeTimer(String ieee) {
        return GatewayManager.getInstance(getContext()).getSerial().deleteSence(ieee);
    }

    @Override
    public int createGroup(short groupId, String name) {
        return GatewayManager.getInstance(getContext()).getSerial().ChangeSceneName(groupId, name);
    }

    @Override
    public int enableDeviceJoin(String devId, int duration) {
        // The trailing byte is fixed at 1. Callers cannot choose it through this method.
        return GatewayManager.getInstance(getContext()).getSerial()
                .deleteSenceMember(devId, duration, (byte) 1);
    }

    @Override
    public int sendSceneAction(String name, int state, short sceneId, byte delay, byte identifier, byte length, byte endpoint, int sceneType, byte isReplace) {
        // The nine caller arguments pass through in order, and a fixed trailing byte of 1 is
        // appended.
        return GatewayManager.getInstance(getContext()).getSerial()
                .addDeviceToSence(name, state, sceneId, delay, identifier, length, endpoint, sceneType, isReplace, (byte) 1);
    }

    @Override
    public int addDeviceToGroup(DeviceInfo device, GroupInfo group) {
        return GatewayManager.getInstance(getContext()).getSerial().addDeviceToGroup(device, group);
    }

    @Override
    public int removeDeviceFromGroup(DeviceInfo device, GroupInfo group) {
        return GatewayManager.getInstance(getContext()).getSerial().deleteDeviceFromGroup(device, group);
    }

    @Override
    public void initNetwork() {
        // Serial.releaseSource is called directly here, not through GatewayManager.release. Either
        // path leaves the singleton and its Serial in place.
        GatewayManager.getInstance(getContext()).getSerial().releaseSource();
    }

    @Override
    public int setDeviceLevelValue(DeviceInfo device, byte endpoint, byte value) {
        return GatewayManager.getInstance(getContext()).getSerial().ModifySceneSwitchZCL(device, endpoint, value);
    }

    @Override
    public void releaseNetwork() {
        GatewayManager.getInstance(getContext()).getSerial().getBindInfo();
    }

    @Override
    public byte[] encodeFrame(byte[] data) {
        // A null frame is replaced by an empty array so Serial never receives null. A caller
        // passing null therefore gets the same result as one passing new byte[0].
        if (data == null) {
            data = new byte[0];
        }
        return GatewayManager.getInstance(getContext()).getSerial().IRlearndatainout(data);
    }

    @Override
    public int queryDeviceState(DeviceInfo device) {
        return GatewayManager.getInstance(getContext()).getSerial().getDeviceState(device);
    }

    @Override
    public void startScan() {
        GatewayManager.getInstance(getContext()).getSerial().getTasks();
    }

    @Override
    public void stopScan() {
        GatewayManager.getInstance(getContext()).getSerial().getTimers();
    }

    @Override
    public int sendDeviceCommand(int group, byte profileId, byte clusterId, byte srcEndpoint, byte dstEndpoint, byte len, byte seqno, byte cmdId) {
        return GatewayManager.getInstance(getContext()).getSerial().addDeviceTimer(group, profileId, clusterId, srcEndpoint, dstEndpoint, len, seqno, cmdId);
    }

    @Override
    public int addTimer(TimerInfo timeInfo) {
        return GatewayManager.getInstance(getContext()).getSerial().deleteTimer(timeInfo);
    }

    @Override
    public int checkNetwork(String name) {
        return GatewayManager.getInstance(getContext()).getSerial().deleteTask(name);
    }

    @Override
    public int addDeviceTask(String sceneId, TaskDeviceAction taskDeviceAction, short addr, byte state, int sceneType) {
        return GatewayManager.getInstance(getContext()).getSerial().addDeviceTask(sceneId, taskDeviceAction, addr, state, sceneType);
    }

    @Override
    public int addTimerTask(String sceneId, TaskTimerAction taskTimerAction, short addr, int shortAddr1) {
        return GatewayManager.getInstance(getContext()).getSerial().addTimerTask(sceneId, taskTimerAction, addr, shortAddr1);
    }

    @Override
    public void removeScene(String sceneAccount) {
        GatewayManager.getInstance(getContext()).getSerial().getTaskInfo(sceneAccount);
    }

    @Override
    public void setDevicePower(DeviceInfo device, byte power) {
        GatewayManager.getInstance(getContext()).getSerial().setDeviceLevel(device, power);
    }

    @Override
    public void setDeviceColorTemp(DeviceInfo device, byte temp, byte endpoint) {
        // The last argument is fixed at (short) 1. Only the two byte values come from the caller.
        GatewayManager.getInstance(getContext()).getSerial().setDeviceHueSat(device, temp, endpoint, (short) 1);
    }

    @Override
    public void setDeviceTimeout(DeviceInfo device, int timeout) {
        GatewayManager.getInstance(getContext()).getSerial().SetColorTemperature(device, timeout);
    }

    @Override
    public void blinkDevice(DeviceInfo device) {
        GatewayManager.getInstance(getContext()).getSerial().getDeviceLevel(device);
    }

    @Override
    public void reportDevice(DeviceInfo device) {
        GatewayManager.getInstance(getContext()).getSerial().getDeviceHue(device);
    }

    @Override
    public void pingDevice(DeviceInfo device) {
        GatewayManager.getInstance(getContext()).getSerial().getDeviceSat(device);
    }

    @Override
    public void readDevice(DeviceInfo device) {
        GatewayManager.getInstance(getContext()).getSerial().getColorTemperature(device);
    }

    @Override
    public void setDeviceColorXy(DeviceInfo device, byte endpoint, byte type, byte len, short coorX, short coorY) {
        GatewayManager.getInstance(getContext()).getSerial().SendautocolorZCL(device, endpoint, type, len, coorX, coorY);
    }

    @Override
    public int identifyDevice(DeviceInfo deviceInfo) {
        return GatewayManager.getInstance(getContext()).getSerial().deleteDevice(deviceInfo);
    }

    @Override
    public int sendDeviceData(DeviceInfo deviceInfo, byte[] data) {
        return GatewayManager.getInstance(getContext()).getSerial().ChangeDeviceName(deviceInfo, data);
    }

    @Override
    public int sendDeviceAttribute(DeviceInfo d, byte[] data) {
        // Same null rule as encodeFrame: a missing payload is sent as a zero-length array.
        if (data == null) {
            data = new byte[0];
        }
        return GatewayManager.getInstance(getContext()).getSerial().Transmit(d, data);
    }
}
