// Stands in for the app's own backend: property-fee bills, payment orders (never paid here) and the wallet.
package backend;

import static backend.BackendServer.bad;
import static backend.BackendServer.noSession;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Bills {

    /** A property-fee bill of one room; payStatus 0 unpaid, 2 paid. */
    static class Bill {
        int id;
        String unitId;
        String roomCode;
        String payTerm;
        double amount;
        int payStatus;
    }

    /** An order the app asked to pay (property fees, wallet recharge, ...); only a payment channel could settle it. */
    static class Order {
        int id;
        String serialNo;
        String userId;
        String businessId;
        String name;
        double amount;
        List<Integer> billIds = new ArrayList<>();
        String status = "0";
        long createTime;
    }

    final Map<Integer, Bill> bills = new LinkedHashMap<>();
    final Map<Integer, Order> orders = new LinkedHashMap<>();
    private final Store st;

    private Bills(Store st) {
        this.st = st;
    }

    static Bills register(BackendServer s) {
        Bills b = new Bills(s.store);
        s.route("wygl/selectPaymentList", b::listBills);
        s.route("wygl/selectPaymentTotalMoney", b::orderBills);
        s.route("wyfw/findBankcardInfo", b::bankInfo);
        s.route("tools/myip", b::myIp);
        s.route("payment/getAccountBalance", b::balance);
        s.route("payment/addRecharge", b::recharge);
        s.route("payment/searchTradeRecord", b::tradeRecords);
        s.route("payment/getBillList", b::walletBills);
        s.route("payment/queryPaymentHistory", b::paymentHistory);
        return b;
    }

    Bill addBill(String unitId, String roomCode, String payTerm, double amount) {
        Bill b = new Bill();
        b.id = st.nextId();
        b.unitId = unitId;
        b.roomCode = roomCode;
        b.payTerm = payTerm;
        b.amount = amount;
        bills.put(b.id, b);
        return b;
    }

    private Order newOrder(Store.User u, String businessId, String name, double amount) {
        Order o = new Order();
        o.id = st.nextId();
        o.serialNo = "NO" + System.currentTimeMillis() + o.id;
        o.userId = u.userId;
        o.businessId = businessId;
        o.name = name;
        o.amount = amount;
        o.createTime = System.currentTimeMillis();
        orders.put(o.id, o);
        return o;
    }

    /** totalAmount: what the bill's room owes in all (its unpaid bills). */
    private Map<String, Object> billData(Bill b) {
        double owed = 0;
        for (Bill o : bills.values()) {
            if (o.roomCode.equals(b.roomCode) && o.payStatus == 0) owed += o.amount;
        }
        return obj("id", b.id, "amount", b.amount, "totalAmount", Math.round(owed * 100) / 100.0, "payTerm", b.payTerm, "payStatus", b.payStatus);
    }

    /** Bills of one of the user's rooms, oldest term first. */
    private Object listBills(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        String room = r.get("roomCode");
        if (room == null || !u.rooms.containsKey(room)) return bad("您未认证该房屋");
        int status = r.getInt("payStatus", 0);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Bill b : bills.values()) {
            if (b.roomCode.equals(room) && b.payStatus == status) list.add(billData(b));
        }
        return ok(BackendServer.page(list, r.getInt("pageNo", 1), r.getInt("pageSize", 0)));
    }

    /** id: bill ids, comma separated; answers the order to pay (GetOrderResponse data). */
    private Object orderBills(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        if (!r.has("id")) return bad("请选择账单");
        double total = 0;
        List<Integer> ids = new ArrayList<>();
        for (String s : r.get("id").split(",")) {
            Bill b;
            try {
                b = bills.get(Integer.parseInt(s.trim()));
            } catch (NumberFormatException e) {
                b = null;
            }
            if (b == null || !u.rooms.containsKey(b.roomCode)) return bad("账单不存在");
            if (b.payStatus != 0) return bad("账单已缴费");
            total += b.amount;
            ids.add(b.id);
        }
        Order o = newOrder(u, "40", "物业费", Math.round(total * 100) / 100.0);
        o.billIds = ids;
        return ok(obj("id", o.id, "serialNo", o.serialNo, "amount", o.amount));
    }

    /** The estate's bank account for transfers: none is registered here. The app reads desc "" as success. */
    private Object bankInfo(BackendServer.Req r) {
        if (st.estate(r.get("unitId")) == null) return bad("小区不存在");
        Map<String, Object> m = ok(null);
        m.put("desc", "");
        return m;
    }

    private Object myIp(BackendServer.Req r) {
        return ok(r.remoteIp);
    }

    private static double balanceOf(Store.User u) {
        return More.walletBalance(u);
    }

    /** The wallet's movements as bills, newest first; isFirst marks the first of each month (curretnDate "yyyy-MM"). */
    private static List<Map<String, Object>> billItems(Store.User u, BackendServer.Req r) {
        java.text.SimpleDateFormat month = new java.text.SimpleDateFormat("yyyy-MM");
        List<Map<String, Object>> list = new ArrayList<>();
        String last = null;
        for (int i = u.wallet.size() - 1; i >= 0; i--) {
            Map<String, Object> in = u.wallet.get(i);
            String m = month.format(new java.util.Date((Long) in.get("time")));
            if (r.has("tradeDate") && !r.get("tradeDate").equals(m) || r.has("type") && r.getInt("type", 0) != 1) continue;
            list.add(obj("curretnDate", m, "trade_no", in.get("orderNo"), "type", 1, "amount", in.get("amount"), "name",
                    in.get("name"), "trade_date", in.get("time"), "logo_url", "", "status", 1, "isFirst", m.equals(last) ? 0 : 1));
            last = m;
        }
        return list;
    }

    private Object balance(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        return ok(obj("userMoney", balanceOf(u), "rankPoints", 0, "pointsPerecent", 0));
    }

    private Object recharge(BackendServer.Req r) {
        Store.User u = st.byUserId(r.get("userId"));
        if (u == null) return bad("用户不存在");
        double amount;
        try {
            amount = Double.parseDouble(r.get("amount"));
        } catch (RuntimeException e) {
            return bad("请输入充值金额");
        }
        if (amount <= 0) return bad("请输入充值金额");
        Order o = newOrder(u, "3", "钱包充值", amount);
        return ok(obj("orderName", o.name, "rechargeNo", o.serialNo, "businessId", o.businessId, "amount", String.valueOf(amount)));
    }

    /** Wallet movements: prize money moved in (no order is paid on this server). */
    private Object tradeRecords(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        return ok(obj("list", BackendServer.page(billItems(u, r), r.getInt("pageNo", 1), r.getInt("pageSize", 0)), "imgUrl", "",
                "balance", balanceOf(u)));
    }

    private Object walletBills(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        return ok(BackendServer.page(billItems(u, r), r.getInt("pageNo", 1), r.getInt("pageSize", 0)));
    }

    /** Paid orders of the user (optionally of one business). */
    private Object paymentHistory(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.userId.equals(u.userId) && "1".equals(o.status)
                    && (!r.has("businessId") || r.get("businessId").equals(o.businessId))) {
                list.add(obj("businessId", Integer.parseInt(o.businessId), "amount", String.valueOf(o.amount),
                        "orderNo", o.serialNo, "orderName", o.name, "payTypeName", 0, "payTime", ""));
            }
        }
        return ok(BackendServer.page(list, r.getInt("pageNumber", 1), r.getInt("pageSize", 0)));
    }
}
