/*
 * Robolectric tests that check what a signed-in resident sees after scanning a device code: the
 * device-info screen leads to that device's maintenance records, listed newest first, or to the
 * empty state. openRecords drives the path from device info to the record screen, and until polls
 * while idling the main looper so that backend replies and posted UI work are delivered between
 * checks.
 */
package com.torsano.jalrevio.component.fixrecord;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.fixrecord.activity.FixRecordActivity;
import com.torsano.jalrevio.component.main.activity.DeviceInfoActivity;

import org.junit.Test;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FixRecordTest extends AppTest {

    /**
     * Each poll first idles the main looper for 200 ms of simulated time. Without that, callbacks
     * queued by network replies would never run between checks, and a condition that waits on them
     * could never turn true.
     */
    private static void until(java.util.concurrent.Callable<Boolean> condition) {
        AppRun.until(() -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            return condition.call();
        });
    }

    /**
     * The scanned code goes in as the deviceCode extra. The helper waits until the device name is
     * shown, taps the fix-record entry, and returns the screen that tap started, failing if it is
     * of any other class.
     */
    private static FixRecordActivity openRecords(String deviceCode, String name) {
        Intent scanned = new Intent().putExtra("deviceCode", deviceCode);
        DeviceInfoActivity info = AppRun.launch(DeviceInfoActivity.class, scanned);
        until(() -> AppRun.describe(info).contains(name));
        // Moves the simulated clock on two seconds after the device has loaded and before the tap
        // that follows.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(2));
        // The label is wrapped in quotes, so it has to match a whole shown text rather than any
        // substring of the description.
        assertTrue(AppRun.describe(info).contains("\"" + info.getString(R.string.more) + "\""));
        com.torsano.jalrevio.component.main.Home.clickText(info, info.getString(R.string.device_fix_record));
        Activity next = AppRun.follow(info);
        assertEquals(FixRecordActivity.class, next.getClass());
        return (FixRecordActivity) next;
    }

    @Test
    public void residentOpensAScannedDevicesMaintenanceRecords() {
        AppRun.signIn("13800000716", "secret1");
        // The id that addDevice returns ties the two maintenance entries below to this pump. The
        // test expects the repair entry to be listed above the check.
        int pump = BackendServer.addDevice("http://www.0easy.com/device/getInfo?sn=PUMP1", "Water pump", "B01", "101");
        BackendServer.addMaintenance(pump, 313, "Checked the pressure", 1, "Wang");
        BackendServer.addMaintenance(pump, 1, "Replaced the seal", 2, "Li");

        FixRecordActivity records = openRecords("http://www.0easy.com/device/getInfo?sn=PUMP1", "Water pump");
        RecyclerView list = ((com.torsano.cbase.ui.pullrefresh.PullRefreshRecyclerView) records.findViewById(R.id.container)).getRecyclerView();
        String check = records.getString(R.string.device_record_type_round_check);
        String repair = records.getString(R.string.device_record_type_repair);
        until(() -> AppRun.describe(records).contains(check) && AppRun.describe(records).contains(repair));
        // A smaller index in the screen description means the repair's type label is drawn above
        // the check's, which is the newest-first order.
        assertTrue(AppRun.describe(records).indexOf(repair) < AppRun.describe(records).indexOf(check));

        // newest first: the repair; tapping it opens its details below it
        list.getChildAt(0).findViewById(R.id.container).performClick();
        until(() -> AppRun.describe(records).contains("Replaced the seal"));
        // The expanded repair details have to include the exception status label as well as the
        // repair's own text.
        assertTrue(AppRun.describe(records).contains(records.getString(R.string.device_status_exception)));
    }

    @Test
    public void aDeviceWithoutRecordsShowsTheEmptyState() {
        AppRun.signIn("13800000717", "secret1");
        BackendServer.addDevice("http://www.0easy.com/device/getInfo?sn=LAMP1", "Hall lamp", "B02", "201");
        FixRecordActivity records = openRecords("http://www.0easy.com/device/getInfo?sn=LAMP1", "Hall lamp");
        // The lamp has no maintenance entries, so the list settles on the empty-state text.
        until(() -> AppRun.describe(records).contains(records.getString(R.string.state_empty)));
    }
}
