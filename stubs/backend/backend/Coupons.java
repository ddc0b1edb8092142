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
    private final Shop shop;
    /** redId -> coupon. */
    final Map<String, Map<String, Object>> coupons = new LinkedHashMap<>();
    /** shopId -> user ids who collected the shop. */
    final Map<String, Set<String>> collectedShops = new LinkedHashMap<>();
    /** redId -> user ids who received it. */
    final Map<String, Set<String>> received = new LinkedHashMap<>();
    /** the codes ("redId-userId") a shop has checked: those coupons are used. */
    final Set<String> used = new HashSet<>();

    private Coupons(Store st, Shop shop) {
        this.st = st;
        this.shop = shop;
    }

    static Coupons register(BackendServer s) {
        Coupons c = new Coupons(s.store, s.shop);
        s.route("aroundCouponNew/getRedList", c::list);
        s.route("aroundCouponNew/getRedDetail", c::detail);
        s.route("aroundCouponNew/receive", c::receive);
        s.route("aroundCouponNew/getShopDetail", c::shop);
        s.route("aroundCouponNew/collectShopByScan", c::scanShop);
        s.route("aroundCouponNew/collect", c::collect);
        s.route("coupons/queryUserStatisticalCoupons", c::statistics);
        s.route("coupons/getCouponsByXid", c::held);
        s.route("aroundCouponNew/getShopRedList", c::shopCoupons);
        s.route("aroundCouponNew/getProductListByPage", c::products);
        s.route("aroundCouponNew/getProductDetail", c::product);
        s.route("activity/validateCoupon", c::validate);
        s.route("aroundCouponNew/getShopCategoryList", c::categories);
        s.route("merchant/merchantShop/getShopServices", r -> ok(serviceRows(c.servicesOf(null))));
        return c;
    }


    /** The coupon as this user sees it: sta 3 (with its code) once received, 6 when none are left. */
    private Map<String, Object> view(Map<String, Object> c, Store.User u) {
        Map<String, Object> v = new LinkedHashMap<>(c);
        v.remove("shops");
        v.put("shopCount", shopsOf(c).size());
        Set<String> got = received.getOrDefault(c.get("redId"), new HashSet<>());
        v.put("isCollect", u != null && collectedShops.getOrDefault(c.get("shopId"), new HashSet<>()).contains(u.userId) ? 1 : 0);
        v.put("sta", u != null && got.contains(u.userId) ? 3 : got.size() >= (Integer) c.get("count") ? 6 : 1);
        // A received coupon carries the code its holder shows at the shop.
        if (u != null && got.contains(u.userId)) v.put("qrCode", c.get("redId") + "-" + u.userId);
        return v;
    }

    /** Whether the coupon's shop passes the list's filters: name, range (metres from lat/lng), town, services ("a,b") and, if asked, category. */
    private boolean passes(Map<String, Object> c, BackendServer.Req r, boolean byCategory) {
        Map<String, Object> m = shop.merchantOf((String) c.get("shopId"));
        if (r.has("shopName") && !String.valueOf(c.get("shopName")).contains(r.get("shopName"))) return false;
        if (byCategory && r.has("categoryId") && !r.get("categoryId").equals(m.get("categoryId"))) return false;
        if (r.has("range") && distance(m, r) > r.getInt("range", 0)) return false;
        if (r.has("townCode") && !r.get("townCode").equals(m.get("townCode"))) return false;
        return !r.has("shopService") || servicesOf(m.get("merchantId")).containsAll(java.util.Arrays.asList(r.get("shopService").split(",")));
    }

    /** Metres from the caller's lat/lng to the shop (0 when the call carries no position). */
    static int distance(Map<String, Object> m, BackendServer.Req r) {
        if (!r.has("lat") || !r.has("lng")) return 0;
        double la1 = Math.toRadians(Double.parseDouble(r.get("lat"))), la2 = Math.toRadians(Double.parseDouble((String) m.get("lat")));
        double dLng = Math.toRadians(Double.parseDouble((String) m.get("lng")) - Double.parseDouble(r.get("lng")));
        return (int) Math.round(6371000 * Math.acos(Math.min(1, Math.sin(la1) * Math.sin(la2) + Math.cos(la1) * Math.cos(la2) * Math.cos(dLng))));
    }

    /** The services (a service's id is its name) a merchant, or with null any merchant, is listed for on the living-services home. */
    @SuppressWarnings("unchecked")
    private List<String> servicesOf(Object merchantId) {
        List<String> out = new ArrayList<>();
        for (Map<String, Object> v : shop.livingServices) {
            Map<String, Object> a = (Map<String, Object>) v.get("advert");
            if ((merchantId == null || merchantId.equals(a.get("merchantIds"))) && !out.contains(a.get("advertName"))) out.add((String) a.get("advertName"));
        }
        return out;
    }

    private static List<Object> serviceRows(List<String> names) {
        List<Object> out = new ArrayList<>();
        for (String n : names) out.add(obj("serviceId", n, "serviceName", n, "logoPic", ""));
        return out;
    }

    /** The merchant categories of the coupons passing the list's other filters, each with how many coupons it holds. */
    private Object categories(BackendServer.Req r) {
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, String> k : shop.categories.entrySet()) {
            int n = 0;
            for (Map<String, Object> c : coupons.values()) {
                if (passes(c, r, false) && k.getValue().equals(shop.merchantOf((String) c.get("shopId")).get("categoryId"))) n++;
            }
            if (n > 0) out.add(obj("categoryId", k.getValue(), "categoryName", k.getKey(), "categoryCount", n));
        }
        return ok(out);
    }

    /** The coupons passing the filters, with their shop's distance; orderByOffValue "1" smallest saving first, "2" largest. */
    private Object list(BackendServer.Req r) {
        Map<String, String> p = r.params;
        Store.User u = st.bySession(p.get("xid"));
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> c : coupons.values()) {
            if (!passes(c, r, true)) continue;
            Map<String, Object> v = view(c, u);
            v.put("shopRange", distance(shop.merchantOf((String) c.get("shopId")), r));
            all.add(v);
        }
        if (r.has("orderByOffValue")) all.sort(java.util.Comparator.comparingInt(v -> ("1".equals(r.get("orderByOffValue")) ? 1 : -1) * (Integer) v.get("offValue")));
        int pageNo = p.containsKey("pageNo") ? Integer.parseInt(p.get("pageNo")) : 1;
        int pageSize = p.containsKey("pageSize") ? Integer.parseInt(p.get("pageSize")) : 0;
        return ok(BackendServer.page(all, pageNo, pageSize));
    }

    private Object detail(BackendServer.Req r) {
        Map<String, String> p = r.params;
        Map<String, Object> c = coupons.get(p.get("redId"));
        if (c == null) return bad("红包不存在");
        List<Map<String, Object>> shops = new ArrayList<>();
        for (String id : shopsOf(c)) {
            Map<String, Object> m = shop.merchantOf(id);
            shops.add(obj("shopId", id, "shopName", m.get("merchantName"), "addr", m.get("merchantAddr"), "shopPhone",
                    m.get("contactNo"), "lat", m.get("lat"), "lng", m.get("lng"), "shopRange", distance(m, r)));
        }
        Map<String, Object> red = view(c, st.bySession(p.get("xid")));
        Map<String, Object> m = shop.merchantOf((String) c.get("shopId"));
        red.put("shopRange", distance(m, r));
        red.put("shopAddr", m.get("merchantAddr"));
        return ok(obj("red", red, "productList", BackendServer.page(goodsOf(shopsOf(c), r), 1, FIRST_PAGE), "shopList", shops));
    }

    @SuppressWarnings("unchecked")
    private static List<String> shopsOf(Map<String, Object> c) {
        return (List<String>) c.get("shops");
    }

    /** How many goods a coupon's or shop's page gets with it; the page asks for the next ones (10 a page). */
    private static final int FIRST_PAGE = 10;

    /** The goods of these shops (merchant ids), as a coupon's or shop's page lists them. */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> goodsOf(List<String> shopIds, BackendServer.Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : shop.products.values()) {
            if (shopIds.contains(((Map<String, Object>) p.get("merchant")).get("merchantId"))) out.add(goods(p, r));
        }
        return out;
    }

    /** A product as ProductDetail carries it, with its shop and the shop's distance from the sent lat/lng. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> goods(Map<String, Object> p, BackendServer.Req r) {
        Map<String, Object> m = (Map<String, Object>) p.get("merchant");
        List<Object> images = new ArrayList<>();
        for (Object img : (List<Object>) p.get("images")) images.add(obj("productId", p.get("productId"), "img", img, "isCover", images.isEmpty() ? 1 : 0));
        return obj("productId", p.get("productId"), "name", p.get("productName"), "realPrice", String.valueOf(p.get("priceLow")),
                "fakePrice", p.get("marketPrice"), "coverImg", p.get("image"), "imgList", images, "intro", p.get("productDetail"),
                "buyNotice", p.get("consumerNotice"), "quantity", Integer.parseInt((String) p.get("totalQuantity")),
                "soldCount", Integer.parseInt((String) p.get("showSaleCount")), "isEnabled", 1, "status", 1,
                "tagList", new ArrayList<>(), "shopId", m.get("merchantId"), "shopName", m.get("merchantName"),
                "shopAddr", m.get("merchantAddr"), "shopPhone", m.get("contactNo"),
                "shopRange", "".equals(m.get("lat")) ? 0 : distance(m, r));
    }

    /** A page of the goods of the shops asked for (shopIds "a,b"), else of a coupon's shops (redId). */
    private Object products(BackendServer.Req r) {
        Map<String, Object> c = coupons.get(r.get("redId"));
        List<String> shops = r.has("shopIds") ? java.util.Arrays.asList(r.get("shopIds").split(","))
                : c != null ? shopsOf(c) : new ArrayList<>();
        return ok(BackendServer.page(goodsOf(shops, r), r.getInt("pageNo", 1), r.getInt("pageSize", 0)));
    }

    private Object product(BackendServer.Req r) {
        Map<String, Object> p = shop.products.get(r.get("productId"));
        if (p == null) return bad("商品不存在或已下架");
        return ok(goods(p, r));
    }

    /** The coupons good at a shop, paged. */
    private Object shopCoupons(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> c : coupons.values()) {
            if (shopsOf(c).contains(r.get("shopId"))) all.add(view(c, u));
        }
        return ok(BackendServer.page(all, r.getInt("pageNo", 1), r.getInt("pageSize", 0)));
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

    /**
     * The user's coupons counted per kind (couponsType 1 cash, 2 discount, 4 trial), each kind listed
     * even when none are held: sumCount received, userCount used (checked by the shop), noUserCount still usable.
     */
    private Object statistics(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        List<Map<String, Object>> kinds = new ArrayList<>();
        for (int type : new int[]{1, 2, 4}) {
            int held = 0;
            int spent = 0;
            for (Map<String, Object> c : coupons.values()) {
                if (String.valueOf(type).equals(c.get("type"))
                        && received.getOrDefault(c.get("redId"), new HashSet<>()).contains(u.userId)) {
                    held++;
                    if (used.contains(c.get("redId") + "-" + u.userId)) spent++;
                }
            }
            kinds.add(obj("couponsType", type, "sumCount", held, "userCount", spent, "noUserCount", held - spent));
        }
        return ok(kinds);
    }

    /** A coupon of that shop, or null when the shop hands out none (and so is unknown here). */
    private Map<String, Object> anyOf(String shopId) {
        for (Map<String, Object> c : coupons.values()) {
            if (shopsOf(c).contains(shopId)) return c;
        }
        return null;
    }

    private Object shop(BackendServer.Req r) {
        Map<String, String> p = r.params;
        Map<String, Object> c = anyOf(p.get("shopId"));
        if (c == null) return bad("店铺不存在");
        Store.User u = st.bySession(p.get("xid"));
        boolean mine = u != null && collectedShops.getOrDefault(p.get("shopId"), new HashSet<>()).contains(u.userId);
        Map<String, Object> m = shop.merchantOf(p.get("shopId"));
        return ok(obj("shopId", p.get("shopId"), "shopName", m.get("merchantName"), "addr", m.get("merchantAddr"), "lat", m.get("lat"),
                "lng", m.get("lng"), "shopRange", distance(m, r), "isCollect", mine ? 1 : 0,
                "productList", BackendServer.page(goodsOf(java.util.Collections.singletonList(p.get("shopId")), r), 1, FIRST_PAGE),
                "shopServiceList", serviceRows(servicesOf(m.get("merchantId")))));
    }

    /** Scanning a shop's code collects it, then shows it. */
    private Object scanShop(BackendServer.Req r) {
        Store.User u = st.bySession(r.params.get("xid"));
        if (u == null) return noSession();
        if (anyOf(r.params.get("shopId")) == null) return bad("店铺不存在");
        collectedShops.computeIfAbsent(r.params.get("shopId"), k -> new HashSet<>()).add(u.userId);
        return shop(r);
    }

    /** isCollect 1 collects the shop, 0 drops it; answers the new state. */
    private Object collect(BackendServer.Req r) {
        Map<String, String> p = r.params;
        Store.User u = st.bySession(p.get("xid"));
        if (u == null) return noSession();
        if (anyOf(p.get("shopId")) == null) return bad("店铺不存在");
        Set<String> who = collectedShops.computeIfAbsent(p.get("shopId"), k -> new HashSet<>());
        if ("1".equals(p.get("isCollect"))) who.add(u.userId);
        else who.remove(u.userId);
        return ok(who.contains(u.userId) ? 1 : 0);
    }

    /** The coupons the user received, of one kind (couponsType) when asked for; couponsDetailStatus 1 while usable, 2 once used. */
    private Object held(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : coupons.values()) {
            if (!received.getOrDefault(c.get("redId"), new HashSet<>()).contains(u.userId)) continue;
            if (r.has("couponsType") && !r.get("couponsType").equals(c.get("type"))) continue;
            list.add(obj("couponsId", Long.parseLong((String) c.get("redId")), "couponsType", Integer.parseInt((String) c.get("type")),
                    "couponsAmount", c.get("offValue"), "unitName", c.get("shopName"),
                    "couponsDetailStatus", used.contains(c.get("redId") + "-" + u.userId) ? 2 : 1,
                    "effectiveDate", day.format(new java.util.Date((Long) c.get("beginTime"))),
                    "expiryDate", day.format(new java.util.Date((Long) c.get("endTime")))));
        }
        return ok(list);
    }

    /**
     * A merchant's account checks the code a holder shows ("redId-userId", as the coupon gives it to its holder):
     * a coupon of the merchant's own shop, received by that user and not used yet, is used now.
     */
    private Object validate(BackendServer.Req r) {
        Store.User seller = st.bySession(r.get("xid"));
        if (seller == null) return noSession();
        if (seller.merchantShop == null) return bad("您不是商家，不能核销");
        String code = r.has("coupon") ? r.get("coupon") : "";
        int dash = code.indexOf('-');
        Map<String, Object> c = dash < 0 ? null : coupons.get(code.substring(0, dash));
        if (c == null || !received.getOrDefault(c.get("redId"), new HashSet<>()).contains(code.substring(dash + 1))) return bad("优惠券不存在");
        if (!seller.merchantShop.equals(c.get("shopName"))) return bad("该优惠券不属于本店");
        if (!used.add(code)) return bad("优惠券已使用");
        Map<String, Object> answer = ok(null);
        answer.put("desc", "核销成功");
        return answer;
    }

    /** A shop hands out a coupon of the given value (yuan) and count; answers its id. */
    String add(String shopName, String name, int value, int count) {
        String id = String.valueOf(30001 + coupons.size());
        long now = System.currentTimeMillis();
        String shopId = shopIdOf(shopName);
        coupons.put(id, obj("redId", id, "name", name, "type", "1", "shopId", shopId, "shopName",
                shopName, "count", count, "offType", 1, "offValue", value, "beginTime", now, "endTime",
                now + 30L * 24 * 3600 * 1000, "shops", new ArrayList<>(java.util.Collections.singletonList(shopId)),
                "productCount", 0, "status", 1));
        return id;
    }

    /** The coupon is good at one more shop (of a chain); false for an unknown coupon. */
    boolean alsoAt(String redId, String shopName) {
        Map<String, Object> c = coupons.get(redId);
        if (c == null) return false;
        String shopId = shopIdOf(shopName);
        if (!shopsOf(c).contains(shopId)) shopsOf(c).add(shopId);
        return true;
    }

    /** The id of a coupon's shop. */
    private String shopIdOf(String shopName) {
        return (String) shop.merchant(shopName).get("merchantId");
    }

    /** Whether the user received the coupon, has not used it, and may spend it at the shop on that amount (which reaches its value). */
    private boolean spendable(Store.User u, Map<String, Object> c, String shopId, int amount) {
        return c != null && shopsOf(c).contains(shopId) && received.getOrDefault(c.get("redId"), new HashSet<>()).contains(u.userId)
                && !used.contains(c.get("redId") + "-" + u.userId) && amount >= (Integer) c.get("offValue");
    }

    /**
     * The coupons the user may spend at the shop on that amount, as the settlement lists them. Its screen takes
     * couponsAmount x 100, cut to an int, off its amounts (whole yuan here): so couponsAmount is the value / 100,
     * one ulp up so that the cut never falls a yuan short (0.29 x 100 is 28.99...).
     */
    List<Object> spendableAt(Store.User u, String shopId, int amount) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : coupons.values()) {
            if (spendable(u, c, shopId, amount)) out.add(obj("couponsId", Long.parseLong((String) c.get("redId")), "couponsType",
                    Integer.parseInt((String) c.get("type")), "couponsForm", c.get("name"), "couponsAmount", Math.nextUp((Integer) c.get("offValue") / 100.0)));
        }
        return out;
    }

    /** The user spends the coupon at the shop on that amount: it is used; answers its value (0: it may not be spent there). */
    int spend(Store.User u, String redId, String shopId, int amount) {
        Map<String, Object> c = coupons.get(redId);
        if (!spendable(u, c, shopId, amount)) return 0;
        used.add(redId + "-" + u.userId);
        return (Integer) c.get("offValue");
    }

    /** How many coupons the user received and has not used. */
    int usable(Store.User u) {
        int n = 0;
        for (Map.Entry<String, Set<String>> e : received.entrySet()) {
            if (e.getValue().contains(u.userId) && !used.contains(e.getKey() + "-" + u.userId)) n++;
        }
        return n;
    }

    /** How many users received a coupon. */
    int receivedCount(String redId) {
        return received.getOrDefault(redId, new HashSet<>()).size();
    }
}
