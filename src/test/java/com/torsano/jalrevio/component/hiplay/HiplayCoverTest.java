package com.torsano.jalrevio.component.hiplay;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.tools.OEHelper;
import com.torsano.jalrevio.component.hiplay.activity.CreateHiplayActivity;
import com.torsano.jalrevio.models.User;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class HiplayCoverTest extends AppTest {

    /** Picks the row of the selection dialog on screen (the type list, or the picture source list). */
    public static void choose(int listId, int position) {
        ListView rows = (ListView) ShadowDialog.getLatestDialog().findViewById(listId);
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, 0);
        AppRun.until(() -> true);
    }

    /** Hands the screen's last request for a result (made by its picture dialog) its answer. */
    public static void answer(Activity a, Intent result) {
        AppRun.until(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        AppRun.until(() -> true);
    }

    /** Sets a date field to the day so many days ahead, at the time of day the pickers offer (now). */
    private static void pickDay(Activity a, int field, int days) {
        a.findViewById(field).performClick();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker()
                .updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.until(() -> true);   // the time picker follows
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Picks the gallery picture for the view's picture dialog; the cropper hands back a small bitmap. */
    private static void pickPicture(Activity a, View view, String picture) {
        view.performClick();
        AppRun.until(() -> true);
        choose(R.id.lvSelections, 1);
        answer(a, new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(picture))));
        answer(a, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
    }

    /**
     * A resident fills the create screen (a cover and a detail picture from the gallery, cropped) and publishes:
     * both pictures go to the picture store, the cover first, and the activity the office passes and prices
     * carries the cover's key.
     */
    @Test
    public void residentPublishesAPricedActivityWithItsUploadedCover() {
        User me = AppRun.signIn("13800000001", "secret1");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(app).grantPermissions(OEHelper.getStoragePermission());
        CreateHiplayActivity create = AppRun.launch(CreateHiplayActivity.class,
                new Intent().putExtra(CreateHiplayActivity.EXTRA_FROM_ACTIVITY_LIST, true));
        ((EditText) create.findViewById(R.id.et_createactivity_name)).setText("Spring walk");
        AppRun.until(() -> {
            create.findViewById(R.id.tv_createactivity_type).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        choose(R.id.lv_selections, 0);

        // a picture of the gallery, which lists what the media store holds
        ContentValues image = new ContentValues();
        image.put(MediaStore.Images.Media.DISPLAY_NAME, "cover.jpg");
        image.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        String picture;
        try (Cursor c = app.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            picture = c.getString(0);
        }
        pickPicture(create, create.findViewById(R.id.iv_createactiviy_converiamge), picture);
        pickDay(create, R.id.tv_createactivity_starttime, 3);
        pickDay(create, R.id.tv_createactivity_endtime, 4);
        pickDay(create, R.id.tv_createactivity_signup_endtime, 1);
        create.findViewById(R.id.tv_createactivity_place).performClick();
        AppRun.until(() -> true);
        ((DialogFragment) create.getSupportFragmentManager().findFragmentByTag(CreateHiplayActivity.class.getName()))
                .getDialog().findViewById(R.id.tv_wheel_submit).performClick();
        ((EditText) create.findViewById(R.id.et_createactivity_detailaddress)).setText("Park gate");
        pickPicture(create, create.findViewById(R.id.iv_createactivity_illustrated_pic), picture);
        ((EditText) create.findViewById(R.id.et_createactivity_illustrated)).setText("We walk round the lake");

        create.findViewById(R.id.btn_createactivity_publish).performClick();
        AppRun.until(create::isFinishing);
        int id = AppRun.backendCall("hiplayActivity/getActivityList?xid=" + me.getXid() + "&unitId=" + AppRun.UNIT_ID)
                .getAsJsonArray("data").get(0).getAsJsonObject().get("activityId").getAsInt();
        BackendServer.auditActivity(id, true, null);
        BackendServer.priceActivity(id, 25);
        JsonObject shown = AppRun.backendCall("hiplayActivity/getActivityInfo?activityId=" + id).getAsJsonObject("data");
        assertEquals(2, BackendServer.pictures().size());
        assertEquals(BackendServer.pictures().get(0), "life/" + shown.get("coverImage").getAsString());
        assertEquals(25, shown.get("joinCost").getAsDouble(), 0);
    }
}
