package com.torsano.jalrevio.component.intro;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;

import com.torsano.commerce.activities.ProductDetailActivity;
import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.account.Steps;
import com.torsano.jalrevio.component.intro.activity.BrochureActivity;
import com.torsano.jalrevio.component.intro.activity.WelcomeActivity;
import com.torsano.jalrevio.component.location.activity.AreaChooseActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IntroTest extends AppTest {

    @Test
    public void theBrochuresLastPageEntersTheApp() {
        WelcomeActivity welcome = AppRun.launch(WelcomeActivity.class, new Intent());
        BrochureActivity brochure = (BrochureActivity) AppRun.follow(welcome);
        ((ViewPager) brochure.findViewById(R.id.pager)).setCurrentItem(2, false);
        AppRun.until(() -> brochure.findViewById(R.id.bt_enter_brochure) != null);
        brochure.findViewById(R.id.bt_enter_brochure).performClick();
        assertTrue(Steps.store().isWelcome());
        assertTrue(brochure.isFinishing());
        assertEquals(AreaChooseActivity.class, AppRun.follow(brochure).getClass());
    }

    @Test
    public void aGoodsDeepLinkOpensTheProduct() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("com.yihaoshequ://home.shopGoodsDeatil?productId=42"));
        WelcomeActivity welcome = AppRun.launch(WelcomeActivity.class, link);
        Intent opened = null;
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                || (next = shadowOf(welcome).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && ProductDetailActivity.class.getName().equals(next.getComponent().getClassName())) {
                opened = next;
            }
        }
        assertEquals("42", opened.getStringExtra("productId"));
    }
}
