/*
 * Checks the visitor pass screen in two ways. An owner sees the all-day password the backend
 * issues for the house, and the visiting-car function's default entry intent opens the screen on
 * its car tab.
 */
package com.torsano.jalrevio.component.family;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.torsano.cbase.ui.pullrefresh.PullRefreshListView;
import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.family.activity.VisitorPassActivity;
import com.torsano.jalrevio.models.User;

import com.torsano.greendao.FunctionConfig;
import com.torsano.jalrevio.common.tools.FunctionConfigHelper;
import com.torsano.jalrevio.component.family.fragment.CarVisitorPassFragment;

import org.junit.Test;

import backend.BackendServer;

import static org.junit.Assert.assertTrue;

public class VisitorPassTest extends AppTest {

    @Test
    public void ownerSeesTodaysVisitorPasswordOfTheHouse() {
        // Adds a door for the estate before the owner is made and the screen is launched.
        BackendServer.addDoor(AppRun.UNIT_ID, 7, "1号楼门", "B01");
        User user = FamilyRun.owner("13800000705");
        VisitorPassActivity a = AppRun.launch(VisitorPassActivity.class, new Intent());
        ListView list = ((PullRefreshListView) a.findViewById(R.id.prlvListVisitor)).getListView();
        // Asks the backend directly for the owner's all-day passwords and takes the first one's
        // pwd as the text the list must show.
        JsonObject answer = AppRun.backendCall("door/access/pwds/allday?xid=" + user.getXid());
        String pwd = answer.getAsJsonArray("data").get(0).getAsJsonObject().get("pwd").getAsString();
        // The row is polled for, since the list fills only after the screen has started.
        FamilyRun.until(() -> FamilyRun.rowOf(list, pwd) >= 0);
        // the pass list takes the tab's space, so its rows are on screen
        FamilyRun.until(() -> list.getHeight() > 0);
    }

    @Test
    public void visitingCarsEntryOpensTheCarTab() {
        FamilyRun.owner("13800000707");
        // The entry intent comes from the default config for function 1036, so the tab is chosen
        // by that intent and by nothing set in this test.
        Intent entry = FunctionConfigHelper.getFunctionDefaultConfig(new FunctionConfig("1036")).getIntent();
        VisitorPassActivity a = AppRun.launch(VisitorPassActivity.class, entry);
        // Checked right after launch, without polling, so the car page must already be current
        // once the activity has started.
        assertTrue(a.getCurrentFragment() instanceof CarVisitorPassFragment);
    }
}
