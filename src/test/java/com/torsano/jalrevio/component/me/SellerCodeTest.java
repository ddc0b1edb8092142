/*
 * Checks coupon redemption by a merchant. One account receives a shop coupon and reads its code,
 * and a second account is made a merchant of the same shop. That code, typed into
 * SellerInputActivity, is accepted once and refused the second time. The other test reaches the
 * input screen from the scanner screen and checks the empty-code hint and the refusal for an
 * account that is no merchant.
 */
package com.torsano.jalrevio.component.me;

import android.content.Intent;
import android.widget.EditText;

import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.account.Steps;
import com.torsano.jalrevio.component.main.Home;
import com.torsano.jalrevio.component.main.activity.MainActivity;
import com.torsano.jalrevio.component.me.activity.SellerCodeActivity;
import com.torsano.jalrevio.component.me.activity.SellerInputActivity;
import com.torsano.jalrevio.component.shop.activity.CommWebviewActivity;
import com.torsano.jalrevio.models.User;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SellerCodeTest extends AppTest {

    @Test
    public void aMerchantSeesTheStoreCodeEntryAndChecksACouponOfItsShopOnce() {
        String redId = BackendServer.addCoupon("corner shop", "5 off", 5, 10);
        User holder = AppRun.signIn("13800000122", "secret1");
        AppRun.backendCall("aroundCouponNew/receive?xid=" + holder.getXid() + "&redId=" + redId);
        // The code typed later is the qrCode from the coupon's detail as its holder sees it.
        String code = AppRun.backendCall("aroundCouponNew/getRedDetail?xid=" + holder.getXid() + "&redId=" + redId)
                .getAsJsonObject("data").getAsJsonObject("red").get("qrCode").getAsString();

        User seller = AppRun.signIn("13800000123", "secret1");
        BackendServer.makeMerchant("13800000123", "corner shop");
        // The merchant's configuration is stored before MainActivity starts, so the user centre
        // can offer the store code entry.
        Home.storeConfigs(seller.getXid());
        MainActivity main = AppRun.launch(MainActivity.class, new Intent());
        Home.clickText(main, main.getString(R.string.main_name_usercenter));
        AppRun.until(() -> main.findViewById(R.id.rv_selecctions) != null);
        android.support.v7.widget.RecyclerView entries = (android.support.v7.widget.RecyclerView) main.findViewById(R.id.rv_selecctions);
        // Each check scrolls to the last entry so that entries near the end are bound before the
        // store code entry is searched for.
        AppRun.until(() -> {
            entries.scrollToPosition(entries.getAdapter().getItemCount() - 1);
            return Home.find(entries, main.getString(R.string.store_code)) != null;
        });

        SellerInputActivity input = AppRun.launch(SellerInputActivity.class, new Intent());
        ((EditText) input.findViewById(R.id.seller_et)).setText(code);
        Steps.tap(input, R.id.seller_yes);
        AppRun.until(() -> "核销成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful check also opens a web view page.
        assertEquals(CommWebviewActivity.class.getName(), shadowOf(input).getNextStartedActivity().getComponent().getClassName());
        Steps.tap(input, R.id.seller_yes);
        // The same code a second time gets the backend's already-used answer.
        AppRun.until(() -> "优惠券已使用".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aTypedCodeIsCheckedByTheServerAndRefusedWhenTheAccountIsNoMerchant() {
        AppRun.signIn("13800000121", "secret1");
        SellerCodeActivity scanner = AppRun.launch(SellerCodeActivity.class, new Intent());
        scanner.findViewById(R.id.rl_user_input).performClick();
        final SellerInputActivity input = (SellerInputActivity) AppRun.follow(scanner);
        Steps.tap(input, R.id.seller_yes);
        // An empty field is refused on the device with the seller_tips hint, with no wait for the
        // backend.
        assertEquals(input.getString(R.string.seller_tips), ShadowToast.getTextOfLatestToast());

        ((EditText) input.findViewById(R.id.seller_et)).setText("88886666");
        Steps.tap(input, R.id.seller_yes);
        AppRun.until(() -> "您不是商家，不能核销".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal no screen is started.
        assertNull(shadowOf(input).getNextStartedActivity());
    }
}
