package example.com.smarthome.base;

import example.com.smarthome.model.AlarmTimeRange;
import example.com.smarthome.model.ProxyResult;
import example.com.smarthome.callback.ResultCallback;

import java.util.List;

/**
 * Password and verification calls report a String result; the profile loaders report a
 * ProxyResult.
 */
public interface AccountApi extends Api {

    /**
     * Takes only a uid; register takes an account and a password instead.
     */
    public void login(String uid, ResultCallback<Object> callback);

    void logout(String account, ResultCallback<Object> callback);

    void updateUser(String displayId, String key, String newValue, ResultCallback callback);


    void resetPassword(String account, String accountType, String password, ResultCallback<String> callback);

    void sendVerifyCode(String account, String verifyCode, String accountType, ResultCallback<String> callback);

    void changePassword(String newPassword, String oldPassword, String accountType, ResultCallback callback);


    void register(String account, String password, ResultCallback<Object> callback);

    public void checkAccount(String account, String accountType, ResultCallback callback);

    void verifyCode(String account, String verifyCode, String accountType, ResultCallback callback);

    void loadUserInfo(String displayId,String displayId2,ResultCallback<ProxyResult> callback);

    void loadProfile(String account,String displayId,ResultCallback<ProxyResult> callback);

    /**
     * Takes no callback, so the caller gets no report of success or failure.
     */
    public void refreshToken();

    void syncDevices(String displayId, List<AlarmTimeRange> alarmTimeRangeList, ResultCallback callback);

    void setNotify(String displayId, boolean pushFlag, ResultCallback callback);
}
