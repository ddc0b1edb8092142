// Stands in for the app's own backend: parking locks of an estate (bind, share with users, rename, battery).
package backend;

import static backend.BackendServer.bad;
import static backend.BackendServer.err;
import static backend.BackendServer.noSession;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Parking locks the operators installed in an estate. A resident binds a free lock as its main user
 * (by device number or MAC), then shares it with other registered users (slaves). Each user keeps
 * their own name for a lock; the lock's flag is "0" for its main user and "1" for a shared user.
 */
class ParkLocks {

    static class Lock {
        String id;
        String unitId;
        String deviceNumber;
        String macCode;
        int battery = 100;
        Store.User main;
        final Set<String> slaves = new LinkedHashSet<>();
        final Map<String, String> names = new LinkedHashMap<>();
        /** uses the app reported, oldest first: "phone:operateType" (RAISE, DROP). */
        final List<String> records = new ArrayList<>();
    }

    private final Store st;
    final Map<String, Lock> locks = new LinkedHashMap<>();
    /** main user's phone -> phones invited to register, oldest first (the invitation goes by SMS). */
    final Map<String, List<String>> invites = new LinkedHashMap<>();

    private ParkLocks(Store st) {
        this.st = st;
    }

    static ParkLocks register(BackendServer s) {
        ParkLocks p = new ParkLocks(s.store);
        s.route("parkinglock/getCurrentUnitParkinglockList", p::list);
        s.route("parkinglock/bindMainUser", p::bind);
        s.route("parkinglock/unbindByUser", p::unbind);
        s.route("parkinglock/rename", p::rename);
        s.route("parkinglock/mainUserGetUserList", p::users);
        s.route("parkinglock/addSlave", p::addSlave);
        s.route("parkinglock/removeSlave", p::removeSlave);
        s.route("parkinglock/updateBatteryPercent", p::battery);
        s.route("parkinglock/operateRecord", p::records);
        s.route("parkinglock/inviteNewUser", p::invite);
        return p;
    }

    Lock install(String unitId, String deviceNumber, String macCode) {
        Lock l = new Lock();
        l.id = String.valueOf(st.nextId());
        l.unitId = unitId;
        l.deviceNumber = deviceNumber;
        l.macCode = macCode;
        locks.put(l.id, l);
        return l;
    }

    private boolean uses(Lock l, Store.User u) {
        return l.main == u || l.slaves.contains(u.phone);
    }

    private Map<String, Object> row(Lock l, Store.User u) {
        String name = l.names.get(u.userId);
        return obj("parkinglockId", l.id, "deviceNumber", l.deviceNumber, "macCode", l.macCode,
                "remarkName", name != null ? name : l.deviceNumber, "flag", l.main == u ? "0" : "1",
                "batteryPercent", l.battery);
    }

    private Object list(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        List<Object> out = new ArrayList<>();
        for (Lock l : locks.values()) {
            if (l.unitId.equals(r.get("unitId")) && uses(l, u)) out.add(row(l, u));
        }
        return ok(out);
    }

    private Object bind(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        for (Lock l : locks.values()) {
            boolean byNumber = l.deviceNumber.equals(r.get("deviceNumber"));
            boolean byMac = r.has("macCode") && r.get("macCode").equalsIgnoreCase(l.macCode);
            if (l.unitId.equals(r.get("unitId")) && (byNumber || byMac)) {
                if (l.main != null) return bad("该车位锁已被绑定");
                l.main = u;
                l.slaves.remove(u.phone);
                return ok(null);
            }
        }
        return err("468", "设备不存在");
    }

    /** The lock of the id that the session's user uses, or null. */
    private Lock used(BackendServer.Req r, Store.User u) {
        Lock l = locks.get(r.get("parkinglockId"));
        return l != null && uses(l, u) ? l : null;
    }

    private Object unbind(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        Lock l = used(r, u);
        if (l == null) return bad("车位锁不存在");
        if (l.main == u) {
            l.main = null;
            l.slaves.clear();
            l.names.clear();
        } else {
            l.slaves.remove(u.phone);
            l.names.remove(u.userId);
        }
        return ok(null);
    }

    private Object rename(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        Lock l = used(r, u);
        if (l == null) return bad("车位锁不存在");
        if (!r.has("name")) return bad("名称不能为空");
        l.names.put(u.userId, r.get("name"));
        return ok(null);
    }

    private Object users(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        List<Object> out = new ArrayList<>();
        for (Lock l : locks.values()) {
            if (l.main != u || !l.unitId.equals(r.get("unitId"))) continue;
            List<Object> slaves = new ArrayList<>();
            for (String phone : l.slaves) {
                Store.User s = st.usersByPhone.get(phone);
                slaves.add(obj("image", s.image, "flag", "1", "phoneNumber", phone, "userId", s.userId));
            }
            out.add(obj("parkinglockId", l.id, "remarkName", row(l, u).get("remarkName"), "slaveList", slaves));
        }
        return ok(out);
    }

    private Object addSlave(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        Lock l = locks.get(r.get("parkinglockId"));
        if (l == null || l.main != u) return bad("车位锁不存在");
        Store.User s = st.usersByPhone.get(r.get("phoneNumber"));
        if (s == null) return bad("用户不存在");
        if (s == u || !l.slaves.add(s.phone)) return bad("该用户已是车位锁用户");
        return ok(null);
    }

    private Object removeSlave(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        Lock l = locks.get(r.get("parkinglockId"));
        if (l == null || l.main != u) return bad("车位锁不存在");
        if (!l.slaves.remove(r.get("phoneNumber"))) return bad("该用户不是车位锁用户");
        return ok(null);
    }

    private Object battery(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        for (Lock l : locks.values()) {
            if (uses(l, u) && (l.deviceNumber.equals(r.get("deviceNumber"))
                    || r.has("macCode") && r.get("macCode").equalsIgnoreCase(l.macCode))) {
                int percent = r.getInt("batteryPercent", -1);
                if (percent < 0 || percent > 100) return bad("电量无效");
                l.battery = percent;
                return ok(null);
            }
        }
        return bad("设备不存在");
    }

    /** Body {xid, recordListStr: [{parkinglockId, operateType, phoneNumber, ...}]}: each use of a lock the user uses is kept; no lottery follows. */
    private Object records(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        if (!r.has("recordListStr")) return bad("记录不能为空");
        for (com.google.gson.JsonElement e : new com.google.gson.JsonParser().parse(r.get("recordListStr")).getAsJsonArray()) {
            com.google.gson.JsonObject rec = e.getAsJsonObject();
            Lock l = rec.has("parkinglockId") ? locks.get(rec.get("parkinglockId").getAsString()) : null;
            if (l != null && uses(l, u)) {
                l.records.add(u.phone + ":" + (rec.has("operateType") ? rec.get("operateType").getAsString() : ""));
            }
        }
        return ok(null);
    }

    /** A lock's main user invites a phone that is not registered yet (the invitation goes by SMS). */
    private Object invite(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        boolean main = false;
        for (Lock l : locks.values()) main |= l.main == u;
        if (!main) return bad("车位锁不存在");
        String phone = r.get("phoneNumber");
        if (phone == null || !phone.matches("1\\d{10}")) return bad("手机号码格式不正确");
        if (st.usersByPhone.containsKey(phone)) return bad("该用户已注册，请直接添加");
        invites.computeIfAbsent(u.phone, k -> new ArrayList<>()).add(phone);
        return ok(null);
    }
}
