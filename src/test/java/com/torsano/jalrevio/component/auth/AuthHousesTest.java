package com.torsano.jalrevio.component.auth;

import android.content.Intent;
import android.widget.ListView;

import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.component.auth.activity.AuthHousesActivity;

import org.junit.Test;

import backend.BackendServer;

import static org.junit.Assert.assertTrue;

public class AuthHousesTest extends AppTest {

    @Test
    public void ownerSeesTheBoundHouse() {
        AppRun.signIn("13800000011", "secret1");
        BackendServer.bindOwner("13800000011", "10001-B01-101");
        AuthHousesActivity a = AppRun.launch(AuthHousesActivity.class, new Intent());
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        try { AppRun.until(() -> AppRun.describe(a).contains("101")); } catch (AssertionError e) { System.err.println(AppRun.describe(a)); ListView lv = (ListView) a.findViewById(com.torsano.jalrevio.R.id.lv_list); System.err.println("count " + lv.getAdapter().getCount() + " children " + lv.getChildCount() + " h " + lv.getHeight()); for (android.view.View v = lv; v != null; v = v.getParent() instanceof android.view.View ? (android.view.View) v.getParent() : null) System.err.println(v.getClass().getName() + " " + v.getWidth() + "x" + v.getHeight() + " vis " + v.getVisibility()); throw e; }
        System.out.println(AppRun.describe(a));
    }
}
