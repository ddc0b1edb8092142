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
    public void deleteGateway(String uid, ResultCallback<Object> callback);

    void getGatewayList(String account, ResultCallback<Object> callback);

    void renameTerminal(String displayId, String key, String newValue, ResultCallback callback);


    void bindTerminal(String account, String accountType, String password, ResultCallback<String> callback);

    void controlTerminal(String account, String verifyCode, String accountType, ResultCallback<String> callback);

    void addTerminalRel(String newPassword, String oldPassword, String accountType, ResultCallback callback);


    void deleteTerminal(String account, String password, ResultCallback<Object> callback);

    public void renameGateway(String account, String accountType, ResultCallback callback);

    void deleteTerminalRel(String account, String verifyCode, String accountType, ResultCallback callback);

    void startGatewayBind(String displayId,String displayId2,ResultCallback<ProxyResult> callback);

    void addTerminal(String account,String displayId,ResultCallback<ProxyResult> callback);

    /**
     * Takes no callback, so the caller gets no report of success or failure.
     */
    public void stopSmartLink();

    void setGatewayAlarmTime(String displayId, List<AlarmTimeRange> alarmTimeRangeList, ResultCallback callback);

    void setGatewayAlarm(String displayId, boolean pushFlag, ResultCallback callback);
}
