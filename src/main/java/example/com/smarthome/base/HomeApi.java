package example.com.smarthome.base;

import com.zenlavex.homemate.bo.Linkage;
import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.bo.LinkageOutput;
import com.zenlavex.homemate.bo.RemoteBind;
import com.zenlavex.homemate.bo.Room;
import com.zenlavex.homemate.bo.SceneBind;
import com.zenlavex.homemate.bo.Security;
import com.zenlavex.homemate.bo.Timing;

import example.com.smarthome.callback.ResultCallback2;

import java.util.List;

/**
 * Every method returns void, so all outcomes, including failures, arrive through the callback.
 * Most callbacks are raw; setDeviceValue and setDeviceRelay take ResultCallback2<Object>.
 */
public interface HomeApi extends Api {
    void loadHomes(ResultCallback2 callback);

    /**
     * keywords narrows the device list within the given display id.
     */
    void loadDevices(String displayId, String keywords, ResultCallback2 callback);

    void loadRoomDevices(String homeId, String roomName, ResultCallback2 callback);

    void loadScenes(String displayId, ResultCallback2 callback);

    void setDeviceStatus(String modelCode, String homeId, int value, ResultCallback2 callback);

    /**
     * i and p are passed through as given; their meaning is set by the implementation.
     */
    void setDeviceSwitch(String displayId, String deviceId, int i, boolean p, ResultCallback2 callback);

    void setDeviceMode(String displayId, String deviceId, int hMode, ResultCallback2 callback);

    void setDeviceValue(String displayId, String deviceId, int value, ResultCallback2<Object> callback);

    void setDeviceTemperature(String displayId, String deviceId, int temp, int type, ResultCallback2 callback);

    void setDeviceRelay(String displayId, String deviceId, int mode, ResultCallback2<Object> callback);

    void setDeviceColor(String displayId, String deviceId, int value, int count, ResultCallback2 callback);

    void setDeviceLevel(String displayId, String deviceId, int value, int count, ResultCallback2 callback);

    void setDeviceState(String displayId, String deviceId, int switchValue, int tempValue, int runmodValue, ResultCallback2 callback);

    void deleteRoom(String displayId, String roomName, ResultCallback2 callback);

    void addRoom(String displayId, String roomName, String roomType, ResultCallback2 callback);

    void removeDevice(String displayId, String deviceId, ResultCallback2 callback);

    void renameDevice(String displayId, String deviceId, String deviceName, ResultCallback2 callback);

    void renameRoom(String displayId, String oldRoomName, String newRoomName, ResultCallback2 callback);

    void updateRoom(Room room, ResultCallback2 callback);

    void queryDevice(String deviceId, ResultCallback2 callback);

    void loadRemote(String displayId, String deviceId, ResultCallback2 callback);

    /**
     * Unlike the other remote calls, this one takes no display id.
     */
    void addRemote(int category, String remoteName, String model, String deviceId, int keys, ResultCallback2 callback);

    void deleteRemote(String displayId, String deviceId, String remoteName, ResultCallback2 callback);

    void queryRemote(String displayId, String remoteName, ResultCallback2 callback);

    void addRemoteBind(String displayId, String remoteName, String deviceId, int keyId, String deviceType, String endpoint, String bindType, ResultCallback2 callback);

    void queryScene(String displayId, String deviceId, ResultCallback2 callback);

    void addSecurity(String displayId, int mode, String channel, String deviceId, String deviceName, String deviceType, String key, boolean emergency, ResultCallback2 callback);

    void loadSecurity(ResultCallback2 callback);

    /**
     * Old names come as a list while the new names come as a single string; callers must match the
     * implementation's expected format.
     */
    void sortRooms(String displayId, List<String> oldRoomNames, String newRoomNames, ResultCallback2 callback);

    void setSecurityMode(boolean state, String displayId, ResultCallback2 callback);

    void setSecurityEnabled(boolean state, String displayId, ResultCallback2 callback);

    /**
     * Takes only a callback, like loadHomes and loadSecurity, so it is not scoped to a display id.
     */
    void loadLinkages(ResultCallback2 callback);

    void enableLinkage(String displayId, boolean state, ResultCallback2 callback);

    void deleteLinkage(String displayId, ResultCallback2 callback);

    void addTiming(String displayId, Timing timing, ResultCallback2 callback);

    void deleteTiming(String displayId, ResultCallback2 callback);

    /**
     * Same signature as updateTiming; the two are separate operations, so keep them distinct when
     * calling.
     */
    void modifyTiming(String displayId, Timing timing, ResultCallback2 callback);

    void updateTiming(String displayId, Timing timing, ResultCallback2 callback);

    /**
     * Takes three condition and output list pairs: a general pair, a true pair and a false pair.
     * Keep each condition list beside its matching output list.
     */
    void saveLinkage(Linkage linkage, Security security, List<LinkageCondition> conditionList, List<LinkageOutput> outputList,
                     List<LinkageCondition> trueConditionList, List<LinkageOutput> trueOutputList
            , List<LinkageCondition> falseConditionList, List<LinkageOutput> falseOutputList, ResultCallback2 callback);

    /**
     * Takes two display ids in a row; passing them in the wrong order compiles without error.
     */
    void updateLinkageConditions(String displayId, String displayId2, List<LinkageCondition> conditionList, List<LinkageOutput> outputList, ResultCallback2 callback);

    void updateScene(String displayId, List<SceneBind> sceneBindList, ResultCallback2 callback);

    void bindScene(String displayId, List<SceneBind> sceneBindList, ResultCallback2 callback);

    void unbindScene(String displayId, List<SceneBind> sceneBindList, ResultCallback2 callback);

    void bindRemote(String displayId, List<RemoteBind> remoteBindList, RemoteBind remoteBind, ResultCallback2 callback);

    void unbindRemote(String displayId, List<RemoteBind> remoteBindList, RemoteBind remoteBind, ResultCallback2 callback);
}
