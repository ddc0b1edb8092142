/*
 * Static entry points for hub and device operations. Most methods forward to ApiRequest.send with
 * a fixed command number and name/value pairs, and choose a Handler that returns the whole event,
 * one payload field, or an array field. bindHub and the six-argument deleteDevice delegate to
 * GatewayBinder and DeviceDeleter, and searchGateway to GatewaySearcher. Pushed reports are
 * handled apart: each report setter stores one static listener per kind and registers a single
 * shared receiver on the default EventBus, and onReport updates the local remote-bind table before
 * calling the matching listener.
 */
package com.zenlavex.homemate.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenlavex.gateway.GatewaySearcher;
import com.zenlavex.gateway.model.GatewayInfo;
import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.api.listener.OnDeleteRemoteBindReportListener;
import com.zenlavex.homemate.api.listener.OnNewDeviceListener;
import com.zenlavex.homemate.api.listener.OnRemoteBindFinishListener;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.BindFail;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.GatewayBindInfo;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.DeviceDeleter;
import com.zenlavex.homemate.model.gateway.GatewayBinder;

import org.json.JSONObject;

import java.util.ArrayList;
import de.greenrobot.event.EventBus;
import com.zenlavex.homemate.bo.RemoteBind;
import com.zenlavex.homemate.dao.RemoteBindDao;

import java.util.List;

/**
 * Hub SDK facade for hubs and devices. Each call sends one command (to the hub uid, or the server); the listener gets
 * the answer, or the failure (322 on timeout).
 */
public class DeviceApi {
    /**
     * This form hands the listener payload.opt("remoteBind"), while the list overload uses the
     * same command but hands over the whole event.
     */
    public static void addRemoteBind(String uid, RemoteBind remoteBind, BaseResultListener.DataListener listener) {
        ApiRequest.send(3001, uid, ApiRequest.of(listener, "remoteBind"), "remoteBind", remoteBind);
    }

    public static void addRemoteBind(String userName, String uid, List<RemoteBind> remoteBinds, BaseResultListener listener) {
        ApiRequest.send(3001, uid, ApiRequest.of(listener), "userName", userName, "remoteBinds", remoteBinds);
    }

    /** Binds the hub uid to the family familyId; the hub and the bind the answer carries are kept. */
    public static void bindHub(String familyId, String uid, final BaseResultListener listener) {
        // The binder's result is wrapped as a BaseEvent with command 215, the serial and the
        // result code, so the listener gets the same kind of event as the other calls.
        new GatewayBinder(ViHomeApplication.getAppContext()) {
            @Override
            public void onBindResult(String uid, long serial, int result) {
                listener.onResultReturn(new BaseEvent(215, serial, uid, result));
            }
        }.bind(uid, familyId);
    }

    public static void checkHubBindStatus(String uid, BaseResultListener listener) {
        ApiRequest.send(3003, uid, ApiRequest.of(listener));
    }

    /**
     * Every argument travels as a name/value pair, and the answer's device field is what the
     * listener receives.
     */
    public static void createDevice(String userName, String uid, int deviceType, String deviceName, String roomId, String irDeviceId, String deviceId, String company, boolean isZigbee, BaseResultListener.DataListener listener) {
        ApiRequest.send(3004, uid, ApiRequest.of(listener, "device"), "userName", userName, "deviceType", deviceType, "deviceName", deviceName, "roomId", roomId, "irDeviceId", irDeviceId, "deviceId", deviceId, "company", company, "isZigbee", isZigbee);
    }

    public static void deleteDevice(String userName, String uid, BaseResultListener listener) {
        ApiRequest.send(3005, uid, ApiRequest.of(listener), "userName", userName);
    }

    /** Deletes the device deviceId (extAddr) of the hub uid; once deleted, its local data goes too. */
    public static void deleteDevice(String userName, String uid, String deviceId, String extAddr, int deviceType, BaseResultListener listener) {
        // DeviceDeleter is given the listener directly and reports through it, so ApiRequest is
        // not used here.
        DeviceDeleter deleter = new DeviceDeleter(ViHomeApplication.getAppContext());
        deleter.setEventDataListener(listener);
        deleter.delete(uid, userName, deviceId, extAddr, deviceType);
    }

    public static void deleteRemoteBind(String uid, String remoteBindId, BaseResultListener.DataListener listener) {
        ApiRequest.send(3006, uid, ApiRequest.of(listener, "remoteBindId"), "remoteBindId", remoteBindId);
    }

    public static void deleteRemoteBind(String userName, String uid, List<String> remoteBindIds, BaseResultListener listener) {
        ApiRequest.send(3006, uid, ApiRequest.of(listener), "userName", userName, "remoteBindIds", remoteBindIds);
    }

    public static void modifyDevice(String userName, String uid, String deviceId, String deviceName, int deviceType, String roomId, String irDeviceId, String mac, BaseResultListener listener) {
        ApiRequest.send(3007, uid, ApiRequest.of(listener), "userName", userName, "deviceId", deviceId, "deviceName", deviceName, "deviceType", deviceType, "roomId", roomId, "irDeviceId", irDeviceId, "mac", mac);
    }

    public static void modifyHubName(String userName, String uid, String name, BaseResultListener listener) {
        ApiRequest.send(3008, uid, ApiRequest.of(listener), "userName", userName, "name", name);
    }

    /**
     * Sends one bind but reads the answer's remoteBinds array, so the listener gets an Object[] of
     * its elements, or null when there is no such array.
     */
    public static void modifyRemoteBind(String uid, RemoteBind remoteBind, BaseResultListener.DataListListener listener) {
        ApiRequest.send(3009, uid, ApiRequest.of(listener, "remoteBinds"), "remoteBind", remoteBind);
    }

    public static void modifyRemoteBind(String userName, String uid, List<RemoteBind> remoteBinds, BaseResultListener listener) {
        ApiRequest.send(3009, uid, ApiRequest.of(listener), "userName", userName, "remoteBinds", remoteBinds);
    }

    public static void searchDevice(String userName, String uid, boolean enable, BaseResultListener listener) {
        ApiRequest.send(3010, uid, ApiRequest.of(listener), "userName", userName, "enable", enable);
    }

    public static void securityRequest(String userName, String uid, int securityId, int arm, int delay, BaseResultListener listener) {
        ApiRequest.send(3011, uid, ApiRequest.of(listener), "userName", userName, "securityId", securityId, "arm", arm, "delay", delay);
    }

    /** Hub reports (pushed, not answers): remote binds added or deleted (kept in or dropped from the local binds), a new device joined. */
    static final int REPORT_REMOTE_BIND = 3020;
    static final int REPORT_DELETE_REMOTE_BIND = 3021;
    static final int REPORT_NEW_DEVICE = 3022;

    /**
     * One listener per report kind; setting a new one replaces the old, so only the latest is
     * told.
     */
    private static OnRemoteBindFinishListener remoteBindListener;
    private static OnDeleteRemoteBindReportListener deleteRemoteBindListener;
    private static OnNewDeviceListener newDeviceListener;
    /**
     * A single receiver instance lets listenReports register with EventBus just once, however many
     * listeners are set.
     */
    private static final ReportReceiver REPORTS = new ReportReceiver();

    /** Receives the hub's pushed events (EventBus subscriber). */
    public static class ReportReceiver {
        /**
         * EventBus calls this on the main thread for every BaseEvent posted, command answers
         * included; onReport picks out the reports by command.
         */
        public void onEventMainThread(BaseEvent event) {
            onReport(event);
        }
    }

    public static void addRemoteBindReport(OnRemoteBindFinishListener listener) {
        remoteBindListener = listener;
        listenReports();
    }

    public static void deleteRemoteBindReport(OnDeleteRemoteBindReportListener listener) {
        deleteRemoteBindListener = listener;
        listenReports();
    }

    /** Opens (true) or closes the hub for new devices; joined devices reach the listener. */
    public static void newDeviceReport(boolean open, OnNewDeviceListener listener) {
        // Closing stores a null listener, so later new-device reports are ignored. The receiver
        // stays registered, and no command goes to the hub from here.
        newDeviceListener = open ? listener : null;
        listenReports();
    }

    /**
     * Synchronized so that two first calls cannot both find the receiver unregistered and register
     * it twice.
     */
    private static synchronized void listenReports() {
        if (!EventBus.getDefault().isRegistered(REPORTS)) {
            EventBus.getDefault().register(REPORTS);
        }
    }

    private static void onReport(BaseEvent event) {
        JSONObject payload = event.getPayloadJson();
        // Events without a JSON payload are dropped before any parsing.
        if (payload == null) {
            return;
        }
        Gson gson = new Gson();
        // failList is parsed for every event. A missing array becomes the text "null" through
        // String.valueOf, and Gson turns that into a null list.
        List<BindFail> fails = gson.fromJson(String.valueOf(payload.optJSONArray("failList")), new TypeToken<List<BindFail>>() {
        }.getType());
        switch (event.getCmd()) {
            case REPORT_REMOTE_BIND:
                List<RemoteBind> binds = gson.fromJson(String.valueOf(payload.optJSONArray("remoteBinds")), new TypeToken<List<RemoteBind>>() {
                }.getType());
                // Binds are stored only when the result is 0. The listener is called either way
                // with the parsed binds, which may be null, and the failures.
                if (event.getResult() == 0 && binds != null) {
                    RemoteBindDao remoteBindDao = new RemoteBindDao();
                    for (RemoteBind bind : binds) {
                        remoteBindDao.insertData(bind);
                    }
                }
                if (remoteBindListener != null) {
                    // isGateway comes from the payload and is false when absent.
                    remoteBindListener.onRemoteBindFinish(event.getUid(), payload.optBoolean("isGateway"), event.getResult(), binds, fails);
                }
                break;
            case REPORT_DELETE_REMOTE_BIND:
                List<String> ids = gson.fromJson(String.valueOf(payload.optJSONArray("remoteBindIds")), new TypeToken<List<String>>() {
                }.getType());
                // Ids are removed from the local table only on result 0. The listener still gets
                // the ids and failures when the result is not 0.
                if (event.getResult() == 0 && ids != null) {
                    RemoteBindDao remoteBindDao = new RemoteBindDao();
                    for (String id : ids) {
                        remoteBindDao.delRemoteBind(id);
                    }
                }
                if (deleteRemoteBindListener != null) {
                    deleteRemoteBindListener.onRemoteBindFinish(event.getUid(), event.getResult(), ids, fails);
                }
                break;
            case REPORT_NEW_DEVICE:
                if (newDeviceListener != null) {
                    // A missing device object goes through the same "null" text and reaches the
                    // listener as a null Device.
                    newDeviceListener.onNewDevice(gson.fromJson(String.valueOf(payload.optJSONObject("device")), Device.class));
                }
                break;
            default:
                break;
        }
    }

    /** Searches the LAN for hubs; the listener gets the hubs found as GatewayBindInfo (uid). */
    public static void searchGateway(boolean refresh, final BaseResultListener.DataListener listener) {
        Context context = ViHomeApplication.getAppContext();
        new GatewaySearcher(context) {
            @Override
            public void onSearch(List<GatewayInfo> gatewayInfoList) {
                // Only each hub's uid is passed on; host, MAC and port stay in GatewayIpResolver,
                // where the search stored them.
                List<GatewayBindInfo> infos = new ArrayList<>();
                for (GatewayInfo info : gatewayInfoList) {
                    GatewayBindInfo bindInfo = new GatewayBindInfo();
                    bindInfo.uid = info.uid;
                    infos.add(bindInfo);
                }
                if (listener != null) {
                    // The event is built from zero arguments only, so the found hubs are carried
                    // by the list, which is empty when none answered.
                    listener.onResultReturn(new BaseEvent(0, 0L, 0), infos);
                }
            }
        }.search();
    }
}
