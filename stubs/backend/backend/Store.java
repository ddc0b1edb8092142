// Stands in for the app's own backend: the in-memory state of the backend stand-in (one estate seeded, no users).
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class Store {

    static class User {
        String userId;
        String phone;
        String pwdMd5;
        String nickName = "";
        String realName = "";
        String sex = "";
        String image = "";
        String did;
        String inviteCode;
        String xid;
        String unitId;
        String configText;
        String pendingImei;
        int deviceUpdates;
        String identityCard;
        String faceStatus = "0";
        String faceUrl;
        Long faceTime;
        /** the shop this user checks coupons for (a merchant's account), or null. */
        String merchantShop;
        /** money moved into the wallet (prize money), oldest first: {orderNo, amount, name, time}; nothing is paid out of it here. */
        final List<Map<String, Object>> wallet = new ArrayList<>();
        final Set<String> imeis = new LinkedHashSet<>();
        final Map<String, String> activityConfig = new HashMap<>();
        final List<Map<String, Object>> addresses = new ArrayList<>();
        /** areaId -> functionId -> {isShow, sortNum}, as the user arranged the home functions. */
        final Map<String, Map<String, int[]>> functionPrefs = new HashMap<>();
        /** room code -> the user's role there (2 owner, 3 family, 1 renter, 8/9 by owner's code), once approved. */
        final Map<String, Integer> rooms = new LinkedHashMap<>();
    }

    static class Room {
        String code;
        String name;
        String buildingCode;
        String buildingName;
        String unitName;
        /** user id of the member called first by the door intercom, or null. */
        String vtFirst;
    }

    /** A request to be recorded as living in a room; status "1" waiting, "5" passed, "2" refused. */
    static class Application {
        String receipt;
        String userId;
        String unitId;
        String roomCode;
        int type;
        String name;
        String telephone;
        String relationship;
        String idCode;
        /** the ID card's pictures (front, back) in the picture store, or null. */
        String idPic1;
        String idPic2;
        String icon;
        String status = "1";
        long time;
        long validTime;
    }

    static class Estate {
        String unitId;
        String name;
        String provinceCode;
        String provinceName;
        String cityCode;
        String cityName;
        String townCode;
        String townName;
        String lat;
        String lng;
        String platePrefix;
        final List<Map<String, Object>> navigations = new ArrayList<>();
        final List<Map<String, Object>> functions = new ArrayList<>();
        final List<Map<String, Object>> complaintTypes = new ArrayList<>();
        final List<Map<String, Object>> repairTimes = new ArrayList<>();
        final List<String> startPageImages = new ArrayList<>();
        /** 1: the home page shows the resident's newest messages (the office's choice; 0 hides them). */
        int smartHomeMsgShow = 1;
        final Map<String, Room> rooms = new LinkedHashMap<>();
        /** door devices: {doorCode (a number), name, buildingCode (null: every building)}. */
        final List<Map<String, Object>> doors = new ArrayList<>();
        /** house-application rules: appApplyMode 1 card, 2 phone, 3 mixed, 4 photo, 5 police (appApplyModeInfo its JSON). */
        final Map<String, Object> config = BackendServer.obj("appApplyMode", 3, "nature", 0, "appApplyModeInfo", "",
                "dcTenantValidDays", 365, "wyComplaintMode", 0);
    }

    static class Message {
        String reqId;
        String userId;
        String unitId;
        String typeB;
        String typeC;
        String module;
        String detailId;
        String title;
        String message;
        long createTime;
        int isView;
    }

    /** A repair (kind 2) or complaint (kind 3) as the user filed it, with the office's answer. */
    static class Ticket {
        int id;
        int kind;
        String userId;
        String areaid;
        Map<String, String> fields = new LinkedHashMap<>();
        long submitTime;
        String replyContent = "";
        int praisecount;
        final List<Map<String, Object>> opers = new ArrayList<>();
    }

    static class Notice {
        int id;
        String unitId;
        String title;
        String content;
        int noticeType;
        String nTypeStr;
        long beginTime;
        long endTime;
        int readCount;
        int praisecount;
        boolean openReview = true;
        final List<String> images = new ArrayList<>();
    }

    static class Headline {
        int headlineId;
        String unitId;
        String mainTitle;
        String subTitle;
        String sourceName;
        String content;
        long auditTime;
        int readCount;
        final Set<String> praisedBy = new LinkedHashSet<>();
        final List<String> images = new ArrayList<>();
    }

    final Map<String, User> usersByPhone = new LinkedHashMap<>();
    final Map<String, User> sessions = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, Estate> estates = new LinkedHashMap<>();
    final List<Map<String, Object>> configItems = new ArrayList<>();
    final List<Message> messages = new ArrayList<>();
    final Map<Integer, Ticket> tickets = new LinkedHashMap<>();
    final Map<Integer, Notice> notices = new LinkedHashMap<>();
    final Map<Integer, Headline> headlines = new LinkedHashMap<>();
    /** "projectTypeId:objectId" -> comments, oldest first. */
    final Map<String, List<Map<String, Object>>> comments = new HashMap<>();
    /** user id + ":" + "projectTypeId:objectId" of each praise given. */
    final Set<String> praises = new LinkedHashSet<>();
    final List<Map<String, Object>> doorRecords = new ArrayList<>();
    final Map<String, Application> applications = new LinkedHashMap<>();
    /** adverts the operators put up: ModuleAd fields with unitId and position (top, middle, bottom or a module location). */
    final List<Map<String, Object>> adverts = new ArrayList<>();

    private int nextId = 1000;
    private final java.util.Random random = new java.util.Random();

    Store() {
        seed();
    }

    synchronized int nextId() {
        return ++nextId;
    }

    String newCode() {
        return String.format("%06d", random.nextInt(1000000));
    }

    String newXid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    User bySession(String xid) {
        return xid == null || xid.isEmpty() ? null : sessions.get(xid);
    }

    /** The user of a session xid, or of the user id some pages (shop, addresses, messages) send under that name. */
    User bySessionOrUserId(String xid) {
        User u = bySession(xid);
        return u != null ? u : byUserId(xid);
    }

    User byUserId(String userId) {
        for (User u : usersByPhone.values()) {
            if (u.userId.equals(userId)) return u;
        }
        return null;
    }

    Estate estate(String unitId) {
        return unitId == null ? null : estates.get(unitId.trim());
    }

    // ------------------------------------------------------------------ seed: one estate

    private void seed() {
        Estate e = new Estate();
        e.unitId = "10001";
        e.name = "黄河花园";
        e.provinceCode = "370000";
        e.provinceName = "山东省";
        e.cityCode = "370500";
        e.cityName = "东营市";
        e.townCode = "370502";
        e.townName = "东营区";
        e.lat = "37.4346";
        e.lng = "118.6747";
        e.platePrefix = "鲁E";
        estates.put(e.unitId, e);

        nav(e, 1000, "首页", 1, 1);
        nav(e, 2000, "社区", 2, 0);
        nav(e, 3000, "智慧家", 3, 0);
        nav(e, 4000, "我的", 4, 0);

        fun(e, "1003", "小区头条", "1000", 1, 0, 1);
        fun(e, "1004", "维修报事", "1000", 1, 0, 2);
        fun(e, "1005", "投诉建议", "1000", 1, 0, 3);
        fun(e, "1014", "手机开门", "1000", 1, 0, 4);
        fun(e, "1006", "物业缴费", "1000", 1, 1, 5);
        fun(e, "1010", "来访权限", "1000", 1, 1, 6);
        fun(e, "1001", "我的房屋", "4000", 1, 0, 1);

        complaintType(e, 2, 1, "水电维修");
        complaintType(e, 2, 2, "公共设施");
        complaintType(e, 3, 3, "环境卫生");
        complaintType(e, 3, 4, "服务态度");
        complaintType(e, 3, 5, "公共设施");
        // Reasons for sending back a repair (4) or complaint (6); 3 is "other", told in the user's words.
        for (int kind : new int[]{4, 6}) {
            complaintType(e, kind, 1, "问题已解决");
            complaintType(e, kind, 2, "重复提交");
            complaintType(e, kind, 3, "其他原因");
        }

        // Repair visits: 08:00-18:00 in 2-hour slots, any of the next 7 days.
        for (int day = 0; day < 7; day++) {
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("day", day);
            t.put("startTime", 8);
            t.put("endTime", 18);
            t.put("intervalTime", 2);
            e.repairTimes.add(t);
        }

        for (int b = 1; b <= 2; b++) {
            for (int f = 1; f <= 3; f++) {
                for (int n = 1; n <= 2; n++) {
                    Room r = new Room();
                    r.buildingCode = "B0" + b;
                    r.buildingName = b + "号楼";
                    r.unitName = "1单元";
                    r.name = f + "0" + n;
                    r.code = e.unitId + "-" + r.buildingCode + "-" + r.name;
                    e.rooms.put(r.code, r);
                }
            }
        }
    }

    private static void nav(Estate e, int id, String name, int sort, int isDefault) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("areaId", e.unitId);
        m.put("navigationId", id);
        m.put("name", name);
        m.put("sortNum", sort);
        m.put("isDefaultPart", isDefault);
        m.put("clickBeforeImg", "");
        m.put("clickAfterImg", "");
        m.put("isOpen", 1);
        e.navigations.add(m);
    }

    static void fun(Estate e, String id, String name, String nav, int level, int tertiary, int sort) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("functionId", id);
        m.put("functionName", name);
        m.put("navigationId", nav);
        m.put("level", level);
        m.put("isTertiary", tertiary);
        m.put("isShow", 1);
        m.put("isOpen", 1);
        m.put("sortNum", sort);
        m.put("target", "");
        m.put("defaultImg", "");
        m.put("isFixation", 0);
        m.put("isRecommend", 0);
        m.put("appModule", "");
        e.functions.add(m);
    }

    /** kind 2: repair, 3: complaint, 4 / 6: reasons to send a repair / complaint back. */
    private static void complaintType(Estate e, int kind, int id, String name) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("kind", kind);
        m.put("typeId", id);
        m.put("remark", name);
        e.complaintTypes.add(m);
    }
}
