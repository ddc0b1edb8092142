/*
 * Account-side operations on gateways and their terminals: renaming and deleting gateways,
 * binding, adding, controlling and removing terminals and terminal relations, and setting a
 * gateway's alarm switch and alarm time ranges.
 */
package example.com.smarthome.base;

import example.com.smarthome.model.AlarmTimeRange;
import example.com.smarthome.model.ProxyResult;
import example.com.smarthome.callback.ResultCallback;

import java.util.List;

/**
 * bindTerminal and controlTerminal report a String result; startGatewayBind and addTerminal report a
 * ProxyResult.
 */
public interface AccountApi extends Api {

    /**
     * Takes only the gateway id; deleteTerminal takes the gateway id and the terminal instead.
     */
    public void deleteGateway(String gatewayId, ResultCallback<Object> callback);

    void getGatewayList(String gatewayId, ResultCallback<Object> callback);

    /**
     * Raw ResultCallback, as for the relation, rename and alarm calls, so the result type is
     * unchecked and callers must know what to cast.
     */
    void renameTerminal(String gatewayId, String terminalSn, String name, ResultCallback callback);


    void bindTerminal(String gatewayId, String code, String sn, ResultCallback<String> callback);

    void controlTerminal(String gatewayId, String sn, String ocode, ResultCallback<String> callback);

    void addTerminalRel(String gatewayId, String sn, String ocode, ResultCallback callback);


    void deleteTerminal(String gatewayId, String terminalSn, ResultCallback<Object> callback);

    public void renameGateway(String gatewayId, String customName, ResultCallback callback);

    void deleteTerminalRel(String gatewayId, String sn, String ocode, ResultCallback callback);

    void startGatewayBind(String gatewayId,String pcode,ResultCallback<ProxyResult> callback);

    void addTerminal(String gatewayId,String scanData,ResultCallback<ProxyResult> callback);

    /**
     * Takes no gateway and no callback, so any outcome is not reported through this interface.
     */
    public void stopSmartLink();

    /**
     * The ranges go as one list, so several alarm windows are set in a single call.
     */
    void setGatewayAlarmTime(String gatewayId, List<AlarmTimeRange> ranges, ResultCallback callback);

    void setGatewayAlarm(String gatewayId, boolean status, ResultCallback callback);
}
