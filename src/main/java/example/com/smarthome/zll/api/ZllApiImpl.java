/*
 * Routes each DeviceApi operation to the process-wide Serial held by GatewayManager. Each call
 * first obtains the manager through getInstance, which builds the manager and its Serial on first
 * use and returns the same one afterwards, and then invokes the matching Serial method. Int and
 * Integer results return to the caller as Serial gives them, while void methods give the caller
 * nothing back. A few calls append fixed arguments that the interface does not expose.
 */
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

    /**
     * The context goes to BaseCommand and is read back through getContext for every manager
     * lookup.
     */
    public ZllApiImpl(Context context) {
        super(context);
    }

    @Override
    public Integer connectRemoteZll(String devId, String key) {
        // Every method looks up the manager again rather than keeping a Serial field.
        return GatewayManager.getInstance(getContext()).getSerial().connectRemoteZll(devId, key);
    }

    @Override
    public void getSences() {
        GatewayManager.getInstance(getContext()).getSerial().getSences();
    }

    @Override
    public void addSence(String name) {
        GatewayManager.getInstance(getContext()).getSerial().addSence(name);
    }

    @Override
    public void getDevices() {
        GatewayManager.getInstance(getContext()).getSerial().getDevices();
    }

    @Override
    public void permitJoin() {
        GatewayManager.getInstance(getContext()).getSerial().permitJoin();
    }

    @Override
    public void getGateWayInfo() {
        GatewayManager.getInstance(getContext()).getSerial().getGateWayInfo();
    }

    @Override
    public void getGroups() {
        GatewayManager.getInstance(getContext()).getSerial().getGroups();
    }

    @Override
    public void addGroup(String name) {
        GatewayManager.getInstance(getContext()).getSerial().addGroup(name);
    }

    @Override
    public void changeGroupName(short groupId, byte[] data) {
        // The new name travels as raw bytes with no String encoding done here, so the caller
        // chooses the byte form.
        GatewayManager.getInstance(getContext()).getSerial().changeGroupName(groupId, data);
    }

    @Override
    public int deleteGroup(String ieee) {
        return GatewayManager.getInstance(getContext()).getSerial().deleteGroup(ieee);
    }

    /**
     * Serial's int status is returned as is, with no success check.
     */
    @Override
    public int setSence(short sceneId) {
        return GatewayManager.getInstance(getContext()).getSerial().setSence(sceneId);
    }

    @Override
    public void setGatedoorState(DeviceInfo d, int cluster, byte[] data) {
        GatewayManager.getInstance(getContext()).getSerial().setGatedoorState(d, cluster, data);
    }

    /**
     * Maps to Serial's capitalised GetControlableState; the two names differ only in case.
     */
    @Override
    public int getControlableState(DeviceInfo d) {
        return GatewayManager.getInstance(getContext()).getSerial().GetControlableState(d);
    }

    @Override
    public void setDeviceState(DeviceInfo d, int id) {
        GatewayManager.getInstance(getContext()).getSerial().setDeviceState(d, id);
    }

    @Override
    public void getGroupMember(short groupId) {
        // The interface takes only the group id, and the second Serial argument is always passed
        // as null.
        GatewayManager.getInstance(getContext()).getSerial().getGroupMember(groupId, null);
    }

    @Override
    public void getSenceDetails(short sceneId, String name) {
        GatewayManager.getInstance(getContext()).getSerial().getSenceDetails(sceneId, name);
    }

    @Override
    public int deleteSence(String ieee) {
        return GatewayManager.getInstance(getContext()).getSerial().deleteSence(ieee);
    }

    @Override
    public int changeSceneName(short sceneId, String name) {
        // Forwards to Serial's capitalised ChangeSceneName and returns its int unchanged.
        return GatewayManager.getInstance(getContext()).getSerial().ChangeSceneName(sceneId, name);
    }

    @Override
    public int deleteSenceMember(String devId, int duration) {
        // Serial takes a third byte argument that callers cannot set, and it is fixed at 1 here.
        return GatewayManager.getInstance(getContext()).getSerial()
                .deleteSenceMember(devId, duration, (byte) 1);
    }

    @Override
    public int addDeviceToSence(String name, int state, short sceneId, byte delay, byte identifier, byte length, byte endpoint, int sceneType, byte isReplace) {
        // The nine caller arguments pass through in order, and a tenth byte, fixed at 1, is
        // appended.
        return GatewayManager.getInstance(getContext()).getSerial()
                .addDeviceToSence(name, state, sceneId, delay, identifier, length, endpoint, sceneType, isReplace, (byte) 1);
    }

    @Override
    public int addDeviceToGroup(DeviceInfo device, GroupInfo group) {
        // Device and group objects are passed as the same references the caller gave.
        return GatewayManager.getInstance(getContext()).getSerial().addDeviceToGroup(device, group);
    }

    @Override
    public int deleteDeviceFromGroup(DeviceInfo device, GroupInfo group) {
        return GatewayManager.getInstance(getContext()).getSerial().deleteDeviceFromGroup(device, group);
    }

    @Override
    public void releaseSource() {
        // Releases the shared Serial. Because the manager is process-wide, this affects every user
        // of that Serial, and later calls here still reach the same Serial object.
        GatewayManager.getInstance(getContext()).getSerial().releaseSource();
    }

    @Override
    public int modifySceneSwitchZCL(DeviceInfo device, byte endpoint, byte value) {
        return GatewayManager.getInstance(getContext()).getSerial().ModifySceneSwitchZCL(device, endpoint, value);
    }

    @Override
    public void getBindInfo() {
        GatewayManager.getInstance(getContext()).getSerial().getBindInfo();
    }

    @Override
    public byte[] irLearnDataInOut(byte[] data) {
        // A null payload becomes a zero-length array, so Serial never receives null from this
        // method; any other array, including an empty one, goes as given.
        if (data == null) {
            data = new byte[0];
        }
        // The array returned by Serial reaches the caller unchanged.
        return GatewayManager.getInstance(getContext()).getSerial().IRlearndatainout(data);
    }

    @Override
    public int getDeviceState(DeviceInfo device) {
        return GatewayManager.getInstance(getContext()).getSerial().getDeviceState(device);
    }

    @Override
    public void getTasks() {
        GatewayManager.getInstance(getContext()).getSerial().getTasks();
    }

    @Override
    public void getTimers() {
        GatewayManager.getInstance(getContext()).getSerial().getTimers();
    }

    @Override
    public int addDeviceTimer(int group, byte profileId, byte clusterId, byte srcEndpoint, byte dstEndpoint, byte len, byte seqno, byte cmdId) {
        // All eight timer arguments go through in order with no range checks, and byte parameters
        // carry whatever the caller narrowed into them.
        return GatewayManager.getInstance(getContext()).getSerial().addDeviceTimer(group, profileId, clusterId, srcEndpoint, dstEndpoint, len, seqno, cmdId);
    }

    @Override
    public int deleteTimer(TimerInfo timeInfo) {
        return GatewayManager.getInstance(getContext()).getSerial().deleteTimer(timeInfo);
    }

    @Override
    public int deleteTask(String name) {
        return GatewayManager.getInstance(getContext()).getSerial().deleteTask(name);
    }

    @Override
    public int addDeviceTask(String sceneId, TaskDeviceAction taskDeviceAction, short addr, byte state, int sceneType) {
        // The task action object is passed as the caller's own reference, along with the address,
        // state and scene type.
        return GatewayManager.getInstance(getContext()).getSerial().addDeviceTask(sceneId, taskDeviceAction, addr, state, sceneType);
    }

    @Override
    public int addTimerTask(String sceneId, TaskTimerAction taskTimerAction, short addr, int shortAddr1) {
        // Same pattern as addDeviceTask, with a timer action and a second address forwarded in
        // place of state and type.
        return GatewayManager.getInstance(getContext()).getSerial().addTimerTask(sceneId, taskTimerAction, addr, shortAddr1);
    }

    @Override
    public void getTaskInfo(String sceneAccount) {
        GatewayManager.getInstance(getContext()).getSerial().getTaskInfo(sceneAccount);
    }

    @Override
    public void setDeviceLevel(DeviceInfo device, byte level) {
        // Level is one signed byte, so a caller value above 127 cast to byte arrives negative and
        // is forwarded unchanged; for example, 200 becomes -56.
        GatewayManager.getInstance(getContext()).getSerial().setDeviceLevel(device, level);
    }

    @Override
    public void setDeviceHueSat(DeviceInfo device, byte hue, byte sat) {
        // Hue and saturation pass through, and a fourth short argument is fixed at 1.
        GatewayManager.getInstance(getContext()).getSerial().setDeviceHueSat(device, hue, sat, (short) 1);
    }

    @Override
    public void setColorTemperature(DeviceInfo device, int temperature) {
        // Temperature goes as a full int to Serial's capitalised SetColorTemperature, without
        // scaling.
        GatewayManager.getInstance(getContext()).getSerial().SetColorTemperature(device, temperature);
    }

    @Override
    public void getDeviceLevel(DeviceInfo device) {
        GatewayManager.getInstance(getContext()).getSerial().getDeviceLevel(device);
    }

    @Override
    public void getDeviceHue(DeviceInfo device) {
        GatewayManager.getInstance(getContext()).getSerial().getDeviceHue(device);
    }

    @Override
    public void getDeviceSat(DeviceInfo device) {
        GatewayManager.getInstance(getContext()).getSerial().getDeviceSat(device);
    }

    @Override
    public void getColorTemperature(DeviceInfo device) {
        GatewayManager.getInstance(getContext()).getSerial().getColorTemperature(device);
    }

    @Override
    public void sendAutoColorZCL(DeviceInfo device, byte endpoint, byte type, byte len, short coorX, short coorY) {
        // The endpoint, type, length and both coordinates go to SendautocolorZCL without
        // conversion.
        GatewayManager.getInstance(getContext()).getSerial().SendautocolorZCL(device, endpoint, type, len, coorX, coorY);
    }

    @Override
    public int deleteDevice(DeviceInfo deviceInfo) {
        return GatewayManager.getInstance(getContext()).getSerial().deleteDevice(deviceInfo);
    }

    @Override
    public int changeDeviceName(DeviceInfo deviceInfo, byte[] data) {
        // Like changeGroupName, the name arrives as bytes, but unlike transmit and
        // irLearnDataInOut a null array is forwarded as is.
        return GatewayManager.getInstance(getContext()).getSerial().ChangeDeviceName(deviceInfo, data);
    }

    @Override
    public int transmit(DeviceInfo d, byte[] data) {
        // Same null rule as irLearnDataInOut: a missing payload is sent as a zero-length array.
        if (data == null) {
            data = new byte[0];
        }
        // The int from Transmit is returned unchanged, whether the payload was given or replaced
        // with an empty array.
        return GatewayManager.getInstance(getContext()).getSerial().Transmit(d, data);
    }
}
