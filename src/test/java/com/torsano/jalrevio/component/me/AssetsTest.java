/*
 * Creates a coupon on the test backend, has the signed-in user receive it through a direct backend
 * call, and checks that the assets screen counts it under cash cards and that the sale container
 * opens MyCouponActivity listing the shop. The checks match AppRun.describe's text dump of the
 * view tree, so the expected strings follow its layout of view id, class name and quoted text per
 * line.
 */
package com.torsano.jalrevio.component.me;

import android.content.Intent;
import android.os.Looper;

import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.account.Steps;
import com.torsano.jalrevio.component.me.activity.MyAsertsActivity;
import com.torsano.jalrevio.component.me.activity.MyCouponActivity;

import org.junit.Test;

import java.time.Duration;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AssetsTest extends AppTest {

    @Test
    public void assetsCountTheCouponsTheUserReceivedAndLeadToThem() {
        String xid = AppRun.signIn("13800000111", "secret1").getXid();
        String redId = BackendServer.addCoupon("corner shop", "5 off", 5, 3);
        AppRun.backendCall("aroundCouponNew/receive?xid=" + xid + "&redId=" + redId);
        final MyAsertsActivity assets = AppRun.launch(MyAsertsActivity.class, new Intent());
        // Cash cards (type 1): one received, one usable; the other kinds are listed with none.
        final String cashCard = assets.getString(R.string.cash_card) + "\"\n"
                + "  asert_divider View\n  asert_grid ScrollGridView\n"
                + "  item_asert_tv AppCompatTextView \"" + assets.getString(R.string.have_get) + "1";
        // Polls because the counts arrive asynchronously after launch.
        AppRun.until(() -> AppRun.describe(assets).contains(cashCard));
        Steps.tap(assets, R.id.sale_container);
        final android.app.Activity coupons = AppRun.follow(assets);
        assertEquals(MyCouponActivity.class, coupons.getClass());
        AppRun.until(() -> {
            // Each poll advances the main looper 50 ms so the coupon list can load and draw.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return AppRun.describe(coupons).contains("tv_coupon_unit AppCompatTextView \"corner shop\"");
        });
    }
}
