/*
 * Posts a picture message to the feedback conversation on the backend, opens the conversation, and
 * taps the picture to check that the zoom screen is launched with the URL and the thumbnail's
 * position and size. It then runs the zoom screen itself: the image cannot load, so the default
 * drawable is shown, and a tap closes the screen only after the zoom-out has run on the main
 * looper.
 */
package com.king.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.king.photo.activity.SpaceImageDetailActivity;
import com.king.photo.zoom.SmoothImageView;
import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.account.Steps;
import com.torsano.jalrevio.component.me.activity.FeedbackActivity;
import com.torsano.jalrevio.models.FeedBackItem;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A picture in the feedback conversation opens full screen, zoomed from its thumbnail, and closes on a tap. */
public class ZoomImageTest extends AppTest {

    private static final String PICTURE = "http://127.0.0.1:1/feedback/1.png";  // nothing serves it

    /**
     * Assumes the content root's first child is a ViewGroup whose first child is the zoomable
     * image.
     */
    private static SmoothImageView imageOf(Activity screen) {
        ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        return (SmoothImageView) root.getChildAt(0);
    }

    /**
     * Returns the adapter position of the first picture item (isImg == 1), or -1 while the list
     * has none.
     */
    private static int pictureAt(ListView list) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof FeedBackItem && ((FeedBackItem) item).isImg == 1) return i;
        }
        return -1;
    }

    @Test
    public void tappedPictureOpensZoomedAndFallsBackWhenItCannotLoad() {
        AppRun.signIn("13800000113", "secret1");
        // The picture enters the conversation as a backend feedback entry whose content is the
        // URL.
        AppRun.backendCall("feedback/addFeedback?xid=" + Steps.store().getXid() + "&content=" + PICTURE + "&isImg=1");
        FeedbackActivity feedback = AppRun.launch(FeedbackActivity.class, new Intent());
        // the conversation is (re)loaded when the user sends a line
        ((EditText) feedback.findViewById(R.id.et_feedback_content)).setText("See the photo of the gate");
        Steps.tap(feedback, R.id.tv_confirm);
        final ListView list = (ListView) feedback.findViewById(R.id.plv_feedback);
        AppRun.until(() -> pictureAt(list) >= 0);
        // The row is built straight from the adapter, so the click works without the list laying
        // out its rows.
        View row = list.getAdapter().getView(pictureAt(list), null, list);
        row.findViewById(R.id.iv_sender).performClick();

        Intent opened = shadowOf(feedback).getNextStartedActivity();
        assertEquals(SpaceImageDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(PICTURE, opened.getStringExtra("image_url"));
        assertTrue(opened.hasExtra("locationX") && opened.hasExtra("width"));

        final SpaceImageDetailActivity zoom = AppRun.launch(SpaceImageDetailActivity.class, opened);
        // The URL cannot load, so the image ends up with the library's default drawable, and the
        // resource id check below confirms it.
        AppRun.until(() -> imageOf(zoom).getDrawable() != null);
        assertEquals(com.torsano.cwidget.R.drawable.item_default_image,
                shadowOf(imageOf(zoom).getDrawable()).getCreatedFromResId());

        imageOf(zoom).performClick();
        assertFalse(zoom.isFinishing());  // it closes only when the zoom-out has run
        // 400 ms of main-looper time is enough for the zoom-out to finish, after which the
        // activity is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(zoom.isFinishing());
    }
}
