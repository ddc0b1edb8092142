/*
 * Calls several native modules and React view managers directly, with JsMap arguments and
 * NetworkManagerTest replies, on a Robolectric activity built before each test. JsSide gives a
 * bridge context whose CatalystInstance is a dynamic proxy, so every call native code makes into a
 * JS module is recorded as text. Broadcast receivers, dialogs and posted work run on the main
 * looper, so tests idle it before asserting. visitorPage prepares a signed-in owner with a loaded
 * visitor pass, and share taps the shown share dialog and returns the SMS text.
 */
package com.torsano.jalrevio.reactnative;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.queue.ReactQueueConfiguration;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.soloader.SoLoader;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.oned.Code128Reader;
import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.widgets.ShareDialog;
import com.torsano.jalrevio.component.family.activity.VisitorPassActivity;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.reactnative.reactactivity.FeebiSmartHomeActivity;
import com.torsano.jalrevio.reactnative.reactandroidmodule.FeibeeManager;
import com.torsano.jalrevio.reactnative.reactandroidmodule.RTModule;
import com.torsano.jalrevio.reactnative.reactandroidmodule.UnionPayManager;
import com.torsano.jalrevio.reactnative.widget.ReactBarcodeManager;
import com.torsano.jalrevio.reactnative.widget.ReactWebViewManager;
import com.torsano.jalrevio.session.PrefsManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Feibee page and module, visitor-pass share, union-pay helpers and the two JS views, called as the bridge calls them. */
public class JsModulesTest extends AppTest {

    /**
     * The Robolectric application; the first test casts it to ReactApplication to reach its
     * bridge.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity host;

    /** The JS side of a running bridge: what native code sends into JS is kept as "method[args]". */
    static class JsSide {
        /**
         * Kept in arrival order as name + Arrays.toString(args), e.g. emit("onLoginResult", 0)
         * becomes "emit[onLoginResult, 0]".
         */
        final List<String> calls = new ArrayList<>();
        final ReactApplicationContext context;

        JsSide(Activity host) {
            context = NetworkManagerTest.bridgeContext(host);
            // Every JS module method lands here and returns null.
            InvocationHandler js = (p, m, a) -> {
                calls.add(m.getName() + Arrays.toString(a));
                return null;
            };
            // getJSModule answers a proxy of the class passed as its last argument; the queue
            // configuration's methods return null; methods returning boolean get false, since null
            // cannot unbox to a primitive; everything else gets null.
            context.initializeWithInstance(proxy(CatalystInstance.class, (p, m, a) ->
                    m.getName().equals("getJSModule") ? proxy((Class<?>) a[a.length - 1], js)
                            : m.getName().equals("getReactQueueConfiguration") ? proxy(ReactQueueConfiguration.class, (q, n, b) -> null)
                            : m.getReturnType() == boolean.class ? Boolean.FALSE : null));
        }

        private static <T> T proxy(Class<T> type, InvocationHandler h) {
            // Proxy.newProxyInstance accepts only interfaces, so each type passed here must be
            // one.
            return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, h));
        }
    }

    @Before
    public void openPage() {
        SoLoader.setInTestMode();  // the bridge classes load without their native library
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void smartHomePageKeepsTheEstateTipAndPassesLoginAndHouseChangesToJs() throws Exception {
        AppRun.signIn("13800000401", "secret1");
        BackendServer.setSmartHomeTip(AppRun.UNIT_ID, "Close the windows tonight");
        // The app's own instance manager, whose context creation is started so the page can
        // register its listeners on it.
        ReactInstanceManager bridge = ((ReactApplication) app).getReactNativeHost().getReactInstanceManager();
        try {
            bridge.createReactContextInBackground();  // the JS runtime starts in the background ...
        } catch (UnsatisfiedLinkError expected) {
            // ... and stops at its native library, which does not load here
        }
        AppRun.launch(FeebiSmartHomeActivity.class, new Intent());
        PrefsManager session = new PrefsManager(app);
        // Polls until the page has stored the estate tip in the session under netChickenContent.
        AppRun.until(() -> "Close the windows tonight".equals(session.getString("netChickenContent")));

        JsSide js = new JsSide(host);  // the JS context comes up
        // The listener list is private, so it is read by reflection and each listener is handed
        // the JsSide context as if the JS runtime had started.
        Field listeners = ReactInstanceManager.class.getDeclaredField("mReactInstanceEventListeners");
        listeners.setAccessible(true);
        // Iterating a copy lets a listener register or unregister during its callback without a
        // ConcurrentModificationException.
        for (ReactInstanceManager.ReactInstanceEventListener l
                : new ArrayList<>((Collection<ReactInstanceManager.ReactInstanceEventListener>) listeners.get(bridge))) {
            l.onReactContextInitialized(js.context);
        }
        // Set beforehand so the closing assertions show that the broadcasts clear them.
        FeibeeManager.currentAccount = "gw-1";
        FeibeeManager.isLogin = true;
        app.sendBroadcast(new Intent("talleno.gethouse.success").putExtra("houselist", "[{\"roomCode\":\"10001-B01-101\"}]"));
        app.sendBroadcast(new Intent("talleno.login.update").putExtra("loginState", 0));
        app.sendBroadcast(new Intent("android.intent.action.TIME_TICK"));
        app.sendBroadcast(new Intent("talleno.permission.change"));
        // The receivers run only when the main looper is idled.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // One emit per broadcast, in send order: the house list, the login state, the stored tip
        // on the time tick, and false for the permission change.
        assertEquals(Arrays.asList("emit[refreshHouse, [{\"roomCode\":\"10001-B01-101\"}]]", "emit[onLoginResult, 0]",
                "emit[updateChickenMessage, Close the windows tonight]", "emit[onRefreshPermission, false]"), js.calls);
        assertEquals("", FeibeeManager.currentAccount);
        assertFalse(FeibeeManager.isLogin);
    }

    @Test
    public void gatewayScenesStopAtTheZigbeeLibraryAndJsAndTheSceneTabAreTold() {
        // No JsSide here; the scene listener records what the scene tab would be told.
        FeibeeManager feibee = new FeibeeManager(NetworkManagerTest.bridgeContext(host));
        final List<String> sceneTab = new ArrayList<>();
        feibee.addFbSceneListener(new FeibeeManager.SceneCallback() {
            @Override public void onScenesLoaded(List<com.eltezo.zllctl.SenceInfo> list) { sceneTab.add("loaded"); }
            @Override public void onGetSceneFailure(String code, String message) { sceneTab.add("load failed " + code); }
            @Override public void onCtrlSceneSuccess(int result) { sceneTab.add("switched"); }
            @Override public void onCtrlSceneFailure(String code, String message) { sceneTab.add("switch failed " + code); }
        });
        NetworkManagerTest.Reply load = new NetworkManagerTest.Reply();
        // Request 300 loads scenes and 302 with a sceneId switches one. Both stop at the gateway,
        // answering with an error in args[0], an empty args[1] and code -1 to the listener.
        feibee.request(JsMap.of("requestId", "300"), load);
        NetworkManagerTest.Reply run = new NetworkManagerTest.Reply();
        feibee.request(JsMap.of("requestId", "302", "parameters", JsMap.of("sceneId", 3)), run);
        for (NetworkManagerTest.Reply r : Arrays.asList(load, run)) {
            assertTrue((String) r.args[0], ((String) r.args[0]).contains("gateway unavailable"));
            assertEquals("", r.args[1]);
        }
        assertEquals(Arrays.asList("load failed -1", "switch failed -1"), sceneTab);
        NetworkManagerTest.Reply other = new NetworkManagerTest.Reply();
        // Without a sceneId, 302 is not taken as a scene switch and is reported unknown.
        feibee.request(JsMap.of("requestId", "302", "parameters", JsMap.of()), other);  // no scene named
        assertTrue((String) other.args[0], ((String) other.args[0]).contains("unknown request 302"));
    }

    /** The visitor page of an owner of room 101, whose building door 5 serves. */
    private ActivityController<VisitorPassActivity> visitorPage(String phone) {
        // Door 5 in building B01 serves room 10001-B01-101, and the page is returned only once the
        // visitor pass list has loaded.
        BackendServer.addDoor(AppRun.UNIT_ID, 5, "Gate 5", "B01");
        AppRun.signIn(phone, "secret1");
        BackendServer.bindOwner(phone, "10001-B01-101");
        ActivityController<VisitorPassActivity> page = Robolectric.buildActivity(VisitorPassActivity.class, new Intent()).setup();
        AppRun.until(() -> ServiceModule2.getAppStorage(app).getVisitorPass() != null
                && !ServiceModule2.getAppStorage(app).getVisitorPass().isEmpty());
        return page;
    }

    /** Taps a platform of the share dialog shown, as the user does (2: SMS): the SMS text, if one is sent. */
    private String share(Activity page, int platform) {
        // The dialog must be the ShareDialog and still showing before a platform is tapped.
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof ShareDialog && shown.isShowing());
        GridView platforms = (GridView) shown.findViewById(R.id.gvShareSelection);
        // Position and id are both the platform index, as a real tap on that grid cell gives.
        platforms.performItemClick(platforms.getAdapter().getView(platform, null, platforms), platform, platform);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Null when tapping the platform started no activity, as with the unsigned QQ share.
        Intent sms = shadowOf(page).getNextStartedActivity();
        return sms == null ? null : sms.getStringExtra("sms_body");
    }

    @Test
    public void shareViewSendsTheEstatesVisitorPassword() {
        VisitorPassActivity page = visitorPage("13800000402").get();
        String pwd = ServiceModule2.getAppStorage(app).getVisitorPass().get(0).getPwd();
        RTModule rt = new RTModule(NetworkManagerTest.bridgeContext(page));
        // The SMS text joins unitName and deviceName with no space, giving "estateGate 1".
        JsMap door = JsMap.of("unitName", "estate", "deviceName", "Gate 1", "unitId", 10001, "doorCode", 3);
        rt.showShareView(door);
        String sent = share(page, 2);
        assertTrue(sent, sent.contains("estateGate 1") && sent.contains(pwd));
        // by QQ: the share service is not signed in here, and the user is told the share failed
        rt.showShareView(door);
        assertNull(share(page, 1));
        // The failure shows the string resource weixin_share_fail as a toast.
        assertEquals(page.getString(R.string.weixin_share_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareViewCalledOnTheBridgesThreadShowsTheDialogOnTheMainThread() throws Exception {
        VisitorPassActivity page = visitorPage("13800000405").get();
        RTModule rt = new RTModule(NetworkManagerTest.bridgeContext(page));
        // showShareView is called off the main thread, as the bridge calls it.
        Thread bridge = new Thread(() -> rt.showShareView(JsMap.of("unitName", "estate", "deviceName", "Gate 1", "unitId", 10001, "doorCode", 3)));
        bridge.setUncaughtExceptionHandler((t, e) -> e.printStackTrace());  // not the app's crash handler, which ends the process
        bridge.start();
        // After the thread ends, idling the main looper lets the dialog it posted appear.
        bridge.join();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(share(page, 2).contains("estateGate 1"));
    }

    @Test
    public void privateDoorSharesOnlyItsOwnPasswordAndNothingIsSharedOnceThePageIsClosed() {
        ActivityController<VisitorPassActivity> opened = visitorPage("13800000403");
        VisitorPassActivity page = opened.get();
        String pwd = ServiceModule2.getAppStorage(app).getVisitorPass().get(0).getPwd();
        RTModule rt = new RTModule(NetworkManagerTest.bridgeContext(page));
        // doorPublic 2: the pass must be for this door (machine 5), not just the estate
        rt.showShareView(JsMap.of("unitName", "estate", "deviceName", "Gate 3", "unitId", 10001, "doorCode", 3, "doorPublic", 2));
        // With doorPublic 2, a pass for machine 5 is not shared for door 3 but is for door 5.
        assertFalse(share(page, 2).contains(pwd));
        rt.showShareView(JsMap.of("unitName", "estate", "deviceName", "Gate 5", "unitId", 10001, "doorCode", 5, "doorPublic", 2));
        assertTrue(share(page, 2).contains(pwd));

        // Once the page is destroyed, no new dialog is shown, so the latest dialog is still the
        // one from before.
        Dialog last = ShadowDialog.getLatestDialog();
        opened.pause().stop().destroy();
        rt.showShareView(JsMap.of("unitName", "estate", "deviceName", "Gate 5", "unitId", 10001, "doorCode", 5));
        assertTrue(last == ShadowDialog.getLatestDialog());
    }

    @Test
    public void unionPayGivesJsTheUserAndDeviceButNoCipherWithoutItsKey() throws Exception {
        User user = AppRun.signIn("13800000404", "secret1");
        // The device id getUUID is expected to return.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        UnionPayManager pay = new UnionPayManager(NetworkManagerTest.bridgeContext(host));
        NetworkManagerTest.Reply info = new NetworkManagerTest.Reply();
        pay.obtainUserInfo(info);
        // obtainUserInfo replies with JSON in args[1] whose data object holds xid, unitId and tel.
        JSONObject data = new JSONObject((String) info.args[1]).getJSONObject("data");
        assertEquals(user.getXid(), data.getString("xid"));
        assertEquals(AppRun.UNIT_ID, data.getString("unitId"));
        assertEquals("13800000404", data.getString("tel"));

        NetworkManagerTest.Reply device = new NetworkManagerTest.Reply();
        pay.getUUID(device);
        JSONObject where = new JSONObject((String) device.args[1]);
        assertEquals("a1b2c3d4", where.getString("deviceID"));
        // lat comes back as the string stored in the session.
        assertEquals(new PrefsManager(app).getLat(), where.getString("lat"));

        NetworkManagerTest.Reply cipher = new NetworkManagerTest.Reply();
        pay.payPasswordRsaEncryptString("123456", cipher);  // the RSA key is not supplied: no cipher text leaves
        assertEquals(1, cipher.args.length);  // only the error comes back
    }

    @Test
    public void barcodeViewDrawsTheCodeJsGivesAcrossTheScreen() throws Exception {
        // View managers need a ThemedReactContext built on a bridge context.
        ThemedReactContext themed = new ThemedReactContext(new JsSide(host).context, host);
        ReactBarcodeManager manager = new ReactBarcodeManager();
        ImageView view = manager.createView(themed, null);
        manager.updateProperties(view, new ReactStylesDiffMap(JsMap.of("code", "6901234567892")));
        Bitmap drawn = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int w = drawn.getWidth();
        int h = drawn.getHeight();
        int[] pixels = new int[w * h];
        drawn.getPixels(pixels, 0, w, 0, 0, w, h);
        // Bits 24–31 are alpha; fully transparent pixels become opaque white so the reader sees
        // dark bars on a light background.
        for (int i = 0; i < pixels.length; i++) if (pixels[i] >>> 24 == 0) pixels[i] = 0xffffffff;  // on a white page
        // The drawn bitmap is read back with a Code 128 reader, so the test checks what was drawn,
        // not which code was asked for.
        String read = new Code128Reader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
        assertEquals("6901234567892", read);
        // The bitmap is exactly as wide as the screen.
        assertEquals(host.getResources().getDisplayMetrics().widthPixels, w);

        ImageView none = manager.createView(themed, null);
        // An empty code leaves the view with no drawable.
        manager.updateProperties(none, new ReactStylesDiffMap(JsMap.of("code", "")));
        assertNull(none.getDrawable());
    }

    @Test
    public void detailViewShowsTheHtmlAndAsksThePageForItsHeight() {
        ThemedReactContext themed = new ThemedReactContext(new JsSide(host).context, host);
        ReactWebViewManager manager = new ReactWebViewManager();
        WebView web = manager.createView(themed, null);
        host.setContentView(web);  // laid out in the JS page
        // headData.urlString carries the HTML itself, which is loaded as data with a base URL.
        manager.updateProperties(web, new ReactStylesDiffMap(JsMap.of("headData", JsMap.of("urlString", "<p>Water off on Friday</p>"))));
        ShadowWebView page = shadowOf(web);
        assertEquals("<p>Water off on Friday</p>", page.getLastLoadDataWithBaseURL().data);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // The page can call back into native code through the ViewHolder object.
        assertNotNull(page.getJavascriptInterface("ViewHolder"));

        // Finishing the page makes the manager ask the page for its body height; 200 ms of looper
        // time lets that delayed call run.
        page.getWebViewClient().onPageFinished(web, "about:blank");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("javascript:ViewHolder.resize(document.body.getBoundingClientRect().height)", page.getLastLoadedUrl());
        // Dropping the view removes the ViewHolder interface.
        manager.onDropViewInstance(web);
        assertNull(page.getJavascriptInterface("ViewHolder"));
    }
}
