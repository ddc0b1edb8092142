package com.zenlavex.homemate.socket;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.event.family.QueryFamilyEvent;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.InfoPushEvent;
import com.zenlavex.homemate.model.push.InfoPushMsg;
import com.zenlavex.homemate.util.MyLogger;

import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import de.greenrobot.event.EventBus;

/**
 * Turns each frame from a hub or the server ("hd", length, JSON) into a BaseEvent (cmd, serial, status,
 * uid, the JSON as payload) and posts it; the waiting request picks it up by its serial.
 */
public class MessageDispatcher {
    /** A socket is reconnected at most once per RECONNECT_GAP_MS. */
    private static final long RECONNECT_GAP_MS = 10000;
    private static final Map<String, Long> LAST_RECONNECT = new ConcurrentHashMap<>();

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
            if (event.getCmd() == 201) {
                // the family query's answer: the user and the families (Family's fields), as QueryFamilys waits for it
                QueryFamilyEvent families = new QueryFamilyEvent(event);
                families.setUserId(json.optString("userId", null));
                families.setFamilyList(new Gson().<List<Family>>fromJson(String.valueOf(json.optJSONArray("familyList")),
                        new TypeToken<List<Family>>() { }.getType()));
                event = families;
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
}
