/*
 * Wraps the gateway SDK managers for binding a gateway and for adding, binding, controlling,
 * renaming and deleting its terminals, as well as for alarm time and alarm switching. Most
 * operations follow one pattern: get a manager, register the listener for that operation, then
 * start the SDK call. The listener maps the status it receives to onSuccess, to reportResult with
 * a numeric code, or to reportUndefinedError. The bind manager is created once and reused, so
 * stopSmartLink reaches the instance that started binding. A new gateway manager is built for
 * every operation. Several methods check that their string inputs are non-empty and report code 4
 * without calling the SDK when a check fails.
 */
package example.com.smarthome.gateway;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrinor.bean.DeviceInfoBean;
import com.solrinor.bean.TerminalInfoBean;
import com.solrinor.camera.control.ITHKGateWayManager;
import com.solrinor.camera.control.ITHKGatewayBindManager;
import com.solrinor.camera.control.ITHKStatus;
import com.solrinor.camera.control.ITHKStatusListener;

import example.com.smarthome.R;
import example.com.smarthome.model.AlarmTimeRange;
import example.com.smarthome.model.ProxyResult;
import example.com.smarthome.callback.ResultCallback;
import example.com.smarthome.base.AccountApi;
import example.com.smarthome.base.BaseCommand;
import example.com.smarthome.util.LogUtil;
import example.com.smarthome.solrinor.model.CameraAccount;

import java.util.List;

import org.json.JSONObject;

public class GatewayRepository extends BaseCommand implements AccountApi {
    /**
     * This stays null until the first startGatewayBind, and stopSmartLink does nothing while it is
     * null. The kIS_Binded branch also reads adminUid from it.
     */
    private ITHKGatewayBindManager gatewayBindManager;
    /**
     * Every getGateWayManager call overwrites this field. Each method keeps its own local copy, so
     * the field only holds the most recent manager.
     */
    private ITHKGateWayManager gateWayManager;

    public GatewayRepository(Context context) {
        super(context);
    }

    @Override
    public void startGatewayBind(final String gatewayId, String pcode,final ResultCallback<ProxyResult> callback) {
        // getBindManager is called twice in this method but returns the same instance both times.
        // The listener and startGateWayBind therefore share one bind manager.
        getBindManager().setCheckBindStatusListener(new ITHKStatusListener() {
            @Override
            public void ithkStatus(int status) {
                // Every status except 3 stops smart link through stopSmartLink. Status 2 stops it
                // but never calls the callback, and status 3 neither stops it nor answers.
                if (status == ITHKStatus.kIS_OK) {
                    stopSmartLink();
                    callback.onSuccess(new ProxyResult());
                } else if (status == ITHKStatus.kIS_Binded) {
                    stopSmartLink();
                    // The admin uid from the shared bind manager is formatted into the "already
                    // bound" message, which is reported with code 3.
                    reportResult(callback, 3, getContext().getString(R.string.error_device_had_binded,gatewayBindManager.adminUid));
                } else if (status == ITHKStatus.kIS_ErrorCode) {
                    stopSmartLink();
                } else if (status == ITHKStatus.kIS_Wait) {
                    // status 3: no action
                } else {
                    stopSmartLink();
                    reportError(callback, getContext().getString(R.string.error_bind_failed));
                }
            }
        });
        // gatewayId and pcode are passed straight to the SDK. The outcome arrives only through the
        // listener set above.
        getBindManager().startGateWayBind(gatewayId,pcode);
    }

    @Override
    public void addTerminal(final String gatewayId, String scanData, final ResultCallback<ProxyResult> callback) {
        // scanData is '&'-separated "key:value" pairs. For example, "code:abc&mcode:xyz&sn:123"
        // gives password "abc", token "xyz" and account "123".
        CameraAccount account = new CameraAccount();
        // Each '&' part is split on ':', and only the first two pieces are used. So "sn:a:b" gives
        // account "a", and "sn:" splits to ["sn"], which gives account "". Unknown keys are
        // skipped. A null scanData throws here, and the catch keeps whatever account was built
        // before the failure.
        try {
            String[] field = scanData.split("\\&");
            for (String fd : field) {
                String[] value = fd.split(":");
                if (value.length >= 1) {
                    if (value[0].equals("code")) {
                        account.setPassword(value.length < 2 ? "" : value[1]);
                    } else if (value[0].equals("mcode")) {
                        account.setToken(value.length < 2 ? "" : value[1]);
                    } else if (value[0].equals("sn")) {
                        account.setAccount(value.length < 2 ? "" : value[1]);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // account is never null at this point, so only getAccount() decides the branch. Any "sn"
        // pair sets it, even to "" when the pair has no value, and that still proceeds to the SDK.
        if (account != null && account.getAccount() != null) {
            ITHKGateWayManager gateWayManager = getGateWayManager();
            gateWayManager.setAddTerminalGatewayListListener(new ITHKStatusListener(){
                @Override
                public void ithkStatus(int status) {
                    // For adding a terminal, both OK and kIS_OffLine count as success.
                    if (status == ITHKStatus.kIS_OK || ITHKStatus.kIS_OffLine == status) {
                        callback.onSuccess(new ProxyResult());
                    } else {
                        reportUndefinedError(callback);
                    }
                }});
            // The arguments go in this order: gateway, account from sn, password from code, token
            // from mcode.
            gateWayManager.addTerminal(gatewayId,account.getAccount(), account.getPassword(), account.getToken());
        } else {
            reportResult(callback, 4, getContext().getString(R.string.error_no_correct_scan));
        }
    }

    @Override
    public void deleteGateway(String gatewayId, final ResultCallback callback) {
        ITHKGateWayManager gateWayManager = getGateWayManager();
        // gatewayId is the id of the gateway to delete. Only status 0 counts as success.
        gateWayManager.setDelGatewayListListener(new ITHKStatusListener(){
            @Override
            public void ithkStatus(int status) {
                if (status == ITHKStatus.kIS_OK) {
                    callback.onSuccess(null);
                } else {
                    reportUndefinedError(callback);
                }
            }});
        gateWayManager.deleteGateWay(gatewayId);
    }

    @Override
    public void deleteTerminal(String gatewayId,String terminalSn, final ResultCallback<Object> callback) {
        ITHKGateWayManager gateWayManager = getGateWayManager();
        gateWayManager.setDelTerminalGatewayListListener(new ITHKStatusListener() {
            @Override
            public void ithkStatus(int status) {
                // As with adding a terminal, an offline status is still treated as a successful
                // delete.
                if (status == ITHKStatus.kIS_OK || ITHKStatus.kIS_OffLine == status) {
                    callback.onSuccess(null);
                } else {
                    reportUndefinedError(callback);
                }
            }
        });
        // gatewayId and terminalSn are passed to deleteTerminal in this order.
        gateWayManager.deleteTerminal(gatewayId,terminalSn);
    }

    @Override
    public void stopSmartLink() {
        // If no bind was ever started, there is no bind manager yet and nothing is stopped.
        if (gatewayBindManager != null) {
            gatewayBindManager.stopSmarkLink();
        }
    }

    @Override
    public void setGatewayAlarmTime(String gatewayId, List<AlarmTimeRange> ranges, final ResultCallback callback) {
        // When ranges is null or empty, the defaults 0 and 23 are sent. Otherwise only the first
        // range is used. For example, [(8,18),(20,22)] sends "8" and "18" and ignores the second
        // range.
        int start = 0;
        int end = 23;
        if (ranges != null && !ranges.isEmpty()) {
            AlarmTimeRange range = ranges.get(0);
            start = range.getStart();
            end = range.getEnd();
        }
        ITHKGateWayManager gateWayManager = getGateWayManager();
        gateWayManager.setSetAlarmTimeGatewayListListener(new ITHKStatusListener() {
            @Override
            public void ithkStatus(int status) {
                if (status == ITHKStatus.kIS_OK) {
                    callback.onSuccess(null);
                } else {
                    reportUndefinedError(callback);
                }
            }
        });
        // Both ends of the range are sent to the SDK as decimal strings.
        gateWayManager.setGateWayAlarmTime(gatewayId, String.valueOf(start), String.valueOf(end));
    }

    /**
     * 网关状态的切换。
     */
    @Override
    public void setGatewayAlarm(String gatewayId,boolean status,final ResultCallback callback) {
        // The boolean becomes "on" or "off". Inside ithkStatus, the listener's int parameter, also
        // named status, hides this boolean.
        String alarmStr = status?"on":"off";
        ITHKGateWayManager gateWayManager = getGateWayManager();
        gateWayManager.setSetAlarmGatewayListListener(new ITHKStatusListener() {
            @Override
            public void ithkStatus(int status) {
                if (status == ITHKStatus.kIS_OK ) {
                    callback.onSuccess(null);
                } else if (status == ITHKStatus.kIS_OffLine) {
                    // An offline gateway gets result code 5 with an empty message instead of the
                    // generic error, so callers can tell it apart.
                    reportResult(callback, 5, "");
                } else {
                    reportUndefinedError(callback);
                }
            }
        });
        gateWayManager.setGatewayAlarm(gatewayId,alarmStr);

    }

    /**
     * 自定义名称
     */
    @Override
    public void renameGateway(String gatewayId, String customName, final ResultCallback callback) {
        ITHKGateWayManager gateWayManager = getGateWayManager();
        gateWayManager.setRenameGatewayListListener(new ITHKStatusListener() {
            @Override
            public void ithkStatus(int status) {
                if (status == ITHKStatus.kIS_OK) {
                    callback.onSuccess(null);
                } else {
                    reportUndefinedError(callback);
                }
            }
        });
        // The SDK call takes the new name first and the gatewayId second, the reverse of this
        // method's parameters.
        gateWayManager.renameGateway(customName,gatewayId);
    }

    @Override
    public void renameTerminal(String gatewayId,String terminalSn, String name, final ResultCallback callback) {
        ITHKGateWayManager gateWayManager = getGateWayManager();
        gateWayManager.setRenameTerminalListListener(new ITHKStatusListener() {
            @Override
            public void ithkStatus(int status) {
                // Renaming a terminal counts OK or offline as success, whereas renameGateway
                // accepts only OK.
                if (status == ITHKStatus.kIS_OK || ITHKStatus.kIS_OffLine == status ) {
                    callback.onSuccess(null);
                } else {
                    reportUndefinedError(callback);
                }
            }
        });
        // The argument order differs from the method's parameters: gatewayId, name, then
        // terminalSn.
        gateWayManager.renameTerminal(gatewayId,name,terminalSn);
    }

    /**
     * One bind manager per repository, so stopSmartLink stops the same instance that
     * startGateWayBind used.
     */
    private ITHKGatewayBindManager getBindManager() {
        if (gatewayBindManager == null) {
            gatewayBindManager = new ITHKGatewayBindManager(getContext());
        }
        return gatewayBindManager;
    }

    private ITHKGateWayManager getGateWayManager() {
        // Unlike getBindManager, this always builds a new manager, so each operation's listener
        // sits on its own instance.
        gateWayManager = new ITHKGateWayManager(getContext());
        return gateWayManager;
    }

    @Override
    public void bindTerminal(final String gatewayId, final String code, final String sn,final ResultCallback<String> callback) {
        // All three values must be non-empty. Otherwise no SDK call is made, and code 4 is
        // reported with the SDK-init error string.
        if (!TextUtils.isEmpty(gatewayId)&&!TextUtils.isEmpty(code)&&!TextUtils.isEmpty(sn)) {
            ITHKGateWayManager gateWayManager = getGateWayManager();
            gateWayManager.setBindTerminalGatewayListListener(new ITHKStatusListener() {
                @Override
                public void ithkStatus(int status) {
                    if (status == ITHKStatus.kIS_OK || ITHKStatus.kIS_OffLine == status) {
                        // On success the inputs are echoed back as a JSON string. For example,
                        // gatewayId g1, code c1 and sn s1 give {"gatewayId":"g1", "code":"c1",
                        // "sn":"s1"}.
                        callback.onSuccess("{\"gatewayId\":\""+gatewayId+"\", \"code\":\""+code+"\", \"sn\":\""+sn+"\"}");
                    } else {
                        reportUndefinedError(callback);
                    }
                }
            });
            gateWayManager.bindTerminal(gatewayId, code,sn);
        } else {
            reportResult(callback, 4, getContext().getString(R.string.error_sdk_init_error));
        }
    }

    @Override
    public void controlTerminal(final String gatewayId,final String sn,final String ocode,final ResultCallback<String> callback) {
        if (!TextUtils.isEmpty(gatewayId)&&!TextUtils.isEmpty(sn)&&!TextUtils.isEmpty(ocode)) {
            ITHKGateWayManager gateWayManager = getGateWayManager();
            gateWayManager.setControlTerminalListListener(new ITHKStatusListener() {
                @Override
                public void ithkStatus(int status) {
                    // Unlike bindTerminal, only OK counts as success here, so an offline status
                    // goes to the generic error.
                    if (status == ITHKStatus.kIS_OK) {
                        callback.onSuccess("{\"gatewayId\":\""+gatewayId+"\", \"sn\":\""+sn+"\", \"ocode\":\""+ocode+"\"}");
                    } else {
                        reportUndefinedError(callback);
                    }
                }
            });
            gateWayManager.controlTerminal(gatewayId, sn, ocode);
        } else {
            reportResult(callback, 4, getContext().getString(R.string.error_sdk_init_error));
        }
    }

    @Override
    public void getGatewayList(final String gatewayId,final ResultCallback<Object> callback) {
        // The parsing matches loadTerminals in GatewayListRepository, but an empty gatewayId is
        // rejected with code 4 before any request is made.
        if (!TextUtils.isEmpty(gatewayId)) {
            final ITHKGateWayManager gateWayManager = getGateWayManager();
            gateWayManager.setGetGateWayListListener(new ITHKStatusListener(){
                @Override
                public void ithkStatus(int status) {
                    if (status == ITHKStatus.kIS_OK) {
                        String jsonStr = gateWayManager.gateWayListJsonChar;
                        List<TerminalInfoBean> terminal = null;
                        List<DeviceInfoBean> gateWayList = null;
                        try {
                            JSONObject jsonObject = new JSONObject(jsonStr);
                            gateWayList = new Gson().fromJson(jsonObject.getString("gateWayList"),new TypeToken<List<DeviceInfoBean>>() {}.getType());
                            if (gateWayList != null && gateWayList.size() > 0) {
                                for (DeviceInfoBean item : gateWayList) {
                                    // Calling equals on gatewayId handles a null sid without a
                                    // separate check. The first matching gateway wins.
                                    if (item != null && gatewayId.equals(item.getSid())) {
                                        terminal = item.getTerminal();
                                        break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            LogUtil.logException(e);
                            // On any exception the caller gets an error.
                            reportUndefinedError(callback);
                            return;
                        }
                        // terminal is null when no gateway matched, and it is still passed to
                        // onSuccess.
                        callback.onSuccess(terminal);
                    } else {
                        reportUndefinedError(callback);
                    }
            }});
            // This uses the same fixed arguments as the other gateway-list reads in both
            // repositories.
            gateWayManager.getGatewayList(1,100) ;
        } else {
            reportResult(callback, 4, getContext().getString(R.string.error_sdk_init_error));
        }
    }

    @Override
    public void addTerminalRel(final String gatewayId,final String sn,final String ocode,final ResultCallback callback) {
        if (!TextUtils.isEmpty(gatewayId)&&!TextUtils.isEmpty(sn)&&!TextUtils.isEmpty(ocode)) {
            ITHKGateWayManager gateWayManager = getGateWayManager();
            gateWayManager.setAddTerminalRelGatewayListListener(new ITHKStatusListener() {
                @Override
                public void ithkStatus(int status) {
                    if (status == ITHKStatus.kIS_OK || ITHKStatus.kIS_OffLine == status) {
                        callback.onSuccess(null);
                    } else {
                        reportUndefinedError(callback);
                    }
                }
            });
            // relTerminalRel is the SDK call that adds the relation. gatewayId, sn and ocode are
            // passed in the same order they are received.
            gateWayManager.relTerminalRel(gatewayId, sn, ocode);
        } else {
            reportResult(callback, 4, getContext().getString(R.string.error_sdk_init_error));
        }
    }

    @Override
    public void deleteTerminalRel(final String gatewayId, final String sn, final String ocode, final ResultCallback callback) {
        // This uses the same input check and the same 0-or-7 success rule as addTerminalRel.
        if (!TextUtils.isEmpty(gatewayId)&&!TextUtils.isEmpty(sn)&&!TextUtils.isEmpty(ocode)) {
            ITHKGateWayManager gateWayManager = getGateWayManager();
            gateWayManager.setDelTerminalRelGatewayListListener(new ITHKStatusListener() {
                @Override
                public void ithkStatus(int status) {
                    if (status == ITHKStatus.kIS_OK || ITHKStatus.kIS_OffLine == status) {
                        callback.onSuccess(null);
                    } else {
                        reportUndefinedError(callback);
                    }
                }
            });
            // The arguments keep the same order as in addTerminalRel.
            gateWayManager.deleteTerminalRel(gatewayId, sn, ocode);
        } else {
            reportResult(callback, 4, getContext().getString(R.string.error_sdk_init_error));
        }
    }
}
