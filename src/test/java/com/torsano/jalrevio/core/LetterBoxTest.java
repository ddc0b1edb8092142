/*
 * Tests the letter box function, config 1045. Signed out, it opens the login screen. Signed in
 * with no boxes loaded, it shows a no-box hint instead of a screen. Boxes are fetched through
 * LetterBoxHelper with a callback that sets a flag, and AppRun.until waits on that flag before the
 * function is opened again.
 */
package com.torsano.jalrevio.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.torsano.greendao.FunctionConfig;
import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.tools.FunctionConfigHelper;
import com.torsano.jalrevio.component.account.activity.LogonActivity;
import com.torsano.jalrevio.component.main.activity.FunctionActivity;
import com.torsano.greendao.LetterBox;
import com.torsano.jalrevio.common.tools.LetterBoxHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LetterBoxTest extends AppTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs function 1045 through the same dispatch used for a tapped function, with its default
     * configuration.
     */
    private void open(Activity screen) {
        FunctionConfigHelper.handleFunctionAction(screen, FunctionConfigHelper.getFunctionDefaultConfig(new FunctionConfig("1045")));
    }

    @Test
    public void theLetterBoxFunctionAsksForLoginThenFindsNoBox() {
        // After launching the functions screen, the loop drains any activity starts so the check
        // below sees only the login screen.
        Activity screen = AppRun.launch(FunctionActivity.class, new Intent());
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        open(screen);
        assertEquals(LogonActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        AppRun.signIn("13800000023", "secret1");
        // A one-element array lets the anonymous callback set the flag the wait below polls;
        // onFail leaves it unset.
        final boolean[] done = {false};
        final List<LetterBox> loaded = new ArrayList<>();
        new LetterBoxHelper().loadLetterBoxes(context, new LetterBoxHelper.LetterBoxCallback() {
            @Override
            public void onSuccess(List<LetterBox> boxes) {
                loaded.addAll(boxes);
                done[0] = true;
            }

            @Override
            public void onFail(String message) {
            }
        });
        AppRun.until(() -> done[0]);
        // The new user has no boxes, so opening the function again shows the no-auth letter box
        // toast.
        assertTrue(loaded.isEmpty());
        open(screen);
        assertEquals(context.getString(R.string.no_auth_letter_box), ShadowToast.getTextOfLatestToast());
    }
}
