/*
 * Exercises the parking-lock screens against the backend fake and Robolectric shadows. The tests
 * cover binding a lock by its number, raising it and recording the raise, and renaming and sharing
 * a lock as its main user. They also cover adding or inviting users by phone and SMS, the progress
 * shown during a raise, and which Bluetooth scan broadcast may bind a lock. Each screen is reached
 * by taking the intent the previous activity started and launching it, and results return through
 * AuthHousesTest.giveBack. Steps that depend on time move the main looper's clock with idleFor
 * instead of sleeping.
 */
package com.torsano.jalrevio.component.parklock;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.graphics.drawable.AnimationDrawable;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsano.accesscontrol.model.MessageBase;
import com.torsano.greendao.FunctionConfig;
import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.tools.FunctionConfigHelper;
import com.torsano.jalrevio.common.widgets.ShareDialog;
import com.torsano.jalrevio.component.main.activity.FunctionActivity;
import com.torsano.jalrevio.component.auth.AuthHousesTest;
import com.torsano.jalrevio.common.widgets.wheelview.WheelView;
import com.torsano.jalrevio.component.parklock.activity.CarDeviceZcodeActivity;
import com.torsano.jalrevio.component.parklock.activity.CarLockAddUserActivity;
import com.torsano.jalrevio.component.parklock.activity.CarLockDeviceListActivity;
import com.torsano.jalrevio.component.parklock.activity.CarLockNameEditActivity;
import com.torsano.jalrevio.component.parklock.activity.CarLockUserActivity;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.services.UploadRecordService;
import com.torsano.jalrevio.component.parklock.activity.NewCarLockControlActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ParkLockTest extends AppTest {

    /**
     * The test application. Its shadow records the activities, services and broadcasts that any
     * screen starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void residentBindsALockByItsNumberThenRaisesIt() {
        AppRun.signIn("13800000041", "secret1");
        // Creates the lock in the unit with a number and a MAC. The returned id is what its raise
        // records are looked up by at the end.
        String lockId = BackendServer.addParkLock(AppRun.UNIT_ID, "PLK12340001", "AABBCCDDEEFF");
        Activity home = AppRun.launch(FunctionActivity.class, new Intent());
        while (shadowOf(app).getNextStartedActivity() != null) ;
        // Function 1039 is handled with its default config, as a home tile tap would be, and opens
        // the lock control screen.
        FunctionConfigHelper.handleFunctionAction(home, FunctionConfigHelper.getFunctionDefaultConfig(new FunctionConfig("1039")));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(NewCarLockControlActivity.class.getName(), opened.getComponent().getClassName());
        // The screen is built from the opened intent and kept as a controller, so it can be torn
        // down by hand when the add screen restarts it with clear-top.
        ActivityController<NewCarLockControlActivity> screen = Robolectric.buildActivity(NewCarLockControlActivity.class, opened).setup();
        Activity control = screen.get();
        // Lets one second of delayed main-thread work posted during setup run before the add
        // button is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        control.findViewById(R.id.rl_adddevice).performClick();
        // The add screen is launched from the intent that the control screen started for a result.
        Activity add = AppRun.launch(CarDeviceZcodeActivity.class, shadowOf(control).getNextStartedActivityForResult().intent);

        ((TextView) add.findViewById(R.id.ed_car_lock_inputcode)).setText("PLK99990001");
        add.findViewById(R.id.tv_car_lock_sure).performClick();
        // A number the backend does not know makes the screen show the input error toast and stay
        // open.
        AppRun.until(() -> add.getString(R.string.carlock_bind_input_error).equals(ShadowToast.getTextOfLatestToast()));

        ((TextView) add.findViewById(R.id.ed_car_lock_inputcode)).setText("PLK12340001");
        add.findViewById(R.id.tv_car_lock_sure).performClick();
        // Each round moves the clock by two seconds, so the delayed steps of binding can run until
        // the add screen finishes.
        AppRun.until(() -> { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); return add.isFinishing(); });
        // as the system does, a clear-top start of the control screen ends the one under the add screen
        if ((shadowOf(add).peekNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) screen.pause().stop().destroy();
        // Opens what the add screen started next: the control screen again, now with the bound
        // lock.
        Activity lock = AppRun.follow(add);
        // The personal user type text appears once the lock's details have loaded.
        AppRun.until(() -> AppRun.describe(lock).contains(lock.getString(R.string.carlock_user_type_personal)));
        // Simulates the lock state broadcast: connected, 80 percent battery and state 1. The
        // screen then shows 80%.
        app.sendBroadcast(new Intent("com.osasy.new.paklock_state").putExtra("isConnected", true).putExtra("battery", 80).putExtra("parkLockState", 1));
        AppRun.until(() -> AppRun.describe(lock).contains("80%"));

        // Clears earlier service starts, so the next one read is the upload started by the raise.
        shadowOf(app).clearStartedServices();
        lock.findViewById(R.id.ll_carlock_control_up_btn).performClick();
        // The raise goes out as a lock task broadcast of type 1.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "com.oseay.carlock_task".equals(i.getAction())
                && i.getIntExtra("type", -1) == 1));
        // The raise is also recorded through an upload service intent whose config names the
        // action, RAISE.
        Intent record = shadowOf(app).getNextStartedService();
        assertEquals("com.dycommunity.accesscontrol.action.UPLOAD_DOOR_RECORD", record.getAction());
        assertEquals("RAISE", ((MessageBase) record.getSerializableExtra("extra_config")).getOwner());
        // Robolectric does not run started services by itself, so the intent service is created
        // and given the intent by hand, and it sends the record.
        Robolectric.buildIntentService(UploadRecordService.class, record).create().startCommand(0, 1);
        // The backend fake keeps each record as the phone and the action joined by a colon.
        AppRun.until(() -> BackendServer.parkLockRecords(lockId).contains("13800000041:RAISE"));
    }

    @Test
    public void mainUserRenamesTheLockSharesItAndInvitesANewUser() {
        // The second account is registered first so that it exists when it is added later. The
        // last sign-in leaves 13800000042 as the current user.
        AppRun.signIn("13800000043", "secret2");
        User main = AppRun.signIn("13800000042", "secret1");
        BackendServer.addParkLock(AppRun.UNIT_ID, "PLK12340002", "");
        // The xid of the current session, read from app storage, is the one the backend calls
        // below act for.
        String xid = ServiceModule2.getAppStorage(app).getXid();
        // The binding is made on the backend, so the control screen opens with the lock already
        // bound to this user as its main user.
        AppRun.backendCall("parkinglock/bindMainUser?xid=" + xid + "&deviceNumber=PLK12340002&unitId=" + AppRun.UNIT_ID);
        NewCarLockControlActivity control = AppRun.launch(NewCarLockControlActivity.class, new Intent());
        // The container shows only once the bound lock has loaded.
        AppRun.until(() -> control.findViewById(R.id.ll_carlock_container).isShown());
        control.findViewById(R.id.rl_device_info).performClick();
        Activity list = AppRun.launch(CarLockDeviceListActivity.class, shadowOf(control).getNextStartedActivityForResult().intent);
        AuthHousesTest.visible(list.getWindow().getDecorView(), R.id.tvcar_lock_device_edit).performClick();
        // peek reads the request without removing it from the list screen's record.
        CarLockNameEditActivity edit = AppRun.launch(CarLockNameEditActivity.class, shadowOf(list).peekNextStartedActivityForResult().intent);
        ((TextView) edit.findViewById(R.id.ce_car_lock_name_edit)).setText("Bay 7");
        ((ViewGroup) edit.findViewById(R.id.ll_right)).getChildAt(0).performClick();
        // The first child of the title bar's right area is the save action. The edit screen
        // finishes once the rename is accepted.
        AppRun.until(edit::isFinishing);
        // The edit screen's result is handed back to the list, which then shows the new name.
        AuthHousesTest.giveBack(edit, list);
        AppRun.until(() -> AppRun.describe(list).contains("Bay 7"));
        // The backend also holds the new name, so the rename was stored and not only displayed.
        assertTrue(AppRun.backendCall("parkinglock/getCurrentUnitParkinglockList?unitId=10001&xid=" + xid).toString().contains("Bay 7"));

        ((ViewGroup) control.findViewById(R.id.ll_right)).getChildAt(0).performClick();
        // Tapping the control screen's right title action opens the lock's users screen.
        CarLockUserActivity users = (CarLockUserActivity) AppRun.follow(control);
        AppRun.until(() -> AppRun.describe(users).contains("Bay 7"));
        users.findViewById(R.id.ll_car_add_user).performClick();
        // pickSecond answers the wheel picker that the add action opens by choosing its second
        // item.
        pickSecond(users);
        Activity add = AppRun.launch(CarLockAddUserActivity.class, shadowOf(users).peekNextStartedActivityForResult().intent);
        ((TextView) add.findViewById(R.id.ce_car_lock_usernum)).setText("13800000043");
        // The confirm button becomes enabled once the typed phone has been handled.
        AppRun.until(() -> add.findViewById(R.id.tv_carlock_add_user_sure).isEnabled());
        // Wrapping each label in quotes makes it match a whole text: the add screen offers both
        // the single-user choice and the invite choice.
        assertTrue(AppRun.describe(add).contains("\"" + add.getString(R.string.carlock_is_oneuser) + "\"")
                && AppRun.describe(add).contains("\"" + add.getString(R.string.carlock_invite_user) + "\""));
        com.torsano.jalrevio.component.main.Home.clickText(add, add.getString(R.string.sure));
        AppRun.until(add::isFinishing);
        AuthHousesTest.giveBack(add, users);
        // Once the result is back, the users screen lists the newly added phone.
        AppRun.until(() -> AppRun.describe(users).contains("13800000043"));

        // a phone not registered yet is invited from the add screen by SMS, with the invite's text and link
        users.findViewById(R.id.ll_car_add_user).performClick();
        pickSecond(users);
        Activity inviting = AppRun.launch(CarLockAddUserActivity.class, shadowOf(users).peekNextStartedActivityForResult().intent);
        ((TextView) inviting.findViewById(R.id.ce_car_lock_usernum)).setText("13800000099");
        // A phone that is not registered is invited through the share dialog instead of being
        // added.
        inviting.findViewById(R.id.tv_carlock_invite_user).performClick();
        ShareDialog invite = (ShareDialog) ShadowDialog.getLatestDialog();
        GridView platforms = (GridView) invite.findViewById(R.id.gvShareSelection);
        // Position 2 of the share grid is clicked with a view that the adapter builds for that
        // position.
        platforms.performItemClick(platforms.getAdapter().getView(2, null, platforms), 2, 2);
        AtomicReference<Intent> sms = new AtomicReference<>();
        // Started activities are drained until one carries ACTION_VIEW, which is the SMS intent;
        // any others started meanwhile are skipped.
        AppRun.until(() -> {
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null && Intent.ACTION_VIEW.equals(started.getAction())) sms.set(started);
            return sms.get() != null;
        });
        assertEquals("13800000099", sms.get().getStringExtra("address"));
        // The body is built from the inviter's phone, the lock's new name, and a share link that
        // ends in the inviter's user id.
        assertEquals("13800000042邀请您共用车位锁Bay 7，注册后即可使用：http://127.0.0.1:18080/share/10/" + main.getUserId(),
                sms.get().getStringExtra("sms_body"));
        // the dialog's own request to invite the phone (no screen calls it)
        invite.inviteUser();
        // The backend fake lists invites under the inviting phone.
        AppRun.until(() -> BackendServer.parkLockInvites("13800000042").contains("13800000099"));
    }

    /** A lock reached by its number over BLE advertising: raising it shows the progress animation until the control window ends. */
    @Test
    public void raisingALockByItsNumberShowsTheProgress() {
        AppRun.signIn("13800000044", "secret1");
        BackendServer.addParkLock(AppRun.UNIT_ID, "PLK12340003", "");
        AppRun.backendCall("parkinglock/bindMainUser?xid=" + ServiceModule2.getAppStorage(app).getXid()
                + "&deviceNumber=PLK12340003&unitId=" + AppRun.UNIT_ID);
        // The shadow adapter now reports multiple-advertisement support for the screen to check.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setIsMultipleAdvertisementSupported(true);
        Activity home = AppRun.launch(FunctionActivity.class, new Intent());
        while (shadowOf(app).getNextStartedActivity() != null) ;
        FunctionConfigHelper.handleFunctionAction(home, FunctionConfigHelper.getFunctionDefaultConfig(new FunctionConfig("1039")));
        Activity control = AppRun.follow(home);
        AppRun.until(() -> control.findViewById(R.id.ll_carlock_container).isShown());

        control.findViewById(R.id.ll_carlock_control_up_btn).performClick();
        ImageView progress = (ImageView) control.findViewById(R.id.iv_carlock_uncon);
        // Right after the tap, the progress image holds a running animation.
        assertTrue(((AnimationDrawable) progress.getDrawable()).isRunning());
        // Four seconds on the main looper clock are enough for the image to stop being an
        // animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(progress.getDrawable() instanceof AnimationDrawable);
    }

    /** Below Android 13, a lock found by another installed app's scan broadcast is not bound; the app's own scan result binds it. */
    @Test
    public void onlyTheAppsOwnScanResultBindsALockFoundOverBluetooth() throws Exception {
        AppRun.signIn("13800000045", "secret1");
        BackendServer.addParkLock(AppRun.UNIT_ID, "PLK000112345", "AABBCCDDEE01");
        // The real level is saved so that the finally block restores it even if launch throws,
        // which keeps other tests on the true value.
        int sdk = Build.VERSION.SDK_INT;
        // S_V2 is API level 32, below Android 13, so the screen is created while the platform
        // reports the older level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S_V2);
        Activity add;
        try {
            add = AppRun.launch(CarDeviceZcodeActivity.class, new Intent());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        ((TextView) add.findViewById(R.id.ed_car_lock_inputcode)).setText("PLK000112345");
        // Submits the number that belongs to the lock created above.
        add.findViewById(R.id.tv_car_lock_sure).performClick();

        // A second installed package supplies a context whose broadcasts come from another app.
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        other.applicationInfo = new ApplicationInfo();
        other.applicationInfo.packageName = other.packageName;
        shadowOf(app.getPackageManager()).installPackage(other);
        // This scan result comes from the other package and carries a MAC that no lock has.
        app.createPackageContext(other.packageName, 0).sendBroadcast(new Intent("com.talleno.scanblue").putExtra("macCode", "11:22:33:44:55:66"));
        // Delivers the pending broadcast before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // The sure button stays enabled, so the screen did not act on the other app's result.
        assertTrue(add.findViewById(R.id.tv_car_lock_sure).isEnabled());

        // setPackage limits the broadcast to this app, and its MAC is the lock's MAC written with
        // colons.
        app.sendBroadcast(new Intent("com.talleno.scanblue").putExtra("macCode", "AA:BB:CC:DD:EE:01").setPackage(app.getPackageName()));
        String xid = ServiceModule2.getAppStorage(app).getXid();
        // Binding is shown by the lock appearing in the backend's list for the user's unit.
        AppRun.until(() -> AppRun.backendCall("parkinglock/getCurrentUnitParkinglockList?unitId=" + AppRun.UNIT_ID + "&xid=" + xid).toString().contains("PLK000112345"));
    }

    /**
     * Idles so the picker fragment, tagged with the users screen's class name, is in place. It
     * then sets the wheel to index 1, the second item, submits, and idles again so the submit's
     * effects land before the caller goes on.
     */
    private static void pickSecond(AppCompatActivity a) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(CarLockUserActivity.class.getName());
        View content = picker.getDialog().getWindow().getDecorView();
        ((WheelView) content.findViewById(R.id.wp_year)).setCurrentItem(1);
        content.findViewById(R.id.tv_wheel_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
