package example.com.smarthome.base;

import com.eltezo.zllctl.DeviceInfo;
import com.eltezo.zllctl.GroupInfo;
import com.eltezo.zllctl.TaskDeviceAction;
import com.eltezo.zllctl.TaskTimerAction;
import com.eltezo.zllctl.TimerInfo;

/**
 * None of these methods takes a callback; results come back as int return values or not at all.
 */
public interface DeviceApi extends Api {

    int queryDeviceState(DeviceInfo deviceInfo);

    void closeNetwork();

    void openNetwork(String passwd);

    void disconnect();

    void permitJoin(String passwd);

    /**
     * Returns the encoded frame as a new byte array; the input array is passed unchanged in
     * signature.
     */
    byte[] encodeFrame(byte[] data);

    void initNetwork();

    void blinkDevice(DeviceInfo deviceBean);

    void startNetwork();

    void stopNetwork();

    int checkNetwork(String ip);

    void resetNetwork();

    void releaseNetwork();

    void reportDevice(DeviceInfo deviceBean);

    Integer getDeviceAttribute(String ns, String className);

    void setDevicePower(DeviceInfo deviceBean, byte power);

    int enableDeviceJoin(String ns, int duration);

    int cancelJoin(String ns);

    void readDevice(DeviceInfo device);

    void pingDevice(DeviceInfo deviceInfo);

    void sendDeviceCluster(DeviceInfo deviceBean, int cluster, byte[] data);

    int sendDeviceData(DeviceInfo deviceInfo, byte[] data);

    int identifyDevice(DeviceInfo deviceInfo);

    int removeDevice(DeviceInfo deviceInfo);

    /**
     * Group and profile ids are Java short, so values above 32767 must be cast and arrive
     * negative.
     */
    int queryGroup(short profileId);

    int createGroup(short groupId, String name);

    int addDeviceToGroup(DeviceInfo deviceInfo, GroupInfo groupInfo);

    int removeDeviceFromGroup(DeviceInfo deviceInfo, GroupInfo groupInfo);

    void setGroupName(short groupId, String name);

    void deleteGroup(short groupId);

    void removeScene(String ns);

    int addTimer(TimerInfo timerInfo);

    int removeTimer(String timerId);

    void setDeviceGroup(DeviceInfo deviceBean, int group);

    /**
     * Every protocol field is a signed Java byte; values 128 to 255 must be cast, so 0xFF arrives
     * as -1.
     */
    int sendDeviceCommand(int group, byte profileId, byte clusterId, byte srcEndpoint, byte dstEndpoint, byte len, byte seqno, byte cmdId);

    void setDeviceColorTemp(DeviceInfo deviceBean, byte temp, byte endpoint);

    /**
     * Coordinates are signed 16-bit shorts; values above 32767 must be cast to fit.
     */
    void setDeviceColorXy(DeviceInfo deviceBean, byte endpoint, byte type, byte len, short coorX, short coorY);

    void sendGroupData(short groupId, byte[] data);

    void setDeviceTimeout(DeviceInfo deviceBean, int timeout);

    int setDeviceLevelValue(DeviceInfo deviceBean, byte endpoint, byte value);

    int sendDeviceAttribute(DeviceInfo deviceBean, byte[] data);

    /**
     * isReplace is a byte flag here, not a boolean.
     */
    int sendSceneAction(String ns, int state, short sceneId, byte delay, byte identifier, byte length, byte endpoint, int sceneType, byte isReplace);

    int addDeviceTask(String sceneId, TaskDeviceAction taskDeviceAction, short addr, byte state, int sceneType);

    int addTimerTask(String sceneId, TaskTimerAction taskTimerAction, short addr, int shortAddr1);

    void startScan();

    void stopScan();
}
