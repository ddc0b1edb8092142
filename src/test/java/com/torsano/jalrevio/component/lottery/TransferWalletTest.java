package com.torsano.jalrevio.component.lottery;

import android.content.Intent;
import android.widget.EditText;

import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.lottery.activity.TransferWalletActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class TransferWalletTest extends AppTest {

    @Test
    public void transferIsRefusedOverTheRemainingPrizeMoney() {
        AppRun.signIn("13800000706", "secret1");
        TransferWalletActivity a = AppRun.launch(TransferWalletActivity.class, new Intent());
        AppRun.until(() -> ((android.widget.TextView) a.findViewById(R.id.et_lottery_amount)).getText().length() > 0);
        EditText amount = (EditText) a.findViewById(R.id.et_transfer_amount);

        amount.setText("0");
        a.findViewById(R.id.btn_transfer).performClick();
        AppRun.until(() -> a.getString(R.string.lottery_toast_transfer_money_error).equals(ShadowToast.getTextOfLatestToast()));

        amount.setText("5");
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        a.findViewById(R.id.btn_transfer).performClick();
        AppRun.until(() -> a.getString(R.string.lottery_toast_transfer_money_too_big).equals(ShadowToast.getTextOfLatestToast()));
    }
}
