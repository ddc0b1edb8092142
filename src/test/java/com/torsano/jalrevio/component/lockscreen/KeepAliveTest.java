/*
 * Checks the two pieces that bring a foreground activity up while the screen is off. The
 * screen-state receiver starts ForeActivity on screen-off, and that activity finishes on
 * screen-on. The watch-dog service holds a foreground notification. It starts the same activity on
 * each start command unless another screen is on top, and stops itself on its off action.
 */
package com.torsano.jalrevio.component.lockscreen;

import android.app.Application;
import android.content.Intent;

import com.torsano.accesscontrol.receiver.ScreenStateReceiver;
import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.component.me.activity.SettingsActivity;
import com.torsano.jalrevio.component.test.ForeActivity;
import com.torsano.jalrevio.services.WatchDogService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class KeepAliveTest extends AppTest {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void screenOffOpensTheOnePixelScreenWhichScreenOnCloses() {
        // The receiver is called directly with the application as its context, so the activity it
        // starts is recorded on the application's shadow.
        new ScreenStateReceiver().onReceive(app(), new Intent(Intent.ACTION_SCREEN_OFF));
        Intent sent = shadowOf(app()).getNextStartedActivity();
        // The intent is resolved through the package manager, so the check holds whether the
        // intent names the class directly or only an action.
        assertEquals(ForeActivity.class.getName(), sent.resolveActivity(app().getPackageManager()).getClassName());

        ForeActivity fore = AppRun.launch(ForeActivity.class, sent);
        // This is sent as a real broadcast so that it reaches whatever the running ForeActivity
        // listens with.
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        AppRun.until(fore::isFinishing);
    }

    @Test
    public void theWatchDogKeepsAForegroundNoticeAndOpensTheScreenOnlyWhenNothingIsOnTop() {
        Intent on = new Intent("com.dycommuity.jalrevio.service_watch_on").setPackage(app().getPackageName());
        // The start action, limited to this package, must resolve to the watch-dog service in the
        // manifest.
        assertEquals(WatchDogService.class.getName(), app().getPackageManager().resolveService(on, 0).serviceInfo.name);
        ServiceController<WatchDogService> dog = Robolectric.buildService(WatchDogService.class, on).create();
        assertNotNull(shadowOf(dog.get()).getLastForegroundNotification());
        // With no activity in front, this start command opens ForeActivity.
        dog.startCommand(0, 1);
        assertEquals(ForeActivity.class.getName(),
                shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        // A screen is put in front and earlier starts are cleared, so the next start command must
        // open nothing.
        AppRun.launch(SettingsActivity.class, new Intent());
        shadowOf(app()).clearNextStartedActivities();
        dog.withIntent(on).startCommand(0, 2);
        assertNull(shadowOf(app()).getNextStartedActivity());

        assertFalse(shadowOf(dog.get()).isStoppedBySelf());
        // The off action makes the service stop itself, which it had not done before.
        dog.withIntent(new Intent("com.dycommuity.jalrevio.service_watch_off")).startCommand(0, 3);
        assertTrue(shadowOf(dog.get()).isStoppedBySelf());
    }
}
