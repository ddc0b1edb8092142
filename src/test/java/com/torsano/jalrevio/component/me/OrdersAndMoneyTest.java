/*
 * Opens two account screens of a fresh resident and checks that each shows what the backend holds:
 * the order tabs with their empty-list hint, and the change wallet with its balance and bill list.
 * showsAfterLoading waits for a text in the screen's description, since the data arrives after
 * launch.
 */
package com.torsano.jalrevio.component.me;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.torsano.cbase.ui.pullrefresh.PullRefreshListView;
import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.component.main.Home;
import com.torsano.jalrevio.component.me.activity.IncomeActivity;
import com.torsano.jalrevio.component.me.activity.MyChangeActivity;
import com.torsano.jalrevio.component.me.activity.TabOrderActivity;
import com.torsano.jalrevio.models.User;

import org.junit.Test;

import backend.BackendServer;

import static org.junit.Assert.assertTrue;

/** Order and money lists of a new resident: each screen asks the backend and shows what it holds. */
public class OrdersAndMoneyTest extends AppTest {

    private static void showsAfterLoading(Activity screen, String text) {
        AppRun.until(() -> AppRun.describe(screen).contains(text));
    }

    @Test
    public void ordersOpenOnTheUnpaidTabWithItsEmptyList() {
        AppRun.signIn("13800000101", "secret1");
        TabOrderActivity orders = AppRun.launch(TabOrderActivity.class, new Intent());
        // Launched with no extras, the orders screen is expected to open on the unpaid tab, whose
        // empty hint shows.
        showsAfterLoading(orders, orders.getString(com.torsano.jalrevio.R.string.me_order_empty_order_pay));
        assertTrue(AppRun.describe(orders).contains(orders.getString(com.torsano.jalrevio.R.string.me_profile_forthegoods)));
    }

    @Test
    public void changeShowsTheBalanceAndIncomeItsList() {
        User u = AppRun.signIn("13800000102", "secret1");
        BackendServer.awardPrize("13800000102", 8.5);
        // A prize of 8.5 is awarded and 5 of it moved to the wallet, so the change screen shows a
        // balance of 5.00.
        AppRun.backendCall("drawcash/transferWallet?xid=" + u.getXid() + "&transferMoney=5");
        MyChangeActivity change = AppRun.launch(MyChangeActivity.class, new Intent());
        showsAfterLoading(change, "tv_balance AppCompatTextView \"5.00\"");
        ListView bills = ((PullRefreshListView) change.findViewById(com.torsano.jalrevio.R.id.lv_myChange)).getListView();
        // The bill list must hold the row for the prize moved into the wallet.
        assertTrue(Home.rowShows(bills, "奖金转入钱包"));
        IncomeActivity income = AppRun.launch(IncomeActivity.class, new Intent());
        // For the income screen only the presence of its fragment container is checked.
        assertTrue(AppRun.describe(income).contains("fragmentContainer"));
    }
}
