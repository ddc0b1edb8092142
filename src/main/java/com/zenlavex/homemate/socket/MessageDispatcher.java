package com.zenlavex.homemate.socket;

import android.content.Context;

import com.google.gson.Gson;
import com.zenlavex.homemate.event.*;
import com.zenlavex.homemate.event.family.*;
import com.zenlavex.homemate.event.gateway.HubUpgradeEvent;
import com.zenlavex.homemate.model.push.InfoPushMsg;
import com.zenlavex.homemate.util.MyLogger;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import de.greenrobot.event.EventBus;

/**
 * Turns each frame from a hub or the server ("hd", length, JSON) into a BaseEvent (cmd, serial, status,
 * uid, the JSON as payload), typed as the request waiting for its cmd subscribes, and posts it; the waiting request
 * picks it up by its serial.
 */
public class MessageDispatcher {
    /** A socket is reconnected at most once per RECONNECT_GAP_MS. */
    private static final long RECONNECT_GAP_MS = 10000;
    private static final Map<String, Long> LAST_RECONNECT = new ConcurrentHashMap<>();

    /** cmd, then the event type the request waiting for that answer subscribes to. */
    private static final Object[] TYPES = {5, DeviceSearchEvent.class, 12, DeleteFloorEvent.class, 18, DeleteDeviceEvent.class,
            25, DeleteTimerEvent.class, 56, LogoutEvent.class, 65, DeleteIrKeyEvent.class, 66, DeviceQueryUnbindEvent.class,
            68, GetEmailCodeEvent.class, 119, OffDelayTimeEvent.class, 132, GetSecurityCallCountEvent.class,
            147, QueryWifiDeviceDataEvent.class, 163, SensorAverageEvent.class, 166, DeleteLinkageEvent.class,
            171, QueryLastMessageEvent.class, 172, QueryUserMessageEvent.class, 174, ModifyFamilyEvent.class,
            178, FamilyMemberResponseEvent.class, 179, QueryFamilyUsersEvent.class, 182, DeleteGroupEvent.class,
            193, DeleteSceneEvent.class, 197, EnableSceneServiceEvent.class, 201, QueryFamilyEvent.class,
            203, LeaveFamilyEvent.class, 207, ModifyFamilyMemberEvent.class, 215, GatewayBindingEvent.class,
            227, JoinFamilyResponseEvent.class, 228, HubUpgradeEvent.class, 231, ModifyAdminAuthroityEvent.class,
            234, QueryFamilyRoomAuthroityEvent.class, 235, QueryFamilyDeviceAuthroityEvent.class,
            236, ModifyAuthroityRoomEvent.class, 237, ModifyAuthroityDeviceEvent.class, 239, HubUpgradeEvent.class,
            240, QueryAdminFamilyEvent.class, 241, QueryFamilyInfoEvent.class};

    private final Context context;

    public MessageDispatcher(Context context) {
        this.context = context;
    }

    /** True when the socket to host was not reconnected in the last 10 s; records this reconnect. */
    public static boolean canReconnectSocket(String host) {
        String key = host == null ? "server" : host;
        long now = System.currentTimeMillis();
        Long last = LAST_RECONNECT.get(key);
        if (last != null && now - last < RECONNECT_GAP_MS) {
            return false;
        }
        LAST_RECONNECT.put(key, now);
        return true;
    }

    public void dispatch(Context context, byte[] frame, String ip, int port) {
        if (frame == null || frame.length <= 4) {
            return;
        }
        String text = new String(frame, 4, frame.length - 4, Charset.forName("UTF-8"));
        try {
            JSONObject json = new JSONObject(text);
            int result = json.has("status") ? json.optInt("status") : json.optInt("result");
            BaseEvent event = new BaseEvent(json.optInt("cmd"), json.optLong("serial"),
                    json.optString("uid", null), result);
            event.setPayloadJson(json);
            for (int i = 0; i < TYPES.length; i += 2) {
                if (TYPES[i].equals(event.getCmd())) {
                    event = typed(event, (Class<?>) TYPES[i + 1]);
                }
            }
            EventBus.getDefault().post(event);
            if (event.getCmd() == 82) {
                // a push from the server: its fields are InfoPushMsg's; InfoPushManager acks it
                EventBus.getDefault().post(new InfoPushEvent(new Gson().fromJson(text, InfoPushMsg.class)));
            }
        } catch (Exception e) {
            MyLogger.commLog().e("Not a JSON frame from " + ip + ":" + port + ": " + text);
        }
    }

    /** The answer as type: the base fields copied, each other field read from the answer's field of its name. */
    private static BaseEvent typed(BaseEvent event, Class<?> type) throws IllegalAccessException {
        Gson gson = new Gson();
        BaseEvent typed = (BaseEvent) gson.fromJson("{}", type);  // made without its constructor's arguments
        for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                field.setAccessible(true);
                Object value = c == BaseEvent.class ? field.get(event) : event.getPayloadJson().opt(field.getName());
                if (!Modifier.isStatic(field.getModifiers()) && value != null && value != JSONObject.NULL) {
                    field.set(typed, field.getType().isInstance(value) ? value : gson.fromJson(String.valueOf(value), field.getGenericType()));
                }
            }
        }
        return typed;
    }
}
