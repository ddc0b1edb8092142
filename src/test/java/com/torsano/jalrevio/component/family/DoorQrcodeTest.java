/*
 * Robolectric tests of the door QR code screen. The first test sets up a door function, a room and
 * door 7 under the same building code in the backend, then signs in an owner of that room. Signing
 * in makes the app start the access engine's init service, and the test drains started services
 * until one carries a device list, then checks its first entry before the screen draws a code.
 * Without door rights, the second test finds that the screen toasts the missing-permission
 * message, draws no code and still shows a five-minute validity window.
 */
package com.torsano.jalrevio.component.family;

import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.accesscontrol.cnew.config.DeviceSettings;
import com.torsano.accesscontrol.model.DeviceConfig;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.tools.OEHelper;
import com.torsano.jalrevio.component.family.activity.DoorQrcodeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DoorQrcodeTest extends AppTest {

    @Test
    public void aDoorOfTheOwnersBuildingReachesTheDoorEngineAndTheOfflineCode() {
        Application app = RuntimeEnvironment.getApplication();
        // The access permissions are granted before sign-in, so the app may pass its door data to
        // the access engine.
        shadowOf(app).grantPermissions(OEHelper.getAccessAppPermission());
        BackendServer.addFunction(AppRun.UNIT_ID, "1015", "手机开门", "1000", 2, 21);
        BackendServer.addRoom(AppRun.UNIT_ID, "00030302", "0003", "3号楼", "302");
        BackendServer.addDoor(AppRun.UNIT_ID, 7, "3号楼门", "0003");
        FamilyRun.owner("13800000762", "00030302");

        // the door engine is set up with the estate's right: the user's key and door 7 (its bit in the whitelist), open until far ahead
        java.util.concurrent.atomic.AtomicReference<DeviceSettings> door = new java.util.concurrent.atomic.AtomicReference<>();
        // Each poll empties the queue of started services, and only INIT_DATA intents with a
        // non-empty device list set the reference; a later one replaces an earlier one.
        FamilyRun.until(() -> {
            Intent i;
            while ((i = shadowOf(app).getNextStartedService()) != null) {
                if (!"com.torsano.accesscontrol.action.INIT_DATA".equals(i.getAction())) continue;
                java.util.List<?> doors = ((DeviceConfig) i.getSerializableExtra("init_config")).getDeviceList();
                if (doors != null && !doors.isEmpty()) door.set((DeviceSettings) doors.get(0));
            }
            return door.get() != null;
        });
        assertEquals(AppRun.UNIT_ID, door.get().getDeviceId());
        assertEquals(64, door.get().getSerialNumber().length());
        assertEquals("02", door.get().getName());
        // The whitelist maps door 7 to Long.MAX_VALUE, so this right has no practical end.
        assertEquals(java.util.Collections.singletonMap(7, Long.MAX_VALUE), door.get().getLastSeenTimes());

        DoorQrcodeActivity a = AppRun.launch(DoorQrcodeActivity.class, new Intent());
        assertNotNull(((ImageView) a.findViewById(R.id.iv_qrcode)).getDrawable());
    }

    @Test
    public void withoutDoorRightsNoCodeIsDrawnAndRefreshSaysSo() {
        FamilyRun.owner("13800000761");
        // now is taken before launch and then is taken after the text is read, so the check
        // accepts either window if the minute turns in between; for example, 10:04 gives a text
        // ending "10:04-10:09".
        long now = System.currentTimeMillis();
        DoorQrcodeActivity a = AppRun.launch(DoorQrcodeActivity.class, new Intent());
        assertEquals(a.getString(R.string.family_empty_perssion), ShadowToast.getTextOfLatestToast());
        assertNull(((ImageView) a.findViewById(R.id.iv_qrcode)).getDrawable());
        // the code would be valid from now for five minutes
        SimpleDateFormat hm = new SimpleDateFormat("HH:mm");
        String shown = ((TextView) a.findViewById(R.id.tv_qrcode_validity)).getText().toString();
        long then = System.currentTimeMillis();
        assertTrue(shown, shown.endsWith(hm.format(new Date(now)) + "-" + hm.format(new Date(now + 5 * 60_000)))
                || shown.endsWith(hm.format(new Date(then)) + "-" + hm.format(new Date(then + 5 * 60_000))));

        // Clearing the toast first makes sure the next assertion sees the toast raised by the
        // refresh tap, not the one left from launch.
        ShadowToast.reset();
        FamilyRun.click(a.findViewById(R.id.iv_qrcode_refresh));
        assertEquals(a.getString(R.string.family_empty_perssion), ShadowToast.getTextOfLatestToast());
        assertNull(((ImageView) a.findViewById(R.id.iv_qrcode)).getDrawable());
    }
}
