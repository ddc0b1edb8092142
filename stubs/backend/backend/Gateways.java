// Stands in for the app's own backend: the smart-home (zigbee) gateways a resident has bound in an estate.
package backend;

import static backend.BackendServer.noSession;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

import java.util.ArrayList;
import java.util.List;

/** Gateways bound by a user in an estate; each is listed with the account it logs in with. */
class Gateways {

    static class Gateway {
        String userId;
        String unitId;
        String account;
    }

    private final Store st;
    final List<Gateway> gateways = new ArrayList<>();

    private Gateways(Store st) {
        this.st = st;
    }

    static Gateways register(BackendServer s) {
        Gateways g = new Gateways(s.store);
        s.route("wygl/feibit/gateways", g::list);
        return g;
    }

    void bind(Store.User u, String unitId, String account) {
        Gateway g = new Gateway();
        g.userId = u.userId;
        g.unitId = unitId;
        g.account = account;
        gateways.add(g);
    }

    private Object list(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        List<Object> out = new ArrayList<>();
        for (Gateway g : gateways) {
            if (g.userId.equals(u.userId) && g.unitId.equals(r.get("unitId"))) out.add(obj("account", g.account));
        }
        return ok(out);
    }
}
