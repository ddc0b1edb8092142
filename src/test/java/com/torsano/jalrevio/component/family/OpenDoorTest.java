/*
 * Exercises the door-opening screen: its checklist of prerequisites, the direct-open intent it
 * sends to the access-control service, and the BLE path. In that path a service engine scans,
 * matches an advertised door against the owner's rights and posts a notice. It also covers the
 * gates for guests and for estates without the mobile-door function. Every test reads the
 * application's queue of started services, which openSent drains as it searches. Backend rows,
 * permissions and storage flags are always set before the activity is launched.
 */
package com.torsano.jalrevio.component.family;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;

import com.torsano.accesscontrol.service.DeviceService;
import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.tools.OEHelper;
import com.torsano.jalrevio.component.family.activity.OpenDoorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OpenDoorTest extends AppTest {

    /** True once the access service was asked to run the direct open ("execute_type" 1). */
    private static boolean openSent() {
        Intent i;
        // Each getNextStartedService call removes the intent it returns, so unrelated intents are
        // consumed during the search and a later call sees only services started afterwards.
        while ((i = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if ("com.torsano.accesscontrol.action.DIRE_EXECUTE".equals(i.getAction()) && i.getIntExtra("execute_type", -1) == 1) return true;
        }
        // An empty queue gives false; the test hands this method to FamilyRun.until instead of
        // asserting it once.
        return false;
    }

    @Test
    public void ownerGoesThroughTheChecklistThenTheOpenCommandIsSent() {
        // Registers the mobile-door function for the estate; the last test shows that without it
        // the screen toasts and finishes.
        BackendServer.addFunction(AppRun.UNIT_ID, "1015", "手机开门", "1000", 2, 21);
        FamilyRun.owner("13800000771");
        Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted and BLE use is turned off before launch, leaving the location
        // provider, still off here, as the item the test toggles.
        shadowOf(app).grantPermissions(OEHelper.getAccessAppPermission());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        com.torsano.jalrevio.injection.ServiceModule2.getAppStorage(app).setUseBle(false);

        // location is off: the checklist comes first
        OpenDoorActivity a = AppRun.launch(OpenDoorActivity.class, new Intent());
        assertEquals(View.VISIBLE, a.findViewById(R.id.open_root_ic).getVisibility());
        // The network provider is switched on before the click, so that pressing the button hides
        // the checklist.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        FamilyRun.click(a.findViewById(R.id.bt_open_door));
        assertEquals(View.GONE, a.findViewById(R.id.open_root_ic).getVisibility());
        // The open command shows up as a started service, and only after that is the screen
        // expected to finish.
        FamilyRun.until(OpenDoorTest::openSent);
        FamilyRun.until(a::isFinishing);

        // all set: the next open goes straight to the command
        OpenDoorActivity again = AppRun.launch(OpenDoorActivity.class, new Intent());
        // Nothing resets the location provider between the two launches, so the second one finds
        // every item already met.
        assertEquals(View.GONE, again.findViewById(R.id.open_root_ic).getVisibility());
        FamilyRun.until(OpenDoorTest::openSent);
    }

    /**
     * An owner whose house has doors 2 and 3 comes near door 3: the access engine, given his synced rights,
     * finds the door's code in his whitelist, within his stay, and goes on to open it.
     */
    @Test
    public void ownerNearHisDoorIsLetThroughByHisRights() {
        BackendServer.addFunction(AppRun.UNIT_ID, "1015", "手机开门", "1000", 2, 21);
        BackendServer.addDoor(AppRun.UNIT_ID, 2, "east gate", null);
        BackendServer.addDoor(AppRun.UNIT_ID, 3, "west gate", null);
        FamilyRun.owner("13800000775");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(OEHelper.getAccessAppPermission());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        // The adapter is enabled and BLE use is switched on, unlike the first test, so the flow
        // goes through scanning instead of the direct open.
        bluetooth.enable();
        com.torsano.jalrevio.injection.ServiceModule2.getAppStorage(app).setUseBle(true);
        // Robolectric only records service starts without running them, so the loop below feeds
        // each queued intent to this engine's onStartCommand by hand.
        ServiceController<DeviceService> engine = Robolectric.buildService(DeviceService.class).create();

        AppRun.launch(OpenDoorActivity.class, new Intent());
        // Polls until the engine has registered a LE scan callback, the sign that scanning has
        // begun.
        AppRun.until(() -> {
            Intent sent;
            while ((sent = shadowOf(app).getNextStartedService()) != null) engine.withIntent(sent).startCommand(0, 1);
            return !shadowOf(bluetooth.getBluetoothLeScanner()).getScanCallbacks().isEmpty();
        });
        // door 3 of the estate advertises its card packet (power, door code, estate id, signal, 'A')
        byte[] advert = {2, 1, 6, 3, 3, (byte) 0x80, (byte) 0xfb, 10, 0x21, 0, 3, 0, 0, 0, 0x27, 0x11, 0, 0x41};
        // Wraps the packet in a scan result with an RSSI of -50 and a timestamp of 0.
        ScanResult door = new ScanResult(bluetooth.getRemoteDevice("00:11:22:33:44:55"), ScanRecord.parseFromBytes(advert), -50, 0);
        NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        String opening = app.getString(com.torsano.accesscontrol.R.string.notice_in_open_door);
        // Each poll replays the result to every registered callback, and the wait ends once a
        // posted notification's text equals the access library's door-opening notice.
        AppRun.until(() -> {
            for (ScanCallback scan : shadowOf(bluetooth.getBluetoothLeScanner()).getScanCallbacks()) scan.onScanResult(1, door);
            return shadowOf(notices).getAllNotifications().stream()
                    .anyMatch(n -> opening.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT))));
        });
    }

    @Test
    public void doorOpeningNeedsLoginAndTheMobileDoorFunction() {
        com.torsano.jalrevio.injection.ServiceModule2.getAppStorage(RuntimeEnvironment.getApplication()).setUnit(new com.google.gson.Gson()
                .fromJson("{\"unitId\":\"" + AppRun.UNIT_ID + "\",\"name\":\"estate\"}", com.torsano.router.model.bean.Unit.class));
        // A unit is set but no user is signed in, and only onCreate runs, so the logon activity
        // must be started during creation.
        OpenDoorActivity guest = Robolectric.buildActivity(OpenDoorActivity.class, new Intent()).create().get();
        assertEquals(com.torsano.jalrevio.component.account.activity.LogonActivity.class.getName(),
                shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        FamilyRun.owner("13800000773");
        OpenDoorActivity owner = Robolectric.buildActivity(OpenDoorActivity.class, new Intent()).create().get();
        // A signed-in owner whose estate lacks the mobile-door function gets the no-mobile-open
        // toast, and the screen is already finishing after onCreate.
        assertEquals(owner.getString(R.string.home_hint_no_mobile_open), ShadowToast.getTextOfLatestToast());
        assertTrue(owner.isFinishing());
    }
}
