package com.torsano.jalrevio.component.account;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.session.PrefsManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** What a user does on the account and "me" screens, for the tests of these parts. */
public final class Steps {

    private Steps() {
    }

    /** An account on the backend stand-in, made the way the register screen makes it. */
    public static void register(String phone, String password) {
        AppRun.backendCall("sms/getPhoneVerifyCode?phone=" + phone);
        AppRun.backendCall("main/register?name=" + phone + "&password=" + password
                + "&captcha=" + BackendServer.lastCode(phone) + "&unitId=" + AppRun.UNIT_ID);
    }

    public static PrefsManager store() {
        return ServiceModule2.getAppStorage(RuntimeEnvironment.getApplication());
    }

    /** A tap as a user makes it: after the screen has drawn, and apart from the last tap. */
    public static void tap(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        a.findViewById(id).performClick();
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A verify code that is not the one the backend made for the phone. */
    public static String wrongCode(String phone) {
        return "000000".equals(BackendServer.lastCode(phone)) ? "111111" : "000000";
    }
}
