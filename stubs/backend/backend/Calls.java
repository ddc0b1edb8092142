// Stands in for the app's own backend: door-station calls to residents (the app acknowledges, opens the door, hangs up), visitor asks and door rings, the calling door's name and the usage of each resident's doors.
package backend;

import static backend.BackendServer.bad;
import static backend.BackendServer.err;
import static backend.BackendServer.noSession;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A door station of an estate calls the residents of a room (no door station here: tests place the
 * call); the app says it got the call, may open the door while ringing, and ends it. A call ended
 * takes no more actions.
 */
class Calls {

    static class Call {
        String callId;
        String unitId;
        String phone;
        /** "ringing", "received" (the app has the call), "ended". */
        String status = "ringing";
        boolean doorOpened;
    }

    final Map<String, Call> calls = new LinkedHashMap<>();
    /** visitor asks at a door station: callId -> the resident's answer (0 none yet, 1 open, 2 refuse, 3 ignore). */
    final Map<String, Integer> asks = new LinkedHashMap<>();
    /** callId -> the phone of the resident asked. */
    final Map<String, String> askedPhones = new LinkedHashMap<>();
    /** door rings (a visitor pressed a room's bell at a door station): callId -> the answer (0 none yet, 1 open, 2 refuse, 3 closed). */
    final Map<String, Integer> rings = new LinkedHashMap<>();
    /** callId -> the phone of the resident rung. */
    final Map<String, String> rungPhones = new LinkedHashMap<>();
    private final Store st;

    private Calls(Store st) {
        this.st = st;
    }

    static Calls register(BackendServer s) {
        Calls c = new Calls(s.store);
        s.route("doorbell/oeasyapp/operator", c::answerAsk);
        s.route("netdoor/open", c::answerRing);
        s.route("visibletalk/call/app/receive", r -> c.act(r, "receive"));
        s.route("visibletalk/call/app/opendoor", r -> c.act(r, "opendoor"));
        s.route("visibletalk/call/app/shutdown", r -> c.act(r, "shutdown"));
        s.route("roomPad/vtname/get", c::doorName);
        s.route("openDoorLevelServlet", c::doorUsage);
        return c;
    }

    /**
     * The name of the calling door station, whose account roomno is "estate head_estate rest_building_unit":
     * the estate's door serving that building (its code the last two parts joined), else one serving all of them.
     */
    private Object doorName(BackendServer.Req r) {
        String[] parts = String.valueOf(r.get("roomno")).split("_");
        Store.Estate e = parts.length < 4 ? null : st.estate(parts[0] + parts[1]);
        if (e == null) return bad("门口机不存在");
        Object name = null;
        for (Map<String, Object> d : e.doors) {
            if ((parts[2] + parts[3]).equals(d.get("buildingCode"))) return ok(d.get("name"));
            if (d.get("buildingCode") == null && name == null) name = d.get("name");
        }
        return name == null ? bad("门口机不存在") : ok(name);
    }

    /**
     * The doors serving the buildings of the user's (uid) houses, each with its usage level from the opens the app
     * recorded for the user there: 0 never, 1 once, 2 more often. Answered as a bare list.
     */
    private Object doorUsage(BackendServer.Req r) {
        Store.User u = st.byUserId(r.get("uid"));
        List<Map<String, Object>> list = new ArrayList<>();
        if (u == null) return list;
        for (Store.Estate e : st.estates.values()) {
            for (Map<String, Object> d : e.doors) {
                boolean mine = false;
                for (String code : u.rooms.keySet()) {
                    Store.Room room = e.rooms.get(code);
                    mine |= room != null && (d.get("buildingCode") == null || d.get("buildingCode").equals(room.buildingCode));
                }
                if (!mine) continue;
                int opens = opens(u.userId, e.unitId, String.valueOf(d.get("doorCode")));
                list.add(obj("unit_id", e.unitId, "door_code", d.get("doorCode"), "user_level", Math.min(opens, 2)));
            }
        }
        return list;
    }

    /** How many of the door and lift opens uploaded (each upload's recordListStr) are the user's at that door. */
    private int opens(String userId, String unitId, String doorCode) {
        int n = 0;
        for (Map<String, Object> upload : st.doorRecords) {
            JsonElement body = upload.containsKey("record") ? new JsonParser().parse((String) upload.get("record")) : null;
            JsonElement list = body != null && body.isJsonObject() ? body.getAsJsonObject().get("recordListStr") : null;
            if (list == null) continue;
            for (JsonElement one : new JsonParser().parse(list.getAsString()).getAsJsonArray()) {
                JsonObject o = one.getAsJsonObject();
                if (userId.equals(text(o, "uid")) && unitId.equals(text(o, "unitId")) && doorCode.equals(text(o, "doorCode"))) n++;
            }
        }
        return n;
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    /** The asked resident opens (1), refuses (2) or ignores (3) a visitor; once answered, "432". */
    private Object answerAsk(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        Integer now = asks.get(r.get("callId"));
        if (now == null || !u.phone.equals(askedPhones.get(r.get("callId")))) return bad("呼叫不存在");
        int op = r.getInt("operator", 0);
        if (op < 1 || op > 3) return bad("操作不正确");
        if (now != 0) return err("432", "访客已被处理");
        asks.put(r.get("callId"), op);
        return ok(null);
    }

    /** The rung resident opens (1), refuses (2) or closes (3) a door ring; once answered, "432". */
    private Object answerRing(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        Integer now = rings.get(r.get("callId"));
        if (now == null || !u.phone.equals(rungPhones.get(r.get("callId")))) return bad("呼叫不存在");
        int op = r.getInt("openType", 0);
        if (op < 1 || op > 3) return bad("操作不正确");
        if (now != 0) return err("432", "门铃已被处理");
        rings.put(r.get("callId"), op);
        return ok(null);
    }

    /** A visitor rings the bell of the resident of the phone at a door station; answers the push body (cmd 1, desc shown). */
    String doorRing(String unitId, String phone, String desc) {
        String callId = "R" + (rings.size() + 1) + "-" + unitId;
        rings.put(callId, 0);
        rungPhones.put(callId, phone);
        return BackendServer.GSON.toJson(obj("cmd", 1, "callId", callId, "desc", desc));
    }

    /** A visitor at the door of that address asks the resident of the phone in; answers the push body (cmd 1). */
    String ask(String unitId, String phone, String address) {
        String callId = "A" + (asks.size() + 1) + "-" + unitId;
        asks.put(callId, 0);
        askedPhones.put(callId, phone);
        return BackendServer.GSON.toJson(obj("cmd", 1, "callId", callId, "address", address, "image", ""));
    }

    /** callAccount is the resident's phone, the account the call rang. */
    private Object act(BackendServer.Req r, String what) {
        Call c = calls.get(r.get("callId"));
        if (c == null) return bad("呼叫不存在");
        if (!c.phone.equals(r.get("callAccount"))) return bad("呼叫不存在");
        if ("ended".equals(c.status)) return bad("呼叫已结束");
        switch (what) {
            case "receive": c.status = "received"; break;
            case "opendoor": c.doorOpened = true; break;
            default: c.status = "ended"; break;
        }
        return ok(obj("callId", c.callId, "status", c.status));
    }

    /**
     * The door station of a building (two digits) rings the resident of that phone; answers the push
     * it sends: cmd 1, the call id and its own SIP account "estate head_estate rest_building_01".
     */
    String ring(String unitId, String building, String phone) {
        Call c = new Call();
        c.callId = "C" + (calls.size() + 1) + "-" + unitId;
        c.unitId = unitId;
        c.phone = phone;
        calls.put(c.callId, c);
        String account = unitId.substring(0, 2) + "_" + unitId.substring(2) + "_" + building + "_01";
        return BackendServer.GSON.toJson(obj("cmd", 1, "callId", c.callId, "sipAccount", account));
    }

    /** "status" or "status+door" once the door was opened, or null for an unknown call. */
    String state(String callId) {
        Call c = calls.get(callId);
        return c == null ? null : c.status + (c.doorOpened ? "+door" : "");
    }
}
