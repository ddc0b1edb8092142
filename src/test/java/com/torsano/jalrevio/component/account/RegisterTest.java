package com.torsano.jalrevio.component.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.account.activity.LogonActivity;
import com.torsano.jalrevio.component.account.activity.RegisterNewActivity;
import com.torsano.lib.helper.ScreenUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterTest extends AppTest {

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void registerFromTheLoginScreenThenLogsIn() {
        final LogonActivity logon = AppRun.launch(LogonActivity.class, new Intent());
        logon.findViewById(R.id.btn_register_login).performClick();
        // The intent is peeked before follow takes it off the queue, because the result is later
        // delivered against it.
        Intent toRegister = shadowOf(logon).peekNextStartedActivity();
        final RegisterNewActivity register = (RegisterNewActivity) AppRun.follow(logon);
        // the phone field says what to type, and the get-code button has its word before the first tap
        assertEquals(register.getString(R.string.account_hint_name), ((EditText) register.findViewById(R.id.et_name_register)).getHint().toString());
        // The get-code button must show its label before the first tap, not only after a
        // countdown.
        assertEquals(register.getString(R.string.auth_btn_verify_code), ((TextView) register.findViewById(R.id.btn_getCode_register)).getText().toString());
        type(register, R.id.et_name_register, "13800000021");
        register.findViewById(R.id.btn_getCode_register).performClick();
        AppRun.until(() -> BackendServer.lastCode("13800000021") != null);
        type(register, R.id.et_code_register, BackendServer.lastCode("13800000021"));
        type(register, R.id.et_setPwd_register, "secret1");
        register.findViewById(R.id.bt_register_register).performClick();
        // The register screen finishing is the sign that its request succeeded.
        AppRun.until(register::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());

        // The register screen's result intent is passed on unchanged, and the login screen is
        // expected to log in with it.
        shadowOf(logon).receiveResult(toRegister, Activity.RESULT_OK, shadowOf(register).getResultIntent());
        AppRun.until(() -> LoginTest.store().isLogined());
        // A direct login with the new password must answer code 200, or backendCall fails the
        // test.
        AppRun.backendCall("main/login?name=13800000021&password=" + ScreenUtils.encodePassword("secret1") + "&imei=");
    }

    @Test
    public void registerRefusesTakenPhonesShortPasswordsAndWrongCodes() {
        LoginTest.register("13800000022", "secret1");
        final RegisterNewActivity register = AppRun.launch(RegisterNewActivity.class, new Intent());
        type(register, R.id.et_name_register, "13800000022");
        register.findViewById(R.id.btn_getCode_register).performClick();
        String taken = RuntimeEnvironment.getApplication().getString(R.string.account_msg_phone_registered_hint);
        // A get-code tap on an already registered phone ends in the registered-phone toast.
        AppRun.until(() -> taken.equals(ShadowToast.getTextOfLatestToast()));

        type(register, R.id.et_name_register, "13800000023");
        register.findViewById(R.id.btn_getCode_register).performClick();
        AppRun.until(() -> BackendServer.lastCode("13800000023") != null);
        String good = BackendServer.lastCode("13800000023");
        type(register, R.id.et_code_register, "000000".equals(good) ? "111111" : "000000");
        type(register, R.id.et_setPwd_register, "abc");
        register.findViewById(R.id.bt_register_register).performClick();
        // "abc" is refused at once with no backend call, so the toast is checked without waiting.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.me_hint_pwd_format_error),
                ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_setPwd_register, "secret1");
        register.findViewById(R.id.bt_register_register).performClick();
        // Only the wrong code is left to refuse, and that answer comes from the backend, so the
        // test waits for it.
        AppRun.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());
        // After the wrong code, this phone's existence check still answers enable 2, read directly
        // from the backend.
        assertEquals(2, AppRun.backendCall("main/getUserByNameIsExist?name=13800000023")
                .getAsJsonObject("data").get("enable").getAsInt());
    }
}
