/*
 * Tests moving prize money out of the lottery. The transfer screen loads the remaining prize money
 * and checks a typed amount against it before sending. The withdraw screen, reached from my
 * change, asks for part of that money. BackendServer's award and withdrawal records give the
 * amounts each test expects. Each test signs in with its own phone number, so their balances stay
 * apart.
 */
package com.torsano.jalrevio.component.lottery;

import android.content.Intent;
import android.widget.EditText;

import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.account.Steps;
import com.torsano.jalrevio.component.lottery.activity.TransferWalletActivity;
import com.torsano.jalrevio.component.me.activity.MyChangeActivity;

import org.junit.Test;

import backend.BackendServer;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class TransferWalletTest extends AppTest {

    @Test
    public void transferIsRefusedOverTheRemainingPrizeMoney() {
        AppRun.signIn("13800000706", "secret1");
        TransferWalletActivity a = AppRun.launch(TransferWalletActivity.class, new Intent());
        // The transfer is tried only once the remaining prize money has been shown, so the checks
        // below run against a loaded balance.
        AppRun.until(() -> ((android.widget.TextView) a.findViewById(R.id.et_lottery_amount)).getText().length() > 0);
        EditText amount = (EditText) a.findViewById(R.id.et_transfer_amount);

        // An amount of 0 is refused with the money-error toast.
        amount.setText("0");
        a.findViewById(R.id.btn_transfer).performClick();
        AppRun.until(() -> a.getString(R.string.lottery_toast_transfer_money_error).equals(ShadowToast.getTextOfLatestToast()));

        // No prize was awarded to this number, so 5 exceeds the remaining 0 and gets the too-big
        // toast instead.
        amount.setText("5");
        // A second of idle time spaces this tap from the earlier one on the looper's clock.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        a.findViewById(R.id.btn_transfer).performClick();
        AppRun.until(() -> a.getString(R.string.lottery_toast_transfer_money_too_big).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void winnerMovesPartOfThePrizeMoneyToTheWallet() {
        String xid = AppRun.signIn("13800000707", "secret1").getXid();
        // The award is 8.5, and the screen shows it through the same money format string that the
        // test compares against.
        BackendServer.awardPrize("13800000707", 8.5);
        TransferWalletActivity a = AppRun.launch(TransferWalletActivity.class, new Intent());
        AppRun.until(() -> ((android.widget.TextView) a.findViewById(R.id.et_lottery_amount)).getText().toString()
                .equals(a.getString(R.string.lottery_format_money, 8.5)));

        ((EditText) a.findViewById(R.id.et_transfer_amount)).setText("5");
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        a.findViewById(R.id.btn_transfer).performClick();
        // A successful transfer ends in an AlertDialog. Before its button is pressed, the backend
        // already reports 8.5 − 5 = 3.5 left.
        AppRun.until(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        android.app.Dialog done = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(3.5, AppRun.backendCall("drawcash/remainMoney?xid=" + xid).getAsJsonObject("data").get("remainMoney").getAsDouble(), 0.001);

        ((android.support.v7.app.AlertDialog) done).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Pressing the dialog's positive button and idling the looper starts the income records
        // screen. The test then launches that screen with the same intent to find the transfer
        // entry.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent income = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(com.torsano.jalrevio.component.me.activity.IncomeActivity.class.getName(), income.getComponent().getClassName());
        // the income records show the money moved in
        android.app.Activity records = AppRun.launch(com.torsano.jalrevio.component.me.activity.IncomeActivity.class, income);
        AppRun.until(() -> AppRun.describe(records).contains("奖金转入钱包"));
    }

    /** From my change's "withdraw": 2 of the prize money's 3 is asked for, waits to be paid out, and 1 is left. */
    @Test
    public void winnerWithdrawsPartOfThePrizeMoney() {
        AppRun.signIn("13800000708", "secret1");
        BackendServer.awardPrize("13800000708", 3.0);
        MyChangeActivity change = AppRun.launch(MyChangeActivity.class, new Intent());
        // The withdraw link on my change opens the deposit screen, which shows the 3.0 of prize
        // money once loaded.
        Steps.tap(change, R.id.tv_withdraw);
        android.app.Activity deposit = AppRun.follow(change);
        AppRun.until(() -> AppRun.describe(deposit).contains(deposit.getString(R.string.lottery_format_money, 3.0)));
        ((EditText) deposit.findViewById(R.id.et_deposit_amount)).setText("2");
        Steps.tap(deposit, R.id.btn_deposit);
        // Asking for 2 closes the deposit screen and records one withdrawal, kept as "2.0:0".
        // Opening withdraw again shows 3.0 − 2 = 1.0 left.
        AppRun.until(deposit::isFinishing);
        assertEquals(java.util.Collections.singletonList("2.0:0"), BackendServer.withdrawals("13800000708"));

        Steps.tap(change, R.id.tv_withdraw);
        android.app.Activity again = AppRun.follow(change);
        AppRun.until(() -> AppRun.describe(again).contains(again.getString(R.string.lottery_format_money, 1.0)));
    }

    /** An amount typed while the balance still loads is checked once the balance arrives. */
    @Test
    public void anAmountTypedWhileTheBalanceLoadsIsCheckedWhenItArrives() {
        AppRun.signIn("13800000709", "secret1");
        BackendServer.awardPrize("13800000709", 8.5);
        // Every IO-scheduled task is held on a test scheduler while the screen launches and the
        // amount is typed, so the typing happens before the balance loads. The hook is reset in
        // finally so that later code uses the normal IO scheduler again.
        rx.schedulers.TestScheduler held = new rx.schedulers.TestScheduler();
        rx.plugins.RxJavaHooks.setOnIOScheduler(io -> held);
        TransferWalletActivity a;
        try {
            a = AppRun.launch(TransferWalletActivity.class, new Intent());
            ((EditText) a.findViewById(R.id.et_transfer_amount)).setText("5");
        } finally {
            rx.plugins.RxJavaHooks.setOnIOScheduler(null);
        }
        // Releasing the held tasks delivers the 8.5 balance. The typed 5 is within it, so the
        // transfer button must end up enabled.
        held.triggerActions();
        AppRun.until(() -> ((android.widget.TextView) a.findViewById(R.id.et_lottery_amount)).getText().toString()
                .equals(a.getString(R.string.lottery_format_money, 8.5)));
        org.junit.Assert.assertTrue(a.findViewById(R.id.btn_transfer).isEnabled());
    }
}
