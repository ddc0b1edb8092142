// Stands in for the app's own backend: what the app syncs after sign-in (push token, letter boxes) and visitor cars.
package backend;

import static backend.BackendServer.bad;
import static backend.BackendServer.noSession;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class Sync {

    private final Store st;
    /** user id -> push token the device registered. */
    final Map<String, Map<String, Object>> pushTokens = new HashMap<>();
    /** visitor cars the residents registered: unitId, plate, visitorTime, ownerRoom, ownerName, userId. */
    final List<Map<String, Object>> visitorCars = new ArrayList<>();

    /** "unitId-buildingCode" -> number of the letter-box machine the operators put in that building. */
    final Map<String, String> letterBoxMachines = new HashMap<>();

    private Sync(Store st) {
        this.st = st;
    }

    static Sync register(BackendServer s) {
        Sync y = new Sync(s.store);
        s.route("push/devicetoken/register", y::registerToken);
        s.route("mailboxes/getMailBoxes", y::letterBoxes);
        s.route("mailboxes/saveOpenRecord", y::openRecord);
        s.route("mailboxes/saveOpenRecords", y::openRecord);
        s.route("visitor/getVisitorCarList", y::visitorCars);
        s.route("visitor/saveVisitorCar", y::saveVisitorCar);
        s.route("visibletalk/app/account/add", y::visitorAccount);
        s.route("visibletalk/app/open/record/upload", y::visitorRecords);
        return y;
    }

    /** deviceId -> account of a visitor device registered in an estate. */
    final Map<String, String> visitorAccounts = new HashMap<>();

    private Object visitorAccount(BackendServer.Req r) {
        if (st.estate(r.get("unitId")) == null) return bad("小区不存在");
        if (!r.has("deviceId")) return bad("缺少设备标识");
        String key = r.get("unitId") + ":" + r.get("deviceId");
        String account = visitorAccounts.computeIfAbsent(key, k -> "V" + st.nextId());
        return ok(obj("account", account));
    }

    /** Answered as a bare string: the number of records taken. */
    private Object visitorRecords(BackendServer.Req r) {
        if (!r.has("recordListStr")) return bad("缺少开门记录");
        st.doorRecords.add(obj("time", System.currentTimeMillis(), "record", r.get("recordListStr")));
        return "1";
    }

    private Object registerToken(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("token"));
        if (u == null) return noSession();
        if (!r.has("deviceToken")) return bad("缺少设备标识");
        pushTokens.put(u.userId, obj("deviceToken", r.get("deviceToken"), "manufacturer", r.get("manufacturer"),
                "appKey", r.get("appKey"), "alias", r.get("alias")));
        return ok(null);
    }

    /** Letter boxes of the user's rooms: none are installed on this server. */
    /** One box per room the user lives in (approved) whose building has a letter-box machine. */
    private Object letterBoxes(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        Store.Estate e = st.estate(r.get("unitId"));
        if (e == null) return bad("小区不存在");
        List<Map<String, Object>> rooms = new ArrayList<>();
        for (Map.Entry<String, Integer> mine : u.rooms.entrySet()) {
            Store.Room room = e.rooms.get(mine.getKey());
            String machine = room == null ? null : letterBoxMachines.get(e.unitId + "-" + room.buildingCode);
            if (machine == null) continue;
            rooms.add(obj("uid", e.unitId, "bid", room.buildingCode, "rid", room.code, "name", room.name,
                    "address", e.name + room.buildingName + room.name, "unit_name", e.name,
                    "building_name", room.buildingName, "room_name", room.name, "machineNo", machine,
                    "type", mine.getValue(), "status", 5));
        }
        return ok(obj("rooms", rooms));
    }

    private Object openRecord(BackendServer.Req r) {
        if (r.body == null) return bad("缺少开箱记录");
        st.doorRecords.add(obj("time", System.currentTimeMillis(), "mailbox", r.body.toString()));
        return ok(null);
    }

    private Object visitorCars(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = visitorCars.size() - 1; i >= 0; i--) {
            Map<String, Object> c = visitorCars.get(i);
            if (u.userId.equals(c.get("userId")) && c.get("unitId").equals(r.get("unitId"))) {
                list.add(obj("plate", c.get("plate"), "visitorTime",
                        new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date((Long) c.get("visitorTime")))));
            }
        }
        return ok(list);
    }

    private Object saveVisitorCar(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        if (st.estate(r.get("unitId")) == null) return bad("小区不存在");
        String plate = r.get("plate");
        if (plate == null || !plate.matches("[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}")) return bad("车牌号格式不正确");
        boolean resident = false;
        for (String room : u.rooms.keySet()) resident |= room.startsWith(r.get("unitId") + "-");
        if (!resident) return bad("您未认证该小区的房屋");
        long time;
        try {
            time = (long) Double.parseDouble(r.get("visitorTime"));
        } catch (RuntimeException e) {
            return bad("请选择来访时间");
        }
        visitorCars.add(obj("userId", u.userId, "unitId", r.get("unitId"), "plate", plate, "visitorTime", time,
                "ownerRoom", r.get("ownerRoom"), "ownerName", r.get("ownerName")));
        return ok(null);
    }
}
