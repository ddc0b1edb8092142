/*
 * Exercises the main screen against configs that BackendServer serves and Home.storeConfigs saves.
 * It covers the tabs built from navigation configs, the me tab's user details and counts, home
 * functions and their gates, editing which functions show, and featured adverts that open shop or
 * product lists. Most steps poll with AppRun.until because data arrives after the screens open.
 * Results are read from views or checked on the backend.
 */
package com.torsano.jalrevio.component.main;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.auth.activity.AuthSelectAddrActivity;
import com.torsano.jalrevio.component.car.activity.MyPlateActivity;
import com.torsano.jalrevio.component.main.activity.FunctionActivity;
import com.torsano.jalrevio.component.main.activity.MainActivity;
import com.torsano.jalrevio.component.me.activity.MyCollectionActivity;
import com.torsano.jalrevio.component.shop.activity.ShopListActivity;
import com.torsano.jalrevio.models.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class MainScreenTest extends AppTest {

    @Test
    public void mainScreenShowsTheStoredTabsAndTheMeTabShowsTheUser() {
        User u = AppRun.signIn("13800000001", "secret1");
        Home.storeConfigs(u.getXid());
        MainActivity a = AppRun.launch(MainActivity.class, new Intent());
        // Of the four navigations the estate has, Home (1000) and Me (4000) become tabs.
        ViewGroup tabs = (ViewGroup) a.findViewById(R.id.cti_tabs);
        // The tab strip's first child holds one view per tab, so a count of 2 means only two
        // navigations became tabs.
        assertEquals(2, ((ViewGroup) tabs.getChildAt(0)).getChildCount());
        // A home function's name shows on screen from the stored configs alone.
        assertNotNull(Home.find(a.getWindow().getDecorView(), "维修报事"));

        Home.clickText(a, a.getString(R.string.main_name_usercenter));
        // The test polls for the me tab's content, because its views exist only after the tab is
        // picked.
        AppRun.until(() -> a.findViewById(R.id.civ_user_image) != null);
        // The phone number is shown masked: 13800000001 keeps its first three and last four
        // digits, giving 138****0001.
        assertEquals("138****0001", ((TextView) a.findViewById(R.id.tv_name_toolbar)).getText().toString());
        // a new resident's counts, each under its label
        String[][] counts = {{"0.00", a.getString(R.string.me_label_balance)}, {"0", a.getString(R.string.me_label_redpack)},
                {"0", a.getString(R.string.me_label_coupon)}, {"0", a.getString(R.string.me_label_bankcard)}};
        int[][] ids = {{R.id.tv_money, R.id.tv_money_lable}, {R.id.tv_redpack, R.id.tv_redpack_label},
                {R.id.tv_coupon, R.id.tv_coupan_label}, {R.id.tv_bankcard, R.id.tv_bankcard_label}};
        // Each pair checks a value and the label beside it. A new resident has a balance of 0.00
        // and 0 for each of the other three counts.
        for (int i = 0; i < ids.length; i++) {
            assertEquals(counts[i][0], ((TextView) a.findViewById(ids[i][0])).getText().toString());
            assertEquals(counts[i][1], ((TextView) a.findViewById(ids[i][1])).getText().toString());
        }
        Home.clickText(a, a.getString(R.string.my_collection));
        assertEquals(MyCollectionActivity.class, AppRun.follow(a).getClass());
    }

    @Test
    public void homeFunctionsOpenTheirScreensBehindTheirGates() {
        // Set up before signing in: the app's own refresh after sign-in stores what the backend holds then.
        BackendServer.addFunction(AppRun.UNIT_ID, "1002", "车辆", "1000", 1, 7);
        BackendServer.addFunction(AppRun.UNIT_ID, "1058", "租房", "1000", 1, 8);
        User u = AppRun.signIn("13800000001", "secret1");
        Home.storeConfigs(u.getXid());
        MainActivity a = AppRun.launch(MainActivity.class, new Intent());
        // The test waits for the added function to appear, because the home list is built from
        // configs loaded after launch.
        AppRun.until(() -> Home.find(a.getWindow().getDecorView(), "车辆") != null);
        Home.clickText(a, "车辆");
        assertEquals(MyPlateActivity.class, AppRun.follow(a).getClass());
        // Rentals need an owned house: without one the house check leads to house authentication.
        Home.clickText(a, "租房");
        AppRun.until(() -> true);
        assertEquals(AuthSelectAddrActivity.class, AppRun.follow(a).getClass());
    }

    @Test
    public void editingHomeFunctionsHidesOneAndUploadsTheChoice() {
        // The extra function added here is the entry that opens the full function list.
        BackendServer.addFunction(AppRun.UNIT_ID, "1999", "全部服务", "1000", 0, 99);
        User u = AppRun.signIn("13800000001", "secret1");
        Home.storeConfigs(u.getXid());
        MainActivity main = AppRun.launch(MainActivity.class, new Intent());
        Home.clickText(main, "全部服务");
        // The list screen is built through a controller from the started intent, so the test can
        // later pause, stop and destroy it.
        Intent opened = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(FunctionActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<FunctionActivity> c = Robolectric.buildActivity(FunctionActivity.class, opened).setup();
        FunctionActivity f = c.get();
        // The test enters edit mode, taps one function, then taps finish, letting AppRun.until run
        // between the steps.
        Home.clickText(f, f.getString(R.string.home_btn_edit));
        AppRun.until(() -> true);
        Home.clickText(f, "维修报事");
        AppRun.until(() -> true);
        Home.clickText(f, f.getString(R.string.home_btn_finish));
        // The backend is checked only after the screen is torn down. The test polls until function
        // 1004 is hidden, and 1005 must still be shown.
        c.pause().stop().destroy();
        AppRun.until(() -> !shown(u, "1004"));
        assertTrue(shown(u, "1005"));
    }

    /** The home page shows the resident's newest message and the estate's featured adverts; an advert of shops lists them, by category when one is picked. */
    @Test
    public void homeShowsMessagesAndAdvertsAndAnAdvertListsItsShops() {
        String shop = BackendServer.addMerchant("Corner Shop", "Food");
        // The advert carries two merchant ids joined by a comma. The message is added after
        // sign-in for this phone and estate.
        BackendServer.addAdvert(AppRun.UNIT_ID, "bottom", "Shops near you", "05", shop + "," + BackendServer.addMerchant("Book Store", "Books"));
        User u = AppRun.signIn("13800000001", "secret1");
        BackendServer.addMessage("13800000001", AppRun.UNIT_ID, "1", "Water off", "No water on Friday");
        Home.storeConfigs(u.getXid());
        MainActivity a = AppRun.launch(MainActivity.class, new Intent());
        android.view.View decor = a.getWindow().getDecorView();
        AppRun.until(() -> Home.find(decor, "Water off") != null && Home.find(decor, "精选推荐") != null);
        android.support.v7.widget.RecyclerView home = (android.support.v7.widget.RecyclerView) a.findViewById(R.id.rv_loadmore_list);
        // The list is scrolled to the end so the bottom advert row is bound.
        home.scrollToPosition(home.getAdapter().getItemCount() - 1);
        AppRun.until(() -> Home.find(decor, "Shops near you") != null);

        Home.clickText(a, "Shops near you");
        ShopListActivity list = (ShopListActivity) AppRun.follow(a);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        android.widget.ExpandableListView shops = (android.widget.ExpandableListView) list.findViewById(R.id.elv_surroundlist_elistview);
        AppRun.until(() -> Home.rowShows(shops, "Corner Shop") && Home.rowShows(shops, "Book Store"));
        // (opened again until the categories have arrived: before that the drop-down lists "all" alone)
        AppRun.until(() -> {
            // Each poll clicks the category button, which opens a new popup, and then checks that
            // latest popup's list.
            list.findViewById(R.id.rl_surroundlist_lefttype).performClick();
            return Home.rowShows(categories(), "Food");
        });
        android.widget.ListView types = categories();
        // A row is built for position 1 and clicked. After that, the shop list keeps only the shop
        // in that category.
        types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);   // "all", Food, Books
        AppRun.until(() -> Home.rowShows(shops, "Corner Shop") && !Home.rowShows(shops, "Book Store"));
    }

    /** A featured advert of goods lists the goods it names. */
    @Test
    public void anAdvertOfGoodsListsThem() {
        // The advert names two products from different shops. A third product, Black tea, is left
        // out and must not be listed.
        String tea = BackendServer.addProduct("Corner Shop", "Green tea", 12, 5);
        BackendServer.addProduct("Corner Shop", "Black tea", 8, 5);
        BackendServer.addAdvert(AppRun.UNIT_ID, "bottom", "Tea week", "03", tea + "," + BackendServer.addProduct("Book Store", "Tea atlas", 30, 2));
        android.app.Activity list = Home.openFeatured("13800000001", "Tea week");
        assertTrue(list instanceof com.torsano.commerce.activities.ProductListActivity);
        com.torsano.cbase.ui.pullrefresh.PullRefreshListView rows = (com.torsano.cbase.ui.pullrefresh.PullRefreshListView)
                list.findViewById(com.torsano.commerce.R.id.lv_product_list);   // (its list is there once loaded)
        // Polls until the pull-refresh view has its inner list and both named products show in it.
        AppRun.until(() -> rows.getListView() != null && Home.rowShows(rows.getListView(), "Green tea") && Home.rowShows(rows.getListView(), "Tea atlas"));
        assertFalse(Home.rowShows(rows.getListView(), "Black tea"));
    }

    /**
     * The category drop-down is the most recent popup window the app opened. Its list is found
     * inside that popup's content.
     */
    private static android.widget.ListView categories() {
        return (android.widget.ListView) org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView().findViewById(R.id.lv_surroundlist_first);
    }

    /** Whether the backend holds the function as shown on the user's home page. */
    private static boolean shown(User u, String functionId) {
        // The user's function configs are read from the backend. A matching id counts as shown
        // when its isShow is 1, and an id missing from the list counts as not shown.
        for (JsonElement e : AppRun.backendCall("butler/getFunctionConfig?areaId=" + AppRun.UNIT_ID
                + "&xid=" + u.getXid()).getAsJsonArray("data")) {
            if (functionId.equals(e.getAsJsonObject().get("functionId").getAsString())) {
                return e.getAsJsonObject().get("isShow").getAsInt() == 1;
            }
        }
        return false;
    }
}
