// Stands in for the app's own backend: what nobody has set up on this server (parks, parking locks, merchants, coupons, devices, ...).
package backend;

import static backend.BackendServer.bad;
import static backend.BackendServer.noSession;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

import java.util.ArrayList;

/**
 * The estate has no car park, camera, merchant, coupon, red packet or service
 * directory on this server. Lists of such things are empty; naming one is an error; a session is
 * still checked where the call carries one.
 */
class Unequipped {

    private final Store st;

    private Unequipped(Store st) {
        this.st = st;
    }

    /** answer: "[]" an empty list, "{}" no object (null data), otherwise the error text for a thing that does not exist. */
    private static final String[][] TABLE = {
            // merchants, products, coupons, red packets
            {"activity/getNotReceiveRedCount", "xid", "{counts}"},
            {"activity/getRedDetailStatistics", "xid", "{redStats}"},
            {"activity/scanReceiveMediaRedEnv", "xid", "红包不存在"},
            {"cardpayment/qrcode/check", "", "二维码无效"},
            {"wyuser/queryAutoScreenshotByUnitId", "xid", "{}"},
            {"park/visitingCarOpenStrobe", "", "该小区未开通停车场"},
            {"payment/scanQRCodeCheckOrder", "xid", "订单不存在"},
            {"control/isPayPasswordExist", "", "{payPwd}"},
    };

    /** Parking calls answer in the HttpResponse shape (errcode 22000 ok, 24011 signed out). */
    private static final String[] PARKING = {"pkapp_manualopen_gate", "pkapp_plate_apply_reply"};

    static void register(BackendServer s) {
        Unequipped u = new Unequipped(s.store);
        for (String[] row : TABLE) {
            s.route(row[0], r -> u.answer(r, row[1], row[2]));
        }
        for (String p : PARKING) {
            s.route("yihaoApp/" + p, u::parking);
        }
    }

    private Object answer(BackendServer.Req r, String session, String answer) {
        if (!session.isEmpty()) {
            Store.User user = st.bySession(r.get(session));
            if (user == null) return noSession();
        }
        if ("[]".equals(answer)) return ok(new ArrayList<>());
        if ("{}".equals(answer)) return ok(null);
        if ("{counts}".equals(answer)) return ok(obj("totalCount", 0, "cashRedEnvelopeNum", 0, "couponRedEnvelopeNum", 0));
        if ("{redStats}".equals(answer)) return ok(obj("noReceiveMoneyCount", 0, "noReceiveCouponCount", 0,
                "receiveMoneyCount", 0, "receiveCouponCount", 0, "usableCouponCount", 0, "sumMoney", 0.0,
                "receiveBestCount", 0, "usableMoney", 0.0));
        if ("{payPwd}".equals(answer)) {
            // No wallet pay password or bank card can be set on this server.
            return st.byUserId(r.get("userId")) == null ? bad("用户不存在")
                    : ok(obj("isPayPasswordExist", false, "isCardExist", false));
        }
        return bad(answer);
    }

    private Object parking(BackendServer.Req r) {
        if (st.bySession(r.get("xid")) == null) return obj("errcode", 24011, "errmsg", "未登录");
        return obj("errcode", 24040, "errmsg", "该小区未开通停车场");
    }
}
