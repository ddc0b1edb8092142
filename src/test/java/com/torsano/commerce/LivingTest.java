package com.torsano.commerce;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.torsano.commerce.activities.BaseLocalActivity;
import com.torsano.commerce.activities.HiplayActivity;
import com.torsano.commerce.activities.LivingHomeActivity;
import com.torsano.commerce.activities.ProductDetailActivity;
import com.torsano.commerce.activities.ProductListActivity;
import com.torsano.commerce.activities.ShopDetailActivity;
import com.torsano.cwidget.widget.MultiStateView;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.component.main.Home;
import com.torsano.jalrevio.models.User;
import com.torsano.router.model.bean.ModuleAd;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.BackendServer;

import static com.torsano.jalrevio.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LivingTest extends AppTest {

    /** Lets the pull-to-refresh header finish its animation (it runs on the clock, 1 s at most). */
    private static void settleHeader() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The estate with its city, as the area screen keeps it once chosen. */
    static void chooseEstate() {
        com.torsano.jalrevio.injection.ServiceModule2.getAppStorage(RuntimeEnvironment.getApplication()).setUnit(new com.google.gson.Gson().fromJson(
                backendCall("basedata/getUnitListByTown?townCode=370502").getAsJsonArray("data").get(0), com.torsano.router.model.bean.Unit.class));
    }

    /** Taps the screen's banner once it shows an advert; answers what the advert manager opens for it. */
    static Intent tapBanner(Activity a) {
        until(() -> {   // the banner's pages are made at its next layout, a frame after its adverts come
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            ViewGroup banner = (ViewGroup) a.findViewById(R.id.asvp_banner);
            return banner != null && banner.getChildCount() > 0 && banner.getChildAt(0).hasOnClickListeners();
        });
        ((ViewGroup) a.findViewById(R.id.asvp_banner)).getChildAt(0).performClick();
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static int following(User user) {
        return backendCall("hiplayActivity/getActivityList?xid=" + user.getXid() + "&unitId=" + UNIT_ID)
                .getAsJsonArray("data").get(0).getAsJsonObject().get("isAttention").getAsInt();
    }

    /** The local-sale tab lists its categories' goods only; the filter narrows to one product type; a good opens its detail. */
    @Test
    public void localSaleFiltersByCategoryAndOpensGoods() {
        signIn("13800000012", "abc123");
        BackendServer.addSaleGoods("1000", "Drinks", "Tea", BackendServer.addProduct("Corner Shop", "Green tea", 12, 5));
        String apples = BackendServer.addProduct("Corner Shop", "Apples", 8, 9);
        BackendServer.addSaleGoods("1000", "Fruit", "Apples", apples);
        BackendServer.addSaleGoods("1100", "Bakery", "Cakes", BackendServer.addProduct("Corner Shop", "Cake", 30, 2));
        String shop = BackendServer.addMerchant("Corner Shop", "Food");
        BackendServer.addAdvert(UNIT_ID, "029", "Fruit week", "04", shop);
        chooseEstate();

        BaseLocalActivity a = launch(BaseLocalActivity.class, new Intent().putExtra("type", 0));
        settleHeader();
        until(() -> describe(a).contains("Green tea"));
        assertEquals(shop, tapBanner(a).getStringExtra("ShopId"));   // the city's advert opens its shop
        RecyclerView list = (RecyclerView) a.findViewById(R.id.rv_loadmore_list);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        until(() -> describe(a).contains("Apples"));
        assertFalse(describe(a).contains("Bakery") || describe(a).contains("Cake"));

        settleHeader();
        ((ViewGroup) a.findViewById(R.id.ll_right)).getChildAt(0).performClick();
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView groups = (ListView) filter.findViewById(R.id.lv_group);
        groups.performItemClick(groups.getAdapter().getView(2, null, groups), 2, 2);   // "all", Drinks, Fruit
        ListView types = (ListView) filter.findViewById(R.id.lv_selections);
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        settleHeader();
        until(() -> describe(a).contains("Apples") && !describe(a).contains("Green tea"));

        View good = a.findViewById(R.id.tv_goods_title);
        while (!good.hasOnClickListeners()) good = (View) good.getParent();
        good.performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(apples, detail.getStringExtra("productId"));
    }

    /** A local-sale product type of more than five goods shows five and "more", which lists the type's goods. */
    @Test
    public void localSaleMoreListsTheTypesGoods() {
        signIn("13800000014", "abc123");
        for (int i = 1; i <= 6; i++) BackendServer.addSaleGoods("1000", "Drinks", "Tea", BackendServer.addProduct("Corner Shop", "Tea " + i, 10 + i, 5));
        BackendServer.addSaleGoods("1000", "Drinks", "Juice", BackendServer.addProduct("Corner Shop", "Orange juice", 6, 5));
        BaseLocalActivity a = launch(BaseLocalActivity.class, new Intent().putExtra("type", 0));
        settleHeader();
        until(() -> {
            View list = a.findViewById(R.id.rv_loadmore_list);   // (there once loaded)
            if (list != null) list.scrollBy(0, 50);
            return list != null && Home.find(list, "Tea 5") != null;
        });
        RecyclerView goods = (RecyclerView) a.findViewById(R.id.rv_loadmore_list);
        View cell = Home.find(goods, "Tea 5");
        while (cell.getParent() != goods) cell = (View) cell.getParent();
        goods.getChildAt(goods.indexOfChild(cell) + 1).performClick();   // "more", after five goods
        Activity list = follow(a);
        assertTrue(list instanceof ProductListActivity);
        com.torsano.cbase.ui.pullrefresh.PullRefreshListView rows = (com.torsano.cbase.ui.pullrefresh.PullRefreshListView) list.findViewById(R.id.lv_product_list);
        until(() -> rows.getListView() != null && Home.rowShows(rows.getListView(), "Tea 6") && Home.rowShows(rows.getListView(), "Tea 1"));
        assertFalse(Home.rowShows(rows.getListView(), "Orange juice"));
    }

    /** A refused banner request leaves the local sale's goods shown: no failed state, no error row, on a pull as well. */
    @Test
    public void localSaleKeepsItsGoodsWhenTheBannerFails() {
        signIn("13800000015", "abc123");
        BackendServer.addSaleGoods("1000", "Drinks", "Tea", BackendServer.addProduct("Corner Shop", "Green tea", 12, 5));
        // an estate in a city the advert server holds no estate of: its adverts are refused
        com.torsano.jalrevio.injection.ServiceModule2.getAppStorage(RuntimeEnvironment.getApplication()).setUnit(new com.google.gson.Gson().fromJson(
                "{\"unitId\":\"" + UNIT_ID + "\",\"name\":\"estate\",\"cityCode\":\"370600\"}", com.torsano.router.model.bean.Unit.class));
        BaseLocalActivity a = launch(BaseLocalActivity.class, new Intent().putExtra("type", 0));
        settleHeader();
        until(() -> "小区不存在".equals(ShadowToast.getTextOfLatestToast()) && describe(a).contains("Green tea"));
        com.torsano.cbase.ui.pullrefresh.PullRefreshRecyclerView list = (com.torsano.cbase.ui.pullrefresh.PullRefreshRecyclerView) a.findViewById(R.id.pr_content);
        java.util.List<Integer> states = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) if (list.getChildAt(i) instanceof MultiStateView)
            ((MultiStateView) list.getChildAt(i)).setOnStateChangedListener((state, builder) -> states.add(state));
        ShadowToast.reset();
        list.autoRefreshData();   // the user pulls the list down
        settleHeader();
        until(() -> "小区不存在".equals(ShadowToast.getTextOfLatestToast()) && describe(a).contains("Green tea"));
        settleHeader();
        assertFalse(states.contains(MultiStateView.VIEW_STATE_ERROR) || describe(a).contains("小区不存在"));
    }

    /** The living-services home lists the services by tab; the filter shows one tab; a tap opens the service's merchant page. */
    @Test
    public void livingHomeListsServicesByTab() {
        signIn("13800000013", "abc123");
        BackendServer.addLivingService("Home care", "Cleaning", "Clean Co");
        BackendServer.addLivingService("Repairs", "Plumber", "Pipe Works");
        BackendServer.addProduct("Pipe Works", "Tap washer", 3, 20);
        String cleaner = BackendServer.addMerchant("Clean Co", "Home");
        BackendServer.addAdvert(UNIT_ID, "0210", "Spring cleaning", "04", cleaner);
        chooseEstate();

        LivingHomeActivity a = launch(LivingHomeActivity.class, new Intent());
        settleHeader();
        until(() -> describe(a).contains("Home care") && describe(a).contains("Cleaning"));
        assertEquals(cleaner, tapBanner(a).getStringExtra("ShopId"));   // the city's advert opens its shop
        RecyclerView list = (RecyclerView) a.findViewById(R.id.rv_loadmore_list);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        until(() -> describe(a).contains("Plumber"));

        settleHeader();
        ((ViewGroup) a.findViewById(R.id.ll_right)).getChildAt(0).performClick();
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        ListView tabs = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_selections);
        tabs.performItemClick(tabs.getAdapter().getView(2, null, tabs), 2, 2);   // "all", Home care, Repairs
        settleHeader();
        until(() -> describe(a).contains("Plumber") && !describe(a).contains("Cleaning"));

        View service = a.findViewById(R.id.tv_label);
        while (!service.hasOnClickListeners()) service = (View) service.getParent();
        service.performClick();
        java.util.List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent manage = sent.get(sent.size() - 1);
        assertEquals("com.dycommunity.dyshop.advert.ADVERT_MANAGER", manage.getAction());
        assertEquals("Plumber", ((ModuleAd) manage.getSerializableExtra("data")).getAdvertName());
        // the manifest's receiver of the advert manager opens the service's shop
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity shop = follow(a);
        assertTrue(shop instanceof ShopDetailActivity);
        until(() -> describe(shop).contains("Pipe Works") && describe(shop).contains("Tap washer"));
    }

    /** The activity list of the living page: the heart follows an activity and a second tap unfollows it. */
    @Test
    public void activityListFollowsAndUnfollows() {
        User organiser = signIn("13800000010", "abc123");
        long now = System.currentTimeMillis(), day = 24L * 3600 * 1000;
        backendCall("hiplayActivity/createActivity?xid=" + organiser.getXid() + "&unitId=" + UNIT_ID
                + "&status=-1&activityName=Walk&address=Park&telephone=13900000000&maxNumber=5&joinIsAudit=0"
                + "&joinEndTime=" + (now + day) + "&beginTime=" + (now + 2 * day) + "&endTime=" + (now + 3 * day));
        BackendServer.auditActivity(backendCall("hiplayActivity/getActivityList?xid=" + organiser.getXid() + "&unitId="
                + UNIT_ID).getAsJsonArray("data").get(0).getAsJsonObject().get("activityId").getAsInt(), true, null);
        User user = signIn("13800000011", "abc123");

        HiplayActivity a = launch(HiplayActivity.class, new Intent());
        settleHeader();
        until(() -> describe(a).contains("Walk"));
        // Each tap reloads the list, whose header opens and closes again on the clock.
        a.findViewById(R.id.iv_activitylist_interested_icon).performClick();
        until(() -> following(user) == 1);
        settleHeader();
        until(() -> describe(a).contains("1人"));
        a.findViewById(R.id.iv_activitylist_interested_icon).performClick();
        until(() -> following(user) == 0);
    }

    /** The time left to sign up for an activity, on its row of the activity list. */
    @Test
    public void aSignUpEndingInExactlyOneDayShowsThatDay() {
        long day = 24L * 3600 * 1000;
        assertEquals("剩余1天0小时0分0秒", me.nereo.multi_image_selector.util.TimeUtils.formatRemainTime(5000 + day, 5000));
    }
}
