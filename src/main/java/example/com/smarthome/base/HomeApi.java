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
 * Most callbacks are raw; createScene and createRoom take ResultCallback<Object>.
 */
public interface HomeApi extends Api {
    void addRemoteBindReport(ResultCallback callback);

    /**
     * keywords narrows the device list within the given display id.
     */
    void deleteIrKey(String displayId, String keywords, ResultCallback callback);

    void bindHub(String homeId, String roomName, ResultCallback callback);

    void deleteLinkageTask(String displayId, ResultCallback callback);

    void activateLinkageTask(String modelCode, String homeId, int value, ResultCallback callback);

    /**
     * i and p are passed through as given; their meaning is set by the implementation.
     */
    void setDeviceSwitch(String displayId, String deviceId, int i, boolean p, ResultCallback callback);

    void deleteScene(String displayId, String deviceId, int hMode, ResultCallback callback);

    void createScene(String displayId, String deviceId, int value, ResultCallback<Object> callback);

    void activateTimingTask(String displayId, String deviceId, int temp, int type, ResultCallback callback);

    void createRoom(String displayId, String deviceId, int mode, ResultCallback<Object> callback);

    void securityRequest(String displayId, String deviceId, int value, int count, ResultCallback callback);

    void modifyScene(String displayId, String deviceId, int value, int count, ResultCallback callback);

    void controlCurtain(String displayId, String deviceId, int switchValue, int tempValue, int runmodValue, ResultCallback callback);

    void irDeviceToOut(String displayId, String roomName, ResultCallback callback);

    void createIrKey(String displayId, String roomName, String roomType, ResultCallback callback);

    void getDeviceIrs(String displayId, String deviceId, ResultCallback callback);

    void modifyIrKey(String displayId, String deviceId, String deviceName, ResultCallback callback);

    void irControl(String displayId, String oldRoomName, String newRoomName, ResultCallback callback);

    void updateRoom(Room room, ResultCallback callback);

    void getTypeByQrcode(String deviceId, ResultCallback callback);

    void modifyHubName(String displayId, String deviceId, ResultCallback callback);

    /**
     * Unlike the other remote calls, this one takes no display id.
     */
    void deleteDevice(int category, String remoteName, String model, String deviceId, int keys, ResultCallback callback);

    void irDeviceToLearn(String displayId, String deviceId, String remoteName, ResultCallback callback);

    void getIrDevice(String displayId, String remoteName, ResultCallback callback);

    void modifyDevice(String displayId, String remoteName, String deviceId, int keyId, String deviceType, String endpoint, String bindType, ResultCallback callback);

    void unlock(String displayId, String deviceId, ResultCallback callback);

    void createDevice(String displayId, int mode, String channel, String deviceId, String deviceName, String deviceType, String key, boolean emergency, ResultCallback callback);

    void irLearnedResult(ResultCallback callback);

    /**
     * Old names come as a list while the new names come as a single string; callers must match the
     * implementation's expected format.
     */
    void deleteRemoteBind(String displayId, List<String> oldRoomNames, String newRoomNames, ResultCallback callback);

    void newDeviceReport(boolean state, String displayId, ResultCallback callback);

    void searchGateway(boolean state, String displayId, ResultCallback callback);

    /**
     * Takes only a callback, like addRemoteBindReport and irLearnedResult, so it is not scoped to a display id.
     */
    void deleteRemoteBindReport(ResultCallback callback);

    void searchDevice(String displayId, boolean state, ResultCallback callback);

    void deleteRoom(String displayId, ResultCallback callback);

    void deleteTimingTask(String displayId, Timing timing, ResultCallback callback);

    void controlScene(String displayId, ResultCallback callback);

    /**
     * Same signature as createTimingTask; the two are separate operations, so keep them distinct when
     * calling.
     */
    void modifyTimingTask(String displayId, Timing timing, ResultCallback callback);

    void createTimingTask(String displayId, Timing timing, ResultCallback callback);

    /**
     * Takes three condition and output list pairs: a general pair, a true pair and a false pair.
     * Keep each condition list beside its matching output list.
     */
    void setLinkageTask(Linkage linkage, Security security, List<LinkageCondition> conditionList, List<LinkageOutput> outputList,
                     List<LinkageCondition> trueConditionList, List<LinkageOutput> trueOutputList
            , List<LinkageCondition> falseConditionList, List<LinkageOutput> falseOutputList, ResultCallback callback);

    /**
     * Takes two display ids in a row; passing them in the wrong order compiles without error.
     */
    void addLinkageTask(String displayId, String displayId2, List<LinkageCondition> conditionList, List<LinkageOutput> outputList, ResultCallback callback);

    void deleteSceneBind(String displayId, List<SceneBind> sceneBindList, ResultCallback callback);

    void addSceneBind(String displayId, List<SceneBind> sceneBindList, ResultCallback callback);

    void modifySceneBind(String displayId, List<SceneBind> sceneBindList, ResultCallback callback);

    void addRemoteBind(String displayId, List<RemoteBind> remoteBindList, RemoteBind remoteBind, ResultCallback callback);

    void modifyRemoteBind(String displayId, List<RemoteBind> remoteBindList, RemoteBind remoteBind, ResultCallback callback);
}
