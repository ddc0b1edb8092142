// Stands in for the app's own backend: door-station calls to residents (the app acknowledges, opens the door, hangs up).
package backend;

import static backend.BackendServer.bad;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A door station of an estate calls the residents of a room (no door station here: tests place the
 * call); the app says it got the call, may open the door while ringing, and ends it. A call ended
 * takes no more actions.
 */
class Calls {

    static class Call {
        String callId;
        String unitId;
        String phone;
        /** "ringing", "received" (the app has the call), "ended". */
        String status = "ringing";
        boolean doorOpened;
    }

    final Map<String, Call> calls = new LinkedHashMap<>();

    static Calls register(BackendServer s) {
        Calls c = new Calls();
        s.route("visibletalk/call/app/receive", r -> c.act(r, "receive"));
        s.route("visibletalk/call/app/opendoor", r -> c.act(r, "opendoor"));
        s.route("visibletalk/call/app/shutdown", r -> c.act(r, "shutdown"));
        return c;
    }

    /** callAccount is the resident's phone, the account the call rang. */
    private Object act(BackendServer.Req r, String what) {
        Call c = calls.get(r.get("callId"));
        if (c == null) return bad("呼叫不存在");
        if (!c.phone.equals(r.get("callAccount"))) return bad("呼叫不存在");
        if ("ended".equals(c.status)) return bad("呼叫已结束");
        switch (what) {
            case "receive": c.status = "received"; break;
            case "opendoor": c.doorOpened = true; break;
            default: c.status = "ended"; break;
        }
        return ok(obj("callId", c.callId, "status", c.status));
    }

    /** A door station of the estate rings the resident of that phone; answers the call id. */
    String ring(String unitId, String phone) {
        Call c = new Call();
        c.callId = "C" + (calls.size() + 1) + "-" + unitId;
        c.unitId = unitId;
        c.phone = phone;
        calls.put(c.callId, c);
        return c.callId;
    }

    /** "status" or "status+door" once the door was opened, or null for an unknown call. */
    String state(String callId) {
        Call c = calls.get(callId);
        return c == null ? null : c.status + (c.doorOpened ? "+door" : "");
    }
}
