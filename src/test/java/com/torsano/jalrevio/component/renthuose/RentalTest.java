package com.torsano.jalrevio.component.renthuose;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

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

import java.time.Duration;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
    public void residentOpensRentalsFromHomeAndSeesAListing() {
        // Set up before signing in: the app's own refresh after sign-in stores what the backend holds then.
        BackendServer.addFunction(AppRun.UNIT_ID, "1058", "租房", "1000", 1, 7);
        User owner = owner("13900000000");
        AppRun.backendCall("rent/community/order/addorupdate?token=" + owner.getXid() + "&unitId=" + AppRun.UNIT_ID
                + "&roomCode=" + ROOM + "&type=1&currentStatus=1&title=Sunny%20room&rent=1500&area=60&roomImages=room1.jpg");
        int id = AppRun.backendCall("rent/community/publishorder/list?type=2&token=" + owner.getXid())
                .getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsInt();
        BackendServer.reviewRental(id, true, null);

        User me = AppRun.signIn("13800000001", "secret1");
        Home.storeConfigs(me.getXid());
        MainActivity main = AppRun.launch(MainActivity.class, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // "More" beside the rentals label opens the list; a row of the home list opens the listing's detail.
        AppRun.until(() -> Home.shown(main.getWindow().getDecorView(), R.id.tv_more) != null);
        Home.shown(main.getWindow().getDecorView(), R.id.tv_more).performClick();
        AppRun.until(() -> true);
        assertEquals(RentHuosesActivity.class, AppRun.follow(main).getClass());
        // the home list shows its answer once its refresh animation has run: let the clock move while waiting
        android.support.v7.widget.RecyclerView home = (android.support.v7.widget.RecyclerView) main.findViewById(R.id.rv_loadmore_list);
        AppRun.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            home.scrollToPosition(home.getAdapter().getItemCount() - 1);
            return Home.shown(main.getWindow().getDecorView(), R.id.tv_rent_huose_price) != null;
        });
        Home.clickText(main, ((TextView) Home.shown(main.getWindow().getDecorView(),
                R.id.tv_rent_huose_price)).getText().toString());
        Activity detail = AppRun.follow(main);
        assertEquals(RentHuoseInfoActivity.class, detail.getClass());
        AppRun.until(() -> Home.find(detail.getWindow().getDecorView(), "Sunny room") != null);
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
