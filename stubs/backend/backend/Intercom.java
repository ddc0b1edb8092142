// Stands in for the app's own backend: the video-intercom (VoIP) server each estate's door phones and apps register with.
package backend;

import static backend.BackendServer.bad;
import static backend.BackendServer.err;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The operators set up a VoIP server for an estate; the app asks for it by unit id before it
 * registers its SIP account. An estate without one has no video intercom.
 */
class Intercom {

    static class Server {
        String ip;
        String port;
        String protocol;
        int registTime;
    }

    /** unit id -> the estate's VoIP server. */
    final Map<String, Server> servers = new HashMap<>();
    /** app account -> 1 registered for intercom calls, 2 signed off. */
    final Map<String, Integer> registrations = new HashMap<>();
    /** "unitId:doorCode" -> the buildings a door phone serves: building code (4 digits) -> name. */
    final Map<String, Map<String, String>> doorBuildings = new HashMap<>();
    /** "unitId:buildingCode:roomNo" -> the SIP accounts of the residents that a call to the room rings (empty: not opened). */
    final Map<String, List<String>> rooms = new HashMap<>();
    /** "unitId:buildingCode:roomNo" -> the visitor password last given out for the room. */
    final Map<String, String> visitorPasswords = new HashMap<>();
    /** callId -> the room a visitor called. */
    final Map<String, String> visitorCalls = new LinkedHashMap<>();
    private final Random random = new Random();
    private Store st;

    static Intercom register(BackendServer s) {
        Intercom i = new Intercom();
        i.st = s.store;
        s.route("visibletalk/app/unit/config/newversion", i::config);
        s.route("visibletalk/app/building/list", i::buildings);
        s.route("visibletalk/call/query", i::roomQuery);
        s.route("visibletalk/app/visitor/pwd", i::visitorPassword);
        s.route("visibletalk/app/doorcontrol/list", i::doors);
        s.route("cmd", i::command);
        return i;
    }

    private Object config(BackendServer.Req r) {
        if (!r.has("unitId")) return bad("缺少小区编号");
        Server v = servers.get(r.get("unitId"));
        if (v == null) return bad("该小区未开通可视对讲");
        return ok(obj("protocol", v.protocol, "voipServerIp", v.ip, "voipServerPort", v.port,
                "registTime", String.valueOf(v.registTime)));
    }

    /** The buildings the door phone (unitId, doorCode) serves, as {count, list: [{buildingCode, buildingName}]}. */
    private Object buildings(BackendServer.Req r) {
        Map<String, String> served = doorBuildings.get(r.get("unitId") + ":" + r.get("doorCode"));
        if (served == null) return bad("门口机不存在");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, String> b : served.entrySet()) {
            list.add(obj("buildingCode", b.getKey(), "buildingName", b.getValue()));
        }
        return ok(obj("count", list.size(), "list", list));
    }

    /**
     * A visitor calls a room: roomCode is area(2) + room-no tail(2) + room-no head(2) + building tail(2)
     * as the app joins it. Answers the accounts to ring (isCall 3: the room has not opened the
     * intercom) and a new call id; "440" for no such room.
     */
    private Object roomQuery(BackendServer.Req r) {
        String code = r.get("roomCode");
        if (!r.has("sipAccount")) return text(bad("缺少账号"));
        if (code == null || code.length() != 8) return text(err("440", "门牌号不存在"));
        String key = r.get("unitId") + ":" + code.substring(0, 2) + code.substring(6, 8) + ":"
                + code.substring(4, 6) + code.substring(2, 4);
        List<String> accounts = rooms.get(key);
        if (accounts == null) return text(err("440", "门牌号不存在"));
        String callId = "VC" + st.nextId();
        visitorCalls.put(callId, key);
        return text(ok(obj("firstCall", accounts.isEmpty() ? "" : accounts.get(0), "isCall", accounts.isEmpty() ? 3 : 1,
                "callId", callId, "callList", accounts)));
    }

    /** A one-time visitor password for a room the door phone serves; roomCode is building code(4) + room no(4). */
    private Object visitorPassword(BackendServer.Req r) {
        String code = r.get("roomCode");
        Map<String, String> served = doorBuildings.get(r.get("unitId") + ":" + r.get("doorCode"));
        if (served == null) return bad("门口机不存在");
        if (code == null || code.length() != 8 || !served.containsKey(code.substring(0, 4))) return err("440", "门牌号不存在");
        String key = r.get("unitId") + ":" + code.substring(0, 4) + ":" + code.substring(4);
        if (!rooms.containsKey(key)) return err("440", "门牌号不存在");
        String pwd = String.format("%06d", random.nextInt(1000000));
        visitorPasswords.put(key, pwd);
        return ok(pwd);
    }

    /** The estate's door phones among doorCodeStr ("3,5"), with the name the office gave each door (addDoor). */
    private Object doors(BackendServer.Req r) {
        Store.Estate e = st.estate(r.get("unitId"));
        if (e == null) return bad("小区不存在");
        List<String> codes = Arrays.asList(String.valueOf(r.get("doorCodeStr")).split(","));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> d : e.doors) {
            String code = String.valueOf(d.get("doorCode"));
            if (codes.contains(code) && doorBuildings.containsKey(e.unitId + ":" + code)) {
                list.add(obj("unitId", e.unitId, "unitName", e.name, "doorCode", code, "doorName", d.get("name")));
            }
        }
        return ok(list);
    }

    /** The app reads these answers as plain text (a JSON string of the reply) and parses them itself. */
    private static String text(Object reply) {
        return BackendServer.GSON.toJson(reply);
    }

    /** The door phone (unitId, doorCode) serves building buildingCode, whose room roomNo rings accounts. */
    void addRoom(String unitId, String doorCode, String buildingCode, String buildingName, String roomNo, String... accounts) {
        doorBuildings.computeIfAbsent(unitId + ":" + doorCode, k -> new LinkedHashMap<>()).put(buildingCode, buildingName);
        rooms.put(unitId + ":" + buildingCode + ":" + roomNo, new ArrayList<>(Arrays.asList(accounts)));
    }

    /**
     * The intercom server's command interface: an app registers for calls (islogout 1) or signs off
     * (2); query_voipserverinfo gives the VoIP server of the estate whose unit id carries the area
     * code at characters 2..5 (the whole id when it has at most 4).
     */
    private Object command(BackendServer.Req r) {
        if ("query_voipserverinfo".equals(r.get("cmd"))) {
            String area = r.get("areacode");
            for (Map.Entry<String, Server> e : servers.entrySet()) {
                String id = e.getKey();
                if ((id.length() > 4 ? id.substring(2, Math.min(6, id.length())) : id).equals(area)) {
                    Server v = e.getValue();
                    return text(obj("code", "200", "desc", "成功", "voipserverip", v.ip, "voipserverport", v.port,
                            "voipservercontype", v.protocol));
                }
            }
            return text(bad("该小区未开通可视对讲"));
        }
        if (!"update_local".equals(r.get("cmd"))) return bad("不支持的命令");
        if (!r.has("mobilenum")) return bad("缺少账号");
        int state = r.getInt("islogout", 0);
        if (state != 1 && state != 2) return bad("状态无效");
        registrations.put(r.get("mobilenum"), state);
        return ok(null);
    }
}
