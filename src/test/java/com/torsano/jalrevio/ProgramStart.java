package com.torsano.jalrevio;

import android.app.Activity;
import android.content.Intent;

import com.torsano.jalrevio.component.intro.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/**
 * The README's start command (not part of the test suite): starts the App and the launcher activity
 * the way Android would, beside the backend stand-in, follows the screens it opens, and prints the
 * one it ends on with its visible views.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramStart {

    @Test
    public void start() {
        BackendServer backend = AppRun.startBackend();
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            Activity screen = AppRun.launch(WelcomeActivity.class, launcher);
            for (int step = 0; step < 10; step++) {
                Activity next = AppRun.follow(screen);
                if (next == null) break;
                screen = next;
            }
            System.out.println("Ends on: " + AppRun.describe(screen));
        } finally {
            backend.stop();
        }
    }
}
