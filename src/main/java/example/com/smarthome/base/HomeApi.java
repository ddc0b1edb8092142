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
     * Deletes the learned IR key deviceIrId of the hub hubUid.
     */
    void deleteIrKey(String hubUid, String deviceIrId, ResultCallback callback);

    void bindHub(String gatewayId, String gatewayPwd, ResultCallback callback);

    void deleteLinkageTask(String linkageId, ResultCallback callback);

    void activateLinkageTask(String userName, String linkageId, int isPause, ResultCallback callback);

    /**
     * status true opens the device and false closes it; IRDeviceType is passed through as given.
     */
    void setDeviceSwitch(String gatewayId, String deviceId, int IRDeviceType, boolean status, ResultCallback callback);

    void deleteScene(String familyId, String sceneNo, int updateTime, ResultCallback callback);

    void createScene(String familyId, String sceneName, int pic, ResultCallback<Object> callback);

    void activateTimingTask(String uid, String timingId, int timingType, int isPause, ResultCallback callback);

    void createRoom(String roomName, String floorId, int roomType, ResultCallback<Object> callback);

    void securityRequest(String userName, String uid, int securityId, int arm, ResultCallback callback);

    void modifyScene(String sceneNo, String sceneName, int pic, int updateTime, ResultCallback callback);

    void controlCurtain(String uid, String deviceId, int endpoint, int percent, int status, ResultCallback callback);

    void irDeviceToOut(String deviceId, String uid, ResultCallback callback);

    void createIrKey(String hubUid, String deviceUid, String keyName, ResultCallback callback);

    void getDeviceIrs(String hubUid, String deviceUid, ResultCallback callback);

    void modifyIrKey(String hubUid, String deviceIrId, String keyName, ResultCallback callback);

    void irControl(String uid, String deviceId, String order, ResultCallback callback);

    void updateRoom(Room room, ResultCallback callback);

    void getTypeByQrcode(String number, ResultCallback callback);

    void modifyHubName(String gatewayId, String name, ResultCallback callback);

    /**
     * action 0 deletes deviceId from the hub uid, action 1 deletes by uid alone; other actions do nothing.
     */
    void deleteDevice(int action, String uid, String deviceId, String extAddr, int deviceType, ResultCallback callback);

    void irDeviceToLearn(String uid, String deviceId, String order, ResultCallback callback);

    void getIrDevice(String hubUid, String deviceUid, ResultCallback callback);

    void modifyDevice(String uid, String deviceId, String deviceName, int deviceType, String roomId, String irDeviceId, String mac, ResultCallback callback);

    void unlock(String uid, String deviceId, ResultCallback callback);

    void createDevice(String uid, int deviceType, String deviceName, String roomId, String irDeviceId, String deviceId, String company, boolean isZigbee, ResultCallback callback);

    void irLearnedResult(ResultCallback callback);

    /**
     * Deletes the listed remote binds, or when the list is null or empty, the single remoteBindId.
     */
    void deleteRemoteBind(String uid, List<String> remoteBindIds, String remoteBindId, ResultCallback callback);

    void newDeviceReport(boolean open, String uid, ResultCallback callback);

    void searchGateway(boolean refresh, String homeId, ResultCallback callback);

    /**
     * Takes only a callback, like addRemoteBindReport and irLearnedResult, so it is not scoped to a hub.
     */
    void deleteRemoteBindReport(ResultCallback callback);

    void searchDevice(String uid, boolean enable, ResultCallback callback);

    void deleteRoom(String roomId, ResultCallback callback);

    void deleteTimingTask(String uid, Timing timing, ResultCallback callback);

    void controlScene(String sceneNo, ResultCallback callback);

    /**
     * Same signature as createTimingTask; the two are separate operations, so keep them distinct when
     * calling.
     */
    void modifyTimingTask(String uid, Timing timing, ResultCallback callback);

    void createTimingTask(String uid, Timing timing, ResultCallback callback);

    /**
     * Takes three condition and output list pairs: the linkage's own pair, the pair to add and the pair to delete.
     * Keep each condition list beside its matching output list.
     */
    void setLinkageTask(Linkage linkage, Security security, List<LinkageCondition> conditions, List<LinkageOutput> outputs,
                     List<LinkageCondition> addConditions, List<LinkageOutput> addOutputs
            , List<LinkageCondition> deleteConditions, List<LinkageOutput> deleteOutputs, ResultCallback callback);

    /**
     * Takes the family id and the linkage name in a row; passing them in the wrong order compiles without error.
     */
    void addLinkageTask(String familyId, String linkageName, List<LinkageCondition> conditions, List<LinkageOutput> outputs, ResultCallback callback);

    void deleteSceneBind(String sceneNo, List<SceneBind> sceneBinds, ResultCallback callback);

    void addSceneBind(String sceneNo, List<SceneBind> sceneBinds, ResultCallback callback);

    void modifySceneBind(String sceneNo, List<SceneBind> sceneBinds, ResultCallback callback);

    void addRemoteBind(String uid, List<RemoteBind> remotes, RemoteBind remote, ResultCallback callback);

    void modifyRemoteBind(String uid, List<RemoteBind> remotes, RemoteBind remote, ResultCallback callback);
}
