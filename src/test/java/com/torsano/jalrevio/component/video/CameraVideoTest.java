package com.torsano.jalrevio.component.video;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.video.activity.BackCameraVideoActivity;
import com.torsano.jalrevio.component.video.activity.CameraVideoActivity;
import com.torsano.jalrevio.component.video.activity.PhotoVideoListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.torsano.jalrevio.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class CameraVideoTest extends AppTest {

    /** A cloud camera opened as the React Native camera list opens it: the screen logs in through the FunSDK stand-in, which reaches no device, and stays on its loading state with its common, cloud and scene tabs. */
    @Test
    public void cloudCameraLogsInAndWaits() {
        signIn("13800000015", "abc123");
        CameraVideoActivity a = launch(CameraVideoActivity.class, gateCamera());
        until(() -> true);
        // Common functions, the cloud (PTZ) tab of a type-7 camera, and the smart-home scenes.
        assertEquals(3, ((RecyclerView) a.findViewById(R.id.titlebar)).getAdapter().getItemCount());
        assertEquals(a.getString(R.string.loading), ((TextView) a.findViewById(R.id.textVideoStat)).getText().toString());
        assertFalse(a.isFinishing());
    }

    /** The playback screen the camera opens on a card with records, and the photo and video list, open with their two tabs named and the first selected; on the list a tap selects the other. */
    @Test
    public void playbackAndPhotoListOpenOnTheirFirstTab() {
        signIn("13800000016", "abc123");
        CameraVideoActivity camera = launch(CameraVideoActivity.class, gateCamera());
        camera.openRecordActivity();
        Activity back = follow(camera);
        assertTrue(back instanceof BackCameraVideoActivity);
        tabs(back, R.id.minute_double_tv, R.string.video_ruler_twenty_minutes, R.string.video_ruler_five_minutes);

        Activity list = launch(PhotoVideoListActivity.class, new Intent());
        TextView[] kinds = tabs(list, R.id.double_tv, R.string.video_list_videos, R.string.video_list_photos);
        kinds[1].performClick();
        assertEquals(list.getResources().getColor(R.color.background_white), kinds[1].getCurrentTextColor());
        assertEquals(list.getResources().getColor(R.color.font_special), kinds[0].getCurrentTextColor());
    }

    /** Full screen turns the camera screen to landscape in place: the player fills the screen, the tabs give way to the landscape controls, and turning back restores them. */
    @Test
    public void fullScreenTurnsTheCameraToLandscapeAndBack() {
        signIn("13800000017", "abc123");
        ActivityController<CameraVideoActivity> c = Robolectric.buildActivity(CameraVideoActivity.class, gateCamera()).setup();
        CameraVideoActivity a = c.get();
        int[] landscapeOnly = {R.id.crop_img, R.id.record_video, R.id.full_back, R.id.il_full_talk, R.id.full_video_cloud_ctrl};
        a.findViewById(R.id.full_screen).performClick();
        turn(c, "+land");
        assertSame(a, c.get());
        for (int id : landscapeOnly) assertEquals(View.VISIBLE, a.findViewById(id).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.layoutFunctionControl).getVisibility());
        a.findViewById(R.id.full_back).performClick();
        turn(c, "+port");
        for (int id : landscapeOnly) assertEquals(View.GONE, a.findViewById(id).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.layoutFunctionControl).getVisibility());
        assertFalse(a.isFinishing());
    }

    /** The playback screen turns the same way: its back button shows in landscape while the dates and ruler below give way. */
    @Test
    public void fullScreenTurnsThePlaybackToLandscapeAndBack() {
        signIn("13800000018", "abc123");
        CameraVideoActivity camera = launch(CameraVideoActivity.class, gateCamera());
        camera.openRecordActivity();
        ActivityController<BackCameraVideoActivity> c = Robolectric.buildActivity(BackCameraVideoActivity.class, shadowOf(camera).getNextStartedActivity()).setup();
        BackCameraVideoActivity b = c.get();
        b.findViewById(R.id.back_full_screen).performClick();
        turn(c, "+land");
        assertSame(b, c.get());
        assertEquals(View.VISIBLE, b.findViewById(R.id.back_full_back).getVisibility());
        assertEquals(View.GONE, b.findViewById(R.id.below_container).getVisibility());
        b.findViewById(R.id.back_full_back).performClick();
        turn(c, "+port");
        assertEquals(View.GONE, b.findViewById(R.id.back_full_back).getVisibility());
        assertEquals(View.VISIBLE, b.findViewById(R.id.below_container).getVisibility());
    }

    /** A network change during playback brings the mobile-data prompt back; confirming it shows the six days up to today again, also after an older day was picked. */
    @Test
    public void confirmingThePromptAgainShowsTheDaysUpToToday() {
        signIn("13800000019", "abc123");
        CameraVideoActivity camera = launch(CameraVideoActivity.class, gateCamera());
        camera.openRecordActivity();
        Activity back = follow(camera);
        confirmLatestDialog();
        android.view.ViewGroup days = back.findViewById(R.id.time_tabs);
        String today = ((TextView) days.getChildAt(5).findViewById(R.id.item_date)).getText().toString();
        back.findViewById(R.id.back_calender).performClick();
        ((android.app.DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2025, 2, 10);
        confirmLatestDialog();
        assertEquals("03/10", ((TextView) days.getChildAt(5).findViewById(R.id.item_date)).getText().toString());
        android.support.v4.content.LocalBroadcastManager.getInstance(back).sendBroadcastSync(new Intent("com.torsano.jalrevio.update.netvalid"));
        confirmLatestDialog();
        assertEquals(today, ((TextView) days.getChildAt(5).findViewById(R.id.item_date)).getText().toString());
    }

    /** On Wi-Fi the playback screen plays at once, with its six days, and asks nothing about mobile data. */
    @Test
    public void playbackOnWifiStartsWithoutThePrompt() {
        signIn("13800000020", "abc123");
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        CameraVideoActivity camera = launch(CameraVideoActivity.class, gateCamera());
        camera.openRecordActivity();
        Activity back = follow(camera);
        assertFalse(ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        assertEquals(6, ((android.view.ViewGroup) back.findViewById(R.id.time_tabs)).getChildCount());
    }

    /** Playback keeps the screen on only while it is in front: leaving it for the home screen lets the screen go off, coming back keeps it on again. */
    @Test
    public void playbackKeepsTheScreenOnOnlyInFront() {
        signIn("13800000021", "abc123");
        CameraVideoActivity camera = launch(CameraVideoActivity.class, gateCamera());
        camera.openRecordActivity();
        ActivityController<BackCameraVideoActivity> c = Robolectric.buildActivity(BackCameraVideoActivity.class, shadowOf(camera).getNextStartedActivity()).setup();
        confirmLatestDialog();
        assertTrue(org.robolectric.shadows.ShadowPowerManager.getLatestWakeLock().isHeld());
        c.pause().stop();
        assertFalse(org.robolectric.shadows.ShadowPowerManager.getLatestWakeLock().isHeld());
        c.restart().start().resume();
        assertTrue(org.robolectric.shadows.ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    private static void confirmLatestDialog() {
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> true);
    }

    /** The intent that opens the estate's gate camera (a type-7 cloud camera). */
    private static Intent gateCamera() {
        return new Intent().putExtra("fun_device_sn", "SN100").putExtra("fun_device_type", "7").putExtra("fun_device_name", "Gate camera");
    }

    /** The two tabs of a double text view, checked to show their names with the first one selected. */
    private static TextView[] tabs(Activity a, int tabsId, int left, int right) {
        android.view.View tabs = a.findViewById(tabsId);
        TextView[] both = {(TextView) tabs.findViewById(R.id.video_list_tv), (TextView) tabs.findViewById(R.id.photo_list_tv)};
        assertEquals(a.getString(left), both[0].getText().toString());
        assertEquals(a.getString(right), both[1].getText().toString());
        assertEquals(a.getResources().getColor(R.color.background_white), both[0].getCurrentTextColor());
        assertEquals(a.getResources().getColor(R.color.font_special), both[1].getCurrentTextColor());
        return both;
    }
}
