/*
 * Drives two small screens under Robolectric. Picking a row of the nation list must return it to
 * the caller as an OK result. Door-test broadcasts sent through the local broadcast manager must
 * fill the test screen's list.
 */
package com.torsano.jalrevio.component.me;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListView;

import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.me.activity.SelectNationActivity;
import com.torsano.jalrevio.component.test.TestActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class UtilitiesTest extends AppTest {

    @Test
    public void aNationIsPickedFromTheBundledList() {
        SelectNationActivity select = AppRun.launch(SelectNationActivity.class, new Intent());
        ListView list = (ListView) select.findViewById(R.id.lv_select_list);
        // Position and id are both 2, which is the third row. The view argument is null, so only
        // the position and id reach the list's click handling.
        list.performItemClick(null, 2, 2);
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertEquals("回族", shadowOf(select).getResultIntent().getStringExtra("extra_info_data"));
    }

    @Test
    public void theDoorTestScreenListsDoorBroadcastsNewestFirst() {
        TestActivity test = AppRun.launch(TestActivity.class, new Intent());
        for (String data : new String[]{"scan", "open"}) {
            // sendBroadcastSync delivers each intent before it returns, so both entries exist as
            // soon as the loop ends and the main looper need not be idled.
            LocalBroadcastManager.getInstance(test).sendBroadcastSync(
                    new Intent("Talleno.Community.DOOR.TEST").putExtra("data", data));
        }
        ListView list = (ListView) test.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        // The broadcasts go out as scan, then open, so finding open at index 0 shows that the
        // later broadcast is listed first.
        assertEquals("open", list.getAdapter().getItem(0));
    }
}
