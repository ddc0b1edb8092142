/*
 * Signs in, opens the payment web page and checks that its URL carries the user's xid and the unit
 * id. It then feeds the web view client two custom-scheme pay links and a back press. The Alipay
 * link ends with the return page reloaded with payResult=0 and a failure toast, and the WeChat
 * link raises an install prompt. Back is handed to the page's JavaScript.
 */
package com.torsano.jalrevio.component.family;

import android.content.Intent;
import android.webkit.WebView;

import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.family.activity.PayForClientActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayForClientTest extends AppTest {

    @Test
    public void parkingPaymentPageHandsPayLinksToAlipayAndWechatAndReportsNoPayment() {
        String xid = AppRun.signIn("13800000795", "secret1").getXid();
        PayForClientActivity a = AppRun.launch(PayForClientActivity.class, new Intent());
        WebView web = (WebView) a.findViewById(R.id.wv_payForClient);
        String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(page, page.contains("/payment/payIndex.html?xid=" + xid + "&unitId=" + AppRun.UNIT_ID));

        // the page's Alipay link: Alipay's stand-in pays nothing, the page is told payResult=0
        String back = "http://127.0.0.1:18080/payment/payDetail.html?order=77";
        // Calling shouldOverrideUrlLoading directly imitates the page following the link; the
        // target parameter picks the payment app, and the part after '#' carries the order fields
        // and the returnUrl.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "yihaoshequ://pay?target=zhifubao#partner=1&out_trade_no=77&returnUrl=" + back);
        // The expected URL is the returnUrl with "&payResult=0" appended, joined with '&' because
        // returnUrl already has a query.
        FamilyRun.until(() -> (back + "&payResult=0").equals(shadowOf(web).getLastLoadedUrl()));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        // the WeChat link: WeChat is not installed here
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "yihaoshequ://pay?target=weixin#appid=wx1&prepayid=p1&returnUrl=" + back);
        FamilyRun.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(a.getString(R.string.hint_install_wxclient),
                shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

        // back is left to the page
        a.onBackPressed();
        // Back does not finish the activity; it loads javascript:LinkUrl(), so the page decides
        // what back does.
        assertEquals("javascript:LinkUrl()", shadowOf(web).getLastLoadedUrl());
    }
}
