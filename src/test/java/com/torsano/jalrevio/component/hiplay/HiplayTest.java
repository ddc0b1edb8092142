package com.torsano.jalrevio.component.hiplay;

import android.app.Activity;
import android.content.Intent;

import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.component.hiplay.activity.ActivityDetailActivity;
import com.torsano.jalrevio.models.User;

import org.junit.Test;

import backend.BackendServer;

public class HiplayTest extends AppTest {

    /** The organiser hands in an activity that signs up until tomorrow; the office passes it. */
    static int publishedActivity(String phone) {
        User organiser = AppRun.signIn(phone, "secret9");
        long now = System.currentTimeMillis(), day = 24L * 3600 * 1000;
        AppRun.backendCall("hiplayActivity/createActivity?xid=" + organiser.getXid() + "&unitId=" + AppRun.UNIT_ID
                + "&status=-1&activityName=Walk&address=Park&telephone=13900000000&maxNumber=10&joinIsAudit=0"
                + "&joinEndTime=" + (now + day) + "&beginTime=" + (now + 2 * day) + "&endTime=" + (now + 3 * day));
        int id = AppRun.backendCall("hiplayActivity/getActivityList?xid=" + organiser.getXid() + "&unitId="
                + AppRun.UNIT_ID).getAsJsonArray("data").get(0).getAsJsonObject().get("activityId").getAsInt();
        BackendServer.auditActivity(id, true, null);
        return id;
    }

    @Test
    public void explore() {
        int id = publishedActivity("13900000000");
        AppRun.signIn("13800000001", "secret1");
        ActivityDetailActivity a = AppRun.launch(ActivityDetailActivity.class,
                new Intent().putExtra("extra_activity_id", id));
        AppRun.until(() -> true);
        System.out.println(AppRun.describe(a));
    }
}
