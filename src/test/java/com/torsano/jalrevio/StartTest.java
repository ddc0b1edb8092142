/*
 * Checks the app's start path from the welcome screen. On a first run the welcome screen opens the
 * brochure and finishes. On later runs, skipping goes to area choice while signed out and to the
 * main screen once signed in. The app's crash handler is also the process's default handler. Each
 * test launches WelcomeActivity through AppRun and follows the activity it started. AppTest
 * empties the stores before each test, so the first test sees a newly installed app.
 */
package com.torsano.jalrevio;

import android.app.Activity;
import android.content.Intent;

import com.torsano.jalrevio.common.tools.CrashHandler;
import com.torsano.jalrevio.component.intro.activity.BrochureActivity;
import com.torsano.jalrevio.component.intro.activity.WelcomeActivity;
import com.torsano.jalrevio.component.location.activity.AreaChooseActivity;
import com.torsano.jalrevio.component.main.activity.MainActivity;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.services.WatchDogService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    @Test
    public void firstRunShowsTheBrochure() {
        WelcomeActivity welcome = AppRun.launch(WelcomeActivity.class, new Intent());
        Activity next = AppRun.follow(welcome);
        assertNotNull(next);
        assertEquals(BrochureActivity.class, next.getClass());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void laterRunsGoToAreaChoiceOrToTheMainScreen() {
        // Marking the welcome as seen makes this a later run, unlike the first test.
        ServiceModule2.getAppStorage(RuntimeEnvironment.getApplication()).setWelcome(true);
        WelcomeActivity welcome = AppRun.launch(WelcomeActivity.class, new Intent());
        welcome.onSkip();
        assertEquals(AreaChooseActivity.class, AppRun.follow(welcome).getClass());

        // Signing in stores a session and the seeded estate, so the same skip now leads to the
        // main screen.
        AppRun.signIn("13800000001", "secret1");
        welcome = AppRun.launch(WelcomeActivity.class, new Intent());
        welcome.onSkip();
        assertEquals(MainActivity.class, AppRun.follow(welcome).getClass());
        // the main screen starts the background services, the watchdog among them
        android.app.Application app = RuntimeEnvironment.getApplication();
        java.util.List<String> started = new java.util.ArrayList<>();
        // Each started service intent is taken off the queue once. Intents the package manager
        // can't resolve are skipped, so the loop does not fail on a null.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (app.getPackageManager().resolveService(i, 0) != null) started.add(app.getPackageManager().resolveService(i, 0).serviceInfo.name);
        }
        assertTrue(started.toString(), started.contains(WatchDogService.class.getName()));
    }

    @Test
    public void theAppHandsUncaughtCrashesToItsCrashHandler() {
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
    }
}
