/*
 * Drives the photo wall and crop screens started by ImageSelectorLauncher. The shared
 * MultiImageSelectorTest.Photos provider is pointed at a temp folder holding three real image
 * files, so the crop screen has pixels to read. A plain host activity starts the flow, and
 * AppRun.follow takes each next screen. Cells are picked through their checkbox frame, and the
 * wall's first layout child is pressed to go on. The tests check three things: the crop screen
 * answers "paths" naming new non-empty files, a photo tap opens the preview with the tapped and
 * picked positions, and crop progress survives the screen being recreated.
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsano.cwidget.R;
import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import me.nereo.multi_image_selector.util.ImageSelectorLauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The feedback screen's picture choice: photo wall, one picked, cropped, the cropped file's path answered. */
public class PhotoWallCropTest extends AppTest {

    @Test
    public void pickedPhotoIsCroppedAndItsPathAnswered() throws Exception {
        // Writes the files and re-registers the provider before anything queries the media store.
        File dir = photos();
        // A bare Activity built and set up by Robolectric serves only as the caller the launcher
        // starts the wall from.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ImageSelectorLauncher.launchWallWithCrop(host, 1, true);
        PhotoWallActivity wall = (PhotoWallActivity) AppRun.follow(host);
        LinearLayout root = (LinearLayout) ((ViewGroup) wall.findViewById(android.R.id.content)).getChildAt(0);
        GridView grid = (GridView) root.getChildAt(1);
        // Counts built child views, not adapter items, so this holds only when all three cells
        // have been laid out.
        assertEquals(3, grid.getChildCount());
        // Cell 1 is b.jpg because the provider's rows come c, b, a; clicking its checkbox frame
        // picks it without opening the preview.
        grid.getChildAt(1).findViewById(R.id.photo_wall_item_cb_frame).performClick();
        root.getChildAt(0).performClick();

        // After the wall goes on with one pick, the next started screen must be the crop screen.
        Activity crop = AppRun.follow(wall);
        assertEquals(MultiPicCropActivity.class, crop.getClass());
        // With a single photo the first press of ok_next_tv finishes the crop and sets the result.
        crop.findViewById(R.id.ok_next_tv).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        ArrayList<String> paths = shadowOf(crop).getResultIntent().getStringArrayListExtra("paths");
        assertEquals(1, paths.size());
        // The answered path must differ from the source, so the crop has to write a new file
        // rather than pass b.jpg through.
        assertNotEquals(new File(dir, "b.jpg").getPath(), paths.get(0));
        // File.length() gives 0 for a file that does not exist, so this checks both that the
        // cropped file exists and that it has content; the path is the failure message.
        assertTrue(paths.get(0), new File(paths.get(0)).length() > 0);
    }

    private static File photos() throws Exception {
        // The folder name is fixed, so runs reuse it; mkdirs does nothing when it already exists,
        // and the files are overwritten on every call.
        File dir = new File(System.getProperty("java.io.tmpdir"), "tg-photos");
        dir.mkdirs();
        for (String name : new String[]{"c.jpg", "b.jpg", "a.jpg"}) {
            // Each file is a 120 by 80 all-black image, and its bytes are PNG-encoded even though
            // the name ends in .jpg.
            ImageIO.write(new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB), "png", new File(dir, name));
        }
        // Changes the static folder that MultiImageSelectorTest also uses; that class resets it
        // before each of its tests.
        MultiImageSelectorTest.Photos.dir = dir.getPath();
        Robolectric.setupContentProvider(MultiImageSelectorTest.Photos.class, MediaStore.AUTHORITY);
        return dir;
    }

    @Test
    public void tappedPhotoOpensItselfInThePreview() throws Exception {
        photos();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ImageSelectorLauncher.launchWall(host, 2);
        PhotoWallActivity wall = (PhotoWallActivity) AppRun.follow(host);
        GridView grid = (GridView) ((LinearLayout) ((ViewGroup) wall.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        grid.getChildAt(2).findViewById(R.id.photo_wall_item_cb_frame).performClick();  // a.jpg picked
        grid.getChildAt(1).findViewById(R.id.photo_wall_item_photo).performClick();     // b.jpg tapped
        // The wall does not finish here; the intent it started for the tapped photo is read from
        // the shadow.
        Intent preview = shadowOf(wall).getNextStartedActivity();
        // "pos" carries the tapped cell, 1 (b.jpg), not the picked one.
        assertEquals(1, preview.getIntExtra("pos", -1));
        // The picked positions travel separately: only 2 (a.jpg) is picked, and the tapped b.jpg
        // is not added by the tap.
        assertEquals(Arrays.asList(2), preview.getIntegerArrayListExtra("selectedPositionList"));
    }

    @Test
    public void cropKeepsItsPlaceWhenTheScreenIsRecreated() throws Exception {
        File dir = photos();
        String b = new File(dir, "b.jpg").getPath(), a = new File(dir, "a.jpg").getPath();
        // Starts the crop screen directly with two paths, b then a, skipping the wall.
        ActivityController<MultiPicCropActivity> c = Robolectric.buildActivity(MultiPicCropActivity.class,
                new Intent().putExtra("paths", new ArrayList<>(Arrays.asList(b, a)))).setup();
        c.get().findViewById(R.id.ok_next_tv).performClick();  // the first is cropped
        // Destroys and rebuilds the activity through the controller, so c.get() afterwards returns
        // the new instance that must restore its place.
        c.recreate();
        MultiPicCropActivity crop = c.get();
        // "2/2" shows the rebuilt screen is on the second of two photos, not back on the first.
        assertEquals("2/2", ((TextView) crop.findViewById(R.id.title_tv)).getText().toString());
        // This press crops the second photo and finishes, answering both cropped paths in input
        // order.
        crop.findViewById(R.id.ok_next_tv).performClick();
        ArrayList<String> paths = shadowOf(crop).getResultIntent().getStringArrayListExtra("paths");
        assertEquals(2, paths.size());
        // Each answered path must be a new file, not the source it came from.
        assertNotEquals(b, paths.get(0));
        assertNotEquals(a, paths.get(1));
    }
}
