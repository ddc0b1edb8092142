/*
 * Exercises the house screens (applying for a room, the house list, and a room's accounts) against
 * the backend, with OWNER holding room 10001-B01-101 and FAMILY applying for it or being added to
 * it. Shared helpers drive the UI: untilShown and clickRow wait for list rows and tap them, pick
 * chooses a row in a wheel dialog found by fragment tag, chooseRoom101 walks the building and room
 * lists, and giveBack returns a finished screen's result to the screen that started it, because
 * Robolectric only records started activities. Each test builds its state either through the
 * screens or directly on BackendServer (bindOwner, applyFor, setApplyMode). It then checks what
 * the screens show and what backend calls return.
 */
package com.torsano.jalrevio.component.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torsano.cbase.ui.pullrefresh.PullRefreshListView;
import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.common.widgets.wheelview.WheelView;
import com.torsano.jalrevio.component.auth.activity.AuthAddAccountActivity;
import com.torsano.jalrevio.component.auth.activity.AuthHousesActivity;
import com.torsano.jalrevio.component.auth.activity.AuthSelectAddrActivity;
import com.torsano.jalrevio.component.auth.activity.PolicAddAccountActivity;
import com.torsano.jalrevio.component.auth.authtype.CardAuthTypeView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AuthHousesTest extends AppTest {

    /**
     * The owner's phone; tests sign in with it and bind it to room 10001-B01-101.
     */
    static final String OWNER = "13800000021";
    /**
     * The second resident's phone, which serves as a family member or as a renter depending on the
     * test.
     */
    static final String FAMILY = "13800000022";

    /** Lets pull-to-refresh lists run their refresh animation, then waits for the text. */
    public static void untilShown(Activity a, String text) {
        // Idles the main looper over two seconds of virtual time first, then polls the described
        // screen as a whole, so text in any view counts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppRun.until(() -> AppRun.describe(a).contains(text));
    }

    /** Clicks the row of the screen's pull-refresh list that shows the text. */
    public static void clickRow(Activity a, int listId, String text) {
        untilShown(a, text);
        // Only rows currently laid out as children are searched; a row scrolled out of view is not
        // found.
        ListView list = ((PullRefreshListView) a.findViewById(listId)).getListView();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (rowText(row).contains(text)) {
                // performItemClick needs the adapter position, so the child index is offset by the
                // first visible position: child 2 with position 5 first visible is item 7.
                list.performItemClick(row, list.getFirstVisiblePosition() + i, 0);
                return;
            }
        }
        // Reached when the text was on screen but no laid-out row of this list holds it.
        throw new AssertionError("no row " + text);
    }

    public static String rowText(View v) {
        // Concatenates TextView texts depth-first with no separator, so a row holding "A" and "B"
        // yields "AB" and contains can match across two views. Views that are neither TextView nor
        // ViewGroup add nothing, and visibility is not checked.
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder s = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) s.append(rowText(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    /** The first shown view with the id (list rows repeat ids). */
    public static View visible(View v, int id) {
        // A hidden or gone view hides its whole subtree, so a match inside it is skipped even when
        // the id fits.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() == id) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                // Depth-first and first match wins; a visible ancestor is checked before its
                // children.
                View found = visible(((android.view.ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Picks the wheel row of the picker dialog the screen shows. */
    public static void pick(AppCompatActivity a, int index) {
        // This form looks the dialog up under the AuthAddAccountActivity class name on every
        // screen it is called on, the address screen included.
        pick(a, AuthAddAccountActivity.class.getName(), index);
    }

    /** Picks the wheel row of the picker dialog the screen shows under the tag. */
    static void pick(AppCompatActivity a, String tag, int index) {
        // Idles first so the dialog fragment's pending transaction has run; otherwise
        // findFragmentByTag returns null and the next line fails.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
        // The wheel is read from the dialog's window, not from the activity's views.
        View content = picker.getDialog().getWindow().getDecorView();
        ((WheelView) content.findViewById(R.id.wp_year)).setCurrentItem(index);
        // The submit click applies the chosen row; the idle afterwards lets the screen handle it
        // before the caller reads any fields.
        content.findViewById(R.id.tv_wheel_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The house application screen with room 101 of building 1 chosen through the building and room lists. */
    static AuthSelectAddrActivity chooseRoom101() {
        AuthSelectAddrActivity addr = AppRun.launch(AuthSelectAddrActivity.class, new Intent());
        addr.findViewById(R.id.rl_auth_room).performClick();
        // The building screen is launched by hand from the intent the address screen queued,
        // keeping its extras.
        Intent toBuilding = shadowOf(addr).peekNextStartedActivityForResult().intent;
        Activity building = AppRun.launch(com.torsano.jalrevio.component.auth.activity.SelectBuildingActivity.class, toBuilding);
        clickRow(building, R.id.prlv_select_list, "1号楼");
        Activity house = AppRun.follow(building);
        clickRow(house, R.id.prlv_select_list, "101");
        // Results are handed back innermost first: the room choice to the building screen, then
        // the building screen's result to the address screen.
        giveBack(house, building);
        giveBack(building, addr);
        // Waits until the room text is filled and the latest dialog has closed; getLatestDialog
        // must not be null here, so some dialog has to have been shown on the way.
        AppRun.until(() -> ((TextView) addr.findViewById(R.id.tv_auth_room_info)).getText().length() > 0
                && !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        return addr;
    }

    /** Whether the screen shows each of the words, each as a whole text. */
    public static boolean showsWords(Activity a, int... words) {
        for (int word : words) {
            // Each word is wrapped in quotes, so only a view whose whole text equals it matches,
            // not a longer text that contains it. With no words the method returns true.
            if (!AppRun.describe(a).contains("\"" + a.getString(word) + "\"")) return false;
        }
        return true;
    }

    /** Hands the result of a finished screen back to the screen that started it. */
    public static void giveBack(Activity from, Activity to) {
        // getNextStartedActivityForResult consumes the pending request, so a second giveBack to
        // the same screen takes the next one; with none pending, null is passed as the request
        // intent.
        Intent started = shadowOf(to).peekNextStartedActivityForResult() != null
                ? shadowOf(to).getNextStartedActivityForResult().intent : null;
        shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** The accounts screen of room 101, opened from the house list. */
    private static Activity openAccounts() {
        AuthHousesActivity houses = AppRun.launch(AuthHousesActivity.class, new Intent());
        untilShown(houses, "1号楼-101");
        // Waiting for this text as well means the server's row has arrived, not only the room
        // label.
        untilShown(houses, houses.getString(R.string.auth_name_manage_accounts));  // the owner's row, as the server lists it
        // findViewById returns the first view with this id, which is the first house row.
        houses.findViewById(R.id.rl_content).performClick();
        // Idles so the click's work finishes before the started screen is followed.
        shadowOf(Looper.getMainLooper()).idle();
        return AppRun.follow(houses);
    }

    /** The owner of room 101 opens its accounts and passes the waiting application of FAMILY; answers the accounts screen. */
    private static Activity passApplication() {
        Activity accounts = openAccounts();
        untilShown(accounts, FAMILY);
        // Clicks by visible text because the review button sits inside a list row.
        com.torsano.jalrevio.component.main.Home.clickText(accounts, accounts.getString(R.string.auth_btn_review));
        // Idling lets the confirm dialog show before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        return accounts;
    }

    /** The owner of room 101 opens its accounts from the house list and taps add (the add screen follows the estate's mode). */
    private static Activity addAccount() {
        AppRun.signIn(OWNER, "secret1");
        // Binds the owner to room 101 before the accounts screen loads.
        BackendServer.bindOwner(OWNER, "10001-B01-101");
        Activity accounts = openAccounts();
        untilShown(accounts, accounts.getString(R.string.name_add));
        while (shadowOf(accounts).getNextStartedActivityForResult() != null) ;
        com.torsano.jalrevio.component.main.Home.clickText(accounts, accounts.getString(R.string.name_add));
        AppRun.until(() -> shadowOf(accounts).peekNextStartedActivityForResult() != null);
        return accounts;
    }

    /** The owner adds a family member's account by name and phone: the room's accounts list it as approved. */
    @Test
    public void ownerAddsAFamilyAccount() {
        Activity accounts = addAccount();
        // The add screen is launched with the intent the accounts screen queued, so its extras are
        // kept.
        Activity add = AppRun.launch(AuthAddAccountActivity.class, shadowOf(accounts).peekNextStartedActivityForResult().intent);
        assertTrue(showsWords(add, R.string.auth_name_realname, R.string.auth_name_mobile, R.string.auth_btn_sure));
        ((TextView) add.findViewById(R.id.et_person_name)).setText("Wang Wu");
        ((TextView) add.findViewById(R.id.et_mobile_phone)).setText("13800000023");
        // No role is picked, so whatever the screen has preselected is sent.
        add.findViewById(R.id.save_confirm).performClick();
        AppRun.until(add::isFinishing);
        // The accounts screen learns of the new account only through the result handed back here.
        giveBack(add, accounts);
        untilShown(accounts, "13800000023");
        untilShown(accounts, accounts.getString(R.string.auth_btn_remove_renter));
    }

    /** The owner adds a renter whose stay ends tomorrow, the first day the date picker offers. */
    @Test
    public void ownerAddsARenterUntilTomorrow() {
        Activity accounts = addAccount();
        AppCompatActivity add = AppRun.launch(AuthAddAccountActivity.class, shadowOf(accounts).peekNextStartedActivityForResult().intent);
        ((TextView) add.findViewById(R.id.et_person_name)).setText("Wang Wu");
        ((TextView) add.findViewById(R.id.et_mobile_phone)).setText("13800000023");
        add.findViewById(R.id.ll_role).performClick();
        // Row 1 of the role wheel.
        pick(add, 1);
        // Tomorrow is now plus 86,400,000 ms (24 × 60 × 60 × 1000), formatted in the default time
        // zone; the text goes straight into the field, bypassing the date picker.
        String tomorrow = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 86400000L));
        ((TextView) add.findViewById(R.id.tv_time_validity)).setText(tomorrow);
        add.findViewById(R.id.save_confirm).performClick();
        AppRun.until(add::isFinishing);
        giveBack(add, accounts);
        // The expected line is the auth_hint_limitTime format filled with that same date string.
        untilShown(accounts, accounts.getString(R.string.auth_hint_limitTime, tomorrow));
    }

    /** In an estate of police checks (mode 5) the owner adds a renter through the police add screen, with the end of the stay shown. */
    @Test
    public void ownerAddsARenterInThePoliceMode() {
        // Mode 5 with a JSON config of relation types and flags; the add tap must then open the
        // police add screen, as asserted next.
        BackendServer.setApplyMode(AppRun.UNIT_ID, 5, "{\"relationTypes\":\"spouse,child\",\"relation\":1,\"funPreset\":1}");
        Activity accounts = addAccount();
        Intent toAdd = shadowOf(accounts).peekNextStartedActivityForResult().intent;
        assertEquals(PolicAddAccountActivity.class.getName(), toAdd.getComponent().getClassName());
        AppCompatActivity add = AppRun.launch(PolicAddAccountActivity.class, toAdd);
        assertTrue(showsWords(add, R.string.auth_name_realname, R.string.auth_hint_choose_role2, R.string.auth_btn_sure));
        ((TextView) add.findViewById(R.id.et_person_name)).setText("Zhao Liu");
        ((TextView) add.findViewById(R.id.et_mobile_phone)).setText("13800000024");
        add.findViewById(R.id.ll_role).performClick();
        // The police screen's picker is looked up under its own class name, so the tagged form of
        // pick is needed.
        pick(add, PolicAddAccountActivity.class.getName(), 1);
        // The end date is read from what the screen filled in after the role pick, not computed,
        // and the same text must reappear in the list.
        String until = ((TextView) add.findViewById(R.id.tv_time_validity)).getText().toString();
        add.findViewById(R.id.save_confirm).performClick();
        AppRun.until(add::isFinishing);
        giveBack(add, accounts);
        untilShown(accounts, "13800000024");
        untilShown(accounts, accounts.getString(R.string.auth_hint_limitTime, until));
    }

    /** In an estate of police checks (mode 5) the owner adds a renter whose stay ends tomorrow, the first day the picker offers. */
    @Test
    public void ownerAddsARenterUntilTomorrowInThePoliceMode() {
        BackendServer.setApplyMode(AppRun.UNIT_ID, 5, "{\"relationTypes\":\"spouse,child\",\"relation\":1,\"funPreset\":1}");
        Activity accounts = addAccount();
        AppCompatActivity add = AppRun.launch(PolicAddAccountActivity.class, shadowOf(accounts).peekNextStartedActivityForResult().intent);
        ((TextView) add.findViewById(R.id.et_person_name)).setText("Zhao Liu");
        ((TextView) add.findViewById(R.id.et_mobile_phone)).setText("13800000024");
        add.findViewById(R.id.ll_role).performClick();
        pick(add, PolicAddAccountActivity.class.getName(), 1);
        String tomorrow = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 86400000L));
        ((TextView) add.findViewById(R.id.tv_time_validity)).setText(tomorrow);
        add.findViewById(R.id.save_confirm).performClick();
        AppRun.until(add::isFinishing);
        giveBack(add, accounts);
        untilShown(accounts, accounts.getString(R.string.auth_hint_limitTime, tomorrow));
    }

    /** In an estate of police checks asking for the ID (mode 5) a renter's application shows his identity as still to give. */
    @Test
    public void renterInThePoliceModeSeesHisIdentityStillToGive() {
        // Mode 5 with a config that asks for ID info.
        BackendServer.setApplyMode(AppRun.UNIT_ID, 5, "{\"idInfo\":\"1\"}");
        AppRun.signIn(FAMILY, "secret2");
        AuthSelectAddrActivity addr = chooseRoom101();
        addr.findViewById(R.id.rl_auth_role).performClick();
        // Row 2 of the role wheel, the row the renter tests use.
        pick(addr, 2);
        untilShown(addr, addr.getString(R.string.state_complete));
    }

    /**
     * In an estate that checks ID cards (mode 1) a renter applies with the card's two pictures: they go to the
     * picture store and the owner reviewing the application sees them.
     */
    @Test
    public void renterAppliesWithTheIdCardPictures() throws java.io.IOException {
        // The owner signs in first only to get his xid for the member query at the end.
        String owner = AppRun.signIn(OWNER, "secret1").getXid();
        BackendServer.bindOwner(OWNER, "10001-B01-101");
        BackendServer.setApplyMode(AppRun.UNIT_ID, 1, "");
        AppRun.signIn(FAMILY, "secret2");
        // Grants the permissions OEHelper names for storage before any picture step.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(com.torsano.jalrevio.common.tools.OEHelper.getStoragePermission());
        AuthSelectAddrActivity addr = chooseRoom101();
        addr.findViewById(R.id.rl_auth_role).performClick();
        pick(addr, 2);
        ((TextView) addr.findViewById(R.id.et_renter_name)).setText("Li Si");
        addr.findViewById(R.id.rl_age_container).performClick();
        // Age and card type come from pickers tagged with CardAuthTypeView's class name; row 0 is
        // taken in each.
        pick(addr, CardAuthTypeView.class.getName(), 0);
        addr.findViewById(R.id.rl_cardtype_container).performClick();
        pick(addr, CardAuthTypeView.class.getName(), 0);
        ((TextView) addr.findViewById(R.id.et_cardno)).setText("440106199001011235");
        android.widget.GridView grid = (android.widget.GridView) addr.findViewById(R.id.pgv_card_pics);
        AppRun.until(() -> grid.getAdapter() != null);
        // Clicks position 0 using a view built from the adapter.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        AppRun.until(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        // Takes row 1 of the dialog's selection list.
        com.torsano.jalrevio.component.hiplay.HiplayCoverTest.choose(R.id.lvSelections, 1);
        java.util.ArrayList<String> pictures = new java.util.ArrayList<>();
        for (String side : new String[]{"front", "back"}) {
            java.io.File picture = new java.io.File(addr.getFilesDir(), side + ".jpg");
            // Each picture is a three-byte file in the app's files directory; only the paths go
            // back to the screen.
            java.nio.file.Files.write(picture.toPath(), new byte[]{4, 5, 6});
            pictures.add(picture.getPath());
        }
        // Hands both paths to the screen as a result under select_result.
        com.torsano.jalrevio.component.hiplay.HiplayCoverTest.answer(addr, new Intent().putStringArrayListExtra("select_result", pictures));
        addr.findViewById(R.id.save_confirm).performClick();
        AppRun.until(addr::isFinishing);
        assertEquals(addr.getString(R.string.auth_msg_waitting_check), ShadowToast.getTextOfLatestToast());
        // Two pictures are stored on the backend, one per side, and each stored name must appear
        // as a /picture/ path in the member query made with the owner's xid.
        assertEquals(2, BackendServer.pictures().size());
        String members = AppRun.backendCall("wyuser/queryUserInfoByRoomCodeV2?unitId=10001&roomCode=10001-B01-101&xid=" + owner).toString();
        assertTrue(members.contains("/picture/" + BackendServer.pictures().get(0)) && members.contains("/picture/" + BackendServer.pictures().get(1)));
    }

    @Test
    public void ownerApprovesAWaitingFamilyMember() {
        // FAMILY signs in before OWNER, so the accounts screen opened below runs in the owner's
        // session.
        AppRun.signIn(FAMILY, "secret2");
        AppRun.signIn(OWNER, "secret1");
        BackendServer.bindOwner(OWNER, "10001-B01-101");
        // The receipt id returned for the application is looked for in the member list after
        // approval.
        String receipt = BackendServer.applyFor(FAMILY, "10001-B01-101", 3);
        Activity accounts = passApplication();
        String members = "wyuser/queryUserInfoByRoomCodeV2?unitId=10001&roomCode=10001-B01-101&xid="
                + ServiceModule2.getAppStorage(accounts).getXid();
        // Polls the backend until the JSON text holds "status":"5", then checks that the receipt
        // is listed.
        AppRun.until(() -> AppRun.backendCall(members).toString().contains("\"status\":\"5\""));
        assertTrue(AppRun.backendCall(members).toString().contains(receipt));
        untilShown(accounts, accounts.getString(R.string.auth_btn_remove_renter));
    }

    /** The owner passes a renter's own application: his stay ends the estate's tenant days (365) after it begins, as the apply screen told him. */
    @Test
    public void ownerApprovesAWaitingRenterForTheEstatesTenantDays() {
        AppRun.signIn(FAMILY, "secret2");
        AppRun.signIn(OWNER, "secret1");
        BackendServer.bindOwner(OWNER, "10001-B01-101");
        BackendServer.applyFor(FAMILY, "10001-B01-101", 1);
        Activity accounts = passApplication();
        // The L makes 365 * 86400000L a long multiplication: 31,536,000,000 ms, which would
        // overflow an int.
        String until = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 365 * 86400000L));
        untilShown(accounts, accounts.getString(R.string.auth_hint_limitTime, until));
    }

    /** A renter applies on the apply screen: the owner reviewing him sees his stay end the estate's tenant days (365) later. */
    @Test
    public void ownerSeesAWaitingRentersEndOfStay() {
        AppRun.signIn(FAMILY, "secret2");
        // The renter applies before the owner is signed in or bound; both happen after the
        // application.
        AuthSelectAddrActivity addr = chooseRoom101();
        addr.findViewById(R.id.rl_auth_role).performClick();
        pick(addr, 2);
        ((TextView) addr.findViewById(R.id.et_person_name)).setText("Li Si");
        // Only the name is filled in before saving, and the wait below requires the screen to
        // finish on it.
        addr.findViewById(R.id.save_confirm).performClick();
        AppRun.until(addr::isFinishing);
        AppRun.signIn(OWNER, "secret1");
        BackendServer.bindOwner(OWNER, "10001-B01-101");
        Activity accounts = openAccounts();
        // The review button shows that the application is waiting.
        untilShown(accounts, accounts.getString(R.string.auth_btn_review));
        String until = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 365 * 86400000L));
        untilShown(accounts, accounts.getString(R.string.auth_hint_limitTime, until));
    }

    /**
     * A renter has applied for the owner's house, until a day the owner gave: the accounts screen shows that day.
     */
    @Test
    public void ownerSeesTheRentersValidDate() {
        AppRun.signIn(FAMILY, "secret2");
        String xid = AppRun.signIn(OWNER, "secret1").getXid();
        BackendServer.bindOwner(OWNER, "10001-B01-101");
        String receipt = BackendServer.applyFor(FAMILY, "10001-B01-101", 1);
        java.util.Calendar day = java.util.Calendar.getInstance();
        // Fixes the day at noon in the default time zone, keeping the millis sent well inside that
        // day when the list formats them.
        day.set(2030, java.util.Calendar.JUNE, 15, 12, 0);
        // The valid time is set through the backend as epoch millis, not through the screens.
        AppRun.backendCall("wyuser/updateUserValidTime?xid=" + xid + "&roomCode=10001-B01-101&receiptId=" + receipt
                + "&renterDate=" + day.getTimeInMillis());
        Activity accounts = openAccounts();
        untilShown(accounts, accounts.getString(R.string.auth_hint_limitTime, "2030-06-15"));
    }

    /** The resident deletes (leaves) a house from the house list; the server drops it. */
    @Test
    public void residentDeletesAHouse() {
        AppRun.signIn(OWNER, "secret1");
        BackendServer.bindOwner(OWNER, "10001-B01-101");
        AuthHousesActivity houses = AppRun.launch(AuthHousesActivity.class, new Intent());
        untilShown(houses, "1号楼-101");
        // A long press on the first house row asks for deletion; the looper is idled, then the
        // dialog's positive button confirms.
        houses.findViewById(R.id.rl_content).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.until(() -> houses.getString(R.string.auth_delete_house_successed).equals(ShadowToast.getTextOfLatestToast()));
        String xid = ServiceModule2.getAppStorage(houses).getXid();
        // The room must no longer appear in the backend's door card list for the user's xid.
        assertFalse(AppRun.backendCall("door/getUserCardWithRight?xid=" + xid + "&unitId=10001").toString().contains("10001-B01-101"));
    }

    @Test
    public void familyMemberAppliesWithTheOwnersSmsCode() {
        AppRun.signIn(OWNER, "secret1");
        BackendServer.bindOwner(OWNER, "10001-B01-101");
        AppRun.signIn(FAMILY, "secret2");
        AuthSelectAddrActivity addr = chooseRoom101();
        assertTrue(showsWords(addr, R.string.auth_name_unit, R.string.auth_name_room, R.string.auth_name_role, R.string.auth_name_type));
        addr.findViewById(R.id.rl_auth_role).performClick();
        // Row 0 of the role wheel, then row 1 of the type wheel.
        pick(addr, 0);
        addr.findViewById(R.id.rl_auth_type).performClick();
        pick(addr, 1);
        ((TextView) addr.findViewById(R.id.et_username)).setText("Li Si");
        addr.findViewById(R.id.btn_get_verify_code).performClick();
        // The code goes to the owner's phone, so it is read for OWNER, not FAMILY.
        AppRun.until(() -> BackendServer.lastCode(OWNER) != null);
        ((TextView) addr.findViewById(R.id.et_verify_code)).setText("000000");
        // Taken just before the first submit, as the start of the wait below.
        long firstSubmit = System.currentTimeMillis();
        // The first submit uses a fixed code, and the test expects the SMS error toast for it.
        com.torsano.jalrevio.component.main.Home.clickText(addr, addr.getString(R.string.auth_btn_sure));
        AppRun.until(() -> addr.getString(R.string.auth_msg_sms_error).equals(ShadowToast.getTextOfLatestToast()));

        // the screen takes one submit per two seconds of wall-clock time
        AppRun.until(() -> System.currentTimeMillis() - firstSubmit > 2100);
        ((TextView) addr.findViewById(R.id.et_verify_code)).setText(BackendServer.lastCode(OWNER));
        // The second submit, with the owner's real code, has to pass and finish the screen.
        addr.findViewById(R.id.save_confirm).performClick();
        AppRun.until(addr::isFinishing);
        assertEquals(addr.getString(R.string.auth_msg_passed), ShadowToast.getTextOfLatestToast());
        String xid = ServiceModule2.getAppStorage(addr).getXid();
        // After passing, the door card list for the applicant's xid includes room 101.
        assertTrue(AppRun.backendCall("door/getUserCardWithRight?xid=" + xid + "&unitId=10001").toString()
                .contains("10001-B01-101"));
    }
}
