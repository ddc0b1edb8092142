// Stands in for the app's own backend: house rental listings (rent/community): owners publish rooms, the property reviews them.
package backend;

import static backend.BackendServer.bad;
import static backend.BackendServer.noSession;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Rentals {

    /** currentStatus: 0 draft, 1 waiting review, 3 published, 4 taken down, 5 refused. */
    static class Rental {
        int id;
        String userId;
        int unitId;
        String roomCode;
        int currentStatus;
        String rejectReason = "";
        long publishTime;
        long updateTime;
        int pv;
        final Map<String, String> fields = new LinkedHashMap<>();

        int num(String name) {
            try {
                String v = fields.get(name);
                return v == null ? 0 : (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    private static final String[] FIELDS = {"title", "houseType1", "houseType2", "houseType3", "area", "roomFloor",
            "totalFloor", "orientation", "elevator", "decorGrade", "rent", "rentTermType", "payType", "rentalType",
            "description", "contactName", "contactPhone", "roomImages", "fireImages", "deployIdsStr", "limitIdsStr",
            "buildingCode", "buildingName", "roomName", "unitName"};

    /** Platform dictionaries: furnishings and tenant limits. */
    private static final String[][] DEPLOYS = {{"1", "床"}, {"2", "衣柜"}, {"3", "空调"}, {"4", "洗衣机"}, {"5", "热水器"}, {"6", "宽带"}};
    private static final String[][] LIMITS = {{"1", "禁止吸烟"}, {"2", "禁止养宠物"}, {"3", "限女生"}};

    final Map<Integer, Rental> rentals = new LinkedHashMap<>();
    private final Store st;

    private Rentals(Store st) {
        this.st = st;
    }

    static Rentals register(BackendServer s) {
        Rentals x = new Rentals(s.store);
        s.route("community/room/certification", x::certification);
        s.route("community/room/list", x::rooms);
        s.route("community/room/useable", x::usable);
        s.route("community/order/addorupdate", x::save);
        s.route("community/order/update", x::update);
        s.route("community/order/detail", x::detail);
        s.route("community/publishorder/list", x::list);
        return x;
    }

    /** Rooms of the estate the user owns. */
    private List<Store.Room> ownRooms(Store.User u, String unitId) {
        List<Store.Room> list = new ArrayList<>();
        Store.Estate e = st.estate(unitId);
        if (e == null) return list;
        for (Map.Entry<String, Integer> r : u.rooms.entrySet()) {
            if (r.getValue() == Houses.OWNER && e.rooms.containsKey(r.getKey())) list.add(e.rooms.get(r.getKey()));
        }
        return list;
    }

    private Object certification(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("token"));
        if (u == null) return noSession();
        // 455: no owned house yet (the app offers house certification)
        if (ownRooms(u, r.get("unitId")).isEmpty()) return BackendServer.err("455", "您还不是本小区的认证业主，不能发布房源");
        return ok(null);
    }

    private static List<Map<String, Object>> dict(String[][] d) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] x : d) list.add(obj("dicCode", Integer.parseInt(x[0]), "dicName", x[1]));
        return list;
    }

    private Object rooms(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("token"));
        if (u == null) return noSession();
        List<Map<String, Object>> rooms = new ArrayList<>();
        for (Store.Room room : ownRooms(u, r.get("unitId"))) {
            rooms.add(obj("unitId", Integer.parseInt(r.get("unitId")), "roomCode", room.code, "building", room.buildingCode,
                    "buildingName", room.buildingName, "room", room.name, "area", 0,
                    "name", u.realName.isEmpty() ? u.nickName : u.realName, "telephone", u.phone));
        }
        return ok(obj("roomList", rooms, "deployList", dict(DEPLOYS), "limitList", dict(LIMITS)));
    }

    private Rental activeOf(String roomCode, int except) {
        for (Rental x : rentals.values()) {
            if (x.id != except && x.roomCode.equals(roomCode) && (x.currentStatus == 1 || x.currentStatus == 3)) return x;
        }
        return null;
    }

    private Object usable(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("token"));
        if (u == null) return noSession();
        boolean own = false;
        for (Store.Room room : ownRooms(u, r.get("unitId"))) own |= room.code.equals(r.get("roomCode"));
        if (!own) return bad("您不是该房屋的业主");
        if (activeOf(r.get("roomCode"), -1) != null) return bad("该房屋已有在发布的房源");
        return ok("1");
    }

    /** type 1 adds, 2 changes (id); currentStatus 0 keeps a draft, 1 hands it in for review. */
    private Object save(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("token"));
        if (u == null) return noSession();
        Store.Room room = null;
        for (Store.Room own : ownRooms(u, r.get("unitId"))) if (own.code.equals(r.get("roomCode"))) room = own;
        if (room == null) return bad("您不是该房屋的业主");
        Rental x;
        if (r.getInt("type", 1) == 2) {
            x = rentals.get(r.getInt("id", -1));
            if (x == null || !x.userId.equals(u.userId)) return bad("房源不存在");
            if (x.currentStatus == 1 || x.currentStatus == 3) return bad("房源审核中或已发布，不能修改");
        } else {
            x = new Rental();
            x.id = st.nextId();
            x.userId = u.userId;
            x.unitId = r.getInt("unitId", 0);
        }
        int status = r.getInt("currentStatus", 0);
        if (status != 0 && status != 1) return bad("房源状态错误");
        if (status == 1) {
            if (!r.has("title")) return bad("请填写标题");
            if (r.getInt("rent", 0) <= 0) return bad("请填写租金");
            if (activeOf(room.code, x.id) != null) return bad("该房屋已有在发布的房源");
        }
        x.roomCode = room.code;
        for (String f : FIELDS) {
            if (r.params.containsKey(f)) x.fields.put(f, r.get(f));
        }
        x.fields.put("buildingCode", room.buildingCode);
        x.fields.put("buildingName", room.buildingName);
        x.fields.put("roomName", room.name);
        x.fields.put("unitName", st.estate(r.get("unitId")).name);
        x.currentStatus = status;
        x.rejectReason = "";
        x.updateTime = System.currentTimeMillis();
        rentals.put(x.id, x);
        return ok(null);
    }

    /** type 2 deletes, 3 takes a published listing down, 4 takes it back to a draft for editing. */
    private Object update(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("token"));
        if (u == null) return noSession();
        Rental x = rentals.get(r.getInt("id", -1));
        if (x == null || !x.userId.equals(u.userId)) return bad("房源不存在");
        switch (r.getInt("type", 0)) {
            case 2:
                if (x.currentStatus == 1) return bad("审核中的房源不能删除");
                rentals.remove(x.id);
                return ok("1");
            case 3:
                if (x.currentStatus != 3) return bad("房源未发布");
                x.currentStatus = 4;
                break;
            case 4:
                if (x.currentStatus != 3 && x.currentStatus != 4) return bad("房源状态不能修改");
                x.currentStatus = 0;
                break;
            default:
                return bad("操作类型错误");
        }
        x.updateTime = System.currentTimeMillis();
        return ok("1");
    }

    private static List<Integer> codes(String s) {
        List<Integer> list = new ArrayList<>();
        if (s == null) return list;
        for (String p : s.split(",")) {
            try {
                list.add(Integer.parseInt(p.trim()));
            } catch (NumberFormatException ignored) {
                // empty or stray parts name nothing
            }
        }
        return list;
    }

    private static List<String> names(String[][] dict, List<Integer> codes) {
        List<String> list = new ArrayList<>();
        for (String[] d : dict) if (codes.contains(Integer.parseInt(d[0]))) list.add(d[1]);
        return list;
    }

    /** from 1: the owner's own view (outFrom 2); otherwise a published listing seen by anybody. */
    private Object detail(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("token"));
        Rental x = rentals.get(r.getInt("id", -1));
        boolean own = x != null && u != null && x.userId.equals(u.userId);
        if (x == null || (!own && x.currentStatus != 3)) return bad("房源不存在");
        if (!own) x.pv++;
        Map<String, Object> order = new LinkedHashMap<>(x.fields);
        order.put("id", x.id);
        order.put("roomCode", x.roomCode);
        order.put("currentStatus", x.currentStatus);
        order.put("publishTime", x.publishTime);
        order.put("pvCount", String.valueOf(x.pv));
        order.put("isFireCheck", x.fields.containsKey("fireImages") && !x.fields.get("fireImages").isEmpty() ? 1 : 0);
        order.put("isRealnameCheck", st.byUserId(x.userId).identityCard == null ? 0 : 1);
        List<Integer> deploys = codes(x.fields.get("deployIdsStr"));
        List<String> limits = names(LIMITS, codes(x.fields.get("limitIdsStr")));
        List<Map<String, Object>> images = new ArrayList<>();
        String imgs = x.fields.get("roomImages");
        if (imgs != null) for (String img : imgs.split(",")) if (!img.trim().isEmpty()) images.add(obj("img", img.trim()));
        Store.Estate e = st.estate(String.valueOf(x.unitId));
        return ok(obj("rentOrder", order, "limit", String.join(" ", limits), "hasLimitNames", limits,
                "allDepolys", dict(DEPLOYS), "hasDepolyCodes", deploys, "deploy", String.join(" ", names(DEPLOYS, deploys)),
                "rejectReason", x.rejectReason, "outFrom", own ? 2 : 1, "imgList", images,
                "areaWithUnit", x.num("area") + "㎡", "unitAddress", e == null ? "" : e.cityName + e.townName + e.name));
    }

    /** type 1: published listings of the estate (with the filters); type 2: the caller's own. */
    private Object list(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("token"));
        int type = r.getInt("type", 1);
        if (type == 2 && u == null) return noSession();
        int unitId = r.getInt("unitId", -1);
        List<Map<String, Object>> all = new ArrayList<>();
        for (Rental x : rentals.values()) {
            if (type == 2 ? !x.userId.equals(u.userId) : (x.unitId != unitId || x.currentStatus != 3)) continue;
            if (type == 1 && !matches(x, r)) continue;
            all.add(0, obj("id", x.id, "title", x.fields.get("title"), "houseType1", x.num("houseType1"),
                    "houseType2", x.num("houseType2"), "houseType3", x.num("houseType3"), "area", x.num("area"),
                    "rent", x.num("rent"), "rentalType", x.num("rentalType"), "currentStatus", x.currentStatus,
                    "roomImages", x.fields.get("roomImages"), "fireImages", x.fields.get("fireImages"),
                    "publishTime", x.publishTime, "updateTime", x.updateTime,
                    "allowReceive", false, "allowDistribute", false, "allowApprove", false, "allowDown", x.currentStatus == 3));
        }
        return ok(BackendServer.page(all, r.getInt("pageNo", 1), r.getInt("pageSize", 0)));
    }

    private static boolean matches(Rental x, BackendServer.Req r) {
        if (r.has("rentMin") && x.num("rent") < r.getInt("rentMin", 0)) return false;
        if (r.has("rentMax") && x.num("rent") > r.getInt("rentMax", Integer.MAX_VALUE)) return false;
        for (String f : new String[]{"houseType1", "rentTermType", "decorGrade", "payType", "orientation", "rentalType", "elevator"}) {
            if (r.has(f) && r.getInt(f, -1) != x.num(f)) return false;
        }
        if (r.has("limitIdsStr") && !codes(x.fields.get("limitIdsStr")).containsAll(codes(r.get("limitIdsStr")))) return false;
        return true;
    }

    /** The property office's review of a listing waiting for it. */
    boolean review(int id, boolean pass, String reason) {
        Rental x = rentals.get(id);
        if (x == null || x.currentStatus != 1) return false;
        x.currentStatus = pass ? 3 : 5;
        x.rejectReason = pass ? "" : (reason == null ? "" : reason);
        if (pass) x.publishTime = System.currentTimeMillis();
        return true;
    }
}
