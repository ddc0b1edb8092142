/*
 * Checks the wallet against the backend fake. Money moved from prize winnings into the wallet must
 * show in three places: the wallet's balance, a bill entry and the Me tab. A top-up must refuse an
 * out-of-range amount, then start the payment screen with an order the backend still holds as
 * unpaid. The screens load their numbers asynchronously, so each check polls through AppRun.until
 * instead of reading at once.
 */
package com.torsano.jalrevio.component.me;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.account.Steps;
import com.torsano.jalrevio.component.main.Home;
import com.torsano.jalrevio.component.main.activity.MainActivity;
import com.torsano.jalrevio.component.me.activity.MyBillActivity;
import com.torsano.jalrevio.component.me.activity.MyWalletActivity;
import com.torsano.jalrevio.component.me.activity.RechargeActivity;
import com.torsano.jalrevio.models.User;
import com.torsano.oepay.OEPayActivity;
import com.torsano.oepay.core.OrderInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class WalletTest extends AppTest {

    @Test
    public void prizeMoneyMovedInIsTheWalletsBalanceItsBillAndTheMeTabsCount() {
        User u = AppRun.signIn("13800000092", "secret1");
        BackendServer.awardPrize("13800000092", 8.5);
        // Of the 8.5 awarded, only 5 is transferred, so every later check expects 5, not 8.5; that
        // keeps the wallet balance apart from the prize total.
        AppRun.backendCall("drawcash/transferWallet?xid=" + u.getXid() + "&transferMoney=5");

        final MyWalletActivity wallet = AppRun.launch(MyWalletActivity.class, new Intent());
        // The expected text is built from the same format resource with 5.0, so the check does not
        // depend on that resource's wording.
        AppRun.until(() -> wallet.getString(R.string.me_wallet_format_money, 5.0)
                .equals(((TextView) wallet.findViewById(R.id.tvMoney)).getText().toString()));

        final MyBillActivity bills = AppRun.launch(MyBillActivity.class, new Intent());
        AppRun.until(() -> AppRun.describe(bills).contains("奖金转入钱包") && AppRun.describe(bills).contains("+5.00"));

        Home.storeConfigs(u.getXid());
        MainActivity main = AppRun.launch(MainActivity.class, new Intent());
        Home.clickText(main, main.getString(R.string.main_name_usercenter));
        // the balance, and the one prize won as a cash red envelope
        AppRun.until(() -> main.findViewById(R.id.tv_money) != null
                && "5.00".equals(((TextView) main.findViewById(R.id.tv_money)).getText().toString()));
        // One prize was awarded in this test, so the count expected here is 1.
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_redpack)).getText().toString());
    }

    @Test
    public void walletShowsTheBalanceAndATopUpGoesToPaymentUnpaid() {
        AppRun.signIn("13800000091", "secret1");
        final MyWalletActivity wallet = AppRun.launch(MyWalletActivity.class, new Intent());
        // An empty text means the balance has not arrived yet. Only after it arrives is it
        // compared with the formatted 0.0 of a new account.
        AppRun.until(() -> ((TextView) wallet.findViewById(R.id.tvMoney)).getText().length() > 0);
        assertEquals(wallet.getString(R.string.me_wallet_format_money, 0.0),
                ((TextView) wallet.findViewById(R.id.tvMoney)).getText().toString());

        final RechargeActivity recharge = AppRun.launch(RechargeActivity.class, new Intent());
        ((EditText) recharge.findViewById(R.id.etMoney)).setText("0");
        // An amount of 0 is below the 1 to 5000 range, so the tap only raises a toast that quotes
        // those bounds.
        Steps.tap(recharge, R.id.btnRecharge);
        assertEquals(recharge.getString(R.string.me_hint_money_size_error, 1, 5000), ShadowToast.getTextOfLatestToast());
        ((EditText) recharge.findViewById(R.id.etMoney)).setText("50");
        Steps.tap(recharge, R.id.btnRecharge);
        // The payment screen is not started at once, so the test polls for the started intent
        // before it takes it.
        AppRun.until(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        Intent pay = shadowOf(recharge).getNextStartedActivity();
        assertEquals(OEPayActivity.class.getName(), pay.getComponent().getClassName());
        OrderInfo order = (OrderInfo) pay.getSerializableExtra("pay_request");
        // The order carries its total as a string. Parsing it and comparing within 0.001 accepts
        // 50 however it is written, for example "50.00".
        assertEquals(50.0, Double.parseDouble(order.getTotalOrderMoney()), 0.001);
        // Status "0" is the unpaid state named in the test: the order exists, but opening the
        // payment screen paid nothing.
        assertEquals("0", BackendServer.orderStatus(order.getOrderNo()));
    }
}
