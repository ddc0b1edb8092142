// Stands in for the doorbell cloud (com.callavex.http.DHSender): accounts, doorbells, their groups and uploaded files.
package backend;

import static backend.BackendServer.bad;
import static backend.BackendServer.err;
import static backend.BackendServer.noSession;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Accounts are phone numbers (the client sends passwords MD5-hashed); a verify code is made per phone
 * (read by tests with lastCode) and used up by a register or a password reset. Doorbells belong to
 * an account; a group is made on a doorbell and holds member user ids (and device ids). Uploaded head pictures
 * and voice files are kept and served back at the address the upload answers.
 */
class Doorbell {

    static class Account {
        String userId, countryCode, tel, pwd, nick = "", url = "", token = "";
        final Map<String, Map<String, Object>> bells = new LinkedHashMap<>();
    }

    static class Group {
        String groupId, name, deviceId, ownerId;
        final Set<String> members = new LinkedHashSet<>();
    }

    private final Store st;
    private final BackendServer server;
    final Map<String, byte[]> files = new HashMap<>();
    /** Bell songs (flang, fmodel, fmusicno, fname) and app releases (fname, fversionno, furl) the operators put up. */
    final List<Map<String, Object>> songs = new ArrayList<>(), releases = new ArrayList<>();
    final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Account> sessions = new HashMap<>();
    final Map<String, Group> groups = new LinkedHashMap<>();
    final List<Map<String, Object>> feedback = new ArrayList<>();

    private Doorbell(BackendServer server) {
        this.server = server;
        this.st = server.store;
    }

    static Doorbell register(BackendServer s) {
        Doorbell d = new Doorbell(s);
        s.route("code/sms", d::sendCode);
        s.route("code/validate", d::checkCode);
        s.route("user/reg", d::register);
        s.route("user/login", d::login);
        s.route("user/pwdreset", d::resetPassword);
        s.route("user/pwdchange", d::changePassword);
        s.route("user/logout", d::logout);
        s.route("user/update", d::update);
        s.route("user/info", d::info);
        s.route("user/token", d::token);
        s.route("feedback/save", d::saveFeedback);
        s.route("device/my", d::myDevices);
        s.route("device/info", d::deviceInfo);
        s.route("device/unbind", d::unbind);
        s.route("bell/update", d::updateBell);
        s.route("group/create", d::createGroup);
        s.route("group/update", d::updateGroup);
        s.route("group/addmember", d::addMember);
        s.route("group/delmember", d::deleteMember);
        s.route("group/my", d::myGroups);
        s.route("group/info", d::groupInfo);
        s.route("group/join", d::joinGroup);
        s.route("res/pic/upload", r -> d.upload(r, "aImage"));
        s.route("comm/voice/upload", r -> d.upload(r, "aVoice"));
        s.route("res/file", d::file);
        s.route("song/list", d::songs);
        s.route("upgrade/info", d::upgrade);
        return d;
    }

    /** A doorbell of the given model bound to the account of the phone (the binding is done on the device). */
    boolean bind(String tel, String deviceId, String model) {
        Account a = accounts.get(tel);
        if (a == null) return false;
        a.bells.put(deviceId, obj("fdeviceid", deviceId, "fmodel", model, "fbellname", deviceId,
                "fvolumeout", "5", "fvolumein", "5", "fmusicno", "1"));
        return true;
    }

    /** A file of the session's user (the session id comes as ftag); answers where it is served. */
    private Object upload(BackendServer.Req r, String field) {
        if (sessions.get(r.get("ftag")) == null) return noSession();
        byte[] content = BackendServer.part(r.raw, field);
        if (content == null) return bad("文件不能为空");
        String id = String.valueOf(st.nextId());
        files.put(id, content);
        return ok(obj("furl", "http://127.0.0.1:" + server.port() + "/res/file?fid=" + id));
    }

    private Object file(BackendServer.Req r) {
        byte[] content = files.get(r.get("fid"));
        return content == null ? err("404", "文件不存在") : content;
    }

    private Object songs(BackendServer.Req r) {
        if (sessions.get(r.get("sessionid")) == null) return noSession();
        List<Map<String, Object>> fit = new ArrayList<>();
        for (Map<String, Object> song : songs) {
            if (song.get("flang").equals(r.get("flang")) && song.get("fmodel").equals(r.get("fmodel"))) fit.add(song);
        }
        return ok(obj("total", fit.size(), "list", BackendServer.page(fit, r.getInt("pageno", 1), r.getInt("pagesize", 0))));
    }

    /** The newest release of the app named fname above version fversionno, or no data. */
    private Object upgrade(BackendServer.Req r) {
        Map<String, Object> newest = null;
        for (Map<String, Object> rel : releases) {
            int v = Integer.parseInt(String.valueOf(rel.get("fversionno")));
            if (rel.get("fname").equals(r.get("fname")) && v > r.getInt("fversionno", 0)
                    && (newest == null || v > Integer.parseInt(String.valueOf(newest.get("fversionno"))))) newest = rel;
        }
        return ok(newest);
    }

    private Object sendCode(BackendServer.Req r) {
        String tel = r.get("ftel");
        if (!r.has("ftel")) return bad("手机号码不能为空");
        boolean registering = "1".equals(r.get("freg"));
        if (registering && accounts.containsKey(tel)) return err("1001", "该手机号已注册");
        if (!registering && !accounts.containsKey(tel)) return err("1002", "该手机号未注册");
        st.codes.put(tel, st.newCode());
        return ok(null);
    }

    private boolean codeMatches(BackendServer.Req r) {
        return r.has("fvcode") && r.get("fvcode").equals(st.codes.get(r.get("ftel")));
    }

    private Object checkCode(BackendServer.Req r) {
        return codeMatches(r) ? ok(null) : err("1003", "验证码错误");
    }

    private Object register(BackendServer.Req r) {
        if (!codeMatches(r)) return err("1003", "验证码错误");
        if (accounts.containsKey(r.get("ftel"))) return err("1001", "该手机号已注册");
        if (!r.has("fpwd")) return bad("密码不能为空");
        Account a = new Account();
        a.userId = String.valueOf(st.nextId());
        a.countryCode = r.get("fcountrycode");
        a.tel = r.get("ftel");
        a.pwd = r.get("fpwd");
        accounts.put(a.tel, a);
        st.codes.remove(a.tel);
        return ok(obj("fuserid", a.userId));
    }

    private Object login(BackendServer.Req r) {
        Account a = accounts.get(r.get("faccount"));
        if (a == null) return err("1002", "该手机号未注册");
        if (!a.pwd.equals(r.get("fpwd"))) return err("1004", "密码错误");
        if (r.has("ftoken")) a.token = r.get("ftoken");
        String session = st.newXid();
        sessions.put(session, a);
        return ok(obj("sessionid", session, "fuserid", a.userId, "fnick", a.nick, "furl", a.url));
    }

    private Object resetPassword(BackendServer.Req r) {
        Account a = accounts.get(r.get("ftel"));
        if (a == null) return err("1002", "该手机号未注册");
        if (!codeMatches(r)) return err("1003", "验证码错误");
        a.pwd = r.get("fpwd");
        st.codes.remove(a.tel);
        sessions.values().removeIf(s -> s == a);
        return ok(null);
    }

    private Object changePassword(BackendServer.Req r) {
        Account a = sessions.get(r.get("sessionid"));
        if (a == null) return noSession();
        if (!a.pwd.equals(r.get("foldpwd"))) return err("1004", "原密码错误");
        a.pwd = r.get("fpwd");
        return ok(null);
    }

    private Object logout(BackendServer.Req r) {
        return sessions.remove(r.get("sessionid")) == null ? noSession() : ok(null);
    }

    private Object update(BackendServer.Req r) {
        Account a = sessions.get(r.get("sessionid"));
        if (a == null) return noSession();
        if (r.get("fnick") != null) a.nick = r.get("fnick");
        if (r.get("furl") != null) a.url = r.get("furl");
        return ok(null);
    }

    private Object info(BackendServer.Req r) {
        Account a = sessions.get(r.get("sessionid"));
        if (a == null) return noSession();
        return ok(obj("fuserid", a.userId, "fcountrycode", a.countryCode, "ftel", a.tel, "fnick", a.nick, "furl", a.url));
    }

    private Object token(BackendServer.Req r) {
        Account a = sessions.get(r.get("sessionid"));
        if (a == null) return noSession();
        a.token = r.get("ftoken");
        return ok(obj("ftoken", a.token));
    }

    private Object saveFeedback(BackendServer.Req r) {
        Account a = sessions.get(r.get("sessionid"));
        if (a == null) return noSession();
        if (!r.has("fmsg")) return bad("反馈内容不能为空");
        feedback.add(obj("fuserid", a.userId, "ftel", r.get("ftel"), "fmsg", r.get("fmsg")));
        return ok(null);
    }

    private Object myDevices(BackendServer.Req r) {
        Account a = sessions.get(r.get("sessionid"));
        if (a == null) return noSession();
        List<Map<String, Object>> all = new ArrayList<>(a.bells.values());
        return ok(obj("total", all.size(), "list", BackendServer.page(all, r.getInt("pageno", 1), r.getInt("pagesize", 0))));
    }

    private Object deviceInfo(BackendServer.Req r) {
        Account a = sessions.get(r.get("sessionid"));
        if (a == null) return noSession();
        Map<String, Object> bell = a.bells.get(r.get("fdeviceid"));
        return bell == null ? err("1005", "设备不存在") : ok(bell);
    }

    private Object unbind(BackendServer.Req r) {
        Account a = sessions.get(r.get("sessionid"));
        if (a == null) return noSession();
        if (a.bells.remove(r.get("fdeviceid")) == null) return err("1005", "设备不存在");
        groups.values().removeIf(g -> g.deviceId.equals(r.get("fdeviceid")) && g.ownerId.equals(a.userId));
        return ok(null);
    }

    private Object updateBell(BackendServer.Req r) {
        Account a = sessions.get(r.get("sessionid"));
        if (a == null) return noSession();
        Map<String, Object> bell = a.bells.get(r.get("fdeviceid"));
        if (bell == null) return err("1005", "设备不存在");
        for (String k : new String[]{"fbellname", "fvolumeout", "fvolumein", "fmusicno"}) {
            if (r.has(k)) bell.put(k, r.get(k));
        }
        return ok(null);
    }

    private Object createGroup(BackendServer.Req r) {
        Account a = sessions.get(r.get("sessionid"));
        if (a == null) return noSession();
        if (!a.bells.containsKey(r.get("fdeviceid"))) return err("1005", "设备不存在");
        Group g = new Group();
        g.groupId = String.valueOf(st.nextId());
        g.name = r.get("fname");
        g.deviceId = r.get("fdeviceid");
        g.ownerId = a.userId;
        g.members.add(a.userId);
        groups.put(g.groupId, g);
        return ok(obj("fgroupid", g.groupId));
    }

    /** The group if the session's user is in it (owner only when ownerOnly), else null. */
    private Group group(BackendServer.Req r, Account a, boolean ownerOnly) {
        Group g = groups.get(r.get("fgroupid"));
        if (g == null || !g.members.contains(a.userId) || ownerOnly && !g.ownerId.equals(a.userId)) return null;
        return g;
    }

    private Object updateGroup(BackendServer.Req r) {
        Account a = sessions.get(r.get("sessionid"));
        if (a == null) return noSession();
        Group g = group(r, a, true);
        if (g == null) return err("1006", "组不存在或无权限");
        g.name = r.get("fname");
        return ok(null);
    }

    private Object addMember(BackendServer.Req r) {
        Account a = sessions.get(r.get("sessionid"));
        if (a == null) return noSession();
        Group g = group(r, a, true);
        if (g == null) return err("1006", "组不存在或无权限");
        g.members.add(("1".equals(r.get("fisdevice")) ? "device:" : "") + r.get("fuserid"));
        return ok(null);
    }

    private Object deleteMember(BackendServer.Req r) {
        Account a = sessions.get(r.get("sessionid"));
        if (a == null) return noSession();
        Group g = group(r, a, true);
        if (g == null) return err("1006", "组不存在或无权限");
        if (g.ownerId.equals(r.get("fuserid")) || !g.members.remove(r.get("fuserid"))) return err("1007", "成员不存在");
        return ok(null);
    }

    private Object groupView(Group g) {
        return obj("fgroupid", g.groupId, "fname", g.name, "fdeviceid", g.deviceId, "fownerid", g.ownerId,
                "members", new ArrayList<>(g.members));
    }

    private Object myGroups(BackendServer.Req r) {
        Account a = sessions.get(r.get("sessionid"));
        if (a == null) return noSession();
        List<Object> mine = new ArrayList<>();
        for (Group g : groups.values()) {
            if (g.members.contains(a.userId)) mine.add(groupView(g));
        }
        return ok(obj("total", mine.size(), "list", BackendServer.page(mine, r.getInt("pageno", 1), r.getInt("pagesize", 0))));
    }

    private Object groupInfo(BackendServer.Req r) {
        Account a = sessions.get(r.get("sessionid"));
        if (a == null) return noSession();
        Group g = group(r, a, false);
        return g == null ? err("1006", "组不存在或无权限") : ok(groupView(g));
    }

    /** Scanning a group's QR code: the user joins it. */
    private Object joinGroup(BackendServer.Req r) {
        Account a = sessions.get(r.get("sessionid"));
        if (a == null) return noSession();
        Group g = groups.get(r.get("fgroupid"));
        if (g == null) return err("1006", "组不存在");
        g.members.add(a.userId);
        return ok(null);
    }
}
