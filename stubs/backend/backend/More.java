// Stands in for the app's own backend: the "me" side (counts, identity, feedback, points), news comments, lifts, intercom call order, app version.
package backend;

import static backend.BackendServer.bad;
import static backend.BackendServer.noSession;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class More {

    private final Store st;
    /** userId -> feedback the user sent, oldest first. */
    final Map<String, List<Map<String, Object>>> feedback = new HashMap<>();
    /** room code -> user id -> {isCall, isFirst} as the members set the intercom call list. */
    final Map<String, Map<String, int[]>> callConfig = new HashMap<>();

    private final Activities activities;
    private final BackendServer server;

    private More(Store st, Activities activities, BackendServer server) {
        this.st = st;
        this.activities = activities;
        this.server = server;
    }

    static More register(BackendServer s) {
        More m = new More(s.store, s.activities, s);
        s.route("main/getCollectInfo", m::counts);
        s.route("main/getUserPointList", m::points);
        s.route("main/saveIdentityInfo", m::saveIdentity);
        s.route("main/identityClaim", m::identityClaim);
        s.route("main/faceCollectionNotify", m::faceNotify);
        s.route("feature_count", r -> obj("feature_count", m.faceFrames));
        s.route("face_import", m::faceImport);
        s.route("main/getTelCustomerService", m::customerService);
        s.route("main/getNewsList", m::newsList);
        s.route("aroundCoupon/getAroundCouponDetail", m::aroundCoupon);
        s.route("aroundCoupon/getMerchantAroundCouponList", m::aroundMerchant);
        s.route("lifeService/getServiceInfoList", m::phoneBook);
        s.route("main/getNews", m::news);
        s.route("comment/commentList", m::comments);
        s.route("comment/commentPost", m::postComment);
        s.route("comment/commentGetCounterNew", m::commentCounts);
        s.route("feedback/addFeedback", m::addFeedback);
        s.route("feedback/getFeedbackList", m::feedbackList);
        s.route("app/getVersion", m::version);
        s.route("lift/getUserLiftRight", m::liftRights);
        s.route("lift/getLiftAll", m::lifts);
        s.route("lift/applyLiftRight", m::applyLift);
        s.route("lift/removeUserLiftRight", m::removeLiftRight);
        s.route("lift/setFloor", m::setFloor);
        s.route("drawcash/remainMoney", m::remainMoney);
        s.route("drawcash/transferWallet", m::transferWallet);
        s.route("drawcash/apply", m::drawcash);
        s.route("drawcash/flowList", m::flowList);
        s.route("cashRecords/incomeDetailList", m::incomes);
        s.route("visibletalk/room/call/list", m::callList);
        s.route("visibletalk/room/call/set", m::setCall);
        s.route("advisory/getOptionTypes", m::suggestionTypes);
        s.route("advisory/submitFeedback", m::submitSuggestion);
        s.route("advisory/getSuggestionPageList", m::suggestions);
        s.route("advisory/getRequestTypes", m::problemGroups);
        s.route("advisory/getRequestList", m::searchProblems);
        s.route("advisory/getCommonProblems", m::hotProblems);
        s.route("advisory/addCancelPraise", m::rateProblem);
        s.route("advisory/reportBuriedPoint", m::buriedPoint);
        s.route("yihao01-datastream-collector/put", m::statLog);
        s.route("yihao01-datastream-collector/register", m::statLog);
        s.route("yihao01-datastream-collector/search", m::statLog);
        return m;
    }

    // ------------------------------------------------------------------ suggestions, help centre, statistics

    private static final String[][] SUGGESTION_TYPES = {{"1", "功能建议"}, {"2", "问题反馈"}, {"3", "其他"}};
    /** userId -> suggestions, oldest first. */
    final Map<String, List<Map<String, Object>>> suggestions = new HashMap<>();
    final List<Map<String, String>> logs = new ArrayList<>();

    private Object suggestionTypes(BackendServer.Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] t : SUGGESTION_TYPES) list.add(obj("suggestionTypeId", t[0], "suggestionTypeName", t[1]));
        return ok(list);
    }

    private Object submitSuggestion(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        String typeName = null;
        for (String[] t : SUGGESTION_TYPES) if (t[0].equals(r.get("suggestionTypeId"))) typeName = t[1];
        if (typeName == null) return bad("请选择反馈类型");
        if (!r.has("suggestionContent")) return bad("请输入反馈内容");
        suggestions.computeIfAbsent(u.userId, k -> new ArrayList<>()).add(obj("suggestionFeedbackId", null,
                "suggestionTypeId", r.get("suggestionTypeId"), "reqId", String.valueOf(st.nextId()),
                "submitPhone", r.has("submitPhone") ? r.get("submitPhone") : u.phone, "isView", 0,
                "suggestionTime", System.currentTimeMillis(), "suggestionContent", r.get("suggestionContent"),
                "suggestionTypeName", typeName));
        return ok(null);
    }

    private Object suggestions(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        List<Map<String, Object>> all = new ArrayList<>(suggestions.getOrDefault(u.userId, new ArrayList<>()));
        Collections.reverse(all);
        return ok(BackendServer.page(all, r.getInt("pageNo", 1), r.getInt("pageSize", 0)));
    }

    /** The help centre's common problems, in order: {requestId, requestTypeId, requestTypeName, requestName, resolvent, isHot}. */
    final List<Map<String, Object>> problems = new ArrayList<>();
    /** userId -> requestId -> 1 helpful, 0 not, as the user rated it. */
    final Map<String, Map<String, Integer>> problemRatings = new HashMap<>();

    int addProblem(String typeName, String name, String answer, boolean hot) {
        String typeId = null;
        for (Map<String, Object> p : problems) if (p.get("requestTypeName").equals(typeName)) typeId = (String) p.get("requestTypeId");
        int id = st.nextId();
        problems.add(obj("requestId", String.valueOf(id), "requestTypeId", typeId == null ? String.valueOf(st.nextId()) : typeId,
                "requestTypeName", typeName, "requestName", name, "resolvent", answer, "isHot", hot ? 1 : 0));
        return id;
    }

    /** A problem as the user sees it: how often it was opened (uv) and the user's own rating (none: null). */
    private Map<String, Object> problemFor(Store.User u, Map<String, Object> p) {
        Map<String, Object> v = new LinkedHashMap<>(p);
        int opened = 0;
        for (Map<String, String> log : logs) if (p.get("requestId").equals(log.get("requestId")) && !log.containsKey("kind")) opened++;
        v.put("uv", opened);
        v.put("cancelPraise", problemRatings.getOrDefault(u.userId, new HashMap<>()).get(p.get("requestId")));
        return v;
    }

    @SuppressWarnings("unchecked")
    private Object problemGroups(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        Map<Object, Map<String, Object>> groups = new LinkedHashMap<>();
        for (Map<String, Object> p : problems) {
            Map<String, Object> g = groups.computeIfAbsent(p.get("requestTypeId"), k -> obj("requestTypeId", k,
                    "requestTypeName", p.get("requestTypeName"), "list", new ArrayList<>()));
            ((List<Object>) g.get("list")).add(problemFor(u, p));
        }
        return ok(new ArrayList<>(groups.values()));
    }

    /** Problems whose question holds the words searched for. */
    private Object searchProblems(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> p : problems) {
            if (((String) p.get("requestName")).contains(r.has("requestName") ? r.get("requestName") : "")) list.add(problemFor(u, p));
        }
        return ok(list);
    }

    /** Problems marked hot (isHot 1) or not (0). */
    private Object hotProblems(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> p : problems) if (p.get("isHot").equals(r.getInt("isHot", 1))) list.add(problemFor(u, p));
        return ok(list);
    }

    /** The user rates an answer once: praise 1 helpful, 0 not. */
    private Object rateProblem(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        boolean known = false;
        for (Map<String, Object> p : problems) known |= p.get("requestId").equals(r.get("requestId"));
        if (!known) return bad("问题不存在");
        Map<String, Integer> mine = problemRatings.computeIfAbsent(u.userId, k -> new HashMap<>());
        if (mine.containsKey(r.get("requestId"))) return bad("您已评价过");
        mine.put(r.get("requestId"), r.getInt("praise", 0) == 1 ? 1 : 0);
        return ok(null);
    }

    private Object buriedPoint(BackendServer.Req r) {
        logs.add(new LinkedHashMap<>(r.params));
        return ok(null);
    }

    /** The statistics collector takes any log entry as sent. */
    private Object statLog(BackendServer.Req r) {
        Map<String, String> entry = new LinkedHashMap<>(r.params);
        entry.put("kind", r.path.substring(r.path.lastIndexOf('/') + 1));
        logs.add(entry);
        return ok(null);
    }

    // ------------------------------------------------------------------ me

    private Object counts(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        int unread = 0;
        Map<String, Integer> byType = new LinkedHashMap<>();
        for (Store.Message msg : st.messages) {
            if (msg.userId.equals(u.userId) && msg.isView == 0) {
                unread++;
                byType.merge(msg.typeB, 1, Integer::sum);
            }
        }
        List<Map<String, Object>> notRead = new ArrayList<>();
        for (Map.Entry<String, Integer> e : byType.entrySet()) notRead.add(obj("typeB", e.getKey(), "totalCount", e.getValue()));
        // no bank card can be bound here; prizes won count as cash red envelopes, usable coupons as coupon ones
        return ok(obj("housCertificationNum", u.rooms.size(), "onlineMsg", 0, "totalCount", unread, "doorCount", 0,
                "resultCount", 0, "notReadView", notRead, "securityMsgCount", 0, "balance", walletBalance(u), "cardNum", 0,
                "cashRedEnvelopeNum", prizesWon.getOrDefault(u.userId, 0), "couponRedEnvelopeNum", server.coupons.usable(u)));
    }

    /** Points are earned by paid orders only: none here. */
    private Object points(BackendServer.Req r) {
        if (st.bySession(r.get("xid")) == null) return noSession();
        return ok(new ArrayList<>());
    }

    private static final Map<String, String> PROVINCES = new HashMap<>();

    static {
        PROVINCES.put("11", "北京市");
        PROVINCES.put("31", "上海市");
        PROVINCES.put("37", "山东省");
        PROVINCES.put("44", "广东省");
    }

    /** 18 characters, GB 11643 check digit. */
    static boolean validIdCard(String id) {
        if (id == null || !id.matches("\\d{17}[0-9Xx]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    private Object saveIdentity(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        String id = r.has("idCard") ? r.get("idCard") : r.get("identityCard");
        if (!r.has("realName")) return bad("请输入真实姓名");
        if (!validIdCard(id)) return bad("身份证号码不正确");
        for (Store.User other : st.usersByPhone.values()) {
            if (other != u && id.equalsIgnoreCase(other.identityCard)) return ok(obj("status", "1", "nativePlace", ""));
        }
        u.realName = r.get("realName");
        u.identityCard = id.toUpperCase();
        String place = PROVINCES.get(id.substring(0, 2));
        return ok(obj("status", "0", "nativePlace", place == null ? "" : place));
    }

    /** Claims of a card another account holds, oldest first: {userId, idCard, handPhoto ("bucket/key" in the picture store), status "0" pending}. */
    final List<Map<String, Object>> claims = new ArrayList<>();

    /** A card another account holds is claimed with a hand-held photo kept in the picture store: the claim waits, pending. */
    private Object identityClaim(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        String id = r.has("idCard") ? r.get("idCard") : r.get("identityCard");
        if (!validIdCard(id)) return bad("身份证号码不正确");
        for (Store.User other : st.usersByPhone.values()) {
            if (other != u && id.equalsIgnoreCase(other.identityCard)) {
                String hand = r.has("idCardHandUrl") ? r.get("idCardHandUrl") : "";
                String photo = hand.contains("/picture/") ? hand.substring(hand.indexOf("/picture/") + "/picture/".length()) : "";
                if (!server.uploads.files.containsKey(photo)) return bad("请上传手持身份证照片");
                claims.add(obj("userId", u.userId, "idCard", id.toUpperCase(), "handPhoto", photo, "status", "0"));
                return ok("0");
            }
        }
        return ok(u.identityCard != null && u.identityCard.equalsIgnoreCase(id) ? "1" : "0");
    }

    /** How many accepted face pictures the face cloud wants before a face is entered. */
    int faceFrames = 20;
    /** "area:user id" -> the MD5s of the face pictures accepted so far. */
    final Map<String, List<String>> faces = new HashMap<>();

    /**
     * The face cloud (plain JSON, no BaseResponse): operate "delete" drops a user's pictures; "add" takes one
     * (reason_type "0" accepted, "1" no picture, "100" unknown user) until faceFrames are in, then answers
     * result true with the MD5 the face is known by.
     */
    private Object faceImport(BackendServer.Req r) {
        String key = r.get("area") + ":" + r.get("id");
        if (st.byUserId(r.get("id")) == null) return obj("result", false, "reason_type", "100", "md5", "");
        if ("delete".equals(r.get("operate"))) {
            faces.remove(key);
            return obj("result", true, "reason_type", "0", "md5", "");
        }
        if (!r.has("pic")) return obj("result", false, "reason_type", "1", "md5", "");
        List<String> taken = faces.computeIfAbsent(key, k -> new ArrayList<>());
        taken.add(Accounts.md5(r.get("pic")));
        if (taken.size() < faceFrames) return obj("result", false, "reason_type", "0", "md5", "");
        return obj("result", true, "reason_type", "0", "md5", Accounts.md5(String.join(",", taken)));
    }

    private Object faceNotify(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        u.faceStatus = r.get("faceStatus");
        u.faceUrl = r.get("faceUrl");
        if (r.has("faceTime")) u.faceTime = Long.parseLong(r.get("faceTime"));
        return ok(null);
    }

    /** The estate's service hotlines: none are registered here. */
    private Object customerService(BackendServer.Req r) {
        if (st.estate(r.get("unitId")) == null) return bad("小区不存在");
        return ok(new ArrayList<>());
    }

    /** Published health news (type 0), oldest first: {newsId, title, summary, content, createTime, resourceIds}. */
    final List<Map<String, Object>> healthNews = new ArrayList<>();

    int addHealthNews(String title, String content) {
        String summary = content.length() > 20 ? content.substring(0, 20) : content;
        healthNews.add(obj("newsId", String.valueOf(st.nextId()), "title", title, "summary", summary,
                "content", content, "createTime", String.valueOf(System.currentTimeMillis()), "resourceIds", ""));
        return Integer.parseInt((String) healthNews.get(healthNews.size() - 1).get("newsId"));
    }

    private Map<String, Object> healthNews(String id) {
        for (Map<String, Object> n : healthNews) if (n.get("newsId").equals(id)) return n;
        return null;
    }

    /** Health news, newest first; only type 0 is published here. */
    private Object newsList(BackendServer.Req r) {
        if (r.getInt("type", 0) != 0) return ok(new ArrayList<>());
        List<Map<String, Object>> all = new ArrayList<>(healthNews);
        Collections.reverse(all);
        return ok(BackendServer.page(all, r.getInt("pageNumber", 1), r.getInt("pageSize", 0)));
    }

    /** One news item with its body; no products are linked to news here. */
    private Object news(BackendServer.Req r) {
        Map<String, Object> n = healthNews(r.get("newsId"));
        if (n == null) return bad("资讯不存在");
        return ok(obj("news", n, "productList", new ArrayList<>()));
    }

    /** unitId -> category name -> service numbers of the estate's life phone book, in the order put up. */
    final Map<String, Map<String, List<Map<String, Object>>>> phoneBook = new HashMap<>();

    boolean addServiceNumber(String unitId, String category, String merchantName, String telephone) {
        if (st.estate(unitId) == null) return false;
        Map<String, List<Map<String, Object>>> book = phoneBook.computeIfAbsent(unitId, k -> new LinkedHashMap<>());
        String categoryId = String.valueOf(book.containsKey(category) ? book.get(category).get(0).get("categoryId")
                : String.valueOf(book.size() + 1));
        book.computeIfAbsent(category, k -> new ArrayList<>()).add(obj("serviceId", String.valueOf(st.nextId()),
                "categoryId", categoryId, "categoryName", category, "merchantName", merchantName,
                "telephone", telephone, "callNum", "0", "address", ""));
        return true;
    }

    /** One page of the estate's phone book categories, each with its numbers. */
    private Object phoneBook(BackendServer.Req r) {
        if (st.estate(r.get("communityId")) == null) return bad("小区不存在");
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> e : phoneBook.getOrDefault(r.get("communityId"), new HashMap<>()).entrySet()) {
            groups.add(obj("catogoryId", Integer.parseInt((String) e.getValue().get(0).get("categoryId")),
                    "categoryName", e.getKey(), "serviceInfo", e.getValue()));
        }
        return ok(BackendServer.page(groups, r.getInt("pageNo", 1), r.getInt("pageSize", 0)));
    }

    /** id -> a nearby merchant's sale coupon as its detail answer carries it. */
    final Map<Integer, Map<String, Object>> aroundCoupons = new LinkedHashMap<>();

    /** A merchant at (lat, lng) puts up a sale coupon selling for price (yuan, market price marketPrice) for the next days; a merchant's coupons share its id. */
    int addAroundCoupon(String merchantName, String tel, double lat, double lng, String title, String content,
                        double price, double marketPrice, int days) {
        int id = st.nextId();
        Object merchantId = null;
        for (Map<String, Object> c : aroundCoupons.values()) if (c.get("merchantName").equals(merchantName)) merchantId = c.get("merchantId");
        long now = System.currentTimeMillis();
        aroundCoupons.put(id, obj("aroundCouponId", id, "aroundCouponName", title, "aroundCouponIntro", title,
                "aroundCouponContent", content, "aroundCouponPowerDesc", "", "aroundCouponType", 1,
                "couponPrice", price, "marketPrice", marketPrice, "couponStartTime", now, "couponEndTime", now + days * 86_400_000L,
                "merchantId", merchantId != null ? merchantId : st.nextId(), "merchantName", merchantName, "merchantTel", tel, "merchantAddress", "",
                "lat", lat, "lng", lng, "readCount", 0, "images", java.util.Collections.singletonList(""), "upDownStatus", "1"));
        return id;
    }

    /** The coupon with one more read, the server's time and the distance in metres from the asker's lng/lat. */
    private Object aroundCoupon(BackendServer.Req r) {
        Map<String, Object> c = aroundCoupons.get(r.getInt("aroundCouponId", -1));
        if (c == null) return bad("优惠券不存在");
        c.put("readCount", (Integer) c.get("readCount") + 1);
        Map<String, Object> answer = new LinkedHashMap<>(c);
        answer.put("timeNow", System.currentTimeMillis());
        try {
            double lat1 = Math.toRadians(Double.parseDouble(r.get("lat"))), lat2 = Math.toRadians((Double) c.get("lat"));
            double dLng = Math.toRadians(Double.parseDouble(r.get("lng")) - (Double) c.get("lng"));
            double d = 6371000 * Math.acos(Math.min(1, Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(dLng)));
            answer.put("distance", String.valueOf(Math.round(d)));
        } catch (RuntimeException e) {
            answer.put("distance", "");
        }
        return ok(answer);
    }

    /** A nearby merchant (merchantId) with its sale coupons, paged, as its first coupon tells its name, phone and place. */
    @SuppressWarnings("unchecked")
    private Object aroundMerchant(BackendServer.Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : aroundCoupons.values()) {
            if (!String.valueOf(c.get("merchantId")).equals(r.get("merchantId"))) continue;
            Map<String, Object> v = new LinkedHashMap<>(c);
            v.put("couponImage", ((List<Object>) c.get("images")).get(0));
            v.put("timeNow", System.currentTimeMillis());
            list.add(v);
        }
        if (list.isEmpty()) return bad("商家不存在");
        Map<String, Object> c = list.get(0);
        return ok(obj("merchant", obj("merchantId", String.valueOf(c.get("merchantId")), "merchantName", c.get("merchantName"),
                "contactNum", c.get("merchantTel"), "merchantAddr", c.get("merchantAddress"), "lat", c.get("lat"), "lng", c.get("lng")),
                "merchantAroundCouponList", BackendServer.page(list, r.getInt("pageNumber", 1), r.getInt("pageSize", 0))));
    }

    // ------------------------------------------------------------------ comments by object type

    private boolean objectExists(String type, String id) {
        try {
            if ("UNIT_HEADLINE".equals(type)) return st.headlines.containsKey(Integer.parseInt(id));
            if ("ACTIVITY_SHOW".equals(type)) return activities.shows.containsKey(Integer.parseInt(id));
            if ("DS_NEWS".equals(type)) return healthNews(id) != null;
        } catch (NumberFormatException e) {
            return false;
        }
        return false;
    }

    private List<Map<String, Object>> commentsOf(String type, String id) {
        return st.comments.computeIfAbsent(type + ":" + id, k -> new ArrayList<>());
    }

    private Object comments(BackendServer.Req r) {
        if (!objectExists(r.get("objectType"), r.get("objectId"))) return bad("内容不存在");
        List<Map<String, Object>> all = new ArrayList<>(commentsOf(r.get("objectType"), r.get("objectId")));
        Collections.reverse(all);
        return ok(BackendServer.page(all, r.getInt("pageNumber", 1), r.getInt("pageSize", 0)));
    }

    private Object postComment(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        if (!objectExists(r.get("objectType"), r.get("objectId"))) return bad("内容不存在");
        if (!r.has("content")) return bad("请输入评论内容");
        Map<String, Object> c = obj("user", obj("image", u.image, "userName", u.nickName.isEmpty() ? u.phone : u.nickName),
                "content", r.get("content"), "createTime", System.currentTimeMillis(), "commentId", String.valueOf(st.nextId()));
        commentsOf(r.get("objectType"), r.get("objectId")).add(c);
        return ok(null);
    }

    private Object commentCounts(BackendServer.Req r) {
        String type = r.get("objectType");
        List<Map<String, Object>> list = new ArrayList<>();
        if (r.has("objectIds")) {
            for (String id : r.get("objectIds").split(",")) {
                int n = objectExists(type, id.trim()) ? commentsOf(type, id.trim()).size() : 0;
                list.add(obj("id", id.trim(), "commentNum", n, "validCommentNum", n));
            }
        }
        return ok(list);
    }

    // ------------------------------------------------------------------ feedback

    private Object addFeedback(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        if (!r.has("content")) return bad("请输入反馈内容");
        int isImg = r.getInt("isImg", 0);  // a picture's content is its key in the picture store: answered as its address
        feedback.computeIfAbsent(u.userId, k -> new ArrayList<>()).add(obj("feedbackId", st.nextId(),
                "createTime", System.currentTimeMillis(), "userId", u.userId,
                "isImg", isImg, "content", isImg == 1 ? server.uploads.address(r.get("content")) : r.get("content")));
        return ok(null);
    }

    private Object feedbackList(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        List<Map<String, Object>> all = new ArrayList<>(feedback.getOrDefault(u.userId, new ArrayList<>()));
        Collections.reverse(all);
        return ok(BackendServer.page(all, r.getInt("pageNo", 1), r.getInt("pageSize", 0)));
    }

    /** appType -> the app version published last: {versionCode, downLoadUrl, forceUpgrade "1"/"0", content}. */
    final Map<Integer, Map<String, Object>> versions = new HashMap<>();

    /** The version published last for the app type asked about; none yet: version 0 with no installer, the app is up to date. */
    private Object version(BackendServer.Req r) {
        Map<String, Object> v = versions.get(r.getInt("appType", 0));
        return ok(v == null ? obj("versionCode", 0, "downLoadUrl", "", "forceUpgrade", "0", "content", "") : v);
    }

    // ------------------------------------------------------------------ lifts

    /** A lift the property office put up in a building: floors 1..floors, with its controller's serial number. */
    static class Lift {
        String unitId;
        String buildingCode;
        String buildingName;
        int floors;
        String sn;
    }

    /** A user's right to call a lift to some floors, valid from beginDate to endDate (0: no end). */
    static class LiftRight {
        String userId;
        Lift lift;
        final java.util.TreeSet<Integer> floors = new java.util.TreeSet<>();
        /** floor -> the code the user keys in on the lift's panel for that floor. */
        final Map<Integer, String> pwds = new HashMap<>();
        long beginDate;
        long endDate;
        /** The user's default floor here (0: none) and usual floors, as the lift screens set them. */
        int defaultFloor;
        final java.util.Set<Integer> usual = new java.util.TreeSet<>();
    }

    /** "unitId/buildingCode" -> lift. */
    final Map<String, Lift> lifts = new LinkedHashMap<>();
    final List<LiftRight> liftRights = new ArrayList<>();

    /** Installs a lift in a building of the estate; false for an unknown estate or building. */
    boolean addLift(String unitId, String buildingCode, int floors) {
        Store.Estate e = st.estate(unitId);
        if (e == null) return false;
        for (Store.Room room : e.rooms.values()) {
            if (room.buildingCode.equals(buildingCode)) {
                Lift l = new Lift();
                l.unitId = unitId;
                l.buildingCode = buildingCode;
                l.buildingName = room.buildingName;
                l.floors = floors;
                l.sn = "LIFT" + st.nextId();
                lifts.put(unitId + "/" + buildingCode, l);
                return true;
            }
        }
        return false;
    }

    private LiftRight rightOf(String userId, Lift lift) {
        for (LiftRight r : liftRights) if (r.userId.equals(userId) && r.lift == lift) return r;
        return null;
    }

    /** The office grants a user floors of a building's lift until endDate (0: no end); false without such a lift or user. */
    boolean grantLift(String phone, String unitId, String buildingCode, long endDate, int... floors) {
        Store.User u = st.usersByPhone.get(phone);
        Lift lift = lifts.get(unitId + "/" + buildingCode);
        if (u == null || lift == null) return false;
        LiftRight right = rightOf(u.userId, lift);
        if (right == null) {
            right = new LiftRight();
            right.userId = u.userId;
            right.lift = lift;
            right.beginDate = System.currentTimeMillis();
            liftRights.add(right);
        }
        for (int f : floors) {
            if (f >= 1 && f <= lift.floors && right.floors.add(f)) {
                right.pwds.put(f, String.format("%06d", new java.util.Random().nextInt(1000000)));
            }
        }
        right.endDate = endDate;
        return true;
    }

    private static String floorName(int no) {
        return no + "F";
    }

    /** The user's lift rights in the estate; floors carry status 0 once the right has ended. */
    private Object liftRights(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        if (st.estate(r.get("unitId")) == null) return bad("小区不存在");
        List<Map<String, Object>> list = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (LiftRight right : liftRights) {
            if (!right.userId.equals(u.userId) || !right.lift.unitId.equals(r.get("unitId"))) continue;
            boolean valid = right.endDate == 0 || right.endDate > now;
            List<Map<String, Object>> floors = new ArrayList<>();
            for (int f : right.floors) {
                floors.add(obj("floorNo", f, "floorName", floorName(f), "status", valid ? 1 : 0, "curState", 0,
                        "isUsually", f == right.defaultFloor ? 2 : right.usual.contains(f) ? 1 : 0,
                        "pwd", right.pwds.get(f)));
            }
            list.add(obj("buildingCode", right.lift.buildingCode, "buildingName", right.lift.buildingName,
                    "liftInfo", java.util.Collections.singletonList(obj("code", 1, "childCode", 0, "name", right.lift.buildingName,
                            "model", "", "sn", right.lift.sn, "bluetoothPower", -90, "androidBluetoothPower", -90, "wifiPower", -90)),
                    "liftFloor", floors, "startFloor", 1, "endFloor", right.lift.floors,
                    "beginDate", right.beginDate, "endDate", right.endDate));
        }
        return ok(obj("config", obj("isApply", lifts.isEmpty() ? 0 : 1, "timeoutSec", 10), "liftRight", list));
    }

    /**
     * operator 1 sets the user's one default floor, 2 the usual floors; data lists them per building as
     * [{buildingCode, floorCode "3,5"}], each a floor the user has a right to. What is not listed is cleared.
     */
    private Object setFloor(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        int operator = r.getInt("operator", 0);
        Map<LiftRight, List<Integer>> chosen = new HashMap<>();
        for (com.google.gson.JsonElement e : new com.google.gson.JsonParser().parse(r.get("data")).getAsJsonArray()) {
            com.google.gson.JsonObject f = e.getAsJsonObject();
            LiftRight right = rightOf(u.userId, lifts.get(r.get("unitId") + "/" + f.get("buildingCode").getAsString()));
            if (right == null) return bad("该楼栋未安装梯控");
            for (String no : f.get("floorCode").getAsString().split(",")) {
                if (!right.floors.contains(Integer.parseInt(no))) return bad("没有该楼层的权限");
                chosen.computeIfAbsent(right, k -> new ArrayList<>()).add(Integer.parseInt(no));
            }
        }
        for (LiftRight right : liftRights) {
            if (!right.userId.equals(u.userId) || !right.lift.unitId.equals(r.get("unitId"))) continue;
            List<Integer> floors = chosen.getOrDefault(right, new ArrayList<>());
            if (operator == 1) {
                right.defaultFloor = floors.isEmpty() ? 0 : floors.get(0);
            } else {
                right.usual.clear();
                right.usual.addAll(floors);
            }
        }
        return ok(null);
    }

    /** The buildings of the estate that have a lift, with their floors. */
    private Object lifts(BackendServer.Req r) {
        if (st.estate(r.get("unitId")) == null) return bad("小区不存在");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Lift l : lifts.values()) {
            if (!l.unitId.equals(r.get("unitId"))) continue;
            List<Map<String, Object>> floors = new ArrayList<>();
            for (int f = 1; f <= l.floors; f++) floors.add(obj("floorNo", String.valueOf(f), "floorName", floorName(f)));
            list.add(obj("buildingCode", l.buildingCode, "buildingName", l.buildingName, "floorInfo", floors));
        }
        return ok(obj("liftInfo", list));
    }

    /** "1" granted, "-2" the user already has the floor, "-3" no such lift or floor. */
    private Object applyLift(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        if (st.estate(r.get("unitId")) == null) return bad("小区不存在");
        Lift lift = lifts.get(r.get("unitId") + "/" + r.get("buildingCode"));
        int floor = r.getInt("floorNo", 0);
        if (lift == null || floor < 1 || floor > lift.floors) return ok("-3");
        LiftRight right = rightOf(u.userId, lift);
        if (right != null && right.floors.contains(floor)) return ok("-2");
        grantLift(u.phone, lift.unitId, lift.buildingCode, right == null ? 0 : right.endDate, floor);
        return ok("1");
    }

    private Object removeLiftRight(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        for (java.util.Iterator<LiftRight> it = liftRights.iterator(); it.hasNext(); ) {
            LiftRight right = it.next();
            if (right.userId.equals(u.userId) && right.lift.unitId.equals(r.get("unitId"))) {
                it.remove();
                return ok(null);
            }
        }
        return bad("没有该房屋的梯控权限");
    }

    // ------------------------------------------------------------------ prize money

    /** userId -> prize money won and not yet moved to the wallet. */
    final Map<String, Double> prizeMoney = new HashMap<>();
    /** userId -> how many prizes the user won. */
    final Map<String, Integer> prizesWon = new HashMap<>();

    /** What the wallet holds: all that was moved in (nothing is paid out of it here). */
    static double walletBalance(Store.User u) {
        double sum = 0;
        for (Map<String, Object> in : u.wallet) sum += (Double) in.get("amount");
        return Math.round(sum * 100) / 100.0;
    }

    boolean awardPrize(String phone, double amount) {
        Store.User u = st.usersByPhone.get(phone);
        if (u == null) return false;
        prizeMoney.merge(u.userId, amount, Double::sum);
        prizesWon.merge(u.userId, 1, Integer::sum);
        return true;
    }

    private Object remainMoney(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        double remain = prizeMoney.getOrDefault(u.userId, 0.0);
        return ok(obj("remainMoney", remain, "drawcashMinMoney", 1.0, "drawcashMaxMoney", remain));
    }

    private Object transferWallet(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        double money;
        try {
            money = Double.parseDouble(r.get("transferMoney"));
        } catch (RuntimeException e) {
            return bad("转入金额不正确");
        }
        double remain = prizeMoney.getOrDefault(u.userId, 0.0);
        if (money <= 0) return bad("转入金额不正确");
        if (money > remain + 1e-9) return bad("可转入金额不足");
        prizeMoney.put(u.userId, Math.round((remain - money) * 100) / 100.0);
        u.wallet.add(obj("orderNo", "TW" + st.nextId(), "amount", money, "name", "奖金转入钱包", "time", System.currentTimeMillis()));
        return ok(null);
    }

    /** Withdrawals asked for, oldest first: {orderNo, userId, amount, status "0" pending}; nothing here pays one out. */
    final List<Map<String, Object>> withdrawals = new ArrayList<>();

    /** A withdrawal of drawcashMoney (1 ... the prize money left) is taken off the prize money and waits, pending. */
    private Object drawcash(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        double money;
        try {
            money = Double.parseDouble(r.get("drawcashMoney"));
        } catch (RuntimeException e) {
            return bad("提现金额不正确");
        }
        double remain = prizeMoney.getOrDefault(u.userId, 0.0);
        if (money < 1) return bad("提现金额不正确");
        if (money > remain + 1e-9) return bad("可提现金额不足");
        prizeMoney.put(u.userId, Math.round((remain - money) * 100) / 100.0);
        withdrawals.add(obj("orderNo", "DC" + st.nextId(), "userId", u.userId, "amount", money, "status", "0"));
        return ok(null);
    }

    /** The wallet's income records, newest first: the prize money moved in. */
    private Object incomes(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> in : u.wallet) {
            list.add(0, obj("id", in.get("orderNo"), "objectId", u.userId, "cashType", "1", "recordName", in.get("name"),
                    "giveCash", String.valueOf(in.get("amount")), "actTime", in.get("time"), "orderNo", in.get("orderNo")));
        }
        return ok(BackendServer.page(list, r.getInt("pageNumber", 1), r.getInt("pageSize", 0)));
    }

    private Object flowList(BackendServer.Req r) {
        if (st.bySession(r.get("xid")) == null) return noSession();
        return ok(new ArrayList<>());
    }

    // ------------------------------------------------------------------ intercom call order

    /** The room's approved members, with who the door intercom calls and who first. */
    private Object callList(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        String code = r.get("roomCode");
        if (code == null || !u.rooms.containsKey(code)) return bad("您未认证该房屋");
        Store.Room room = null;
        for (Store.Estate e : st.estates.values()) if (e.rooms.containsKey(code)) room = e.rooms.get(code);
        Map<String, int[]> conf = callConfig.getOrDefault(code, new HashMap<>());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.User m : st.usersByPhone.values()) {
            Integer type = m.rooms.get(code);
            if (type == null) continue;
            int[] c = conf.get(m.userId);
            list.add(obj("name", m.realName.isEmpty() ? m.nickName : m.realName, "telephone", m.phone, "type", type,
                    "typeDesc", type == Houses.OWNER ? "业主" : (type == 1 || type == 8 ? "租户" : "家属"),
                    "isCall", c == null ? 1 : c[0], "isFirst", m.userId.equals(room.vtFirst) ? 1 : 0));
        }
        return ok(list);
    }

    /** callSetList "telephone_isCall,..."; isFirst: the telephone called first (none: nobody first). */
    private Object setCall(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        String code = r.get("roomCode");
        if (code == null || !u.rooms.containsKey(code)) return bad("您未认证该房屋");
        if (!r.has("callSetList")) return bad("缺少呼叫设置");
        Map<String, int[]> next = new HashMap<>();
        for (String item : r.get("callSetList").split(",")) {
            String[] p = item.trim().split("_");
            Store.User m = st.usersByPhone.get(p[0]);
            if (p.length != 2 || m == null || !m.rooms.containsKey(code)) return bad("该用户不是房屋成员");
            next.put(m.userId, new int[]{"1".equals(p[1]) ? 1 : 0});
        }
        Store.User first = r.has("isFirst") ? st.usersByPhone.get(r.get("isFirst")) : null;
        if (r.has("isFirst") && (first == null || !first.rooms.containsKey(code))) return bad("该用户不是房屋成员");
        callConfig.computeIfAbsent(code, k -> new HashMap<>()).putAll(next);
        for (Store.Estate e : st.estates.values()) {
            if (e.rooms.containsKey(code)) e.rooms.get(code).vtFirst = first == null ? null : first.userId;
        }
        return ok(null);
    }
}
