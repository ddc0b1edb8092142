/*
 * Tests the image selector screen against a fake media store. Photos is registered under the
 * MediaStore authority and answers every query with the same three rows. Each test opens the
 * selector with a pick limit and a mode, clicks grid positions, and may press the first child of
 * the grid's parent layout. It then reads the result code and path list the screen set. Mode 1
 * collects picks up to the limit and answers them when that child is pressed. Mode 0 answers the
 * first tapped picture at once. Mode 1 with nothing picked answers RESULT_CANCELED.
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The multi image selector the upload screens open: picks up to the limit, answers the paths. */
public class MultiImageSelectorTest extends AppTest {

    /** The phone's media store with three pictures, newest first, in dir. */
    public static class Photos extends ContentProvider {
        /**
         * Static, so it is shared with PhotoWallCropTest, which points it at a temp folder of real
         * files; seedPhotos puts the default back before each test here.
         */
        static String dir = "/sdcard/DCIM";
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the uri, selection, arguments and sort order, so every query gets the same three
         * rows. The cursor takes the caller's projection as its columns. MatrixCursor.addRow
         * throws IllegalArgumentException unless the row has exactly as many values as there are
         * columns, so the caller must ask for three columns: path, name, then a number.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            // Rows go c, b, a, and the tests depend on the grid keeping that order: position 0 is
            // c.jpg, 1 is b.jpg, 2 is a.jpg.
            c.addRow(new Object[]{dir + "/c.jpg", "c.jpg", 3L});
            c.addRow(new Object[]{dir + "/b.jpg", "b.jpg", 2L});
            c.addRow(new Object[]{dir + "/a.jpg", "a.jpg", 1L});
            return c;
        }
        /**
         * Read-only: no type is reported, insert gives null, and delete and update change nothing
         * and report 0 rows.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void seedPhotos() {
        // Needed because the static value outlives a test and another class may have changed it.
        Photos.dir = "/sdcard/DCIM";
        // Registers a fresh Photos instance as the handler for the MediaStore authority, so media
        // store queries from the screen reach the three fixed rows.
        Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
    }

    /**
     * max goes in as the selection limit and mode as the select mode; the tests use mode 1 for
     * several picks and mode 0 for a single pick.
     */
    private MultiImageSelectorActivity open(int max, int mode) {
        return AppRun.launch(MultiImageSelectorActivity.class, new Intent()
                .putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, max)
                .putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, mode));
    }

    /**
     * Depends on the screen's layout shape: the content view's first child is a LinearLayout with
     * the grid at index 1, and index 0 is the view the tests click to finish. Changing that layout
     * breaks every lookup here.
     */
    private static GridView findGrid(Activity screen) {
        LinearLayout root = (LinearLayout) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        return (GridView) root.getChildAt(1);
    }

    @Test
    public void multiModeStopsAtTheLimitAndAnswersThePicks() {
        MultiImageSelectorActivity screen = open(2, 1);
        GridView grid = findGrid(screen);
        // One adapter item per provider row.
        assertEquals(3, grid.getAdapter().getCount());
        // The view argument is null and the id equals the position; positions 0 and 2 pick c.jpg
        // and a.jpg, which fills the limit of 2.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 2, 2);
        grid.performItemClick(null, 1, 1);   // a third one is refused
        ((LinearLayout) grid.getParent()).getChildAt(0).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Only the two accepted picks come back, c.jpg then a.jpg; b.jpg from the refused third
        // click is absent.
        assertEquals(Arrays.asList("/sdcard/DCIM/c.jpg", "/sdcard/DCIM/a.jpg"),
                shadowOf(screen).getResultIntent().getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT));
    }

    @Test
    public void singleModeAnswersAtOnceAndNothingPickedCancels() {
        MultiImageSelectorActivity single = open(9, 0);
        // One tap is enough in mode 0: no press of the finishing view is needed before the result
        // is set to b.jpg at position 1.
        findGrid(single).performItemClick(null, 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(single).getResultCode());
        assertEquals(Arrays.asList("/sdcard/DCIM/b.jpg"),
                shadowOf(single).getResultIntent().getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT));

        // Mode 1 with no pick, then the finishing view pressed, must give RESULT_CANCELED rather
        // than an empty list.
        MultiImageSelectorActivity none = open(9, 1);
        ((LinearLayout) findGrid(none).getParent()).getChildAt(0).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(none).getResultCode());
    }
}
