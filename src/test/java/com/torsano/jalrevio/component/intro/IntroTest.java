/*
 * Robolectric tests of how the app starts from WelcomeActivity: a plain launch leads through the
 * brochure into area choice, and deep links are routed either to a product page or back to the
 * normal start. Each test follows or drains the activities the welcome screen starts, and asserts
 * on the class or extras of the one that matters.
 */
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
import com.torsano.jalrevio.component.main.Home;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IntroTest extends AppTest {

    @Test
    public void theBrochuresLastPageEntersTheApp() {
        WelcomeActivity welcome = AppRun.launch(WelcomeActivity.class, new Intent());
        // Without a link, the welcome screen's next activity has to be the brochure.
        BrochureActivity brochure = (BrochureActivity) AppRun.follow(welcome);
        ((ViewPager) brochure.findViewById(R.id.pager)).setCurrentItem(2, false);
        String enter = brochure.getString(R.string.brochure_enter_app);
        AppRun.until(() -> Home.find(brochure.getWindow().getDecorView(), enter) != null);
        Home.clickText(brochure, enter);
        // Entering the app records in the store that the welcome has been seen. The brochure then
        // finishes and opens area choice.
        assertTrue(Steps.store().isWelcome());
        assertTrue(brochure.isFinishing());
        assertEquals(AreaChooseActivity.class, AppRun.follow(brochure).getClass());
    }

    @Test
    public void aGoodsDeepLinkOpensTheProduct() {
        // A goods link carries productId 42, which must reach the product screen unchanged.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("com.yihaoshequ://home.shopGoodsDeatil?productId=42"));
        WelcomeActivity welcome = AppRun.launch(WelcomeActivity.class, link);
        Intent opened = null;
        // Drains the started-activity queues of both the application and the welcome screen,
        // because the product screen may be started from either. Each call consumes one intent,
        // and the last intent naming ProductDetailActivity is kept.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                || (next = shadowOf(welcome).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && ProductDetailActivity.class.getName().equals(next.getComponent().getClassName())) {
                opened = next;
            }
        }
        // If no such intent was started, opened stays null and this line fails the test.
        assertEquals("42", opened.getStringExtra("productId"));
    }

    @Test
    public void aSinglePageDeepLinkWithoutItsIdStillStartsTheApp() {
        // A single-page link missing its id is not treated as fatal, and the normal start through
        // the brochure follows.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("com.yihaoshequ://home.singlePage"));
        WelcomeActivity welcome = AppRun.launch(WelcomeActivity.class, link);
        assertEquals(BrochureActivity.class, AppRun.follow(welcome).getClass());
    }
}
