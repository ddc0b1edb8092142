/*
 * Robolectric end-to-end tests for community activities: publishing them, signing up for free and
 * priced ones, paying and cancelling the resulting orders, saving drafts, the back key on the
 * create form, reaching my activities, and publishing shows. The static helpers set up state
 * through the in-process backend (AppRun.backendCall and BackendServer) and then drive real
 * screens with AppRun.launch and AppRun.follow. A test usually signs in as the organiser to create
 * an activity and then as the participant, because later calls read the xid of whoever signed in
 * last. publishedActivity and signUp are package-visible so that other tests can build on them.
 */
package com.torsano.jalrevio.component.hiplay;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;
import android.support.design.widget.TabLayout;

import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.tools.OEHelper;
import com.torsano.jalrevio.component.hiplay.activity.ActivityDetailActivity;
import com.torsano.jalrevio.component.hiplay.activity.ApplyHiplayActivity;
import com.torsano.jalrevio.component.hiplay.activity.CreateActivitySucceedActviity;
import com.torsano.jalrevio.component.hiplay.activity.CreateHiplayActivity;
import com.torsano.jalrevio.component.hiplay.activity.CroppedActvity;
import com.torsano.jalrevio.component.hiplay.activity.HiplayOrderDetailActivity;
import com.torsano.jalrevio.component.hiplay.activity.MyHiplayActivity;
import com.torsano.jalrevio.component.account.Steps;
import com.torsano.jalrevio.component.auth.AuthHousesTest;
import com.torsano.jalrevio.component.main.Home;
import com.torsano.jalrevio.component.main.activity.MainActivity;
import com.torsano.jalrevio.component.me.activity.TabOrderActivity;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.models.User;
import com.torsano.cbase.ui.pullrefresh.PullRefreshListView;
import com.torsano.oepay.OEPayActivity;
import com.torsano.oepay.core.OrderInfo;
import com.torsano.oepay.core.PayResult;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HiplayTest extends AppTest {

    /** The organiser hands in an activity that signs up until tomorrow; the office passes it. */
    static int publishedActivity(User organiser, int places) {
        // Uses the current wall-clock time, so sign-up stays open for the next day.
        return publishedActivity(organiser, places, System.currentTimeMillis());
    }

    /** One whose sign-up ends a day after {@code now}; it begins a day later and lasts a day. */
    static int publishedActivity(User organiser, int places, long now) {
        // One day in milliseconds is 86,400,000. Keeping it long makes the sums with now stay long
        // arithmetic.
        long day = 24L * 3600 * 1000;
        // Activity times are derived from now. For example, with now = T, sign-up closes at
        // T+86,400,000, the activity begins at T+172,800,000 and it ends at T+259,200,000.
        // maxNumber caps the places.
        AppRun.backendCall("hiplayActivity/createActivity?xid=" + organiser.getXid() + "&unitId=" + AppRun.UNIT_ID
                + "&status=-1&activityName=Walk&address=Park&telephone=13900000000&maxNumber=" + places + "&joinIsAudit=0"
                + "&joinEndTime=" + (now + day) + "&beginTime=" + (now + 2 * day) + "&endTime=" + (now + 3 * day));
        // Takes the first row of the organiser's activity list as the one just created. This
        // relies on that row being the newest, or the only, activity the organiser has.
        int id = AppRun.backendCall("hiplayActivity/getActivityList?xid=" + organiser.getXid() + "&unitId="
                + AppRun.UNIT_ID).getAsJsonArray("data").get(0).getAsJsonObject().get("activityId").getAsInt();
        // The office approves the activity through the backend, so the detail screen treats it as
        // published.
        BackendServer.auditActivity(id, true, null);
        return id;
    }

    static int signedCount(int id) {
        // Reads the backend's applyCount for the activity, so callers can check whether a sign-up
        // was actually recorded.
        return AppRun.backendCall("hiplayActivity/getSignedUsers?activityId=" + id)
                .getAsJsonObject("data").get("applyCount").getAsInt();
    }

    /** Opens the detail, taps "apply now" and answers the sign-up form; returns the form. */
    static ApplyHiplayActivity signUp(int id, String name, String phone) {
        ActivityDetailActivity detail = AppRun.launch(ActivityDetailActivity.class,
                new Intent().putExtra("extra_activity_id", id));
        // The apply area only gets its click listener once the detail has loaded. Tapping it
        // earlier would do nothing.
        AppRun.until(() -> detail.findViewById(R.id.layout_activitydetail_third).hasOnClickListeners());
        detail.findViewById(R.id.layout_activitydetail_third).performClick();
        ApplyHiplayActivity apply = (ApplyHiplayActivity) AppRun.follow(detail);
        ((EditText) apply.findViewById(R.id.et_applyactivity_name)).setText(name);
        apply.findViewById(R.id.tv_applyactivity_sex).performClick();
        // The sex choice is a selection dialog, and its first row is picked.
        Dialog sexes = ShadowDialog.getLatestDialog();
        ListView list = (ListView) sexes.findViewById(R.id.lv_selections);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ((EditText) apply.findViewById(R.id.et_applyactivity_phone)).setText(phone);
        // The protocol checkbox has to be ticked before the next button accepts the form.
        apply.findViewById(R.id.cb_applyactivity_protocol).performClick();
        AppRun.until(() -> true); // lets the debounced clicks through again
        // The outcome depends on the phone, the price and the free places: a finished success
        // screen, a cashier, or a refusing toast. Callers check whichever they expect.
        apply.findViewById(R.id.btn_applyactivity_next).performClick();
        return apply;
    }

    @Test
    public void residentSignsUpFromTheActivityDetail() {
        // The organiser publishes with 10 places, then the resident signs in. The sign-up
        // therefore runs as the resident.
        int id = publishedActivity(AppRun.signIn("13900000000", "secret9"), 10);
        AppRun.signIn("13800000001", "secret1");
        ApplyHiplayActivity apply = signUp(id, "Li", "13800000001");
        AppRun.until(apply::isFinishing);
        // A free activity goes straight to the success screen, and the backend counts exactly one
        // sign-up.
        assertEquals(CreateActivitySucceedActviity.class, AppRun.follow(apply).getClass());
        assertEquals(1, signedCount(id));
    }

    /** An activity handed in without a map position: with the resident's position known, its address opens no map. */
    @Test
    public void theAddressOfAnActivityWithoutAPositionOpensNoMap() {
        int id = publishedActivity(AppRun.signIn("13900000000", "secret9"), 10);
        // Gives the resident a stored position, so the only thing missing for a map is the
        // activity's own position, which publishedActivity never sends.
        Steps.store().setLng("121.47");
        Steps.store().setLat("31.23");
        ActivityDetailActivity detail = AppRun.launch(ActivityDetailActivity.class,
                new Intent().putExtra("extra_activity_id", id));
        AppRun.until(() -> Home.find(detail.getWindow().getDecorView(), "Park") != null);
        // Drops anything the detail started while loading. The null check below then sees only
        // what the address tap starts.
        shadowOf(detail).clearNextStartedActivities();
        Steps.tap(detail, R.id.tv_activitydetail_basicinfo_address);
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
        assertFalse(detail.isFinishing());
    }

    /**
     * A paid activity: signing up makes an unpaid order for the cashier; given up there, it waits in my orders' unpaid
     * tab, which opens its detail; it is listed with the activity orders, where the buyer cancels it.
     */
    @Test
    public void paidSignUpMakesAnOrderThatIsListedThenCancelled() {
        int id = pricedActivity();
        // The buyer gets 50 as a prize and moves it into the wallet. The cashier and the order
        // list should then both show a balance of 50.
        BackendServer.awardPrize("13800000001", 50);
        AppRun.backendCall("drawcash/transferWallet?transferMoney=50&xid=" + ServiceModule2.getAppStorage(RuntimeEnvironment.getApplication()).getXid());
        ApplyHiplayActivity apply = signUp(id, "Li", "13800000001");
        // A one-slot array lets the polling lambda keep the intent it found.
        Intent[] pay = new Intent[1];
        // Polls the started intents until one targets the cashier. Any other intent popped on the
        // way is discarded.
        AppRun.until(() -> (pay[0] = shadowOf(apply).getNextStartedActivity()) != null
                && OEPayActivity.class.getName().equals(pay[0].getComponent().getClassName()));
        // The order total comes from the price of 25 set by pricedActivity.
        assertEquals("25.0", ((OrderInfo) pay[0].getSerializableExtra("pay_request")).getTotalOrderMoney());
        // The sign-up stays uncounted while its order is unpaid.
        assertEquals(0, signedCount(id));
        // the cashier offers the wallet's 50 yuan
        assertEquals(true, AppRun.describe(AppRun.launch(OEPayActivity.class, pay[0])).contains("\"50.00元\""));

        // Hands the sign-up screen the cashier's reply. After that, the screen opens the list the
        // test follows next.
        shadowOf(apply).receiveResult(pay[0], Activity.RESULT_OK, new Intent().putExtra("pay_respond", new PayResult("4000")));
        Activity mine = AppRun.follow(apply);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ListView unpaid = (ListView) mine.findViewById(R.id.lv_list);
        // The unpaid row must show the activity's title, a badge of 1 and a quantity of x 1.
        AppRun.until(() -> AppRun.describe(mine).contains("payTitle AppCompatTextView \"Walk\"")
                && AppRun.describe(mine).contains("DefaultBadgeView \"1\"") && AppRun.describe(mine).contains("\"x 1\""));
        unpaid.performItemClick(unpaid.getChildAt(0), 0, 0);
        Activity opened = AppRun.follow(mine);
        assertEquals(HiplayOrderDetailActivity.class, opened.getClass());
        AppRun.until(() -> AppRun.describe(opened).contains("等待买家付款"));

        // Opens the order list with type 2, where the activity orders are listed.
        Activity orders = AppRun.launch(TabOrderActivity.class, new Intent().putExtra("type", 2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ListView list = ((PullRefreshListView) orders.findViewById(R.id.prlvOrderList)).getListView();
        AppRun.until(() -> Home.rowShows(list, "Walk"));
        // Tapping pay on the row starts the cashier again. Its request carries the wallet balance
        // of 50.00 moved in earlier.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_hiplay_pay).performClick();
        AppRun.until(() -> shadowOf(orders).peekNextStartedActivity() != null);
        assertEquals("50.00", ((OrderInfo) shadowOf(orders).getNextStartedActivity().getSerializableExtra("pay_request")).getUserBalance());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Activity detail = AppRun.follow(orders);
        AppRun.until(() -> AppRun.describe(detail).contains("等待买家付款") && AppRun.describe(detail).contains("25.0"));
        // Cancelling asks for confirmation, and the dialog's positive button confirms it.
        detail.findViewById(R.id.tv_hiplayorderdetail_cacelOrder).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.until(detail::isFinishing);
        // Once cancelled, the backend lists none of the buyer's orders with status 1.
        assertEquals(0, AppRun.backendCall("hiplayActivity/queryOrderList?status=1&xid="
                + ServiceModule2.getAppStorage(detail).getXid()).getAsJsonArray("data").size());
    }

    @Test
    public void anUnpaidSignUpIsCancelledFromMyOrdersAndTheBuyerStaysLoggedIn() {
        int id = pricedActivity();
        ApplyHiplayActivity apply = signUp(id, "Li", "13800000001");
        // Waits until the sign-up has started its next screen, which means the order exists,
        // before the order list is opened.
        AppRun.until(() -> shadowOf(apply).getNextStartedActivity() != null);
        // The type and orderPos extras pick the order list page that shows this order with a
        // cancel button.
        Activity orders = AppRun.launch(TabOrderActivity.class, new Intent().putExtra("type", 0).putExtra("orderPos", 1));
        AppRun.until(() -> AppRun.describe(orders).contains("Walk"));
        Steps.tap(orders, R.id.cancel);
        AppRun.until(() -> ShadowDialog.getLatestDialog() != null);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The success toast confirms the app finished the cancellation. The backend query below
        // confirms the order is gone.
        AppRun.until(() -> orders.getString(R.string.me_order_cancel_order_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, AppRun.backendCall("hiplayActivity/queryOrderList?status=1&xid="
                + ServiceModule2.getAppStorage(orders).getXid()).getAsJsonArray("data").size());
    }

    /** An activity published with a sign-up fee of 25, and its buyer signed in; answers its id. */
    private static int pricedActivity() {
        // The organiser publishes and prices the activity, and the buyer then signs in. Tests
        // calling this act as the buyer.
        int id = publishedActivity(AppRun.signIn("13900000000", "secret9"), 10);
        BackendServer.priceActivity(id, 25);
        AppRun.signIn("13800000001", "secret1");
        return id;
    }

    @Test
    public void signUpChecksThePhoneAndIsRefusedWhenTheActivityIsFull() {
        // With only one place, another user's direct backend join fills the activity before the
        // resident tries.
        int id = publishedActivity(AppRun.signIn("13900000000", "secret9"), 1);
        User other = AppRun.signIn("13700000002", "secret2");
        AppRun.backendCall("hiplayActivity/joinActivity?xid=" + other.getXid() + "&activityId=" + id
                + "&name=Wang&sex=1&telephone=13700000002");
        AppRun.signIn("13800000001", "secret1");
        // The phone 12345 is refused by the form itself with the enter-phone hint.
        ApplyHiplayActivity apply = signUp(id, "Li", "12345");
        AppRun.until(() -> apply.getString(R.string.account_hint_input_phone).equals(ShadowToast.getTextOfLatestToast()));

        ApplyHiplayActivity again = signUp(id, "Li", "13800000001");
        // A valid phone reaches the backend, which refuses because the activity is full. The
        // screen stays open and the count remains 1.
        AppRun.until(() -> "报名人数已满".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
        assertEquals(1, signedCount(id));
    }

    /** Creating starts as MyHiplayActivity's create action and the draft list would (neither is attached in the code). */
    @Test
    public void organiserSavesADraftAndReopensIt() {
        AppRun.signIn("13800000001", "secret1");
        CreateHiplayActivity create = AppRun.launch(CreateHiplayActivity.class,
                new Intent().putExtra(CreateHiplayActivity.EXTRA_FROM_ACTIVITY_LIST, true));
        ((EditText) create.findViewById(R.id.et_createactivity_name)).setText("Spring walk");
        // Saving a draft with no type chosen is refused with the type toast. newestDraft answering
        // -1 shows no draft was stored.
        Home.clickText(create, create.getString(R.string.label_create_activity_save_draft));
        AppRun.until(() -> create.getString(R.string.toast_create_activity_type).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(-1, BackendServer.newestDraft("13800000001"));

        // Keeps tapping the type field until its selection dialog is actually showing, because
        // early taps can be swallowed.
        AppRun.until(() -> {
            create.findViewById(R.id.tv_createactivity_type).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        ListView types = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_selections);
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        // Remembers the label of the chosen type, so the reopened draft can be compared against
        // it.
        String type = ((TextView) create.findViewById(R.id.tv_createactivity_type)).getText().toString();
        AppRun.until(() -> true);
        Home.clickText(create, create.getString(R.string.label_create_activity_save_draft));
        AppRun.until(create::isFinishing);
        assertEquals(CreateActivitySucceedActviity.class, AppRun.follow(create).getClass());

        // The draft-list extras, together with the newest draft's id, make the create screen load
        // that draft instead of starting empty.
        CreateHiplayActivity draft = AppRun.launch(CreateHiplayActivity.class, new Intent()
                .putExtra(CreateHiplayActivity.EXTRA_FROM_DRAFT_LIST, true)
                .putExtra(CreateHiplayActivity.EXTRA_ACTIVITY_ID, BackendServer.newestDraft("13800000001")));
        AppRun.until(() -> type.equals(((TextView) draft.findViewById(R.id.tv_createactivity_type)).getText().toString()));
        assertEquals("Spring walk", ((EditText) draft.findViewById(R.id.et_createactivity_name)).getText().toString());
    }

    /** The organiser names a new activity, then presses the back key: the screen asks about a draft and stays. */
    @Test
    public void theBackKeyOnAFilledFormAsksBeforeLeaving() {
        AppRun.signIn("13800000001", "secret1");
        CreateHiplayActivity create = AppRun.launch(CreateHiplayActivity.class,
                new Intent().putExtra(CreateHiplayActivity.EXTRA_FROM_ACTIVITY_LIST, true));
        ((EditText) create.findViewById(R.id.et_createactivity_name)).setText("Spring walk");
        // Both the down and the up event are sent, as a real key press delivers them. The screen
        // must answer with a dialog instead of finishing.
        create.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        create.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        AppRun.until(() -> true);
        assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(create.isFinishing());
    }

    @Test
    public void myActivitiesOpenFromTheMeTab() {
        User me = AppRun.signIn("13800000001", "secret1");
        // Stores the configuration that the home screens read for this user before MainActivity
        // starts.
        Home.storeConfigs(me.getXid());
        MainActivity main = AppRun.launch(MainActivity.class, new Intent());
        Home.clickText(main, main.getString(R.string.main_name_usercenter));
        AppRun.until(() -> main.findViewById(R.id.rv_selecctions) != null);
        RecyclerView entries = (RecyclerView) main.findViewById(R.id.rv_selecctions);
        AppRun.until(() -> entries.getAdapter() != null && entries.getAdapter().getItemCount() > 4);
        // Scrolls to the last entry so that the my-activity row is laid out and can be found by
        // its text.
        entries.scrollToPosition(entries.getAdapter().getItemCount() - 1);
        AppRun.until(() -> Home.find(entries, main.getString(R.string.my_activity)) != null);
        Home.clickText(main, main.getString(R.string.my_activity));
        Activity mine = AppRun.follow(main);
        assertEquals(MyHiplayActivity.class, mine.getClass());
        AppRun.until(() -> mine.findViewById(R.id.lv_list) != null);
    }

    /** Seeing a draft just saved opens my activities on the drafts tab. */
    @Test
    public void myActivitiesOpenedForASavedDraftShowTheDraftsTab() {
        AppRun.signIn("13800000001", "secret1");
        // With extraDraftSuccess set, the tab selected on opening must be the drafts tab.
        MyHiplayActivity mine = AppRun.launch(MyHiplayActivity.class,
                new Intent().putExtra(MyHiplayActivity.extraDraftSuccess, true));
        TabLayout tabs = (TabLayout) mine.findViewById(R.id.tablayou);
        assertEquals(mine.getString(R.string.label_mine_activity_drafts),
                tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
    }

    /** Picks a picture of a few bytes from the gallery in the picture dialog on screen. */
    private static void pickPicture(Activity a, String name) throws IOException {
        // Waits for the picture dialog, picks its second row, writes a three-byte file and answers
        // the pending result with that file's path.
        AppRun.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        HiplayCoverTest.choose(R.id.lvSelections, 1);
        File picture = new File(a.getFilesDir(), name);
        Files.write(picture.toPath(), new byte[]{4, 5, 6});
        HiplayCoverTest.answer(a, new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(picture.getPath()))));
    }

    /**
     * The organiser of an activity under way publishes a show from the show tab: its cover (through the cropper)
     * and its part's picture go to the picture store, the show carries their keys and the tab lists it.
     */
    @Test
    public void theDetailsShowTabListsTheShowsOfTheActivity() throws IOException {
        User organiser = AppRun.signIn("13900000000", "secret9");
        // Going back two days and a minute puts sign-up's end a day and a minute ago. The start
        // falls a minute ago and the end a day away, less a minute, so the activity is under way.
        int id = publishedActivity(organiser, 10, System.currentTimeMillis() - 2 * 24L * 3600 * 1000 - 60000);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(OEHelper.getStoragePermission());
        ActivityDetailActivity detail = AppRun.launch(ActivityDetailActivity.class,
                new Intent().putExtra("extra_activity_id", id));
        AppRun.until(() -> detail.findViewById(R.id.layout_activitydetail_third).hasOnClickListeners());
        // Page 3 of the detail pager holds the show tab.
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) Home.shown(detail.getWindow().getDecorView(), R.id.vp_pagers);
        pager.setCurrentItem(3);   // swiped over to the show tab
        AppRun.until(() -> detail.findViewById(R.id.tv_createactivity_publish_show).isShown());
        detail.findViewById(R.id.tv_createactivity_publish_show).performClick();
        // Peeks rather than pops, so this intent can later be used to deliver the create screen's
        // result back to the detail.
        Intent asked = shadowOf(detail).peekNextStartedActivity();
        Activity create = AppRun.follow(detail);
        create.findViewById(R.id.iv_createshow_converimage).performClick();
        pickPicture(create, "cover.jpg");
        // the cropper writes the cover's crop to the file it is handed
        AppRun.until(() -> shadowOf(create).peekNextStartedActivityForResult() != null);
        // The cropper is launched by hand with exactly the intent the create screen asked for, so
        // its crop path matches.
        Activity cropper = AppRun.launch(CroppedActvity.class, shadowOf(create).peekNextStartedActivityForResult().intent);
        Home.clickText(cropper, cropper.getString(R.string.sure));
        AppRun.until(cropper::isFinishing);
        // The crop must have been written to the path given in the croppath extra.
        assertTrue(new File(cropper.getIntent().getStringExtra("croppath")).length() > 0);
        AuthHousesTest.giveBack(cropper, create);
        ((EditText) create.findViewById(R.id.et_createshow_titile)).setText("Sunny walk");
        create.findViewById(R.id.iv_createshow_pic).performClick();
        pickPicture(create, "part.jpg");
        ((EditText) create.findViewById(R.id.listView_createashow).findViewById(R.id.et_createshow_msg)).setText("We walked");
        create.findViewById(R.id.btn_createshow_publish).performClick();
        AppRun.until(create::isFinishing);
        // Relays the create screen's result code under the original request, so the detail reloads
        // its show list.
        shadowOf(detail).receiveResult(asked, shadowOf(create).getResultCode(), null);
        AppRun.until(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            return Home.find(detail.getWindow().getDecorView(), "Sunny walk") != null;
        });
        int show = AppRun.backendCall("hiplayActivity/getActivityShows?activityId=" + id).getAsJsonObject("data")
                .getAsJsonArray("activityShowInfo").get(0).getAsJsonObject().get("showId").getAsInt();
        com.google.gson.JsonObject shown = AppRun.backendCall("hiplayActivity/getActivityShowDetail?showId=" + show).getAsJsonObject("data");
        // The picture store must hold exactly two keys, cover first, each matching the show's
        // stored image keys prefixed with life/.
        assertEquals(java.util.Arrays.asList("life/" + shown.get("image").getAsString(), "life/" + shown
                .getAsJsonArray("showDetailInfo").get(0).getAsJsonObject().get("images").getAsString()), BackendServer.pictures());
        // opened from its row, the show offers its comment by its word
        Home.shown(detail.getWindow().getDecorView(), R.id.ll_activityshow).performClick();
        Activity opened = AppRun.follow(detail);
        AppRun.until(() -> AppRun.describe(opened).contains("\"" + opened.getString(R.string.personshow_publish_comment) + "\""));
    }
}
