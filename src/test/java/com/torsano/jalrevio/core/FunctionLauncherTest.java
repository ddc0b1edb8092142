/*
 * Tests how a tapped function is routed. Signed out, it goes to the login screen; signed in, it
 * goes to the function's screen. A closed function shows a hint instead, and a house-only function
 * goes to address selection until a house is bound. syncEstate stores the estate and runs the
 * start screen so function permissions are loaded before any screen opens. The static helpers find
 * a view by its text, click it, and turn the next started intent into a class for the assertions.
 */
package com.torsano.jalrevio.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torsano.greendao.FunctionConfig;
import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.tools.FunctionConfigHelper;
import com.torsano.jalrevio.component.account.activity.LogonActivity;
import com.torsano.jalrevio.component.auth.activity.AuthSelectAddrActivity;
import com.torsano.jalrevio.component.family.activity.PropertyFeeMainActivity;
import com.torsano.jalrevio.component.family.activity.RepairActivity;
import com.torsano.jalrevio.component.intro.activity.WelcomeActivity;
import com.torsano.jalrevio.component.main.activity.FunctionActivity;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.session.FunctionPermissionManager;
import com.torsano.router.model.bean.Unit;

import backend.BackendServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class FunctionLauncherTest extends AppTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** The start screen's base-data sync, for the estate chosen (and the user signed in, if any). */
    private void syncEstate() {
        // The estate is stored before the start screen is launched, so the start screen's sync has
        // this estate to fetch for.
        ServiceModule2.getAppStorage(context).setUnit(new Gson().fromJson("{\"unitId\":\"" + AppRun.UNIT_ID + "\"}", Unit.class));
        ServiceModule2.getAppStorage(context).setWelcome(true);
        AppRun.launch(WelcomeActivity.class, new Intent());
        // Function 1004 becoming permitted is the sign that permissions have arrived; the loop
        // after it drains the screens the start screen opened, so later next() calls see only the
        // test's own starts.
        AppRun.until(() -> FunctionPermissionManager.isFunctionPermitted((short) 1004));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
    }

    /**
     * Walks up from the matching text view to the first ancestor with a click listener and clicks
     * it; the text must be on screen, since a miss leaves view null.
     */
    private static void clickText(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given string,
     * checking a group's children in index order; null when nothing matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Null when the screen started nothing, Object.class for an intent without an explicit
     * component, so an implicit start is told apart from no start at all.
     */
    private static Class<?> next(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent() == null ? Object.class : classOf(next);
    }

    /**
     * Loading the class by name lets assertions compare class objects; an unknown name is rethrown
     * unchecked, so callers need no throws clause.
     */
    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The same tap first meets the login gate and then, after signIn, reaches the repair screen
     * without relaunching the functions screen, so the sign-in is checked at tap time.
     */
    @Test
    public void aTappedFunctionOpensItsScreenOnceSignedIn() {
        syncEstate();
        FunctionActivity functions = AppRun.launch(FunctionActivity.class, new Intent());
        clickText(functions, "维修报事");
        assertEquals(LogonActivity.class, next(functions));

        AppRun.signIn("13800000021", "secret1");
        clickText(functions, "维修报事");
        assertEquals(RepairActivity.class, next(functions));
    }

    @Test
    public void closedAndHouseOnlyFunctionsAreHeldBack() {
        // Collects each house-refresh success broadcast so the test can wait for the earlier
        // refreshes before binding a house.
        java.util.List<Intent> refreshed = new java.util.ArrayList<>();
        context.registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                refreshed.add(intent);
            }
        }, new android.content.IntentFilter("talleno.gethouse.success"));
        AppRun.signIn("13800000022", "secret1");
        syncEstate();
        // the sign-in's and the start screen's own house refreshes have run, so none answers after the bind below
        AppRun.until(() -> refreshed.size() == 2);
        Activity screen = AppRun.launch(FunctionActivity.class, new Intent());

        // A config with isOpen 0 must start no screen and show the not-open hint as a toast.
        FunctionConfig closed = new FunctionConfig("1004");
        closed.setIsOpen(0);
        FunctionConfigHelper.handleFunctionAction(screen, FunctionConfigHelper.getFunctionDefaultConfig(closed));
        assertNull(next(screen));
        assertEquals(context.getString(R.string.home_hint_no_open), ShadowToast.getTextOfLatestToast());

        // Function 1006 with no house bound goes to address selection.
        FunctionConfigHelper.handleFunctionAction(screen, FunctionConfigHelper.getFunctionDefaultConfig(new FunctionConfig("1006")));
        assertEquals(AuthSelectAddrActivity.class, next(screen));

        // The house is bound on the server and then reloaded locally; the wait polls the house DAO
        // until this estate's house is no longer reported missing, and only then does 1006 open
        // the property fee screen.
        BackendServer.bindOwner("13800000022", "10001-B01-101");
        new com.torsano.jalrevio.common.tools.AuthRefreshHelper().loadHouseInfo(context, null);
        AppRun.until(() -> !com.torsano.jalrevio.injection.DaoModule.provideHouseDao(context).isMissing(AppRun.UNIT_ID, false));
        FunctionConfigHelper.handleFunctionAction(screen, FunctionConfigHelper.getFunctionDefaultConfig(new FunctionConfig("1006")));
        assertEquals(PropertyFeeMainActivity.class, next(screen));
    }
}
