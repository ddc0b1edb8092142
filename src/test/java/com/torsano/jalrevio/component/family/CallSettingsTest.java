/*
 * Robolectric tests of the per-member intercom settings for room FamilyRun.ROOM. Members are
 * registered and approved through direct backend calls. openMemberList opens a member page from
 * VisitorSettingsActivity, toggle taps a member's switch, and callList reads the room's call list
 * from the backend to check the isCall and isFirst flags. Each member page has one row before the
 * members, so member i sits at adapter position i + 1. In callList's data, index i is the same
 * member.
 */
package com.torsano.jalrevio.component.family;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.torsano.cbase.ui.pullrefresh.PullRefreshRecyclerView;
import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.family.activity.OneCryConfigActivity;
import com.torsano.jalrevio.component.family.activity.VisitorSettingsActivity;
import com.torsano.jalrevio.component.me.activity.TalkbackSettingActivity;
import com.torsano.jalrevio.injection.DaoModule;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CallSettingsTest extends AppTest {

    /** A family member of room 101, registered and approved. */
    private static void member(String phone) {
        // Asks for a code first, so BackendServer.lastCode has one for the register call.
        AppRun.backendCall("sms/getPhoneVerifyCode?phone=" + phone);
        AppRun.backendCall("main/register?name=" + phone + "&password=secret1&captcha="
                + BackendServer.lastCode(phone) + "&unitId=" + AppRun.UNIT_ID);
        // The member's application for the room is approved at once, so the member shows on the
        // room's lists.
        BackendServer.approveApplication(BackendServer.applyFor(phone, FamilyRun.ROOM, 3));
    }

    /** From the intercom settings, the room's "who is called" page with its member rows shown. */
    private static Activity openCallList(int members) {
        return openMemberList(R.string.open_door_settings_more, OneCryConfigActivity.class, members);
    }

    private static Activity openMemberList(int labelId, Class<? extends Activity> page, int members) {
        VisitorSettingsActivity settings = AppRun.launch(VisitorSettingsActivity.class, new Intent());
        String label = settings.getString(labelId);
        RecyclerView rows = ((PullRefreshRecyclerView) settings.findViewById(R.id.prrv_list)).getRecyclerView();
        FamilyRun.until(() -> {
            // Scrolls to the last row on each pass, so rows below the fold get bound and the label
            // can be found.
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            return FamilyRun.find(settings.getWindow().getDecorView(), label) != null;
        });
        View row = FamilyRun.find(settings.getWindow().getDecorView(), label);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        FamilyRun.click(row);
        Activity calls = FamilyRun.next(settings, page);
        RecyclerView list = ((PullRefreshRecyclerView) calls.findViewById(R.id.prrv_list)).getRecyclerView();
        // Waits for the extra leading row plus every member. For example, openCallList(2) waits
        // for 3 items and at least one bound child.
        FamilyRun.until(() -> list.getAdapter().getItemCount() >= members + 1 && list.getChildCount() > 0);
        return calls;
    }

    private static void toggle(Activity calls, int memberIndex) {
        RecyclerView list = ((PullRefreshRecyclerView) calls.findViewById(R.id.prrv_list)).getRecyclerView();
        // The offset of one skips the row before the members.
        list.scrollToPosition(memberIndex + 1);
        // The holder exists only after the scroll has been laid out, hence the wait before
        // clicking.
        FamilyRun.until(() -> list.findViewHolderForAdapterPosition(memberIndex + 1) != null);
        FamilyRun.click(list.findViewHolderForAdapterPosition(memberIndex + 1).itemView.findViewById(R.id.ib_toggle));
    }

    private static JsonArray callList(String xid) {
        // Reads the room's list straight from the backend, so assertions check what was saved, not
        // what the screen shows.
        return AppRun.backendCall("visibletalk/room/call/list?xid=" + xid + "&roomCode=" + FamilyRun.ROOM).getAsJsonArray("data");
    }

    @Test
    public void ownerStopsTheIntercomCallingAFamilyMember() {
        String xid = FamilyRun.owner("13800000731").getXid();
        member("13800000732");
        Activity calls = openCallList(2);
        // Index 1 is the member; index 0 is the owner, whose flag the last assertion checks is
        // untouched.
        toggle(calls, 1);
        FamilyRun.until(() -> callList(xid).get(1).getAsJsonObject().get("isCall").getAsInt() == 0);
        assertEquals("13800000732", callList(xid).get(1).getAsJsonObject().get("telephone").getAsString());
        assertEquals(1, callList(xid).get(0).getAsJsonObject().get("isCall").getAsInt());
    }

    @Test
    public void atMostSixMembersAreCalled() {
        String xid = FamilyRun.owner("13800000741").getXid();
        // Adds six members, phones ending 2 to 7, for seven people with the owner.
        for (int i = 2; i <= 7; i++) member("1380000074" + i);
        Activity calls = openCallList(7);
        // Switches off the last member first.
        toggle(calls, 6);
        FamilyRun.until(() -> callList(xid).get(6).getAsJsonObject().get("isCall").getAsInt() == 0);

        // Switching the same member back on would make a seventh, so the limit dialog appears
        // instead.
        toggle(calls, 6);
        FamilyRun.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(calls.getString(R.string.one_cry_upper_limit),
                shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        // The refused toggle leaves the backend flag at 0.
        assertEquals(0, callList(xid).get(6).getAsJsonObject().get("isCall").getAsInt());
    }

    @Test
    public void ownerPicksWhoIsPhonedFirst() {
        String xid = FamilyRun.owner("13800000735").getXid();
        member("13800000736");
        Activity first = openMemberList(R.string.receive_phone_call_open_door,
                com.torsano.jalrevio.component.family.activity.PhoneFirstCallConfigActivity.class, 2);
        // Makes the member the first to be phoned. The owner's isFirst is checked to stay 0.
        toggle(first, 1);
        FamilyRun.until(() -> callList(xid).get(1).getAsJsonObject().get("isFirst").getAsInt() == 1);
        assertEquals(0, callList(xid).get(0).getAsJsonObject().get("isFirst").getAsInt());

        // tapping the first one again: nobody is phoned first
        toggle(first, 1);
        FamilyRun.until(() -> callList(xid).get(1).getAsJsonObject().get("isFirst").getAsInt() == 0);
    }

    @Test
    public void pullingTheTalkbackListOnceTheHousesAreGoneEmptiesIt() {
        FamilyRun.owner("13800000751");
        Activity page = AppRun.launch(TalkbackSettingActivity.class, new Intent());
        PullRefreshRecyclerView list = (PullRefreshRecyclerView) page.findViewById(R.id.prrv_list);
        FamilyRun.until(() -> list.getRecyclerView().getAdapter().getItemCount() > 0);
        DaoModule.provideHouseDao(page).clear();
        // Calls the page listener directly for page 1 with size 10, as a pull would, after the
        // local houses were cleared.
        list.getPullRefreshListener().onPageRequest(1, 10);
        FamilyRun.until(() -> list.getRecyclerView().getAdapter().getItemCount() == 0);
    }
}
