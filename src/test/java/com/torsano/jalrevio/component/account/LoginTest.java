package com.torsano.jalrevio.component.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.account.activity.LoginPhoneCheckActivity;
import com.torsano.jalrevio.component.account.activity.LogonActivity;
import com.torsano.jalrevio.component.main.activity.MainActivity;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.lib.helper.ScreenUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    static void register(String phone, String password) {
        AppRun.backendCall("sms/getPhoneVerifyCode?phone=" + phone);
        AppRun.backendCall("main/register?name=" + phone + "&password=" + password
                + "&captcha=" + BackendServer.lastCode(phone) + "&unitId=" + AppRun.UNIT_ID);
    }

    /**
     * The app's settings store, read after each step to see whether a login has been saved.
     */
    static PrefsManager store() {
        return ServiceModule2.getAppStorage(RuntimeEnvironment.getApplication());
    }

    private static LogonActivity logIn(String phone, String password) {
        // Each call opens a fresh login screen, so one test can try several inputs with no earlier
        // text left in the fields.
        LogonActivity logon = AppRun.launch(LogonActivity.class, new Intent());
        ((EditText) logon.findViewById(R.id.et_username_login)).setText(phone);
        ((EditText) logon.findViewById(R.id.et_password_login)).setText(password);
        logon.findViewById(R.id.bt_login_login).performClick();
        return logon;
    }

    @Test
    public void logInSavesTheSessionBroadcastsAndOpensTheMainScreen() {
        register("13800000011", "secret1");
        final LogonActivity logon = logIn("13800000011", "secret1");
        // The login answer arrives on another thread. The looper is run until the session is
        // saved, then until the next screen is started.
        AppRun.until(() -> store().isLogined());
        AppRun.until(() -> shadowOf(logon).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(logon).getNextStartedActivity().getComponent().getClassName());
        boolean broadcast = false;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // One broadcast with this action is enough, and the flag stays set once found.
            broadcast |= "talleno.login.update".equals(sent.getAction());
        }
        assertTrue(broadcast);
        assertEquals("13800000011", com.torsano.jalrevio.models.User.getIns(RuntimeEnvironment.getApplication()).getTel());
    }

    @Test
    public void badInputAndWrongPasswordStayLoggedOut() {
        register("13800000012", "secret1");
        logIn("", "secret1");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.account_hint_name),
                ShadowToast.getTextOfLatestToast());
        // A five-digit phone is refused, and the test expects the screen to empty the phone field.
        LogonActivity logon = logIn("12345", "secret1");
        assertEquals("", ((EditText) logon.findViewById(R.id.et_username_login)).getText().toString());
        logIn("13800000012", "");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.account_hint_input_pwd),
                ShadowToast.getTextOfLatestToast());
        logon = logIn("13800000012", "wrong99");
        // A wrong password reaches the backend, so the test waits for the toast from its answer.
        AppRun.until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(store().isLogined());
        assertNull(shadowOf(logon).getNextStartedActivity());
    }

    @Test
    public void aNewDeviceNeedsTheSmsCheckBeforeTheLoginIsSaved() {
        register("13800000013", "secret1");
        // This phone is logged in directly with another device id first, so the screen's login
        // below goes to the check screen instead of being saved.
        AppRun.backendCall("main/login?name=13800000013&password=" + ScreenUtils.encodePassword("secret1")
                + "&imei=another-phone");
        final LogonActivity logon = logIn("13800000013", "secret1");
        AppRun.until(() -> shadowOf(logon).peekNextStartedActivity() != null);
        Intent checkIntent = shadowOf(logon).getNextStartedActivity();
        assertEquals(LoginPhoneCheckActivity.class.getName(), checkIntent.getComponent().getClassName());
        assertFalse(store().isLogined());

        final LoginPhoneCheckActivity check = AppRun.launch(LoginPhoneCheckActivity.class, checkIntent);
        check.findViewById(R.id.btn_getCode_identity).performClick();
        AppRun.until(() -> BackendServer.lastCode("13800000013") != null);
        EditText code = (EditText) check.findViewById(R.id.et_identity);
        code.setText("000000".equals(BackendServer.lastCode("13800000013")) ? "111111" : "000000");
        check.findViewById(R.id.bt_confirm_identity).performClick();
        AppRun.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(check.isFinishing());
        code.setText(BackendServer.lastCode("13800000013"));
        check.findViewById(R.id.bt_confirm_identity).performClick();
        AppRun.until(check::isFinishing);
        // The check screen finishes with result code 312, and that code is handed back to the
        // login screen below.
        assertEquals(312, shadowOf(check).getResultCode());

        // Robolectric does not deliver the result on its own. Handing it to the login screen lets
        // that screen save the session and open the main screen.
        shadowOf(logon).receiveResult(checkIntent, 312, null);
        AppRun.until(() -> store().isLogined());
        AppRun.until(() -> shadowOf(logon).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(logon).getNextStartedActivity().getComponent().getClassName());
    }
}
