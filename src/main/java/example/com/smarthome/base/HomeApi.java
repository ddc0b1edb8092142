package example.com.smarthome.base;

import com.zenlavex.homemate.bo.Linkage;
import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.bo.LinkageOutput;
import com.zenlavex.homemate.bo.RemoteBind;
import com.zenlavex.homemate.bo.Room;
import com.zenlavex.homemate.bo.SceneBind;
import com.zenlavex.homemate.bo.Security;
import com.zenlavex.homemate.bo.Timing;

import example.com.smarthome.callback.ResultCallback;

import java.util.List;

/**
 * Every method returns void, so all outcomes, including failures, arrive through the callback.
 * Most callbacks are raw; setDeviceValue and setDeviceRelay take ResultCallback<Object>.
 */
public interface HomeApi extends Api {
    void loadHomes(ResultCallback callback);

    /**
     * keywords narrows the device list within the given display id.
     */
    void loadDevices(String displayId, String keywords, ResultCallback callback);

    void loadRoomDevices(String homeId, String roomName, ResultCallback callback);

    void loadScenes(String displayId, ResultCallback callback);

    void setDeviceStatus(String modelCode, String homeId, int value, ResultCallback callback);

    /**
     * i and p are passed through as given; their meaning is set by the implementation.
     */
    void setDeviceSwitch(String displayId, String deviceId, int i, boolean p, ResultCallback callback);

    void setDeviceMode(String displayId, String deviceId, int hMode, ResultCallback callback);

    void setDeviceValue(String displayId, String deviceId, int value, ResultCallback<Object> callback);

    void setDeviceTemperature(String displayId, String deviceId, int temp, int type, ResultCallback callback);

    void setDeviceRelay(String displayId, String deviceId, int mode, ResultCallback<Object> callback);

    void setDeviceColor(String displayId, String deviceId, int value, int count, ResultCallback callback);

    void setDeviceLevel(String displayId, String deviceId, int value, int count, ResultCallback callback);

    void setDeviceState(String displayId, String deviceId, int switchValue, int tempValue, int runmodValue, ResultCallback callback);

    void deleteRoom(String displayId, String roomName, ResultCallback callback);

    void addRoom(String displayId, String roomName, String roomType, ResultCallback callback);

    void removeDevice(String displayId, String deviceId, ResultCallback callback);

    void renameDevice(String displayId, String deviceId, String deviceName, ResultCallback callback);

    void renameRoom(String displayId, String oldRoomName, String newRoomName, ResultCallback callback);

    void updateRoom(Room room, ResultCallback callback);

    void queryDevice(String deviceId, ResultCallback callback);

    void loadRemote(String displayId, String deviceId, ResultCallback callback);

    /**
     * Unlike the other remote calls, this one takes no display id.
     */
    void addRemote(int category, String remoteName, String model, String deviceId, int keys, ResultCallback callback);

    void deleteRemote(String displayId, String deviceId, String remoteName, ResultCallback callback);

    void queryRemote(String displayId, String remoteName, ResultCallback callback);

    void addRemoteBind(String displayId, String remoteName, String deviceId, int keyId, String deviceType, String endpoint, String bindType, ResultCallback callback);

    void queryScene(String displayId, String deviceId, ResultCallback callback);

    void addSecurity(String displayId, int mode, String channel, String deviceId, String deviceName, String deviceType, String key, boolean emergency, ResultCallback callback);

    void loadSecurity(ResultCallback callback);

    /**
     * Old names come as a list while the new names come as a single string; callers must match the
     * implementation's expected format.
     */
    void sortRooms(String displayId, List<String> oldRoomNames, String newRoomNames, ResultCallback callback);

    void setSecurityMode(boolean state, String displayId, ResultCallback callback);

    void setSecurityEnabled(boolean state, String displayId, ResultCallback callback);

    /**
     * Takes only a callback, like loadHomes and loadSecurity, so it is not scoped to a display id.
     */
    void loadLinkages(ResultCallback callback);

    void enableLinkage(String displayId, boolean state, ResultCallback callback);

    void deleteLinkage(String displayId, ResultCallback callback);

    void addTiming(String displayId, Timing timing, ResultCallback callback);

    void deleteTiming(String displayId, ResultCallback callback);

    /**
     * Same signature as updateTiming; the two are separate operations, so keep them distinct when
     * calling.
     */
    void modifyTiming(String displayId, Timing timing, ResultCallback callback);

    void updateTiming(String displayId, Timing timing, ResultCallback callback);

    /**
     * Takes three condition and output list pairs: a general pair, a true pair and a false pair.
     * Keep each condition list beside its matching output list.
     */
    void saveLinkage(Linkage linkage, Security security, List<LinkageCondition> conditionList, List<LinkageOutput> outputList,
                     List<LinkageCondition> trueConditionList, List<LinkageOutput> trueOutputList
            , List<LinkageCondition> falseConditionList, List<LinkageOutput> falseOutputList, ResultCallback callback);

    /**
     * Takes two display ids in a row; passing them in the wrong order compiles without error.
     */
    void updateLinkageConditions(String displayId, String displayId2, List<LinkageCondition> conditionList, List<LinkageOutput> outputList, ResultCallback callback);

    void updateScene(String displayId, List<SceneBind> sceneBindList, ResultCallback callback);

    void bindScene(String displayId, List<SceneBind> sceneBindList, ResultCallback callback);

    void unbindScene(String displayId, List<SceneBind> sceneBindList, ResultCallback callback);

    void bindRemote(String displayId, List<RemoteBind> remoteBindList, RemoteBind remoteBind, ResultCallback callback);

    void unbindRemote(String displayId, List<RemoteBind> remoteBindList, RemoteBind remoteBind, ResultCallback callback);
}
