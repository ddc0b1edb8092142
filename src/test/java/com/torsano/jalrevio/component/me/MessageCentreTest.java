/*
 * Checks the message centre against the in-test backend. Messages are seeded for a signed-in
 * account and the centre is launched. Each step is then confirmed both on screen and through the
 * backend's message list. messages() reads that list for the account in Steps.store(), and
 * shownList() finds the list of the tab fragment on show. Both are called inside AppRun.until
 * waits because loading ends after launch.
 */
package com.torsano.jalrevio.component.me;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.torsano.cbase.ui.pullrefresh.PullRefreshListView;
import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.account.Steps;
import com.torsano.jalrevio.component.me.activity.MsgCenterActivity;

import org.junit.Test;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;

public class MessageCentreTest extends AppTest {

    /**
     * Returns the data.list array of the account's messages; the tests read each entry's isView,
     * expected to go from 0 to 1 once its row is tapped.
     */
    private static JsonArray messages() {
        return AppRun.backendCall("msg/queryMsgList?xid=" + Steps.store().getXid()).getAsJsonObject("data")
                .getAsJsonArray("list");
    }

    /** The list of the message tab on show. */
    public static ListView shownList(MsgCenterActivity centre) {
        // The first fragment that exists, is marked visible and has inflated its view wins; before
        // that none matches and null comes back, so callers check for null before reaching the
        // adapter.
        for (Fragment f : centre.getSupportFragmentManager().getFragments()) {
            if (f != null && f.getUserVisibleHint() && f.getView() != null) {
                return ((PullRefreshListView) f.getView().findViewById(R.id.prlv_select_list)).getListView();
            }
        }
        return null;
    }

    @Test
    public void messagesAreListedReadOnTapAndDeletedInEditMode() {
        AppRun.signIn("13800000071", "secret1");
        BackendServer.addMessage("13800000071", AppRun.UNIT_ID, "5", "Water", "No water on Monday");
        BackendServer.addMessage("13800000071", AppRun.UNIT_ID, "5", "Lift", "Lift check on Friday");
        final MsgCenterActivity centre = AppRun.launch(MsgCenterActivity.class, new Intent());
        // Both messages must be loaded before rows 0 and 1 are used below.
        AppRun.until(() -> shownList(centre) != null && shownList(centre).getAdapter().getCount() >= 2);
        assertEquals(true, AppRun.describe(centre).contains("Lift"));
        // sent now: the row's date is of this year
        assertEquals(true, AppRun.describe(centre).contains(new java.text.SimpleDateFormat("yyyy-").format(new java.util.Date())));

        ListView list = shownList(centre);
        // Row 0 on screen is expected to be message 0 of the backend list: it becomes read while
        // message 1 stays unread.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        AppRun.until(() -> messages().get(0).getAsJsonObject().get("isView").getAsInt() == 1);
        assertEquals(0, messages().get(1).getAsJsonObject().get("isView").getAsInt());

        // The long click on row 1 puts the centre into edit mode, where the check box and the
        // delete control are used.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(1, null, list), 1, 1);
        Steps.tap(centre, R.id.cb_msg_center_check);
        assertEquals(true, centre.findViewById(R.id.tv_msg_center_del).isEnabled());
        Steps.tap(centre, R.id.tv_msg_center_del);
        // The backend list ends empty, so the one tap on the check box must have marked both
        // messages.
        AppRun.until(() -> messages().size() == 0);
    }

    /** A fee bill message that came without its detail is read on tap, and the centre stays open. */
    @Test
    public void aFeeBillMessageWithoutItsDetailIsReadOnTap() {
        AppRun.signIn("13800000079", "secret1");
        BackendServer.addMessage("13800000079", AppRun.UNIT_ID, "4505", "Fee", "The bill of May");
        final MsgCenterActivity centre = AppRun.launch(MsgCenterActivity.class, new Intent());
        AppRun.until(() -> shownList(centre) != null && shownList(centre).getAdapter().getCount() >= 1);
        ListView list = shownList(centre);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        AppRun.until(() -> messages().get(0).getAsJsonObject().get("isView").getAsInt() == 1);
        // Reading the message must not close the centre.
        assertEquals(false, centre.isFinishing());
    }
}
