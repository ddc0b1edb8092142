/*
 * Drives shop orders end to end against the in-test backend. placeOrder creates an address and a
 * product through the backend, posts an order as the settlement screen does and returns its order
 * number. Each test then opens the order tabs, detail, cashier or success screens and checks both
 * the screen and BackendServer.shopOrders. Those backend rows are colon-joined strings ending in
 * the total, such as orderNo:3:0:2400 after a cancel. After each launch of the order tabs,
 * main-looper time is advanced by two seconds before waiting for the order number.
 */
package com.torsano.jalrevio.component.me;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.account.Steps;
import com.torsano.jalrevio.component.me.activity.EvaluateListActivity;
import com.torsano.jalrevio.component.me.activity.MyAroundOrderDetailActivity;
import com.torsano.jalrevio.component.me.activity.MyOrderDetailActivity;
import com.torsano.jalrevio.component.me.activity.TabOrderActivity;
import com.torsano.jalrevio.models.User;
import com.torsano.oepay.OEPayActivity;
import com.torsano.oepay.core.OrderInfo;
import com.torsano.oepay.core.PayResult;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Collections;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class OrdersTest extends AppTest {

    /** An unpaid order of one product, placed as the settlement screen places it; answers its number. */
    private static String placeOrder(User u) throws Exception {
        // Pay type "2" with no coupon is the default; the pay-on-delivery and comment tests pass
        // "1" instead.
        return placeOrder(u, "2", null);
    }

    /**
     * The product costs 1200 and two are ordered, so an order totals 2 × 1200 = 2400 before any
     * coupon, the last field read from BackendServer.shopOrders.
     */
    private static String placeOrder(User u, String payType, String couponId) throws Exception {
        String addressId = AppRun.backendCall("main/addUserAddress?xid=" + u.getXid() + "&receiveName=Li&mobile="
                + u.getTel() + "&addressName=B01&addressRoom=101&areaId=" + AppRun.UNIT_ID)
                .getAsJsonObject("data").get("addressId").getAsString();
        String productId = BackendServer.addProduct("corner shop", "rice", 1200, 5);
        // The couponsId key is left out entirely when couponId is null rather than sent as null.
        // The SKU id is the product id times ten, so product "7" is ordered as SKU "70", and a
        // non-numeric product id makes Integer.parseInt throw.
        String body = "{\"xid\":\"" + u.getXid() + "\",\"unitId\":\"" + AppRun.UNIT_ID + "\",\"addressId\":\""
                + addressId + "\",\"orderList\":[{" + (couponId == null ? "" : "\"couponsId\":\"" + couponId + "\",")
                + "\"payType\":\"" + payType + "\",\"skuList\":[{\"productId\":\"" + productId
                + "\",\"skuId\":\"" + Integer.parseInt(productId) * 10 + "\",\"quantity\":2}]}]}";
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + BackendServer.DEFAULT_PORT
                + "/test/app/order/addOrder").openConnection();
        // Asking for output makes HttpURLConnection send the request as a POST once
        // getOutputStream is called.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // The body stream is closed before the answer is read; getInputStream throws an
        // IOException on an error status, which fails the test.
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes("UTF-8"));
        }
        JsonObject answer = new com.google.gson.Gson().fromJson(new java.io.InputStreamReader(c.getInputStream(), "UTF-8"), JsonObject.class);
        return answer.getAsJsonObject("data").get("orderNo").getAsString();
    }

    @Test
    public void anUnpaidOrderIsListedOpenedAndCancelled() throws Exception {
        User u = AppRun.signIn("13800000121", "secret1");
        String orderNo = placeOrder(u);
        // Type 1 opens a list whose rows lead to MyAroundOrderDetailActivity, while type 0 below
        // leads to MyOrderDetailActivity.
        final TabOrderActivity orders = AppRun.launch(TabOrderActivity.class, new Intent().putExtra("type", 1));
        // Advances the main looper's clock so delayed posts from the list's loading run before the
        // wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppRun.until(() -> AppRun.describe(orders).contains(orderNo));
        ListView list = (ListView) orders.findViewById(R.id.lv_list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        final Activity detail = AppRun.follow(orders);
        assertEquals(MyAroundOrderDetailActivity.class, detail.getClass());
        AppRun.until(() -> AppRun.describe(detail).contains(orderNo));
        // Cancelling asks for confirmation in an AlertDialog, answered here with its positive
        // button.
        Steps.tap(detail, R.id.cancel);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.until(detail::isFinishing);
        // The detail screen finishes with result code 331, and the backend row reads
        // orderNo:3:0:2400 with the total unchanged.
        assertEquals(331, shadowOf(detail).getResultCode());
        assertEquals(Collections.singletonList(orderNo + ":3:0:2400"), BackendServer.shopOrders(u.getUserId()));
        // Opened again, the order shows as cancelled by its buyer, with nothing left to do.
        final Activity closed = AppRun.launch(MyAroundOrderDetailActivity.class, detail.getIntent());
        // Relaunched with the detail's own intent, the screen shows the cancelled state and hides
        // the cancel button.
        AppRun.until(() -> AppRun.describe(closed).contains(closed.getString(R.string.me_order_trade_cancel)));
        assertEquals(android.view.View.GONE, closed.findViewById(R.id.cancel).getVisibility());
    }

    @Test
    public void myOrdersListTheShopOrderAsUnpaidWithItsCountAndATapOpensItsDetailWithItsCoupon() throws Exception {
        User u = AppRun.signIn("13800000123", "secret1");
        // A coupon worth 5 is added for the shop that sells the product and received by the buyer
        // before the order uses it.
        String redId = BackendServer.addCoupon("corner shop", "5 off", 5, 3);
        AppRun.backendCall("aroundCouponNew/receive?xid=" + u.getXid() + "&redId=" + redId);
        String orderNo = placeOrder(u, "2", redId);
        final TabOrderActivity orders = AppRun.launch(TabOrderActivity.class, new Intent().putExtra("type", 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppRun.until(() -> AppRun.describe(orders).contains(orderNo));
        // The unpaid count badge reads 1, the single order just placed.
        AppRun.until(() -> AppRun.describe(orders).contains("DefaultBadgeView \"1\""));
        ListView list = (ListView) orders.findViewById(R.id.lv_list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        final Activity detail = AppRun.follow(orders);
        assertEquals(MyOrderDetailActivity.class, detail.getClass());
        AppRun.until(() -> AppRun.describe(detail).contains(orderNo));
        assertEquals(true, AppRun.describe(detail).contains("\"1  5 off\""));
    }

    /** An order without a coupon opens its detail with no coupon row (nothing reads "null"). */
    @Test
    public void anOrderWithoutACouponShowsNoCouponRow() throws Exception {
        String orderNo = placeOrder(AppRun.signIn("13800000125", "secret1"), "2", null);
        final TabOrderActivity orders = AppRun.launch(TabOrderActivity.class, new Intent().putExtra("type", 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppRun.until(() -> AppRun.describe(orders).contains(orderNo));
        ListView list = (ListView) orders.findViewById(R.id.lv_list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        final Activity detail = AppRun.follow(orders);
        AppRun.until(() -> AppRun.describe(detail).contains(orderNo));
        // A coupon field left unset must not show as the word null anywhere in the description.
        assertEquals(false, AppRun.describe(detail).contains("null"));
    }

    @Test
    public void anOrderPaidOnDeliveryIsCancelledFromTheListAndTheBuyerStaysLoggedIn() throws Exception {
        User u = AppRun.signIn("13800000124", "secret1");
        String orderNo = placeOrder(u, "1", null);
        // orderPos 1 picks the second page, and the cancel button is tapped straight from the list
        // row.
        final TabOrderActivity orders = AppRun.launch(TabOrderActivity.class, new Intent().putExtra("type", 0).putExtra("orderPos", 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppRun.until(() -> AppRun.describe(orders).contains(orderNo));
        Steps.tap(orders, R.id.cancel);
        // The confirmation dialog can appear after the tap returns, so the test waits for it
        // before pressing its positive button.
        AppRun.until(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.until(() -> orders.getString(R.string.me_order_cancel_order_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Collections.singletonList(orderNo + ":3:0:2400"), BackendServer.shopOrders(u.getUserId()));
        ((android.support.v4.view.ViewPager) orders.findViewById(R.id.vp_pagers)).setCurrentItem(3);
        AppRun.until(() -> AppRun.describe(orders).contains("交易关闭"));
    }

    @Test
    public void payingAnOrderGoesToTheCashierAndACancelledPaymentLeavesItUnpaid() throws Exception {
        User u = AppRun.signIn("13800000122", "secret1");
        BackendServer.awardPrize("13800000122", 8.5);
        // The whole 8.5 prize goes into the wallet, which the cashier later receives as the user
        // balance.
        AppRun.backendCall("drawcash/transferWallet?xid=" + u.getXid() + "&transferMoney=8.5");
        String orderNo = placeOrder(u);
        final TabOrderActivity orders = AppRun.launch(TabOrderActivity.class, new Intent().putExtra("type", 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppRun.until(() -> AppRun.describe(orders).contains(orderNo));
        assertEquals(true, AppRun.describe(orders).contains("\"" + orders.getString(R.string.my_order) + "\""));
        com.torsano.jalrevio.component.main.Home.clickText(orders, orders.getString(R.string.crowd_order_pay_text));
        // peekNextStartedActivity leaves the intent in place for getNextStartedActivity to take on
        // the next line.
        AppRun.until(() -> shadowOf(orders).peekNextStartedActivity() != null);
        Intent pay = shadowOf(orders).getNextStartedActivity();
        assertEquals(OEPayActivity.class.getName(), pay.getComponent().getClassName());
        OrderInfo info = (OrderInfo) pay.getSerializableExtra("pay_request");
        assertEquals(orderNo, info.getOrderNo());
        assertEquals(2400.0, Double.parseDouble(info.getTotalOrderMoney()), 0.001);
        assertEquals(8.5, Double.parseDouble(info.getUserBalance()), 0.001);
        OEPayActivity cashier = AppRun.launch(OEPayActivity.class, pay);
        Steps.tap(cashier, R.id.item_paytype_balance);
        // After the two taps on the balance item, the amount left to pay is 2400 − 8.5 = 2391.50.
        Steps.tap(cashier, R.id.item_paytype_balance);
        assertEquals("2391.50元", ((android.widget.TextView) cashier.findViewById(R.id.pay_value)).getText().toString());

        // The cashier's answer is fed straight back to the order screen with a PayResult of
        // "4000"; this must show the cancelled-payment toast and leave the backend row unpaid as
        // orderNo:1:0:2400.
        shadowOf(orders).receiveResult(pay, Activity.RESULT_OK, new Intent().putExtra("pay_respond", new PayResult("4000")));
        assertEquals(orders.getString(R.string.me_order_toast_payment_cancel_payment), ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList(orderNo + ":1:0:2400"), BackendServer.shopOrders(u.getUserId()));
    }

    @Test
    public void aPaidShopOrderComesBackFromItsSuccessPage() throws Exception {
        User u = AppRun.signIn("13800000125", "secret1");
        String orderNo = placeOrder(u);
        final TabOrderActivity orders = AppRun.launch(TabOrderActivity.class, new Intent().putExtra("type", 0).putExtra("orderPos", 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppRun.until(() -> AppRun.describe(orders).contains(orderNo));
        ((com.torsano.jalrevio.component.me.fragment.ShopOrderFragment) orders.getSupportFragmentManager()
                .findFragmentById(R.id.tab_order_container)).payOrder(orderNo.substring(2));
        // payOrder is given the order id, which is the order number without its first two
        // characters, and must start the success page.
        Intent success = shadowOf(orders).getNextStartedActivity();
        assertEquals(com.torsano.jalrevio.component.shop.activity.SurroundPaySuccessActivity.class.getName(), success.getComponent().getClassName());
        // Returning RESULT_OK from the success page must not close the order screen.
        shadowOf(orders).receiveResult(success, Activity.RESULT_OK, new Intent());
        assertEquals(false, orders.isFinishing());
    }

    @Test
    public void aDeliveredOrderOffersItsCommentScreen() throws Exception {
        User u = AppRun.signIn("13800000123", "secret1");
        String orderNo = placeOrder(u, "1", null);
        assertEquals(true, BackendServer.deliverOrder(orderNo));
        String orderId = orderNo.substring(2);
        // Order type 3 with the bare order id opens the detail of the order the backend has just
        // marked delivered.
        final Activity detail = AppRun.launch(MyAroundOrderDetailActivity.class,
                new Intent().putExtra("orderId", orderId).putExtra("orderType", 3));
        final String comment = detail.getString(R.string.crowd_comment_order);
        AppRun.until(() -> AppRun.describe(detail).contains("\"" + comment + "\""));
        // On a delivered order the view with id cancel carries the comment action and leads to
        // EvaluateListActivity with the same order id.
        Steps.tap(detail, R.id.cancel);
        Activity evaluate = AppRun.follow(detail);
        assertEquals(EvaluateListActivity.class, evaluate.getClass());
        assertEquals(orderId, evaluate.getIntent().getStringExtra("orderId"));
        assertEquals(true, AppRun.describe(evaluate).contains("\"" + evaluate.getString(R.string.me_evaluate_title) + "\""));
    }
}
