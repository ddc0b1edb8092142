// Stands in for the app's own backend: accounts (sms verify codes, main: register, login, user, addresses).
package backend;

import static backend.BackendServer.bad;
import static backend.BackendServer.noSession;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Accounts {

    private final Store st;
    private BackendServer server;

    private Accounts(Store st) {
        this.st = st;
    }

    static void register(BackendServer s) {
        Accounts a = new Accounts(s.store);
        a.server = s;
        s.route("sms/getPhoneVerifyCode", a::sendCode);
        s.route("sms/getPhoneVerifyCodeForLogin", a::sendLoginCode);
        s.route("sms/checkVerifyCode", a::checkCode);
        s.route("main/getUserByNameIsExist", a::nameExists);
        s.route("main/register", a::registerUser);
        s.route("main/login", a::login);
        s.route("main/checkVerifyCodeAndSetImei", a::checkCodeAndSetImei);
        s.route("main/getUser", a::getUser);
        s.route("main/resetPassword", a::resetPassword);
        s.route("main/updateUser", a::updateUser);
        s.route("main/updateUserImage", a::updateUserImage);
        s.route("main/updateUserPassword", a::updatePassword);
        s.route("main/verifyUserXidAndPassword", a::verifyPassword);
        s.route("main/logout", a::logout);
        s.route("main/updateUserDevice", a::updateUserDevice);
        s.route("main/setUserActivityConfig", a::setActivityConfig);
        s.route("main/setUserConfig", a::setUserConfig);
        s.route("main/getUserConfig", a::getUserConfig);
        s.route("main/getUserAddressList", a::listAddresses);
        s.route("main/addUserAddress", a::addAddress);
        s.route("main/updUserAddress", a::updateAddress);
        s.route("main/delUserAddress", a::deleteAddress);
        s.route("main/updDefaultUserAddress", a::defaultAddress);
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isPhone(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    // ------------------------------------------------------------------ sms

    private Object sendCode(BackendServer.Req r) {
        String phone = r.get("phone");
        if (!isPhone(phone)) return bad("手机号码格式不正确");
        String code = st.newCode();
        st.codes.put(phone, code);
        return ok(null);
    }

    private Object sendLoginCode(BackendServer.Req r) {
        String phone = r.get("phone");
        if (!isPhone(phone)) return bad("手机号码格式不正确");
        if (!st.usersByPhone.containsKey(phone)) return bad("该手机号未注册");
        st.codes.put(phone, st.newCode());
        return ok(null);
    }

    /** Checks without using the code up: register / reset still need it. */
    private Object checkCode(BackendServer.Req r) {
        String phone = r.get("phone");
        String code = r.get("verifyCode");
        if (!codeMatches(phone, code)) return bad("验证码错误");
        return ok(null);
    }

    private boolean codeMatches(String phone, String code) {
        String made = phone == null ? null : st.codes.get(phone);
        return made != null && made.equals(code);
    }

    // ------------------------------------------------------------------ account

    /** enable: 1 registered, 2 not registered (0 would be a barred number). */
    private Object nameExists(BackendServer.Req r) {
        String name = r.get("name");
        if (name == null || name.isEmpty()) return bad("请输入手机号");
        return ok(obj("enable", st.usersByPhone.containsKey(name) ? 1 : 2));
    }

    private Object registerUser(BackendServer.Req r) {
        String name = r.get("name");
        String password = r.params.get("password");
        if (!isPhone(name)) return bad("手机号码格式不正确");
        if (st.usersByPhone.containsKey(name)) return bad("该手机号已注册");
        if (password == null || password.isEmpty()) return bad("请输入密码");
        if (!codeMatches(name, r.get("captcha"))) return bad("验证码错误");
        st.codes.remove(name);
        Store.User u = new Store.User();
        u.userId = String.valueOf(st.nextId());
        u.phone = name;
        u.pwdMd5 = md5(password);
        u.did = String.valueOf(100000 + Integer.parseInt(u.userId));
        u.nickName = r.has("nickName") ? r.get("nickName") : "";
        u.sex = r.has("sex") ? r.get("sex") : "";
        u.image = r.has("image") ? r.get("image") : "";
        u.inviteCode = r.get("inviteCode");
        u.unitId = st.estate(r.get("unitId")) != null ? r.get("unitId") : null;
        st.usersByPhone.put(name, u);
        return ok(obj("did", u.did, "userId", u.userId));
    }

    private Object resetPassword(BackendServer.Req r) {
        String phone = r.get("phone");
        String password = r.params.get("password");
        Store.User u = phone == null ? null : st.usersByPhone.get(phone);
        if (u == null) return bad("该手机号未注册");
        if (password == null || password.isEmpty()) return bad("请输入密码");
        if (!codeMatches(phone, r.get("captcha"))) return bad("验证码错误");
        st.codes.remove(phone);
        u.pwdMd5 = md5(password);
        endSession(u);
        return ok(obj("did", u.did, "userId", u.userId));
    }

    /** The password comes as its MD5 hex. A device not seen before asks for a phone check. */
    private Object login(BackendServer.Req r) {
        String name = r.get("name");
        Store.User u = name == null ? null : st.usersByPhone.get(name);
        if (u == null) return bad("该手机号未注册");
        String pwd = r.get("password");
        if (pwd == null || !pwd.equalsIgnoreCase(u.pwdMd5)) return bad("密码错误");
        String imei = r.has("imei") ? r.get("imei") : "";
        boolean newDevice = false;
        if (u.imeis.isEmpty()) {
            u.imeis.add(imei);
        } else if (!u.imeis.contains(imei)) {
            newDevice = true;
            u.pendingImei = imei;
        }
        endSession(u);
        u.xid = st.newXid();
        st.sessions.put(u.xid, u);
        Map<String, Object> data = userData(u);
        data.put("isImeiExist", newDevice ? "1" : "0");
        return ok(data);
    }

    private Object checkCodeAndSetImei(BackendServer.Req r) {
        String phone = r.get("phone");
        Store.User u = phone == null ? null : st.usersByPhone.get(phone);
        if (u == null || (r.has("userId") && !u.userId.equals(r.get("userId")))) return bad("用户不存在");
        if (!codeMatches(phone, r.get("verifyCode"))) return bad("验证码错误");
        st.codes.remove(phone);
        if (r.has("imei")) u.imeis.add(r.get("imei"));
        if (u.pendingImei != null) u.imeis.add(u.pendingImei);
        u.pendingImei = null;
        return ok(null);
    }

    private void endSession(Store.User u) {
        if (u.xid != null) st.sessions.remove(u.xid);
        u.xid = null;
    }

    Map<String, Object> userData(Store.User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", u.userId);
        m.put("name", u.phone);
        m.put("tel", u.phone);
        m.put("nickName", u.nickName);
        m.put("realName", u.realName);
        m.put("sex", u.sex);
        m.put("image", u.image);
        m.put("xid", u.xid);
        m.put("did", u.did);
        m.put("areaId", u.unitId);
        m.put("inviteCode", u.inviteCode);
        m.put("rankPoints", "0");
        m.put("userMoney", String.valueOf(More.walletBalance(u)));
        m.put("identityCard", u.identityCard);
        m.put("isVerification", u.identityCard == null ? "0" : "1");
        m.put("faceStatus", u.faceStatus);
        m.put("faceUrl", u.faceUrl);
        m.put("faceTime", u.faceTime);
        m.put("isAdSponsorUser", u.merchantShop == null ? 0 : 1);
        return m;
    }

    private Object getUser(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        return ok(userData(u));
    }

    /** Empty values leave the field as it was. */
    private Object updateUser(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        if (r.has("sex")) u.sex = r.get("sex");
        if (r.has("realName")) u.realName = r.get("realName");
        if (r.has("nickName")) u.nickName = r.get("nickName");
        if (r.has("image")) u.image = r.get("image");
        return ok(null);
    }

    private Object updateUserImage(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        if (!r.has("image")) return bad("请选择头像");
        u.image = server.uploads.address(r.get("image"));  // the picture store's address of the key sent
        return ok(obj("image", u.image));
    }

    private Object updatePassword(BackendServer.Req r) {
        String phone = r.get("phone");
        Store.User u = phone == null ? null : st.usersByPhone.get(phone);
        if (u == null) return bad("该手机号未注册");
        if (!u.pwdMd5.equalsIgnoreCase(String.valueOf(r.get("password")))) return bad("原密码错误");
        if (!r.has("newPassword")) return bad("请输入新密码");
        u.pwdMd5 = r.get("newPassword").toLowerCase();
        return ok(null);
    }

    private Object verifyPassword(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        if (!u.pwdMd5.equalsIgnoreCase(String.valueOf(r.get("password")))) return bad("密码错误");
        return ok(null);
    }

    private Object logout(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        Map<String, Object> data = userData(u);
        endSession(u);
        return ok(data);
    }

    /** The app re-registers its device (after an update, or a host switch). */
    private Object updateUserDevice(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        u.deviceUpdates++;
        return ok(null);
    }

    private Object setActivityConfig(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        if (!r.has("type")) return bad("缺少配置类型");
        u.activityConfig.put(r.get("type") + "@" + r.get("unitId"), r.get("value"));
        if (st.estate(r.get("unitId")) != null) u.unitId = r.get("unitId");
        return ok(null);
    }

    private Object setUserConfig(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        String text = r.get("text");
        if (text == null) return bad("缺少配置内容");
        for (String item : text.split(";")) {
            if (!item.matches("[^=;]+=[^=;]+")) return bad("配置格式错误");
        }
        u.configText = text;
        return ok(null);
    }

    private Object getUserConfig(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        return ok(u.configText == null ? null : obj("text", u.configText));
    }

    // ------------------------------------------------------------------ addresses

    /** The shop's pages send the user id under "xid" here; a session xid is taken too. */
    private Object listAddresses(BackendServer.Req r) {
        Store.User u = st.bySessionOrUserId(r.get("xid"));
        if (u == null) return noSession();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> a : u.addresses) {
            if (!r.has("areaId") || r.get("areaId").equals(a.get("areaId"))) list.add(a);
        }
        return ok(BackendServer.page(list, r.getInt("pageNumber", 1), r.getInt("pageSize", 0)));
    }

    private Object addAddress(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        String err = checkAddress(r);
        if (err != null) return bad(err);
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("addressId", String.valueOf(st.nextId()));
        fillAddress(u, a, r);
        u.addresses.add(a);
        return ok(obj("addressId", a.get("addressId")));
    }

    private Object updateAddress(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        Map<String, Object> a = address(u, r.get("addressId"));
        if (a == null) return bad("地址不存在");
        String err = checkAddress(r);
        if (err != null) return bad(err);
        fillAddress(u, a, r);
        return ok(obj("addressId", a.get("addressId")));
    }

    private Object deleteAddress(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        Map<String, Object> a = address(u, r.get("addressId"));
        if (a == null) return bad("地址不存在");
        u.addresses.remove(a);
        return ok(null);
    }

    private Object defaultAddress(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        Map<String, Object> a = address(u, r.get("addressId"));
        if (a == null) return bad("地址不存在");
        for (Map<String, Object> o : u.addresses) o.put("isDefault", o == a ? "1" : "0");
        return ok(null);
    }

    private static String checkAddress(BackendServer.Req r) {
        if (!r.has("receiveName")) return "请填写收货人";
        if (!r.has("mobile")) return "请填写联系电话";
        if (!r.has("addressRoom") && !r.has("addressName")) return "请填写详细地址";
        return null;
    }

    private static Map<String, Object> address(Store.User u, String id) {
        for (Map<String, Object> a : u.addresses) {
            if (a.get("addressId").equals(id)) return a;
        }
        return null;
    }

    /**
     * Keeps the address as sent. The app's editor sends the unit it shows (city and estate name) and the room; an
     * address sent without its unit gets the one the estate of its areaId holds, as the editor would have sent.
     */
    private void fillAddress(Store.User u, Map<String, Object> a, BackendServer.Req r) {
        boolean isDefault = "1".equals(r.get("isDefault")) || u.addresses.isEmpty();
        if (isDefault) {
            for (Map<String, Object> o : u.addresses) o.put("isDefault", "0");
        }
        String unit = r.get("addressUnit");
        Store.Estate estate = st.estate(r.get("areaId"));
        if (!r.has("addressUnit") && estate != null) unit = estate.cityName + estate.name;
        a.put("addressName", r.get("addressName"));
        a.put("receiveName", r.get("receiveName"));
        a.put("addressUnit", unit);
        a.put("addressRoom", r.get("addressRoom"));
        a.put("mobile", r.get("mobile"));
        a.put("areaId", r.get("areaId"));
        a.put("isDefault", isDefault ? "1" : "0");
    }
}
