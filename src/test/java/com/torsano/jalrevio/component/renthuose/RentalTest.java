package com.torsano.jalrevio.component.renthuose;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.tools.AuthRefreshHelper;
import com.torsano.jalrevio.component.auth.activity.AuthSelectAddrActivity;
import com.torsano.jalrevio.component.main.Home;
import com.torsano.jalrevio.component.main.activity.MainActivity;
import com.torsano.jalrevio.component.renthuose.activity.RentHuoseInfoActivity;
import com.torsano.jalrevio.component.renthuose.activity.RentHuosesActivity;
import com.torsano.jalrevio.injection.DaoModule;
import com.torsano.jalrevio.models.User;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;

public class RentalTest extends AppTest {

    static final String ROOM = "10001-B01-101";

    /** Signs in an owner of room 101 whose house the app has loaded. */
    static User owner(String phone) {
        Context context = RuntimeEnvironment.getApplication();
        User u = AppRun.signIn(phone, "secret1");
        BackendServer.bindOwner(phone, ROOM);
        new AuthRefreshHelper().loadHouseInfo(context, null);
        AppRun.until(() -> !DaoModule.provideHouseDao(context).isMissing(AppRun.UNIT_ID, false));
        return u;
    }

@Test
    public void publishingNeedsAnOwnedHouse() {
        AppRun.signIn("13800000001", "secret1");
        RentHuosesActivity list = AppRun.launch(RentHuosesActivity.class, new Intent());
        list.findViewById(R.id.fab_rent_huose).performClick();
        AppRun.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.until(() -> true);
        assertEquals(AuthSelectAddrActivity.class, AppRun.follow(list).getClass());

        owner("13900000000");
        RentHuosesActivity again = AppRun.launch(RentHuosesActivity.class, new Intent());
        again.findViewById(R.id.fab_rent_huose).performClick();
        AppRun.until(() -> org.robolectric.Shadows.shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(ReleaseHouseActivity.class, AppRun.follow(again).getClass());
    }
}
