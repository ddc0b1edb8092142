/*
 * Checks that a resident with two rooms can open the letter box of one of them from the function
 * screen. Rooms and letter-box machines are set up on BackendServer before login, and the test
 * waits for both boxes to reach the local letter-box store. It then opens the letter-box screen
 * through the action of function 1045 and taps room 202 twice. The first tap, without location
 * permission, must give a toast and start no service; the second, with fine location granted and
 * GPS on, must start a remote-open service carrying a RemoteOpenCommand and open the door
 * animation screen.
 */
package com.torsano.jalrevio.component.auth;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;

import com.torsano.accesscontrol.model.RemoteOpenCommand;
import com.torsano.greendao.FunctionConfig;
import com.torsano.cbase.ui.pullrefresh.PullRefreshRecyclerView;
import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.injection.DaoModule;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.tools.FunctionConfigHelper;
import com.torsano.jalrevio.component.auth.activity.AuthLetterBoxActivity;
import com.torsano.jalrevio.component.main.activity.FunctionActivity;
import com.torsano.visitor.ui.component.pass.OpenDoorAnimActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LetterBoxScreenTest extends AppTest {

    /**
     * The Robolectric application, used for the DAO, permissions, the location service and the
     * queues of started activities and services.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void ownerOpensTheLetterBoxOfOneOfHisRooms() {
        // his rooms and their buildings' letter-box machines are in place before he logs in: the
        // letter boxes the app loads at login are his two
        AppRun.register("13800000051", "secret1");
        BackendServer.bindOwner("13800000051", "10001-B01-101");
        BackendServer.bindOwner("13800000051", "10001-B02-202");
        BackendServer.addLetterBoxMachine(AppRun.UNIT_ID, "B01", "MB-0001");
        BackendServer.addLetterBoxMachine(AppRun.UNIT_ID, "B02", "MB-0002");
        AppRun.logIn("13800000051", "secret1");
        // Polls the local store until it holds exactly the two boxes loaded at login.
        AppRun.until(() -> DaoModule.provideLetterBoxDao(app).findLetterBoxes(true).size() == 2);
        Activity home = AppRun.launch(FunctionActivity.class, new Intent());
        while (shadowOf(app).getNextStartedActivity() != null) ;
        FunctionConfigHelper.handleFunctionAction(home, FunctionConfigHelper.getFunctionDefaultConfig(new FunctionConfig("1045")));
        Activity boxes = AppRun.follow(home);
        assertTrue(boxes instanceof AuthLetterBoxActivity);
        AuthHousesTest.untilShown(boxes, "202");
        // Looked up once and clicked twice.
        View box202 = room(boxes, "202");

        // Clears started services so the null check after the first tap sees only what that tap
        // started.
        shadowOf(app).clearStartedServices();
        box202.performClick();
        AppRun.until(() -> boxes.getString(R.string.msg_no_system_permission_letter_box).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).peekNextStartedService());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The permission and an enabled GPS provider are both in place before the second tap.
        shadowOf((LocationManager) app.getSystemService(app.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        box202.performClick();
        AppRun.until(() -> shadowOf(app).peekNextStartedService() != null);
        RemoteOpenCommand command = (RemoteOpenCommand) shadowOf(app).getNextStartedService().getSerializableExtra("init_config");
        // The command names the room's code as the door and a fixed string as the device.
        assertEquals("10001-B02-202", command.getDoorNo());
        assertEquals("TallenoMB", command.getDeviceNo());
        assertEquals(OpenDoorAnimActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The letter-box cell that shows the room. */
    private static View room(Activity a, String name) {
        // Only laid-out cells are searched, and cells without fl_letter_box_room are skipped;
        // matching is by contained text, so "202" matches any cell whose text includes it.
        ViewGroup grid = ((PullRefreshRecyclerView) a.findViewById(R.id.prrv_letter_boxes)).getRecyclerView();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i).findViewById(R.id.fl_letter_box_room);
            if (cell != null && AuthHousesTest.rowText(cell).contains(name)) return cell;
        }
        throw new AssertionError("no letter box " + name);
    }
}
