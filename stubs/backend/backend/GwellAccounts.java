// Stands in for the Gwell account cloud (com.cydara.http.HttpMethods, form fields arg0..argN): register, login, password.
package backend;

import static backend.BackendServer.obj;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Served under "gwell/" (the gwell.http.url setting names that base). Answers {"error_code": ...}: "0" done,
 * "1" no such account, "2" wrong password, "3" account taken, "4" the two passwords differ. Passwords arrive
 * MD5-hashed; a numeric login account is a user id with the top bit set.
 */
class GwellAccounts {

    static class Account {
        int userId;
        String name, pwd;
    }

    private final Store st;
    final Map<String, Account> accounts = new LinkedHashMap<>();

    private GwellAccounts(Store st) {
        this.st = st;
    }

    static GwellAccounts register(BackendServer s) {
        GwellAccounts g = new GwellAccounts(s.store);
        s.route("gwell/register", g::registerAccount);
        s.route("gwell/login", g::login);
        s.route("gwell/getAccountExist", g::exists);
        s.route("gwell/modifyLoginPassword", g::modifyPassword);
        return g;
    }

    private static Map<String, Object> code(String errorCode) {
        return obj("error_code", errorCode);
    }

    /** arg0 account, arg1 nick name, arg2 phone, arg3 email, arg4 password, arg5 password again. */
    private Object registerAccount(BackendServer.Req r) {
        String name = r.has("arg0") ? r.get("arg0") : r.get("arg2");
        if (name == null || accounts.containsKey(name)) return code("3");
        if (!r.has("arg4") || !r.get("arg4").equals(r.get("arg5"))) return code("4");
        Account a = new Account();
        a.userId = st.nextId();
        a.name = name;
        a.pwd = r.get("arg4");
        accounts.put(name, a);
        return obj("error_code", "0", "UserID", String.valueOf(a.userId));
    }

    private Account find(String account) {
        if (account != null && account.matches("-?\\d+") && Long.parseLong(account) < 0) {
            int id = Integer.parseInt(account) & 0x7fffffff;
            for (Account a : accounts.values()) {
                if (a.userId == id) return a;
            }
            return null;
        }
        return accounts.get(account);
    }

    /** arg0 account (or id), arg1 password. */
    private Object login(BackendServer.Req r) {
        Account a = find(r.get("arg0"));
        if (a == null) return code("1");
        if (!a.pwd.equals(r.get("arg1"))) return code("2");
        java.util.Random codes = new java.util.Random();
        return obj("error_code", "0", "UserID", String.valueOf(a.userId), "SessionID", st.newXid(), "SessionID2",
                st.newXid(), "P2PVerifyCode1", String.valueOf(codes.nextInt(1 << 30)), "P2PVerifyCode2", String.valueOf(codes.nextInt(1 << 30)));
    }

    private Object exists(BackendServer.Req r) {
        return code(find(r.get("arg0")) == null ? "1" : "0");
    }

    /** arg0 MD5 of the account, arg1 old password, arg2 new password. */
    private Object modifyPassword(BackendServer.Req r) {
        for (Account a : accounts.values()) {
            if (Accounts.md5(a.name).equals(r.get("arg0"))) {
                if (!a.pwd.equals(r.get("arg1"))) return code("2");
                a.pwd = r.get("arg2");
                return code("0");
            }
        }
        return code("1");
    }

    /** The user id the cloud gave an account, or -1. */
    int userId(String name) {
        Account a = accounts.get(name);
        return a == null ? -1 : a.userId;
    }
}
