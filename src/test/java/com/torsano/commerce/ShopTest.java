/*
 * Robolectric tests drive the shopping screens end to end against a local BackendServer. Each test
 * signs in a user, seeds merchants, products, coupons or cart lines, launches an activity, clicks
 * its views, and waits with until for the screen or the server to reach an expected state. Data is
 * seeded either directly through BackendServer or through the app's HTTP endpoints with
 * backendCall and post. Assertions can therefore check both what a screen draws and what the
 * server recorded. Activities a screen starts are taken from its shadow and launched or followed
 * by hand, and results are fed back with receiveResult. The helpers cartRow, rows and categories
 * read list rows through their adapters, and own picks a screen's top-level view by id.
 */
package com.torsano.commerce;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;

import com.torsano.commerce.models.ShopCarSettlementModel;

import com.torsano.cbase.ui.pullrefresh.PullExpendListView;
import com.torsano.cbase.ui.pullrefresh.PullRefreshListView;
import com.torsano.commerce.activities.CommentListActivity;
import com.torsano.commerce.activities.ProductDetailActivity;
import com.torsano.commerce.activities.ShopCarActivity;
import com.torsano.commerce.activities.ShopDetailActivity;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.component.main.Home;
import com.torsano.jalrevio.component.me.activity.EvaluateListActivity;
import com.torsano.jalrevio.component.shop.activity.GoodsSettlementActivity;
import com.torsano.jalrevio.component.shop.activity.ShopListActivity;
import com.torsano.jalrevio.common.PayCheckOrderUtils;
import com.torsano.jalrevio.common.tools.AuthRefreshHelper;
import com.torsano.jalrevio.models.User;
import com.torsano.oepay.OEPayActivity;
import com.torsano.oepay.core.OrderInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static com.torsano.jalrevio.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test signs in with a different phone number, and the cart and order checks query
 * BackendServer by that user's id.
 */
public class ShopTest extends AppTest {

    @Test
    public void productDetailAddsToCartAndBuysNow() {
        User user = signIn("13800000001", "abc123");
        // The returned id serves as the intent extra for the detail screen and as the key for the
        // BackendServer.inCart checks.
        String id = BackendServer.addProduct("Corner Shop", "Green tea", 1250, 5);
        ProductDetailActivity a = launch(ProductDetailActivity.class,
                new Intent().putExtra("productId", id));
        // The labels below are read only after the product name is drawn, which is why this step
        // waits.
        until(() -> describe(a).contains("Green tea"));
        // own limits the lookup to the screen's top-level views, so these are the bottom-bar
        // buttons and not a same-id view inside the detail pages.
        assertEquals(a.getString(R.string.shop_name_add_cart), ((TextView) own(a, R.id.tv_add_cart)).getText().toString());
        assertEquals(a.getString(R.string.shop_name_buy_now), ((TextView) own(a, R.id.tv_buy_now)).getText().toString());
        own(a, R.id.tv_add_cart).performClick();
        // The add-to-cart click shows a PopupWindow, and Robolectric's application shadow returns
        // the most recent one; that popup's own add-to-cart button confirms the choice.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(a.getString(R.string.shop_name_add_cart),
                ((TextView) popup.getContentView().findViewById(R.id.tv_add_cart_popup)).getText().toString());
        popup.getContentView().findViewById(R.id.tv_add_cart_popup).performClick();
        // Confirming adds one unit, so the server's count for this user and product is polled
        // until it reaches 1.
        until(() -> BackendServer.inCart(user.getUserId(), id) == 1);

        own(a, R.id.tv_buy_now).performClick();
        // The popup captured above is reused, so the buy-now click is expected to show that same
        // window, now carrying a buy-now button.
        popup.getContentView().findViewById(R.id.tv_buy_now_popup).performClick();
        // Settlement starts only after the buy-now step has run, so the test waits for a started
        // activity before taking it.
        until(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent settle = shadowOf(a).getNextStartedActivity();
        assertEquals("com.dycommunity.android.action.goodssettlement", settle.getAction());
        ShopCarSettlementModel model = (ShopCarSettlementModel) settle.getSerializableExtra("model");
        // One unit at 1250, so the model's total equals the unit price.
        assertEquals(1250, model.getAmountTotal());
        // resolveActivity maps the implicit action to GoodsSettlementActivity through the
        // manifest; without a matching entry it returns null and this line throws.
        assertEquals(GoodsSettlementActivity.class.getName(),
                a.getPackageManager().resolveActivity(settle, 0).activityInfo.name);
        GoodsSettlementActivity settlement = launch(GoodsSettlementActivity.class, settle);
        assertTrue(describe(settlement).contains("1250.00"));
        // No coupon is picked, so no discount line showing 0.00 may be drawn.
        assertFalse(describe(settlement).contains(a.getString(R.string.settle_label_discount, "0.00")));
    }

    @Test
    public void cartSettlesAndDeletes() {
        User user = signIn("13800000002", "abc123");
        String tea = BackendServer.addProduct("Corner Shop", "Green tea", 1250, 5);
        String rice = BackendServer.addProduct("Corner Shop", "Rice", 3000, 5);
        // The sku id in these calls is the product id followed by "0", the pattern every test in
        // this file uses.
        backendCall("product/addShoppingCart?xid=" + user.getXid() + "&productId=" + tea + "&skuId=" + tea + "0&quantity=2");
        backendCall("product/addShoppingCart?xid=" + user.getXid() + "&productId=" + rice + "&skuId=" + rice + "0&quantity=1");
        ShopCarActivity a = launch(ShopCarActivity.class, new Intent());
        // Two teas plus one rice make the count 3, so the wait ends once both lines have loaded.
        until(() -> describe(a).contains("Settle total count format: 3"));

        a.findViewById(R.id.shop_car_settlement_btn).performClick();
        // The intent is taken without waiting, so settling from the cart must start the next
        // screen within the click itself.
        Intent settle = shadowOf(a).getNextStartedActivity();
        assertEquals("com.dycommunity.android.action.goodssettlement", settle.getAction());
        // comm_key joins the chosen cart lines with commas, so two lines give two parts whatever
        // their quantities.
        assertEquals(2, settle.getStringExtra("comm_key").split(",").length);

        // The edit toggle is reached as the first child of the right-hand title area.
        TextView edit = (TextView) ((ViewGroup) a.findViewById(R.id.ll_right)).getChildAt(0);
        // Edit mode enables the per-row quantity buttons. The plus raises tea from 2 to 3, and
        // leaving edit mode sends the new quantity, which the server then reports as 3.
        edit.performClick();
        cartRow(a, "Green tea").findViewById(R.id.times_add_tv).performClick();
        edit.performClick();
        until(() -> BackendServer.inCart(user.getUserId(), tea) == 3);
        // The save is confirmed by comparing the latest toast to the expected reply character for
        // character.
        until(() -> "成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(describe(a).contains(a.getString(R.string.shop_no_rest)));

        // Edit mode again: here the row's status box marks the line for deletion, and the
        // settlement button deletes instead of settling.
        edit.performClick();
        // Waits on a condition that is already true, so this step adds one pass of until's
        // processing between the clicks and nothing more.
        until(() -> true);
        cartRow(a, "Green tea").findViewById(R.id.shop_car_status_item).performClick();
        until(() -> true);
        // Deletion asks for confirmation first; the positive button of the latest AlertDialog
        // confirms it.
        a.findViewById(R.id.shop_car_settlement_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only the ticked tea line is removed; rice keeps its single unit.
        until(() -> BackendServer.inCart(user.getUserId(), tea) == 0);
        assertEquals(1, BackendServer.inCart(user.getUserId(), rice));
    }

    /** Deleting the cart's 11th line leaves its 1st line on screen (cart id 1 is part of "11"). */
    @Test
    public void cartDeleteKeepsTheOtherLines() {
        User user = signIn("13800000003", "abc123");
        String last = null;
        // Eleven one-unit cart lines; after the loop, last holds the id of the eleventh product.
        for (int i = 1; i <= 11; i++) {
            last = BackendServer.addProduct("Corner Shop", "Cake " + i, 100, 5);
            backendCall("product/addShoppingCart?xid=" + user.getXid() + "&productId=" + last + "&skuId=" + last + "0&quantity=1");
        }
        // Copied into a local that is never reassigned so the lambdas below can capture it, since
        // last changes inside the loop.
        String eleventh = last;
        ShopCarActivity a = launch(ShopCarActivity.class, new Intent());
        // Eleven lines of one unit each give a count of 11.
        until(() -> describe(a).contains("Settle total count format: 11"));

        ((ViewGroup) a.findViewById(R.id.ll_right)).getChildAt(0).performClick();
        cartRow(a, "Cake 11").findViewById(R.id.shop_car_status_item).performClick();
        until(() -> true);
        a.findViewById(R.id.shop_car_settlement_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> BackendServer.inCart(user.getUserId(), eleventh) == 0);
        // One more pass after the server-side delete gives the list a chance to redraw before Cake
        // 1 is looked up.
        until(() -> true);
        // cartRow throws if Cake 1 is gone, so the assertion adds only a null check.
        assertNotNull(cartRow(a, "Cake 1"));
    }

    /** The cart's row of the product as its list draws it (the list may be scrolled past it). */
    private static View cartRow(ShopCarActivity a, String product) {
        // The pull-to-refresh wrapper holds the ListView that actually draws the rows.
        ListView list = ((PullExpendListView) a.findViewById(R.id.pull_expend_list)).getExpendList();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are built fresh through the adapter without a recycled view, so lines scrolled
            // off screen are found too; a null row is skipped.
            View row = list.getAdapter().getView(i, null, list);
            if (row != null && Home.find(row, product) != null) return row;
        }
        // Throws rather than returning null, so callers can chain findViewById directly on the
        // result.
        throw new AssertionError(product + " not in the cart");
    }

    /**
     * Settling makes an unpaid order, less the shop's coupon the buyer picks; the cashier leaves it unpaid; the order
     * check before pay reopens it.
     */
    @Test
    public void settlementMakesAnUnpaidOrderCheckedBeforePay() {
        User user = signIn("13800000004", "abc123");
        String tea = BackendServer.addProduct("Corner Shop", "Green tea", 1250, 5);
        // The coupon takes 5 off, as the totals below show.
        String coupon = BackendServer.addCoupon("Corner Shop", "满20减5", 5, 10);
        backendCall("aroundCouponNew/receive?xid=" + user.getXid() + "&redId=" + coupon);
        backendCall("product/addShoppingCart?xid=" + user.getXid() + "&productId=" + tea + "&skuId=" + tea + "0&quantity=2");
        // A saved address lets the settlement screen show it and place the order.
        backendCall("main/addUserAddress?xid=" + user.getXid() + "&receiveName=Li&mobile=13800000004&addressRoom=B01-101&areaId=10001");
        // Blocks on the first value of the auth request for this user and UNIT_ID, so that request
        // has finished before any screen opens.
        new AuthRefreshHelper().getAuthRequest(RuntimeEnvironment.getApplication(), user.getXid(), UNIT_ID).toBlocking().first();
        ShopCarActivity cart = launch(ShopCarActivity.class, new Intent());
        // Two units of tea give a count of 2.
        until(() -> describe(cart).contains("Settle total count format: 2"));
        cart.findViewById(R.id.shop_car_settlement_btn).performClick();

        GoodsSettlementActivity a = launch(GoodsSettlementActivity.class, shadowOf(cart).getNextStartedActivity());
        // 2 × 1250 = 2500, less the coupon's 5, gives 2495.00; the same check also waits for the
        // address room to appear.
        until(() -> describe(a).contains("B01-101") && describe(a).contains(a.getString(R.string.settle_label_realpay, "2495.00")));
        android.support.v7.widget.RecyclerView groups = (android.support.v7.widget.RecyclerView) a.findViewById(R.id.comm_recycler_view);
        // A positive height shows the shop list was laid out, so getChildAt(0) below is a real
        // row.
        assertTrue(groups.getHeight() > 0);
        assertEquals("¥ 2495.00", ((TextView) groups.getChildAt(0).findViewById(R.id.tvRealPrice)).getText().toString());
        // A separate holder bound to position 0 shows the row as a fresh bind draws it,
        // independent of the laid-out child.
        android.support.v7.widget.RecyclerView.ViewHolder shop = groups.getAdapter().createViewHolder(groups, 0);
        groups.getAdapter().bindViewHolder(shop, 0);
        assertNotNull(Home.find(shop.itemView, "满20减5"));
        // Tapping the shop's discount area opens the coupon picker, which follow returns.
        shop.itemView.findViewById(R.id.settlement_discount_lyt).performClick();
        Activity coupons = follow(a);
        ListView offered = (ListView) coupons.findViewById(R.id.lv_coupons);
        assertTrue(Home.rowShows(offered, a.getString(R.string.settle_label_discount, "5.00")));
        // Picking the first offered coupon sets the picker's result intent.
        offered.performItemClick(offered.getAdapter().getView(0, null, offered), 0, 0);
        // Robolectric does not pass the result back on its own, so it is delivered by hand with
        // the picker's intent and result.
        shadowOf(a).receiveResult(coupons.getIntent(), Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
        a.findViewById(R.id.settlement_detail_btn).performClick();
        // The cashier is started only after the order request answers, hence the wait.
        until(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent pay = shadowOf(a).getNextStartedActivity();
        OrderInfo info = (OrderInfo) pay.getSerializableExtra("pay_request");
        assertEquals(OEPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("2495.00", info.getTotalOrderMoney());
        // The server holds exactly one shop order for the user, listed with its number and ending
        // in the 2495 total.
        assertEquals("[" + info.getOrderNo() + ":1:0:2495]", BackendServer.shopOrders(user.getUserId()).toString());
        // Placing the order removes the tea line from the cart.
        assertEquals(0, BackendServer.inCart(user.getUserId(), tea));
        Activity mine = launch(com.torsano.jalrevio.component.me.activity.MyCouponActivity.class, new Intent());
        // The coupon page loads asynchronously. Each check idles the main looper for 50 ms so its
        // request can finish, then looks for the quoted used label.
        until(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            return describe(mine).contains("\"" + a.getString(R.string.me_coupon_used) + "\"");
        });

        // The cashier is launched with the same intent the settlement screen produced.
        OEPayActivity cashier = launch(OEPayActivity.class, pay);
        cashier.findViewById(com.torsano.oepay.R.id.btn_pay).performClick();
        // The wait ends once the server logs a payment attempt for this order number.
        until(() -> !BackendServer.paymentAttempts(info.getOrderNo()).isEmpty());
        // The pre-pay check on the order id, with request code 101, opens the cashier again for
        // the existing order.
        new PayCheckOrderUtils(a, 101).getPayCheckOrder(info.getOrderId());
        until(() -> shadowOf(a).peekNextStartedActivity() != null);
        OrderInfo again = (OrderInfo) shadowOf(a).getNextStartedActivity().getSerializableExtra("pay_request");
        // Same order number and still one order in the list, so the check did not place a second
        // one.
        assertEquals(info.getOrderNo(), again.getOrderNo());
        assertEquals("[" + info.getOrderNo() + ":1:0:2495]", BackendServer.shopOrders(user.getUserId()).toString());
    }

    /** A shop's row drawn again after the buyer unticks its coupon shows the price without the coupon, as the total does. */
    @Test
    public void settlementRowKeepsAnUntickedCouponUnticked() {
        User user = signIn("13800000005", "abc123");
        String tea = BackendServer.addProduct("Corner Shop", "Green tea", 1250, 5);
        String coupon = BackendServer.addCoupon("Corner Shop", "满20减5", 5, 10);
        backendCall("aroundCouponNew/receive?xid=" + user.getXid() + "&redId=" + coupon);
        backendCall("product/addShoppingCart?xid=" + user.getXid() + "&productId=" + tea + "&skuId=" + tea + "0&quantity=2");
        ShopCarActivity cart = launch(ShopCarActivity.class, new Intent());
        until(() -> describe(cart).contains("Settle total count format: 2"));
        cart.findViewById(R.id.shop_car_settlement_btn).performClick();
        GoodsSettlementActivity a = launch(GoodsSettlementActivity.class, shadowOf(cart).getNextStartedActivity());
        until(() -> describe(a).contains(a.getString(R.string.settle_label_realpay, "2495.00")));
        android.support.v7.widget.RecyclerView groups = (android.support.v7.widget.RecyclerView) a.findViewById(R.id.comm_recycler_view);
        // Unticking the coupon on the laid-out row brings the total back to 2 × 1250 = 2500.00.
        groups.getChildAt(0).findViewById(R.id.settlement_discount_check).performClick();
        until(() -> describe(a).contains(a.getString(R.string.settle_label_realpay, "2500.00")));
        // A fresh bind must keep the coupon unticked, showing ¥ 2500.00 and not the ticked price
        // of 2495.00.
        android.support.v7.widget.RecyclerView.ViewHolder shop = groups.getAdapter().createViewHolder(groups, 0);
        groups.getAdapter().bindViewHolder(shop, 0);
        assertEquals("¥ 2500.00", ((TextView) shop.itemView.findViewById(R.id.tvRealPrice)).getText().toString());
    }

    /** A shop's page from the cart: all its goods, collecting it, and an error report (a choice is required). */
    @Test
    public void merchantPageCollectsAndTakesAnErrorReport() {
        User user = signIn("13800000006", "abc123");
        // This id is what ShopDetailActivity takes as its ShopId extra, and what the collect list
        // and the corrections record.
        String shopId = BackendServer.addMerchant("Corner Shop", "Food");
        BackendServer.addProduct("Corner Shop", "Green tea", 1250, 5);
        BackendServer.addProduct("Corner Shop", "Rice", 3000, 5);
        ShopDetailActivity a = launch(ShopDetailActivity.class, new Intent().putExtra("ShopId", shopId));
        until(() -> describe(a).contains("Green tea") && describe(a).contains("Rice") && describe(a).contains("Corner Shop"));

        a.findViewById(R.id.ll_shop_collect).performClick();
        until(() -> describe(a).contains(a.getString(R.string.shop_name_collected)));
        // The collect list queried with collectType=2 must contain the shop id in its raw JSON
        // text.
        assertTrue(backendCall("collect/myCollectList?xid=" + user.getXid() + "&collectType=2").toString().contains(shopId));

        a.findViewById(R.id.rl_shop_corret).performClick();
        android.app.Dialog report = ShadowDialog.getLatestDialog();
        // Confirming with nothing chosen is expected to ask for a choice by toast; the same
        // dialog's views are used afterwards.
        report.findViewById(R.id.rl_surroundshopdetail_confirm).performClick();
        assertEquals(a.getString(R.string.car_name_select), ShadowToast.getTextOfLatestToast());
        // Once the phone entry is ticked, confirming sends the report, which the server records as
        // the shop id followed by ":2".
        report.findViewById(R.id.iv_surroundshopdetail_cphone).performClick();
        report.findViewById(R.id.rl_surroundshopdetail_confirm).performClick();
        until(() -> BackendServer.shopCorrections().contains(shopId + ":2"));
        until(() -> a.getString(R.string.shop_correct_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A shop's goods row with a sale price and no market price shows its sale price. */
    @Test
    public void merchantGoodsRowShowsTheSalePriceWithoutAMarketPrice() {
        signIn("13800000025", "abc123");
        String shopId = BackendServer.addMerchant("Corner Shop", "Food");
        BackendServer.addProduct("Corner Shop", "Green tea", 1250, 5);
        ShopDetailActivity a = launch(ShopDetailActivity.class, new Intent().putExtra("ShopId", shopId));
        until(() -> describe(a).contains("Green tea"));
        ListView goods = (ListView) a.findViewById(R.id.lv_surroundshopdetail_hotproduct);
        ((com.torsano.commerce.models.ShopDetailResponse.GoodsListEntity) goods.getAdapter().getItem(0)).setMarketPrice(null);
        View row = goods.getAdapter().getView(0, null, goods);
        // The sale price 1250 is shown after the currency sign, with two decimals.
        assertEquals(a.getString(R.string.sign_money) + "1250.00",
                ((TextView) row.findViewById(R.id.tv_surround_shopdetail_hotmoney)).getText().toString());
    }

    /** The shop list lists the merchants of the chosen category with their goods (its sort pop-up names its orders); a shop opens its page. */
    @Test
    public void shopListFiltersByCategory() {
        signIn("13800000014", "abc123");
        String corner = BackendServer.addMerchant("Corner Shop", "Food");
        BackendServer.addMerchant("Book Store", "Books");
        BackendServer.addProduct("Corner Shop", "Green tea", 12, 5);
        BackendServer.addProduct("Book Store", "Atlas", 30, 2);
        ShopListActivity a = launch(ShopListActivity.class, new Intent());
        // Two seconds of main-looper time let the first list and category requests run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        android.widget.ExpandableListView list = (android.widget.ExpandableListView) a.findViewById(com.torsano.jalrevio.R.id.elv_surroundlist_elistview);
        // Both merchants and their goods are shown before any filtering.
        until(() -> Home.rowShows(list, "Corner Shop") && Home.rowShows(list, "Atlas"));

        // (opened again until the categories have arrived: before that the drop-down lists "all" alone)
        until(() -> {
            a.findViewById(com.torsano.jalrevio.R.id.rl_surroundlist_lefttype).performClick();
            return Home.rowShows(categories(), "Food");
        });
        ListView types = categories();
        types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);   // "all", Food, Books
        // After picking Food, the books merchant must drop out while Corner Shop stays.
        until(() -> Home.rowShows(list, "Corner Shop") && !Home.rowShows(list, "Book Store"));
        a.findViewById(com.torsano.jalrevio.R.id.rl_surroundlist_righttype).performClick();
        // The sort button shows another popup, read as the latest one.
        View sorts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertNotNull(Home.find(sorts, a.getString(R.string.shop_title_distance)));
        assertNotNull(Home.find(sorts, a.getString(R.string.shop_title_point)));

        // With only Corner Shop left, group 0 is its row, and tapping it starts the shop page with
        // that id.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(corner, shadowOf(a).getNextStartedActivity().getStringExtra("ShopId"));
    }

    /** The shop list opened on a category (its "categoryId" extra, a position in the drop-down) names that category once the categories have come. */
    @Test
    public void shopListOpensOnTheGivenCategory() {
        signIn("13800000023", "abc123");
        BackendServer.addMerchant("Corner Shop", "Food");
        BackendServer.addMerchant("Book Store", "Books");
        ShopListActivity a = launch(ShopListActivity.class, new Intent().putExtra("categoryId", "2"));   // "all", Food, Books
        TextView label = (TextView) a.findViewById(com.torsano.jalrevio.R.id.tv_surroundlist_lefttext);
        // The label changes only after the categories arrive, so it is polled.
        until(() -> "Books".equals(label.getText().toString()));
    }

    /** A shop coupon worth 0.29 is offered and taken at its full 29 (not cut to 28). */
    @Test
    public void couponPickKeepsItsFullAmount() {
        signIn("13800000024", "abc123");
        // The model is built straight from JSON, with one coupon worth 0.29 and no earlier screen.
        ShopCarSettlementModel model = new com.google.gson.Gson().fromJson(
                "{\"couponsList\":[{\"couponsId\":1,\"couponsForm\":\"Half off\",\"couponsAmount\":0.29}]}", ShopCarSettlementModel.class);
        // The settlement model reaches the picker under comm_key.
        Activity a = launch(com.torsano.jalrevio.component.shop.activity.MyUseCouponsListActivity.class, new Intent().putExtra("comm_key", model));
        ListView offered = (ListView) a.findViewById(R.id.lv_coupons);
        // 0.29 is offered on screen as 29.00.
        assertTrue(Home.rowShows(offered, a.getString(R.string.settle_label_discount, "29.00")));
        offered.performItemClick(offered.getAdapter().getView(0, null, offered), 0, 0);
        ShopCarSettlementModel picked = (ShopCarSettlementModel) shadowOf(a).getResultIntent().getSerializableExtra("comm_key");
        // The picked coupon returns under comm_key with a discount of 29. In double arithmetic
        // 0.29 × 100 is 28.999999999999996, which truncation would turn into 28.
        assertEquals(29, picked.getDisCount());
    }

    /** The shop list comes nearest first from the phone's last fix; sorted by score, best reviewed first. */
    @Test
    public void shopListSortsByDistanceAndScore() {
        User user = signIn("13800000019", "abc123");
        String tea = BackendServer.addProduct("Corner Shop", "Green tea", 12, 5);   // the shops stand 2, 4 and 6 km north of the estate
        String atlas = BackendServer.addProduct("Book Store", "Atlas", 30, 2);
        BackendServer.addProduct("Tea House", "Oolong", 20, 2);
        // Two shops each get one order and one review, tea scoring 2 and the atlas 4; the Tea
        // House gets none.
        for (String[] review : new String[][]{{tea, "2"}, {atlas, "4"}}) {
            // post returns the parsed reply, and the new order's id is read from data.orderId.
            String order = post("order/addOrder", "{\"xid\":\"" + user.getXid() + "\",\"addressId\":\"1\",\"orderList\":[{\"skuList\":"
                    + "[{\"productId\":\"" + review[0] + "\",\"skuId\":\"" + review[0] + "0\",\"quantity\":1}]}]}")
                    .getAsJsonObject("data").get("orderId").getAsString();
            backendCall("comment/evaluatePost?xid=" + user.getXid() + "&orderId=" + order + "&score=" + review[1] + "&content=ok");
        }
        // The saved fix sits at the Tea House, so distances are measured from there.
        new com.torsano.jalrevio.session.PrefsManager(RuntimeEnvironment.getApplication()).setGps("118.6747@37.4886");   // at the Tea House
        ShopListActivity a = launch(ShopListActivity.class, new Intent());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        android.widget.ExpandableListView list = (android.widget.ExpandableListView) a.findViewById(com.torsano.jalrevio.R.id.elv_surroundlist_elistview);
        // With the Tea House at 6 km, the Book Store at 4 km is 2.0km away and the Corner Shop at
        // 2 km is 4.0km away. Stars follow the reviews, with 0.0 for the unreviewed Tea House.
        until(() -> "Tea House 0.0km 0.0|Book Store 2.0km 4.0|Corner Shop 4.0km 2.0|".equals(rows(list)));

        // The sort popup's score entry reorders the list by stars.
        a.findViewById(com.torsano.jalrevio.R.id.rl_surroundlist_righttype).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(com.torsano.jalrevio.R.id.tv_surroundlist_score).performClick();
        // By score the order is 4.0, 2.0, 0.0, regardless of distance.
        until(() -> "Book Store 2.0km 4.0|Corner Shop 4.0km 2.0|Tea House 0.0km 0.0|".equals(rows(list)));
    }

    /** The shop rows as shown: name, distance and stars. */
    private static String rows(android.widget.ExpandableListView list) {
        StringBuilder out = new StringBuilder();
        // A null adapter before the first load yields an empty string, so callers using until keep
        // waiting instead of failing.
        for (int i = 0; list.getExpandableListAdapter() != null && i < list.getExpandableListAdapter().getGroupCount(); i++) {
            // Group views are built fresh without a recycled view, with the expanded flag set to
            // true.
            View row = list.getExpandableListAdapter().getGroupView(i, true, null, list);
            // RatingBar.getRating returns a float, so a rating of 4 is written as 4.0.
            out.append(((TextView) row.findViewById(com.torsano.jalrevio.R.id.tv_surroundlist_shopname)).getText()).append(' ')
                    .append(((TextView) row.findViewById(com.torsano.jalrevio.R.id.tv_surroundlist_shopdistance)).getText()).append(' ')
                    .append(((RatingBar) row.findViewById(com.torsano.jalrevio.R.id.rb_surroundlist_shopstar)).getRating()).append('|');
        }
        return out.toString();
    }

    /**
     * Reads the first-level list of the most recent popup, so it finds the category drop-down only
     * right after that drop-down was opened.
     */
    private static ListView categories() {
        return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(com.torsano.jalrevio.R.id.lv_surroundlist_first);
    }

    /**
     * A buyer reviews an order; from the product's comment page, its full comment list opens with
     * the star rating and comment count above the review.
     */
    @Test
    public void aReviewedOrderShowsInItsGoodsComments() {
        User user = signIn("13800000015", "abc123");
        String tea = BackendServer.addProduct("Corner Shop", "Green tea", 12, 5);
        // The order is placed directly through post, and its id is read from data.orderId.
        String order = post("order/addOrder", "{\"xid\":\"" + user.getXid() + "\",\"addressId\":\"1\",\"orderList\":[{\"skuList\":"
                + "[{\"productId\":\"" + tea + "\",\"skuId\":\"" + tea + "0\",\"quantity\":1}]}]}")
                .getAsJsonObject("data").get("orderId").getAsString();
        // Opens the review page for this order, with type passed as the string "1".
        EvaluateListActivity e = launch(EvaluateListActivity.class, new Intent().putExtra("orderId", order).putExtra("type", "1"));
        ((RatingBar) e.findViewById(com.torsano.jalrevio.R.id.rb_evaluate_score)).setRating(4);
        ((android.widget.EditText) e.findViewById(com.torsano.jalrevio.R.id.et_evaluate_content)).setText("Fresh and cheap");
        e.findViewById(com.torsano.jalrevio.R.id.btn_evaluate_submit).performClick();
        // The review page finishes once the submission is done, which is the signal to move on.
        until(e::isFinishing);

        ProductDetailActivity a = launch(ProductDetailActivity.class, new Intent().putExtra("productId", tea));
        until(() -> describe(a).contains("Green tea"));
        // The comment tab is found by its label; its star row is drawn only after the tab has
        // loaded, hence the wait below.
        Home.clickText(a, a.getString(R.string.shop_comment));
        until(() -> a.findViewById(R.id.rl_product_evaluate_star) != null);
        a.findViewById(R.id.rl_product_evaluate_star).performClick();
        // The activity started by the star row is launched and returned by follow.
        Activity comments = follow(a);
        assertTrue(comments instanceof CommentListActivity);
        PullRefreshListView shown = (PullRefreshListView) comments.findViewById(R.id.lv_surroundcommentlist_comment);
        // The header with the stars and the count is attached after loading, so the test waits for
        // exactly one header view.
        until(() -> shown.getListView() != null && shown.getListView().getHeaderViewsCount() == 1);
        ListView list = shown.getListView();
        // Position 0 of a list with one header view is that header.
        View head = list.getAdapter().getView(0, null, list);
        // A single 4-star review makes the rating 4.
        assertEquals(4f, ((RatingBar) head.findViewById(R.id.rt_surroundcommentlist_star)).getRating(), 0f);
        assertEquals(comments.getString(R.string.shop_num_commnet, "1"),
                ((TextView) head.findViewById(R.id.tv_surroundcommentlist_num)).getText().toString());
        assertTrue(Home.rowShows(list, "Fresh and cheap"));
    }

    /** The order check before pay hands the cashier the wallet balance as plain decimal text. */
    @Test
    public void payCheckSendsTheWalletBalanceAsPlainDecimal() {
        User user = signIn("13800000021", "abc123");
        // A prize of 0.57 is moved into the wallet, so the balance should be exactly 0.57.
        BackendServer.awardPrize("13800000021", 0.57);
        backendCall("drawcash/transferWallet?transferMoney=0.57&xid=" + user.getXid());
        String tea = BackendServer.addProduct("Corner Shop", "Green tea", 12, 5);
        String order = post("order/addOrder", "{\"xid\":\"" + user.getXid() + "\",\"addressId\":\"1\",\"orderList\":[{\"skuList\":"
                + "[{\"productId\":\"" + tea + "\",\"skuId\":\"" + tea + "0\",\"quantity\":1}]}]}")
                .getAsJsonObject("data").get("orderId").getAsString();
        // The cart screen only hosts the check; the order itself is placed through post.
        ShopCarActivity a = launch(ShopCarActivity.class, new Intent());
        new PayCheckOrderUtils(a, 101).getPayCheckOrder(order);
        until(() -> shadowOf(a).peekNextStartedActivity() != null);
        OrderInfo info = (OrderInfo) shadowOf(a).getNextStartedActivity().getSerializableExtra("pay_request");
        // The balance must arrive as the text "0.57".
        assertEquals("0.57", info.getUserBalance());
    }

    /** One JSON POST to the backend stand-in, as the app's body requests are sent. */
    static com.google.gson.JsonObject post(String path, String json) {
        try {
            // Uses the same host, port and /test/app/ prefix as the app's requests, with the path
            // appended.
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:"
                    + BackendServer.DEFAULT_PORT + "/test/app/" + path).openConnection();
            // Enabling output turns the request into a POST once the body is written.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            // The body is sent as UTF-8 bytes to match the declared JSON content type.
            c.getOutputStream().write(json.getBytes("UTF-8"));
            // Reading the reply completes the exchange; HttpURLConnection throws IOException on an
            // error status, so failed calls end up in the catch below.
            try (java.io.Reader in = new java.io.InputStreamReader(c.getInputStream(), "UTF-8")) {
                return new com.google.gson.Gson().fromJson(in, com.google.gson.JsonObject.class);
            }
        } catch (java.io.IOException ex) {
            // Wrapped in an unchecked exception so test bodies need no throws clause.
            throw new IllegalStateException(ex);
        }
    }

    /** The screen's own view of that id (its layout's, not one inside its pages). */
    static View own(Activity a, int id) {
        // The content frame's first child is the root of the inflated layout; only its direct
        // children are checked, not nested ones.
        ViewGroup root = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).getId() == id) return root.getChildAt(i);
        }
        // A missing id fails the test, reporting the numeric id.
        throw new AssertionError("no view " + id);
    }
}
