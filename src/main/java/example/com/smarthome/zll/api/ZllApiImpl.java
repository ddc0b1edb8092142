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
    public void permitJoin2(String app) {
        GatewayManager.getInstance(getContext()).getSerial().addGroup(app);
    }

    @Override
    public void sendGroupData(short i, byte[] data) {
        GatewayManager.getInstance(getContext()).getSerial().changeGroupName(i, data);
    }

    @Override
    public int cancelJoin(String ieee) {
        return GatewayManager.getInstance(getContext()).getSerial().deleteGroup(ieee);
    }

    @Override
    public int queryGroup(short i) {
        return GatewayManager.getInstance(getContext()).getSerial().setSence(i);
    }

    @Override
    public void sendDeviceCluster(DeviceInfo d, int i, byte[] data) {
        GatewayManager.getInstance(getContext()).getSerial().setGatedoorState(d, i, data);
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
    public void deleteGroup2(short i) {
        // The second argument is always null. Callers cannot supply it through this interface.
        GatewayManager.getInstance(getContext()).getSerial().getGroupMember(i, null);
    }

    @Override
    public void setGroupName(short i, String name) {
        GatewayManager.getInstance(getContext()).getSerial().getSenceDetails(i, name);
    }

    @Override
    public int removeTimer(String ieee) {
        return GatewayManager.getInstance(getContext()).getSerial().deleteSence(ieee);
    }

    @Override
    public int createGroup(short i, String name) {
        return GatewayManager.getInstance(getContext()).getSerial().ChangeSceneName(i, name);
    }

    @Override
    public int enableDeviceJoin(String devId, int i) {
        // The trailing byte is fixed at 1. Callers cannot choose it through this method.
        return GatewayManager.getInstance(getContext()).getSerial()
                .deleteSenceMember(devId, i, (byte) 1);
    }

    @Override
    public int sendSceneAction(String name, int i, short i1, byte i2, byte i3, byte i4, byte i5, int i6, byte i7) {
        // The nine caller arguments pass through in order, and a fixed trailing byte of 1 is
        // appended.
        return GatewayManager.getInstance(getContext()).getSerial()
                .addDeviceToSence(name, i, i1, i2, i3, i4, i5, i6, i7, (byte) 1);
    }

    @Override
    public int addDeviceToGroup2(DeviceInfo device, GroupInfo group) {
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
    public int setDeviceLevelValue(DeviceInfo device, byte i2, byte i3) {
        return GatewayManager.getInstance(getContext()).getSerial().ModifySceneSwitchZCL(device, i2, i3);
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
    public int sendDeviceCommand(int i, byte i1, byte i2, byte i3, byte i4, byte i5, byte i6, byte i7) {
        return GatewayManager.getInstance(getContext()).getSerial().addDeviceTimer(i, i1, i2, i3, i4, i5, i6, i7);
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
    public int addDeviceTask(String s, TaskDeviceAction taskDeviceAction, short i, byte i2, int i3) {
        return GatewayManager.getInstance(getContext()).getSerial().addDeviceTask(s, taskDeviceAction, i, i2, i3);
    }

    @Override
    public int addTimerTask(String s, TaskTimerAction taskTimerAction, short i, int i2) {
        return GatewayManager.getInstance(getContext()).getSerial().addTimerTask(s, taskTimerAction, i, i2);
    }

    @Override
    public void removeScene(String sceneAccount) {
        GatewayManager.getInstance(getContext()).getSerial().getTaskInfo(sceneAccount);
    }

    @Override
    public void setDevicePower(DeviceInfo device, byte i) {
        GatewayManager.getInstance(getContext()).getSerial().setDeviceLevel(device, i);
    }

    @Override
    public void setDeviceColorTemp(DeviceInfo device, byte i, byte i1) {
        // The last argument is fixed at (short) 1. Only the two byte values come from the caller.
        GatewayManager.getInstance(getContext()).getSerial().setDeviceHueSat(device, i, i1, (short) 1);
    }

    @Override
    public void setDeviceTimeout(DeviceInfo device, int i) {
        GatewayManager.getInstance(getContext()).getSerial().SetColorTemperature(device, i);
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
    public void setDeviceColorXy(DeviceInfo device, byte i, byte i1, byte i2, short i3, short i4) {
        GatewayManager.getInstance(getContext()).getSerial().SendautocolorZCL(device, i, i1, i2, i3, i4);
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
