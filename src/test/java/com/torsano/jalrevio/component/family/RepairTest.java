/*
 * Covers the repair flow from the resident side: filing a repair with a type and gallery photos,
 * reading its detail and its status from the backend, and the edit and return actions on an open
 * repair. It also covers closing a repair by returning it, and display cases for photos and the
 * progress tab. Several tests create a repair straight through the backend's insertOverhaul call,
 * so a single screen can be opened without the form. The status helper reads a repair's status
 * back from the backend. The last test checks that resident screens send guests to login.
 */
package com.torsano.jalrevio.component.family;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.tools.OEHelper;
import com.torsano.jalrevio.component.family.activity.EditRepairActivity;
import com.torsano.jalrevio.component.family.activity.RepairActivity;
import com.torsano.jalrevio.component.family.activity.RepairInfoActivity;
import com.torsano.jalrevio.component.family.activity.ReturnActivity;
import com.torsano.jalrevio.component.hiplay.HiplayCoverTest;
import com.torsano.jalrevio.models.ImageItemInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RepairTest extends AppTest {

    @Test
    public void ownerFilesARepairAndSeesItsDetail() throws Exception {
        FamilyRun.owner("13800000702");
        RepairActivity a = AppRun.launch(RepairActivity.class, new Intent());
        // Page 1 of the repair screen holds the form; its submit button exists only once that page
        // is built, hence the wait.
        a.setCurrentPage(1, false);
        AppRun.until(() -> a.findViewById(R.id.bt_submit) != null);

        // Submitting the empty form is refused with the fill-in message.
        FamilyRun.click(a.findViewById(R.id.bt_submit));
        assertEquals(a.getString(R.string.family_msg_info), ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.et_subject_content)).setText("Kitchen tap leaks");
        FamilyRun.click(a.findViewById(R.id.tv_select_repair_type));
        // Picks the first repair type in the chooser that the previous click opened.
        FamilyRun.pickFirst(a);
        // two photos of the gallery, from the photo grid's add cell
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(OEHelper.getStoragePermission());
        ArrayList<String> photos = new ArrayList<>();
        // Writes two small JPEGs, 8x8 and 9x9 pixels, named by their side length, into the cache
        // directory.
        for (int side = 8; side < 10; side++) {
            File photo = AppRun.jpeg(new File(a.getCacheDir(), side + ".jpg"), side, side);
            photos.add(photo.getPath());
        }
        GridView grid = (GridView) a.findViewById(R.id.gv_pick_images);
        FamilyRun.until(() -> grid.getAdapter() != null);
        // Clicks position 0 of the grid, the add cell, without passing a view.
        grid.performItemClick(null, 0, 0);
        AppRun.until(() -> true);
        // Chooses option 1 of the source list, then answers the picker with both file paths under
        // select_result.
        HiplayCoverTest.choose(R.id.lvSelections, 1);
        HiplayCoverTest.answer(a, new Intent().putStringArrayListExtra("select_result", photos));
        FamilyRun.click(a.findViewById(R.id.bt_submit));
        Activity info = FamilyRun.next(a, RepairInfoActivity.class);
        FamilyRun.until(() -> FamilyRun.rowOf((ListView) info.findViewById(R.id.lv_list), "Kitchen tap leaks") >= 0);
        // The detail screen's data extra holds the new repair's id, which is used to read its
        // status from the backend.
        int id = info.getIntent().getIntExtra("data", 0);
        assertEquals(1, status(id));
        // its detail shows the photos from the picture store, and no reply yet
        Adapter shown = ((GridView) info.findViewById(R.id.gv_shop_detail)).getAdapter();
        assertEquals(2, shown.getCount());
        for (int i = 0; i < 2; i++) {
            // Uploaded photos are stored under names the backend gives them, so the expected paths
            // are built from BackendServer.pictures() in upload order.
            assertEquals("http://127.0.0.1:" + BackendServer.DEFAULT_PORT + "/picture/" + BackendServer.pictures().get(i),
                    ((ImageItemInfo) shown.getItem(i)).getPath());
        }
        assertEquals(View.GONE, info.findViewById(R.id.ll_propertyReplyLayout_repairHeader).getVisibility());

        // the open repair's status reaches its screen, which offers its edit and its return
        LinearLayout actions = (LinearLayout) info.findViewById(R.id.ll_right);
        // The right-hand bar gets its one action button only after the status is known, so its
        // child count is polled.
        FamilyRun.until(() -> actions.getChildCount() == 1);
        FamilyRun.click(actions.getChildAt(0));
        // menu keeps the content view of the latest popup, and the return item is clicked on it
        // again after the button is tapped a second time.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        FamilyRun.click(menu.findViewById(R.id.tv_pop_edit));
        // Edit and return are only checked as started intents; only the return intent is launched
        // afterwards.
        assertEquals(EditRepairActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        FamilyRun.click(actions.getChildAt(0));
        FamilyRun.click(menu.findViewById(R.id.tv_pop_return));
        Intent toReturn = shadowOf(info).getNextStartedActivity();
        assertEquals(ReturnActivity.class.getName(), toReturn.getComponent().getClassName());

        // sent back for a reason of the estate's own, told in the owner's words: it is closed
        ReturnActivity back = AppRun.launch(ReturnActivity.class, toReturn);
        ListView reasons = (ListView) back.findViewById(R.id.list_return_reason);
        // Choosing the 其他原因 row reveals the free-text field, whose text is then sent as the
        // reason.
        FamilyRun.tapRow(reasons, "其他原因");
        assertEquals(android.view.View.VISIBLE, back.findViewById(R.id.container_edit_other).getVisibility());
        ((EditText) back.findViewById(R.id.edit_detail_reason)).setText("Fixed it myself");
        FamilyRun.click(back.findViewById(R.id.button_back));
        FamilyRun.until(back::isFinishing);
        // The return screen finishes with result code 1000, and afterwards the backend reports
        // status 3.
        assertEquals(1000, shadowOf(back).getResultCode());
        assertEquals(3, status(id));

        // once closed, neither is offered
        Activity closed = AppRun.launch(RepairInfoActivity.class, info.getIntent());
        FamilyRun.until(() -> FamilyRun.rowOf((ListView) closed.findViewById(R.id.lv_list), "Kitchen tap leaks") >= 0);
        assertEquals(0, ((LinearLayout) closed.findViewById(R.id.ll_right)).getChildCount());
    }

    /** A resident with no house in the estate fills the repair form: submitting asks for the missing details. */
    @Test
    public void aResidentWithoutAHouseIsAskedToCompleteTheForm() {
        // Only signed in, not made an owner through FamilyRun.owner, so no house is attached.
        AppRun.signIn("13800000704", "secret1");
        RepairActivity a = AppRun.launch(RepairActivity.class, new Intent());
        a.setCurrentPage(1, false);
        AppRun.until(() -> a.findViewById(R.id.bt_submit) != null);
        ((EditText) a.findViewById(R.id.et_subject_content)).setText("Kitchen tap leaks");
        FamilyRun.click(a.findViewById(R.id.tv_select_repair_type));
        FamilyRun.pickFirst(a);
        FamilyRun.click(a.findViewById(R.id.bt_submit));
        // The same fill-in message appears here even though subject and type are filled.
        assertEquals(a.getString(R.string.family_msg_info), ShadowToast.getTextOfLatestToast());
    }

    /** A repair filed with a photo: the repairs screen shows it on its list page, and its detail shows the photo. */
    @Test
    public void aRepairsPhotoShowsInItsDetail() {
        com.torsano.jalrevio.models.User u = FamilyRun.owner("13800000703");
        // Creates the repair through the backend with one image URL, so the form is not needed.
        AppRun.backendCall("wygl/insertOverhaul?xid=" + u.getXid() + "&areaid=" + AppRun.UNIT_ID
                + "&title=Door+sticks&detail=Door+sticks&image1=http://127.0.0.1:18080/picture/life/door.jpg");
        RepairActivity a = AppRun.launch(RepairActivity.class, new Intent());
        ListView list = ((com.torsano.cbase.ui.pullrefresh.PullRefreshListView) a.findViewById(R.id.prLv_complaint_list)).getListView();
        // Waiting for a non-zero list height as well means the list is laid out before its row is
        // tapped.
        FamilyRun.until(() -> list.getHeight() > 0 && FamilyRun.rowOf(list, "Door sticks") >= 0);
        FamilyRun.tapRow(list, "Door sticks");
        Activity info = FamilyRun.next(a, RepairInfoActivity.class);
        android.widget.GridView photos = (android.widget.GridView) info.findViewById(R.id.gv_shop_detail);
        FamilyRun.until(() -> photos.getChildCount() == 1);
        View photo = photos.getChildAt(0).findViewById(R.id.iv_shop_evaluate);
        // The image must be laid out and fill its grid cell's height, not collapse to zero.
        assertTrue(photo.getHeight() > 0 && photo.getHeight() == photos.getChildAt(0).getHeight());
    }

    /** The progress tab keeps showing the repair's submit time when the pager rebuilds its page. */
    @Test
    public void theProgressTabKeepsItsTimeWhenItsPageIsRebuilt() {
        com.torsano.jalrevio.models.User u = FamilyRun.owner("13800000712");
        // insertOverhaul answers with the created row as data[0], and its id is read from there.
        int id = AppRun.backendCall("wygl/insertOverhaul?xid=" + u.getXid() + "&areaid=" + AppRun.UNIT_ID
                + "&title=Door+sticks&detail=Door+sticks").getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsInt();
        RepairInfoActivity info = AppRun.launch(RepairInfoActivity.class, new Intent().putExtra("data", id));
        // Page 1 is the progress tab, whose submit time is filled in after loading.
        info.setCurrentPage(1, false);
        FamilyRun.until(() -> ((android.widget.TextView) info.findViewById(R.id.tv_progress_submit_time)).length() > 0);
        String time = ((android.widget.TextView) info.findViewById(R.id.tv_progress_submit_time)).getText().toString();
        // what the pager does to a page it lets go of and later shows again
        android.support.v4.app.FragmentManager fm = info.getSupportFragmentManager();
        android.support.v4.app.Fragment progress = info.getCurrentFragment();
        // commitNow runs each transaction at once, so the fragment's view is torn down and rebuilt
        // before the assertion; progress.getView() is read again because the old TextView is gone.
        fm.beginTransaction().detach(progress).commitNow();
        fm.beginTransaction().attach(progress).commitNow();
        assertEquals(time, ((android.widget.TextView) progress.getView().findViewById(R.id.tv_progress_submit_time)).getText().toString());
    }

    /** Editing a repair whose second photo is no picture: the grid still shows the first. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // so that BitmapFactory turns down bytes that are no picture
    public void anEditedRepairShowsItsPhotosWhenOneCannotLoad() throws Exception {
        com.torsano.jalrevio.models.User u = FamilyRun.owner("13800000710");
        File door = AppRun.jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "door.jpg"), 8, 8);
        // The JPEG's bytes are sent as base64 and URL-encoded, since base64 can contain '+', '/'
        // and '='.
        String photo = java.util.Base64.getEncoder().encodeToString(java.nio.file.Files.readAllBytes(door.toPath()));
        int id = AppRun.backendCall("wygl/insertOverhaul?xid=" + u.getXid() + "&areaid=" + AppRun.UNIT_ID
                + "&title=Door+sticks&detail=Door+sticks&image1=" + java.net.URLEncoder.encode(photo, "UTF-8") + "&image2=AAAA")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsInt();
        Activity edit = AppRun.launch(EditRepairActivity.class, new Intent().putExtra("edit_id", id).putExtra("edit_status", 0));
        GridView grid = (GridView) edit.findViewById(R.id.gv_pick_images);
        // The wait ends once the grid's adapter reports two items.
        FamilyRun.until(() -> grid.getCount() == 2);
    }

    /** The repair's status as its detail gives it: 1 waiting, 3 closed. */
    private static int status(int id) {
        // Takes status from data[0] of selectOverhaulById; an empty data array makes get(0) throw.
        return AppRun.backendCall("wygl/selectOverhaulById?id=" + id).getAsJsonArray("data").get(0).getAsJsonObject().get("status").getAsInt();
    }

    @Test
    public void guestsAreSentToLoginFromResidentScreens() {
        // Each screen is created with no user signed in and must both start logon and finish
        // itself.
        for (Class<? extends android.app.Activity> type : java.util.Arrays.asList(
                RepairActivity.class, com.torsano.jalrevio.component.family.activity.ComplaintActivity.class,
                com.torsano.jalrevio.component.family.activity.CommunityHeadLineActivity.class)) {
            // Only create is run, so both the redirect and the finishing must happen during
            // onCreate for the assertions to hold.
            android.app.Activity a = org.robolectric.Robolectric.buildActivity(type, new Intent()).create().get();
            assertEquals(com.torsano.jalrevio.component.account.activity.LogonActivity.class.getName(),
                    org.robolectric.Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            org.junit.Assert.assertTrue(a.isFinishing());
        }
    }
}
