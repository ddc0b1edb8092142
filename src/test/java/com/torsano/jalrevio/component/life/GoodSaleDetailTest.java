/*
 * Exercises the screen for one nearby sale, which is opened by passing the sale's id in the launch
 * intent and checked against coupons added to BackendServer. The first test walks a guest through
 * reading the sale, dialling the merchant, being sent to log on to give feedback, and opening the
 * merchant's page. The second test checks that the screen closes itself when no coupon has the
 * requested id.
 */
package com.torsano.jalrevio.component.life;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.account.activity.LogonActivity;
import com.torsano.jalrevio.component.life.activity.GoodSaleDetailActivity;
import com.torsano.jalrevio.component.life.activity.GoodStoreDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GoodSaleDetailTest extends AppTest {

    /**
     * Every launch in this class builds its intent here. The detail screen reads the sale to show
     * from this one extra.
     */
    private static Intent coupon(int id) {
        return new Intent().putExtra("aroundCouponId", id);
    }

    @Test
    public void guestReadsANearbySaleAndCallsTheMerchant() {
        // Three coupons are added: two share a merchant and phone, and one belongs to another
        // merchant. This lets the merchant page be checked to list only its own sales.
        int id = BackendServer.addAroundCoupon("Noodle House", "05461234567", 37.43, 118.67,
                "Two bowls for one", "Any two bowls of noodles.", 18, 36, 7);
        BackendServer.addAroundCoupon("Noodle House", "05461234567", 37.43, 118.67, "Free tea", "With any bowl.", 0, 3, 7);
        BackendServer.addAroundCoupon("Rice Bar", "05467654321", 37.44, 118.66, "Rice deal", "Two for one.", 9, 18, 7);
        GoodSaleDetailActivity a = AppRun.launch(GoodSaleDetailActivity.class, coupon(id));
        // The title fills in only after loading, so the test polls for it before reading the other
        // fields.
        AppRun.until(() -> "Two bowls for one".contentEquals(((TextView) a.findViewById(R.id.saledetail_title)).getText()));
        assertEquals("Any two bowls of noodles.", ((TextView) a.findViewById(R.id.saledetail_content)).getText().toString());
        assertEquals("Noodle House", ((TextView) a.findViewById(R.id.store_name)).getText().toString());

        // Each tap in this test comes after two seconds of idle time on the main looper, which
        // spaces the taps apart on its clock.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        a.findViewById(R.id.saledetail_call_container).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        // Calling the merchant opens the dialler rather than placing a call. The intent is
        // ACTION_DIAL with a tel: URI built from the coupon's phone.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:05461234567", dial.getData().toString());

        // feedback on the sale needs an account
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        a.findViewById(R.id.saledetail_sugges_container).performClick();
        assertEquals(LogonActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // the merchant's page: its phone and its sales
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        a.findViewById(R.id.more_sale_container).performClick();
        Activity store = AppRun.follow(a);
        assertTrue(store instanceof GoodStoreDetailActivity);
        // The test waits for the second sale because the store page loads its sales after it
        // opens. Both of the merchant's sales and its phone must then show, and nothing from the
        // other merchant's coupon.
        AppRun.until(() -> AppRun.describe(store).contains("Free tea"));
        String shown = AppRun.describe(store);
        assertTrue(shown.contains("Two bowls for one") && shown.contains("05461234567"));
        assertFalse(shown.contains("Rice"));
    }

    @Test
    public void aSaleThatIsGoneClosesTheScreen() {
        // No coupon with this id was added in this test, so the load finds nothing and the screen
        // is expected to finish.
        Activity a = Robolectric.buildActivity(GoodSaleDetailActivity.class, coupon(424242)).setup().get();
        AppRun.until(a::isFinishing);
        assertTrue(a.isFinishing());
    }
}
