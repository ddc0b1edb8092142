package com.torsano.jalrevio.component.family;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.component.intro.activity.WelcomeActivity;
import com.torsano.jalrevio.injection.DaoModule;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.session.FunctionPermissionManager;

import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/** Test support for the family screens: an owner of room 101 signed in, houses and functions synced. */
final class FamilyRun {

    static final String ROOM = "10001-B01-101";

    private FamilyRun() {
    }

    /**
     * Signs in an owner of room 101 (and of the other rooms given), bound before signing in: the app's own house
     * refreshes after sign-in all store them.
     */
    static com.torsano.jalrevio.models.User owner(String phone, String... otherRooms) {
        Context context = RuntimeEnvironment.getApplication();
        AppRun.register(phone, "secret1");
        BackendServer.bindOwner(phone, ROOM);
        for (String room : otherRooms) BackendServer.bindOwner(phone, room);
        com.torsano.jalrevio.models.User user = AppRun.logIn(phone, "secret1");
        AppRun.until(() -> !DaoModule.provideHouseDao(context).isMissing(AppRun.UNIT_ID, false));
        ServiceModule2.getAppStorage(context).setWelcome(true);
        AppRun.launch(WelcomeActivity.class, new Intent());
        AppRun.until(() -> FunctionPermissionManager.isFunctionPermitted((short) 1004));
        return user;
    }

    /** Like AppRun.until, but lets the clock run on, so that delayed posts (list auto-refresh) happen. */
    static void until(java.util.concurrent.Callable<Boolean> condition) {
        AppRun.until(() -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            return condition.call();
        });
    }

    /** Position in the list's adapter of the first row that shows the text (rows drawn off-screen), or -1. */
    static int rowOf(android.widget.AdapterView<?> list, String text) {
        android.widget.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (row != null && texts(row).contains(text)) return i;
        }
        return -1;
    }

    /** Waits until a row shows the text, then taps it. */
    static void tapRow(android.widget.AdapterView<?> list, String text) {
        until(() -> rowOf(list, text) >= 0);
        int i = rowOf(list, text);
        list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
    }

    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** Taps a view as a user would: a second apart from the last tap (the screens drop double taps). */
    static void click(View view) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        view.performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Waits for a wheel picker dialog on the screen and confirms its first (current) entry. */
    static void pickFirst(android.support.v4.app.FragmentActivity a) {
        java.util.concurrent.atomic.AtomicReference<com.torsano.jalrevio.common.widgets.wheelview.WheelPicker> picker =
                new java.util.concurrent.atomic.AtomicReference<>();
        until(() -> {
            java.util.List<android.support.v4.app.Fragment> shown = a.getSupportFragmentManager().getFragments();
            for (android.support.v4.app.Fragment f : shown == null ? new java.util.ArrayList<android.support.v4.app.Fragment>() : shown) {
                if (f instanceof com.torsano.jalrevio.common.widgets.wheelview.WheelPicker && f.isAdded()) {
                    picker.set((com.torsano.jalrevio.common.widgets.wheelview.WheelPicker) f);
                }
            }
            return picker.get() != null;
        });
        click(picker.get().getDialog().findViewById(com.torsano.jalrevio.R.id.tv_wheel_submit));
    }

    /** Waits until the screen starts an activity of the given type (skipping other starts), then starts it for real. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        java.util.concurrent.atomic.AtomicReference<Intent> found = new java.util.concurrent.atomic.AtomicReference<>();
        until(() -> {
            Intent i;
            while (found.get() == null && (i = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) found.set(i);
            }
            return found.get() != null;
        });
        return AppRun.launch(type, found.get());
    }

    /** The first visible view showing exactly this text, or null. */
    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static boolean shows(Activity a, String text) {
        return AppRun.describe(a).contains(text);
    }
}
