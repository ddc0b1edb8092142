/*
 * Checks that door voice prompts published on the backend are copied into local preferences for
 * the signed-in estate only, and that each play of a prompt is counted until the prompt is dropped
 * at the limit the backend gave. DoorVoiceHelper is driven directly, and AppRun.until polls the
 * preferences because the sync and the count updates finish asynchronously.
 */
package com.torsano.jalrevio.core;

import android.app.Application;

import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.common.tools.DoorVoiceHelper;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.session.PrefsManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DoorVoiceTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aDoorPromptIsSyncedAndSpokenOnlyAsOftenAsTheOfficeSet() {
        AppRun.signIn("13800000081", "secret1");
        BackendServer.addDoorVoice(AppRun.UNIT_ID, "1", "1", "Welcome home", 2);
        // A prompt for a second estate, which the sync must not store under this estate.
        BackendServer.addDoorVoice("10002", "1", "1", "Not your estate", 5);
        PrefsManager prefs = ServiceModule2.getAppStorage(app);
        DoorVoiceHelper voices = new DoorVoiceHelper(app);
        voices.initDoorVoice();
        AppRun.until(() -> prefs.getDoorVoices(AppRun.UNIT_ID, "1", "1").size() == 1);
        assertEquals("Welcome home", prefs.getDoorVoices(AppRun.UNIT_ID, "1", "1").get(0).getContent());
        assertTrue(prefs.getDoorVoices(AppRun.UNIT_ID, "2", "1").isEmpty());

        // With the limit of 2 set above, the first play records times 1 and the second removes the
        // prompt, so the two waits check each step.
        voices.playDoorVoice(AppRun.UNIT_ID, "1");
        AppRun.until(() -> prefs.getDoorVoices(AppRun.UNIT_ID, "1", "1").get(0).getTimes() == 1);
        voices.playDoorVoice(AppRun.UNIT_ID, "1");
        AppRun.until(() -> prefs.getDoorVoices(AppRun.UNIT_ID, "1", "1").isEmpty());
    }
}
