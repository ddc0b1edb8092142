/*
 * Drives the Gwell account calls of HttpMethods against the local backend and checks the
 * error_code each call returns. The helper answer hands a callback to one call and then waits
 * until that callback has filled a slot. The first test runs register, login and password change
 * in sequence, so each step depends on the state the previous step left on the backend. The last
 * test starts the main screen, runs the login service it queued, and compares the user id saved on
 * the device with the id the backend gave.
 */
package com.cydara.http;

import android.content.Intent;

import com.callavex.http.DHRegistrant;
import com.cydara.entity.HttpResult;
import com.cydara.subscribers.SubscriberListener;
import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.component.main.activity.MainActivity;
import com.torsano.jalrevio.services.GwellLoginRegisterIntentService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Consumer;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The Gwell account calls through HttpMethods, its service hub pointed at the backend stand-in by the gwell.http.url setting. */
public class GwellAccountTest extends AppTest {

    static {
        // This static block runs when the class loads, before any test method, so every call goes
        // to the local backend on its default port.
        System.setProperty("gwell.http.url", "http://127.0.0.1:" + BackendServer.DEFAULT_PORT + "/gwell/");
    }

    /** The cloud's error_code for one call ("error CODE" when the call itself failed). */
    private static String answer(Consumer<SubscriberListener> request) {
        // A one-element array lets the anonymous listener store a value, because the listener can
        // only capture effectively final locals.
        String[] got = new String[1];
        request.accept(new SubscriberListener<Object>() {
            public void onStart() {
            }

            public void onNext(Object result) {
                // Only the error code is kept, and the cast assumes every successful result is an
                // HttpResult.
                got[0] = ((HttpResult) result).getError_code();
            }

            public void onError(String errorCode, Throwable throwable) {
                got[0] = "error " + errorCode;
            }
        });
        // Blocks until onNext or onError has filled the slot; onStart leaves it empty, so it does
        // not end the wait.
        AppRun.until(() -> got[0] != null);
        return got[0];
    }

    @Test
    public void registeredAccountLogsInByNameOrIdAndChangesItsPassword() {
        // The registrant is initialised with the application before any cloud call.
        DHRegistrant.getInstance().init(RuntimeEnvironment.getApplication());
        HttpMethods cloud = HttpMethods.getInstance();
        String name = "+86-13900000081";
        assertEquals("0", answer(l -> cloud.register(name, "Gate", "13900000081", "", "pw-one", "pw-one", "", "", l)));
        // Registering the same name a second time is answered with "3" instead of "0".
        assertEquals("3", answer(l -> cloud.register(name, "Gate", "13900000081", "", "pw-one", "pw-one", "", "", l)));
        assertEquals("0", answer(l -> cloud.login(name, "pw-one", l)));
        // A wrong password is answered with "2".
        assertEquals("2", answer(l -> cloud.login(name, "pw-two", l)));
        // a numeric account is the user id the cloud gave
        String id = String.valueOf(BackendServer.gwellUserId(name));
        assertEquals("0", answer(l -> cloud.login(id, "pw-one", l)));

        // A wrong old password gets "2" and leaves "pw-one" in place, which is why the next call
        // can still change it.
        assertEquals("2", answer(l -> cloud.modifyLoginPassword(name, "pw-wrong", "pw-two", l)));
        assertEquals("0", answer(l -> cloud.modifyLoginPassword(name, "pw-one", "pw-two", l)));
        assertEquals("0", answer(l -> cloud.login(name, "pw-two", l)));
    }

    @Test
    public void aNumericAccountTooLongForAnIdIsAnsweredWithAnError() {
        DHRegistrant.getInstance().init(RuntimeEnvironment.getApplication());
        // This call fails through onError, so answer returns "error " followed by the code.
        assertEquals("error 30401002", answer(l -> HttpMethods.getInstance().login("13900000083", "pw-one", l)));
    }

    @Test
    public void theMainScreensDoorbellLoginRegistersTheResidentsAccountAndLogsIn() throws Exception {
        String xid = AppRun.signIn("13900000082", "secret1").getXid();
        android.app.Application app = RuntimeEnvironment.getApplication();
        AppRun.launch(MainActivity.class, new Intent());
        Intent login = null;
        // Drains the queue of started services and keeps the last one aimed at the login service;
        // the loop ends when the queue returns null.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent() != null && GwellLoginRegisterIntentService.class.getName().equals(i.getComponent().getClassName())) login = i;
        }
        GwellLoginRegisterIntentService service = Robolectric.buildIntentService(GwellLoginRegisterIntentService.class, login).create().get();
        // onHandleIntent is not public, so reflection is used to run it directly on the test
        // thread.
        java.lang.reflect.Method handle = GwellLoginRegisterIntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(service, login);

        // Fetches the Gwell account name that the backend holds for this resident's type 3 house
        // user.
        String name = AppRun.backendCall("intelligenthouseapply/findIntelligentHouseUser?type=3&xid=" + xid)
                .getAsJsonObject("data").get("deviceUserName").getAsString();
        AppRun.until(() -> BackendServer.gwellUserId(name) != -1);
        // The user id is compared only after registration is visible on the backend and the
        // service reports it is logged in.
        AppRun.until(() -> GwellLoginRegisterIntentService.loggedIn);
        assertEquals(String.valueOf(BackendServer.gwellUserId(name)),
                app.getSharedPreferences("Account", 0).getString("userId", null));
    }
}
