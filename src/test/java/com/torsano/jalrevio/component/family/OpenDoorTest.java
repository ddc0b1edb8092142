package com.torsano.jalrevio.component.family;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;

import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.tools.OEHelper;
import com.torsano.jalrevio.component.family.activity.OpenDoorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OpenDoorTest extends AppTest {

    /** True once the access service was asked to run the direct open ("execute_type" 1). */
    private static boolean openSent() {
        Intent i;
        while ((i = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if ("com.torsano.accesscontrol.action.DIRE_EXECUTE".equals(i.getAction()) && i.getIntExtra("execute_type", -1) == 1) return true;
        }
        return false;
    }

    @Test
    public void ownerGoesThroughTheChecklistThenTheOpenCommandIsSent() {
        BackendServer.addFunction(AppRun.UNIT_ID, "1015", "手机开门", "1000", 2, 21);
        FamilyRun.owner("13800000771");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(OEHelper.getAccessAppPermission());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        com.torsano.jalrevio.injection.ServiceModule2.getAppStorage(app).setUseBle(false);

        // location is off: the checklist comes first
        OpenDoorActivity a = AppRun.launch(OpenDoorActivity.class, new Intent());
        assertEquals(View.VISIBLE, a.findViewById(R.id.open_root_ic).getVisibility());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        FamilyRun.click(a.findViewById(R.id.bt_open_door));
        assertEquals(View.GONE, a.findViewById(R.id.open_root_ic).getVisibility());
        FamilyRun.until(OpenDoorTest::openSent);
        FamilyRun.until(a::isFinishing);

        // all set: the next open goes straight to the command
        OpenDoorActivity again = AppRun.launch(OpenDoorActivity.class, new Intent());
        assertEquals(View.GONE, again.findViewById(R.id.open_root_ic).getVisibility());
        FamilyRun.until(OpenDoorTest::openSent);
    }

    @Test
    public void doorOpeningNeedsLoginAndTheMobileDoorFunction() {
        com.torsano.jalrevio.injection.ServiceModule2.getAppStorage(RuntimeEnvironment.getApplication()).setUnit(new com.google.gson.Gson()
                .fromJson("{\"unitId\":\"" + AppRun.UNIT_ID + "\",\"name\":\"estate\"}", com.torsano.router.model.bean.Unit.class));
        OpenDoorActivity guest = Robolectric.buildActivity(OpenDoorActivity.class, new Intent()).create().get();
        assertEquals(com.torsano.jalrevio.component.account.activity.LogonActivity.class.getName(),
                shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        FamilyRun.owner("13800000773");
        OpenDoorActivity owner = Robolectric.buildActivity(OpenDoorActivity.class, new Intent()).create().get();
        assertEquals(owner.getString(R.string.home_hint_no_mobile_open), ShadowToast.getTextOfLatestToast());
        assertTrue(owner.isFinishing());
    }
}
