/*
 * Device, group, scene, timer and task control over DeviceInfo, GroupInfo and timer and task
 * action objects. Calls come in two shapes: void requests such as getDevices or getTimers, which
 * return nothing and take no callback, so their results must arrive by another route, and commands
 * that hand back an int for the caller to interpret.
 */
package example.com.smarthome.base;

import com.eltezo.zllctl.DeviceInfo;
import com.eltezo.zllctl.GroupInfo;
import com.eltezo.zllctl.TaskDeviceAction;
import com.eltezo.zllctl.TaskTimerAction;
import com.eltezo.zllctl.TimerInfo;

public interface DeviceApi extends Api {

    int getDeviceState(DeviceInfo deviceInfo);

    void getGroups();

    void addSence(String name);

    void getDevices();

    void addGroup(String name);

    /**
     * The only call that returns bytes; IR learning data goes in and comes out as raw arrays.
     */
    byte[] irLearnDataInOut(byte[] data);

    void releaseSource();

    void getDeviceLevel(DeviceInfo deviceBean);

    void getGateWayInfo();

    void permitJoin();

    int deleteTask(String name);

    void getSences();

    void getBindInfo();

    void getDeviceHue(DeviceInfo deviceBean);

    /**
     * Returns a boxed Integer, unlike the int-returning calls, so the result may be null and must
     * be checked before unboxing.
     */
    Integer connectRemoteZll(String devId, String key);

    /**
     * level is a Java byte, so values above 127 must be cast and arrive negative.
     */
    void setDeviceLevel(DeviceInfo deviceBean, byte level);

    int deleteSenceMember(String devId, int duration);

    int deleteGroup(String ieee);

    void getColorTemperature(DeviceInfo device);

    void getDeviceSat(DeviceInfo deviceInfo);

    void setGatedoorState(DeviceInfo deviceBean, int cluster, byte[] data);

    int changeDeviceName(DeviceInfo deviceInfo, byte[] data);

    int deleteDevice(DeviceInfo deviceInfo);

    int getControlableState(DeviceInfo deviceInfo);

    /**
     * Scene ids are Java short, so values above 32767 must be cast and arrive
     * negative.
     */
    int setSence(short sceneId);

    int changeSceneName(short sceneId, String name);

    int addDeviceToGroup(DeviceInfo deviceInfo, GroupInfo groupInfo);

    int deleteDeviceFromGroup(DeviceInfo deviceInfo, GroupInfo groupInfo);

    void getSenceDetails(short sceneId, String name);

    void getGroupMember(short groupId);

    void getTaskInfo(String ns);

    int deleteTimer(TimerInfo timerInfo);

    /**
     * Takes a String id, while setSence and changeSceneName take a short scene id.
     */
    int deleteSence(String timerId);

    void setDeviceState(DeviceInfo deviceBean, int group);

    /**
     * Seven byte parameters in a row; passing them in the wrong order compiles without error.
     */
    int addDeviceTimer(int group, byte profileId, byte clusterId, byte srcEndpoint, byte dstEndpoint, byte len, byte seqno, byte cmdId);

    void setDeviceHueSat(DeviceInfo deviceBean, byte hue, byte sat);

    void sendAutoColorZCL(DeviceInfo deviceBean, byte endpoint, byte type, byte len, short coorX, short coorY);

    void changeGroupName(short groupId, byte[] data);

    void setColorTemperature(DeviceInfo deviceBean, int temperature);

    int modifySceneSwitchZCL(DeviceInfo deviceBean, byte endpoint, byte value);

    int transmit(DeviceInfo deviceBean, byte[] data);

    int addDeviceToSence(String ns, int state, short sceneId, byte delay, byte identifier, byte length, byte endpoint, int sceneType, byte isReplace);

    int addDeviceTask(String sceneId, TaskDeviceAction taskDeviceAction, short addr, byte state, int sceneType);

    int addTimerTask(String sceneId, TaskTimerAction taskTimerAction, short addr, int shortAddr1);

    void getTasks();

    void getTimers();
}
