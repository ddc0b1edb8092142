/*
 * Robolectric tests of the coupon screens. Each test signs in, seeds BackendServer with coupons,
 * merchants, goods, adverts or services, and launches a screen with a lat/lng intent. It then
 * polls the rendered text from describe() with until() until backend data shows up. To check
 * navigation, a test passes the current screen to follow() and checks the type and extras of the
 * activity it returns. BackendServer queries or backendCall read back what the taps changed. The
 * private filter helper taps one tab of the coupon list's filter bar and returns the content of
 * the popup that opens.
 */
package com.torsano.commerce;

import android.app.Activity;
import android.content.Intent;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.torsano.commerce.activities.CouponDetailActivity;
import com.torsano.commerce.activities.CouponListActivity;
import com.torsano.commerce.activities.RedShopListActivity;
import com.torsano.commerce.models.MerchantResponse;
import com.torsano.jalrevio.component.talkback.IQOutCallActivity;
import com.torsano.commerce.activities.CouponShopDetailActivity;
import com.torsano.commerce.activities.NewProductDetailActivity;
import com.torsano.commerce.activities.SearchProductActivity;
import com.torsano.commerce.activities.SearchRedListActivity;
import com.torsano.commerce.activities.RedListActivity;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.component.main.Home;
import com.torsano.jalrevio.models.User;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.BackendServer;

import static com.torsano.jalrevio.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class CouponTest extends AppTest {

    /** A nearby coupon is received from the list; a second tap opens its detail instead. */
    @Test
    public void nearbyCouponIsReceivedThenOpened() {
        signIn("13800000005", "abc123");
        // addCoupon returns the coupon's id, which later goes to the detail screen as the "redId"
        // extra and is used for the receive count.
        String red = BackendServer.addCoupon("Corner Shop", "Tea voucher", 5, 10);
        RedListActivity a = launch(RedListActivity.class,
                new Intent().putExtra("lat", "37.43").putExtra("lng", "118.67"));
        until(() -> describe(a).contains("Corner Shop"));

        // The first tap on the list's button receives the coupon; the backend count and the
        // success toast confirm it.
        a.findViewById(R.id.tv_get_coupon_btn).performClick();
        until(() -> BackendServer.couponReceived(red) == 1);
        until(() -> a.getString(R.string.life_coupon_get_success).equals(ShadowToast.getTextOfLatestToast()));

        // The same button is tapped again; because the count stays at 1 below, this second tap
        // opens the detail rather than receiving a second time.
        a.findViewById(R.id.tv_get_coupon_btn).performClick();
        until(() -> !describe(a).isEmpty());
        Activity detail = follow(a);
        assertTrue(detail instanceof CouponDetailActivity);
        // The detail screen is keyed by the id of the coupon that was tapped.
        assertEquals(red, detail.getIntent().getStringExtra("redId"));
        until(() -> describe(detail).contains("Corner Shop"));
        assertEquals(1, BackendServer.couponReceived(red));
    }

    /** From a coupon's detail, its shop's page; collecting the shop there is kept by the backend; the page lists the shop's coupons. */
    @Test
    public void couponShopIsOpenedAndCollected() {
        // The returned user's xid is needed later to query the shop's collected flag as this user.
        User user = signIn("13800000008", "abc123");
        String red = BackendServer.addCoupon("Corner Shop", "Tea voucher", 5, 10);
        // A second coupon of the same shop and a coupon of another shop let the coupon list prove
        // it shows exactly this shop's coupons.
        BackendServer.addCoupon("Corner Shop", "Cake voucher", 3, 10);
        BackendServer.addCoupon("Book Store", "Book voucher", 8, 10);
        BackendServer.addProduct("Corner Shop", "Tea cake", 6, 5);
        CouponDetailActivity detail = launch(CouponDetailActivity.class, new Intent().putExtra("redId", red)
                .putExtra("lat", "37.43").putExtra("lng", "118.67"));
        until(() -> describe(detail).contains("Corner Shop") && describe(detail).contains("2.5km东营市东营区"));   // its distance and address
        // The shop name view itself is not clickable, so the loop climbs to its ancestor that is a
        // direct child of the RecyclerView, which is the row to tap.
        View row = detail.findViewById(R.id.tv_shop_name);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();

        Activity shop = follow(detail);
        assertTrue(shop instanceof CouponShopDetailActivity);
        // This page reference is kept and scrolled again at the end of the test, after the coupon
        // list has been opened from it.
        RecyclerView page = ((com.torsano.cbase.ui.pullrefresh.PullRefreshRecyclerView) shop.findViewById(R.id.prrv_detail)).getRecyclerView();
        // The scroll is repeated inside the poll because rows bound before the data arrives may
        // not yet hold the address row.
        until(() -> { page.scrollToPosition(4); return describe(shop).contains("Corner Shop") && describe(shop).contains("2.5km"); });   // from the shop's own spot, its address row scrolled into view
        until(() -> Home.find(shop.getWindow().getDecorView(), "东营市东营区") != null);   // its address, which the map is handed
        Home.clickText(shop, "东营市东营区");
        // Tapping the address starts the map screen; the address string must reach it unchanged in
        // the "address" extra.
        assertEquals("东营市东营区", shadowOf(shop).getNextStartedActivity().getStringExtra("address"));
        com.torsano.jalrevio.component.main.Home.clickText(shop, shop.getString(R.string.shop_collect));
        until(() -> shop.getString(R.string.shop_toast_collect_success).equals(ShadowToast.getTextOfLatestToast()));
        // The shop id is taken from the shop screen's own intent, so the backend query checks the
        // same shop that was collected.
        String shopId = shop.getIntent().getStringExtra("shopId");
        // isCollect reads 1 once the collect tap has been stored for this user.
        assertEquals(1, backendCall("aroundCouponNew/getShopDetail?xid=" + user.getXid() + "&shopId=" + shopId)
                .getAsJsonObject("data").get("isCollect").getAsInt());

        shop.findViewById(R.id.iv_picture).performClick();
        Activity coupons = follow(shop);
        assertTrue(coupons instanceof CouponListActivity);
        // The two Corner Shop coupons, at 5 and 3, show with two decimals; the Book Store coupon
        // at 8 must not appear.
        until(() -> describe(coupons).contains("5.00") && describe(coupons).contains("3.00"));
        assertFalse(describe(coupons).contains("8.00"));

        // Scrolling to the last adapter position brings the goods section, which sits below the
        // shop info, into view.
        page.scrollToPosition(page.getAdapter().getItemCount() - 1);
        until(() -> describe(shop).contains("Tea cake"));   // the shop's goods
    }

    /** A coupon's detail lists the goods of its shop, ten and then the rest on "more" (not another shop's); a good opens its detail. */
    @Test
    public void couponListsItsShopsGoodsAndOpensOne() {
        signIn("13800000019", "abc123");
        String red = BackendServer.addCoupon("Corner Shop", "Tea voucher", 5, 10);
        // Eleven goods priced 1 to 11 are one more than a first page of ten, so "Cake 11" can only
        // show after "more".
        for (int i = 1; i <= 11; i++) BackendServer.addProduct("Corner Shop", "Cake " + i, i, 5);
        // Another shop's product acts as a control; it must never appear on this coupon's page.
        BackendServer.addProduct("Book Store", "Atlas", 40, 1);
        CouponDetailActivity detail = launch(CouponDetailActivity.class, new Intent().putExtra("redId", red)
                .putExtra("lat", "37.43").putExtra("lng", "118.67"));
        until(() -> describe(detail).contains("Corner Shop"));
        RecyclerView page = ((com.torsano.cbase.ui.pullrefresh.PullRefreshRecyclerView) detail.findViewById(R.id.prrv_detail)).getRecyclerView();
        String more = detail.getString(R.string.shop_btn_more_product);
        // The tenth good and the "more" button sit at the end of the page, so it is scrolled to
        // the last position first.
        page.scrollToPosition(page.getAdapter().getItemCount() - 1);
        until(() -> describe(detail).contains("Cake 10") && describe(detail).contains(more));
        Home.clickText(detail, more);
        until(() -> {
            // The adapter grows after "more", so the last position is read again on each poll.
            page.scrollToPosition(page.getAdapter().getItemCount() - 1);
            return describe(detail).contains("Cake 11");
        });
        assertFalse(describe(detail).contains("Atlas"));

        Home.clickText(detail, "Cake 11");
        Activity product = follow(detail);
        assertTrue(product instanceof NewProductDetailActivity);
        // The quotes make the match exact, so a price of 11 must appear as the full text 11.00 and
        // not merely inside a longer string.
        until(() -> describe(product).contains("Cake 11") && describe(product).contains("\"11.00\""));
    }

    /** A coupon good at two shops lists both from its detail. */
    @Test
    public void couponOfAChainListsItsShops() {
        signIn("13800000016", "abc123");
        String red = BackendServer.addCoupon("Corner Shop", "Tea voucher", 5, 10);
        // The same coupon is registered at a second shop, so the shop list has two entries.
        BackendServer.couponAlsoAt(red, "Corner Shop East");
        CouponDetailActivity detail = launch(CouponDetailActivity.class, new Intent().putExtra("redId", red)
                .putExtra("lat", "37.43").putExtra("lng", "118.67"));
        until(() -> describe(detail).contains("适用店铺"));
        com.torsano.jalrevio.component.main.Home.clickText(detail, "适用店铺");
        Activity shops = follow(detail);
        assertTrue(shops instanceof RedShopListActivity);
        // Both shops are listed with their own distances, 4.5 km and 2.5 km, each followed by the
        // same address string.
        until(() -> describe(shops).contains("Corner Shop East") && describe(shops).contains("4.5km东营市东营区")
                && describe(shops).contains("2.5km东营市东营区"));   // each shop's distance and address
    }

    /**
     * Video-calling a coupon's shop from its detail (which names its receive, video, collect and call buttons) opens
     * the call screen (no merchant is signed in to answer); hanging up ends the call.
     */
    @Test
    public void merchantVideoCallIsPlacedAndHungUp() {
        signIn("13800000017", "abc123");
        // the SIP service a signed-in app runs
        org.robolectric.android.controller.ServiceController<com.talleno.talkback.LinphoneService> sip = org.robolectric.Robolectric
                .buildService(com.talleno.talkback.LinphoneService.class, new Intent("com.talleno.talkback.action.TALKBACKSERVICE")).create();
        String red = BackendServer.addCoupon("Corner Shop", "Tea voucher", 5, 10);
        CouponDetailActivity detail = launch(CouponDetailActivity.class, new Intent().putExtra("redId", red)
                .putExtra("lat", "37.43").putExtra("lng", "118.67"));
        // Quoting the label makes the match require a view whose whole text is the video-call
        // label.
        until(() -> describe(detail).contains("\"" + detail.getString(R.string.shop_call_video) + "\""));
        for (int word : new int[]{R.string.shop_coupon_receive, R.string.shop_collect, R.string.shop_call_phone}) {
            assertTrue(describe(detail).contains("\"" + detail.getString(word) + "\""));
        }
        com.torsano.jalrevio.component.main.Home.clickText(detail, detail.getString(R.string.shop_call_video));
        // The start may happen after the click returns, so the test waits with peek, which leaves
        // the intent queued, before taking it.
        until(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent placed = shadowOf(detail).getNextStartedActivity();
        // The intent is resolved through the package manager, so the check holds whether it names
        // its target directly or by action.
        assertEquals(IQOutCallActivity.class.getName(), detail.getPackageManager().resolveActivity(placed, 0).activityInfo.name);
        // The started intent is not run by the framework, so the call screen is launched by hand
        // with exactly that intent.
        Activity call = launch(IQOutCallActivity.class, placed);
        // The call id is carried inside the serialized MerchantResponse extra and is used to
        // follow the call's state on the backend.
        String callId = ((MerchantResponse) call.getIntent().getSerializableExtra("seller_outcall")).getCallId();
        assertEquals("calling", BackendServer.merchantCallState(callId));
        call.findViewById(com.torsano.jalrevio.R.id.iq_tv_outcall_call_hang_up).performClick();
        until(() -> "ended".equals(BackendServer.merchantCallState(callId)));
        // The SIP service built for this test is destroyed so that it does not outlive the test.
        sip.destroy();
    }

    /** Coupon search in the coupon mode of the search screen: an empty keyword is refused; a shop name lists only that shop's coupons. */
    @Test
    public void couponsAreSearchedByShopName() {
        signIn("13800000009", "abc123");
        BackendServer.addCoupon("Corner Shop", "Tea voucher", 5, 10);
        BackendServer.addCoupon("Book Store", "Book voucher", 8, 10);
        // The search screen is opened with the TYPE_PRODUCT extra plus a location, which this test
        // relies on for coupon search.
        SearchProductActivity search = launch(SearchProductActivity.class, new Intent()
                .putExtra(SearchProductActivity.searchTypeKey, SearchProductActivity.TYPE_PRODUCT)
                .putExtra("lat", "37.43").putExtra("lng", "118.67"));
        TextView field = (TextView) search.findViewById(R.id.et_actionbar_search);
        // Searching with an empty field must only show the refusal toast.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(search.getString(R.string.empty_search_red_tip), ShadowToast.getTextOfLatestToast());

        field.setText("Book");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity list = follow(search);
        assertTrue(list instanceof SearchRedListActivity);
        // The main looper clock is moved on 2 s so that delayed work posted by the list screen
        // runs before polling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        until(() -> describe(list).contains("Book Store"));
        assertFalse(describe(list).contains("Corner Shop"));
    }

    /** The distance tab drops the farther shops' coupons; the category tab then lists the categories left with their coupon counts and narrows the list. */
    @Test
    public void couponListFiltersByDistanceAndCategory() {
        signIn("13800000018", "abc123");
        BackendServer.addMerchant("Corner Shop", "Food");   // the shops stand about 2.5, 4.5 and 6.5 km away
        BackendServer.addMerchant("Book Store", "Books");
        // The merchant id returned here is what the advert points at and what tapping the banner
        // must carry as "ShopId".
        String tea = BackendServer.addMerchant("Tea House", "Food");
        BackendServer.addAdvert(UNIT_ID, "", "Tea week", "04", tea);
        BackendServer.addCoupon("Tea House", "Tea voucher", 5, 10);
        BackendServer.addCoupon("Book Store", "Book voucher", 8, 10);
        BackendServer.addCoupon("Corner Shop", "Cake voucher", 3, 10);
        BackendServer.addCoupon("Corner Shop", "Bread voucher", 2, 10);
        // The distance tab needs the estate's city to list its towns, so the estate is chosen
        // before the screen opens.
        LivingTest.chooseEstate();   // (the distance tab lists the city's towns)
        RedListActivity a = launch(RedListActivity.class, new Intent().putExtra("lat", "37.43").putExtra("lng", "118.67"));
        until(() -> describe(a).contains("Tea House"));   // (the screen shows the first coupon alone)
        assertEquals(tea, LivingTest.tapBanner(a).getStringExtra("ShopId"));   // the city's advert opens its shop

        ListView ranges = (ListView) filter(a, 0).findViewById(R.id.lv_selections);   // all, 10, 5, 3 km
        // Position 2 is the 5 km range: Corner Shop at 2.5 km and Book Store at 4.5 km stay, while
        // Tea House at 6.5 km drops out.
        ranges.performItemClick(ranges.getAdapter().getView(2, null, ranges), 2, 2);
        until(() -> describe(a).contains("Book Store") && !describe(a).contains("Tea House"));

        ListView types = (ListView) filter(a, 1).findViewById(R.id.lv_selections);   // all (3), Food (2), Books (1)
        // With Tea House gone, "all" counts the 3 remaining coupons: Corner Shop's two Food
        // coupons and Book Store's one Books coupon.
        assertNotNull(Home.find(types.getAdapter().getView(0, null, types), "3"));
        View food = types.getAdapter().getView(1, null, types);
        assertTrue(Home.find(food, "Food") != null && Home.find(food, "2") != null);
        // Picking Food, at position 1, leaves only Corner Shop's two coupons and removes Book
        // Store.
        types.performItemClick(food, 1, 1);
        until(() -> describe(a).contains("Corner Shop") && !describe(a).contains("Book Store"));
    }

    /** The services tab lists the services the shops give; picking one and OK narrows the list to the shops giving it. */
    @Test
    public void servicesFilterNarrowsTheList() {
        signIn("13800000010", "abc123");
        BackendServer.addMerchant("Tea House", "Food");
        BackendServer.addMerchant("Laundry", "Home");
        // The service "Washing" belongs to the "Home" category and is given by Laundry, the shop
        // the filter must keep.
        BackendServer.addLivingService("Home", "Washing", "Laundry");
        BackendServer.addCoupon("Tea House", "Tea voucher", 5, 10);
        BackendServer.addCoupon("Laundry", "Wash voucher", 5, 10);
        RedListActivity a = launch(RedListActivity.class, new Intent().putExtra("lat", "37.43").putExtra("lng", "118.67"));
        until(() -> describe(a).contains("Tea House"));
        // Tab 3 opens a multi-choice panel, so a pick only applies once its OK button is tapped.
        View services = filter(a, 3).findViewById(R.id.rl_mulite_container);
        GridView grid = (GridView) services.findViewById(R.id.gv_selections);
        // Only one service exists, so it is the first grid cell.
        View washing = grid.getAdapter().getView(0, null, grid);
        assertEquals("Washing", ((TextView) washing).getText().toString());
        washing.performClick();
        services.findViewById(R.id.tv_filter_ok).performClick();
        until(() -> describe(a).contains("Laundry") && !describe(a).contains("Tea House"));
    }

    /** A filter tab whose options could not be fetched fetches them again on the next tap. */
    @Test
    public void filterTabIsFetchedAgainAfterAFailure() {
        signIn("13800000020", "abc123");
        BackendServer.addCoupon("Tea House", "Tea voucher", 5, 10);
        RedListActivity a = launch(RedListActivity.class, new Intent().putExtra("lat", "37.43").putExtra("lng", "118.67"));
        until(() -> describe(a).contains("Tea House"));
        ((ViewGroup) a.findViewById(R.id.ll_filter_container)).getChildAt(0).performClick();
        // No estate has been chosen yet, so the town list cannot be fetched and its error toast
        // shows.
        until(() -> "缺少城市编码".equals(ShadowToast.getTextOfLatestToast()));   // no city yet to list the towns of
        LivingTest.chooseEstate();
        // After an estate is set, tapping the same tab again through filter() yields a popup with
        // a selection list, so the options were fetched again.
        assertNotNull(filter(a, 0).findViewById(R.id.lv_selections));
    }

    /** Taps a filter tab of the coupon list; answers its drop-down once shown. */
    private static View filter(RedListActivity a, int tab) {
        ((ViewGroup) a.findViewById(R.id.ll_filter_container)).getChildAt(tab).performClick();
        // Each poll moves the main looper clock on 50 ms, so popups shown after a delay or once
        // data arrives get their turn to run.
        until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing();
        });
        // The content view of the most recent popup is returned; callers look up lists or grids
        // inside it by id.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }
}
