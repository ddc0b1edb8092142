/*
 * Test helpers for the main screen. storeConfigs fetches the estate's navigation and function
 * configs from the backend and saves them where the app keeps them. openFeatured signs in and
 * drives the home page to a featured advert. find, shown, clickText and rowShows search view trees
 * for text or ids. The searches walk views depth first and skip any subtree that is not visible,
 * so they only match what is on screen.
 */
package com.torsano.jalrevio.component.main;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torsano.greendao.FunctionConfig;
import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.common.tools.FunctionConfigHelper;
import com.torsano.jalrevio.models.NavigationConfig;
import com.torsano.jalrevio.session.FunctionPermissionManager;

import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Test support: stores the estate's navigation and function configs as the area screen does. */
public final class Home {

    private Home() {
    }

    /**
     * A null xid fetches the function configs without a user. With an xid, it is added to the
     * query so that the user's own choices come back.
     */
    public static void storeConfigs(String xid) {
        Gson gson = new Gson();
        List<NavigationConfig> navs = gson.fromJson(AppRun.backendCall("butler/getNavigationConfig?areaId="
                + AppRun.UNIT_ID).get("data"), new TypeToken<List<NavigationConfig>>() { }.getType());
        List<FunctionConfig> functions = gson.fromJson(AppRun.backendCall("butler/getFunctionConfig?areaId="
                + AppRun.UNIT_ID + (xid == null ? "" : "&xid=" + xid)).get("data"),
                new TypeToken<List<FunctionConfig>>() { }.getType());
        // The same function list goes to both the config helper and the permission manager, so the
        // home page and the function gates read one set.
        new FunctionConfigHelper().saveFunctionConfig(functions);
        FunctionPermissionManager.saveNavigationConfigs(RuntimeEnvironment.getApplication(), navs);
        FunctionPermissionManager.updateFunctionPermissions(RuntimeEnvironment.getApplication(), functions);
    }

    /** Signs a resident in and taps the featured advert of that name on the home page; answers the screen it opens. */
    public static android.app.Activity openFeatured(String phone, String advertName) {
        storeConfigs(AppRun.signIn(phone, "secret1").getXid());
        com.torsano.jalrevio.component.main.activity.MainActivity a = AppRun.launch(
                com.torsano.jalrevio.component.main.activity.MainActivity.class, new android.content.Intent());
        android.view.View decor = a.getWindow().getDecorView();
        // The test waits until the featured heading shows, then scrolls to the last item so the
        // advert row is bound and its text can appear.
        AppRun.until(() -> find(decor, "精选推荐") != null);
        android.support.v7.widget.RecyclerView home = (android.support.v7.widget.RecyclerView) a.findViewById(com.torsano.jalrevio.R.id.rv_loadmore_list);
        home.scrollToPosition(home.getAdapter().getItemCount() - 1);
        AppRun.until(() -> find(decor, advertName) != null);
        while (org.robolectric.Shadows.shadowOf(a).getNextStartedActivity() != null) ; // its own permission requests
        clickText(a, advertName);
        return AppRun.follow(a);
    }

    /** Clicks the nearest clickable view around the first shown text equal to the given one. */
    public static void clickText(android.app.Activity a, String text) {
        android.view.View v = find(a.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError(text + " not shown in " + AppRun.describe(a));
        while (!v.isClickable() && v.getParent() instanceof android.view.View) v = (android.view.View) v.getParent();
        v.performClick();
    }

    public static android.view.View find(android.view.View v, String text) {
        // An invisible or gone view ends the search for its whole subtree.
        if (v.getVisibility() != android.view.View.VISIBLE) return null;
        // The whole text must equal the wanted one; a partial match is not returned. Children are
        // tried in order, and the first hit wins.
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.view.View f = find(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The first shown view of the id under the root, or null. */
    public static android.view.View shown(android.view.View v, int id) {
        if (v.getVisibility() != android.view.View.VISIBLE) return null;
        // Uses the same pre-order walk as find, but matches on the view id instead of the text.
        if (v.getId() == id) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.view.View f = shown(g.getChildAt(i), id);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Whether a row of the list's adapter (drawn off-screen) shows the text. */
    public static boolean rowShows(android.widget.AdapterView<?> list, String text) {
        android.widget.Adapter adapter = list.getAdapter();
        // A null adapter gives false. Each row is made by getView with no recycled view, so rows
        // that were never laid out on screen are also checked.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            android.view.View row = adapter.getView(i, null, list);
            if (row != null && find(row, text) != null) return true;
        }
        return false;
    }
}
