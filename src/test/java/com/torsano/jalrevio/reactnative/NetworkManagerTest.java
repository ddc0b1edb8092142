package com.torsano.jalrevio.reactnative;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.component.account.activity.LogonActivity;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.reactnative.reactandroidmodule.NetworkManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BiConsumer;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The JS pages' "NetworkManager" module: backend proxy, the 403 path, pay results. */
public class NetworkManagerTest extends AppTest {

    /** A JS callback: keeps the arguments it was invoked with. */
    static class Reply implements Callback {
        Object[] args;

        @Override
        public void invoke(Object... args) {
            this.args = args;
        }
    }

    /** A module's request(requestId, parameters) as JS sends it; waits for and returns what JS gets back. */
    static Reply jsRequest(BiConsumer<ReadableMap, Callback> request, String requestId, JsMap parameters) {
        final Reply reply = new Reply();
        request.accept(JsMap.of("requestId", requestId, "callBackKey", "k", "parameters", parameters), reply);
        AppRun.until(() -> reply.args != null);
        return reply;
    }

    Activity host;

    /** The module as the bridge creates it, with the page on top. */
    static ReactApplicationContext bridgeContext(Activity host) {
        ReactApplicationContext context = new ReactApplicationContext(host.getApplication());
        context.onHostResume(host);
        return context;
    }

    /** The module as the bridge creates it, with a page on top (opened before signing in, as the app starts first). */
    private NetworkManager module() {
        com.facebook.soloader.SoLoader.setInTestMode();  // lets the bridge classes load without their native library
        host = Robolectric.buildActivity(Activity.class).setup().get();
        return new NetworkManager(bridgeContext(host));
    }

    private Reply getUser(NetworkManager module) {
        final Reply reply = new Reply();
        module.request(JsMap.of("requestUrl", "main/getUser", "way", "0",
                "parameters", JsMap.of("xid", "from-js")), reply);
        AppRun.until(() -> reply.args != null);
        return reply;
    }

    @Test
    public void requestGoesToTheBackendWithTheStoredSession() throws Exception {
        NetworkManager module = module();
        User user = AppRun.signIn("13800000021", "secret1");
        Reply reply = getUser(module);
        assertEquals("", reply.args[0]);
        String body = (String) reply.args[1];
        assertTrue(body, body.contains("\"code\":\"200\"") && body.contains(user.getXid()));

        // a page's POST with a picture of the phone: the picture goes to the picture store first (its token asked
        // without a session), then the POST reaches the backend with its parameters
        File picture = new File(host.getCacheDir(), "p.jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        final Reply posted = new Reply();
        module.request(JsMap.of("requestUrl", "main/getUser", "way", "1", "parameters", JsMap.of("xid", "from-js"),
                "hasImageToUpload", JsMap.of("qnTokenParams", JsMap.of("biz", "common")), "imageParamerNames", "image",
                "images", new ArrayList<>(Collections.singletonList("file:" + picture))), posted);
        AppRun.until(() -> posted.args != null);
        assertTrue((String) posted.args[1], ((String) posted.args[1]).contains(user.getXid()));
        assertEquals(1, BackendServer.pictures().size());
        assertTrue(BackendServer.pictures().get(0), BackendServer.pictures().get(0).startsWith("property/common/"));
    }

    @Test
    public void pictureStoreNotAnsweringFailsThePost() throws Exception {
        NetworkManager module = module();
        AppRun.signIn("13800000025", "secret1");
        File picture = new File(host.getCacheDir(), "p.jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        String store = System.getProperty("qiniu.upload.host");
        System.setProperty("qiniu.upload.host", "127.0.0.1:1");  // nothing listens there
        try {
            final Reply posted = new Reply();
            module.request(JsMap.of("requestUrl", "main/getUser", "way", "1", "parameters", JsMap.of("xid", "from-js"),
                    "hasImageToUpload", JsMap.of("qnTokenParams", JsMap.of("biz", "common")), "imageParamerNames", "image",
                    "images", new ArrayList<>(Collections.singletonList("file:" + picture))), posted);
            AppRun.until(() -> posted.args != null);
            assertTrue((String) posted.args[0], ((String) posted.args[0]).contains("\"-10000\""));
        } finally {
            System.setProperty("qiniu.upload.host", store);
        }
    }

    @Test
    public void endedSessionClearsTheUserAndOpensLogin() {
        NetworkManager module = module();
        User user = AppRun.signIn("13800000022", "secret1");
        AppRun.backendCall("main/logout?xid=" + user.getXid());
        Reply reply = getUser(module);
        assertEquals("", reply.args[0]);
        assertTrue((String) reply.args[1], ((String) reply.args[1]).contains("\"code\":\"403\"")
                && ((String) reply.args[1]).contains(host.getString(com.torsano.jalrevio.R.string.me_order_toast_authority_failed)));
        assertFalse(ServiceModule2.getAppStorage(host).isLogined());
        assertEquals(LogonActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        shadowOf(android.os.Looper.getMainLooper()).idle();  // the logout broadcast is handled within this test
    }

    @Test
    public void paymentsNotMadeAnswerFailure() {
        NetworkManager module = module();
        // Alipay answers "cancelled" (6001): JS gets the failure payload in the error slot.
        final Reply ali = new Reply();
        module.startNativeAction(JsMap.of("parameters",
                JsMap.of("payInfo", "order=1", "orderNo", "1")), ali);
        AppRun.until(() -> ali.args != null);
        assertTrue((String) ali.args[0], ((String) ali.args[0]).contains("\"404\""));
        assertEquals("", ali.args[1]);
        // UnionPay has no payer here: no answer is an error, also reported as failure.
        final Reply union = new Reply();
        module.StartNativePay(JsMap.of("parameters",
                JsMap.of("payInfo", "order=2", "orderNo", "2", "payType", 3)), union);
        AppRun.until(() -> union.args != null);
        assertTrue((String) union.args[0], ((String) union.args[0]).contains("\"404\""));
    }
}
