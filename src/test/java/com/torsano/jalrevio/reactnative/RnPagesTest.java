/*
 * Tests drive the app's callers of React pages (home grid handler, tapped-push broadcasts,
 * message-centre rows, main screen) and check which page activity each starts and which launch
 * options it builds. opened() resets the shared host, runs the page's creation until the expected
 * native-library failure, then digs the root view out of the page by reflection to read its
 * options; params() unwraps the "params" map from them. signInWithHouse makes the owner's room
 * part of the signed-in state before any page is opened.
 */
package com.torsano.jalrevio.reactnative;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ListView;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;
import com.facebook.soloader.SoLoader;
import com.torsano.greendao.FunctionConfig;
import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.component.me.MessageCentreTest;
import com.torsano.jalrevio.common.tools.FunctionConfigHelper;
import com.torsano.jalrevio.component.account.activity.LogonActivity;
import com.torsano.jalrevio.component.main.activity.MainActivity;
import com.torsano.jalrevio.component.me.activity.MsgCenterActivity;
import com.torsano.jalrevio.injection.DaoModule;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.reactnative.reactactivity.FeebiUserActivity;
import com.torsano.jalrevio.reactnative.reactmanager.ReactNaticeInitIntentService;
import com.torsano.jalrevio.session.FunctionPermissionManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The React Native pages as their callers open them. Each page's onCreate builds its root view's
 * launch options and then stops in startReactApplication, where the bridge first calls into
 * libreactnativejni (not loadable here).
 */
public class RnPagesTest extends AppTest {

    /**
     * The room bound to each owner and expected back in pages' roomCode and roomList values.
     */
    private static final String ROOM = "10001-B01-101";
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity host;

    @Before
    public void openHostPage() {
        SoLoader.setInTestMode();  // the bridge classes load; their first native call fails
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The actions of the app's broadcasts heard from now on. */
    private List<String> heard(String action) {
        // The list stays empty until a matching broadcast is delivered, so callers wait on it
        // rather than reading it once.
        final List<String> heard = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction());
            }
        }, new IntentFilter(action));
        return heard;
    }

    /** The owner's room is bound before signing in: the sign-in's own house refresh stores it. */
    private User signInWithHouse(String phone) {
        AppRun.register(phone, "secret1");
        BackendServer.bindOwner(phone, ROOM);
        User user = AppRun.logIn(phone, "secret1");
        // The house refresh may still be running when logIn returns; waiting for the estate's row
        // keeps pages from opening before a house is stored.
        AppRun.until(() -> !DaoModule.provideHouseDao(app).isMissing(AppRun.UNIT_ID, false));
        return user;
    }

    private Intent nextStarted() {
        // Starts made through the host page are recorded on its shadow and starts made through the
        // application context on the application's, so the host is tried first; null if neither
        // started anything.
        Intent next = shadowOf(host).getNextStartedActivity();
        return next != null ? next : shadowOf(app).getNextStartedActivity();
    }

    /** Runs the started page's onCreate; answers the launch options its React root view was given. */
    private static Bundle opened(Intent intent) throws Exception {
        // each page is the first on the shared manager, as after the app starts
        ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().clear();
        // asSubclass throws ClassCastException if the intent names a class that is not an
        // Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> page = Robolectric.buildActivity(type, intent);
        try {
            // Reaching fail means onCreate never hit a native call; any LinkageError thrown from
            // elsewhere than startReactApplication fails the assertion in the catch.
            page.create();
            fail(type.getSimpleName() + " started without React Native's native library");
        } catch (LinkageError expected) {
            assertTrue(Arrays.toString(expected.getStackTrace()).contains("ReactRootView.startReactApplication"));
        }
        Field root = null;
        // The field may be declared by a base class, so the search climbs the superclass chain
        // until a class declares it.
        for (Class<?> c = type; root == null; c = c.getSuperclass()) {
            try {
                root = c.getDeclaredField("reactRootView");
            } catch (NoSuchFieldException e) {
                // declared by a base class
            }
        }
        root.setAccessible(true);
        // getLaunchOptions is not public; it returns what was set on the root view before
        // startReactApplication failed.
        Method options = ReactRootView.class.getDeclaredMethod("getLaunchOptions");
        options.setAccessible(true);
        return (Bundle) options.invoke(root.get(page.get()));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> params(Bundle options) {
        // A page's parameters travel as one serializable map under "params"; the cast is unchecked
        // because Bundle hands back a Serializable.
        return (Map<String, Object>) options.getSerializable("params");
    }

    @Test
    public void homeGridOpensEachReactPageOnItsFirstScreen() throws Exception {
        // Signed out, function 1044 leads to the sign-in page instead of its own.
        FunctionConfigHelper.handleFunctionAction(host, FunctionConfigHelper.getFunctionDefaultConfig(new FunctionConfig("1044")));
        assertEquals(LogonActivity.class.getName(), nextStarted().getComponent().getClassName());

        User user = signInWithHouse("13800000301");
        // Each row holds function code, expected activity simple name and expected keyPage, e.g.
        // "1044" must start LifePayListActivity whose root view gets "lifePayList".
        String[][] grid = {{"1041", "ReleaseReactActivity", "releaseStripList"}, {"1042", "HomeSecurityActivity", "alarmWarning"},
                {"1044", "LifePayListActivity", "lifePayList"}, {"1050", "ZenlavexSmartHomeActivity", "oribosmartHome"},
                {"1055", "FeebiSmartHomeActivity", "feebismartHome"}};
        for (String[] function : grid) {
            FunctionConfigHelper.handleFunctionAction(host, FunctionConfigHelper.getFunctionDefaultConfig(new FunctionConfig(function[0])));
            Intent next = nextStarted();
            // The regex drops everything up to the last dot, so ".x.LifePayListActivity" and a
            // full class name both reduce to "LifePayListActivity".
            assertEquals(function[1], next.getComponent().getShortClassName().replaceAll(".*\\.", ""));
            Bundle options = opened(next);
            assertEquals(function[2], options.getString("keyPage"));
            assertEquals(user.getXid(), params(options).get("xid"));
            assertEquals(AppRun.UNIT_ID, params(options).get("unitId"));
        }
    }

    private Intent pushTapped(String extras) {
        // A tap is simulated by the notification-opened broadcast with an alert text and a JSON
        // extras string; the alert text is checked again in the gateway page's pushLaunch.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_ALERT, "Gateway offline").putExtra(JPushInterface.EXTRA_EXTRA, extras));
        AppRun.until(() -> true);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void tappedPushesOpenTheirReactPagesWithWhatThePushNames() throws Exception {
        signInWithHouse("13800000302");
        // typeC 4501 opens the release detail: detailId "77" is passed on as the releaseId extra
        // and then as the page's id param.
        Intent release = pushTapped("{\"typeC\":\"4501\",\"detailId\":\"77\"}");
        assertEquals("77", release.getStringExtra("releaseId"));
        Bundle detail = opened(release);
        assertEquals("releaseStripDetail", detail.getString("keyPage"));
        assertEquals("77", params(detail).get("id"));

        // The roomList param is a string, so it is only checked to contain the bound room.
        Bundle alarm = opened(pushTapped("{\"typeC\":\"4503\"}"));
        assertEquals("alarmMsg", alarm.getString("keyPage"));
        assertTrue((String) params(alarm).get("roomList"), ((String) params(alarm).get("roomList")).contains(ROOM));

        // The push carries its own unitId, and it is 10002 from the push, not the signed-in
        // estate, that the bills page receives.
        Intent unpaid = pushTapped("{\"typeC\":\"4505\",\"roomCode\":\"" + ROOM + "\",\"unitId\":\"10002\"}");
        assertEquals("unPayList", unpaid.getStringExtra("keyPage"));
        Map<String, Object> bills = params(opened(unpaid));
        assertEquals(ROOM, bills.get("roomCode"));
        assertEquals("10002", bills.get("unitId"));

        Intent hubMessage = pushTapped("{\"typeC\":\"4504\",\"roomCode\":\"" + ROOM + "\",\"unitId\":\"10001\"}");
        // typeC 4504 marks the intent as a message so the smart-home page opens its message
        // screen.
        assertTrue(hubMessage.getBooleanExtra("isMessage", false));
        Bundle hub = opened(hubMessage);
        assertEquals("smartHomeMessage", hub.getString("keyPage"));
        assertEquals(ROOM, params(hub).get("roomCode"));

        // A push with no typeC but vendor "feibit" opens the gateway's smart-home page, which gets
        // the alert text in pushLaunch.
        Bundle gateway = opened(pushTapped("{\"vendor\":\"feibit\"}"));
        assertEquals("feebismartHome", gateway.getString("keyPage"));
        assertTrue(((String) params(gateway).get("pushLaunch")).contains("Gateway offline"));
    }

    @Test
    public void messageCentreOpensReleaseBillsAndMemberPages() throws Exception {
        signInWithHouse("13800000303");
        // The fourth argument is the message's payload: a plain id "88" for the release message,
        // JSON strings with the room for the bills and member messages.
        BackendServer.addMessage("13800000303", AppRun.UNIT_ID, "4501", "88", "Release", "A strip was posted");
        BackendServer.addMessage("13800000303", AppRun.UNIT_ID, "4505", "{\"roomCode\":\"" + ROOM + "\",\"unitId\":\"10001\"}",
                "Bills", "Unpaid bills");
        BackendServer.addMessage("13800000303", AppRun.UNIT_ID, "4519", "{\"roomCode\":\"" + ROOM + "\"}", "Member", "A member asks");
        // Function 3004 is stored as open and shown, sort position 0, before the centre is
        // launched.
        FunctionConfig guardian = new FunctionConfig("3004");
        guardian.setIsOpen(1);
        guardian.setIsShow(1);
        guardian.setSortNum(0);
        FunctionPermissionManager.updateFunctionPermissions(app, Collections.singletonList(guardian));
        final MsgCenterActivity centre = AppRun.launch(MsgCenterActivity.class, new Intent());
        // At least three rows are awaited because the list may hold other messages besides the
        // three added here.
        AppRun.until(() -> MessageCentreTest.shownList(centre) != null && MessageCentreTest.shownList(centre).getAdapter().getCount() >= 3);
        ListView list = MessageCentreTest.shownList(centre);
        Map<String, Bundle> pages = new HashMap<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {  // the house approval's own messages open other pages
            // Each click's started activity is taken at once; only pages under .reactactivity. are
            // kept, keyed by simple class name, so a later click on the same page replaces the
            // earlier bundle.
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().contains(".reactactivity.")) {
                pages.put(next.getComponent().getShortClassName().replaceAll(".*\\.", ""), opened(next));
            }
        }
        assertEquals("88", params(pages.get("ReleaseReactActivity")).get("id"));
        assertEquals("unPayList", pages.get("LifePayListActivity").getString("keyPage"));
        assertEquals(ROOM, params(pages.get("LifePayListActivity")).get("roomCode"));
        assertEquals("userManager", pages.get("FeebiUserActivity").getString("keyPage"));
        assertEquals(ROOM, params(pages.get("FeebiUserActivity")).get("roomCode"));
    }

    @Test
    public void memberPageOpenedWithoutARoomStillGetsItsScreenAndTheOwner() throws Exception {
        User user = AppRun.signIn("13800000305", "secret1");
        // Opened directly with no extras, so no room code is given, yet keyPage and the owner's
        // xid are still set.
        Bundle options = opened(new Intent(app, FeebiUserActivity.class));
        assertEquals("userManager", options.getString("keyPage"));
        assertEquals(user.getXid(), params(options).get("xid"));
    }

    @Test
    public void mainScreenStartsTheReactPreInitWhichBuildsTheSharedManager() {
        AppRun.signIn("13800000304", "secret1");
        AppRun.launch(MainActivity.class, new Intent());
        Intent init = null;
        // The last started service with the pre-init action is kept; if none exists init stays
        // null and the next line throws.
        for (Intent started : shadowOf(app).getAllStartedServices()) {
            if ("talleno.react.init".equals(started.getAction())) init = started;
        }
        assertEquals(ReactNaticeInitIntentService.class.getName(), init.getComponent().getClassName());
        ReactNativeHost shared = ((ReactApplication) app).getReactNativeHost();
        // The main screen only starts the service, so the shared host has no instance yet.
        assertFalse(shared.hasInstance());

        // The receiver is registered before the service starts so the completion broadcast is not
        // missed.
        List<String> done = heard("talleno.react.init.compelete");
        // told that the pre-init is done, the manager shows the main screen's empty root view on the
        // built manager, which runs up to React Native's native library (the broadcast may already
        // be heard while the service is started, as the start runs the main looper)
        try {
            Robolectric.buildService(ReactNaticeInitIntentService.class, init).create().startCommand(0, 1);
            AppRun.until(() -> !done.isEmpty());
            fail("the empty root view was not shown");
        } catch (LinkageError expected) {
            assertTrue(Arrays.toString(expected.getStackTrace()).contains("ReactRootView.startReactApplication"));
        }
        // The host reports an instance after the failure, so the manager was built before the
        // first native call.
        assertTrue(shared.hasInstance());
    }
}
