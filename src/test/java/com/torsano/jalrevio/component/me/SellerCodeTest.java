package com.torsano.jalrevio.component.me;

import android.content.Intent;
import android.widget.EditText;

import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.account.Steps;
import com.torsano.jalrevio.component.me.activity.SellerCodeActivity;
import com.torsano.jalrevio.component.me.activity.SellerInputActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SellerCodeTest extends AppTest {

    @Test
    public void aTypedCodeIsCheckedByTheServerAndAnUnknownOneRefused() {
        AppRun.signIn("13800000121", "secret1");
        SellerCodeActivity scanner = AppRun.launch(SellerCodeActivity.class, new Intent());
        scanner.findViewById(R.id.rl_user_input).performClick();
        final SellerInputActivity input = (SellerInputActivity) AppRun.follow(scanner);
        Steps.tap(input, R.id.seller_yes);
        assertEquals(input.getString(R.string.seller_tips), ShadowToast.getTextOfLatestToast());

        ((EditText) input.findViewById(R.id.seller_et)).setText("88886666");
        Steps.tap(input, R.id.seller_yes);
        AppRun.until(() -> "优惠券不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(input).getNextStartedActivity());
    }
}
