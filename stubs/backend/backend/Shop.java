// Stands in for the app's own backend: the shop side (catalog, cart, settlement, orders, coupons, collections).
package backend;

import static backend.BackendServer.bad;
import static backend.BackendServer.noSession;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

import java.util.ArrayList;
import java.util.Map;

/**
 * The catalog holds what tests list through {@link BackendServer#addProduct} (no merchant console
 * here); carts are kept per user; orders, coupons and collections of every user stay empty.
 */
class Shop {

    private final Store st;
    /** product id -> product; stays empty (no merchant console here). */
    final Map<String, Map<String, Object>> products = new java.util.LinkedHashMap<>();
    /** user id -> cart lines {cartId, productId, skuId, quantity}. */
    final Map<String, java.util.List<Map<String, Object>>> carts = new java.util.HashMap<>();
    private int nextCartId = 1;

    private Shop(Store st) {
        this.st = st;
    }

    static Shop register(BackendServer s) {
        Shop p = new Shop(s.store);
        s.route("product/getCategoryList", p::unitList);
        s.route("product/getCategoryListWithId", p::unitList);
        s.route("product/getProductListByCategory", p::unitList);
        s.route("product/getSpuProductListByCategory", p::unitList);
        s.route("product/getCategorySpuList", p::openList);
        s.route("product/getProductDetail", p::product);
        s.route("product/getShoppingCartCount", p::cartCount);
        s.route("product/getShoppingCartList", p::cartList);
        s.route("product/addShoppingCart", p::addToCart);
        s.route("product/immediateBuying", p::buyNow);
        s.route("product/deleteShoppingCart", p::deleteCart);
        s.route("product/settlementDetail", p::settlement);
        s.route("product/batchUpdateShoppingCard", p::updateCart);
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
        return p;
    }

    /** The signed-in user's own (empty) shop data. */
    private Object user(BackendServer.Req r, Object empty) {
        if (st.bySession(r.get("xid")) == null) return noSession();
        return ok(empty);
    }

    /** Catalog of an estate: none listed per estate. */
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

    /** The cart's owner: commerce screens send the user id where others send the session (xid). */
    private Store.User cartUser(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        return u != null ? u : (r.has("xid") ? st.byUserId(r.get("xid")) : null);
    }

    private java.util.List<Map<String, Object>> cart(Store.User u) {
        return carts.computeIfAbsent(u.userId, k -> new ArrayList<>());
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> sku(Map<String, Object> p, String skuId) {
        for (Map<String, Object> k : (java.util.List<Map<String, Object>>) p.get("skuList")) {
            if (String.valueOf(k.get("skuId")).equals(skuId)) return k;
        }
        return null;
    }

    private Object cartCount(BackendServer.Req r) {
        Store.User u = cartUser(r);
        if (u == null) return noSession();
        int n = 0;
        for (Map<String, Object> line : cart(u)) n += (Integer) line.get("quantity");
        return ok(obj("count", n));
    }

    private Object addToCart(BackendServer.Req r) {
        Store.User u = cartUser(r);
        if (u == null) return noSession();
        Map<String, Object> p = products.get(r.get("productId"));
        if (p == null) return bad("商品不存在或已下架");
        Map<String, Object> k = sku(p, r.get("skuId"));
        if (k == null) return bad("请选择商品规格");
        int qty = r.getInt("quantity", 0);
        if (qty <= 0) return bad("购买数量有误");
        Map<String, Object> line = null;
        for (Map<String, Object> l : cart(u)) {
            if (l.get("skuId").equals(r.get("skuId"))) line = l;
        }
        int have = line == null ? 0 : (Integer) line.get("quantity");
        if (have + qty > Integer.parseInt(String.valueOf(k.get("quantity")))) return bad("库存不足");
        if (line == null) {
            line = obj("cartId", nextCartId++, "productId", r.get("productId"), "skuId", r.get("skuId"), "quantity", 0);
            cart(u).add(line);
        }
        line.put("quantity", have + qty);
        return ok(obj());
    }

    /** The user's cart in one group per merchant. */
    @SuppressWarnings("unchecked")
    private Object cartList(BackendServer.Req r) {
        Store.User u = cartUser(r);
        if (u == null) return noSession();
        Map<String, Map<String, Object>> groups = new java.util.LinkedHashMap<>();
        for (Map<String, Object> line : cart(u)) {
            Map<String, Object> p = products.get(line.get("productId"));
            Map<String, Object> m = (Map<String, Object>) p.get("merchant");
            Map<String, Object> g = groups.computeIfAbsent((String) m.get("merchantId"), id -> obj("groupName",
                    m.get("merchantName"), "merchantId", id, "cartList", new ArrayList<>()));
            Map<String, Object> k = sku(p, (String) line.get("skuId"));
            ((java.util.List<Object>) g.get("cartList")).add(obj("cartId", line.get("cartId"), "productId",
                    line.get("productId"), "skuId", line.get("skuId"), "productName", p.get("productName"),
                    "image", p.get("image"), "price", k.get("price"), "quantity", line.get("quantity"),
                    "skuQuantity", Integer.parseInt(String.valueOf(k.get("quantity"))), "productStatus", "1",
                    "specification", ""));
        }
        return ok(new ArrayList<>(groups.values()));
    }

    private java.util.List<Map<String, Object>> lines(Store.User u, String cartIds) {
        java.util.List<Map<String, Object>> out = new ArrayList<>();
        if (cartIds == null) return out;
        for (String id : cartIds.split(",")) {
            for (Map<String, Object> l : cart(u)) {
                if (String.valueOf(l.get("cartId")).equals(id.trim())) out.add(l);
            }
        }
        return out;
    }

    private Object deleteCart(BackendServer.Req r) {
        Store.User u = cartUser(r);
        if (u == null) return noSession();
        java.util.List<Map<String, Object>> gone = lines(u, r.get("cartIds"));
        if (gone.isEmpty()) return bad("购物车中没有该商品");
        cart(u).removeAll(gone);
        return ok(obj());
    }

    /** Body {cartListStr: "[{cartId, quantity}, ...]", xid, unitId}: sets each line's quantity. */
    private Object updateCart(BackendServer.Req r) {
        com.google.gson.JsonObject b = BackendServer.bodyObject(r);
        Store.User u = st.bySession(b.has("xid") ? b.get("xid").getAsString() : null);
        if (u == null && b.has("xid")) u = st.byUserId(b.get("xid").getAsString());
        if (u == null) return noSession();
        java.util.List<Object> out = new ArrayList<>();
        com.google.gson.JsonArray list = b.has("cartListStr")
                ? new com.google.gson.JsonParser().parse(b.get("cartListStr").getAsString()).getAsJsonArray()
                : new com.google.gson.JsonArray();
        for (com.google.gson.JsonElement e : list) {
            String id = e.getAsJsonObject().get("cartId").getAsString();
            int qty = e.getAsJsonObject().get("quantity").getAsInt();
            for (Map<String, Object> l : lines(u, id)) {
                if (qty > 0) l.put("quantity", qty);
                out.add(obj("cartId", l.get("cartId"), "quantity", l.get("quantity")));
            }
        }
        return ok(out);
    }

    /** One settlement group per merchant; amounts in cents. */
    @SuppressWarnings("unchecked")
    private Object settle(java.util.List<Map<String, Object>> lines) {
        Map<String, Map<String, Object>> groups = new java.util.LinkedHashMap<>();
        for (Map<String, Object> line : lines) {
            Map<String, Object> p = products.get(line.get("productId"));
            Map<String, Object> m = (Map<String, Object>) p.get("merchant");
            Map<String, Object> g = groups.computeIfAbsent((String) m.get("merchantId"), id -> obj("groupName",
                    m.get("merchantName"), "groupType", "1", "merchantId", id, "quantityTotal", 0, "amountTotal", 0,
                    "deliveryCost", 0, "payType", "1", "cartList", new ArrayList<>(),
                    "payList", java.util.Collections.singletonList(obj("payName", "在线支付", "payType", "1", "isDefault", "1")),
                    "deliveryList", java.util.Collections.singletonList(obj("deliveryName", "商家配送", "deliveryType", "1",
                            "deliveryCost", 0, "isDefault", "1")), "couponsList", new ArrayList<>()));
            Map<String, Object> k = sku(p, (String) line.get("skuId"));
            int qty = (Integer) line.get("quantity");
            int price = (Integer) k.get("price");
            ((java.util.List<Object>) g.get("cartList")).add(obj("productId", line.get("productId"), "skuId",
                    line.get("skuId"), "productName", p.get("productName"), "image", p.get("image"), "price", price,
                    "quantity", qty, "specification", ""));
            g.put("quantityTotal", (Integer) g.get("quantityTotal") + qty);
            g.put("amountTotal", (Integer) g.get("amountTotal") + qty * price);
        }
        return ok(new ArrayList<>(groups.values()));
    }

    private Object settlement(BackendServer.Req r) {
        Store.User u = cartUser(r);
        if (u == null) return noSession();
        java.util.List<Map<String, Object>> chosen = lines(u, r.get("cartIds"));
        if (chosen.isEmpty()) return bad("购物车中没有该商品");
        return settle(chosen);
    }

    /** Buying one product now settles it without putting it in the cart. */
    private Object buyNow(BackendServer.Req r) {
        Store.User u = cartUser(r);
        if (u == null) return noSession();
        Map<String, Object> p = products.get(r.get("productId"));
        if (p == null) return bad("商品不存在或已下架");
        Map<String, Object> k = sku(p, r.get("skuId"));
        if (k == null) return bad("请选择商品规格");
        int qty = r.getInt("quantity", 0);
        if (qty <= 0 || qty > Integer.parseInt(String.valueOf(k.get("quantity")))) return bad("库存不足");
        return settle(java.util.Collections.singletonList(obj("productId", r.get("productId"), "skuId",
                r.get("skuId"), "quantity", qty)));
    }

    /** Lists a product of one SKU (price in cents) for a merchant; answers its id. */
    String addProduct(String merchantName, String name, int price, int stock) {
        String id = String.valueOf(20001 + products.size());
        Map<String, Object> sku = obj("skuId", Integer.parseInt(id) * 10, "price", price, "quantity",
                String.valueOf(stock), "propertyValueArray", new ArrayList<>());
        products.put(id, obj("productId", id, "productName", name, "image", "", "images", new ArrayList<>(),
                "productType", "1", "priceLow", price, "priceHigh", price, "marketPrice", String.valueOf(price),
                "totalQuantity", String.valueOf(stock), "showSaleCount", "0", "isCollect", "0", "evaluateNum", "0",
                "productDetail", "", "consumerNotice", "", "tagList", new ArrayList<>(), "propertyList", new ArrayList<>(),
                "skuList", new ArrayList<>(java.util.Collections.singletonList(sku)),
                "merchant", obj("merchantId", "m" + merchantName.hashCode(), "merchantName", merchantName,
                        "contactNo", "", "merchantAddr", "", "mStar", "5", "lat", "", "lng", "")));
        return id;
    }

    /** The quantity of a product in a user's cart. */
    int inCart(String userId, String productId) {
        int n = 0;
        for (Map<String, Object> l : carts.getOrDefault(userId, new ArrayList<>())) {
            if (l.get("productId").equals(productId)) n += (Integer) l.get("quantity");
        }
        return n;
    }
}
