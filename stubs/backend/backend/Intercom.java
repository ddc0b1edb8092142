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
    /** app account -> 1 registered for intercom calls, 2 signed off. */
    final Map<String, Integer> registrations = new HashMap<>();

    static Intercom register(BackendServer s) {
        Intercom i = new Intercom();
        s.route("visibletalk/app/unit/config/newversion", i::config);
        s.route("cmd", i::command);
        // no push server is set up here: the push channel gets no account
        s.route("push/account/get", r -> bad("推送服务未开通"));
        return i;
    }

    private Object config(BackendServer.Req r) {
        if (!r.has("unitId")) return bad("缺少小区编号");
        Server v = servers.get(r.get("unitId"));
        if (v == null) return bad("该小区未开通可视对讲");
        return ok(obj("protocol", v.protocol, "voipServerIp", v.ip, "voipServerPort", v.port,
                "registTime", String.valueOf(v.registTime)));
    }

    /** The intercom server's command interface: an app registers for calls (islogout 1) or signs off (2). */
    private Object command(BackendServer.Req r) {
        if (!"update_local".equals(r.get("cmd"))) return bad("不支持的命令");
        if (!r.has("mobilenum")) return bad("缺少账号");
        int state = r.getInt("islogout", 0);
        if (state != 1 && state != 2) return bad("状态无效");
        registrations.put(r.get("mobilenum"), state);
        return ok(null);
    }
}
