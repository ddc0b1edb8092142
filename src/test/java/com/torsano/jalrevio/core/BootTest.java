package com.torsano.jalrevio.core;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import com.talleno.pushlib.OEPushService;
import com.talleno.pushlib.model.PushConfig;
import com.torsano.accesscontrol.model.MessageBase;
import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.account.activity.LogonActivity;
import com.torsano.jalrevio.component.me.activity.MsgCenterActivity;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.component.family.activity.DoorNotifyActivity;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.services.LaunchService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Method;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class BootTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void bootStartsTheLaunchServiceWhichStartsPush() throws Exception {
        AppRun.signIn("13800000051", "secret1");
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        AppRun.until(() -> true);
        Intent launch = started(LaunchService.class);

        LaunchService service = Robolectric.buildIntentService(LaunchService.class, launch).create().get();
        Method handle = LaunchService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(service, launch);
        Intent push = started(OEPushService.class);
        assertEquals(1, push.getIntExtra("request", 0));
        assertEquals(User.getIns(app).getXid(), ((PushConfig) push.getSerializableExtra("config")).getAppId());
    }

    /** The last of the services started since the last look that is of the type (the others are passed over). */
    private Intent started(Class<?> type) {
        Intent found = null;
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (started.getComponent() != null && type.getName().equals(started.getComponent().getClassName())) found = started;
        }
        assertNotNull(type.getName(), found);
        return found;
    }

    /** What the access engine broadcasts at each step of a door open. */
    private void progress(int stateB, int stateC) {
        MessageBase step = new MessageBase();
        step.type = 3;
        step.code = AppRun.UNIT_ID;
        step.setStateB(stateB);
        step.setStateC(stateC);
        app.sendBroadcast(new Intent("com.torsano.accesscontrol.action.PROGRESS_CHANGED").putExtra("init_config", step));
        AppRun.until(() -> true);
    }

    @Test
    public void aDoorThatDidNotOpenIsReportedOnce() {
        progress(1, 0);
        progress(9, 1);
        Intent alert = shadowOf(app).getNextStartedActivity();
        assertEquals(DoorNotifyActivity.class.getName(), alert.getComponent().getClassName());
        assertEquals(1, alert.getIntExtra("flag", 0));
        assertEquals(3, alert.getIntExtra("deviceId", 0));

        // an ended attempt without a pending alert, or one that closed normally, reports nothing
        progress(9, 1);
        progress(1, 0);
        progress(9, 4);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** A door the resident has opened (its open recorded on the server) pops up at its first failed attempt once the popup has fetched each door's usage. */
    @Test
    public void aDoorInUsePopsUpAtItsFirstFailedAttempt() throws Exception {
        BackendServer.addDoor(AppRun.UNIT_ID, 3, "Gate", null);
        AppRun.signIn("13800000053", "secret1");
        BackendServer.bindOwner("13800000053", "10001-B01-101");
        UploadRecordTest.runService(UploadRecordTest.doorOpened(3, 1));
        AppRun.until(() -> BackendServer.doorRecords().size() == 1);
        progress(1, 0);
        progress(9, 1);
        AppRun.launch(DoorNotifyActivity.class, shadowOf(app).getNextStartedActivity());
        AppRun.until(() -> ServiceModule2.getAppStorage(app).getDoorUsage() != null);
        progress(6, 0);  // an attempt that opens closes the popup and clears the count of failed ones
        progress(9, 0);
        assertEquals(2, shadowOf(app).getNextStartedActivity().getIntExtra("flag", 0));
        progress(1, 0);
        progress(9, 0);
        assertEquals(1, shadowOf(app).getNextStartedActivity().getIntExtra("flag", 0));
    }

    /** A request answered that the session has ended: the app's logout broadcast signs out and offers to log in again. */
    @Test
    public void anEndedSessionSignsOutAndOffersToLogInAgain() {
        User user = AppRun.signIn("13800000052", "secret1");
        AppRun.backendCall("main/logout?xid=" + user.getXid());
        MsgCenterActivity centre = AppRun.launch(MsgCenterActivity.class, new Intent());
        AppRun.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(centre.getString(R.string.off_notification_out), shadowOf(notice).getTitle().toString());
        assertFalse(ServiceModule2.getAppStorage(app).isLogined());

        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.until(() -> true);
        // the login screen opens last, over the main screen
        assertEquals(LogonActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
