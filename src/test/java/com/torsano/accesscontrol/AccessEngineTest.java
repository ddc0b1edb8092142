/*
 * Drives DeviceService through AccessControlManager: manager calls queue intents, and deliver
 * passes each one to a single service controller. The notices are read back from the notification
 * manager, and the door-open result from broadcasts and from the upload intent the engine queues.
 * The last test works on WifiAdmin alone and checks that restoring the connection keeps the
 * network the device is on.
 */
package com.torsano.accesscontrol;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.torsano.accesscontrol.hardware.WifiAdmin;

import com.torsano.accesscontrol.model.CommandBuilder;
import com.torsano.accesscontrol.model.MessageBase;
import com.torsano.accesscontrol.cnew.config.DeviceSettings;
import com.torsano.accesscontrol.service.DeviceService;
import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccessEngineTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new instance for each test, so each test gets its own created service.
     */
    private final ServiceController<DeviceService> engine = Robolectric.buildService(DeviceService.class).create();

    /** Hands the engine each intent the app sent it, as the system delivers start commands. */
    private void deliver() {
        Intent sent;
        while ((sent = shadowOf(app).getNextStartedService()) != null) {
            engine.withIntent(sent).startCommand(0, 1);
        }
    }

    private String lastNotice() {
        NotificationManager nm = (NotificationManager) app.getSystemService(app.NOTIFICATION_SERVICE);
        // Reads the text of the first notification and expects at least one to exist.
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    @Test
    public void aDirectOpenTellsASignedOutUserToLogInAndAResidentWithoutHouseToAddOne() {
        AccessControlManager manager = AccessControlManager.getInstance(app);
        // Init data with no app id and no token produces the notice asking the user to log in.
        manager.sendInitData(CommandBuilder.create().addFlags(4).addFlags(2).setMode(2).setAppId(null).setToken(null).buildBase());
        manager.sendDirectExecute();
        deliver();
        assertEquals(app.getString(R.string.notice_no_login), lastNotice());

        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        // With an app id and token but an empty door list, the notice asks the resident to add a
        // house.
        manager.sendInitData(CommandBuilder.create().setPassword("10001").setAppId("did").setToken("xid").setMode(2)
                .setArray(new String[]{"0000fb80-0000-1000-8000-00805f9b34fb"}).setDevices(new ArrayList<DeviceSettings>()).buildBase());
        manager.sendDirectExecute();
        deliver();
        assertEquals(app.getString(R.string.notice_no_house), lastNotice());
    }

    @Test
    public void anOverTimeNoticeForAnOpenNoticeDoorShowsTheAppNameTitle() {
        // An over-time notice with arguments 1 and 6 is titled with the app name.
        AccessControlManager.getInstance(app).showNotification(AccessControlManager.NoticeType.OPERATE_OVERTIME, null, 1, 6);
        NotificationManager nm = (NotificationManager) app.getSystemService(app.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.app_name), String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
    }

    @Test
    public void aDirectOpenWithOneDoorScansBluetoothUntilTimeoutAndReportsTheFailedOpen() {
        AccessControlManager manager = AccessControlManager.getInstance(app);
        ArrayList<DeviceSettings> doors = new ArrayList<>();
        doors.add((DeviceSettings) new DeviceSettings().setName("gate").setSerialNumber("1").setDeviceId("10001")
                .setChannels(new ArrayList<>()).setChannelNumber(-99).setUsername("TallenoACS1").setPassword("").setPort(8080)
                .setStreamType(-78).setProtocolType(2));
        manager.sendInitData(CommandBuilder.create().setPassword("10001").setAppId("did").setToken("xid").setMode(2)
                .setArray(new String[]{"0000fb80-0000-1000-8000-00805f9b34fb"}).setDevices(doors).buildBase());
        manager.sendDirectExecute();
        deliver();
        // Each check moves the clock on 1 second, so the Bluetooth scan reaches its timeout and
        // the open result is broadcast.
        AppRun.until(() -> {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            return shadowOf(app).getBroadcastIntents().stream().anyMatch(b -> "com.torsano.accesscontrol.action.OPEN_RESULT".equals(b.getAction()));
        });
        Intent result = shadowOf(app).getBroadcastIntents().stream()
                .filter(b -> "com.torsano.accesscontrol.action.OPEN_RESULT".equals(b.getAction())).findFirst().get();
        MessageBase record = (MessageBase) result.getSerializableExtra("data");
        // The failed open is reported with level 2 and stateA 1.
        assertEquals(2, record.getLevel());
        assertEquals(1, record.getStateA());
        Intent upload;
        // Skips other started services until the upload-record intent, which must be for the same
        // record as the broadcast.
        do {
            upload = shadowOf(app).getNextStartedService();
        } while (!"com.dycommunity.accesscontrol.action.UPLOAD_DOOR_RECORD".equals(upload.getAction()));
        assertEquals(record.getId(), ((MessageBase) upload.getSerializableExtra("extra_config")).getId());
    }

    @Test
    public void restoringWifiAfterAnOpenKeepsTheNetworkTheUserIsStillOn() {
        WifiAdmin admin = WifiAdmin.getInstance(app);
        WifiManager wifi = admin.getWifiManager();
        WifiConfiguration home = new WifiConfiguration();
        // WifiConfiguration SSIDs carry their quotes, while the connection info holds the bare
        // name.
        home.SSID = "\"home\"";
        int homeId = wifi.addNetwork(home);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("home");
        shadowOf(info).setNetworkId(homeId);
        shadowOf(wifi).setConnectionInfo(info);

        // The door network is remembered and the connection is then restored while the device is
        // still on home.
        admin.rememberNetwork("TallenoACS1");
        admin.restoreConnection();

        assertTrue(wifi.getConfiguredNetworks().stream().anyMatch(c -> c.networkId == homeId));
    }
}
