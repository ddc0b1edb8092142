/*
 * Covers the rental listings. The tests show a resident reaching an approved listing from home,
 * publishing that needs an owned house and uploads its photos, and filtering by rent band. They
 * also check that the form refuses oversized numbers. Listings are created and approved directly
 * on the backend fake, and owner signs in a user already bound to room 101 and waits for the app's
 * house data. The list screens animate their refresh, so the waits move the main looper's clock
 * instead of only polling.
 */
package com.torsano.jalrevio.component.renthuose;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.tools.OEHelper;
import com.torsano.jalrevio.component.auth.AuthHousesTest;
import com.torsano.jalrevio.component.auth.activity.AuthSelectAddrActivity;
import com.torsano.jalrevio.component.hiplay.activity.CreateHiplayActivity;
import com.torsano.jalrevio.component.main.Home;
import com.torsano.jalrevio.component.main.activity.MainActivity;
import com.torsano.jalrevio.component.me.item.UserMsgItem;
import com.torsano.jalrevio.component.renthuose.activity.RentHuoseInfoActivity;
import com.torsano.jalrevio.component.renthuose.activity.RentHuosesActivity;
import com.torsano.jalrevio.component.renthuose.RentFilter.RentFilterDialog;
import com.torsano.jalrevio.injection.DaoModule;
import com.torsano.jalrevio.models.User;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RentalTest extends AppTest {

    /**
     * Room code that owners are bound to. The band test builds room 102 from the same prefix.
     */
    static final String ROOM = "10001-B01-101";

    /** Signs in an owner of room 101, bound before signing in, whose house the app has loaded. */
    static User owner(String phone) {
        // The application context, used for the local house DAO.
        Context context = RuntimeEnvironment.getApplication();
        // Registering first gives the binding an account to attach to.
        AppRun.register(phone, "secret1");
        BackendServer.bindOwner(phone, ROOM);
        User u = AppRun.logIn(phone, "secret1");
        // Waits until the house DAO stops reporting the unit's houses as missing, so the screens
        // started next see the owned house.
        AppRun.until(() -> !DaoModule.provideHouseDao(context).isMissing(AppRun.UNIT_ID, false));
        return u;
    }

    @Test
    public void residentOpensRentalsFromHomeAndSeesAListing() {
        // Set up before signing in: the app's own refresh after sign-in stores what the backend holds then.
        BackendServer.addFunction(AppRun.UNIT_ID, "1058", "租房", "1000", 1, 7);
        // The owner signs in after the function exists, so the refresh that runs at sign-in stores
        // it.
        User owner = owner("13900000000");
        // Creates the listing for room 101 as the owner, with a title, rent, area and one image.
        AppRun.backendCall("rent/community/order/addorupdate?token=" + owner.getXid() + "&unitId=" + AppRun.UNIT_ID
                + "&roomCode=" + ROOM + "&type=1&currentStatus=1&title=Sunny%20room&rent=1500&area=60&roomImages=room1.jpg");
        // The owner's own list, type=2, holds this listing first, and its id is needed to approve
        // it.
        int id = AppRun.backendCall("rent/community/publishorder/list?type=2&token=" + owner.getXid())
                .getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsInt();
        // Approves the listing, with no note, before any resident looks.
        BackendServer.reviewRental(id, true, null);

        // A different resident signs in to browse.
        User me = AppRun.signIn("13800000001", "secret1");
        // Home configs are stored for this resident before the main screen starts.
        Home.storeConfigs(me.getXid());
        MainActivity main = AppRun.launch(MainActivity.class, new Intent());
        // Two seconds let the home screen's timed loading run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // "More" beside the rentals label opens the list; a row of the home list opens the listing's detail.
        AppRun.until(() -> Home.shown(main.getWindow().getDecorView(), R.id.tv_more) != null);
        Home.shown(main.getWindow().getDecorView(), R.id.tv_more).performClick();
        AppRun.until(() -> true);
        assertEquals(RentHuosesActivity.class, AppRun.follow(main).getClass());
        // the home list shows its answer once its refresh animation has run: let the clock move while waiting
        android.support.v7.widget.RecyclerView home = (android.support.v7.widget.RecyclerView) main.findViewById(R.id.rv_loadmore_list);
        // A RecyclerView binds only the rows near its viewport. Scrolling to the last item brings
        // the listing's row into being, and the 200 ms steps let the refresh animation finish.
        AppRun.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            home.scrollToPosition(home.getAdapter().getItemCount() - 1);
            return Home.shown(main.getWindow().getDecorView(), R.id.tv_rent_huose_price) != null;
        });
        // The row is opened by clicking its price text.
        Home.clickText(main, ((TextView) Home.shown(main.getWindow().getDecorView(),
                R.id.tv_rent_huose_price)).getText().toString());
        Activity detail = AppRun.follow(main);
        assertEquals(RentHuoseInfoActivity.class, detail.getClass());
        // The detail screen shows the listing's title once it has loaded.
        AppRun.until(() -> Home.find(detail.getWindow().getDecorView(), "Sunny room") != null);
    }

    @Test
    public void publishingNeedsAnOwnedHouse() throws Exception {
        // A resident who owns no house.
        AppRun.signIn("13800000001", "secret1");
        RentHuosesActivity list = AppRun.launch(RentHuosesActivity.class, new Intent());
        list.findViewById(R.id.fab_rent_huose).performClick();
        // Without an owned house, the publish button opens an alert, and its positive button leads
        // to choosing an address.
        AppRun.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.until(() -> true);
        assertEquals(AuthSelectAddrActivity.class, AppRun.follow(list).getClass());

        // After an owner signs in, the same button opens the release form directly.
        User owner = owner("13900000000");
        RentHuosesActivity again = AppRun.launch(RentHuosesActivity.class, new Intent());
        again.findViewById(R.id.fab_rent_huose).performClick();
        AppRun.until(() -> org.robolectric.Shadows.shadowOf(again).peekNextStartedActivity() != null);
        ReleaseHouseActivity form = (ReleaseHouseActivity) AppRun.follow(again);

        // the listing goes out with two photos of the gallery (and the three fire photos the form asks for)
        Application app = RuntimeEnvironment.getApplication();
        // Storage permission is granted so that the photo wall can read the gallery.
        shadowOf(app).grantPermissions(OEHelper.getStoragePermission());
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            ContentValues image = new ContentValues();
            image.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
            // The DATA column gives the path that MediaStore assigned. The file is written there
            // so that each image exists on disk.
            try (Cursor c = app.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
                c.moveToFirst();
                new File(c.getString(0)).getParentFile().mkdirs();
                Files.write(new File(c.getString(0)).toPath(), name.getBytes());
            }
        }
        // The house field fills once the owned house has loaded.
        AppRun.until(() -> !TextUtils.isEmpty(((UserMsgItem) form.findViewById(R.id.umi_house)).getRightText()));
        // Two photos go into the first slot of the listing grid.
        pickPhotos(form, R.id.rv_upload_house_source_pictures, 0, 2);
        // Each of the three fire photo slots takes one picture.
        for (int slot = 0; slot < 3; slot++) pickPhotos(form, R.id.rv_upload_fire_pictures, slot, 1);
        ((EditText) form.findViewById(R.id.et_title)).setText("Sunny room");
        ((EditText) form.findViewById(R.id.et_acreage)).setText("60");
        ((EditText) form.findViewById(R.id.et_monthly_rent)).setText("1500");
        ((EditText) form.findViewById(R.id.et_description_content)).setText("Quiet");
        ((EditText) form.findViewById(R.id.et_contacts_name)).setText("Li");
        // Each single-choice field opens a list dialog, and its first option is taken.
        for (int id : new int[]{R.id.umi_rent_way, R.id.umi_tenancy_term, R.id.umi_and_to_pay_the_way, R.id.umi_fitment,
                R.id.umi_orientation, R.id.umi_elevator}) {
            form.findViewById(id).performClick();
            AppRun.until(() -> true);
            ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvSelections)).performItemClick(null, 0, 0);
        }
        // House type and floor use a wheel dialog tagged with CreateHiplayActivity's name, and
        // submitting it keeps the wheel's current choice.
        for (int id : new int[]{R.id.umi_house_type, R.id.umi_floor}) {
            form.findViewById(id).performClick();
            AppRun.until(() -> true);
            ((DialogFragment) form.getSupportFragmentManager().findFragmentByTag(CreateHiplayActivity.class.getName()))
                    .getDialog().findViewById(R.id.tv_wheel_submit).performClick();
        }
        // With every field set, the next step is enabled.
        assertTrue(form.findViewById(R.id.btn_next_step).isEnabled());
        form.findViewById(R.id.btn_next_step).performClick();
        AppRun.until(form::isFinishing);
        // roomImages holds the uploaded keys separated by commas.
        String[] keys = AppRun.backendCall("rent/community/publishorder/list?type=2&token=" + owner.getXid()).getAsJsonArray("data")
                .get(0).getAsJsonObject().get("roomImages").getAsString().split(",");
        // Only the two listing photos are expected among these keys.
        assertEquals(2, keys.length);
        // Each key must match a picture that the backend stored under property/.
        for (String key : keys) assertTrue(key, BackendServer.pictures().contains("property/" + key));
    }

    @Test
    public void rentBandListsOnlyTheListingsWithinIt() {
        User owner = owner("13900000000");
        // Binds the owner to room 102 as well, so the second listing is for a room the owner
        // holds.
        BackendServer.bindOwner("13900000000", "10001-B01-102");
        // Each string completes roomCode and appends title and rent. For example, the first gives
        // roomCode=10001-B01-101&title=Sunny%20room&rent=1500.
        for (String listing : new String[]{"101&title=Sunny%20room&rent=1500", "102&title=Big%20flat&rent=3200"}) {
            AppRun.backendCall("rent/community/order/addorupdate?token=" + owner.getXid() + "&unitId=" + AppRun.UNIT_ID
                    + "&type=1&currentStatus=1&area=60&roomImages=room1.jpg&roomCode=10001-B01-" + listing);
        }
        // Approves every listing the owner has.
        for (com.google.gson.JsonElement row : AppRun.backendCall("rent/community/publishorder/list?type=2&token=" + owner.getXid())
                .getAsJsonArray("data")) BackendServer.reviewRental(row.getAsJsonObject().get("id").getAsInt(), true, null);

        RentHuosesActivity list = AppRun.launch(RentHuosesActivity.class, new Intent());
        // Waiting for Big flat confirms that the list is loaded before filtering.
        AppRun.until(() -> listed(list, "Big flat"));
        // the third tab is the rent's: its 1000~1500 band leaves out the 3200 flat
        ((ViewGroup) list.findViewById(R.id.container)).getChildAt(2).performClick();
        // The filter opens as a popup window, and the 100 ms steps advance time until it exists.
        AppRun.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(list.getApplication()).getLatestPopupWindow() != null;
        });
        GridView bands = (GridView) shadowOf(list.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.gv_filter);
        // Item 3 of the band grid carries the money_section_3 label.
        assertEquals(list.getString(R.string.money_section_3), ((RentFilterDialog.FilterItem) bands.getAdapter().getItem(3)).getLabel());
        bands.performItemClick(null, 3, 3);
        // After the band is chosen, the 3200 flat leaves the list while the 1500 room stays.
        AppRun.until(() -> !listed(list, "Big flat") && listed(list, "Sunny room"));
    }

    @Test
    public void anAreaOrRentTooLongForANumberLeavesTheFormOpen() {
        // Signs in as an owner so that the form has a house.
        owner("13900000001");
        ReleaseHouseActivity form = AppRun.launch(ReleaseHouseActivity.class, new Intent().putExtra("from", "rentlist"));
        ((EditText) form.findViewById(R.id.et_acreage)).setText("60000000000");
        ((EditText) form.findViewById(R.id.et_monthly_rent)).setText("15000000000");
        // Both typed values exceed the int maximum of 2,147,483,647. After they are handled, the
        // form stays open and its next step stays disabled.
        AppRun.until(() -> true);
        assertFalse(form.isFinishing());
        assertFalse(form.findViewById(R.id.btn_next_step).isEnabled());
    }

    /** Whether the list shows the title, once its refresh animation has run: the clock moves while waiting. */
    private static boolean listed(Activity list, String title) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return Home.find(list.getWindow().getDecorView(), title) != null;
    }

    /** Taps a photo slot of the form and picks that many pictures of the gallery's wall. */
    private static void pickPhotos(ReleaseHouseActivity form, int grid, int slot, int count) {
        ((RecyclerView) form.findViewById(grid)).getChildAt(slot).findViewById(R.id.iv_upload_pic).performClick();
        // Tapping the slot opened the photo wall, which follow returns.
        Activity wall = AppRun.follow(form);
        // The grid is the second child of the first view inside the wall's content frame.
        GridView photos = (GridView) ((ViewGroup) ((ViewGroup) wall.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        // Ticks the check frame of the first count photos in the grid.
        for (int i = 0; i < count; i++) photos.getChildAt(i).findViewById(com.torsano.cwidget.R.id.photo_wall_item_cb_frame).performClick();
        ((ViewGroup) photos.getParent()).getChildAt(0).performClick();
        // Hands the wall's result back to the form, which then holds the picked photos for that
        // slot.
        AuthHousesTest.giveBack(wall, form);
        AppRun.until(() -> true);
    }
}
