/*
 * Checks the verification-code helper against a plain button. A malformed number produces a toast
 * and leaves the button usable. A valid number makes the backend issue a code and turns the button
 * into a disabled "get again" countdown. A request made while the countdown runs is ignored.
 */
package com.torsano.jalrevio.core;

import android.app.Activity;
import android.widget.Button;

import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.tools.ValidateCodeHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class VerifyCodeTest extends AppTest {

    @Test
    public void theCodeButtonSendsOnceThenCountsDown() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        Button button = new Button(screen);
        button.setText("Get code");
        ValidateCodeHelper helper = new ValidateCodeHelper(button);

        // Seven digits fail the phone-number check before any request is made, so the toast
        // appears and the button stays enabled.
        helper.getValidatecode(screen, "1380000", 1);
        AppRun.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(button.isEnabled());

        helper.getValidatecode(screen, "13800000071", 1);
        // The button is disabled once the request is under way, so the backend has a code for this
        // number by the time the wait ends.
        AppRun.until(() -> !button.isEnabled());
        String first = BackendServer.lastCode("13800000071");
        assertNotNull(first);
        assertTrue(button.getText().toString().endsWith(screen.getString(R.string.account_msg_get_again)));
        assertFalse(helper.getCanGetCode());

        // while the countdown runs no new code is asked for
        helper.getValidatecode(screen, "13800000072", 1);
        AppRun.until(() -> true);
        // No code exists for the second number, because getCanGetCode stays false for the whole
        // countdown.
        assertNull(BackendServer.lastCode("13800000072"));
    }
}
