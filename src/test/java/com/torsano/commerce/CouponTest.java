package com.torsano.commerce;

import android.app.Activity;
import android.content.Intent;

import com.torsano.commerce.activities.CouponDetailActivity;
import com.torsano.commerce.activities.RedListActivity;
import com.torsano.jalrevio.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static com.torsano.jalrevio.AppRun.*;
import static org.junit.Assert.*;

public class CouponTest extends AppTest {

    /** A nearby coupon is received from the list; a second tap opens its detail instead. */
    @Test
    public void nearbyCouponIsReceivedThenOpened() {
        signIn("13800000005", "abc123");
        String red = BackendServer.addCoupon("Corner Shop", "Tea voucher", 5, 10);
        RedListActivity a = launch(RedListActivity.class, new Intent());
        until(() -> describe(a).contains("Corner Shop"));

        a.findViewById(R.id.tv_get_coupon_btn).performClick();
        until(() -> BackendServer.couponReceived(red) == 1);
        until(() -> "Life coupon get success".equals(ShadowToast.getTextOfLatestToast()));

        a.findViewById(R.id.tv_get_coupon_btn).performClick();
        until(() -> !describe(a).isEmpty());
        Activity detail = follow(a);
        assertTrue(detail instanceof CouponDetailActivity);
        assertEquals(red, detail.getIntent().getStringExtra("redId"));
        until(() -> describe(detail).contains("Corner Shop"));
        assertEquals(1, BackendServer.couponReceived(red));
    }
}
