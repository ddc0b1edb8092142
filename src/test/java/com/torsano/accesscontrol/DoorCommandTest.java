/*
 * Checks the intents that AccessServiceHelper sends to the access service for park lock and letter
 * box commands, and how the device fields and the signed-in user's data are copied into the
 * serialized command. A park lock command is sent only after sign-in.
 */
package com.torsano.accesscontrol;

import android.app.Application;
import android.content.Intent;

import com.torsano.accesscontrol.model.RemoteOpenCommand;
import com.torsano.accesscontrol.model.SettingCommand;
import com.torsano.greendao.LetterBox;
import com.torsano.greendao.ParkLock;
import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.session.AccessServiceHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class DoorCommandTest extends AppTest {

    @Test
    public void raiseCommandGoesToTheAccessServiceOnlyWhenLoggedIn() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadow = shadowOf(app);
        ParkLock lock = new ParkLock();
        lock.setMacCode("AABBCCDDEEFF");
        lock.setFlag("7");
        lock.setDeviceNumber("PL-0007");

        shadow.clearStartedServices();
        AccessServiceHelper.sendParkLockCommand(app, lock, "01", 4);
        // With no one signed in, no service intent is sent.
        assertNull(shadow.getNextStartedService());

        AppRun.signIn("13800000031", "secret1");
        shadow.clearStartedServices();
        AccessServiceHelper.sendParkLockCommand(app, lock, "01", 4);
        Intent sent = shadow.getNextStartedService();
        assertEquals("com.torsano.accesscontrol.action.DIRE_EXECUTE", sent.getAction());
        assertEquals(4, sent.getIntExtra("execute_type", 0));
        SettingCommand command = (SettingCommand) sent.getSerializableExtra("init_config");
        // The lock's MAC is sent as key, the "01" argument as label and the device number as
        // secret; the password is the user's xid, the date code is the unit id and phone is the
        // signed-in number.
        assertEquals("AABBCCDDEEFF", command.key);
        assertEquals("01", command.label);
        assertEquals("PL-0007", command.secret);
        assertEquals(4, command.getDeviceType());
        assertEquals(2, command.getMode());
        assertEquals(ServiceModule2.getAppStorage(app).getXid(), command.getPassword());
        assertEquals(AppRun.UNIT_ID, command.getDateCode());
        assertEquals("13800000031", command.phone);
    }

    @Test
    public void letterBoxOpenCommandCarriesTheBoxAndItsShortPassword() {
        Application app = RuntimeEnvironment.getApplication();
        AppRun.signIn("13800000032", "secret1");
        LetterBox box = new LetterBox();
        box.setUid("10001");
        box.setBid("B01");
        box.setRid("10001-B01-101");
        box.setName("box 3");
        box.setAddress("estate 1号楼101");
        box.setMachineNo("M-3");
        shadowOf(app).clearStartedServices();
        AccessServiceHelper.sendLetterBoxAccess(app, box);
        // This command is sent asynchronously, so the test waits for it to be queued.
        AppRun.until(() -> shadowOf(app).peekNextStartedService() != null);
        Intent sent = shadowOf(app).getNextStartedService();
        assertEquals(6, sent.getIntExtra("execute_type", 0));
        RemoteOpenCommand command = (RemoteOpenCommand) sent.getSerializableExtra("init_config");
        // The device number is the fixed value asserted here, not the box's machine number.
        assertEquals("TallenoMB", command.getDeviceNo());
        assertEquals(6, command.getDeviceType());
        // The box address becomes the name, the bid becomes the code, and the rid becomes the door
        // number.
        assertEquals("estate 1号楼101", command.getName());
        assertEquals("B01", command.getCode());
        assertEquals("10001-B01-101", command.getDoorNo());
        // The short password keeps the door number's building and room parts but shortens its
        // first part from 10001 to 1.
        assertEquals("1-B01-101", command.getShortPassword());
        assertEquals(ServiceModule2.getAppStorage(app).getXid(), command.getPassword());
    }
}
