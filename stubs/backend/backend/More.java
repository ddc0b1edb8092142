// Stands in for the app's own backend: the "me" side (counts, identity, feedback, points), news comments, lifts, intercom call order, app version.
package backend;

import static backend.BackendServer.bad;
import static backend.BackendServer.noSession;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class More {

    private final Store st;
    /** userId -> feedback the user sent, oldest first. */
    final Map<String, List<Map<String, Object>>> feedback = new HashMap<>();
    /** room code -> user id -> {isCall, isFirst} as the members set the intercom call list. */
    final Map<String, Map<String, int[]>> callConfig = new HashMap<>();

    private final Activities activities;

    private More(Store st, Activities activities) {
        this.st = st;
        this.activities = activities;
    }

    static More register(BackendServer s) {
        More m = new More(s.store, s.activities);
        s.route("main/getCollectInfo", m::counts);
        s.route("main/getUserPointList", m::points);
        s.route("main/saveIdentityInfo", m::saveIdentity);
        s.route("main/identityClaim", m::identityClaim);
        s.route("main/faceCollectionNotify", m::faceNotify);
        s.route("main/getTelCustomerService", m::customerService);
        s.route("main/getNewsList", m::newsList);
        s.route("main/getNews", m::news);
        s.route("comment/commentList", m::comments);
        s.route("comment/commentPost", m::postComment);
        s.route("comment/commentGetCounterNew", m::commentCounts);
        s.route("feedback/addFeedback", m::addFeedback);
        s.route("feedback/getFeedbackList", m::feedbackList);
        s.route("app/getVersion", m::version);
        s.route("lift/getUserLiftRight", m::liftRights);
        s.route("lift/getLiftAll", m::lifts);
        s.route("lift/applyLiftRight", m::applyLift);
        s.route("lift/removeUserLiftRight", m::removeLiftRight);
        s.route("drawcash/remainMoney", m::remainMoney);
        s.route("drawcash/transferWallet", m::transferWallet);
        s.route("drawcash/flowList", m::flowList);
        s.route("visibletalk/room/call/list", m::callList);
        s.route("visibletalk/room/call/set", m::setCall);
        s.route("advisory/getOptionTypes", m::suggestionTypes);
        s.route("advisory/submitFeedback", m::submitSuggestion);
        s.route("advisory/getSuggestionPageList", m::suggestions);
        s.route("advisory/getRequestTypes", r -> m.st.bySession(r.get("xid")) == null ? noSession() : ok(new ArrayList<>()));
        s.route("advisory/getRequestList", r -> ok(new ArrayList<>()));
        s.route("advisory/getCommonProblems", r -> ok(new ArrayList<>()));
        s.route("advisory/addCancelPraise", r -> bad("问题不存在"));
        s.route("advisory/reportBuriedPoint", m::buriedPoint);
        s.route("yihao01-datastream-collector/put", m::statLog);
        s.route("yihao01-datastream-collector/register", m::statLog);
        s.route("yihao01-datastream-collector/search", m::statLog);
        return m;
    }

    // ------------------------------------------------------------------ suggestions, help centre, statistics

    private static final String[][] SUGGESTION_TYPES = {{"1", "功能建议"}, {"2", "问题反馈"}, {"3", "其他"}};
    /** userId -> suggestions, oldest first. */
    final Map<String, List<Map<String, Object>>> suggestions = new HashMap<>();
    final List<Map<String, String>> logs = new ArrayList<>();

    private Object suggestionTypes(BackendServer.Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] t : SUGGESTION_TYPES) list.add(obj("suggestionTypeId", t[0], "suggestionTypeName", t[1]));
        return ok(list);
    }

    private Object submitSuggestion(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        String typeName = null;
        for (String[] t : SUGGESTION_TYPES) if (t[0].equals(r.get("suggestionTypeId"))) typeName = t[1];
        if (typeName == null) return bad("请选择反馈类型");
        if (!r.has("suggestionContent")) return bad("请输入反馈内容");
        suggestions.computeIfAbsent(u.userId, k -> new ArrayList<>()).add(obj("suggestionFeedbackId", null,
                "suggestionTypeId", r.get("suggestionTypeId"), "reqId", String.valueOf(st.nextId()),
                "submitPhone", r.has("submitPhone") ? r.get("submitPhone") : u.phone, "isView", 0,
                "suggestionTime", System.currentTimeMillis(), "suggestionContent", r.get("suggestionContent"),
                "suggestionTypeName", typeName));
        return ok(null);
    }

    private Object suggestions(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        List<Map<String, Object>> all = new ArrayList<>(suggestions.getOrDefault(u.userId, new ArrayList<>()));
        Collections.reverse(all);
        return ok(BackendServer.page(all, r.getInt("pageNo", 1), r.getInt("pageSize", 0)));
    }

    private Object buriedPoint(BackendServer.Req r) {
        logs.add(new LinkedHashMap<>(r.params));
        return ok(null);
    }

    /** The statistics collector takes any log entry as sent. */
    private Object statLog(BackendServer.Req r) {
        Map<String, String> entry = new LinkedHashMap<>(r.params);
        entry.put("kind", r.path.substring(r.path.lastIndexOf('/') + 1));
        logs.add(entry);
        return ok(null);
    }

    // ------------------------------------------------------------------ me

    private Object counts(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        int unread = 0;
        Map<String, Integer> byType = new LinkedHashMap<>();
        for (Store.Message msg : st.messages) {
            if (msg.userId.equals(u.userId) && msg.isView == 0) {
                unread++;
                byType.merge(msg.typeB, 1, Integer::sum);
            }
        }
        List<Map<String, Object>> notRead = new ArrayList<>();
        for (Map.Entry<String, Integer> e : byType.entrySet()) notRead.add(obj("typeB", e.getKey(), "totalCount", e.getValue()));
        return ok(obj("housCertificationNum", u.rooms.size(), "onlineMsg", 0, "totalCount", unread, "doorCount", 0,
                "resultCount", 0, "notReadView", notRead, "securityMsgCount", 0, "balance", 0.0, "cardNum", 0,
                "cashRedEnvelopeNum", 0, "couponRedEnvelopeNum", 0));
    }

    /** Points are earned by paid orders only: none here. */
    private Object points(BackendServer.Req r) {
        if (st.bySession(r.get("xid")) == null) return noSession();
        return ok(new ArrayList<>());
    }

    private static final Map<String, String> PROVINCES = new HashMap<>();

    static {
        PROVINCES.put("11", "北京市");
        PROVINCES.put("31", "上海市");
        PROVINCES.put("37", "山东省");
        PROVINCES.put("44", "广东省");
    }

    /** 18 characters, GB 11643 check digit. */
    static boolean validIdCard(String id) {
        if (id == null || !id.matches("\\d{17}[0-9Xx]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    private Object saveIdentity(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        String id = r.has("idCard") ? r.get("idCard") : r.get("identityCard");
        if (!r.has("realName")) return bad("请输入真实姓名");
        if (!validIdCard(id)) return bad("身份证号码不正确");
        u.realName = r.get("realName");
        u.identityCard = id.toUpperCase();
        String place = PROVINCES.get(id.substring(0, 2));
        return ok(obj("status", "1", "nativePlace", place == null ? "" : place));
    }

    private Object identityClaim(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        String id = r.has("idCard") ? r.get("idCard") : r.get("identityCard");
        if (!validIdCard(id)) return bad("身份证号码不正确");
        for (Store.User other : st.usersByPhone.values()) {
            if (other != u && id.equalsIgnoreCase(other.identityCard)) return bad("该身份证已被其他账号认证");
        }
        return ok(u.identityCard != null && u.identityCard.equalsIgnoreCase(id) ? "1" : "0");
    }

    private Object faceNotify(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        u.faceStatus = r.get("faceStatus");
        u.faceUrl = r.get("faceUrl");
        return ok(null);
    }

    /** The estate's service hotlines: none are registered here. */
    private Object customerService(BackendServer.Req r) {
        if (st.estate(r.get("unitId")) == null) return bad("小区不存在");
        return ok(new ArrayList<>());
    }

    /** Health news: nothing published on this server. */
    private Object newsList(BackendServer.Req r) {
        return ok(new ArrayList<>());
    }

    private Object news(BackendServer.Req r) {
        return bad("资讯不存在");
    }

    // ------------------------------------------------------------------ comments by object type

    private boolean objectExists(String type, String id) {
        try {
            if ("UNIT_HEADLINE".equals(type)) return st.headlines.containsKey(Integer.parseInt(id));
            if ("ACTIVITY_SHOW".equals(type)) return activities.shows.containsKey(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            return false;
        }
        return false;
    }

    private List<Map<String, Object>> commentsOf(String type, String id) {
        return st.comments.computeIfAbsent(type + ":" + id, k -> new ArrayList<>());
    }

    private Object comments(BackendServer.Req r) {
        if (!objectExists(r.get("objectType"), r.get("objectId"))) return bad("内容不存在");
        List<Map<String, Object>> all = new ArrayList<>(commentsOf(r.get("objectType"), r.get("objectId")));
        Collections.reverse(all);
        return ok(BackendServer.page(all, r.getInt("pageNumber", 1), r.getInt("pageSize", 0)));
    }

    private Object postComment(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        if (!objectExists(r.get("objectType"), r.get("objectId"))) return bad("内容不存在");
        if (!r.has("content")) return bad("请输入评论内容");
        Map<String, Object> c = obj("user", obj("image", u.image, "userName", u.nickName.isEmpty() ? u.phone : u.nickName),
                "content", r.get("content"), "createTime", System.currentTimeMillis(), "commentId", String.valueOf(st.nextId()));
        commentsOf(r.get("objectType"), r.get("objectId")).add(c);
        return ok(null);
    }

    private Object commentCounts(BackendServer.Req r) {
        String type = r.get("objectType");
        List<Map<String, Object>> list = new ArrayList<>();
        if (r.has("objectIds")) {
            for (String id : r.get("objectIds").split(",")) {
                int n = objectExists(type, id.trim()) ? commentsOf(type, id.trim()).size() : 0;
                list.add(obj("id", id.trim(), "commentNum", n, "validCommentNum", n));
            }
        }
        return ok(list);
    }

    // ------------------------------------------------------------------ feedback

    private Object addFeedback(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        if (!r.has("content")) return bad("请输入反馈内容");
        feedback.computeIfAbsent(u.userId, k -> new ArrayList<>()).add(obj("feedbackId", st.nextId(),
                "createTime", System.currentTimeMillis(), "userId", u.userId,
                "isImg", r.has("image") || r.has("images") ? 1 : 0, "content", r.get("content")));
        return ok(null);
    }

    private Object feedbackList(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        List<Map<String, Object>> all = new ArrayList<>(feedback.getOrDefault(u.userId, new ArrayList<>()));
        Collections.reverse(all);
        return ok(BackendServer.page(all, r.getInt("pageNo", 1), r.getInt("pageSize", 0)));
    }

    /** No newer app version is published on this server. */
    private Object version(BackendServer.Req r) {
        return bad("当前已是最新版本");
    }

    // ------------------------------------------------------------------ lifts (none installed here)

    private Object liftRights(BackendServer.Req r) {
        if (st.bySession(r.get("xid")) == null) return noSession();
        if (st.estate(r.get("unitId")) == null) return bad("小区不存在");
        return ok(obj("liftRight", new ArrayList<>()));
    }

    private Object lifts(BackendServer.Req r) {
        if (st.estate(r.get("unitId")) == null) return bad("小区不存在");
        return ok(obj("liftInfo", new ArrayList<>()));
    }

    /** "-1": the building has no lift on this server. */
    private Object applyLift(BackendServer.Req r) {
        if (st.bySession(r.get("xid")) == null) return noSession();
        if (st.estate(r.get("unitId")) == null) return bad("小区不存在");
        return ok("-1");
    }

    private Object removeLiftRight(BackendServer.Req r) {
        if (st.bySession(r.get("xid")) == null) return noSession();
        return bad("没有该房屋的梯控权限");
    }

    // ------------------------------------------------------------------ prize money

    private Object remainMoney(BackendServer.Req r) {
        if (st.bySession(r.get("xid")) == null) return noSession();
        return ok(obj("remainMoney", 0.0, "drawcashMinMoney", 1.0, "drawcashMaxMoney", 0.0));
    }

    private Object transferWallet(BackendServer.Req r) {
        if (st.bySession(r.get("xid")) == null) return noSession();
        return bad("可转入金额不足");
    }

    private Object flowList(BackendServer.Req r) {
        if (st.bySession(r.get("xid")) == null) return noSession();
        return ok(new ArrayList<>());
    }

    // ------------------------------------------------------------------ intercom call order

    /** The room's approved members, with who the door intercom calls and who first. */
    private Object callList(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        String code = r.get("roomCode");
        if (code == null || !u.rooms.containsKey(code)) return bad("您未认证该房屋");
        Store.Room room = null;
        for (Store.Estate e : st.estates.values()) if (e.rooms.containsKey(code)) room = e.rooms.get(code);
        Map<String, int[]> conf = callConfig.getOrDefault(code, new HashMap<>());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.User m : st.usersByPhone.values()) {
            Integer type = m.rooms.get(code);
            if (type == null) continue;
            int[] c = conf.get(m.userId);
            list.add(obj("name", m.realName.isEmpty() ? m.nickName : m.realName, "telephone", m.phone, "type", type,
                    "typeDesc", type == Houses.OWNER ? "业主" : (type == 1 || type == 8 ? "租户" : "家属"),
                    "isCall", c == null ? 1 : c[0], "isFirst", m.userId.equals(room.vtFirst) ? 1 : 0));
        }
        return ok(list);
    }

    /** callSetList "telephone_isCall,..."; isFirst: the telephone called first (none: nobody first). */
    private Object setCall(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        String code = r.get("roomCode");
        if (code == null || !u.rooms.containsKey(code)) return bad("您未认证该房屋");
        if (!r.has("callSetList")) return bad("缺少呼叫设置");
        Map<String, int[]> next = new HashMap<>();
        for (String item : r.get("callSetList").split(",")) {
            String[] p = item.trim().split("_");
            Store.User m = st.usersByPhone.get(p[0]);
            if (p.length != 2 || m == null || !m.rooms.containsKey(code)) return bad("该用户不是房屋成员");
            next.put(m.userId, new int[]{"1".equals(p[1]) ? 1 : 0});
        }
        Store.User first = r.has("isFirst") ? st.usersByPhone.get(r.get("isFirst")) : null;
        if (r.has("isFirst") && (first == null || !first.rooms.containsKey(code))) return bad("该用户不是房屋成员");
        callConfig.computeIfAbsent(code, k -> new HashMap<>()).putAll(next);
        for (Store.Estate e : st.estates.values()) {
            if (e.rooms.containsKey(code)) e.rooms.get(code).vtFirst = first == null ? null : first.userId;
        }
        return ok(null);
    }
}
