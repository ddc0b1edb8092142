// Stands in for the app's own backend: the smart-home (zigbee) gateways and devices a resident has bound in an estate, the camera-cloud account, the smart-home page's tip.
package backend;

import static backend.BackendServer.bad;
import static backend.BackendServer.noSession;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Gateways bound by a user in an estate; each is listed with the account it logs in with. */
class Gateways {

    static class Gateway {
        String userId;
        String unitId;
        String account;
    }

    private final Store st;
    final List<Gateway> gateways = new ArrayList<>();
    /** devices bound to houses: their fields as the device list carries them, with unitId and roomCode. */
    final List<Map<String, Object>> devices = new ArrayList<>();
    /** "userId:type" -> {account, password} of the hub cloud (1), the camera cloud (2) or the doorbell cloud (3), made on the user's first ask. */
    final Map<String, String[]> cameraAccounts = new HashMap<>();
    /** unitId -> the tip the property office shows on the smart-home page. */
    final Map<String, String> tips = new HashMap<>();
    /** TV box serial number -> {sn, mac, unitId, roomCode, userId} of the house it is bound to. */
    final Map<String, Map<String, Object>> tvBoxes = new HashMap<>();

    private Gateways(Store st) {
        this.st = st;
    }

    static Gateways register(BackendServer s) {
        Gateways g = new Gateways(s.store);
        s.route("wygl/feibit/gateways", g::list);
        s.route("wygl/feibit/devices", g::devices);
        s.route("wygl/feibit/device/add", g::addDevice);
        s.route("wygl/feibit/device/update", g::renameDevice);
        s.route("wygl/feibit/device/del", g::deleteDevice);
        // the same devices of a house as the camera cloud's module asks for them (deviceId is the device number)
        s.route("intelligenthouseapply/devices", g::devices);
        s.route("intelligenthouseapply/bindDevice", r -> {
            r.params.put("deviceNo", r.get("deviceId"));
            return g.addDevice(r);
        });
        s.route("intelligenthouseapply/updateIntelligentHouseDeviceName", r -> g.changeDevice(r, "deviceName", r.get("deviceName")));
        s.route("intelligenthouseapply/setDevicesPwd", r -> g.changeDevice(r, "pwd", r.get("devicePwd")));
        s.route("intelligenthouseapply/deleteDevice", g::deleteOwnDevice);
        s.route("intelligenthouseapply/findIntelligentHouseUser", g::cameraAccount);
        s.route("main/getMarkedWords", g::tip);
        s.route("oeasyapp/bind", g::bindTvBox);
        s.route("oeasyapp/unwrap", g::unbindTvBox);
        return g;
    }

    void bind(Store.User u, String unitId, String account) {
        Gateway g = new Gateway();
        g.userId = u.userId;
        g.unitId = unitId;
        g.account = account;
        gateways.add(g);
    }

    private Object list(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        List<Object> out = new ArrayList<>();
        for (Gateway g : gateways) {
            if (g.userId.equals(u.userId) && g.unitId.equals(r.get("unitId"))) out.add(obj("account", g.account));
        }
        return ok(out);
    }

    /** The user's session, holding the house (unitId, roomCode) of the request; null if not. */
    private Store.User resident(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        return u != null && u.rooms.containsKey(r.get("roomCode")) && r.get("roomCode").startsWith(r.get("unitId") + "-") ? u : null;
    }

    private Map<String, Object> device(BackendServer.Req r) {
        for (Map<String, Object> d : devices) {
            if (d.get("unitId").equals(r.get("unitId")) && d.get("roomCode").equals(r.get("roomCode"))
                    && d.get("deviceNo").equals(r.get("deviceNo"))) return d;
        }
        return null;
    }

    private Object devices(BackendServer.Req r) {
        if (st.bySession(r.get("xid")) == null) return noSession();
        if (resident(r) == null) return bad("您不是该房屋的住户");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> d : devices) {
            if (d.get("unitId").equals(r.get("unitId")) && d.get("roomCode").equals(r.get("roomCode"))) out.add(d);
        }
        return ok(out);
    }

    private Object addDevice(BackendServer.Req r) {
        if (st.bySession(r.get("xid")) == null) return noSession();
        if (resident(r) == null) return bad("您不是该房屋的住户");
        if (!r.has("deviceNo")) return bad("设备编号不能为空");
        for (Map<String, Object> d : devices) {
            if (d.get("unitId").equals(r.get("unitId")) && d.get("deviceNo").equals(r.get("deviceNo"))) return bad("设备已被绑定");
        }
        devices.add(obj("id", st.nextId(), "unitId", r.get("unitId"), "roomCode", r.get("roomCode"),
                "deviceNo", r.get("deviceNo"), "serialNum", r.get("serialNum"), "deviceName", r.get("deviceName"),
                "deviceType", r.get("deviceType"), "deviceTypeSub", r.get("deviceTypeSub"), "deviceTypeName", r.get("deviceTypeName"),
                "srcType", r.get("srcType"), "pwd", r.get("pwd"), "gatewayFlag", Boolean.parseBoolean(r.get("gatewayFlag"))));
        return ok(null);
    }

    private Object renameDevice(BackendServer.Req r) {
        if (st.bySession(r.get("xid")) == null) return noSession();
        Map<String, Object> d = resident(r) == null ? null : device(r);
        if (d == null) return bad("设备不存在");
        d.put("deviceName", r.get("deviceName"));
        return ok(null);
    }

    private Object deleteDevice(BackendServer.Req r) {
        if (st.bySession(r.get("xid")) == null) return noSession();
        Map<String, Object> d = resident(r) == null ? null : device(r);
        if (d == null) return bad("设备不存在");
        devices.remove(d);
        return ok(null);
    }

    /** These requests carry no session: the device of that number (deviceId) takes the new value. */
    private Object changeDevice(BackendServer.Req r, String field, String value) {
        for (Map<String, Object> d : devices) {
            if (d.get("deviceNo").equals(r.get("deviceId"))) {
                d.put(field, value);
                return ok(null);
            }
        }
        return bad("设备不存在");
    }

    /** The device of that number (deviceId) in one of the user's houses is deleted. */
    private Object deleteOwnDevice(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        for (Map<String, Object> d : devices) {
            if (d.get("deviceNo").equals(r.get("deviceId")) && u.rooms.containsKey(d.get("roomCode"))) {
                devices.remove(d);
                return ok(null);
            }
        }
        return bad("设备不存在");
    }

    /** The user's account of a device cloud, made on the first ask and kept: 1 the smart-home hub, 2 IP cameras, 3 doorbells. */
    private Object cameraAccount(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        int type = r.getInt("type", 0);
        if (type < 1 || type > 3) return ok(null);
        // the hub account is named after the user's phone, as the app checks
        String[] a = cameraAccounts.computeIfAbsent(u.userId + ":" + type,
                k -> new String[]{(type == 1 ? "hub" + u.phone : type == 2 ? "ipc" + u.userId : "bell" + u.phone),
                        String.format("%08d", new java.util.Random().nextInt(100000000))});
        return ok(obj("deviceUserName", a[0], "devicePwd", a[1]));
    }

    private Object tip(BackendServer.Req r) {
        String words = tips.get(r.get("unitId"));
        return words == null ? bad("暂无寄语") : ok(obj("markedWords", words));
    }

    /** Body {xid, unitId, roomCode, sn, mac}: a resident binds a scanned TV box to one of their houses. */
    private Object bindTvBox(BackendServer.Req r) {
        if (st.bySession(r.get("xid")) == null) return noSession();
        Store.User u = resident(r);
        if (u == null) return bad("您未认证该房屋");
        if (!r.has("sn")) return bad("设备不存在");
        Map<String, Object> box = tvBoxes.get(r.get("sn"));
        if (box != null && !box.get("roomCode").equals(r.get("roomCode"))) return bad("该设备已绑定其他房屋");
        tvBoxes.put(r.get("sn"), obj("sn", r.get("sn"), "mac", r.get("mac"), "unitId", r.get("unitId"),
                "roomCode", r.get("roomCode"), "userId", u.userId));
        return ok(null);
    }

    /** Body {xid, sn}: a resident of the box's house unbinds it. */
    private Object unbindTvBox(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        Map<String, Object> box = tvBoxes.get(r.get("sn"));
        if (box == null || !u.rooms.containsKey(box.get("roomCode"))) return bad("设备未绑定");
        tvBoxes.remove(r.get("sn"));
        return ok(null);
    }
}
