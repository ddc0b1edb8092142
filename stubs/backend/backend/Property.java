// Stands in for the app's own backend: houses and door rights, messages, notices, headlines, repairs, complaints, comments.
package backend;

import static backend.BackendServer.bad;
import static backend.BackendServer.noSession;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

import com.google.gson.JsonElement;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class Property {

    static final int TYPE_REPAIR = 2;
    static final int TYPE_COMPLAINT = 3;
    static final int TYPE_NOTICE = 5;
    static final int TYPE_HEADLINE = 6;

    private final Store st;
    private BackendServer server;

    private Property(Store st) {
        this.st = st;
    }

    static Property register(BackendServer s) {
        Property p = new Property(s.store);
        p.server = s;
        s.route("door/getUserCardWithRight", p::cardWithRight);
        s.route("door/saveAppDoorOpenRecord", p::doorRecord);
        s.route("door/saveAppLiftDoorOpenRecord", p::doorRecord);
        s.route("door/access/pwds/allday", p::allDayPasswords);
        s.route("msg/queryMsgList", p::messages);
        s.route("msg/queryNoViewMsgCount", p::unreadCounts);
        s.route("msg/updateMsgState", p::updateMessages);
        s.route("msg/updateReplayMsgState", p::updateReplyMessages);
        s.route("msg/uploadMsg", p::uploadMessages);
        s.route("headline/getHeadLineList", p::headlines);
        s.route("headline/getHeadLineDetail", p::headlineDetail);
        s.route("headline/praiseHeadLine", p::praiseHeadline);
        s.route("wygl/selectAnnounceListByNew", p::notices);
        s.route("wygl/findNoticeById", p::noticeDetail);
        s.route("wygl/selectReviewList", p::comments);
        s.route("wygl/insertReview", p::addComment);
        s.route("wygl/addPraiseCnt", p::praise);
        s.route("wygl/selectOverhaulTime", p::repairTimes);
        s.route("wygl/complaint/type", p::complaintTypes);
        s.route("wygl/insertOverhaul", r -> p.fileTicket(r, TYPE_REPAIR));
        s.route("wygl/updateOverhaulById", p::updateRepair);
        s.route("wygl/selectOverhaulList", r -> p.listTickets(r, TYPE_REPAIR));
        s.route("wygl/selectOverhaulById", r -> p.ticketDetail(r, TYPE_REPAIR));
        s.route("wygl/insertComplaint", r -> p.fileTicket(r, TYPE_COMPLAINT));
        s.route("wygl/selectComplaintList", r -> p.listTickets(r, TYPE_COMPLAINT));
        s.route("wygl/selectComplaintById", r -> p.ticketDetail(r, TYPE_COMPLAINT));
        s.route("wygl/complaint/oper/info", p::ticketOperation);
        return p;
    }

    private static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(t));
    }

    // ------------------------------------------------------------------ houses and door rights

    /** The estate's doors that serve a room's building, their codes joined by commas. */
    private static String doorCodes(Store.Estate e, Store.Room room) {
        StringBuilder codes = new StringBuilder();
        for (Map<String, Object> d : e.doors) {
            if (d.get("buildingCode") == null || d.get("buildingCode").equals(room.buildingCode)) {
                codes.append(codes.length() == 0 ? "" : ",").append(d.get("doorCode"));
            }
        }
        return codes.toString();
    }

    /**
     * The user's right in an estate where a house of theirs is approved: the key the doors know the user by
     * (right, 32 bytes in hex), the doors as a whitelist (bname: hex, one bit per door code, highest bit first)
     * and each door with the end of the user's stay in milliseconds (far ahead when there is none).
     */
    private Map<String, Object> right(Store.User u, Store.Estate e) {
        Map<Integer, Long> doors = new LinkedHashMap<>();
        for (Store.Application a : st.applications.values()) {
            Store.Room room = e.rooms.get(a.roomCode);
            if (room == null || !a.userId.equals(u.userId) || !"5".equals(a.status)) continue;
            for (String code : doorCodes(e, room).split(",")) {
                if (!code.isEmpty()) doors.merge(Integer.parseInt(code), a.validTime, (x, y) -> x == 0 || y == 0 ? 0 : Math.max(x, y));
            }
        }
        if (doors.isEmpty()) return null;
        List<Map<String, Object>> valid = new ArrayList<>();
        byte[] whitelist = new byte[(Collections.max(doors.keySet()) + 7) / 8];
        for (Map.Entry<Integer, Long> d : doors.entrySet()) {
            valid.add(obj("door", d.getKey(), "valid_time", d.getValue() == 0 ? Long.MAX_VALUE : d.getValue()));
            if (d.getKey() > 0) whitelist[(d.getKey() - 1) / 8] |= 0x80 >> ((d.getKey() - 1) % 8);
        }
        StringBuilder bname = new StringBuilder();
        for (byte b : whitelist) bname.append(String.format("%02x", b));
        String key = Accounts.md5(e.unitId + ":" + u.userId) + Accounts.md5(u.userId + ":" + e.unitId);
        return obj("uid", e.unitId, "showName", e.name, "showTelephone", "", "hwver", "r1", "bluetoothPower", "0",
                "wifiPower", "0", "right", key, "bname", bname.toString(), "wssid", "", "wpassword", "", "wport", "0", "doorValid", valid);
    }

    /** The user's bound rooms (all estates) and the door rights their approved houses give. */
    private Object cardWithRight(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        List<Map<String, Object>> rooms = new ArrayList<>();
        for (Store.Application a : st.applications.values()) {
            if (!a.userId.equals(u.userId) || "2".equals(a.status)) continue;
            for (Store.Estate e : st.estates.values()) {
                Store.Room room = e.rooms.get(a.roomCode);
                if (room == null) continue;
                Map<String, Object> h = new LinkedHashMap<>();
                h.put("uid", e.unitId);
                h.put("rid", room.code);
                h.put("bid", room.buildingCode);
                h.put("name", e.name);
                h.put("address", e.name + room.buildingName + room.unitName + room.name);
                h.put("unit_name", room.unitName);
                h.put("building_name", room.buildingName);
                h.put("room_name", room.name);
                h.put("type", a.type);
                h.put("status", "5".equals(a.status) ? 5 : 3);
                h.put("doorCodeStr", "5".equals(a.status) ? doorCodes(e, room) : "");
                rooms.add(h);
            }
        }
        List<Map<String, Object>> rights = new ArrayList<>();
        for (Store.Estate e : st.estates.values()) {
            Map<String, Object> right = right(u, e);
            if (right != null) rights.add(right);
        }
        return ok(obj("rooms", rooms, "rights", rights));
    }

    private Object doorRecord(BackendServer.Req r) {
        JsonElement body = r.body;
        if (body == null) return bad("缺少开门记录");
        Map<String, Object> rec = obj("time", System.currentTimeMillis(), "record", body.toString());
        st.doorRecords.add(rec);
        return ok(null);
    }

    /** room code + day -> the visitor password made for that room on that day. */
    private final Map<String, String> visitorPasswords = new LinkedHashMap<>();

    /**
     * One visitor password per room the user lives in, made on the first ask of the day and valid that day: a pass
     * for each door that serves the room (machineNo its door code).
     */
    private Object allDayPasswords(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.set(java.util.Calendar.HOUR_OF_DAY, 0);
        day.set(java.util.Calendar.MINUTE, 0);
        day.set(java.util.Calendar.SECOND, 0);
        day.set(java.util.Calendar.MILLISECOND, 0);
        List<Map<String, Object>> list = new ArrayList<>();
        for (String code : u.rooms.keySet()) {
            for (Store.Estate e : st.estates.values()) {
                Store.Room room = e.rooms.get(code);
                if (room == null) continue;
                String pwd = visitorPasswords.computeIfAbsent(code + "@" + day.getTimeInMillis(),
                        k -> String.format("%06d", new java.util.Random().nextInt(1000000)));
                for (String door : doorCodes(e, room).split(",")) {
                    if (door.isEmpty()) continue;
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("unitId", e.unitId);
                    m.put("address", e.name + room.buildingName + room.unitName + room.name);
                    m.put("pwd", pwd);
                    m.put("memo", "当日有效");
                    m.put("date", day.getTimeInMillis());
                    m.put("machineNo", Integer.parseInt(door));
                    m.put("activeTime", 1);
                    list.add(m);
                }
            }
        }
        return ok(list);
    }

    // ------------------------------------------------------------------ messages

    void addMessage(Store.User u, String unitId, String typeB, String module, String detailId, String title, String text) {
        Store.Message m = new Store.Message();
        m.reqId = String.valueOf(st.nextId());
        m.userId = u.userId;
        m.unitId = unitId;
        m.typeB = typeB;
        m.typeC = typeB;
        m.module = module;
        m.detailId = detailId;
        m.title = title;
        m.message = text;
        m.createTime = System.currentTimeMillis() / 1000;
        st.messages.add(m);
    }

    private List<Store.Message> messagesOf(Store.User u, String typeB) {
        List<Store.Message> list = new ArrayList<>();
        for (Store.Message m : st.messages) {
            if (m.userId.equals(u.userId) && (typeB == null || typeB.isEmpty() || "0".equals(typeB) || typeB.equals(m.typeB))) {
                list.add(m);
            }
        }
        Collections.reverse(list);
        return list;
    }

    private Object messages(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Message m : BackendServer.page(messagesOf(u, r.get("typeB")), r.getInt("pageNo", 1), r.getInt("pageSize", 0))) {
            list.add(obj("reqId", m.reqId, "typeB", m.typeB, "typeC", m.typeC, "module", m.module,
                    "detailId", m.detailId, "title", m.title, "message", m.message,
                    "createTime", m.createTime, "isView", m.isView));
        }
        return ok(obj("list", list));
    }

    /** The message centre sends its user id under "xid" here; a session xid is taken too. */
    private Object unreadCounts(BackendServer.Req r) {
        Store.User u = st.bySessionOrUserId(r.get("xid"));
        if (u == null) return noSession();
        Map<String, Integer> counts = new LinkedHashMap<>();
        int all = 0;
        for (Store.Message m : messagesOf(u, null)) {
            if (m.isView != 0) continue;
            counts.merge(m.typeB, 1, Integer::sum);
            all++;
        }
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(obj("typeB", "0", "totalCount", all));
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            list.add(obj("typeB", e.getKey(), "totalCount", e.getValue()));
        }
        return ok(list);
    }

    /** reqIds: comma separated; isView 1 marks read, isDelete 1 deletes. */
    private Object updateMessages(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        if (!r.has("reqIds")) return bad("请选择消息");
        List<String> ids = java.util.Arrays.asList(r.get("reqIds").split("\\s*,\\s*"));
        boolean delete = r.getInt("isDelete", 0) == 1;
        boolean view = r.getInt("isView", 0) == 1;
        for (java.util.Iterator<Store.Message> it = st.messages.iterator(); it.hasNext(); ) {
            Store.Message m = it.next();
            if (!m.userId.equals(u.userId) || !ids.contains(m.reqId)) continue;
            if (delete) it.remove();
            else if (view) m.isView = 1;
        }
        return ok(null);
    }

    /** Feedback replies (type 11) all at once. */
    private Object updateReplyMessages(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        int changed = 0;
        for (java.util.Iterator<Store.Message> it = st.messages.iterator(); it.hasNext(); ) {
            Store.Message m = it.next();
            if (!m.userId.equals(u.userId) || !"11".equals(m.typeB)) continue;
            if (r.getInt("isDelete", 0) == 1) it.remove();
            else if (r.getInt("isView", 0) == 1) m.isView = 1;
            changed++;
        }
        return ok(obj("status", changed > 0 ? "1" : "0"));
    }

    /** Push receipts the app reports back; kept as they came. */
    private Object uploadMessages(BackendServer.Req r) {
        if (r.body == null || !r.body.isJsonArray()) return bad("缺少消息记录");
        st.doorRecords.add(obj("time", System.currentTimeMillis(), "pushes", r.body.toString()));
        return ok(null);
    }

    // ------------------------------------------------------------------ headlines

    private Object headlines(BackendServer.Req r) {
        if (st.estate(r.get("unitId")) == null) return bad("小区不存在");
        List<Store.Headline> all = new ArrayList<>();
        for (Store.Headline h : st.headlines.values()) {
            if (h.unitId.equals(r.get("unitId"))) all.add(h);
        }
        Collections.reverse(all);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Headline h : BackendServer.page(all, r.getInt("pageNo", 1), r.getInt("pageSize", 0))) {
            list.add(obj("headlineId", h.headlineId, "headlineImages", h.images, "sourceName", h.sourceName,
                    "auditTime", h.auditTime, "mainTitle", h.mainTitle));
        }
        return ok(list);
    }

    private Object headlineDetail(BackendServer.Req r) {
        Store.Headline h = st.headlines.get(r.getInt("headlineId", -1));
        if (h == null) return bad("头条不存在");
        h.readCount++;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("headlineId", h.headlineId);
        m.put("mainTitle", h.mainTitle);
        m.put("subTitle", h.subTitle);
        m.put("source", h.sourceName);
        m.put("sourceName", h.sourceName);
        m.put("headlineImage", h.images.isEmpty() ? "" : h.images.get(0));
        m.put("auditTime", h.auditTime);
        m.put("headlineContent", h.content);
        m.put("readCount", h.readCount);
        m.put("praiseCount", h.praisedBy.size());
        m.put("trampleCount", 0);
        m.put("commentCount", st.comments.getOrDefault("UNIT_HEADLINE:" + h.headlineId, new ArrayList<>()).size());
        return ok(m);
    }

    private Object praiseHeadline(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        Store.Headline h = st.headlines.get(r.getInt("headlineId", -1));
        if (h == null) return bad("头条不存在");
        if (!h.praisedBy.add(u.userId)) return bad("您已经点过赞了");
        return ok(String.valueOf(h.praisedBy.size()));
    }

    // ------------------------------------------------------------------ notices

    private Object notices(BackendServer.Req r) {
        if (st.estate(r.get("unitId")) == null) return bad("小区不存在");
        String title = r.has("title") ? r.get("title") : "";
        long now = System.currentTimeMillis();
        List<Store.Notice> all = new ArrayList<>();
        for (Store.Notice n : st.notices.values()) {
            if (n.unitId.equals(r.get("unitId")) && n.title.contains(title) && n.beginTime <= now) all.add(n);
        }
        Collections.reverse(all);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Notice n : BackendServer.page(all, r.getInt("pageNo", 1), r.getInt("pageSize", 0))) {
            list.add(obj("id", n.id, "nTypeStr", n.nTypeStr, "reviewcount", commentsOf(TYPE_NOTICE, n.id).size(),
                    "readCount", n.readCount, "title", n.title, "content", n.content,
                    "noticeBeginTime", time(n.beginTime), "noticeType", String.valueOf(n.noticeType)));
        }
        return ok(list);
    }

    private Object noticeDetail(BackendServer.Req r) {
        Store.Notice n = st.notices.get(r.getInt("id", -1));
        if (n == null || (r.has("unitId") && !n.unitId.equals(r.get("unitId")))) return bad("公告不存在");
        if (r.getInt("isRefresh", 0) != 1) n.readCount++;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", n.id);
        m.put("title", n.title);
        m.put("note", "");
        m.put("content", n.content);
        m.put("createuser", "物业服务中心");
        m.put("createDate", n.beginTime);
        m.put("isDisplay", 1);
        m.put("isOpenReview", n.openReview ? 1 : 0);
        m.put("noticeType", n.noticeType);
        m.put("isPublish", "1");
        m.put("isPush", 0);
        m.put("readCount", n.readCount);
        m.put("noticeBeginTime", n.beginTime);
        m.put("noticeEndTime", n.endTime);
        m.put("reviewcount", commentsOf(TYPE_NOTICE, n.id).size());
        m.put("praisecount", n.praisecount);
        m.put("nTypeStr", n.nTypeStr);
        m.put("imageList", n.images);
        return ok(m);
    }

    // ------------------------------------------------------------------ comments and praise

    private List<Map<String, Object>> commentsOf(int type, int id) {
        return st.comments.computeIfAbsent(type + ":" + id, k -> new ArrayList<>());
    }

    /** Whether the object named by projectTypeId / waterfallsdetailid exists. */
    private boolean exists(int type, int id) {
        switch (type) {
            case TYPE_REPAIR:
            case TYPE_COMPLAINT:
                Store.Ticket t = st.tickets.get(id);
                return t != null && t.kind == type;
            case TYPE_NOTICE:
                return st.notices.containsKey(id);
            case TYPE_HEADLINE:
                return st.headlines.containsKey(id);
            default:
                return false;
        }
    }

    private Object comments(BackendServer.Req r) {
        int type = r.getInt("projectTypeId", -1);
        int id = r.getInt("waterfallsdetailid", -1);
        if (!exists(type, id)) return bad("内容不存在");
        List<Map<String, Object>> all = new ArrayList<>(commentsOf(type, id));
        Collections.reverse(all);
        return ok(BackendServer.page(all, r.getInt("pageNo", 1), r.getInt("pageSize", 0)));
    }

    private Object addComment(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        int type = r.getInt("projectTypeId", -1);
        int id = r.getInt("waterfallsdetailid", -1);
        if (!exists(type, id)) return bad("内容不存在");
        if (!r.has("content")) return bad("请输入评论内容");
        if (type == TYPE_NOTICE && !st.notices.get(id).openReview) return bad("该公告未开放评论");
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", String.valueOf(st.nextId()));
        c.put("userid", u.userId);
        c.put("userName", r.has("userName") ? r.get("userName") : u.nickName);
        c.put("userImage", r.has("userImage") ? r.get("userImage") : u.image);
        c.put("content", r.get("content"));
        c.put("sendtouserid", r.get("sendtouserid"));
        c.put("sendtoUserName", r.get("sendtoUserName"));
        c.put("sendtoUserImage", r.get("sendtoUserImage"));
        c.put("projectTypeId", String.valueOf(type));
        c.put("waterfallsdetailid", String.valueOf(id));
        c.put("createDate", time(System.currentTimeMillis()));
        commentsOf(type, id).add(c);
        return ok(null);
    }

    private Object praise(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        int type = r.getInt("projectTypeId", -1);
        int id = r.getInt("waterfallsdetailid", -1);
        if (!exists(type, id)) return bad("内容不存在");
        if (!st.praises.add(u.userId + ":" + type + ":" + id)) return bad("您已经点过赞了");
        if (type == TYPE_NOTICE) st.notices.get(id).praisecount++;
        else if (type == TYPE_HEADLINE) st.headlines.get(id).praisedBy.add(u.userId);
        else st.tickets.get(id).praisecount++;
        return ok(null);
    }

    // ------------------------------------------------------------------ repairs and complaints

    private Object repairTimes(BackendServer.Req r) {
        Store.Estate e = st.estate(r.get("areaId"));
        if (e == null) return bad("小区不存在");
        return ok(BackendServer.page(e.repairTimes, r.getInt("pageNo", 1), r.getInt("pageSize", 0)));
    }

    /** complaintType 2: repair kinds, 3: complaint kinds, 4 / 6: reasons to send a repair / complaint back. */
    private Object complaintTypes(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        Store.Estate e = st.estate(u.unitId);
        if (e == null) e = st.estates.values().iterator().next();
        List<Map<String, Object>> list = typesOf(e, r.getInt("complaintType", 0));
        if (list.isEmpty()) return bad("类型错误");
        return ok(list);
    }

    private static List<Map<String, Object>> typesOf(Store.Estate e, int kind) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> t : e.complaintTypes) {
            if (Integer.valueOf(kind).equals(t.get("kind"))) list.add(obj("typeId", t.get("typeId"), "remark", t.get("remark")));
        }
        return list;
    }

    /** Handled by the office (replied) or sent back by the user: status 3, else 1 (waiting). */
    private static boolean closed(Store.Ticket t) {
        return !t.replyContent.isEmpty() || !t.opers.isEmpty();
    }

    private static final String[] TICKET_FIELDS = {"userName", "isDisplay", "detail", "title", "address",
            "startexpectdate", "endexpectdate", "tel", "complaintSubmitType", "complaintTypeId", "areaname", "areaid",
            "buildingName", "buildingCode", "roomName", "roomCode",
            "image1", "image2", "image3", "image4", "image5", "image6"};

    private String checkTicket(Store.User u, BackendServer.Req r) {
        if (st.estate(r.get("areaid")) == null) return "小区不存在";
        if (!r.has("detail")) return "请填写内容";
        if (r.has("roomCode") && !u.rooms.containsKey(r.get("roomCode"))) return "您未认证该房屋";
        return null;
    }

    private void fill(Store.Ticket t, BackendServer.Req r) {
        for (String f : TICKET_FIELDS) {
            if (r.params.containsKey(f)) t.fields.put(f, f.startsWith("image") && r.has(f) ? photo(r.get(f)) : r.get(f));
        }
    }

    /** A photo the app sends inline as Base64: kept in the picture store, answered as its address. */
    private String photo(String base64) {
        return server.uploads.keep("property", java.util.Base64.getMimeDecoder().decode(base64));
    }

    private Object fileTicket(BackendServer.Req r, int kind) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        String err = checkTicket(u, r);
        if (err != null) return bad(err);
        Store.Ticket t = new Store.Ticket();
        t.id = st.nextId();
        t.kind = kind;
        t.userId = u.userId;
        t.areaid = r.get("areaid");
        t.submitTime = System.currentTimeMillis();
        fill(t, r);
        st.tickets.put(t.id, t);
        String what = kind == TYPE_REPAIR ? "报修" : "投诉";
        addMessage(u, t.areaid, "5", kind == TYPE_REPAIR ? "repair" : "complaint", String.valueOf(t.id),
                what + "已受理", "您提交的" + what + "“" + titleOf(t) + "”已提交物业处理");
        List<Map<String, Object>> ids = new ArrayList<>();
        ids.add(obj("id", t.id));
        return ok(ids);
    }

    private Object updateRepair(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        Store.Ticket t = st.tickets.get(r.getInt("id", -1));
        if (t == null || t.kind != TYPE_REPAIR || !t.userId.equals(u.userId)) return bad("报修单不存在");
        if (closed(t)) return bad("物业已处理，不能修改");
        String err = checkTicket(u, r);
        if (err != null) return bad(err);
        fill(t, r);
        List<Map<String, Object>> ids = new ArrayList<>();
        ids.add(obj("id", t.id));
        return ok(ids);
    }

    private static String titleOf(Store.Ticket t) {
        String title = t.fields.get("title");
        if (title != null && !title.isEmpty()) return title;
        String d = t.fields.get("detail");
        return d.length() > 10 ? d.substring(0, 10) : d;
    }

    private Object listTickets(BackendServer.Req r, int kind) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        List<Store.Ticket> all = new ArrayList<>();
        for (Store.Ticket t : st.tickets.values()) {
            if (t.kind == kind && t.userId.equals(u.userId) && (!r.has("areaid") || r.get("areaid").equals(t.areaid))) {
                all.add(t);
            }
        }
        Collections.reverse(all);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Ticket t : BackendServer.page(all, r.getInt("pageNo", 1), r.getInt("pageSize", 0))) {
            list.add(obj("id", t.id, "title", titleOf(t), "submittime", time(t.submitTime)));
        }
        return ok(list);
    }

    private Object ticketDetail(BackendServer.Req r, int kind) {
        Store.Ticket t = st.tickets.get(r.getInt("id", -1));
        if (t == null || t.kind != kind) return bad(kind == TYPE_REPAIR ? "报修单不存在" : "投诉不存在");
        Map<String, Object> m = new LinkedHashMap<>(t.fields);
        m.put("title", titleOf(t));
        m.put("submittime", time(t.submitTime));
        m.put("reviewcount", commentsOf(kind, t.id).size());
        m.put("praisecount", t.praisecount);
        m.put("replyContent", t.replyContent);
        m.put("status", closed(t) ? 3 : 1);
        m.put("imageList", new ArrayList<String>());  // the office's reply photos: its replies here carry none
        m.put("organizeName", "物业服务中心");
        m.put("taskFinishTime", "");
        if (kind == TYPE_COMPLAINT) {
            m.put("complaintSubmitType", parse(t.fields.get("complaintSubmitType")));
            m.put("complaintTypeName", typeName(t));
        } else {
            m.put("costName", "");
            m.put("costPrice", null);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(m);
        return ok(list);
    }

    private static int parse(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String typeName(Store.Ticket t) {
        Store.Estate e = st.estate(t.areaid);
        for (Map<String, Object> ty : e.complaintTypes) {
            if (Integer.valueOf(TYPE_COMPLAINT).equals(ty.get("kind"))
                    && String.valueOf(ty.get("typeId")).equals(t.fields.get("complaintTypeId"))) return (String) ty.get("remark");
        }
        return "";
    }

    /** The user sends a ticket back (infoOperType 4 repair, 6 complaint) for one of the estate's reasons: it is closed. */
    private Object ticketOperation(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        Store.Ticket t = st.tickets.get(r.getInt("id", -1));
        int kind = r.getInt("infoOperType", 0);
        if (t == null || !t.userId.equals(u.userId) || kind != (t.kind == TYPE_REPAIR ? 4 : 6)) return bad("工单不存在");
        if (closed(t)) return bad("物业已处理，不能退回");
        boolean known = false;
        for (Map<String, Object> reason : typesOf(st.estate(t.areaid), kind)) {
            known |= String.valueOf(reason.get("typeId")).equals(r.get("infoOperTypeId"));
        }
        if (!known) return bad("请选择退回原因");
        t.opers.add(obj("infoOperType", r.getInt("infoOperType", 0), "infoOperTypeId", r.getInt("infoOperTypeId", 0),
                "infoOperTypeOther", r.get("infoOperTypeOther"), "time", System.currentTimeMillis()));
        return ok(null);
    }
}
