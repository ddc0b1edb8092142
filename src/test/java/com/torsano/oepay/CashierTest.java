/*
 * Drives the OEPay cashier screen with an order built the way a settlement screen hands it over,
 * signed in against the local BackendServer. One test checks the listed payment channels, and that
 * after one payment attempt the screen stays open with no result. The other checks how the points
 * and balance options are preselected. payRequest is public and is also used by StatisticsTest.
 */
package com.torsano.oepay;

import android.content.Intent;

import com.torsano.config.ServiceConfig;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.models.User;
import com.torsano.oepay.core.OrderInfo;
import com.torsano.oepay.widget.PayItem;

import org.junit.Test;

import backend.BackendServer;

import static com.torsano.jalrevio.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class CashierTest extends AppTest {

    /** The order as the shop's settlement screen hands it to the cashier. */
    public static Intent payRequest(User user, String orderNo, String total) {
        // Order id "7" is what later shows up in the statistics URL "pay_error/7". The zero points
        // and "0.00" balance keep the defaults off those channels.
        OrderInfo info = new OrderInfo();
        info.setXid(user.getXid());
        info.setBizType(ServiceConfig.getAppHost());
        info.setAreaId("10001");
        info.setOrderNo(orderNo);
        info.setOrderId("7");
        info.setBusinessId("1");
        info.setTotalOrderMoney(total);
        info.setOrderPoints("0");
        info.setUserPoints("0");
        info.setUserBalance("0.00");
        info.setAccount("13800000003");
        info.setOrderName("Green tea");
        // The order rides in the "pay_request" extra, and "net_ip" points the cashier at the local
        // host.
        return new Intent().putExtra("pay_request", info).putExtra("net_ip", "127.0.0.1");
    }

    @Test
    public void alipayCancelledLeavesOrderUnpaid() {
        User user = signIn("13800000003", "abc123");
        OEPayActivity a = launch(OEPayActivity.class, payRequest(user, "NO1001", "12.50"));
        // Each of the six channel labels must appear as a quoted string in the screen's
        // description.
        for (int channel : new int[]{R.string.pay_type_aliwap, R.string.pay_type_ali, R.string.pay_type_wx, R.string.pay_type_third,
                R.string.pay_type_points, R.string.pay_type_balance}) {
            assertTrue(describe(a).contains("\"" + a.getString(channel) + "\""));
        }
        a.findViewById(R.id.btn_pay).performClick();
        // Waits for the backend to record the attempt, then for the screen to have content again,
        // before the outcome is checked.
        until(() -> !BackendServer.paymentAttempts("NO1001").isEmpty());
        until(() -> !describe(a).isEmpty());
        // The order must show exactly one recorded attempt, in the string form asserted here.
        assertEquals("[1:0]", BackendServer.paymentAttempts("NO1001").toString());
        assertFalse(a.isFinishing());
        // No result intent and no finish mean the caller is not told the order was paid.
        assertNull(shadowOf(a).getResultIntent());
    }

    /** The order's points cover its total: the balance is left unticked, so the user is not charged twice. */
    @Test
    public void pointsCoveringTheTotalLeaveTheBalanceUnticked() {
        User user = signIn("13800000003", "abc123");
        Intent pay = payRequest(user, "NO1002", "12.50");
        OrderInfo info = (OrderInfo) pay.getSerializableExtra("pay_request");
        // 1250 points against a 12.50 total cover it in full. The user holds 2000 points and a
        // 30.00 balance, so both options could be offered.
        info.setOrderPoints("1250");
        info.setUserPoints("2000");
        info.setUserBalance("30.00");
        OEPayActivity a = launch(OEPayActivity.class, pay);
        assertTrue(((PayItem) a.findViewById(R.id.item_paytype_points)).isChecked());
        // Since the points already pay the total, ticking the balance as well would charge the
        // order a second time.
        assertFalse(((PayItem) a.findViewById(R.id.item_paytype_balance)).isChecked());
    }
}
