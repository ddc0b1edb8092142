package com.torsano.jalrevio.component.hiplay;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;

import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.tools.OEHelper;
import com.torsano.jalrevio.component.hiplay.activity.CreateHiplayActivity;
import com.torsano.jalrevio.component.main.Home;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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

    /**
     * A draft with a cover picked from the gallery and cropped asks the backend for an upload token
     * first (the picture store itself is outside: no upload host of this machine can be set); a
     * refused token keeps the draft unsaved and the save button usable again.
     */
    @Test
    public void draftWithACoverAsksForAnUploadTokenAndARefusalKeepsItUnsaved() {
        AppRun.signIn("13800000001", "secret1");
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
        create.findViewById(R.id.iv_createactiviy_converiamge).performClick();
        AppRun.until(() -> true);
        choose(R.id.lvSelections, 1);
        answer(create, new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(picture))));
        answer(create, new Intent());

        Home.clickText(create, create.getString(R.string.label_create_activity_save_draft));
        AppRun.until(() -> "出问题了，稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Collections.singletonList("13800000001:common:life:0"), BackendServer.uploadTokenAsks());
        assertEquals(-1, BackendServer.newestDraft("13800000001"));
        assertTrue(create.findViewById(R.id.btn_createactivity_publish).isEnabled());
    }
}
