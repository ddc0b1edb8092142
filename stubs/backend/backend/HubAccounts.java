// Stands in for the smart-home hub cloud's account API (ZenlavexManager's AccountApi under "api/"): registered check and registration.
package backend;

import static backend.BackendServer.obj;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Answers {"status": ...}: 0 done, 107 the account is taken, 1 a field is missing. Fields arrive as a form
 * (the app signs them with appId, time, sn and sig, which are not checked).
 */
class HubAccounts {

    /** userName -> {alias, password as sent}. */
    final Map<String, String[]> accounts = new LinkedHashMap<>();

    static HubAccounts register(BackendServer s) {
        HubAccounts h = new HubAccounts();
        s.route("api/checkRegEmail", h::registered);
        s.route("api/regist", h::registerAccount);
        return h;
    }

    /** email: the account name; registStatus 1 when it is registered, else 0. */
    private synchronized Object registered(BackendServer.Req r) {
        if (!r.has("email")) return obj("status", 1);
        return obj("status", 0, "registStatus", accounts.containsKey(r.get("email")) ? 1 : 0);
    }

    private synchronized Object registerAccount(BackendServer.Req r) {
        if (!r.has("userName") || !r.has("password")) return obj("status", 1);
        if (accounts.containsKey(r.get("userName"))) return obj("status", 107);
        accounts.put(r.get("userName"), new String[]{r.get("alias"), r.get("password")});
        return obj("status", 0);
    }
}
