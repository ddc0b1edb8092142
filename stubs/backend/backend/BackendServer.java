// Stands in for the app's own HTTP backend: a small in-memory server on 127.0.0.1 (default port 18080).
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Routes each request on the tail of its path (module + method, e.g. "main/login"), so the host and
 * module prefixes the app puts in front do not matter. Answers {"code","desc","data"} as BaseResponse.
 */
public class BackendServer {

    public static final int DEFAULT_PORT = 18080;

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static volatile BackendServer current;

    final Store store = new Store();
    private final Map<String, Handler> routes = new HashMap<>();
    private HttpServer server;
    Property property;
    Houses houses;
    Bills bills;
    Shop shop;
    Cashier cashier;
    More more;
    Coupons coupons;
    Activities activities;
    Rentals rentals;
    Devices devices;
    ParkLocks parkLocks;
    Parking parking;
    Uploads uploads;
    Sync sync;
    Intercom intercom;
    DoorVoices doorVoices;
    Calls calls;
    Shares shares;
    Gateways gateways;
    PushServer push;
    Doorbell doorbell;
    GwellAccounts gwell;

    interface Handler {
        Object handle(Req r);
    }

    /** One request: query, form and top-level JSON body fields (and those inside a JS POST's "map") merged into params. */
    static class Req {
        String method;
        String path;
        String remoteIp;
        final Map<String, String> params = new LinkedHashMap<>();
        JsonElement body;
        /** The body as sent (file uploads). */
        byte[] raw;

        String get(String name) {
            String v = params.get(name);
            return v == null ? null : v.trim();
        }

        boolean has(String name) {
            String v = get(name);
            return v != null && !v.isEmpty();
        }

        int getInt(String name, int def) {
            try {
                return has(name) ? (int) Double.parseDouble(get(name)) : def;
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    private BackendServer() {
        Accounts.register(this);
        Estates.register(this);
        property = Property.register(this);
        houses = Houses.register(this, property);
        bills = Bills.register(this);
        sync = Sync.register(this);
        shop = Shop.register(this);
        cashier = Cashier.register(this);
        activities = Activities.register(this);
        more = More.register(this);
        rentals = Rentals.register(this);
        Unequipped.register(this);
        coupons = Coupons.register(this);
        devices = Devices.register(this);
        parkLocks = ParkLocks.register(this);
        intercom = Intercom.register(this);
        doorVoices = DoorVoices.register(this);
        calls = Calls.register(this);
        shares = Shares.register(this, shop);
        parking = Parking.register(this);
        uploads = Uploads.register(this);
        gateways = Gateways.register(this);
        push = PushServer.register(this);
        doorbell = Doorbell.register(this);
        gwell = GwellAccounts.register(this);
        HubAccounts.register(this);
    }

    void route(String key, Handler handler) {
        routes.put(key, handler);
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer s = new BackendServer();
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.server.createContext("/", s::serve);
        s.server.setExecutor(Executors.newFixedThreadPool(4));
        s.server.start();
        current = s;
        return s;
    }

    public void stop() {
        push.stop();
        if (server != null) {
            server.stop(0);
            ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
            server = null;
        }
        if (current == this) {
            current = null;
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The last verify code made for the phone by the running server (no SMS is sent), or null. */
    public static String lastCode(String phone) {
        BackendServer s = current;
        return s == null ? null : s.store.codes.get(phone);
    }

    // The property office's side (no console here): tests use these on the running server.

    /** Records a registered user as owner of an estate room (code "unitId-Bxx-room", e.g. "10001-B01-101"). */
    public static boolean bindOwner(String phone, String roomCode) {
        BackendServer s = current;
        if (s == null) return false;
        synchronized (s.store) {
            Store.User u = s.store.usersByPhone.get(phone);
            for (Store.Estate e : s.store.estates.values()) {
                if (u != null && e.rooms.containsKey(roomCode) && !u.rooms.containsKey(roomCode)) {
                    s.houses.approve(s.houses.newApplication(u, e.unitId, roomCode, Houses.OWNER));
                    return true;
                }
            }
            return false;
        }
    }

    /** The property office registers a room under its own code (e.g. 8 digits: building, floor, room) in a building of an estate. */
    public static boolean addRoom(String unitId, String roomCode, String buildingCode, String buildingName, String roomName) {
        BackendServer s = current;
        synchronized (s.store) {
            Store.Estate e = s.store.estate(unitId);
            if (e == null) return false;
            Store.Room r = new Store.Room();
            r.code = roomCode;
            r.buildingCode = buildingCode;
            r.buildingName = buildingName;
            r.unitName = "1单元";
            r.name = roomName;
            e.rooms.put(roomCode, r);
            return true;
        }
    }

    /** The property office puts up a door device (a number) serving a building of an estate, or all of them (buildingCode null). */
    public static boolean addDoor(String unitId, int doorCode, String name, String buildingCode) {
        BackendServer s = current;
        synchronized (s.store) {
            Store.Estate e = s.store.estate(unitId);
            if (e == null) return false;
            e.doors.add(obj("doorCode", doorCode, "name", name, "buildingCode", buildingCode));
            return true;
        }
    }

    /** A registered user asks to join an estate room as type 1 renter / 3 family; returns the waiting receipt. */
    public static String applyFor(String phone, String roomCode, int type) {
        BackendServer s = current;
        if (s == null) return null;
        synchronized (s.store) {
            Store.User u = s.store.usersByPhone.get(phone);
            for (Store.Estate e : s.store.estates.values()) {
                if (u != null && e.rooms.containsKey(roomCode)) return s.houses.newApplication(u, e.unitId, roomCode, type).receipt;
            }
            return null;
        }
    }

    /** Passes a waiting house application (the receipt the app got back). */
    public static boolean approveApplication(String receipt) {
        BackendServer s = current;
        if (s == null) return false;
        synchronized (s.store) {
            Store.Application a = s.store.applications.get(receipt);
            if (a == null || !"1".equals(a.status)) return false;
            s.houses.approve(a);
            return true;
        }
    }

    /** The office sets how an estate's houses are applied for (1 card, 2 phone, 3 mixed, 4 photo, 5 police; modeInfo the police mode's JSON). */
    public static boolean setApplyMode(String unitId, int mode, String modeInfo) {
        BackendServer s = current;
        synchronized (s.store) {
            Store.Estate e = s.store.estate(unitId);
            if (e == null) return false;
            e.config.put("appApplyMode", mode);
            e.config.put("appApplyModeInfo", modeInfo);
            return true;
        }
    }

    /** Issues an unpaid property-fee bill to an estate room; returns its id, or -1 for an unknown room. */
    public static int addBill(String roomCode, String payTerm, double amount) {
        BackendServer s = current;
        if (s == null) return -1;
        synchronized (s.store) {
            for (Store.Estate e : s.store.estates.values()) {
                if (e.rooms.containsKey(roomCode)) return s.bills.addBill(e.unitId, roomCode, payTerm, amount).id;
            }
            return -1;
        }
    }

    /** Status of a payment order by its serial number: "0" unpaid (nothing here pays one), or null if unknown. */
    public static String orderStatus(String serialNo) {
        BackendServer s = current;
        if (s == null) return null;
        synchronized (s.store) {
            for (Bills.Order o : s.bills.orders.values()) {
                if (o.serialNo.equals(serialNo)) return o.status;
            }
            return null;
        }
    }

    /** The property office audits an activity a resident handed in; returns false if none waits under the id. */
    public static boolean auditActivity(int activityId, boolean pass, String reason) {
        BackendServer s = current;
        if (s == null) return false;
        synchronized (s.store) {
            Activities.Activity a = s.activities.activities.get(activityId);
            if (a == null || a.audit != 1) return false;
            a.audit = pass ? 3 : 2;
            a.auditReason = reason == null ? "" : reason;
            return true;
        }
    }

    /** The property office sets the sign-up fee (yuan) of an activity; false if there is none of the id. */
    public static boolean priceActivity(int activityId, double joinCost) {
        BackendServer s = current;
        synchronized (s.store) {
            Activities.Activity a = s.activities.activities.get(activityId);
            if (a == null) return false;
            a.joinCost = joinCost;
            return true;
        }
    }

    /** The operators set up a car park in an estate, its gate reached over the given Wi-Fi; answers its id, or -1. */
    public static int addPark(String unitId, String name, String ssid, String gatewayIp, int monthRate) {
        BackendServer s = current;
        if (s == null) return -1;
        synchronized (s.store) {
            if (s.store.estate(unitId) == null) return -1;
            return s.parking.add(unitId, name, ssid, gatewayIp, monthRate).id;
        }
    }

    /** The operators give a car park (addPark's id) that many spaces; false for an unknown park. */
    public static boolean setParkSpaces(int parkId, int spaces) {
        BackendServer s = current;
        synchronized (s.store) {
            Parking.Park p = s.parking.parks.get(parkId);
            if (p == null) return false;
            p.spaces = spaces;
            return true;
        }
    }

    /** The plates the resident has bound, in binding order. */
    public static java.util.List<String> platesOf(String phone) {
        BackendServer s = current;
        java.util.List<String> list = new java.util.ArrayList<>();
        if (s == null) return list;
        synchronized (s.store) {
            Store.User u = s.store.usersByPhone.get(phone);
            if (u != null && s.parking.plates.containsKey(u.userId)) list.addAll(s.parking.plates.get(u.userId).keySet());
            return list;
        }
    }

    /** The resident has bound a plate in a car park before; false if the user or park is unknown. */
    public static boolean bindPlate(String phone, int parkId, String plate) {
        BackendServer s = current;
        if (s == null) return false;
        synchronized (s.store) {
            Store.User u = s.store.usersByPhone.get(phone);
            if (u == null || !s.parking.parks.containsKey(parkId)) return false;
            Parking.Plate p = new Parking.Plate();
            p.plate = plate;
            p.park = parkId;
            s.parking.plates.computeIfAbsent(u.userId, k -> new java.util.LinkedHashMap<>()).put(plate, p);
            return true;
        }
    }

    /** The operators open the month card a resident applied for on a plate, running for the given days; false if none was applied for. */
    public static boolean openParkCard(String phone, String plate, int days) {
        BackendServer s = current;
        if (s == null) return false;
        synchronized (s.store) {
            Store.User u = s.store.usersByPhone.get(phone);
            Parking.Plate p = u == null || !s.parking.plates.containsKey(u.userId) ? null : s.parking.plates.get(u.userId).get(plate);
            if (p == null || !p.applied) return false;
            p.cardEnd = System.currentTimeMillis() + days * 86400000L;
            return true;
        }
    }

    /** A car-park renewal order handed to the cashier by its number (plate, months, money, paid), or null. */
    public static Map<String, Object> parkingOrder(String order) {
        BackendServer s = current;
        if (s == null) return null;
        synchronized (s.store) {
            return s.parking.orders.get(order);
        }
    }

    /** The id of the newest draft activity the resident holds, or -1. */
    public static int newestDraft(String phone) {
        BackendServer s = current;
        if (s == null) return -1;
        synchronized (s.store) {
            Store.User u = s.store.usersByPhone.get(phone);
            int id = -1;
            for (Activities.Activity a : s.activities.activities.values()) {
                if (u != null && a.audit == 0 && a.creatorId.equals(u.userId)) id = Math.max(id, a.id);
            }
            return id;
        }
    }

    /** The property office reviews a rental listing handed in for review. */
    public static boolean reviewRental(int id, boolean pass, String reason) {
        BackendServer s = current;
        if (s == null) return false;
        synchronized (s.store) {
            return s.rentals.review(id, pass, reason);
        }
    }

    /** The operators open one more function (shown; level 0 is the tab's own entry) on a navigation tab of the estate. */
    public static boolean addFunction(String unitId, String functionId, String name, String navigationId, int level, int sortNum) {
        BackendServer s = current;
        if (s == null) return false;
        synchronized (s.store) {
            Store.Estate e = s.store.estate(unitId);
            if (e == null) return false;
            Store.fun(e, functionId, name, navigationId, level, 0, sortNum);
            return true;
        }
    }

    /** Publishes a notice in the estate; returns its id, or -1 for an unknown estate. */
    public static int addNotice(String unitId, String title, String content) {
        BackendServer s = current;
        if (s == null) return -1;
        synchronized (s.store) {
            if (s.store.estate(unitId) == null) return -1;
            Store.Notice n = new Store.Notice();
            n.id = s.store.nextId();
            n.unitId = unitId;
            n.title = title;
            n.content = content;
            n.noticeType = 1;
            n.nTypeStr = "通知";
            n.beginTime = System.currentTimeMillis();
            n.endTime = n.beginTime + 30L * 24 * 3600 * 1000;
            s.store.notices.put(n.id, n);
            return n.id;
        }
    }

    /** Adds a picture (its address) to a published notice; false for an unknown notice. */
    public static boolean addNoticeImage(int noticeId, String url) {
        BackendServer s = current;
        synchronized (s.store) {
            Store.Notice n = s.store.notices.get(noticeId);
            return n != null && n.images.add(url);
        }
    }

    /** Publishes a headline in the estate; returns its id, or -1 for an unknown estate. */
    public static int addHeadline(String unitId, String title, String content) {
        BackendServer s = current;
        if (s == null) return -1;
        synchronized (s.store) {
            if (s.store.estate(unitId) == null) return -1;
            Store.Headline h = new Store.Headline();
            h.headlineId = s.store.nextId();
            h.unitId = unitId;
            h.mainTitle = title;
            h.subTitle = "";
            h.sourceName = "物业服务中心";
            h.content = content;
            h.auditTime = System.currentTimeMillis();
            s.store.headlines.put(h.headlineId, h);
            return h.headlineId;
        }
    }

    /** The property office registers a device (QR code, name, place); returns its id. */
    public static int addDevice(String code, String name, String building, String room) {
        BackendServer s = current;
        synchronized (s.store) {
            return s.devices.add(code, name, building, room);
        }
    }

    /** A finished patrol (business type 313) or repair of a device; returns its event code, null for an unknown device. */
    public static String addMaintenance(int deviceId, int businessType, String content, int result, String doer) {
        BackendServer s = current;
        synchronized (s.store) {
            return s.devices.addRecord(deviceId, businessType, content, result, doer);
        }
    }

    /** The property office puts up a lift with floors 1..floors in a building of the estate. */
    public static boolean addLift(String unitId, String buildingCode, int floors) {
        BackendServer s = current;
        synchronized (s.store) {
            return s.more.addLift(unitId, buildingCode, floors);
        }
    }

    /** The office grants the user of the phone floors of a building's lift until endDate (0: no end). */
    public static boolean grantLift(String phone, String unitId, String buildingCode, long endDate, int... floors) {
        BackendServer s = current;
        synchronized (s.store) {
            return s.more.grantLift(phone, unitId, buildingCode, endDate, floors);
        }
    }

    /** The estate puts a service number (category, merchant, telephone) in its life phone book. */
    public static boolean addServiceNumber(String unitId, String category, String merchantName, String telephone) {
        BackendServer s = current;
        synchronized (s.store) {
            return s.more.addServiceNumber(unitId, category, merchantName, telephone);
        }
    }

    /** The operators put a common problem and its answer (HTML) in the help centre, under a kind of problem; answers its id. */
    public static int addCommonProblem(String typeName, String question, String answer, boolean hot) {
        BackendServer s = current;
        synchronized (s.store) {
            return s.more.addProblem(typeName, question, answer, hot);
        }
    }

    /** The operators publish a version of an app type (the resident app asks for 6), its installer at the URL. */
    public static void publishVersion(int appType, int versionCode, String downLoadUrl, boolean force, String content) {
        BackendServer s = current;
        synchronized (s.store) {
            s.more.versions.put(appType, obj("versionCode", versionCode, "downLoadUrl", downLoadUrl,
                    "forceUpgrade", force ? "1" : "0", "content", content));
        }
    }

    /** The face cloud wants that many accepted pictures before a face is entered. */
    public static void setFaceFrames(int count) {
        BackendServer s = current;
        synchronized (s.store) {
            s.more.faceFrames = count;
        }
    }

    /** The user of the phone wins prize money (yuan) in a lottery. */
    public static boolean awardPrize(String phone, double amount) {
        BackendServer s = current;
        synchronized (s.store) {
            return s.more.awardPrize(phone, amount);
        }
    }

    /** A resident's claims of an id card another account holds, oldest first, as "card:photo:status" (photo "bucket/key"; "0" pending). */
    public static java.util.List<String> idClaims(String phone) {
        BackendServer s = current;
        synchronized (s.store) {
            java.util.List<String> out = new java.util.ArrayList<>();
            Store.User u = s.store.usersByPhone.get(phone);
            for (Map<String, Object> c : s.more.claims) if (c.get("userId").equals(u.userId)) out.add(c.get("idCard") + ":" + c.get("handPhoto") + ":" + c.get("status"));
            return out;
        }
    }

    /** The withdrawals a resident asked for, oldest first, as "amount:status" ("0" pending: none is paid out here). */
    public static java.util.List<String> withdrawals(String phone) {
        BackendServer s = current;
        synchronized (s.store) {
            java.util.List<String> out = new java.util.ArrayList<>();
            Store.User u = s.store.usersByPhone.get(phone);
            for (Map<String, Object> w : s.more.withdrawals) if (w.get("userId").equals(u.userId)) out.add(w.get("amount") + ":" + w.get("status"));
            return out;
        }
    }

    /** A nearby merchant puts up a sale coupon (prices in yuan, valid for days); returns its id. */
    public static int addAroundCoupon(String merchantName, String tel, double lat, double lng, String title, String content,
                                      double price, double marketPrice, int days) {
        BackendServer s = current;
        synchronized (s.store) {
            return s.more.addAroundCoupon(merchantName, tel, lat, lng, title, content, price, marketPrice, days);
        }
    }

    /** Publishes a health news item; returns its id. */
    public static int addHealthNews(String title, String content) {
        BackendServer s = current;
        synchronized (s.store) {
            return s.more.addHealthNews(title, content);
        }
    }

    /** A message of the given type (typeB) to the user of the phone in the estate; false for an unknown user. */
    public static boolean addMessage(String phone, String unitId, String typeB, String title, String text) {
        BackendServer s = current;
        if (s == null) return false;
        synchronized (s.store) {
            Store.User u = s.store.usersByPhone.get(phone);
            if (u == null) return false;
            s.property.addMessage(u, unitId, typeB, "", "", title, text);
            return true;
        }
    }

    /** A message whose detail (detailId) the app reads when it is tapped, e.g. JSON of the item it opens. */
    public static boolean addMessage(String phone, String unitId, String typeB, String detailId, String title, String text) {
        BackendServer s = current;
        synchronized (s.store) {
            Store.User u = s.store.usersByPhone.get(phone);
            if (u == null) return false;
            s.property.addMessage(u, unitId, typeB, "", detailId, title, text);
            return true;
        }
    }

    /** The office answers a repair or complaint; the user gets a reply message. */
    public static boolean replyTicket(int id, String reply) {
        BackendServer s = current;
        if (s == null) return false;
        synchronized (s.store) {
            Store.Ticket t = s.store.tickets.get(id);
            if (t == null) return false;
            t.replyContent = reply;
            Store.User u = s.store.byUserId(t.userId);
            s.property.addMessage(u, t.areaid, "5", t.kind == Property.TYPE_REPAIR ? "repair" : "complaint",
                    String.valueOf(t.id), "物业已回复", reply);
            return true;
        }
    }

    /** A merchant lists a product of one SKU (price in whole yuan, stock units); answers its product id. */
    public static String addProduct(String merchantName, String name, int price, int stock) {
        BackendServer s = current;
        synchronized (s.store) {
            return s.shop.addProduct(merchantName, name, price, stock);
        }
    }

    /** Lists a product (see addProduct) under a sale category ("1000" local, "1100" special) and product type; answers the spu id. */
    public static int addSaleGoods(String type, String categoryName, String spuName, String productId) {
        BackendServer s = current;
        synchronized (s.store) {
            return s.shop.addSaleGoods(type, categoryName, spuName, productId);
        }
    }

    /** Lists a merchant's service under a tab of the living-services home (it opens the merchant's page); answers its advert id. */
    public static int addLivingService(String tabName, String serviceName, String merchantName) {
        BackendServer s = current;
        synchronized (s.store) {
            return s.shop.addLivingService(tabName, serviceName, merchantName);
        }
    }

    /** A merchant opens its shop under a category (e.g. "Food"); answers its id (a number, as the app reads merchant ids). */
    public static String addMerchant(String name, String category) {
        BackendServer s = current;
        synchronized (s.store) {
            return s.shop.addMerchant(name, category);
        }
    }

    /** A merchant video call by its id: "calling" or "ended", or null if unknown. */
    public static String merchantCallState(String callId) {
        BackendServer s = current;
        synchronized (s.store) {
            Map<String, Object> c = s.shop.videoCalls.get(callId);
            return c == null ? null : (String) c.get("state");
        }
    }

    /** How many units of a product a user (by user id) has in the cart. */
    public static int inCart(String userId, String productId) {
        BackendServer s = current;
        synchronized (s.store) {
            return s.shop.inCart(userId, productId);
        }
    }

    /** The merchant hands over a shop order paid on delivery, which completes it; false if there is none such. */
    public static boolean deliverOrder(String orderNo) {
        BackendServer s = current;
        synchronized (s.store) {
            return s.shop.deliver(orderNo);
        }
    }

    /** A user's shop orders (by user id), oldest first, as "orderNo:orderStatus:payStatus:amount". */
    public static java.util.List<String> shopOrders(String userId) {
        BackendServer s = current;
        synchronized (s.store) {
            return s.shop.ordersOf(userId);
        }
    }

    /** Error reports on shops, as "merchantId:errorType". */
    public static java.util.List<String> shopCorrections() {
        BackendServer s = current;
        synchronized (s.store) {
            java.util.List<String> out = new java.util.ArrayList<>();
            for (Map<String, Object> c : s.shop.corrections) out.add(c.get("merchantId") + ":" + c.get("errorType"));
            return out;
        }
    }

    /** A building's door station calls the resident of that phone; answers the push it sends (cmd, callId, sipAccount). */
    public static String doorCall(String unitId, String building, String phone) {
        BackendServer s = current;
        synchronized (s.store) {
            return s.calls.ring(unitId, building, phone);
        }
    }

    /** A visitor at a door station asks the resident of that phone in; answers the push it sends (cmd 1, callId, address). */
    public static String visitorAsk(String unitId, String phone, String address) {
        BackendServer s = current;
        synchronized (s.store) {
            return s.calls.ask(unitId, phone, address);
        }
    }

    /** The picture store's kept files, as "bucket/key" in the order stored. */
    public static java.util.List<String> pictures() {
        BackendServer s = current;
        synchronized (s.store) {
            return new java.util.ArrayList<>(s.uploads.files.keySet());
        }
    }

    /** Asks for a picture upload token, as "phone:biz:bucket:isPrivate". */
    public static java.util.List<String> uploadTokenAsks() {
        BackendServer s = current;
        synchronized (s.store) {
            return new java.util.ArrayList<>(s.uploads.asks);
        }
    }

    /** A visitor rings the door bell of the resident of that phone; answers the push it sends (cmd 1, callId, desc). */
    public static String doorRing(String unitId, String phone, String desc) {
        BackendServer s = current;
        synchronized (s.store) {
            return s.calls.doorRing(unitId, phone, desc);
        }
    }

    /** The resident's answer to a door ring: 0 none yet, 1 open, 2 refuse, 3 closed. */
    public static int ringAnswer(String callId) {
        BackendServer s = current;
        synchronized (s.store) {
            return s.calls.rings.get(callId);
        }
    }

    /** The resident's answer to a visitor: 0 none yet, 1 open, 2 refuse, 3 ignore. */
    public static int askAnswer(String callId) {
        BackendServer s = current;
        synchronized (s.store) {
            return s.calls.asks.get(callId);
        }
    }

    /** A door call's state: "ringing", "received" or "ended", with "+door" once the app opened the door. */
    public static String callState(String callId) {
        BackendServer s = current;
        synchronized (s.store) {
            return s.calls.state(callId);
        }
    }

    /** Shares asked for, as "sceneId:objectId:platformId:flag" (flag "0" shared, "1" failed, null unreported). */
    public static java.util.List<String> shares() {
        BackendServer s = current;
        synchronized (s.store) {
            return s.shares.list();
        }
    }

    /** The cashier's pay requests for an order number, as "payTypeId:status" (status stays "0", unpaid). */
    public static java.util.List<String> paymentAttempts(String orderNo) {
        BackendServer s = current;
        synchronized (s.store) {
            return s.cashier.attempts(orderNo);
        }
    }

    /** The usage-statistics entries received so far, each with its "kind" (put, register, search). */
    public static java.util.List<Map<String, String>> statisticLogs() {
        BackendServer s = current;
        synchronized (s.store) {
            java.util.List<Map<String, String>> out = new java.util.ArrayList<>();
            for (Map<String, String> m : s.more.logs) {
                if (m.containsKey("kind")) out.add(new LinkedHashMap<>(m));
            }
            return out;
        }
    }

    /** A shop hands out a coupon (value in yuan, how many); answers its id. */
    public static String addCoupon(String shopName, String name, int value, int count) {
        BackendServer s = current;
        synchronized (s.store) {
            return s.coupons.add(shopName, name, value, count);
        }
    }

    /** A coupon is good at one more shop (of a chain); false for an unknown coupon. */
    public static boolean couponAlsoAt(String redId, String shopName) {
        BackendServer s = current;
        synchronized (s.store) {
            return s.coupons.alsoAt(redId, shopName);
        }
    }

    /** The user of the phone works for the shop of that name (as addCoupon names it): a merchant's account, which checks the shop's coupons. */
    public static boolean makeMerchant(String phone, String shopName) {
        BackendServer s = current;
        synchronized (s.store) {
            Store.User u = s.store.usersByPhone.get(phone);
            if (u == null) return false;
            u.merchantShop = shopName;
            return true;
        }
    }

    /** How many users received a coupon. */
    public static int couponReceived(String redId) {
        BackendServer s = current;
        synchronized (s.store) {
            return s.coupons.receivedCount(redId);
        }
    }

    /** The server started last (tests reach its state through here). */
    /** The property office puts up a start-page image for an estate. */
    public static boolean addStartPageImage(String unitId, String url) {
        BackendServer s = current;
        if (s == null) return false;
        synchronized (s.store) {
            Store.Estate e = s.store.estate(unitId);
            if (e == null) return false;
            e.startPageImages.add(url);
            return true;
        }
    }

    /**
     * The operators put up an advert in an estate at a position ("top", "middle", "bottom" of the home page, or a
     * module's location such as "029") of an advert type; ids are what it opens (merchants for "04"/"05", products
     * for "02"/"03"/"14", activities for "16", the page's HTML content for "17", the function for "01"/"07"). Answers its id.
     */
    public static int addAdvert(String unitId, String position, String name, String type, String ids) {
        BackendServer s = current;
        synchronized (s.store) {
            int id = s.store.nextId();
            String field = java.util.Arrays.asList("04", "05", "15").contains(type) ? "merchantIds"
                    : java.util.Arrays.asList("02", "03", "14").contains(type) ? "productIds"
                    : "16".equals(type) ? "activityIds" : "17".equals(type) ? "singlePageContent" : "functionId";
            s.store.adverts.add(obj("unitId", unitId, "position", position, "advertId", id, "advertName", name,
                    "advertType", type, "image", "", "linkUrl", "", field, ids, "isShowAdvert", 1));
            return id;
        }
    }

    /** The bodies of the door / lift open-record uploads the server got, oldest first. */
    public static java.util.List<String> doorRecords() {
        java.util.List<String> out = new java.util.ArrayList<>();
        BackendServer s = current;
        if (s == null) return out;
        synchronized (s.store) {
            for (java.util.Map<String, Object> rec : s.store.doorRecords) out.add(String.valueOf(rec.get("record")));
        }
        return out;
    }

    /** The operators install a parking lock in an estate, not yet bound to anyone; answers its id. */
    public static String addParkLock(String unitId, String deviceNumber, String macCode) {
        BackendServer s = current;
        synchronized (s.store) {
            return s.parkLocks.install(unitId, deviceNumber, macCode).id;
        }
    }

    /** The uses of a parking lock reported by the app, oldest first, as "phone:operateType". */
    public static java.util.List<String> parkLockRecords(String lockId) {
        BackendServer s = current;
        synchronized (s.store) {
            return new java.util.ArrayList<>(s.parkLocks.locks.get(lockId).records);
        }
    }

    /** The phone numbers a lock's main user (by phone) invited to register, oldest first. */
    public static java.util.List<String> parkLockInvites(String phone) {
        BackendServer s = current;
        synchronized (s.store) {
            return new java.util.ArrayList<>(s.parkLocks.invites.getOrDefault(phone, new java.util.ArrayList<>()));
        }
    }

    /** A resident has bound a smart-home gateway in an estate; it is listed under its account. */
    public static boolean bindGateway(String phone, String unitId, String account) {
        BackendServer s = current;
        synchronized (s.store) {
            Store.User u = s.store.usersByPhone.get(phone);
            if (u == null) return false;
            s.gateways.bind(u, unitId, account);
            return true;
        }
    }

    /** The property office sets the tip of an estate's smart-home page. */
    public static void setSmartHomeTip(String unitId, String words) {
        BackendServer s = current;
        synchronized (s.store) {
            s.gateways.tips.put(unitId, words);
        }
    }

    /** The devices bound to a house (unitId-building-room code), as the device list gives them. */
    public static java.util.List<Map<String, Object>> houseDevices(String roomCode) {
        BackendServer s = current;
        synchronized (s.store) {
            java.util.List<Map<String, Object>> out = new java.util.ArrayList<>();
            for (Map<String, Object> d : s.gateways.devices) if (roomCode.equals(d.get("roomCode"))) out.add(new java.util.LinkedHashMap<>(d));
            return out;
        }
    }

    /** The house (room code) a TV box of that serial number is bound to, or null. */
    public static String tvBoxRoom(String sn) {
        BackendServer s = current;
        synchronized (s.store) {
            Map<String, Object> box = s.gateways.tvBoxes.get(sn);
            return box == null ? null : (String) box.get("roomCode");
        }
    }

    /** The user's camera-cloud account and password (type 2), or null before the app asked for it. */
    public static String[] cameraAccount(String phone) {
        BackendServer s = current;
        synchronized (s.store) {
            Store.User u = s.store.usersByPhone.get(phone);
            return u == null ? null : s.gateways.cameraAccounts.get(u.userId + ":2");
        }
    }

    /** The user's smart-home hub cloud account and password (type 1), or null before the app asked for it. */
    public static String[] hubAccount(String phone) {
        BackendServer s = current;
        synchronized (s.store) {
            Store.User u = s.store.usersByPhone.get(phone);
            return u == null ? null : s.gateways.cameraAccounts.get(u.userId + ":1");
        }
    }

    /** The operators put a letter-box machine in a building of an estate (e.g. "10001", "B01"). */
    public static void addLetterBoxMachine(String unitId, String buildingCode, String machineNo) {
        BackendServer s = current;
        synchronized (s.store) {
            s.sync.letterBoxMachines.put(unitId + "-" + buildingCode, machineNo);
        }
    }

    /** The operators set up the video-intercom (VoIP) server of an estate; protocol "UDP" or "TCP". */
    public static void setIntercomServer(String unitId, String ip, String port, String protocol, int registTime) {
        BackendServer s = current;
        synchronized (s.store) {
            Intercom.Server v = new Intercom.Server();
            v.ip = ip;
            v.port = port;
            v.protocol = protocol;
            v.registTime = registTime;
            s.intercom.servers.put(unitId, v);
        }
    }

    /** The property office sets a voice prompt for a door of an estate (scene "1" door, "2" lift), spoken at most times times. */
    public static void addDoorVoice(String unitId, String doorCode, String scene, String content, int times) {
        BackendServer s = current;
        synchronized (s.store) {
            s.doorVoices.add(unitId, doorCode, scene, content, times);
        }
    }

    /** The operators open an estate (no buildings, rooms or functions of its own). */
    public static void addEstate(String unitId, String name) {
        BackendServer s = current;
        synchronized (s.store) {
            Store.Estate e = new Store.Estate();
            e.unitId = unitId;
            e.name = name;
            s.store.estates.put(unitId, e);
        }
    }

    /** A door phone (unitId, doorCode) serves building buildingCode (4 digits); calls to its room roomNo (4 digits) ring accounts (none: not opened). */
    public static void addIntercomRoom(String unitId, String doorCode, String buildingCode, String buildingName, String roomNo, String... accounts) {
        BackendServer s = current;
        synchronized (s.store) {
            s.intercom.addRoom(unitId, doorCode, buildingCode, buildingName, roomNo, accounts);
        }
    }

    /** The visitor password last given out for a room (see addIntercomRoom), or null. */
    public static String visitorPassword(String unitId, String buildingCode, String roomNo) {
        BackendServer s = current;
        synchronized (s.store) {
            return s.intercom.visitorPasswords.get(unitId + ":" + buildingCode + ":" + roomNo);
        }
    }

    /** Whether an app account is registered with the intercom server for calls: 1 yes, 2 signed off, null never. */
    public static Integer intercomRegistration(String account) {
        BackendServer s = current;
        synchronized (s.store) {
            return s.intercom.registrations.get(account);
        }
    }

    /** Pushes a message with the action JSON text to the account's logged-in push connection: its id, or -1 if not logged in. */
    public static int pushTo(String account, String action) {
        return current.push.push(account, action);
    }

    /** The state the app reported for the push (2: shown), or null. */
    public static Integer pushState(int id) {
        synchronized (current.push) {
            return current.push.states.get(id);
        }
    }

    /** A doorbell (id, model) bound to the doorbell-cloud account of the phone; false if none is registered. */
    public static boolean bindDoorbell(String phone, String deviceId, String model) {
        BackendServer s = current;
        synchronized (s.store) {
            return s.doorbell.bind(phone, deviceId, model);
        }
    }

    /** The user id the Gwell account stand-in gave an account at registration, or -1. */
    public static int gwellUserId(String account) {
        BackendServer s = current;
        synchronized (s.store) {
            return s.gwell.userId(account);
        }
    }

    public static BackendServer current() {
        return current;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("backend stand-in listening on http://127.0.0.1:" + port);
    }

    // ------------------------------------------------------------------ plumbing

    private void serve(HttpExchange ex) throws IOException {
        Object answer;
        try {
            Req r = parse(ex);
            Handler h = find(r.path);
            if (h == null) {
                System.err.println("backend: no route for " + r.path);
                send(ex, 404, GSON.toJson(err("404", "no such interface: " + r.path)));
                return;
            }
            synchronized (store) {
                answer = h.handle(r);
            }
        } catch (Exception e) {
            e.printStackTrace();
            answer = err("500", "server error: " + e);
        }
        if (answer instanceof byte[]) {
            sendFile(ex, (byte[]) answer);
        } else if (answer instanceof Status) {
            send(ex, ((Status) answer).code, GSON.toJson(((Status) answer).body));
        } else {
            send(ex, 200, GSON.toJson(answer));
        }
    }

    /** A handler's byte[] answer goes out as a file. */
    private static void sendFile(HttpExchange ex, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /**
     * Tries the last 1..4 path segments, longest first, so "wygl/complaint/type" beats "complaint/type";
     * then the route "" for the root or "first/*" for any path under a first segment.
     */
    private Handler find(String path) {
        String[] seg = path.split("/");
        java.util.List<String> parts = new java.util.ArrayList<>();
        for (String s : seg) {
            if (!s.trim().isEmpty()) parts.add(s.trim());
        }
        for (int n = Math.min(5, parts.size()); n >= 1; n--) {
            String key = String.join("/", parts.subList(parts.size() - n, parts.size()));
            Handler h = routes.get(key);
            if (h != null) return h;
        }
        return routes.get(parts.isEmpty() ? "" : parts.get(0) + "/*");
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.remoteIp = ex.getRemoteAddress().getAddress().getHostAddress();
        r.path = URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8");
        addForm(r.params, ex.getRequestURI().getRawQuery());
        r.raw = read(ex.getRequestBody());
        String body = new String(r.raw, StandardCharsets.UTF_8);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (!body.isEmpty() && (type == null || !type.contains("multipart/"))) {  // parts are read with part()
            if (type != null && type.contains("x-www-form-urlencoded")) {
                addForm(r.params, body);
            } else {
                try {
                    r.body = new JsonParser().parse(body);
                    if (r.body.isJsonObject()) {
                        JsonElement map = r.body.getAsJsonObject().get("map");  // a JS page's POST: {"map":{...}}
                        java.util.Set<Map.Entry<String, JsonElement>> fields = new java.util.LinkedHashSet<>(r.body.getAsJsonObject().entrySet());
                        if (map != null && map.isJsonObject()) fields.addAll(map.getAsJsonObject().entrySet());
                        for (Map.Entry<String, JsonElement> e : fields) {
                            JsonElement v = e.getValue();
                            if (v == null || v.isJsonNull()) continue;
                            r.params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                        }
                    }
                } catch (RuntimeException ignored) {
                    addForm(r.params, body);
                }
            }
        }
        return r;
    }

    /** The content of a multipart field in the body as sent, or null. */
    static byte[] part(byte[] raw, String field) {
        String text = new String(raw, StandardCharsets.ISO_8859_1);  // one char per byte
        int eol = text.indexOf("\r\n");
        int at = text.indexOf("name=\"" + field + "\"");
        if (eol < 0 || at < 0) return null;
        int from = text.indexOf("\r\n\r\n", at) + 4;
        int to = text.indexOf("\r\n" + text.substring(0, eol), from);
        return from < 4 || to < 0 ? null : Arrays.copyOfRange(raw, from, to);
    }

    private static void addForm(Map<String, String> into, String raw) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
            into.put(k, v);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    // ------------------------------------------------------------------ answers

    static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", "200");
        m.put("desc", "成功");
        m.put("data", data);
        return m;
    }

    static Map<String, Object> err(String code, String desc) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("desc", desc);
        m.put("data", null);
        return m;
    }

    /** An answer sent with its own HTTP status. */
    static final class Status {
        final int code;
        final Object body;

        Status(int code, Object body) {
            this.code = code;
            this.body = body;
        }
    }

    static Map<String, Object> bad(String desc) {
        return err("400", desc);
    }

    /** The session has ended or never was: the app logs out on "403". */
    static Map<String, Object> noSession() {
        return err("403", "登录已失效，请重新登录");
    }

    /** key, value, key, value, ... in order. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return m;
    }

    static JsonObject bodyObject(Req r) {
        return r.body != null && r.body.isJsonObject() ? r.body.getAsJsonObject() : new JsonObject();
    }

    /** One page of a list, pages counted from 1 (0 is taken as 1). */
    static <T> java.util.List<T> page(java.util.List<T> all, int pageNo, int pageSize) {
        if (pageSize <= 0) return new java.util.ArrayList<>(all);
        int p = Math.max(1, pageNo);
        int from = (p - 1) * pageSize;
        if (from >= all.size()) return new java.util.ArrayList<>();
        return new java.util.ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }
}
