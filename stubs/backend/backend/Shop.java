// Stands in for the app's own backend: the shop side (catalog, cart, orders, coupons, collections) with an empty catalog.
package backend;

import static backend.BackendServer.bad;
import static backend.BackendServer.noSession;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

import java.util.ArrayList;
import java.util.Map;

/**
 * No merchant has listed a product on this server, so catalog lists are empty, a product id names
 * nothing, and the cart, orders, coupons and collections of every user stay empty.
 */
class Shop {

    private final Store st;
    /** product id -> product; stays empty (no merchant console here). */
    final Map<String, Map<String, Object>> products = new java.util.LinkedHashMap<>();

    private Shop(Store st) {
        this.st = st;
    }

    static void register(BackendServer s) {
        Shop p = new Shop(s.store);
        s.route("product/getCategoryList", p::unitList);
        s.route("product/getCategoryListWithId", p::unitList);
        s.route("product/getProductListByCategory", p::unitList);
        s.route("product/getSpuProductListByCategory", p::unitList);
        s.route("product/getCategorySpuList", p::openList);
        s.route("product/getProductDetail", p::product);
        s.route("product/getShoppingCartCount", r -> p.user(r, obj("count", 0)));
        s.route("product/getShoppingCartList", r -> p.user(r, new ArrayList<>()));
        s.route("product/addShoppingCart", p::addToCart);
        s.route("product/immediateBuying", p::addToCart);
        s.route("product/deleteShoppingCart", p::cartItems);
        s.route("product/settlementDetail", p::cartItems);
        s.route("product/batchUpdateShoppingCard", p::cartItems);
        s.route("order/getZbOrderList", r -> p.user(r, new ArrayList<>()));
        s.route("order/getZbOrderStatisticsInfo", r -> p.user(r,
                obj("notPayOrderNum", "0", "processOrderNum", "0", "historyOrderNum", "0")));
        s.route("order/getUnEvaluateOrderList", r -> p.user(r, new ArrayList<>()));
        s.route("myorder/getOrderList", r -> p.user(r, new ArrayList<>()));
        s.route("myorder/getOrderStatisticsInfo", r -> p.user(r, obj("notPayOrderNum", 0, "notShippedOrderNum", 0,
                "notReceiveOrderNum", 0, "historyOrderNum", 0, "myBalance", "0", "myIntegral", "0", "myGift", 0)));
        s.route("coupons/queryUserStatisticalCoupons", r -> p.user(r, new ArrayList<>()));
        s.route("coupons/getCouponsByXid", r -> p.user(r, new ArrayList<>()));
        s.route("coupons/getProductListByunitId", p::unitList);
        s.route("collect/myCollectList", r -> p.user(r, new ArrayList<>()));
        s.route("collect/getObjectTypeList", r -> p.user(r, new ArrayList<>()));
    }

    /** The signed-in user's own (empty) shop data. */
    private Object user(BackendServer.Req r, Object empty) {
        if (st.bySession(r.get("xid")) == null) return noSession();
        return ok(empty);
    }

    /** Catalog of an estate: no products listed. */
    private Object unitList(BackendServer.Req r) {
        if (r.has("unitId") && st.estate(r.get("unitId")) == null) return bad("小区不存在");
        return ok(new ArrayList<>());
    }

    private Object openList(BackendServer.Req r) {
        return ok(new ArrayList<>());
    }

    private Object product(BackendServer.Req r) {
        Map<String, Object> p = products.get(r.get("productId"));
        if (p == null) return bad("商品不存在或已下架");
        return ok(p);
    }

    private Object addToCart(BackendServer.Req r) {
        if (st.bySession(r.get("xid")) == null) return noSession();
        if (!products.containsKey(r.get("productId"))) return bad("商品不存在或已下架");
        return bad("库存不足");
    }

    /** Cart ids name nothing: the carts are empty. */
    private Object cartItems(BackendServer.Req r) {
        if (st.bySession(r.get("xid")) == null) return noSession();
        return bad("购物车中没有该商品");
    }
}
