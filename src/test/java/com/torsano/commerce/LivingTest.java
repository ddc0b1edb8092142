package com.torsano.commerce;

import android.content.Intent;
import android.os.Looper;

import com.torsano.commerce.activities.HiplayActivity;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.models.User;

import org.junit.Test;

import java.time.Duration;

import backend.BackendServer;

import static com.torsano.jalrevio.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LivingTest extends AppTest {

    private static int following(User user) {
        return backendCall("hiplayActivity/getActivityList?xid=" + user.getXid() + "&unitId=" + UNIT_ID)
                .getAsJsonArray("data").get(0).getAsJsonObject().get("isAttention").getAsInt();
    }

    /** Like until, but lets the clock run meanwhile (10 s at most, real time). */
    private static void settle(java.util.concurrent.Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                if (condition.call()) return;
                if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached in time");
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        until(() -> describe(a).contains("Walk"));
        // Each tap reloads the list with the pull-to-refresh animation, which runs on the clock.
        a.findViewById(R.id.iv_activitylist_interested_icon).performClick();
        settle(() -> following(user) == 1);
        a.findViewById(R.id.iv_activitylist_interested_icon).performClick();
        settle(() -> following(user) == 0);
    }
}
