/*
 * Covers the profile screens against the in-test backend: renaming through the nickname popup,
 * replacing the avatar through the gallery picker and cropper, and changing the password on
 * UpdatePwdActivity. Each change is checked on screen and by reading the account back with
 * main/getUser. The avatar test also checks the picture store and the locally kept User.
 */
package com.torsano.jalrevio.component.me;

import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.tools.OEHelper;
import com.torsano.jalrevio.component.account.Steps;
import com.torsano.jalrevio.component.hiplay.HiplayCoverTest;
import com.torsano.jalrevio.component.me.activity.PersonDataActivity;
import com.torsano.jalrevio.component.me.activity.UpdatePwdActivity;
import com.torsano.jalrevio.models.User;
import com.torsano.lib.helper.ScreenUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppTest {

    @Test
    public void profileShowsThePhoneAndRenamesTheUser() {
        AppRun.signIn("13800000041", "secret1");
        final PersonDataActivity profile = AppRun.launch(PersonDataActivity.class, new Intent());
        // The phone must appear in the form ScreenUtils.formatPhone gives it; the description
        // itself is the failure message.
        assertTrue(AppRun.describe(profile), AppRun.describe(profile).contains(ScreenUtils.formatPhone("13800000041")));
        profile.findViewById(R.id.umi_nickname).performClick();
        // The nickname editor is a PopupWindow, found through the application's shadow rather than
        // the activity.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        ((EditText) content.findViewById(R.id.me_popup_et)).setText("Neighbor");
        content.findViewById(R.id.me_popup_confirm).performClick();
        // Once the popup closes, the backend's nickName and the screen must both read the new
        // name.
        AppRun.until(() -> !popup.isShowing());
        assertEquals("Neighbor", AppRun.backendCall("main/getUser?xid="
                + com.torsano.jalrevio.injection.ServiceModule2.getAppStorage(profile).getXid()).getAsJsonObject("data").get("nickName").getAsString());
        assertTrue(AppRun.describe(profile).contains("Neighbor"));

        profile.findViewById(R.id.umi_modfiy_pwd).performClick();
        assertEquals(UpdatePwdActivity.class.getName(),
                shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    /** A gallery picture, cropped, goes to the picture store and becomes the account's avatar. */
    @Test
    public void avatarFromTheGalleryIsCroppedUploadedAndKept() throws Exception {
        User u = AppRun.signIn("13800000043", "secret1");
        // Storage permission is granted before the head area is clicked, so the picker is reached
        // with it already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(OEHelper.getStoragePermission());
        final PersonDataActivity profile = AppRun.launch(PersonDataActivity.class, new Intent());
        profile.findViewById(R.id.ll_head_container).performClick();
        AppRun.until(() -> true);
        // Picks the second option of the selection list, then hands back one gallery path as the
        // picker's select_result.
        HiplayCoverTest.choose(R.id.lvSelections, 1);
        HiplayCoverTest.answer(profile, new Intent().putStringArrayListExtra("select_result",
                new ArrayList<>(Collections.singletonList("/sdcard/DCIM/me.jpg"))));
        // the cropper writes its picture to the file it is handed
        Uri cropped = shadowOf(profile).peekNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        AppRun.jpeg(new File(cropped.getPath()), 8, 8);
        HiplayCoverTest.answer(profile, new Intent());
        AppRun.until(() -> profile.getString(R.string.me_hint_update_successed).equals(ShadowToast.getTextOfLatestToast()));
        String image = AppRun.backendCall("main/getUser?xid=" + u.getXid()).getAsJsonObject("data").get("image").getAsString();
        // Exactly one picture reaches the store, and the account's image is that picture's address
        // on the local backend, also kept in User.getIns.
        assertEquals(1, BackendServer.pictures().size());
        assertEquals("http://127.0.0.1:" + BackendServer.DEFAULT_PORT + "/picture/" + BackendServer.pictures().get(0), image);
        assertEquals(image, User.getIns(profile).getImage());
        // the profile opened again shows the avatar loaded from its address
        ImageView head = (ImageView) AppRun.launch(PersonDataActivity.class, new Intent()).findViewById(R.id.iv_userheader);
        AppRun.until(() -> head.getDrawable() instanceof TransitionDrawable);  // faded in from the placeholder
        // The second layer of the transition must be the loaded bitmap, so the avatar came from
        // its address and not only from the placeholder.
        assertTrue(((TransitionDrawable) head.getDrawable()).getDrawable(1) instanceof GlideBitmapDrawable);
    }

    @Test
    public void passwordChangeChecksTheOldPasswordAndTheRepeat() {
        AppRun.signIn("13800000042", "secret1");
        final UpdatePwdActivity update = AppRun.launch(UpdatePwdActivity.class, new Intent());
        EditText[] fields = {(EditText) update.findViewById(R.id.etOldpwd),
                (EditText) update.findViewById(R.id.etNewPwd), (EditText) update.findViewById(R.id.etReNewPwd)};
        fields[0].setText("wrong99");
        fields[1].setText("newpass1");
        fields[2].setText("newpass2");
        // A repeat that differs from the new password is caught on the device, so its toast is
        // there at once with no wait.
        Steps.tap(update, R.id.update_confirm);
        assertEquals(update.getString(R.string.me_hint_pwd_no_same_new), ShadowToast.getTextOfLatestToast());
        fields[2].setText("newpass1");
        Steps.tap(update, R.id.update_confirm);
        // A wrong old password is rejected by the backend, so its toast arrives later and the
        // screen stays open.
        AppRun.until(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(update.isFinishing());
        fields[0].setText("secret1");
        Steps.tap(update, R.id.update_confirm);
        AppRun.until(update::isFinishing);
        // With the right old password the screen finishes; a last sign-in uses the new password,
        // encoded as the app encodes it.
        AppRun.backendCall("main/login?name=13800000042&password=" + ScreenUtils.encodePassword("newpass1") + "&imei=");
    }
}
