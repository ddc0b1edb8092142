// Stands in for the app's own backend: the cashier's payment records (oepay "app/payment/add*"); nothing is ever marked paid.
package backend;

import static backend.BackendServer.bad;
import static backend.BackendServer.noSession;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Each pay request of the cashier is recorded against its order number with status "0" (unpaid):
 * no payment channel can be reached from here, so no record ever turns paid.
 */
class Cashier {

    private final Store st;
    /** payment records {orderNo, payTypeId, totalOrderMoney, status}, oldest first. */
    final List<Map<String, Object>> records = new ArrayList<>();

    private Cashier(Store st) {
        this.st = st;
    }

    static Cashier register(BackendServer s) {
        Cashier c = new Cashier(s.store);
        s.route("payment/addPaymentRecordClient", r -> c.record(r, "sign"));
        s.route("payment/addWXpayClient", r -> c.record(r, "wx"));
        s.route("payment/addUnionPayClient", r -> c.record(r, "tn"));
        s.route("payment/addPaymentRecord", r -> c.record(r, "wap"));
        s.route("payment/addYueLife", r -> c.record(r, "url"));
        s.route("payment/addPaymentRecordInner", r -> c.record(r, "inner"));
        return c;
    }

    private Object record(BackendServer.Req r, String kind) {
        if (st.bySession(r.get("xid")) == null) return noSession();
        if (!r.has("orderNo")) return bad("订单不存在");
        String no = r.get("orderNo");
        records.add(obj("orderNo", no, "payTypeId", r.get("payTypeId"), "totalOrderMoney",
                r.get("totalOrderMoney"), "status", "0"));
        String ref = "orderNo=" + no + "&payTypeId=" + r.get("payTypeId") + "&total=" + r.get("totalOrderMoney");
        switch (kind) {
            case "sign": return ok(obj("sign", ref));
            case "tn": return ok(obj("tn", no));
            case "url": return ok(obj("url", "http://127.0.0.1:" + BackendServer.DEFAULT_PORT + "/lifepay?" + ref));
            case "inner": return ok(obj("status", "0"));
            case "wx": return ok(obj("appid", "", "noncestr", "", "package", "", "prepayid", no, "partnerid", "",
                    "sign", "", "timestamp", String.valueOf(System.currentTimeMillis() / 1000)));
            default: return ok(ref);
        }
    }

    /** The pay types tried for an order number, each left unpaid ("payTypeId:status"). */
    List<String> attempts(String orderNo) {
        List<String> out = new ArrayList<>();
        for (Map<String, Object> m : records) {
            if (orderNo.equals(m.get("orderNo"))) out.add(m.get("payTypeId") + ":" + m.get("status"));
        }
        return out;
    }
}
