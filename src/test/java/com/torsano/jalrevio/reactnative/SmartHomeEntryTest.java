/*
 * Checks how smart-home function 3004 is handled from the message centre. A signed-in user gets a
 * member-join message, and the home grid's default action for 3004 only shows a "not open" toast.
 * Tapping the message then either shows a toast or opens FeebiUserActivity, depending on the
 * function permissions saved through FunctionPermissionManager. Two helpers read the outcome:
 * shownText walks a toast's view for its first text, and nextStarted looks for a started activity
 * first on the activity and then on the application.
 */
package com.torsano.jalrevio.reactnative;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.torsano.greendao.FunctionConfig;
import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.component.me.MessageCentreTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.tools.FunctionConfigHelper;
import com.torsano.jalrevio.component.me.activity.MsgCenterActivity;
import com.torsano.jalrevio.reactnative.reactactivity.FeebiUserActivity;
import com.torsano.jalrevio.session.FunctionPermissionManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The smart-home guardian-control function (3004): what the home grid does with it and the member page it gates. */
public class SmartHomeEntryTest extends AppTest {

    /** The text of the app's own toast view. */
    private static String shownText(View view) {
        // Depth-first: a TextView answers at once, and a ViewGroup returns its first child that
        // yields non-null text. An empty group, or any other kind of view, gives null.
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = shownText(((ViewGroup) view).getChildAt(i));
            if (text != null) return text;
        }
        return null;
    }

    /**
     * An activity may be started from the activity's context or from the application's, and
     * Robolectric records each on its own shadow, so both are checked in that order.
     */
    private static Intent nextStarted(MsgCenterActivity centre) {
        Intent next = shadowOf(centre).getNextStartedActivity();
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void memberRequestOpensTheMemberPageOnlyWithGuardianControl() {
        AppRun.signIn("13800000111", "secret1");
        BackendServer.addMessage("13800000111", AppRun.UNIT_ID, "4519", "{\"roomCode\":\"10001-B01-101\"}",
                "Member", "A member asks to join the house");
        final MsgCenterActivity centre = AppRun.launch(MsgCenterActivity.class, new Intent());
        // Waits until the list is on screen and has at least the one message added above, so row 0
        // exists for the clicks below.
        AppRun.until(() -> MessageCentreTest.shownList(centre) != null && MessageCentreTest.shownList(centre).getAdapter().getCount() >= 1);
        ListView list = MessageCentreTest.shownList(centre);

        // the home grid has no screen of its own for 3004
        FunctionConfigHelper.handleFunctionAction(centre, FunctionConfigHelper.getFunctionDefaultConfig(new FunctionConfig("3004")));
        // The default config for 3004 has no screen to open, so the handler only toasts the "not
        // open" hint.
        assertEquals(centre.getString(R.string.home_hint_no_open), ShadowToast.getTextOfLatestToast());

        // With an empty permission list 3004 is not granted, so tapping the message must refuse
        // with a toast and start nothing.
        FunctionPermissionManager.updateFunctionPermissions(centre, Collections.<FunctionConfig>emptyList());
        // getView(0, null, list) builds a fresh row view for position 0 to pass as the clicked
        // view; the id 0 is unused by the assertions.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The message is read by walking the toast's view with shownText rather than through
        // getTextOfLatestToast.
        assertEquals(centre.getString(R.string.feebi_user_msg1), shownText(ShadowToast.getLatestToast().getView()));
        assertNull(nextStarted(centre));

        FunctionConfig guardian = new FunctionConfig("3004");
        guardian.setIsOpen(1);
        guardian.setIsShow(1);
        guardian.setSortNum(0);
        // Open and shown 3004 replaces the earlier empty list, so the same tap now opens the
        // member page.
        FunctionPermissionManager.updateFunctionPermissions(centre, Collections.singletonList(guardian));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent next = nextStarted(centre);
        assertEquals(FeebiUserActivity.class.getName(), next.getComponent().getClassName());
        // The roomCode comes from the JSON extra of the message added at the start, passed through
        // unchanged.
        assertEquals("10001-B01-101", next.getStringExtra("roomCode"));
    }
}
