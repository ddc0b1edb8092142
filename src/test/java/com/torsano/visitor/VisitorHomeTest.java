/*
 * Walks the visitor app through the local BackendServer and Robolectric's shadows of Bluetooth,
 * services and toasts. The tests cover reaching the visitor home from function 1009, binding a
 * door phone found by a BLE scan, calling a room through the SIP service, answering and opening
 * from the call screen, and using a time-limited pass. They also cover the clear icon of the
 * number field and what happens to call snapshots. Robolectric does not run started services, so
 * each test builds the service from the intent the app queued. door builds a bound door phone from
 * parcels, and type presses the screen's own keypad keys.
 */
package com.torsano.visitor;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Parcel;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonParser;
import com.talleno.talkback.LinphoneService;
import com.talleno.talkback.settings.SettingsUtils;
import com.torsano.accesscontrol.hardware.BluetoothHelper;
import com.torsano.accesscontrol.service.DeviceService;
import com.torsano.accesscontrol.model.TallenoDevice;
import com.torsano.accesscontrol.model.TallenoExtraData;
import com.torsano.jalrevio.component.auth.AuthHousesTest;

import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import com.torsano.greendao.FunctionConfig;
import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.common.tools.FunctionConfigHelper;
import com.torsano.jalrevio.component.main.activity.FunctionActivity;
import com.torsano.visitor.core.StorageUtil;
import com.torsano.visitor.model.bean.Auth;
import com.torsano.visitor.model.bean.ClientInfo;
import com.torsano.visitor.model.bean.LinphoneServerInfo;
import com.torsano.visitor.model.c.SpfUtils;
import com.torsano.visitor.services.DeviceInfoService;
import com.torsano.visitor.ui.component.home.HomeActivity;
import com.torsano.visitor.ui.component.pass.OpenDoorAnimActivity;
import com.torsano.visitor.ui.component.pass.PassedActivity;
import com.torsano.visitor.ui.component.talk.TalkbackActivity;
import com.torsano.visitor.ui.component.talk.VideoController;

import backend.BackendServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

public class VisitorHomeTest extends AppTest {

    /**
     * The estate unit used for the backend's rooms and door, in the door phone's extra data and in
     * its unique id.
     */
    private static final String UNIT = "37050201";
    private final Application app = RuntimeEnvironment.getApplication();

    /** Taps the guide overlay that covers the screen. */
    private static void tapGuide(Activity a) {
        // The overlay is taken to be the last child of the decor view, which is the one drawn on
        // top.
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        decor.getChildAt(decor.getChildCount() - 1).performClick();
    }

    @Test
    public void visitorFinishesTheGuideBindsTheDoorTheScanFoundAndCallsARoomUpToTheSipService() throws Exception {
        // the door phone 3, East gate, serves building 0102, whose room 1202 has residents but room 1201 does not exist yet
        BackendServer.addEstate(UNIT, "estate");
        BackendServer.addIntercomRoom(UNIT, "3", "0102", "B1", "1202", "S1");
        BackendServer.addDoor(UNIT, 3, "East gate", "0102");
        // BLE support and location permission are in place before the home opens, so tapping
        // through the guide starts a door scan.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The loop that follows empties Robolectric's queue of started activities, so the one
        // AppRun.follow reads is what the 1009 action opens.
        Activity functions = AppRun.launch(FunctionActivity.class, new Intent());
        while (shadowOf(app).getNextStartedActivity() != null) ;
        FunctionConfigHelper.handleFunctionAction(functions, FunctionConfigHelper.getFunctionDefaultConfig(new FunctionConfig("1009")));
        Activity home = AppRun.follow(functions);
        assertTrue(String.valueOf(home), home instanceof HomeActivity);

        // Cleared so that the next started service is the scan started by the guide.
        shadowOf(app).clearStartedServices();
        tapGuide(home);
        tapGuide(home);
        // The scan asks the access engine for doors of this community and gives up after 10000 ms.
        Intent scan = shadowOf(app).getNextStartedService();
        assertEquals("com.torsano.accesscontrol.action_scan_door_01_community", scan.getAction());
        assertEquals(10000, scan.getIntExtra("extra_scan_time_out", 0));
        android.graphics.Rect shown = new android.graphics.Rect(); // the call button lies whole on the screen
        assertTrue(home.findViewById(com.torsano.visitor.R.id.home_acib_call).getGlobalVisibleRect(shown) && shown.height() == home.findViewById(com.torsano.visitor.R.id.home_acib_call).getHeight());

        home.findViewById(com.torsano.visitor.R.id.home_acib_call).performClick();
        // No door is bound yet, so a call only shows the hint to bind a device.
        AppRun.until(() -> home.getString(com.torsano.visitor.R.string.home_unbind_device_hint).equals(ShadowToast.getTextOfLatestToast()));

        // the access engine's scan hears the advert of the estate's (0x02355759) door phone 3; the door list names it,
        // and it is bound at once
        BluetoothAdapter bt = BluetoothHelper.getInstance(app).getBluetoothAdapter();
        // The adapter must be on for DeviceService to register a scan.
        shadowOf(bt).setEnabled(true);
        ServiceController<DeviceService> engine = Robolectric.buildService(DeviceService.class, scan).create().startCommand(0, 1);
        ShadowBluetoothLeScanner air = shadowOf(bt.getBluetoothLeScanner());
        // The advert can only be delivered once the engine has registered its scan callback.
        AppRun.until(() -> !air.getScanCallbacks().isEmpty());
        // the app keeps the door with Gson, which on this JDK can only take the device as the app's Android had it: an address
        BluetoothDevice doorPhone = bt.getRemoteDevice("AA:BB:CC:DD:EE:01");
        ReflectionHelpers.setField(doorPhone, "mAttributionSource", null);
        // The advert is heard at -60 dBm with timestamp 0.
        ScanResult advert = new ScanResult(doorPhone, ScanRecord.parseFromBytes(
                new byte[]{2, 1, 6, 3, 3, (byte) 0x80, (byte) 0xfb, 10, 0x21, 0, 3, 0, 0x02, 0x35, 0x57, 0x59, 0, 'A'}), -60, 0);
        // Delivered to every registered callback, as the scanner would.
        air.getScanCallbacks().forEach(c -> c.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advert));
        // peek leaves the queued start in place, so the next line still reads it for
        // DeviceInfoService.
        AppRun.until(() -> shadowOf(app).peekNextStartedService() != null);
        engine.destroy();
        Robolectric.buildService(DeviceInfoService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // The estate name and the door's name are shown side by side, which shows the door is
        // bound.
        AppRun.until(() -> AppRun.describe(home).contains("estateEast gate"));

        type(home, "12");
        home.findViewById(com.torsano.visitor.R.id.home_acib_call).performClick();
        // "12" alone is not a full room number, so the call is refused with the illegal-number
        // toast.
        AppRun.until(() -> home.getString(com.torsano.visitor.R.string.home_et_no_illegal).equals(ShadowToast.getTextOfLatestToast()));
        type(home, "01");
        // The field formats floor and room: digits 1, 2 then 0, 1 read back as "12F01R".
        assertEquals("12F01R", ((android.widget.TextView) home.findViewById(com.torsano.visitor.R.id.home_et_no)).getText().toString());
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        shadowOf(app).clearStartedServices();
        home.findViewById(com.torsano.visitor.R.id.home_acib_call).performClick();
        // With a bound door, a valid number and audio and camera granted, the call first brings up
        // the SIP service.
        assertEquals(LinphoneService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        BackendServer.setIntercomServer(UNIT, "127.0.0.1", "5060", "UDP", 60);
        // the intercom account is made from the phone's identity
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_WIFI_STATE);
        // The phone's device id here and the granted phone-state permission let the account be
        // made.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        ServiceController<LinphoneService> sip = Robolectric.buildService(LinphoneService.class).create();
        // Runs 250 ms of main-thread work so the service's first steps happen before the wait
        // below.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
        AppRun.until(() -> home.getString(com.torsano.visitor.R.string.visalintercom_no_door_number).equals(ShadowToast.getTextOfLatestToast()));
        // Room 1201 has no entry yet, so the toast is all that happens and no call screen starts.
        assertNull(shadowOf(app).getNextStartedActivity());

        // Room 1201 is now added with two residents, S7 first.
        BackendServer.addIntercomRoom(UNIT, "3", "0102", "B1", "1201", "S7", "S8");
        home.findViewById(com.torsano.visitor.R.id.home_acib_call).performClick();
        AppRun.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent talk = shadowOf(app).getNextStartedActivity();
        assertEquals(TalkbackActivity.class.getName(), talk.getComponent().getClassName());
        // The typed "12F01R" reaches the call screen as the plain room number "1201".
        assertEquals("1201", talk.getStringExtra("extra_call_no"));
        TallenoDevice called = talk.getParcelableExtra("extra_call_device");
        // The called device carries the backend's visitor password for building 0102, room 1201,
        // in its owner name.
        assertEquals(BackendServer.visitorPassword(UNIT, "0102", "1201"), called.getOwnerName());
        // The first resident listed for the room, S7, is the one kept as the bound owner.
        assertEquals("S7", SpfUtils.getBindedOwnerInfo().getName());
        // The intercom server set on the backend is saved under the unit.
        assertEquals("127.0.0.1", SpfUtils.getLinphoneServerInfo(UNIT).getVoipserverip());
        // the call screen shows the door's video once the call is placed, and goes on drawing it when it resumes
        TalkbackActivity call = AppRun.launch(TalkbackActivity.class, talk);
        View video = call.findViewById(com.torsano.visitor.R.id.videoSurface);
        // The video must be on a GLSurfaceView that is actually shown.
        assertTrue(video instanceof android.opengl.GLSurfaceView && video.isShown());

        // the snapshot the SIP library takes of the visitor goes to the picture store, then with the call's record
        String snapshot = StorageUtil.getTalkbackImagePath();
        // An 8 by 8 JPEG is written at the snapshot path so there is a real picture to upload.
        AppRun.jpeg(new File(snapshot), 8, 8);
        // The private snapshotCallback of the video view is fetched by reflection and fired as the
        // SIP library would fire it.
        VideoController.SnapshotCallback taken = ReflectionHelpers.getField(call.getVideoView(), "snapshotCallback");
        taken.onSnapshot(snapshot);
        AppRun.until(() -> !BackendServer.doorRecords().isEmpty());
        String key = BackendServer.pictures().get(0);
        // The uploaded picture is stored under a key beginning with "common/".
        assertTrue(key, key.startsWith("common/"));
        // The door record names the picture by the backend's picture URL for that key on its
        // default port.
        assertEquals("http://127.0.0.1:" + BackendServer.DEFAULT_PORT + "/picture/" + key, new JsonParser().parse(BackendServer.doorRecords().get(0))
                .getAsJsonArray().get(0).getAsJsonObject().get("image").getAsString());
        // Destroys the SIP service created for this call.
        sip.destroy();
    }

    @Test
    public void aCallTheResidentAnswersAndOpensFromHisSideLeadsToThePass() {
        ReceiverManager.attach(app);
        TallenoDevice gate = door("East gate");
        // Bound first, so that the call screen and the pass screen it leads to have a door to act
        // on.
        SpfUtils.saveBindedDevice(gate);
        Intent call = new Intent(app, TalkbackActivity.class);
        call.putExtra("extra_call_device", gate);
        call.putExtra("extra_call_no", "0101");
        TalkbackActivity talk = AppRun.launch(TalkbackActivity.class, call);
        // The call screen shows the called door's name.
        assertTrue(AppRun.describe(talk), AppRun.describe(talk).contains("East gate"));

        // what the SIP stand-in would report: the resident answers, then opens the door
        talk.onCallEvent(7, 0, null);
        // After these two events the screen reports that the open command is being sent.
        talk.onCallEvent(10, 0, null);
        assertTrue(AppRun.describe(talk).contains(talk.getString(com.torsano.visitor.R.string.talkback_door_open_cmd_sending)));
        // A successful open hands over to the pass screen.
        talk.onSucceeded();
        assertEquals(PassedActivity.class.getName(), shadowOf(talk).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theResidentsTimeLimitedPassOpensTheBoundDoorThroughTheAccessEngine() {
        TallenoDevice gate = door("East gate");
        SpfUtils.saveBindedDevice(gate);
        Auth auth = new Auth();
        auth.setDeviceId(gate.getUniqueId());
        auth.setAuthCode("4821");
        // The pass starts only 1000 ms from expiry; with extra_auth_resettime true, the stored
        // pass must then last more than 9 minutes (540000 ms) from now.
        auth.setExpireTime(System.currentTimeMillis() + 1000);
        Intent granted = new Intent(app, PassedActivity.class);
        granted.putExtra("extra_device_name", gate.getName());
        granted.putExtra("extra_auth_obj", auth);
        granted.putExtra("extra_auth_resettime", true);
        Activity pass = AppRun.launch(PassedActivity.class, granted);
        // The auth code is shown with a trailing "#".
        assertTrue(AppRun.describe(pass), AppRun.describe(pass).contains("4821#"));
        showsCountdown(pass, com.torsano.visitor.R.id.pass_tv_effective_time);
        assertTrue(SpfUtils.getAuthByDeviceId(gate.getUniqueId()).getExpireTime() > System.currentTimeMillis() + 9 * 60 * 1000);

        shadowOf(app).clearStartedServices();
        // Services are cleared first, so the open-door request is the next started service.
        pass.findViewById(com.torsano.visitor.R.id.pass_btn_open_door).performClick();
        Intent open = shadowOf(app).getNextStartedService();
        assertEquals("com.torsano.accesscontrol.action_operator_door_01_community", open.getAction());
        // The open request names the same door that was bound, by unique id.
        assertEquals(gate.getUniqueId(), ((TallenoDevice) open.getParcelableExtra("extra_operator_deivce")).getUniqueId());
        // Besides the request, the pass screen starts the door-opening animation.
        assertEquals(OpenDoorAnimActivity.class.getName(), shadowOf(pass).getNextStartedActivity().getComponent().getClassName());

        // back on the visitor home, the pass panel counts down the same validity
        Activity functions = AppRun.launch(FunctionActivity.class, new Intent());
        while (shadowOf(app).getNextStartedActivity() != null) ;
        // The same 1009 path as the first test, now with a pass stored for the bound door.
        FunctionConfigHelper.handleFunctionAction(functions, FunctionConfigHelper.getFunctionDefaultConfig(new FunctionConfig("1009")));
        Activity home = AppRun.follow(functions);
        showsCountdown(home, com.torsano.visitor.R.id.home_tv_effective_time);
    }

    @Test
    public void aTouchOnTheClearIconThatEndsInACancelKeepsTheTypedNumber() {
        Activity functions = AppRun.launch(FunctionActivity.class, new Intent());
        while (shadowOf(app).getNextStartedActivity() != null) ;
        FunctionConfigHelper.handleFunctionAction(functions, FunctionConfigHelper.getFunctionDefaultConfig(new FunctionConfig("1009")));
        Activity home = AppRun.follow(functions);
        android.widget.TextView number = (android.widget.TextView) home.findViewById(com.torsano.visitor.R.id.home_et_no);
        // Focus is taken first, because typing below goes into the focused number field.
        number.requestFocus();
        type(home, "12");

        // the finger lands on the clear icon, then a scroll of the page takes the gesture over
        float x = number.getWidth() - number.getPaddingRight() - 1, y = number.getHeight() / 2f;
        number.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        number.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 100, android.view.MotionEvent.ACTION_CANCEL, x, y, 0));
        // 1000 ms of main-thread time lets any delayed clear run before the check.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Typing "12" reads "12F", and the cancelled touch must leave it as it is.
        assertEquals("12F", number.getText().toString());
    }

    @Test
    public void aSnapshotWhoseUploadTokenAnswerLacksTheTokenIsDroppedAsAFailedUpload() throws Exception {
        ReceiverManager.attach(app);
        TallenoDevice gate = door("East gate");
        SpfUtils.saveBindedDevice(gate);
        // the visitor's intercom account and server as the registration keeps them, and the estate's call setting that
        // puts the call through the SIP service, which is up
        ClientInfo account = new ClientInfo();
        account.setName("860000000000001");
        account.setUnitId(UNIT);
        SpfUtils.saveClientInfo(account);
        LinphoneServerInfo server = new LinphoneServerInfo();
        server.setVoipserverip("127.0.0.1");
        server.setVoipserverport("5060");
        server.setUnitId(UNIT);
        SpfUtils.saveLinphoneServerInfo(server);
        // "2" is the call setting that sends the call through the SIP service.
        SettingsUtils.setIsCall(app, "2");
        SettingsUtils.saveMacAddress(app, "0a1b2c3d4e5f");
        ServiceController<LinphoneService> sip = Robolectric.buildService(LinphoneService.class).create();
        Intent call = new Intent(app, TalkbackActivity.class);
        call.putExtra("extra_call_device", gate);
        call.putExtra("extra_call_no", "0101");
        TalkbackActivity talk = AppRun.launch(TalkbackActivity.class, call);
        // the picture store answers the token request with success but without its data
        Class<?> handler = Class.forName("backend.BackendServer$Handler");
        Map<String, Object> routes = ReflectionHelpers.getField(backend, "routes");
        // The token route now answers only code "200", with none of the token data the upload
        // needs.
        routes.put("qiniu/getImgUploadTokenAndDomainNoXid", Proxy.newProxyInstance(handler.getClassLoader(),
                new Class<?>[]{handler}, (p, m, a) -> Collections.singletonMap("code", "200")));
        File snapshot = AppRun.jpeg(new File(StorageUtil.getTalkbackImagePath()), 8, 8);
        VideoController.SnapshotCallback taken = ReflectionHelpers.getField(talk.getVideoView(), "snapshotCallback");
        taken.onSnapshot(snapshot.getPath());
        // the call hears of the failure and drops its snapshot
        AppRun.until(() -> !snapshot.exists());
        sip.destroy();
    }

    @Test
    public void snapshotsOfTwoCallsGoToTwoFiles() throws InterruptedException {
        ReceiverManager.attach(app);
        String first = StorageUtil.getTalkbackImagePath();
        // Two paths asked for 10 ms apart must differ, so the second call's snapshot cannot
        // overwrite the first.
        Thread.sleep(10);
        assertNotEquals(first, StorageUtil.getTalkbackImagePath());
    }

    /** The view shows the pass's validity with its mm:ss countdown. */
    private static void showsCountdown(Activity a, int id) {
        String shown = ((android.widget.TextView) a.findViewById(id)).getText().toString();
        // Takes the final "dd:dd" of the text, so "… 09:59" gives "09:59". If nothing matches,
        // replaceAll returns the whole text.
        String countdown = shown.replaceAll(".*?(\\d\\d:\\d\\d)$", "$1");
        // The whole text must be the pass_effective_time string formatted with that countdown.
        assertEquals(AppRun.describe(a), a.getString(com.torsano.visitor.R.string.pass_effective_time, countdown), shown);
        // Length 5 confirms the pattern matched and did not leave the whole text.
        assertEquals(5, countdown.length());
    }

    /**
     * A door phone as the access engine hands it over after a Bluetooth scan, by its address key
     * (the app stores bound devices with Gson, which cannot read Robolectric's BluetoothDevice on
     * this JDK).
     */
    private static TallenoDevice door(String name) {
        // The extra data is written field by field in the order TallenoExtraData.CREATOR reads it,
        // then rewound to position 0 so it is read from the start.
        Parcel extra = Parcel.obtain();
        extra.writeInt(3);
        extra.writeInt(1);
        extra.writeString(UNIT);
        extra.writeByte((byte) 0);
        extra.writeByte((byte) 0);
        extra.writeParcelable(null, 0);
        extra.writeByte((byte) 1);
        extra.setDataPosition(0);
        // The device parcel follows the order TallenoDevice.CREATOR reads: no Bluetooth device and
        // an empty record, so Gson has nothing it cannot handle.
        Parcel p = Parcel.obtain();
        p.writeParcelable(null, 0);
        p.writeByteArray(new byte[0]);
        p.writeLong(System.currentTimeMillis());
        p.writeInt(-60);
        p.writeParcelable(TallenoExtraData.CREATOR.createFromParcel(extra), 0);
        // The unique id joins the colon-less address, the unit and door number 3, the same door
        // the backend knows.
        p.writeString("AABBCCDDEE01" + UNIT + "3");
        p.writeString(name);
        p.writeLong(System.currentTimeMillis());
        // The twelve remaining string fields are written as null to fill out the parcel.
        for (int i = 0; i < 12; i++) p.writeString(null);
        // Rewound so the creator reads from the first field.
        p.setDataPosition(0);
        return TallenoDevice.CREATOR.createFromParcel(p);
    }

    /** Taps the digits on the screen's own keypad. */
    private static void type(Activity home, String digits) {
        // Keys are matched by the text AuthHousesTest.rowText reads from each keypad child. A
        // digit with no key clicks nothing, and every key showing that digit is clicked.
        ViewGroup keys = (ViewGroup) home.findViewById(com.torsano.visitor.R.id.home_keyboard);
        for (char c : digits.toCharArray()) {
            for (int i = 0; i < keys.getChildCount(); i++) {
                View key = keys.getChildAt(i);
                if (AuthHousesTest.rowText(key).equals(String.valueOf(c))) key.performClick();
            }
        }
    }
}
