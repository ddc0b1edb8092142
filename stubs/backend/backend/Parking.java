// Stands in for the app's own backend: car parks of an estate and their spaces, residents' plates and space locks, month cards and their unpaid renewals (yihaoApp/pkapp_*).
package backend;

import static backend.BackendServer.obj;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Parking {

    /** A car park the operators set up in an estate, with its gate's Wi-Fi settings. */
    static class Park {
        int id;
        String unitId;
        String name;
        String ssid;
        String gatewayIp;
        int monthRate;
        /** how many spaces the park has. */
        int spaces;
    }

    /** A plate a resident bound in a park; cardEnd 0 = no month card. */
    static class Plate {
        String plate;
        int park;
        long cardEnd;
        boolean applied;
        /** the lock of the resident's space for this car: 0 down (free), else up (taken). */
        int lock;
    }

    private final Store st;
    final Map<Integer, Park> parks = new LinkedHashMap<>();
    /** user id -> plate -> plate. */
    final Map<String, Map<String, Plate>> plates = new LinkedHashMap<>();
    /** renewal orders handed to the cashier: order number -> park, plate, months, money; never paid here. */
    final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();

    private Parking(Store st) {
        this.st = st;
    }

    static Parking register(BackendServer s) {
        Parking p = new Parking(s.store);
        s.route("yihaoApp/pkapp_get_park", p::parks);
        s.route("yihaoApp/pkapp_bind_plate", p::bind);
        s.route("yihaoApp/pkapp_get_user_plate_list", p::userPlates);
        s.route("yihaoApp/pkapp_get_plate_list", p::plateList);
        s.route("yihaoApp/pkapp_open_card", p::openCard);
        s.route("yihaoApp/pkapp_get_plate_valid_date", p::validDate);
        s.route("yihaoApp/pkapp_recharge_card", p::recharge);
        s.route("yihaoApp/pkapp_get_monthcard_change", p::cardChanges);
        s.route("yihaoApp/pkapp_get_parking_space", p::freeSpaces);
        s.route("yihaoApp/pkapp_lock_space", p::lockSpace);
        s.route("yihaoApp/pkapp_set_lock_space", p::lockSpace);
        return p;
    }

    /** Parking answers in the HttpResponse shape: errcode 22000 ok, 24011 not signed in; a refusal answers a code the app takes as a failure. */
    private static Map<String, Object> answer(int errcode, String errmsg, Object data) {
        Map<String, Object> m = obj("errcode", errcode, "errmsg", errmsg);
        if (data != null) m.put("data", data);
        return m;
    }

    private static Map<String, Object> noPark() {
        return answer(24040, "该小区未开通停车场", null);
    }

    /** The plate is not the caller's in the park: 24004, which the app reports as a failure (24041, "no record", it takes as success). */
    private static Map<String, Object> noPlate() {
        return answer(24004, "车牌不存在", null);
    }

    Park add(String unitId, String name, String ssid, String gatewayIp, int monthRate) {
        Park p = new Park();
        p.id = st.nextId();
        p.unitId = unitId;
        p.name = name;
        p.ssid = ssid;
        p.gatewayIp = gatewayIp;
        p.monthRate = monthRate;
        parks.put(p.id, p);
        return p;
    }

    private Object parks(BackendServer.Req r) {
        if (st.bySession(r.get("xid")) == null) return answer(24011, "未登录", null);
        if (st.estate(r.get("unit")) == null) return answer(24004, "小区不存在", null);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Park p : parks.values()) {
            if (!p.unitId.equals(r.get("unit"))) continue;
            List<Map<String, Object>> rates = new ArrayList<>();
            rates.add(obj("index", 1, "name", "月卡", "money", p.monthRate));
            list.add(obj("park", String.valueOf(p.id), "name", p.name, "rates", rates, "ssid", p.ssid,
                    "gateway_ip", p.gatewayIp, "port", 8899, "password", p.unitId));
        }
        return answer(22000, "成功", obj("parks", list));
    }

    /** oper 1 binds the plate to the caller in the park, 2 unbinds it. */
    private Object bind(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return answer(24011, "未登录", null);
        Park park = parks.get(r.getInt("park", -1));
        if (park == null) return noPark();
        String plate = r.get("plate");
        if (plate == null || !plate.matches("[^A-Za-z0-9]{1,2}[A-Z][A-Z0-9]{5,6}")) return answer(24001, "车牌号格式不正确", null);
        Map<String, Plate> mine = plates.computeIfAbsent(u.userId, k -> new LinkedHashMap<>());
        int oper = r.getInt("oper", 0);
        if (oper == 1) {
            if (mine.containsKey(plate)) return answer(24002, "车牌已绑定", null);
            Plate p = new Plate();
            p.plate = plate;
            p.park = park.id;
            mine.put(plate, p);
        } else if (oper == 2) {
            if (mine.remove(plate) == null) return noPlate();
        } else {
            return answer(24001, "操作类型不正确", null);
        }
        return answer(22000, "成功", null);
    }

    private List<Plate> platesIn(Store.User u, int park) {
        List<Plate> list = new ArrayList<>();
        Map<String, Plate> mine = plates.get(u.userId);
        if (mine == null) return list;
        for (Plate p : mine.values()) {
            if (park == -1 || p.park == park) list.add(p);
        }
        return list;
    }

    /** Type 2: the resident's own plate, which can be unbound; status 1 while a month card runs. */
    private Object userPlates(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return answer(24011, "未登录", null);
        long now = System.currentTimeMillis();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Plate p : platesIn(u, r.getInt("park", -1))) {
            Park park = parks.get(p.park);
            list.add(obj("plate", p.plate, "status", p.cardEnd > now ? 1 : 0, "type", 2, "extra", "",
                    "chargename", park.name, "rate", String.valueOf(park.monthRate), "end", (int) (p.cardEnd / 1000)));
        }
        return answer(22000, "成功", obj("plates", list));
    }

    private Object plateList(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return answer(24011, "未登录", null);
        if (parks.get(r.getInt("park", -1)) == null) return noPark();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Plate p : platesIn(u, r.getInt("park", -1))) {
            list.add(obj("plate", p.plate));
        }
        return answer(22000, "成功", obj("plates", list));
    }

    /** An application for a month card on one of the caller's plates. */
    private Object openCard(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return answer(24011, "未登录", null);
        Park park = parks.get(r.getInt("park", -1));
        if (park == null) return noPark();
        Plate p = plates.getOrDefault(u.userId, new LinkedHashMap<>()).get(r.get("plate"));
        if (p == null || p.park != park.id) return noPlate();
        if (!r.has("name") || !r.has("telephone")) return answer(24001, "请填写车主信息", null);
        p.applied = true;
        return answer(22000, "成功", obj("park", park.id));
    }

    private Object validDate(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return answer(24011, "未登录", null);
        Park park = parks.get(r.getInt("park", -1));
        if (park == null) return noPark();
        Plate p = plates.getOrDefault(u.userId, new LinkedHashMap<>()).get(r.get("plate"));
        if (p == null || p.park != park.id) return noPlate();
        long now = System.currentTimeMillis();
        long from = Math.max(now, p.cardEnd);
        return answer(22000, "成功", obj("status", p.cardEnd > now ? "1" : "0", "td", "", "rate", String.valueOf(park.monthRate),
                "begin", (int) (from / 1000), "end", String.valueOf(p.cardEnd / 1000), "extra", park.id + "|" + park.name + "|"));
    }

    /** A renewal becomes an order for the cashier; the card runs longer only once paid, which never happens here. */
    private Object recharge(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return answer(24011, "未登录", null);
        Park park = parks.get(r.getInt("park", -1));
        if (park == null) return noPark();
        Plate p = plates.getOrDefault(u.userId, new LinkedHashMap<>()).get(r.get("plate"));
        if (p == null || p.park != park.id) return noPlate();
        int months = r.getInt("months", 0);
        if (months <= 0) return answer(24001, "请选择月数", null);
        String order = "PK" + st.nextId();
        orders.put(order, obj("park", park.id, "plate", p.plate, "months", months, "money", months * park.monthRate,
                "userId", u.userId, "paid", false));
        return answer(22000, "成功", obj("order", order, "money", months * park.monthRate));
    }

    /** The caller's renewals in the park (any park when none is sent), newest first, from pos on: plate, months, money. */
    private Object cardChanges(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return answer(24011, "未登录", null);
        int park = r.getInt("park", 0);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> o : orders.values()) {
            if (!u.userId.equals(o.get("userId")) || park != 0 && !o.get("park").equals(park)) continue;
            list.add(0, obj("plate", o.get("plate"), "months", o.get("months"), "money", o.get("money")));
        }
        int from = Math.min(list.size(), Math.max(0, r.getInt("pos", 0)));
        int size = r.getInt("pageSize", 0) > 0 ? r.getInt("pageSize", 0) : list.size();
        return answer(22000, "成功", obj("charges", list.subList(from, Math.min(list.size(), from + size))));
    }

    /** The park's spaces less those whose lock is up. */
    private Object freeSpaces(BackendServer.Req r) {
        if (st.bySession(r.get("xid")) == null) return answer(24011, "未登录", null);
        Park park = parks.get(r.getInt("park", -1));
        if (park == null) return noPark();
        int taken = 0;
        for (Map<String, Plate> mine : plates.values()) {
            for (Plate p : mine.values()) if (p.park == park.id && p.lock != 0) taken++;
        }
        return answer(22000, "成功", obj("park", park.id, "free", Math.max(0, park.spaces - taken)));
    }

    /** Sets the lock (0 down, 1 or 2 up) of the space the caller's plate has in the park. */
    private Object lockSpace(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return answer(24011, "未登录", null);
        Park park = parks.get(r.getInt("park", -1));
        if (park == null) return noPark();
        Plate p = plates.getOrDefault(u.userId, new LinkedHashMap<>()).get(r.get("plate"));
        if (p == null || p.park != park.id) return noPlate();
        int lock = r.getInt("lock", -1);
        if (lock < 0 || lock > 2) return answer(24001, "操作类型不正确", null);
        p.lock = lock;
        return answer(22000, "成功", null);
    }
}
