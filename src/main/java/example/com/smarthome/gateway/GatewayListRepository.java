/*
 * Reads the gateway list from the gateway SDK and hands it to callers through ResultCallback.
 * loadGatewayList and loadTerminals follow the same sequence: create a gateway manager, register a
 * status listener on it, then start the asynchronous list request. On an OK status the listener
 * parses the manager's JSON text with org.json and Gson. loadGatewayList returns the whole
 * DeviceInfoBean list, while loadTerminals returns only the terminals of one gateway. The family
 * methods answer at once with an undefined error and never call the SDK.
 */
package example.com.smarthome.gateway;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrinor.bean.DeviceInfoBean;
import com.solrinor.bean.TerminalInfoBean;
import com.solrinor.camera.control.ITHKGateWayManager;
import com.solrinor.camera.control.ITHKStatus;
import com.solrinor.camera.control.ITHKStatusListener;

import example.com.smarthome.base.BaseCommand;
import example.com.smarthome.base.ConfigApi;
import example.com.smarthome.callback.ResultCallback;
import example.com.smarthome.util.LogUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * Every read gets a new manager from createGateWayManager. The gateWayManager field therefore
 * always points at the manager of the most recent request.
 */
public class GatewayListRepository extends BaseCommand implements ConfigApi {
    @Override
    public void loadGatewayList(final ResultCallback<Object> callback) {
        // The listener below reads from this local final reference, not from the field. Two
        // overlapping calls therefore each parse the JSON of their own manager.
        final ITHKGateWayManager gateWayManager = createGateWayManager();
        gateWayManager.setGetGateWayListListener(new ITHKStatusListener() {
            @Override
            public void ithkStatus(int status) {
                if (status == ITHKStatus.kIS_OK) {//读成功了
                    // This text is read only after an OK status. It must be a JSON object with a
                    // "gateWayList" member holding the array.
                    String jsonStr = gateWayManager.gateWayListJsonChar;
                    List<DeviceInfoBean> gateWayList = null;
                    try {
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        // getString returns the member as text for Gson to parse. For example,
                        // {"gateWayList":[{"sid":"A1"}]} gives a one-element list. If the key is
                        // missing or the text is not valid JSON, this throws and the catch takes
                        // the error path.
                        gateWayList = new Gson().fromJson(jsonObject.getString("gateWayList"), new TypeToken<List<DeviceInfoBean>>() {}.getType());
                    } catch (Exception e) {
                        // A parse failure is reported as an error.
                        LogUtil.logException(e);
                        reportUndefinedError(callback);
                        return;
                    }
                    // The parsed list goes to onSuccess unchanged, so an empty JSON array yields
                    // an empty list.
                    callbackList(gateWayList, callback);
                } else {
                    reportUndefinedError(callback);
                }
            }
        });
        // This starts the asynchronous read. The result comes back only through the listener
        // above, not as a return value.
        gateWayManager.getGatewayList(1,100) ;
    }

    @Override
    public void resetConfig() {

    }

    @Override
    public void loadTerminals(final String gatewayId,final ResultCallback<Object> callback) {
        final ITHKGateWayManager gateWayManager = createGateWayManager();
        gateWayManager.setGetGateWayListListener(new ITHKStatusListener(){
            @Override
            public void ithkStatus(int status) {
                // Reads the same gateway list as loadGatewayList, then picks the terminals of the
                // gateway whose sid equals gatewayId.
                if (status == ITHKStatus.kIS_OK ) {
                    String jsonStr = gateWayManager.gateWayListJsonChar;
                    List<TerminalInfoBean> terminal = null;
                    List<DeviceInfoBean> gateWayList = null;
                    try {
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        gateWayList = new Gson().fromJson(jsonObject.getString("gateWayList"), new TypeToken<List<DeviceInfoBean>>() {}.getType());
                        if (gateWayList != null && gateWayList.size() > 0) {
                            for (DeviceInfoBean item : gateWayList) {
                                if (item != null && item.getSid() != null && item.getSid().equals(gatewayId)) {
                                    terminal = item.getTerminal();
                                    // Only the first gateway whose sid matches is used. Any later
                                    // duplicates are ignored.
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A parse failure is reported as an error.
                        LogUtil.logException(e);
                        reportUndefinedError(callback);
                        return;
                    }
                    // terminal stays null when the list is empty or no sid matches. That null
                    // still goes to onSuccess, not to the error path.
                    callback.onSuccess(terminal);
                } else {
                    reportUndefinedError(callback);
                }
            }
        });
        gateWayManager.getGatewayList(1,100) ;
    }

    @Override
    public void saveConfig(String key, String jsonString, ResultCallback<Object> callback) {

    }

    private void callbackList(List<DeviceInfoBean> gateWayList,ResultCallback<Object> callback) {
        callback.onSuccess(gateWayList);
    }

    @Override
    public void removeConfig(String key, ResultCallback<Object> callback) {

    }

    @Override
    public void loadVersion(String name, ResultCallback<Object> callback) {

    }

    @Override
    public void loadAppSettings(String key, ResultCallback<Object> callback) {

    }

    @Override
    public void updateConfig(String extraKey, String json, ResultCallback<Object> callback) {

    }

    @Override
    public void saveAppSettings(String json, ResultCallback<Object> callback) {

    }

    @Override
    public void checkUpdate(String updateUrls, ResultCallback<Object> callback) {

    }

    private ITHKGateWayManager gateWayManager;
    /**
     * Each call builds a new manager and replaces the field. Callers keep their own local
     * reference to the manager for their listener.
     */
    public ITHKGateWayManager createGateWayManager() {
        gateWayManager = new ITHKGateWayManager(getContext());
        return gateWayManager;
    }
    public GatewayListRepository(Context context) {
        super(context);
    }

    // Families are a hub feature; the alarm gateway has none.
    @Override
    public void queryFamily(String familyName, ResultCallback<Object> callback) {
        // Like the other family methods below, this reports the error synchronously and makes no
        // SDK request.
        reportUndefinedError(callback);
    }

    @Override
    public void createFamily(String familyName, ResultCallback<Object> callback) {
        reportUndefinedError(callback);
    }

    @Override
    public void queryFamilyUsers(String familyId, ResultCallback<Object> callback) {
        reportUndefinedError(callback);
    }

    @Override
    public void createFloor(String floorName, String familyId, ResultCallback<Object> callback) {
        reportUndefinedError(callback);
    }

    @Override
    public void deleteFamily(String familyId, ResultCallback<Object> callback) {
        reportUndefinedError(callback);
    }

    @Override
    public void inviteFamilyUser(String email, String familyId, ResultCallback<Object> callback) {
        reportUndefinedError(callback);
    }

    @Override
    public void deleteFamilyUser(String familyUserId, ResultCallback<Object> callback) {
        reportUndefinedError(callback);
    }
}
