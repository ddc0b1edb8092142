/*
 * Drives the password-reset flow through the logon, find-password and set-password screens against
 * the backend, using this class's own tap and type helpers. The first test goes from the login
 * screen, through the verify code the backend produced, to a new password, and then logs in with
 * it. The second checks three refusals in turn: an unregistered phone, a wrong code, and two
 * passwords that differ. Each outcome is awaited with AppRun.until before it is read or followed.
 */
package com.torsano.jalrevio.component.account;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.widget.EditText;

import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.account.activity.FindPwdActivity;
import com.torsano.jalrevio.component.account.activity.LogonActivity;
import com.torsano.jalrevio.component.account.activity.SetPwdActivity;
import com.torsano.lib.helper.ScreenUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class ResetPasswordTest extends AppTest {

    /** A tap as the user makes it: more than the screens' double-tap guard after the last one. */
    private static void tap(Activity a, int id) {
        // The shift adds up over taps, so three taps move the shadow clock six seconds, and the
        // click happens at the new time.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        a.findViewById(id).performClick();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void forgottenPasswordIsResetAndTheUserIsLoggedIn() {
        // Registers the phone first so the reset targets a known account; the second test covers
        // what an unknown phone gets.
        LoginTest.register("13800000031", "secret1");
        LogonActivity logon = AppRun.launch(LogonActivity.class, new Intent());
        type(logon, R.id.et_username_login, "13800000031");
        // Clicked directly, not through tap, so the clock does not move; it is the first click on
        // this screen.
        logon.findViewById(R.id.tv_forget_pwd_login).performClick();
        final FindPwdActivity find = (FindPwdActivity) AppRun.follow(logon);
        tap(find, R.id.btn_getCode_findPwd);
        // The code can be read only once the screen's request has reached the backend, so the test
        // polls for it and then types that same value.
        AppRun.until(() -> BackendServer.lastCode("13800000031") != null);
        type(find, R.id.et_code_findPwd, BackendServer.lastCode("13800000031"));
        tap(find, R.id.bt_next_findPwd);
        // The next screen is started only after the code is accepted, so the test waits for the
        // queued intent before following it.
        AppRun.until(() -> shadowOf(find).peekNextStartedActivity() != null);
        final SetPwdActivity set = (SetPwdActivity) AppRun.follow(find);
        type(set, R.id.et_pwd_setPwd, "newpass1");
        type(set, R.id.et_confirmpwd_setPwd, "newpass1");
        tap(set, R.id.btn_commit_setPwd);
        // Finishing marks the commit as done; the result code and the stored logged-in flag are
        // checked only after it.
        AppRun.until(set::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
        assertEquals(true, LoginTest.store().isLogined());
        // Calls the backend login with the new password passed through ScreenUtils.encodePassword
        // and an empty imei; the returned value is not examined.
        AppRun.backendCall("main/login?name=13800000031&password=" + ScreenUtils.encodePassword("newpass1") + "&imei=");
    }

    @Test
    public void resetRefusesUnknownPhonesWrongCodesAndMismatchedPasswords() {
        // Opens the find-password screen with an empty intent and no registration, so the phone
        // typed next is unknown to the backend.
        final FindPwdActivity find = AppRun.launch(FindPwdActivity.class, new Intent());
        type(find, R.id.et_name_findPwd, "13800000032");
        tap(find, R.id.btn_getCode_findPwd);
        // The expected toast is read from resources, so the check follows the app's current text.
        String unknown = RuntimeEnvironment.getApplication().getString(R.string.account_msg_phone_noregister);
        AppRun.until(() -> unknown.equals(ShadowToast.getTextOfLatestToast()));

        LoginTest.register("13800000032", "secret1");
        // The code is requested straight from the backend, not through the screen, so good is the
        // latest code for this phone.
        AppRun.backendCall("sms/getPhoneVerifyCode?phone=13800000032");
        String good = BackendServer.lastCode("13800000032");
        // Types a code that cannot match: if the real code is "000000" it types "111111",
        // otherwise "000000".
        type(find, R.id.et_code_findPwd, "000000".equals(good) ? "111111" : "000000");
        tap(find, R.id.bt_next_findPwd);
        AppRun.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code must leave the screen in place, with nothing queued to start.
        assertEquals(null, shadowOf(find).peekNextStartedActivity());

        // Opens the set-password screen directly, with the phone and the valid code as extras.
        Intent toSet = new Intent().putExtra("phone", "13800000032").putExtra("code", good);
        SetPwdActivity set = AppRun.launch(SetPwdActivity.class, toSet);
        type(set, R.id.et_pwd_setPwd, "newpass1");
        type(set, R.id.et_confirmpwd_setPwd, "newpass2");
        tap(set, R.id.btn_commit_setPwd);
        // Asserted right after the tap with no waiting, so the mismatch toast has to come from the
        // click itself, and the screen must stay open.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.me_hint_pwd_no_same),
                ShadowToast.getTextOfLatestToast());
        assertFalse(set.isFinishing());
    }
}
