// Stands in for the app's own backend: nearby shop coupons ("aroundCouponNew" list, detail, receive) as tests list them.
package backend;

import static backend.BackendServer.bad;
import static backend.BackendServer.noSession;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Coupons a shop hands out, {@code count} of each; a user receives one of each at most. Answers of
 * "receive": 1 received, 2 none left, 4 already received.
 */
class Coupons {

    private final Store st;
    /** redId -> coupon. */
    final Map<String, Map<String, Object>> coupons = new LinkedHashMap<>();
    /** redId -> user ids who received it. */
    final Map<String, Set<String>> received = new LinkedHashMap<>();

    private Coupons(Store st) {
        this.st = st;
    }

    static Coupons register(BackendServer s) {
        Coupons c = new Coupons(s.store);
        s.route("aroundCouponNew/getRedList", c::list);
        s.route("aroundCouponNew/getRedDetail", c::detail);
        s.route("aroundCouponNew/receive", c::receive);
        return c;
    }


    /** The coupon as this user sees it: sta 3 once received, 6 when none are left. */
    private Map<String, Object> view(Map<String, Object> c, Store.User u) {
        Map<String, Object> v = new LinkedHashMap<>(c);
        Set<String> got = received.getOrDefault(c.get("redId"), new HashSet<>());
        v.put("sta", u != null && got.contains(u.userId) ? 3 : got.size() >= (Integer) c.get("count") ? 6 : 1);
        return v;
    }

    private Object list(BackendServer.Req r) {
        Map<String, String> p = r.params;
        Store.User u = st.bySession(p.get("xid"));
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> c : coupons.values()) {
            String shop = p.get("shopName");
            if (shop == null || shop.isEmpty() || String.valueOf(c.get("shopName")).contains(shop)) all.add(view(c, u));
        }
        int pageNo = p.containsKey("pageNo") ? Integer.parseInt(p.get("pageNo")) : 1;
        int pageSize = p.containsKey("pageSize") ? Integer.parseInt(p.get("pageSize")) : 0;
        return ok(BackendServer.page(all, pageNo, pageSize));
    }

    private Object detail(BackendServer.Req r) {
        Map<String, String> p = r.params;
        Map<String, Object> c = coupons.get(p.get("redId"));
        if (c == null) return bad("红包不存在");
        return ok(obj("red", view(c, st.bySession(p.get("xid"))), "productList", new ArrayList<>(),
                "shopList", new ArrayList<>()));
    }

    private Object receive(BackendServer.Req r) {
        Map<String, String> p = r.params;
        Store.User u = st.bySession(p.get("xid"));
        if (u == null) return noSession();
        Map<String, Object> c = coupons.get(p.get("redId"));
        if (c == null) return bad("优惠券不存在");
        Set<String> got = received.computeIfAbsent(p.get("redId"), k -> new HashSet<>());
        if (got.contains(u.userId)) return ok(4);
        if (got.size() >= (Integer) c.get("count")) return ok(2);
        got.add(u.userId);
        return ok(1);
    }

    /** A shop hands out a coupon of the given value (yuan) and count; answers its id. */
    String add(String shopName, String name, int value, int count) {
        String id = String.valueOf(30001 + coupons.size());
        long now = System.currentTimeMillis();
        coupons.put(id, obj("redId", id, "name", name, "type", "1", "shopId", "s" + shopName.hashCode(), "shopName",
                shopName, "count", count, "offType", 1, "offValue", value, "beginTime", now, "endTime",
                now + 30L * 24 * 3600 * 1000, "shopCount", 1, "productCount", 0, "status", 1));
        return id;
    }

    /** How many users received a coupon. */
    int receivedCount(String redId) {
        return received.getOrDefault(redId, new HashSet<>()).size();
    }
}
