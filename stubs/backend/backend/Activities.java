// Stands in for the app's own backend: community activities (hiplayActivity): create, audit, list, follow, sign up, manage.
package backend;

import static backend.BackendServer.bad;
import static backend.BackendServer.noSession;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Activities {

    /** An activity a resident created; audit: 0 draft, 1 waiting, 2 refused, 3 passed; cancelled apart. */
    static class Activity {
        int id;
        String creatorId;
        int unitId;
        int audit;
        boolean cancelled;
        String cancelCause;
        String auditReason = "";
        long createTime;
        /** The sign-up fee in yuan the property office set (0: free). */
        double joinCost;
        final Map<String, String> fields = new LinkedHashMap<>();
        final Set<String> followers = new LinkedHashSet<>();
        final List<Apply> applies = new ArrayList<>();

        long time(String name) {
            String v = fields.get(name);
            try {
                return v == null ? 0 : (long) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        int num(String name) {
            return (int) time(name);
        }

        /** 1 waiting audit, 2 refused, 3 signing up, 7 about to start, 5 going on, 4 ended, 6 cancelled (0 draft). */
        int status(long now) {
            if (audit == 0) return 0;
            if (audit == 1) return 1;
            if (audit == 2) return 2;
            if (cancelled) return 6;
            if (now >= time("endTime")) return 4;
            if (now >= time("beginTime")) return 5;
            if (now >= time("joinEndTime")) return 7;
            return 3;
        }
    }

    /** A sign-up; status 0 waiting, 1 passed, 2 refused, 3 waiting for its fee to be paid, 5 withdrawn. */
    static class Apply {
        int id;
        String userId;
        String name;
        int sex;
        String telephone;
        String remark;
        int status;
        String reason = "";
        long createTime;
        /** The order of its fee (0: free). */
        int orderId;
    }

    private static final String[] FIELDS = {"activityName", "coverImage", "typeId", "address", "lng", "lat",
            "beginTime", "endTime", "joinEndTime", "telephone", "holdInfo", "gatherAddress", "gatherLng", "gatherLat",
            "gatherTime", "addressCode", "addressName", "gatherAddressCode", "gatherAddressName", "showType",
            "textImageJson", "minNumber", "maxNumber", "scopeType", "joinIsAudit"};

    /** Activity types of the platform dictionary. */
    private static final String[][] TYPES = {{"1", "文体娱乐"}, {"2", "亲子教育"}, {"3", "公益志愿"}, {"4", "邻里聚会"}};

    /** What a participant shows of an activity afterwards: title, cover and text/image parts. */
    static class Show {
        int id;
        int activityId;
        String userId;
        String title;
        String coverImage;
        List<Map<String, Object>> details = new ArrayList<>();
        long createTime;
        int readCount;
        final Set<String> praisedBy = new LinkedHashSet<>();
    }

    final Map<Integer, Activity> activities = new LinkedHashMap<>();
    final Map<Integer, Show> shows = new LinkedHashMap<>();
    /** sign-up fee orders: {orderId, orderNo, activityId, userId, buyCount, orderStatus 1 unpaid / 3 closed, createTime}; none is paid here. */
    final Map<Integer, Map<String, Object>> orders = new LinkedHashMap<>();
    private final Store st;

    private Activities(Store st) {
        this.st = st;
    }

    static Activities register(BackendServer s) {
        Activities a = new Activities(s.store);
        s.route("hiplayActivity/getServerTime", r -> ok(System.currentTimeMillis()));
        s.route("hiplayActivity/getActivityTypes", a::types);
        s.route("hiplayActivity/createActivity", a::create);
        s.route("hiplayActivity/getActivityDraft", a::draft);
        s.route("hiplayActivity/getActivityList", a::list);
        s.route("hiplayActivity/getActivityInfo", a::info);
        s.route("hiplayActivity/addCancelAttentionActivity", a::follow);
        s.route("hiplayActivity/joinActivity", a::join);
        s.route("hiplayActivity/getMineApplyActivities", a::myApplies);
        s.route("hiplayActivity/getActivityJoinUsers", a::joinUsers);
        s.route("hiplayActivity/auditApplyUser", a::auditApply);
        s.route("hiplayActivity/getSignedUsers", a::signedUsers);
        s.route("hiplayActivity/cancelActivity", a::withdraw);
        s.route("hiplayActivity/cancelLocalActivity", a::cancel);
        s.route("hiplayActivity/getRelationActivities", a::mine);
        s.route("hiplayActivity/getGraphicDesc", a::graphicDesc);
        s.route("hiplayActivity/createActivityShow", a::createShow);
        s.route("hiplayActivity/getActivityShows", a::shows);
        s.route("hiplayActivity/getActivityShowDetail", a::showDetail);
        s.route("hiplayActivity/praiseShow", a::praiseShow);
        s.route("hiplayActivity/addActivityOrder", a::addOrder);
        s.route("hiplayActivity/payCheckOrder", a::payCheck);
        s.route("hiplayActivity/queryOrderList", a::orderList);
        s.route("hiplayActivity/getOrderDetail", a::orderDetail);
        s.route("hiplayActivity/cancelOrder", a::cancelOrder);
        s.route("hiplayActivity/getPaymentResult", a::paymentResult);
        return a;
    }

    private Object types(BackendServer.Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        if ("hiplayActivity_type".equals(r.get("dicType"))) {
            for (String[] t : TYPES) list.add(obj("dictValue", t[0], "dictName", t[1]));
        }
        return ok(list);
    }

    /** status 0 saves a draft, -1 hands it in for the property office's audit. */
    private Object create(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        if (st.estate(r.get("unitId")) == null) return bad("小区不存在");
        Activity a;
        if (r.has("activityId")) {
            a = activities.get(r.getInt("activityId", -1));
            if (a == null || !a.creatorId.equals(u.userId) || a.audit != 0) return bad("草稿不存在");
        } else {
            a = new Activity();
            a.id = st.nextId();
            a.creatorId = u.userId;
            a.unitId = r.getInt("unitId", 0);
            a.createTime = System.currentTimeMillis();
        }
        for (String f : FIELDS) {
            if (r.params.containsKey(f)) a.fields.put(f, r.get(f));
        }
        boolean submit = r.getInt("status", 0) == -1;
        if (submit) {
            if (!a.fields.containsKey("activityName") || a.fields.get("activityName").isEmpty()) return bad("请填写活动名称");
            long join = a.time("joinEndTime"), begin = a.time("beginTime"), end = a.time("endTime");
            if (begin <= 0 || end <= begin) return bad("活动时间不正确");
            if (join <= 0 || join > begin) return bad("报名截止时间不正确");
            a.audit = 1;
        }
        activities.put(a.id, a);
        return ok(null);
    }

    private Object draft(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        Activity a = activities.get(r.getInt("activityId", -1));
        if (a == null || !a.creatorId.equals(u.userId) || a.audit != 0) return bad("草稿不存在");
        Map<String, Object> m = new LinkedHashMap<>(a.fields);
        m.put("activityId", a.id);
        m.put("journeyModelList", new ArrayList<>());
        return ok(m);
    }

    /** Audited activities of the estate (and the caller's own, in any state but draft). */
    private Object list(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        int unitId = r.getInt("unitId", -1);
        long now = System.currentTimeMillis();
        List<Map<String, Object>> all = new ArrayList<>();
        for (Activity a : activities.values()) {
            boolean mine = u != null && a.creatorId.equals(u.userId);
            if (a.unitId != unitId || a.audit == 0 || (a.audit != 3 && !mine)) continue;
            if (r.has("scopeType") && !r.get("scopeType").equals(a.fields.get("scopeType"))) continue;
            all.add(0, obj("activityId", a.id, "activityName", a.fields.get("activityName"), "activityCode", "HD" + a.id,
                    "beginTime", a.time("beginTime"), "endTime", a.time("endTime"), "scopeType", a.num("scopeType"),
                    "lat", a.fields.get("lat"), "lng", a.fields.get("lng"), "address", a.fields.get("address"),
                    "coverImage", a.fields.get("coverImage"), "joinEndTime", a.time("joinEndTime"),
                    "status", a.status(now), "attentionCount", a.followers.size(),
                    "isAttention", u != null && a.followers.contains(u.userId) ? 1 : 0, "myself", mine, "timeNow", now));
        }
        return ok(BackendServer.page(all, r.getInt("pageNo", 1), r.getInt("pageSize", 0)));
    }

    private Apply applyOf(Activity a, Store.User u) {
        if (u == null) return null;
        for (Apply p : a.applies) {
            if (p.userId.equals(u.userId) && p.status != 5) return p;
        }
        return null;
    }

    private int passed(Activity a) {
        int n = 0;
        for (Apply p : a.applies) if (p.status == 1) n++;
        return n;
    }

    private Object info(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        Activity a = activities.get(r.getInt("activityId", -1));
        boolean mine = a != null && u != null && a.creatorId.equals(u.userId);
        if (a == null || a.audit == 0 || (a.audit != 3 && !mine)) return bad("活动不存在");
        long now = System.currentTimeMillis();
        Apply p = applyOf(a, u);
        Store.User creator = st.byUserId(a.creatorId);
        Map<String, Object> m = new LinkedHashMap<>(a.fields);
        m.put("timeNow", now);
        m.put("activityId", a.id);
        m.put("activityCode", "HD" + a.id);
        m.put("beginTime", a.time("beginTime"));
        m.put("endTime", a.time("endTime"));
        m.put("joinEndTime", a.time("joinEndTime"));
        m.put("gatherTime", a.time("gatherTime"));
        m.put("createUser", creator.nickName.isEmpty() ? creator.phone : creator.nickName);
        m.put("createTime", a.createTime);
        m.put("cost", a.joinCost);
        m.put("joinCost", a.joinCost);
        Map<String, Object> order = p == null ? null : orders.get(p.orderId);
        m.put("orderId", p == null ? 0 : p.orderId);
        m.put("orderNo", order == null ? "" : order.get("orderNo"));
        m.put("needUser", a.num("maxNumber"));
        m.put("auditReason", a.auditReason);
        m.put("isJoin", p == null ? 0 : 1);
        m.put("joinStatus", p == null ? -1 : p.status);
        m.put("isAttention", u != null && a.followers.contains(u.userId) ? 1 : 0);
        m.put("attentionCount", a.followers.size());
        m.put("status", a.status(now));
        m.put("joinIsAudit", a.num("joinIsAudit"));
        m.put("myself", mine);
        m.put("applyCount", passed(a));
        m.put("showCount", 0);
        return ok(m);
    }

    /** attentionType (the commerce list sends it as type) 1 follows, 0 unfollows. */
    private Object follow(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        Activity a = activities.get(r.getInt("activityId", -1));
        if (a == null || a.audit != 3) return bad("活动不存在");
        int type = r.getInt("attentionType", r.getInt("type", 1));
        if (type == 1) a.followers.add(u.userId);
        else a.followers.remove(u.userId);
        return ok(obj("type", type, "activityId", a.id));
    }

    private Object join(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        Activity a = activities.get(r.getInt("activityId", -1));
        if (a == null || a.audit != 3) return bad("活动不存在");
        if (a.status(System.currentTimeMillis()) != 3) return bad("活动报名已截止");
        if (a.creatorId.equals(u.userId)) return bad("不能报名自己发起的活动");
        if (applyOf(a, u) != null) return bad("您已报名该活动");
        int max = a.num("maxNumber");
        if (max > 0 && passed(a) >= max) return bad("报名人数已满");
        if (!r.has("name") || !r.has("telephone")) return bad("请填写报名信息");
        Map<String, Object> order = orders.get(r.getInt("orderId", -1));
        if (a.joinCost > 0 && (order == null || !order.get("userId").equals(u.userId)
                || !order.get("activityId").equals(a.id) || !"1".equals(order.get("orderStatus")))) return bad("请先提交报名订单");
        Apply p = new Apply();
        p.id = st.nextId();
        p.userId = u.userId;
        p.name = r.get("name");
        p.sex = r.getInt("sex", 0);
        p.telephone = r.get("telephone");
        p.remark = r.get("remark");
        p.status = a.joinCost > 0 ? 3 : a.num("joinIsAudit") == 1 ? 0 : 1;
        p.orderId = a.joinCost > 0 ? (Integer) order.get("orderId") : 0;
        p.createTime = System.currentTimeMillis();
        a.applies.add(p);
        return ok(obj("status", "100", "detail", p.status == 1 ? "报名成功" : p.status == 3 ? "报名成功，等待支付" : "报名成功，等待审核"));
    }

    private Object myApplies(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        long now = System.currentTimeMillis();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Activity a : activities.values()) {
            for (Apply p : a.applies) {
                if (!p.userId.equals(u.userId)) continue;
                list.add(0, obj("activityId", a.id, "activityCode", "HD" + a.id, "activityName", a.fields.get("activityName"),
                        "coverImage", a.fields.get("coverImage"), "status", p.status, "cancelReason", p.reason,
                        "payNo", p.orderId == 0 ? "" : orders.get(p.orderId).get("orderNo"), "createTime", p.createTime,
                        "orderId", p.orderId, "activityStatus", a.status(now)));
            }
        }
        return ok(BackendServer.page(list, r.getInt("pageNo", 1), r.getInt("pageSize", 0)));
    }

    private Activity ownActivity(Store.User u, BackendServer.Req r) {
        Activity a = activities.get(r.getInt("activityId", -1));
        return a != null && a.creatorId.equals(u.userId) ? a : null;
    }

    /** For the creator: sign-ups by status (absent: all) with the counts. */
    private Object joinUsers(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        Activity a = ownActivity(u, r);
        if (a == null) return bad("活动不存在");
        int[] counts = new int[6];
        List<Map<String, Object>> list = new ArrayList<>();
        Store.Estate e = st.estate(String.valueOf(a.unitId));
        for (Apply p : a.applies) {
            counts[p.status]++;
            if (r.has("status") && r.getInt("status", -1) != p.status) continue;
            Store.User who = st.byUserId(p.userId);
            list.add(obj("applyid", p.id, "name", p.name, "image", who.image, "reason", p.reason, "sex", p.sex,
                    "status", p.status, "remark", p.remark, "unitName", e == null ? "" : e.name,
                    "createTime", p.createTime, "telephone", p.telephone, "userName", who.nickName));
        }
        return ok(obj("auditCount", counts[0], "passCount", counts[1], "unPassCount", counts[2], "noPayCount", counts[3],
                "outTimePayCount", 0, "cancelCount", counts[5],
                "JoinUserInfo", BackendServer.page(list, r.getInt("pageNo", 1), r.getInt("pageSize", 0))));
    }

    /** status 1 passes, 2 refuses (with reason) a waiting sign-up. */
    private Object auditApply(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        Activity a = ownActivity(u, r);
        if (a == null) return bad("活动不存在");
        int status = r.getInt("status", -1);
        if (status != 1 && status != 2) return bad("审核状态错误");
        for (Apply p : a.applies) {
            if (p.id != r.getInt("applyId", -1)) continue;
            if (p.status != 0) return bad("该报名已处理");
            int max = a.num("maxNumber");
            if (status == 1 && max > 0 && passed(a) >= max) return bad("报名人数已满");
            p.status = status;
            if (r.has("reason")) p.reason = r.get("reason");
            return ok(obj("status", "100", "detail", status == 1 ? "已通过" : "已拒绝"));
        }
        return bad("报名不存在");
    }

    private Object signedUsers(BackendServer.Req r) {
        Activity a = activities.get(r.getInt("activityId", -1));
        if (a == null || a.audit != 3) return bad("活动不存在");
        List<Map<String, Object>> users = new ArrayList<>();
        for (Apply p : a.applies) {
            if (p.status != 1) continue;
            Store.User who = st.byUserId(p.userId);
            users.add(obj("image", who.image, "createTime", p.createTime, "userName", p.name, "telephone", p.telephone));
        }
        return ok(obj("needUser", a.num("maxNumber"), "applyCount", users.size(), "minNumber", a.num("minNumber"),
                "maxNumber", a.num("maxNumber"), "units", "人", "timeNow", System.currentTimeMillis(),
                "userInfo", BackendServer.page(users, r.getInt("pageNo", 1), r.getInt("pageSize", 0))));
    }

    private Object cancel(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        Activity a = ownActivity(u, r);
        if (a == null) return bad("活动不存在");
        int status = a.status(System.currentTimeMillis());
        if (status == 4 || status == 5 || status == 6) return bad("活动当前状态不能取消");
        a.cancelled = true;
        a.cancelCause = r.get("cause");
        if (a.audit != 3) activities.remove(a.id);
        return ok(obj("status", "success", "detail", "活动已取消"));
    }

    /** A participant withdraws an own sign-up before the activity begins. */
    private Object withdraw(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        Activity a = activities.get(r.getInt("activityId", -1));
        Apply p = a == null ? null : applyOf(a, u);
        if (p == null) return bad("您未报名该活动");
        if (System.currentTimeMillis() >= a.time("beginTime")) return bad("活动已开始，不能取消报名");
        p.status = 5;
        p.reason = r.get("cause") == null ? "" : r.get("cause");
        return ok(obj("status", "100", "detail", "已取消报名"));
    }

    /** The caller's own activities; type: the status to show (0: all but drafts). */
    private Object mine(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        int type = r.getInt("type", 0);
        long now = System.currentTimeMillis();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Activity a : activities.values()) {
            int status = a.status(now);
            if (!a.creatorId.equals(u.userId) || status == 0 || (type != 0 && status != type)) continue;
            list.add(0, obj("activityCode", "HD" + a.id, "activityId", a.id, "activityName", a.fields.get("activityName"),
                    "coverImage", a.fields.get("coverImage"), "createTime", a.createTime, "status", status,
                    "auditReason", a.auditReason));
        }
        return ok(obj("activityList", BackendServer.page(list, r.getInt("pageNo", 1), r.getInt("pageSize", 0)), "status", type));
    }

    // ------------------------------------------------------------------ sign-up fee orders (never paid here)

    /** Body AddHiplayOrderRequest {xid, hiplayActivityId, buyCount, remark}: an unpaid order priced from the activity's fee. */
    private Object addOrder(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        Activity a = activities.get(r.getInt("hiplayActivityId", -1));
        if (a == null || a.audit != 3) return bad("活动不存在");
        if (a.joinCost <= 0) return bad("该活动免费，无需下单");
        if (applyOf(a, u) != null) return bad("您已报名该活动");
        int id = st.nextId();
        orders.put(id, obj("orderId", id, "orderNo", "HD" + a.id + "-" + id, "activityId", a.id, "userId", u.userId,
                "buyCount", Math.max(1, r.getInt("buyCount", 1)), "orderStatus", "1", "createTime", System.currentTimeMillis()));
        return ok(obj("orderNo", orders.get(id).get("orderNo"), "orderId", id, "status", "100", "detail", "下单成功"));
    }

    /** The user's order of the request's orderId (or orderNo, which may carry either), or null. */
    private Map<String, Object> ownOrder(Store.User u, String id) {
        for (Map<String, Object> o : orders.values()) {
            if (o.get("userId").equals(u.userId) && (String.valueOf(o.get("orderId")).equals(id) || o.get("orderNo").equals(id))) return o;
        }
        return null;
    }

    /** An order as the order list and detail show it. */
    Map<String, Object> orderRow(Map<String, Object> o) {
        Activity a = activities.get((Integer) o.get("activityId"));
        int count = (Integer) o.get("buyCount");
        Map<String, Object> m = obj("orderId", o.get("orderId"), "orderNo", o.get("orderNo"), "hiplayActivityId",
                String.valueOf(a.id), "activityCode", "HD" + a.id, "activityName", a.fields.get("activityName"),
                "coverImage", a.fields.get("coverImage"), "buyCount", count, "units", "人",
                "joinCost", String.valueOf(a.joinCost), "totalAmount", String.valueOf(a.joinCost * count),
                "orderStatus", o.get("orderStatus"), "createTime", o.get("createTime"), "payTime", 0,
                "timeNow", System.currentTimeMillis());
        for (Apply p : a.applies) if (p.orderId == (Integer) o.get("orderId")) m.put("joinStatus", p.status);
        return m;
    }

    private Object payCheck(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        Map<String, Object> o = ownOrder(u, r.get("orderId"));
        if (o == null) return bad("订单不存在");
        if (!"1".equals(o.get("orderStatus"))) return bad("订单状态已变更");
        Map<String, Object> row = orderRow(o);
        return ok(obj("businessId", o.get("orderNo"), "orderNo", o.get("orderNo"), "orderName", row.get("activityName"),
                "realPayAmount", row.get("totalAmount"), "totalOrderAmount", row.get("totalAmount"), "myBalance",
                (int) More.walletBalance(u), "myIntegral", "0", "orderStatus", "1"));
    }

    /** The user's orders of one tab (status 1 unpaid, 2 paid, 3 closed), newest first. */
    private Object orderList(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> o : orders.values()) {
            if (o.get("userId").equals(u.userId) && String.valueOf(r.getInt("status", 1)).equals(o.get("orderStatus"))) {
                list.add(0, orderRow(o));
            }
        }
        return ok(BackendServer.page(list, r.getInt("pageNo", 1), r.getInt("pageSize", 0)));
    }

    private Object orderDetail(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        Map<String, Object> o = ownOrder(u, r.get("orderId"));
        return o == null ? bad("订单不存在") : ok(orderRow(o));
    }

    /** The buyer closes an unpaid order; its sign-up is withdrawn. */
    private Object cancelOrder(BackendServer.Req r) {
        Store.User u = st.bySessionOrUserId(r.get("xid"));
        if (u == null) return noSession();
        Map<String, Object> o = ownOrder(u, r.get("orderId"));
        if (o == null) return bad("订单不存在");
        if (!"1".equals(o.get("orderStatus"))) return bad("订单状态已变更");
        o.put("orderStatus", "3");
        for (Apply p : activities.get((Integer) o.get("activityId")).applies) {
            if (p.orderId == (Integer) o.get("orderId") && p.status == 3) {
                p.status = 5;
                p.reason = "订单已取消";
            }
        }
        return ok(obj("status", "100"));
    }

    /** joinStatus: whether the paid sign-up still needs the organiser's audit (1) or not (0). */
    private Object paymentResult(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        Map<String, Object> o = ownOrder(u, r.get("orderNo"));
        if (o == null) return bad("订单不存在");
        Activity a = activities.get((Integer) o.get("activityId"));
        return ok(obj("joinStatus", a.num("joinIsAudit"), "orderStatus", o.get("orderStatus")));
    }

    // ------------------------------------------------------------------ text/image parts and shows

    /** A JSON array of {textExplain, images, imagesWH} parts as the app sends it; other text is one part. */
    private static List<Map<String, Object>> parts(String json) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (json == null || json.trim().isEmpty()) return list;
        try {
            com.google.gson.JsonElement e = new com.google.gson.JsonParser().parse(json);
            if (e.isJsonArray()) {
                for (com.google.gson.JsonElement item : e.getAsJsonArray()) {
                    if (!item.isJsonObject()) continue;
                    Map<String, Object> m = new LinkedHashMap<>();
                    for (Map.Entry<String, com.google.gson.JsonElement> f : item.getAsJsonObject().entrySet()) {
                        m.put(f.getKey(), f.getValue().isJsonPrimitive() ? f.getValue().getAsString() : f.getValue().toString());
                    }
                    list.add(m);
                }
                return list;
            }
        } catch (RuntimeException ignored) {
            // plain text below
        }
        list.add(obj("textExplain", json, "images", "", "imagesWH", ""));
        return list;
    }

    private Object graphicDesc(BackendServer.Req r) {
        Activity a = activities.get(r.getInt("activityId", -1));
        if (a == null || a.audit != 3) return bad("活动不存在");
        List<Map<String, Object>> detail = new ArrayList<>();
        for (Map<String, Object> p : parts(a.fields.get("textImageJson"))) {
            Map<String, Object> m = new LinkedHashMap<>(p);
            m.put("activityId", a.id);
            detail.add(m);
        }
        return ok(obj("detail", BackendServer.page(detail, r.getInt("pageNo", 1), r.getInt("pageSize", 0)),
                "timeNow", System.currentTimeMillis()));
    }

    /** Only the creator and passed participants of an activity publish shows of it. */
    private Object createShow(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        Activity a = activities.get(r.getInt("activityId", -1));
        if (a == null || a.audit != 3) return bad("活动不存在");
        Apply p = applyOf(a, u);
        if (!a.creatorId.equals(u.userId) && (p == null || p.status != 1)) return bad("只有活动参与者可以发布秀");
        if (!r.has("title")) return bad("请填写标题");
        Show sh = new Show();
        sh.id = st.nextId();
        sh.activityId = a.id;
        sh.userId = u.userId;
        sh.title = r.get("title");
        sh.coverImage = r.get("coverImage");
        sh.details = parts(r.get("showDetail"));
        sh.createTime = System.currentTimeMillis();
        shows.put(sh.id, sh);
        return ok(null);
    }

    private Object shows(BackendServer.Req r) {
        Activity a = activities.get(r.getInt("activityId", -1));
        if (a == null || a.audit != 3) return bad("活动不存在");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Show sh : shows.values()) {
            if (sh.activityId != a.id) continue;
            Store.User who = st.byUserId(sh.userId);
            int images = 0;
            for (Map<String, Object> p : sh.details) {
                Object img = p.get("images");
                if (img != null && !img.toString().isEmpty()) images += img.toString().split(",").length;
            }
            list.add(0, obj("showId", sh.id, "title", sh.title, "userName", who.nickName.isEmpty() ? who.phone : who.nickName,
                    "image", who.image, "createTime", sh.createTime, "defaultImage", sh.coverImage, "imageCount", images,
                    "readCount", sh.readCount));
        }
        return ok(obj("showCount", list.size(), "timeNow", System.currentTimeMillis(),
                "activityShowInfo", BackendServer.page(list, r.getInt("pageNo", 1), r.getInt("pageSize", 0))));
    }

    /** addType "main" is a fresh open (counts a read); "detail" pages on through the parts. */
    private Object showDetail(BackendServer.Req r) {
        Show sh = shows.get(r.getInt("showId", -1));
        if (sh == null) return bad("活动秀不存在");
        if ("main".equals(r.get("addType"))) sh.readCount++;
        Store.User u = st.bySession(r.get("xid"));
        Store.User who = st.byUserId(sh.userId);
        Activity a = activities.get(sh.activityId);
        return ok(obj("title", sh.title, "showId", sh.id, "readCount", sh.readCount,
                "creatorType", a.creatorId.equals(sh.userId) ? 1 : 2, "creator", who.userId,
                "userName", who.nickName.isEmpty() ? who.phone : who.nickName, "creatorDefaultImg", who.image,
                "createTime", sh.createTime, "image", sh.coverImage,
                "commentCount", st.comments.getOrDefault("ACTIVITY_SHOW:" + sh.id, new ArrayList<>()).size(),
                "showDetailInfo", BackendServer.page(sh.details, r.getInt("pageNo", 1), r.getInt("pageSize", 0)),
                "isPraise", u != null && sh.praisedBy.contains(u.userId) ? 1 : 0, "praiseCount", sh.praisedBy.size()));
    }

    /** isPraise 1 praises, 0 takes the praise back. */
    private Object praiseShow(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        Show sh = shows.get(r.getInt("showId", -1));
        if (sh == null) return bad("活动秀不存在");
        boolean changed = r.getInt("isPraise", 1) == 1 ? sh.praisedBy.add(u.userId) : sh.praisedBy.remove(u.userId);
        if (!changed) return bad(r.getInt("isPraise", 1) == 1 ? "您已经点过赞了" : "您还没有点赞");
        return ok(null);
    }
}
