// Stands in for the app's own backend: buildings and rooms, house applications and the owners' approvals.
package backend;

import static backend.BackendServer.bad;
import static backend.BackendServer.err;
import static backend.BackendServer.noSession;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Houses {

    static final int OWNER = 2;
    static final int MAX_MEMBERS = 10;

    private final Store st;
    private final Property property;

    private Houses(Store st, Property property) {
        this.st = st;
        this.property = property;
    }

    static Houses register(BackendServer s, Property property) {
        Houses h = new Houses(s.store, property);
        s.route("wyuser/queryBuildInfoByUnitId", h::buildings);
        s.route("wyuser/queryRoomInfoByUnitId", h::rooms);
        s.route("wyuser/checkRepeatOfUser", h::checkRepeat);
        s.route("wyuser/checkMaxCountOfRoom", h::checkMaxCount);
        s.route("wyuser/queryUserInfoByRoomCodeV2", h::members);
        s.route("wyuser/updateUserValidTime", h::updateValidTime);
        s.route("wygl/applycard", h::applyCard);
        s.route("wygl/applycard/relationship/list", h::relationships);
        s.route("wygl/submitapprove", h::submitApproval);
        s.route("wygl/listapprove", h::listApprovals);
        s.route("wygl/house/apply/cancel", h::cancel);
        s.route("wygl/setVTFirst", h::setVideoTalkFirst);
        return h;
    }

    private Store.Room room(String unitId, String code) {
        Store.Estate e = st.estate(unitId);
        return e == null || code == null ? null : e.rooms.get(code);
    }

    /** Approved owners of the room. */
    private List<Store.User> owners(String roomCode) {
        List<Store.User> list = new ArrayList<>();
        for (Store.User u : st.usersByPhone.values()) {
            Integer t = u.rooms.get(roomCode);
            if (t != null && t == OWNER) list.add(u);
        }
        return list;
    }

    private List<Store.Application> applicationsOf(String roomCode) {
        List<Store.Application> list = new ArrayList<>();
        for (Store.Application a : st.applications.values()) {
            if (a.roomCode.equals(roomCode) && !"2".equals(a.status)) list.add(a);
        }
        return list;
    }

    private Store.Application openApplication(Store.User u, String roomCode) {
        for (Store.Application a : applicationsOf(roomCode)) {
            if (a.userId.equals(u.userId)) return a;
        }
        return null;
    }

    Store.Application newApplication(Store.User u, String unitId, String roomCode, int type) {
        Store.Application a = new Store.Application();
        a.receipt = String.valueOf(st.nextId());
        a.userId = u.userId;
        a.unitId = unitId;
        a.roomCode = roomCode;
        a.type = type;
        a.name = u.realName.isEmpty() ? u.nickName : u.realName;
        a.telephone = u.phone;
        a.time = System.currentTimeMillis();
        // a renter's own (type 1, or 8 by the owner's code) stays from now until the estate's dcTenantValidDays later,
        // as the apply screen tells him (0 days: no end)
        if (type == 1 || type == 8) {
            int days = ((Number) st.estate(unitId).config.get("dcTenantValidDays")).intValue();
            if (days > 0) a.validTime = a.time + days * 86400000L;
        }
        st.applications.put(a.receipt, a);
        return a;
    }

    /** The application passes (a renter's keeps the end of stay it was made with). */
    void approve(Store.Application a) {
        a.status = "5";
        Store.User u = st.byUserId(a.userId);
        u.rooms.put(a.roomCode, a.type);
        Store.Room r = room(a.unitId, a.roomCode);
        property.addMessage(u, a.unitId, "2", "house", a.receipt, "房屋认证通过",
                "您已通过" + r.buildingName + r.name + "的认证");
    }

    // ------------------------------------------------------------------ buildings and rooms

    private Object buildings(BackendServer.Req r) {
        Store.Estate e = st.estate(r.get("unitId"));
        if (e == null) return bad("小区不存在");
        String name = r.has("buildName") ? r.get("buildName") : "";
        Map<String, Map<String, Object>> out = new LinkedHashMap<>();
        for (Store.Room room : e.rooms.values()) {
            if (room.buildingName.contains(name) && !out.containsKey(room.buildingCode)) {
                out.put(room.buildingCode, obj("building", room.buildingCode, "buildName", room.buildingName));
            }
        }
        return ok(BackendServer.page(new ArrayList<>(out.values()), r.getInt("pageNumber", 1), r.getInt("pageSize", 0)));
    }

    private Object rooms(BackendServer.Req r) {
        Store.Estate e = st.estate(r.get("unitId"));
        if (e == null) return bad("小区不存在");
        String name = r.has("roomName") ? r.get("roomName") : "";
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Room room : e.rooms.values()) {
            if ((!r.has("buildId") || r.get("buildId").equals(room.buildingCode)) && room.name.contains(name)) {
                List<Store.User> owners = owners(room.code);
                String tel = owners.isEmpty() ? "" : mask(owners.get(0).phone);
                list.add(obj("roomCode", room.code, "roomName", room.name, "telephone", tel, "building", room.buildingCode));
            }
        }
        return ok(BackendServer.page(list, r.getInt("pageNumber", 1), r.getInt("pageSize", 0)));
    }

    private static String mask(String phone) {
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    private Object checkRepeat(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        if (room(r.get("unitId"), r.get("roomCode")) == null) return bad("房屋不存在");
        if (u.rooms.containsKey(r.get("roomCode"))) return err("431", "您已认证该房屋");
        if (openApplication(u, r.get("roomCode")) != null) return bad("您已提交过该房屋的认证申请，请等待审核");
        return ok(null);
    }

    private Object checkMaxCount(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        if (room(r.get("unitId"), r.get("roomCode")) == null) return bad("房屋不存在");
        if (applicationsOf(r.get("roomCode")).size() >= MAX_MEMBERS) return err("464", "该房屋认证人数已达上限");
        return ok(null);
    }

    /** The room's members and waiting applicants, for an approved member of the room. */
    private Object members(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        String code = r.get("roomCode");
        if (room(r.get("unitId"), code) == null) return bad("房屋不存在");
        if (!u.rooms.containsKey(code)) return bad("您未认证该房屋");
        Store.Room room = room(r.get("unitId"), code);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Application a : applicationsOf(code)) {
            if (a.userId.equals(u.userId)) continue;
            list.add(approvalBean(a, room));
        }
        return ok(BackendServer.page(list, r.getInt("pageNumber", 1), r.getInt("pageSize", 0)));
    }

    private static Map<String, Object> approvalBean(Store.Application a, Store.Room room) {
        return obj("type", a.type, "vtFirst", a.userId.equals(room.vtFirst) ? "1" : "0", "validTime", a.validTime,
                "roomCode", a.roomCode, "receipt", a.receipt, "uid", a.userId, "status", a.status,
                "name", a.name, "idCode", a.idCode, "telephone", a.telephone, "idPic1", a.idPic1, "idPic2", a.idPic2,
                "icon", a.icon, "registered", a.userId.isEmpty() ? "0" : "1");
    }

    /** An owner gives a renter an end date (receiptId names the application). */
    private Object updateValidTime(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        Store.Application a = st.applications.get(r.get("receiptId"));
        if (a == null || !a.roomCode.equals(r.get("roomCode"))) return bad("认证记录不存在");
        Integer mine = u.rooms.get(a.roomCode);
        if (mine == null || mine != OWNER) return bad("只有业主可以修改");
        a.validTime = (long) Double.parseDouble(r.has("renterDate") ? r.get("renterDate") : "0");
        return ok(null);
    }

    // ------------------------------------------------------------------ applications

    /**
     * GET with no type: the user leaves (deletes) a house they live in, answered with desc "ok".
     * GET of type 4, 5, 14 or 15 with a name and phone: the room's owner adds that phone as an approved
     * member of the type (renter 4 / 14 until valid_ts, family 5 / 15).
     * Other GETs: ask for a verify code that goes to the room's owner (family / renter applying by code).
     * POST: applies; by the owner's code (type 8, 9) it passes at once, otherwise it waits for an owner's
     * approval (or, for a room without owner, the property office's).
     */
    private Object applyCard(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        String unitId = r.get("unit");
        String code = r.get("room");
        Store.Room room = room(unitId, code);
        if (room == null) return bad("房屋不存在");
        int type = r.getInt("type", 0);
        if ("GET".equals(r.method) && type == 0) {
            if (!u.rooms.containsKey(code)) return bad("您未认证该房屋");
            u.rooms.remove(code);
            for (Store.Application a : applicationsOf(code)) {
                if (a.userId.equals(u.userId)) st.applications.remove(a.receipt);
            }
            Map<String, Object> done = ok(null);
            done.put("desc", "ok");
            return done;
        }
        if ("GET".equals(r.method) && (type == 4 || type == 5 || type == 14 || type == 15)) {
            Integer mine = u.rooms.get(code);
            if (mine == null || mine != OWNER) return bad("只有业主可以添加");
            if (!r.has("name") || !r.has("telephone")) return bad("请填写姓名和手机号");
            for (Store.Application a : applicationsOf(code)) {
                if (r.get("telephone").equals(a.telephone)) return err("431", "该手机号已是房屋成员");
            }
            Store.User member = st.usersByPhone.get(r.get("telephone"));
            Store.Application a = newApplication(u, unitId, code, type);
            a.userId = member == null ? "" : member.userId;
            a.name = r.get("name");
            a.telephone = r.get("telephone");
            a.relationship = r.get("relationship");
            if (r.has("valid_ts")) a.validTime = (long) Double.parseDouble(r.get("valid_ts")) * 1000;
            a.status = "5";
            if (member != null) member.rooms.put(code, type);
            return ok(obj("receipt", a.receipt));
        }
        if ("GET".equals(r.method)) {
            List<Store.User> owners = owners(code);
            if (owners.isEmpty()) return bad("该房屋暂无业主认证，无法发送验证码");
            st.codes.put(owners.get(0).phone, st.newCode());
            return ok(obj("receipt", ""));
        }
        if (u.rooms.containsKey(code)) return err("431", "您已认证该房屋");
        if (openApplication(u, code) != null) return bad("您已提交过该房屋的认证申请，请等待审核");
        if (type == 8 || type == 9) {
            List<Store.User> owners = owners(code);
            if (owners.isEmpty()) return err("452", "验证码已失效");
            String phone = owners.get(0).phone;
            String made = st.codes.get(phone);
            if (made == null) return err("452", "验证码已失效");
            if (!made.equals(r.get("telephone"))) return err("438", "验证码错误");
            st.codes.remove(phone);
        } else if (type != 1 && type != 2 && type != 3) {
            return bad("请选择身份");
        }
        Store.Application a = newApplication(u, unitId, code, type);
        if (r.has("name")) a.name = r.get("name");
        a.relationship = r.get("relationship");
        a.idCode = r.get("id_code");
        a.idPic1 = r.get("id_pic1");
        a.idPic2 = r.get("id_pic2");
        a.icon = r.get("icon");
        double validTs = r.has("valid_ts") ? Double.parseDouble(r.get("valid_ts")) : 0;
        if (validTs > 0) a.validTime = (long) validTs * 1000;
        if (type == 8 || type == 9) {
            approve(a);
            return ok(obj("receipt", ""));
        }
        for (Store.User owner : owners(code)) {
            property.addMessage(owner, unitId, "2", "house", a.receipt, "房屋认证申请",
                    a.name + "申请认证" + room.buildingName + room.name);
        }
        return ok(obj("receipt", a.receipt));
    }

    private Object relationships(BackendServer.Req r) {
        if (st.bySession(r.get("xid")) == null) return noSession();
        List<String> list = new ArrayList<>();
        for (String s : new String[]{"配偶", "父母", "子女", "兄弟姐妹", "其他亲属", "朋友"}) list.add(s);
        return ok(list);
    }

    /** approval 1 pass, 2 refuse, 0 / 40 remove (by an owner of the room). */
    private Object submitApproval(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        String code = r.get("room");
        Integer mine = code == null ? null : u.rooms.get(code);
        if (mine == null || mine != OWNER) return bad("只有业主可以审核");
        Store.Application a = st.applications.get(r.get("receipt"));
        if (a == null || !a.roomCode.equals(code)) return bad("申请不存在");
        int approval = r.getInt("approval", -1);
        switch (approval) {
            case 1:
                if (!"1".equals(a.status)) return bad("该申请已处理");
                approve(a);
                return ok(null);
            case 2:
                if (!"1".equals(a.status)) return bad("该申请已处理");
                a.status = "2";
                property.addMessage(st.byUserId(a.userId), a.unitId, "2", "house", a.receipt, "房屋认证未通过",
                        "业主未通过您的认证申请");
                return ok(null);
            case 0:
            case 40:
                if (a.userId.equals(u.userId)) return bad("不能删除自己");
                st.applications.remove(a.receipt);
                if (st.byUserId(a.userId) != null) st.byUserId(a.userId).rooms.remove(code);
                return ok(null);
            default:
                return bad("审核类型错误");
        }
    }

    /** The room's approved members (GetApprovalResponse: data {totalCnt, list}). */
    private Object listApprovals(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        String code = r.get("room");
        if (code == null || !u.rooms.containsKey(code)) return bad("您未认证该房屋");
        Store.Room room = null;
        for (Store.Estate e : st.estates.values()) if (e.rooms.containsKey(code)) room = e.rooms.get(code);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Application a : applicationsOf(code)) {
            if ("5".equals(a.status)) list.add(approvalBean(a, room));
        }
        int start = Math.max(0, r.getInt("start", 0));
        int size = r.getInt("size", list.size());
        List<Map<String, Object>> page = start >= list.size() ? new ArrayList<>()
                : new ArrayList<>(list.subList(start, Math.min(list.size(), start + Math.max(size, 0))));
        return ok(obj("totalCnt", list.size(), "list", page));
    }

    /** The applicant withdraws a waiting application. */
    private Object cancel(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        String code = r.get("roomCode");
        Store.Application a = code == null ? null : openApplication(u, code);
        if (a == null || !"1".equals(a.status)) return bad("没有待审核的申请");
        st.applications.remove(a.receipt);
        return ok(null);
    }

    /** uid: the member the intercom calls first (102 names another member, 103 the caller itself). */
    private Object setVideoTalkFirst(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        Store.Room room = room(r.get("unitId"), r.get("roomCode"));
        if (room == null) return bad("房屋不存在");
        if (!u.rooms.containsKey(room.code)) return bad("您未认证该房屋");
        Store.User member = st.byUserId(r.get("uid"));
        if (member == null || !member.rooms.containsKey(room.code)) return bad("该用户不是房屋成员");
        room.vtFirst = member.userId;
        return ok(null);
    }
}
