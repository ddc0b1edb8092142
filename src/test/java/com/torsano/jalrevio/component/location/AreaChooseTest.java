/*
 * Drives the area chooser through its right-hand list in two modes. In the first, the chooser goes
 * down to an estate, stores that estate's unit id and moves on to the main screen. In picker mode,
 * it stops at a level given in the intent and returns the chosen town as its result. Both tests
 * pick by tapping the first entry at each level.
 */
package com.torsano.jalrevio.component.location;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.location.activity.AreaChooseActivity;
import com.torsano.jalrevio.component.main.activity.MainActivity;
import com.torsano.jalrevio.models.TownBean;
import com.torsano.jalrevio.injection.ServiceModule2;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class AreaChooseTest extends AppTest {

    /** Taps the first entry of the right list once it shows entries of the given name. */
    static void tapRight(Activity a, String name) {
        final ListView right = (ListView) a.findViewById(R.id.lv_right_areaChoose);
        // Each level's entries arrive after the previous tap, so the helper waits until the list
        // has an adapter with rows and is visible.
        AppRun.until(() -> right.getAdapter() != null && right.getAdapter().getCount() > 0
                && right.getVisibility() == android.view.View.VISIBLE);
        for (int i = 0; i < right.getAdapter().getCount(); i++) {
            // Rows are built fresh from the adapter with no recycled view, so the search also
            // finds rows that were never laid out. The first row whose area name contains the text
            // is clicked. An empty name matches every row, so the first row is taken.
            android.view.View v = right.getAdapter().getView(i, null, right);
            if (((android.widget.TextView) v.findViewById(R.id.tv_area_name)).getText().toString().contains(name)) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError(name + " not in " + AppRun.describe(a));
    }

    @Test
    public void newUserChoosesEstateThroughCityAndTown() {
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        AreaChooseActivity a = AppRun.launch(AreaChooseActivity.class, new Intent());
        // Three first-entry taps, one per level, end at an estate.
        tapRight(a, "");
        tapRight(a, "");
        tapRight(a, "");
        AppRun.until(() -> org.robolectric.Shadows.shadowOf(a).peekNextStartedActivity() != null);
        // Once a next screen has been started, the chosen estate's id is already in app storage.
        assertEquals(AppRun.UNIT_ID, ServiceModule2.getAppStorage(a).getUnitId());
        Activity next = AppRun.follow(a);
        assertEquals(MainActivity.class, next.getClass());
    }

    @Test
    public void pickerModeReturnsTheChosenTown() {
        // Level 2 makes the chooser stop after two taps. It finishes with RESULT_OK and puts the
        // picked TownBean under "areaData", carrying the codes of the first entries.
        Intent picker = new Intent().putExtra("getLevel", 2);
        AreaChooseActivity a = AppRun.launch(AreaChooseActivity.class, picker);
        tapRight(a, "");
        tapRight(a, "");
        AppRun.until(a::isFinishing);
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(a).getResultCode());
        TownBean town = (TownBean) org.robolectric.Shadows.shadowOf(a).getResultIntent().getSerializableExtra("areaData");
        assertEquals("370502", town.getTownCode());
        assertEquals("370000", town.getProvinceCode());
    }
}
