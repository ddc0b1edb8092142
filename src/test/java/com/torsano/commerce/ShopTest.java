package com.torsano.commerce;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.torsano.commerce.models.ShopCarSettlementModel;

import com.torsano.commerce.activities.ProductDetailActivity;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.models.User;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import static com.torsano.jalrevio.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ShopTest extends AppTest {

    @Test
    public void productDetailAddsToCart() {
        User user = signIn("13800000001", "abc123");
        String id = BackendServer.addProduct("Corner Shop", "Green tea", 1250, 5);
        ProductDetailActivity a = launch(ProductDetailActivity.class,
                new Intent().putExtra("productId", id));
        until(() -> describe(a).contains("Green tea"));
        own(a, R.id.tv_add_cart).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_add_cart_popup).performClick();
        until(() -> BackendServer.inCart(user.getUserId(), id) == 1);

        own(a, R.id.tv_buy_now).performClick();
        popup.getContentView().findViewById(R.id.tv_buy_now_popup).performClick();
        until(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent settle = shadowOf(a).getNextStartedActivity();
        assertEquals("com.dycommunity.android.action.goodssettlement", settle.getAction());
        ShopCarSettlementModel model = (ShopCarSettlementModel) settle.getSerializableExtra("model");
        assertEquals(1250, model.getAmountTotal());
        android.content.pm.ResolveInfo to = a.getPackageManager().resolveActivity(settle, 0);
        System.out.println(to.activityInfo.name);
        Activity b = launch(com.torsano.jalrevio.component.shop.activity.GoodsSettlementActivity.class, settle);
        System.out.println(describe(b));
    }

    /** The screen's own view of that id (its layout's, not one inside its pages). */
    static View own(Activity a, int id) {
        ViewGroup root = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).getId() == id) return root.getChildAt(i);
        }
        throw new AssertionError("no view " + id);
    }
}
