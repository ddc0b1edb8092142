// Stands in for the app's own backend: the video-intercom (VoIP) server each estate's door phones and apps register with.
package backend;

import static backend.BackendServer.bad;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

import java.util.HashMap;
import java.util.Map;

/**
 * The operators set up a VoIP server for an estate; the app asks for it by unit id before it
 * registers its SIP account. An estate without one has no video intercom.
 */
class Intercom {

    static class Server {
        String ip;
        String port;
        String protocol;
        int registTime;
    }

    /** unit id -> the estate's VoIP server. */
    final Map<String, Server> servers = new HashMap<>();

    static Intercom register(BackendServer s) {
        Intercom i = new Intercom();
        s.route("visibletalk/app/unit/config/newversion", i::config);
        return i;
    }

    private Object config(BackendServer.Req r) {
        if (!r.has("unitId")) return bad("缺少小区编号");
        Server v = servers.get(r.get("unitId"));
        if (v == null) return bad("该小区未开通可视对讲");
        return ok(obj("protocol", v.protocol, "voipServerIp", v.ip, "voipServerPort", v.port,
                "registTime", String.valueOf(v.registTime)));
    }
}
