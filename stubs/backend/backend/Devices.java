// Stands in for the app's own backend: the estate's registered devices (scanned by their QR code) and their maintenance records (patrol check).
package backend;

import static backend.BackendServer.bad;
import static backend.BackendServer.noSession;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Devices are put up by the property office (test accessor); records are added as the office patrols or repairs them. */
class Devices {

    /** Business type of a round (patrol) check record; any other is a repair. */
    static final int ROUND_CHECK = 313;

    private final Store st;
    /** id -> device fields as the detail answer carries them. */
    final Map<Integer, Map<String, Object>> devices = new LinkedHashMap<>();
    /** device id -> maintenance records, oldest first. */
    final Map<Integer, List<Map<String, Object>>> records = new LinkedHashMap<>();

    private Devices(Store st) {
        this.st = st;
    }

    static Devices register(BackendServer s) {
        Devices d = new Devices(s.store);
        s.route("deviceInfo/detail", d::detail);
        s.route("take/device/maintenance/list", d::records);
        return d;
    }

    int add(String code, String name, String building, String room) {
        int id = st.nextId();
        devices.put(id, obj("id", id, "code", code, "name", name, "buildingName", building, "roomName", room,
                "categoryName", "", "levelName", "", "brandName", "", "modelName", "", "dutyName", "", "remark", ""));
        return id;
    }

    /** A finished patrol or repair of the device by the office staff; answers its event code, or null for an unknown device. */
    String addRecord(int deviceId, int businessType, String content, int result, String doer) {
        if (!devices.containsKey(deviceId)) return null;
        long end = System.currentTimeMillis();
        String code = (businessType == ROUND_CHECK ? "XJ" : "BX") + st.nextId();
        List<Map<String, Object>> list = records.computeIfAbsent(deviceId, k -> new ArrayList<>());
        list.add(obj("eventCode", code, "type", 0, "status", 5, "optContent", content, "result", result,
                "creator", doer, "creatorType", 15, "doUserName", doer, "orderNum", String.valueOf(list.size() + 1),
                "businessType", businessType, "beginDate", String.valueOf(end - 3600_000L), "endDate", String.valueOf(end)));
        return code;
    }

    /** The device whose QR code was scanned. */
    private Object detail(BackendServer.Req r) {
        for (Map<String, Object> d : devices.values()) {
            if (d.get("code").equals(r.get("qr"))) return ok(d);
        }
        return bad("设备不存在");
    }

    /** One page of a device's records, newest first. */
    private Object records(BackendServer.Req r) {
        if (st.bySession(r.get("xid")) == null) return noSession();
        if (!devices.containsKey(r.getInt("deviceId", -1))) return bad("设备不存在");
        List<Map<String, Object>> all = new ArrayList<>(records.getOrDefault(r.getInt("deviceId", -1), new ArrayList<>()));
        Collections.reverse(all);
        return ok(obj("list", BackendServer.page(all, r.getInt("pageNo", 1), r.getInt("pageSize", 0))));
    }
}
