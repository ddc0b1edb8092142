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
 * here); carts are kept per user; settling makes unpaid orders (nothing here pays one), which the
 * buyer may cancel; users collect goods; a settlement offers the shop's coupons the buyer may spend.
 */
class Shop {

    private final Store st;
    /** the server, for the coupons and activity orders it holds. */
    private BackendServer server;
    /** product id -> product; stays empty (no merchant console here). */
    final Map<String, Map<String, Object>> products = new java.util.LinkedHashMap<>();
    /** user id -> cart lines {cartId, productId, skuId, quantity}. */
    final Map<String, java.util.List<Map<String, Object>>> carts = new java.util.HashMap<>();
    private int nextCartId = 1;
    /** goods collected, newest last: {collectId, userId, collectType 1, objectId, objectName, objectType (shop), status}. */
    final java.util.List<Map<String, Object>> collects = new ArrayList<>();
    /** orders of every user, oldest first: {orderId, orderNo, userId, orderStatus 1 unpaid, payStatus, ...}. */
    final java.util.List<Map<String, Object>> orders = new ArrayList<>();

    /** user id -> the keywords the user searched, newest first. */
    final Map<String, java.util.List<String>> searched = new java.util.HashMap<>();
    /** keyword -> how often anybody searched it. */
    final Map<String, Integer> searchCounts = new java.util.HashMap<>();
    /** error reports on shops: {merchantId, errorType, errorContent, userId}. */
    final java.util.List<Map<String, Object>> corrections = new ArrayList<>();

    /** local-sale ("1000") and special-sale ("1100") categories: {type, categoryId, categoryName, spus [{spuId, spuName, products [id]}]}. */
    final java.util.List<Map<String, Object>> saleCategories = new ArrayList<>();

    /** living services of the "0211" home, by tab, in order: {tabId, tabName, advert (ModuleAd fields)}. */
    final java.util.List<Map<String, Object>> livingServices = new ArrayList<>();

    /** merchant name -> merchant {merchantId (a number), merchantName, contactNo, merchantAddr, mStar (its reviews' mean grade), lat, lng, townCode, categoryId}. */
    final Map<String, Map<String, Object>> merchants = new java.util.LinkedHashMap<>();
    /** merchant category name -> its id ("1", "2", ...). */
    final Map<String, String> categories = new java.util.LinkedHashMap<>();
    /** reviews of orders, oldest first: {orderId, userId, productIds, merchantId, grade, content, createTime}. */
    final java.util.List<Map<String, Object>> reviews = new ArrayList<>();
    /** merchant video calls by call id: {callId, userId, merchantId, state "calling" or "ended"}. */
    final Map<String, Map<String, Object>> videoCalls = new java.util.LinkedHashMap<>();

    private Shop(Store st) {
        this.st = st;
    }

    static Shop register(BackendServer s) {
        Shop p = new Shop(s.store);
        p.server = s;
        s.route("product/getCategoryList", p::unitList);
        s.route("product/getCategoryListWithId", p::unitList);
        s.route("product/getProductListByCategory", p::saleCategories);
        s.route("product/getSpuProductListByCategory", p::unitList);
        s.route("product/getCategorySpuList", p::saleGoods);
        s.route("product/getProductListBySpu", p::spuGoods);
        s.route("advert/getHomeTabsByAdvertId", p::livingTabs);
        s.route("advert/getHomeService", p::livingServices);
        s.route("product/getProductDetail", p::product);
        s.route("product/getShoppingCartCount", p::cartCount);
        s.route("product/getShoppingCartList", p::cartList);
        s.route("product/addShoppingCart", p::addToCart);
        s.route("product/immediateBuying", p::buyNow);
        s.route("product/deleteShoppingCart", p::deleteCart);
        s.route("product/settlementDetail", p::settlement);
        s.route("product/batchUpdateShoppingCard", p::updateCart);
        s.route("order/addOrder", p::addOrder);
        s.route("order/getZbOrderList", p::orderList);
        s.route("order/getZbOrderStatisticsInfo", p::orderCounts);
        s.route("order/payCheckOrder", p::payCheck);
        s.route("order/getOrderDetail", p::orderDetail);
        s.route("order/cancelOrder", p::cancelOrder);
        s.route("order/confirmReceipt", p::confirmReceipt);
        s.route("order/getUnEvaluateOrderList", r -> p.user(r, new ArrayList<>()));
        s.route("myorder/getOrderList", p::myOrders);
        s.route("myorder/getOrderStatisticsInfo", p::myOrderCounts);
        s.route("coupons/getProductListByunitId", p::unitList);
        s.route("collect/addMyCollect", p::collect);
        s.route("zb/getMerchantDetailById", p::merchant);
        s.route("zb/merchantCorrection", p::correction);
        s.route("zb/keywordSearch", p::search);
        s.route("zb/historySearch", p::searchHistory);
        s.route("zb/hotKeywordSearch", p::hotWords);
        s.route("basedata/getCityIndexWords", p::cityWords);
        s.route("zb/clearSearch", p::clearSearches);
        s.route("collect/myCollectList", p::collections);
        s.route("collect/getObjectTypeList", p::collectionTypes);
        s.route("collect/cancelMyCollect", p::uncollect);
        s.route("collect/batchCancelMyCollect", p::uncollect);
        s.route("zb/getMerchantCategoryList", p::merchantCategories);
        s.route("zb/getMerchantList", p::merchantList);
        s.route("advert/listMerchantByAdvertId", p::advertMerchants);
        s.route("advert/listProductByAdvertId", p::advertGoods);
        s.route("advert/singlePageDetailByAdvertId", p::singlePage);
        s.route("comment/evaluateList", p::productReviews);
        s.route("comment/merchantEvaluateList", p::merchantReviews);
        s.route("comment/evaluatePost", p::review);
        s.route("merchantUser/getMerchantVideoUserId", p::videoCall);
        s.route("merchantUser/hangUpVideo", p::hangUp);
        return p;
    }

    /** The signed-in user's own (empty) shop data (the order screens send the user id, as the cart's do). */
    private Object user(BackendServer.Req r, Object empty) {
        if (cartUser(r) == null) return noSession();
        return ok(empty);
    }

    /** Catalog of an estate: none listed per estate. */
    private Object unitList(BackendServer.Req r) {
        if (r.has("unitId") && st.estate(r.get("unitId")) == null) return bad("小区不存在");
        return ok(new ArrayList<>());
    }

    private Object product(BackendServer.Req r) {
        Map<String, Object> p = products.get(r.get("productId"));
        if (p == null) return bad("商品不存在或已下架");
        return ok(p);
    }

    /** The cart's owner: commerce screens send the user id where others send the session (xid). */
    private Store.User cartUser(BackendServer.Req r) {
        return st.bySessionOrUserId(r.get("xid"));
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
                Map<String, Object> k = sku(products.get(l.get("productId")), (String) l.get("skuId"));
                out.add(obj("cartId", l.get("cartId"), "quantity", l.get("quantity"), "skuQuantity",
                        Integer.parseInt(String.valueOf(k.get("quantity")))));
            }
        }
        return ok(out);
    }

    /**
     * One settlement group per merchant; amounts in whole yuan, as the app shows its int amounts. A group lists the
     * coupons of its merchant the user may spend on its amount.
     */
    @SuppressWarnings("unchecked")
    private Object settle(Store.User u, java.util.List<Map<String, Object>> lines) {
        Map<String, Map<String, Object>> groups = new java.util.LinkedHashMap<>();
        for (Map<String, Object> line : lines) {
            Map<String, Object> p = products.get(line.get("productId"));
            Map<String, Object> m = (Map<String, Object>) p.get("merchant");
            Map<String, Object> g = groups.computeIfAbsent((String) m.get("merchantId"), id -> obj("groupName",
                    m.get("merchantName"), "groupType", "1", "merchantId", id, "quantityTotal", 0, "amountTotal", 0,
                    "deliveryCost", 0, "payType", "2", "cartList", new ArrayList<>(),
                    "payList", java.util.Arrays.asList(obj("payName", "在线支付", "payType", "2", "isDefault", "1"),
                            obj("payName", "货到付款", "payType", "1", "isDefault", "0")),
                    "deliveryList", java.util.Collections.singletonList(obj("deliveryName", "商家配送", "deliveryType", "1",
                            "deliveryCost", 0, "isDefault", "1"))));
            Map<String, Object> k = sku(p, (String) line.get("skuId"));
            int qty = (Integer) line.get("quantity");
            int price = (Integer) k.get("price");
            ((java.util.List<Object>) g.get("cartList")).add(obj("productId", line.get("productId"), "skuId",
                    line.get("skuId"), "productName", p.get("productName"), "image", p.get("image"), "price", price,
                    "quantity", qty, "specification", ""));
            g.put("quantityTotal", (Integer) g.get("quantityTotal") + qty);
            g.put("amountTotal", (Integer) g.get("amountTotal") + qty * price);
        }
        for (Map<String, Object> g : groups.values()) {
            g.put("couponsList", server.coupons.spendableAt(u, (String) g.get("merchantId"), (Integer) g.get("amountTotal")));
        }
        return ok(new ArrayList<>(groups.values()));
    }

    private Object settlement(BackendServer.Req r) {
        Store.User u = cartUser(r);
        if (u == null) return noSession();
        java.util.List<Map<String, Object>> chosen = lines(u, r.get("cartIds"));
        if (chosen.isEmpty()) return bad("购物车中没有该商品");
        return settle(u, chosen);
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
        return settle(u, java.util.Collections.singletonList(obj("productId", r.get("productId"), "skuId",
                r.get("skuId"), "quantity", qty)));
    }

    /**
     * Body GoodsOrderAddReq {xid, unitId, addressId, orderList: [{merchantId, payType, deliveryCost, couponsId,
     * skuList: [{productId, skuId, quantity}]}]}: one unpaid order per merchant, priced from the
     * catalog (one paid on delivery, payType 1, waits to be shipped; a coupon the buyer may spend there
     * is used on it and its value taken off); the settled lines leave the cart. Answers the first order with the whole amount
     * and the wallet's balance in whole yuan, as the settlement screen reads them (no points are
     * earned here: nothing is paid).
     */
    @SuppressWarnings("unchecked")
    private Object addOrder(BackendServer.Req r) {
        com.google.gson.JsonObject b = BackendServer.bodyObject(r);
        Store.User u = st.bySession(b.has("xid") ? b.get("xid").getAsString() : null);
        if (u == null) return noSession();
        if (!b.has("addressId") || b.get("addressId").isJsonNull()) return bad("请选择收货地址");
        com.google.gson.JsonArray list = b.has("orderList") ? b.getAsJsonArray("orderList") : new com.google.gson.JsonArray();
        if (list.size() == 0) return bad("订单中没有商品");
        java.util.List<Map<String, Object>> made = new ArrayList<>();
        for (com.google.gson.JsonElement e : list) {
            com.google.gson.JsonObject o = e.getAsJsonObject();
            java.util.List<Object> items = new ArrayList<>();
            String shop = null;
            int amount = o.has("deliveryCost") ? o.get("deliveryCost").getAsInt() : 0;
            for (com.google.gson.JsonElement k : o.getAsJsonArray("skuList")) {
                com.google.gson.JsonObject line = k.getAsJsonObject();
                Map<String, Object> p = products.get(line.get("productId").getAsString());
                Map<String, Object> sku = p == null ? null : sku(p, line.get("skuId").getAsString());
                if (sku == null) return bad("商品不存在或已下架");
                shop = (String) ((Map<String, Object>) p.get("merchant")).get("merchantId");
                int qty = line.get("quantity").getAsInt();
                if (qty <= 0 || qty > Integer.parseInt(String.valueOf(sku.get("quantity")))) return bad("库存不足");
                amount += qty * (Integer) sku.get("price");
                items.add(obj("productId", p.get("productId"), "productName", p.get("productName"), "image",
                        p.get("image"), "price", sku.get("price"), "quantity", String.valueOf(qty), "specification", "",
                        "commentFlag", "0"));
            }
            int id = st.nextId();
            String payType = o.has("payType") ? o.get("payType").getAsString() : "2";
            String coupon = o.has("couponsId") ? o.get("couponsId").getAsString() : null;
            int off = server.coupons.spend(u, coupon, shop, amount);
            made.add(obj("orderId", String.valueOf(id), "orderNo", "ZB" + id, "userId", u.userId,
                    "addressId", b.get("addressId").getAsString(), "orderNum", String.valueOf(items.size()),
                    "deliveryCost", String.valueOf(o.has("deliveryCost") ? o.get("deliveryCost").getAsInt() : 0), "unitId",
                    b.has("unitId") ? b.get("unitId").getAsString() : null, "orderType", "1",
                    "orderStatus", "1".equals(payType) ? "2" : "1", "payStatus", "0", "payType", payType,
                    "couponsId", off > 0 ? coupon : null, "discountAmount", String.valueOf(off),
                    "merchantId", o.has("merchantId") ? o.get("merchantId").getAsString() : null,
                    "realPayAmount", String.valueOf(amount - off), "orderAmount", String.valueOf(amount),
                    "orderItemList", items, "orderTime", String.valueOf(System.currentTimeMillis())));
            for (Object item : items) {
                java.util.Iterator<Map<String, Object>> it = cart(u).iterator();
                while (it.hasNext()) {
                    if (it.next().get("productId").equals(((Map<String, Object>) item).get("productId"))) it.remove();
                }
            }
        }
        orders.addAll(made);
        int total = 0;
        for (Map<String, Object> o : made) total += Integer.parseInt((String) o.get("realPayAmount"));
        Map<String, Object> first = made.get(0);
        return ok(obj("orderId", Integer.parseInt((String) first.get("orderId")), "orderNo", first.get("orderNo"),
                "businessId", first.get("orderNo"), "orderName", "周边订单", "realPayAmount", total,
                "totalOrderAmount", total, "myBalance", (int) More.walletBalance(u), "myIntegral", 0));
    }

    /** A user collects a listed product (collectType 1) or shop (2); collecting it twice is refused. */
    @SuppressWarnings("unchecked")
    private Object collect(BackendServer.Req r) {
        Store.User u = cartUser(r);
        if (u == null) return noSession();
        Map<String, Object> shop = merchantOf(r.get("objectId"));
        if (r.getInt("collectType", 0) == 2 && shop != null) {
            if (collected(u, r.get("objectId"))) return bad("已收藏");
            collects.add(obj("collectId", String.valueOf(st.nextId()), "userId", u.userId, "collectType", 2, "objectId",
                    r.get("objectId"), "objectName", shop.get("merchantName"), "status", 1));
            return ok(null);
        }
        Map<String, Object> p = products.get(r.get("objectId"));
        if (r.getInt("collectType", 0) != 1 || p == null) return bad("收藏对象不存在");
        for (Map<String, Object> c : collects) {
            if (c.get("userId").equals(u.userId) && c.get("objectId").equals(p.get("productId"))) return bad("已收藏");
        }
        Map<String, Object> m = (Map<String, Object>) p.get("merchant");
        collects.add(obj("collectId", String.valueOf(st.nextId()), "userId", u.userId, "collectType", 1, "objectId",
                p.get("productId"), "objectName", p.get("productName"), "objectType", m.get("merchantId"),
                "objectTypeName", m.get("merchantName"), "status", 1));
        return ok(null);
    }

    private java.util.List<Map<String, Object>> collectsOf(Store.User u, BackendServer.Req r) {
        java.util.List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : collects) {
            if (c.get("userId").equals(u.userId) && c.get("collectType").equals(r.getInt("collectType", 1))) out.add(c);
        }
        return out;
    }

    /** Newest first; objectType filters by shop; a page goes on below maxCollectId. */
    private Object collections(BackendServer.Req r) {
        Store.User u = cartUser(r);
        if (u == null) return noSession();
        java.util.List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : collectsOf(u, r)) {
            if ((!r.has("objectType") || r.get("objectType").equals(c.get("objectType")))
                    && (!r.has("maxCollectId") || Integer.parseInt((String) c.get("collectId")) < r.getInt("maxCollectId", 0))) {
                list.add(0, c);
            }
        }
        return ok(BackendServer.page(list, 1, r.getInt("pageSize", 0)));
    }

    /** The shops of the user's collected goods, with how many of each. */
    private Object collectionTypes(BackendServer.Req r) {
        Store.User u = cartUser(r);
        if (u == null) return noSession();
        Map<Object, Map<String, Object>> types = new java.util.LinkedHashMap<>();
        for (Map<String, Object> c : collectsOf(u, r)) {
            Map<String, Object> t = types.computeIfAbsent(c.get("objectType"), k -> obj("objectType", k,
                    "objectTypeName", c.get("objectTypeName"), "collectCount", "0"));
            t.put("collectCount", String.valueOf(Integer.parseInt((String) t.get("collectCount")) + 1));
        }
        return ok(new ArrayList<>(types.values()));
    }

    /** Cancels collections by collectId(s) ("a,b"), or one by objectId as the product page does. */
    private Object uncollect(BackendServer.Req r) {
        Store.User u = cartUser(r);
        if (u == null) return noSession();
        java.util.List<String> ids = java.util.Arrays.asList((r.has("collectIds") ? r.get("collectIds")
                : r.has("collectId") ? r.get("collectId") : "").split(","));
        java.util.List<Map<String, Object>> gone = new ArrayList<>();
        for (Map<String, Object> c : collects) {
            if (c.get("userId").equals(u.userId) && (ids.contains(c.get("collectId"))
                    || c.get("objectId").equals(r.get("objectId")))) gone.add(c);
        }
        if (gone.isEmpty()) return bad("收藏不存在");
        collects.removeAll(gone);
        return ok(null);
    }

    /** The user's order of the request's orderId, or null. */
    private Map<String, Object> order(Store.User u, BackendServer.Req r) {
        for (Map<String, Object> o : ordersOf(u, null)) {
            if (o.get("orderId").equals(r.get("orderId"))) return o;
        }
        return null;
    }

    /**
     * status is the tab the order is listed under (1 unpaid, 2 going, 3 history); orderStatus the
     * state within it: "0" open, "2" cancelled by the buyer, "7" completed.
     */
    @SuppressWarnings("unchecked")
    private Object orderDetail(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        Map<String, Object> o = order(u, r);
        if (o == null) return bad("订单不存在");
        Map<String, Object> d = new java.util.LinkedHashMap<>(o);
        d.put("status", o.get("orderStatus"));
        d.put("orderStatus", o.containsKey("closedBy") ? o.get("closedBy") : "3".equals(o.get("orderStatus")) ? "7" : "0");
        d.put("shippingStatus", o.containsKey("shipped") ? "2" : "0");
        d.put("homePay", "1".equals(o.get("payType")) ? "1" : "0");
        Map<String, Object> first = products.get(((Map<String, Object>) ((java.util.List<Object>) o.get("orderItemList")).get(0)).get("productId"));
        d.put("merchantName", first == null ? "" : ((Map<String, Object>) first.get("merchant")).get("merchantName"));
        d.put("timeNow", System.currentTimeMillis());
        Map<String, Object> coupon = server.coupons.coupons.get(o.get("couponsId"));
        if (coupon != null) {
            d.put("couponsType", coupon.get("type"));
            d.put("couponsForm", coupon.get("name"));
        }
        for (Map<String, Object> a : u.addresses) {
            if (a.get("addressId").equals(o.get("addressId"))) d.put("receiverAddress", obj("receiveName",
                    a.get("receiveName"), "phone", a.get("mobile"), "address", a.get("addressName") + " " + a.get("addressRoom")));
        }
        return ok(d);
    }

    /** The buyer cancels an order not yet paid (or one paid on delivery, not yet shipped): it moves to history (the order list sends the user id as xid). */
    private Object cancelOrder(BackendServer.Req r) {
        Store.User u = cartUser(r);
        if (u == null) return noSession();
        Map<String, Object> o = order(u, r);
        if (o == null) return bad("订单不存在");
        boolean open = "1".equals(o.get("orderStatus"))
                || "2".equals(o.get("orderStatus")) && "1".equals(o.get("payType")) && !o.containsKey("shipped");
        if (!open) return bad("订单状态已变更");
        o.put("orderStatus", "3");
        o.put("closedBy", "2");
        return ok(null);
    }

    /** The buyer confirms receiving a shipped order (no merchant here ships one): it is completed (the order list sends the user id as xid). */
    private Object confirmReceipt(BackendServer.Req r) {
        Store.User u = cartUser(r);
        if (u == null) return noSession();
        Map<String, Object> o = order(u, r);
        if (o == null) return bad("订单不存在");
        if (!"2".equals(o.get("orderStatus")) || !o.containsKey("shipped")) return bad("订单未发货");
        o.put("orderStatus", "3");
        o.put("closedBy", "7");
        return ok(null);
    }

    private java.util.List<Map<String, Object>> ordersOf(Store.User u, String status) {
        java.util.List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : orders) {
            if (o.get("userId").equals(u.userId) && (status == null || status.equals(o.get("orderStatus")))) out.add(o);
        }
        return out;
    }

    /** Orders of one tab (orderStatus 1 unpaid, 2 going, 3 history), newest first. */
    private Object orderList(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        java.util.List<Map<String, Object>> list = ordersOf(u, r.has("orderStatus") ? r.get("orderStatus") : null);
        java.util.Collections.reverse(list);
        return ok(BackendServer.page(list, r.getInt("pageNumber", 1), r.getInt("pageSize", 0)));
    }

    private Object orderCounts(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) u = r.has("userId") ? st.byUserId(r.get("userId")) : null;
        if (u == null) return noSession();
        return ok(obj("notPayOrderNum", String.valueOf(ordersOf(u, "1").size()), "processOrderNum",
                String.valueOf(ordersOf(u, "2").size()), "historyOrderNum", String.valueOf(ordersOf(u, "3").size())));
    }

    /** The "my orders" tab of an order: 1 unpaid, 2 to be shipped, 3 to be received, 4 history. */
    private static int tabOf(Map<String, Object> o) {
        if ("1".equals(o.get("orderStatus"))) return 1;
        if ("2".equals(o.get("orderStatus"))) return o.containsKey("shipped") ? 3 : 2;
        return 4;
    }

    /** The "my orders" tab of an activity sign-up order: 1 unpaid, else 4 history. */
    private static int activityTab(Map<String, Object> o) {
        return "1".equals(o.get("orderStatus")) ? 1 : 4;
    }

    /**
     * One "my orders" tab (orderStatus 1-4), newest first; in history orderStatus tells how it closed ("2" cancelled,
     * "7" completed). The activity sign-up orders are listed with the shop's as orderType "3" (their own status).
     */
    private Object myOrders(BackendServer.Req r) {
        Store.User u = cartUser(r);
        if (u == null) return noSession();
        java.util.List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> o : ordersOf(u, null)) {
            if (tabOf(o) != r.getInt("orderStatus", 1)) continue;
            Map<String, Object> v = new java.util.LinkedHashMap<>(o);
            if (tabOf(o) == 4) v.put("orderStatus", o.get("closedBy"));
            v.put("homePay", "1".equals(o.get("payType")) ? 1 : 0);
            list.add(0, v);
        }
        for (Map<String, Object> o : server.activities.orders.values()) {
            if (!o.get("userId").equals(u.userId) || activityTab(o) != r.getInt("orderStatus", 1)) continue;
            Map<String, Object> v = server.activities.orderRow(o);
            v.put("orderType", "3");
            v.put("payStatus", "0");
            v.put("realPayAmount", v.get("totalAmount"));
            v.put("orderNum", String.valueOf(v.get("buyCount")));
            v.put("orderTime", String.valueOf(v.get("createTime")));
            v.put("orderItemList", new ArrayList<>());
            list.add(v);
        }
        list.sort((a, b) -> Integer.parseInt(String.valueOf(b.get("orderId"))) - Integer.parseInt(String.valueOf(a.get("orderId"))));
        return ok(BackendServer.page(list, r.getInt("pageNumber", 1), r.getInt("pageSize", 0)));
    }

    /** How many of the user's orders each "my orders" tab holds (the screen sends the user id as xid). */
    private Object myOrderCounts(BackendServer.Req r) {
        Store.User u = cartUser(r);
        if (u == null) return noSession();
        int[] n = new int[5];
        for (Map<String, Object> o : ordersOf(u, null)) n[tabOf(o)]++;
        for (Map<String, Object> o : server.activities.orders.values()) if (o.get("userId").equals(u.userId)) n[activityTab(o)]++;
        return ok(obj("notPayOrderNum", n[1], "notShippedOrderNum", n[2], "notReceiveOrderNum", n[3], "historyOrderNum", n[4]));
    }

    /** Before paying: the order must be the user's and still unpaid; answers what the cashier needs (amount and wallet balance in hundredths). */
    private Object payCheck(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        for (Map<String, Object> o : ordersOf(u, null)) {
            if (!o.get("orderId").equals(r.get("orderId"))) continue;
            if (!"0".equals(o.get("payStatus")) || !"1".equals(o.get("orderStatus"))) return bad("订单状态已变更");
            int amount = Integer.parseInt((String) o.get("realPayAmount")) * 100;
            return ok(obj("businessId", o.get("orderNo"), "orderName", "周边订单", "orderNo", o.get("orderNo"),
                    "realPayAmount", amount, "totalOrderAmount", amount, "myBalance",
                    (int) Math.round(More.walletBalance(u) * 100), "myIntegral", 0));
        }
        return bad("订单不存在");
    }

    /** The merchant hands over an order paid on delivery (payType 1): it is completed. False for any other. */
    boolean deliver(String orderNo) {
        for (Map<String, Object> o : orders) {
            if (!o.get("orderNo").equals(orderNo) || !"1".equals(o.get("payType")) || !"2".equals(o.get("orderStatus"))) continue;
            o.put("orderStatus", "3");
            o.put("closedBy", "7");
            return true;
        }
        return false;
    }

    /** The orders of a user (by user id), oldest first, as "orderNo:orderStatus:payStatus:amount". */
    java.util.List<String> ordersOf(String userId) {
        java.util.List<String> out = new ArrayList<>();
        for (Map<String, Object> o : orders) {
            if (o.get("userId").equals(userId)) out.add(o.get("orderNo") + ":" + o.get("orderStatus") + ":"
                    + o.get("payStatus") + ":" + o.get("realPayAmount"));
        }
        return out;
    }

    /** The merchant of that id, or null. */
    Map<String, Object> merchantOf(String merchantId) {
        for (Map<String, Object> m : merchants.values()) {
            if (m.get("merchantId").equals(merchantId)) return m;
        }
        return null;
    }

    /** The merchant of that name, opened (with a number for its id) on first mention: in the seeded estate's town, 2 km north of it per merchant number. */
    Map<String, Object> merchant(String name) {
        Store.Estate e = st.estate("10001");
        return merchants.computeIfAbsent(name, n -> obj("merchantId", String.valueOf(40001 + merchants.size()),
                "merchantName", n, "contactNo", "", "merchantAddr", e.cityName + e.townName, "mStar", "0", "lat", String.valueOf(
                Double.parseDouble(e.lat) + 0.018 * (merchants.size() + 1)), "lng", e.lng, "townCode", e.townCode, "categoryId", ""));
    }

    @SuppressWarnings("unchecked")
    private static boolean sells(Map<String, Object> product, Map<String, Object> merchant) {
        return ((Map<String, Object>) product.get("merchant")).get("merchantId").equals(merchant.get("merchantId"));
    }

    private boolean collected(Store.User u, String objectId) {
        for (Map<String, Object> c : collects) {
            if (u != null && c.get("userId").equals(u.userId) && c.get("objectId").equals(objectId)) return true;
        }
        return false;
    }

    /** A shop's page: its info, whether the asking user (userId carries the session) collected it, its goods. */
    private Object merchant(BackendServer.Req r) {
        Map<String, Object> m = merchantOf(r.get("merchantId"));
        if (m == null) return bad("商家不存在");
        Store.User u = st.bySession(r.get("userId"));
        java.util.List<Object> goods = new ArrayList<>();
        for (Map<String, Object> p : products.values()) {
            if (sells(p, m)) goods.add(obj("merchantId", m.get("merchantId"), "goodsId", p.get("productId"),
                    "goodsName", p.get("productName"), "saleUnitPrice", String.valueOf(p.get("priceLow")),
                    "marketPrice", p.get("marketPrice"), "soldAmount", "0", "virtualSellAmount", "0", "storeAmount",
                    p.get("totalQuantity")));
        }
        return ok(obj("merchantId", m.get("merchantId"), "merchantName", m.get("merchantName"), "merchantAddr",
                m.get("merchantAddr"), "contactContent", m.get("contactNo"), "merchantStar", m.get("mStar"),
                "businessTimeDes", "", "isMyCollect", collected(u, (String) m.get("merchantId")) ? "1" : "0",
                "goodsCount", String.valueOf(goods.size()), "goodsList", goods, "evaluateCount",
                String.valueOf(reviewsOf(null, (String) m.get("merchantId")).size())));
    }

    /** A signed-in user reports an error on a shop (errorType 1 address, 2 phone, 3 closed). */
    private Object correction(BackendServer.Req r) {
        if (st.bySession(r.get("userId")) == null) return noSession();
        if (merchantOf(r.get("merchantId")) == null) return bad("商家不存在");
        if (!r.has("errorType")) return bad("请选择纠错类型");
        corrections.add(obj("merchantId", r.get("merchantId"), "errorType", r.get("errorType"), "errorContent",
                r.get("errorContent"), "userId", st.bySession(r.get("userId")).userId));
        return ok(null);
    }

    /** Goods whose name holds the keyword; a signed-in searcher's keyword goes into history and hot words. */
    private Object search(BackendServer.Req r) {
        String word = r.get("keyWord");
        if (word == null || word.isEmpty()) return bad("请输入搜索关键字");
        java.util.List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> p : products.values()) {
            if (String.valueOf(p.get("productName")).contains(word)) found.add(p);
        }
        Store.User u = st.bySession(r.get("xid"));
        if (u != null) {
            java.util.List<String> mine = searched.computeIfAbsent(u.userId, k -> new ArrayList<>());
            mine.remove(word);
            mine.add(0, word);
            searchCounts.merge(word, 1, Integer::sum);
        }
        return ok(sortedPage(found, r));
    }

    /** A page of goods as a product list asks: sort 1 as listed, 2 by sales, 3 by price; order ASC or DESC. */
    private static java.util.List<Map<String, Object>> sortedPage(java.util.List<Map<String, Object>> found, BackendServer.Req r) {
        String by = "2".equals(r.get("sort")) ? "showSaleCount" : "3".equals(r.get("sort")) ? "priceLow" : null;
        if (by != null) found.sort(java.util.Comparator.comparingDouble(p -> Double.parseDouble(String.valueOf(p.get(by)))));
        if (by != null && "DESC".equalsIgnoreCase(r.get("order"))) java.util.Collections.reverse(found);
        return BackendServer.page(found, r.getInt("pageNumber", 1), r.getInt("pageSize", 0));
    }

    private Object searchHistory(BackendServer.Req r) {
        Store.User u = cartUser(r);
        if (u == null) return noSession();
        java.util.List<Object> out = new ArrayList<>();
        for (String w : searched.getOrDefault(u.userId, new ArrayList<>())) {
            out.add(obj("id", String.valueOf(out.size() + 1), "keyWord", w, "userId", u.userId));
        }
        return ok(BackendServer.page(out, r.getInt("pageNumber", 1), r.getInt("pageSize", 0)));
    }

    /** The most searched keywords first. */
    private Object hotWords(BackendServer.Req r) {
        java.util.List<String> words = new ArrayList<>(searchCounts.keySet());
        words.sort((a, b) -> searchCounts.get(b) - searchCounts.get(a));
        return ok(BackendServer.page(words, 1, r.getInt("pageSize", 0)));
    }

    /** The search words of a city where an estate stands: the most searched keywords first (searches are not kept by city). */
    private Object cityWords(BackendServer.Req r) {
        for (Store.Estate e : st.estates.values()) {
            if (r.has("cityCode") && r.get("cityCode").equals(e.cityCode)) return hotWords(r);
        }
        return ok(new ArrayList<>());
    }

    /** Clears the user's search history; answers "0" when done. */
    private Object clearSearches(BackendServer.Req r) {
        Store.User u = cartUser(r);
        if (u == null) return noSession();
        searched.remove(u.userId);
        return ok("0");
    }

    /** Lists a product of one SKU (price in whole yuan) for a merchant; answers its id. */
    String addProduct(String merchantName, String name, int price, int stock) {
        String id = String.valueOf(20001 + products.size());
        Map<String, Object> sku = obj("skuId", Integer.parseInt(id) * 10, "price", price, "quantity",
                String.valueOf(stock), "propertyValueArray", new ArrayList<>());
        products.put(id, obj("productId", id, "productName", name, "image", "", "images", new ArrayList<>(),
                "productType", "1", "priceLow", price, "priceHigh", price, "marketPrice", String.valueOf(price),
                "totalQuantity", String.valueOf(stock), "showSaleCount", "0", "isCollect", "0", "evaluateNum", "0",
                "productDetail", "", "consumerNotice", "", "tagList", new ArrayList<>(), "propertyList", new ArrayList<>(),
                "skuList", new ArrayList<>(java.util.Collections.singletonList(sku)),
                "merchant", merchant(merchantName)));
        return id;
    }

    /** Lists a product under a sale category ("1000" local, "1100" special) and product type; answers the spu id. */
    @SuppressWarnings("unchecked")
    int addSaleGoods(String type, String categoryName, String spuName, String productId) {
        Map<String, Object> cat = null;
        for (Map<String, Object> c : saleCategories) if (c.get("categoryName").equals(categoryName)) cat = c;
        if (cat == null) saleCategories.add(cat = obj("type", type, "categoryId", 300 + saleCategories.size(),
                "categoryName", categoryName, "spus", new ArrayList<>()));
        java.util.List<Map<String, Object>> spus = (java.util.List<Map<String, Object>>) cat.get("spus");
        Map<String, Object> spu = null;
        for (Map<String, Object> u : spus) if (u.get("spuName").equals(spuName)) spu = u;
        if (spu == null) spus.add(spu = obj("spuId", (Integer) cat.get("categoryId") * 100 + spus.size(),
                "spuName", spuName, "products", new ArrayList<String>()));
        ((java.util.List<String>) spu.get("products")).add(productId);
        return (Integer) spu.get("spuId");
    }

    /** The filter of a sale tab: its categories (categoryId carries the tab type) with their product types. */
    @SuppressWarnings("unchecked")
    private Object saleCategories(BackendServer.Req r) {
        java.util.List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : saleCategories) {
            if (!c.get("type").equals(r.get("categoryId"))) continue;
            java.util.List<Map<String, Object>> spus = new ArrayList<>();
            for (Map<String, Object> u : (java.util.List<Map<String, Object>>) c.get("spus")) {
                spus.add(obj("spuId", u.get("spuId"), "spuName", u.get("spuName")));
            }
            out.add(obj("categoryId", c.get("categoryId"), "categoryName", c.get("categoryName"), "appSpuList", spus));
        }
        return ok(out);
    }

    /** Goods of a sale tab by category (-2 every local one, -1 every special one), optionally one product type, paged. */
    @SuppressWarnings("unchecked")
    private Object saleGoods(BackendServer.Req r) {
        String category = r.get("categoryId");
        String spuId = r.has("spuId") ? r.get("spuId") : null;
        java.util.List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> c : saleCategories) {
            boolean match = "-2".equals(category) ? "1000".equals(c.get("type"))
                    : "-1".equals(category) ? "1100".equals(c.get("type")) : String.valueOf(c.get("categoryId")).equals(category);
            if (!match) continue;
            java.util.List<Map<String, Object>> spus = new ArrayList<>();
            for (Map<String, Object> u : (java.util.List<Map<String, Object>>) c.get("spus")) {
                if (spuId != null && !String.valueOf(u.get("spuId")).equals(spuId)) continue;
                java.util.List<Map<String, Object>> goods = new ArrayList<>();
                for (String id : (java.util.List<String>) u.get("products")) {
                    Map<String, Object> p = products.get(id);
                    if (p != null) goods.add(obj("productId", Integer.parseInt(id), "productName", p.get("productName"),
                            "image", p.get("image"), "priceLow", String.valueOf(p.get("priceLow")), "priceHigh",
                            String.valueOf(p.get("priceHigh")), "marketPrice", p.get("marketPrice"), "spuId", u.get("spuId"),
                            "productType", p.get("productType"), "totalQuantity", p.get("totalQuantity")));
                }
                spus.add(obj("spuId", u.get("spuId"), "spuName", u.get("spuName"), "image", "",
                        "categoryId", String.valueOf(c.get("categoryId")), "productList", goods));
            }
            if (!spus.isEmpty()) all.add(obj("categoryName", c.get("categoryName"), "appSpuList", spus));
        }
        int size = Math.max(1, r.getInt("pageSize", 6)), from = (Math.max(1, r.getInt("pageNumber", 1)) - 1) * size;
        return ok(new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))));
    }

    /** The goods of one product type (spuId) of the sale categories, as a product list asks. */
    @SuppressWarnings("unchecked")
    private Object spuGoods(BackendServer.Req r) {
        java.util.List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> c : saleCategories) {
            for (Map<String, Object> u : (java.util.List<Map<String, Object>>) c.get("spus")) {
                if (!String.valueOf(u.get("spuId")).equals(r.get("spuId"))) continue;
                for (String id : (java.util.List<String>) u.get("products")) if (products.containsKey(id)) found.add(products.get(id));
            }
        }
        return ok(sortedPage(found, r));
    }

    /** Lists a merchant's service under a tab of the living-services home (it opens the merchant's page); answers its advert id. */
    int addLivingService(String tabName, String serviceName, String merchantName) {
        String tabId = "0211" + tabName.hashCode();
        int advertId = 5001 + livingServices.size();
        livingServices.add(obj("tabId", tabId, "tabName", tabName, "advert", obj("advertId", advertId,
                "advertName", serviceName, "advertType", "04", "merchantIds", merchant(merchantName).get("merchantId"),
                "image", "", "linkUrl", "")));
        return advertId;
    }

    /** Tabs under an advert position: the living home ("0211") has one per tab its services were listed under. */
    private Object livingTabs(BackendServer.Req r) {
        java.util.List<Object> out = new ArrayList<>();
        java.util.Set<Object> seen = new java.util.HashSet<>();
        for (Map<String, Object> v : livingServices) {
            if ("0211".equals(r.get("location")) && seen.add(v.get("tabId"))) {
                out.add(obj("basicId", v.get("tabId"), "basicName", v.get("tabName")));
            }
        }
        return ok(out);
    }

    /** Services of the living home grouped by tab: every tab for "0211", else the one tab named. */
    @SuppressWarnings("unchecked")
    private Object livingServices(BackendServer.Req r) {
        Map<Object, Map<String, Object>> groups = new java.util.LinkedHashMap<>();
        for (Map<String, Object> v : livingServices) {
            if (!"0211".equals(r.get("location")) && !v.get("tabId").equals(r.get("location"))) continue;
            Map<String, Object> g = groups.computeIfAbsent(v.get("tabId"),
                    k -> obj("basicName", v.get("tabName"), "list", new ArrayList<>()));
            ((java.util.List<Object>) g.get("list")).add(v.get("advert"));
        }
        return ok(new ArrayList<>(groups.values()));
    }

    /** A merchant opens its shop under a category (categories get ids in the order they first appear); answers its id. */
    String addMerchant(String name, String category) {
        Map<String, Object> m = merchant(name);
        m.put("categoryId", categories.computeIfAbsent(category, c -> String.valueOf(categories.size() + 1)));
        return (String) m.get("merchantId");
    }

    private Object merchantCategories(BackendServer.Req r) {
        java.util.List<Object> out = new ArrayList<>();
        for (Map.Entry<String, String> c : categories.entrySet()) out.add(obj("categoryId", c.getValue(), "categoryName", c.getKey()));
        return ok(out);
    }

    /** A merchant as the shop lists show it, with its goods and its distance (km) from the sent lat/lng. */
    private Map<String, Object> listRow(Map<String, Object> m, BackendServer.Req r) {
        java.util.List<Object> goods = new ArrayList<>();
        for (Map<String, Object> p : products.values()) {
            if (sells(p, m)) goods.add(obj("goodsId", p.get("productId"), "goodsName", p.get("productName"),
                    "saleUnitPrice", String.valueOf(p.get("priceLow")), "marketPrice", p.get("marketPrice"), "soldAmount",
                    p.get("showSaleCount"), "storeAmount", p.get("totalQuantity"), "belongMerchantId", m.get("merchantId")));
        }
        return obj("merchantId", m.get("merchantId"), "merchantName", m.get("merchantName"), "categoryId",
                m.get("categoryId"), "merchantAddr", m.get("merchantAddr"), "contactContent", m.get("contactNo"),
                "starLevel", m.get("mStar"), "merchantDisdance", r.has("lat") && r.has("lng")
                ? String.valueOf(Math.round(Coupons.distance(m, r) / 100.0) / 10.0) : null, "businessTimeDes", "",
                "merchantPic", new ArrayList<>(), "goodsList", goods);
    }

    /** Merchants of a category ("0": all), best scored first for filtrateType "1", else nearest first, paged. */
    private Object merchantList(BackendServer.Req r) {
        java.util.List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : BackendServer.page(ofCategory(merchants.values(), r), r.getInt("pageNumber", 1), r.getInt("pageSize", 0))) out.add(listRow(m, r));
        return ok(out);
    }

    /** The merchants among these of the category asked for ("0": all), best scored first for filtrateType "1", else nearest the sent lat/lng first. */
    private java.util.List<Map<String, Object>> ofCategory(Iterable<Map<String, Object>> from, BackendServer.Req r) {
        String category = r.has("categoryId") ? r.get("categoryId") : "0";
        java.util.List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : from) {
            if (m != null && ("0".equals(category) || category.equals(m.get("categoryId")))) list.add(m);
        }
        if ("1".equals(r.get("filtrateType"))) {
            list.sort((a, b) -> Double.compare(Double.parseDouble((String) b.get("mStar")), Double.parseDouble((String) a.get("mStar"))));
        } else {
            list.sort(java.util.Comparator.comparingInt(m -> Coupons.distance(m, r)));
        }
        return list;
    }

    /** The merchants an advert names (merchantIds "a,b") of a category ("0": all), sorted as ofCategory sorts them. */
    private Object advertMerchants(BackendServer.Req r) {
        Map<String, Object> a = advert(r.get("advertId"));
        if (a == null) return bad("广告不存在");
        java.util.List<Map<String, Object>> named = new ArrayList<>();
        for (String id : String.valueOf(a.get("merchantIds")).split(",")) named.add(merchantOf(id.trim()));
        java.util.List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : ofCategory(named, r)) out.add(listRow(m, r));
        return ok(out);
    }

    /** The advert of that id, or null. */
    private Map<String, Object> advert(String advertId) {
        for (Map<String, Object> a : st.adverts) {
            if (String.valueOf(a.get("advertId")).equals(advertId)) return a;
        }
        return null;
    }

    /** The goods an advert names (productIds "a,b"), as a product list asks. */
    private Object advertGoods(BackendServer.Req r) {
        Map<String, Object> a = advert(r.get("advertId"));
        if (a == null) return bad("广告不存在");
        java.util.List<Map<String, Object>> found = new ArrayList<>();
        for (String id : String.valueOf(a.get("productIds")).split(",")) {
            if (products.containsKey(id.trim())) found.add(products.get(id.trim()));
        }
        return ok(sortedPage(found, r));
    }

    /** The page an advert shows (type 17): its name and the content the operators gave it. */
    private Object singlePage(BackendServer.Req r) {
        Map<String, Object> a = advert(r.get("advertId"));
        if (a == null || !a.containsKey("singlePageContent")) return bad("广告不存在");
        return ok(obj("singlePageName", a.get("advertName"), "singlePageContent", a.get("singlePageContent")));
    }

    // ------------------------------------------------------------------ reviews

    /** Reviews of a product (or, with productId null, of a merchant), newest first, as EvaluateResponse. */
    @SuppressWarnings("unchecked")
    private java.util.List<Map<String, Object>> reviewsOf(String productId, String merchantId) {
        java.util.List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> v : reviews) {
            boolean of = productId != null ? ((java.util.List<String>) v.get("productIds")).contains(productId)
                    : v.get("merchantId").equals(merchantId);
            if (!of) continue;
            Store.User who = st.byUserId((String) v.get("userId"));
            out.add(0, obj("user", obj("image", who.image, "userName", who.nickName.isEmpty() ? who.phone : who.nickName),
                    "grade", v.get("grade"), "createTime", v.get("createTime"), "content", v.get("content"),
                    "images", new ArrayList<>(), "objectName", v.get("objectName")));
        }
        return out;
    }

    private Object productReviews(BackendServer.Req r) {
        return ok(BackendServer.page(reviewsOf(r.get("objectId"), null), r.getInt("pageNumber", 1), r.getInt("pageSize", 0)));
    }

    private Object merchantReviews(BackendServer.Req r) {
        return ok(BackendServer.page(reviewsOf(null, r.get("merchantId")), r.getInt("pageNumber", 1), r.getInt("pageSize", 0)));
    }

    /** The buyer reviews an own order, once (score 1-5 and text); it counts for its goods and their merchant. */
    @SuppressWarnings("unchecked")
    private Object review(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        Map<String, Object> o = order(u, r);
        if (o == null) return bad("订单不存在");
        for (Map<String, Object> v : reviews) if (v.get("orderId").equals(o.get("orderId"))) return bad("该订单已评价");
        if (!r.has("content")) return bad("请填写评价内容");
        java.util.List<String> ids = new ArrayList<>();
        for (Object item : (java.util.List<Object>) o.get("orderItemList")) ids.add((String) ((Map<String, Object>) item).get("productId"));
        Map<String, Object> first = (Map<String, Object>) products.get(ids.get(0)).get("merchant");
        reviews.add(obj("orderId", o.get("orderId"), "userId", u.userId, "productIds", ids, "merchantId",
                first.get("merchantId"), "objectName", first.get("merchantName"), "grade",
                Math.max(1, Math.min(5, r.getInt("score", 5))), "content", r.get("content"),
                "createTime", System.currentTimeMillis()));
        for (String id : ids) {
            java.util.List<Map<String, Object>> of = reviewsOf(id, null);
            products.get(id).put("evaluateNum", String.valueOf(of.size()));
            products.get(id).put("gStar", meanGrade(of));
        }
        first.put("mStar", meanGrade(reviewsOf(null, (String) first.get("merchantId"))));
        return ok(null);
    }

    /** The mean grade of these (one or more) reviews. */
    private static String meanGrade(java.util.List<Map<String, Object>> of) {
        int sum = 0;
        for (Map<String, Object> v : of) sum += (Integer) v.get("grade");
        return String.valueOf((double) sum / of.size());
    }

    // ------------------------------------------------------------------ merchant video calls

    /**
     * A user video-calls a shop (body {xid, shopId}): the call is set up with an id, but no merchant's
     * video account ever signs in here, so it answers 614 (seller offline) with the call's data.
     */
    private Object videoCall(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        Map<String, Object> m = merchantOf(r.get("shopId"));
        if (m == null) return bad("商家不存在");
        String callId = "MV" + st.nextId();
        videoCalls.put(callId, obj("callId", callId, "userId", u.userId, "merchantId", m.get("merchantId"), "state", "calling"));
        Map<String, Object> answer = BackendServer.err("614", "商家不在线");
        answer.put("data", obj("callId", callId, "myVideoId", u.phone, "userVideoId", "m" + m.get("merchantId"),
                "sellerName", m.get("merchantName")));
        return answer;
    }

    /** Body {callId, callType, msg}: the call ends. */
    private Object hangUp(BackendServer.Req r) {
        Map<String, Object> c = videoCalls.get(r.get("callId"));
        if (c == null) return bad("通话不存在");
        c.put("state", "ended");
        return ok(null);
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
