// Stands in for the app's own backend: what a share of a product or shop carries, and how each share ended.
package backend;

import static backend.BackendServer.bad;
import static backend.BackendServer.noSession;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A share names its platform, its scene (6 product, 7 collected product, 10 parking-lock invite, 12 shop
 * page) and the object; the answer is built from the catalog (the invite: from the locks the user is main
 * user of) and gets an id under which the app reports how the share ended (flag "0" shared, "1" failed or
 * cancelled). Other scenes have nothing to share here.
 */
class Shares {

    private final Store st;
    private final Shop shop;
    private final ParkLocks parkLocks;
    /** {shareId, userId, platformId, sceneId, objectId, flag}, oldest first. */
    final List<Map<String, Object>> shares = new ArrayList<>();

    private Shares(Store st, Shop shop, ParkLocks parkLocks) {
        this.st = st;
        this.shop = shop;
        this.parkLocks = parkLocks;
    }

    static Shares register(BackendServer s, Shop shop) {
        Shares h = new Shares(s.store, shop, s.parkLocks);
        s.route("ump/share/getShareModel", h::model);
        s.route("ump/share/recordShareBean", h::record);
        return h;
    }

    @SuppressWarnings("unchecked")
    private Object model(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        String scene = r.get("sceneId"), id = r.get("shareObjectId");
        String title, content = null;
        String url = "http://127.0.0.1:" + BackendServer.DEFAULT_PORT + "/share/" + scene + "/" + id;
        if ("6".equals(scene) || "7".equals(scene)) {
            Map<String, Object> p = shop.products.get(id);
            if (p == null) return bad("分享内容不存在");
            title = (String) p.get("productName");
        } else if ("12".equals(scene)) {
            title = null;
            for (Map<String, Object> p : shop.products.values()) {
                Map<String, Object> m = (Map<String, Object>) p.get("merchant");
                if (m.get("merchantId").equals(id)) title = (String) m.get("merchantName");
            }
            if (title == null) return bad("分享内容不存在");
        } else if ("10".equals(scene)) {
            StringBuilder names = new StringBuilder();
            for (ParkLocks.Lock l : parkLocks.locks.values()) {
                if (l.main != u) continue;
                String name = l.names.get(u.userId);
                names.append(names.length() == 0 ? "" : "、").append(name != null ? name : l.deviceNumber);
            }
            if (names.length() == 0) return bad("分享内容不存在");
            url = "http://127.0.0.1:" + BackendServer.DEFAULT_PORT + "/share/10/" + u.userId;
            title = "车位锁共享邀请";
            content = (u.nickName.isEmpty() ? u.phone : u.nickName) + "邀请您共用车位锁" + names + "，注册后即可使用：" + url;
        } else {
            return bad("分享内容不存在");
        }
        String shareId = String.valueOf(st.nextId());
        shares.add(obj("shareId", shareId, "userId", u.userId, "platformId", r.get("platformId"), "sceneId", scene,
                "objectId", id, "flag", null));
        return ok(obj("shareId", shareId, "shareType", "2", "shareTitle", title, "shareContent", content != null ? content : title,
                "shareUrl", url, "imgUrl", ""));
    }

    private Object record(BackendServer.Req r) {
        for (Map<String, Object> s : shares) {
            if (s.get("shareId").equals(r.get("shareId"))) {
                s.put("flag", r.get("flag"));
                return ok(null);
            }
        }
        return bad("分享内容不存在");
    }

    /** Shares as "sceneId:objectId:platformId:flag". */
    List<String> list() {
        List<String> out = new ArrayList<>();
        for (Map<String, Object> s : shares) {
            out.add(s.get("sceneId") + ":" + s.get("objectId") + ":" + s.get("platformId") + ":" + s.get("flag"));
        }
        return out;
    }
}
