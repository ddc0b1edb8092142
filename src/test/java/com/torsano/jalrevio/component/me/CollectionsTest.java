/*
 * Collects two products through the backend, then checks that MyCollectionActivity lists them,
 * opens a product's detail, and cancels both in edit mode with select-all; a second test turns the
 * screen to landscape and checks that the edit menu still reaches an added collection page.
 * shows() advances the main looper before reading the describe dump, so polling with it lets
 * pending layout run between checks.
 */
package com.torsano.jalrevio.component.me;

import android.content.Intent;
import android.os.Looper;

import com.torsano.commerce.activities.ProductDetailActivity;
import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.account.Steps;
import com.torsano.jalrevio.component.main.Home;
import com.torsano.jalrevio.component.me.activity.MyCollectionActivity;
import com.torsano.jalrevio.component.me.fragment.MyCollectionsFragment;

import org.junit.Test;

import java.time.Duration;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CollectionsTest extends AppTest {

    /** Whether the screen shows the text, after letting it draw a frame. */
    private static boolean shows(android.app.Activity screen, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return AppRun.describe(screen).contains(text);
    }

    @Test
    public void collectedGoodsAreListedOpenedAndCancelledTogether() {
        String xid = AppRun.signIn("13800000131", "secret1").getXid();
        for (String name : new String[]{"rice", "tea"}) {
            // The same collectType is queried at the end, so the final count covers exactly these
            // two products; objectId is the id addProduct returns.
            AppRun.backendCall("collect/addMyCollect?xid=" + xid + "&collectType=1&objectId="
                    + BackendServer.addProduct("corner shop", name, 900, 5));
        }
        final MyCollectionActivity screen = AppRun.launch(MyCollectionActivity.class, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Names are matched inside quotes, so only a view whose text equals them exactly counts.
        AppRun.until(() -> shows(screen, "\"tea\"") && shows(screen, "\"rice\""));
        Home.clickText(screen, "tea");
        AppRun.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the detail intent from the started queue after peeking
        // found it.
        android.content.Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), opened.getComponent().getClassName());

        // Edit mode, select all, cancel: both leave the list and the backend.
        Home.clickText(screen, screen.getString(R.string.me_collect_edit));
        // Select-all must come before cancel, so that cancel removes both items.
        Steps.tap(screen, R.id.llAllSelectorContainer);
        Steps.tap(screen, R.id.cancelCollect);
        // Polls the backend until the collection list is empty, then the screen until tea is gone.
        AppRun.until(() -> AppRun.backendCall("collect/myCollectList?xid=" + xid + "&collectType=1")
                .getAsJsonArray("data").size() == 0);
        AppRun.until(() -> !shows(screen, "\"tea\""));
    }

    /** Turned to landscape, the screen's edit menu still puts the shown page in edit mode. */
    @Test
    public void afterTurningTheScreenEditStillEditsTheShownPage() {
        AppRun.signIn("13800000139", "secret1");
        // The controller is kept so the configuration can be changed and the activity made visible
        // again.
        org.robolectric.android.controller.ActivityController<MyCollectionActivity> c =
                org.robolectric.Robolectric.buildActivity(MyCollectionActivity.class, new Intent()).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppRun.turn(c, "+land");
        c.visible();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Read after turning, since the configuration change may have recreated the activity.
        final MyCollectionActivity screen = c.get();
        Home.clickText(screen, screen.getString(R.string.me_collect_edit));
        boolean editing = false;
        // Any added MyCollectionsFragment in edit mode passes; pages that are not added, such as
        // ones left over from before the turn, are ignored.
        for (android.support.v4.app.Fragment page : screen.getSupportFragmentManager().getFragments()) {
            if (page instanceof MyCollectionsFragment && page.isAdded() && ((MyCollectionsFragment) page).isEditMode()) editing = true;
        }
        assertEquals(true, editing);
    }
}
