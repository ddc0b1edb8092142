/*
 * Walks the identity checks against the test backend: the face-capture count set on the backend
 * and the upload of that many pictures, the confirmation of a card read from id photos with a
 * claim flow when another account holds the card, the base info page, and the rejection of an id
 * photo that can't be read. Screens are started directly with AppRun.launch and the intents they
 * would receive. Results from the camera, gallery or picker are handed in by calling the screens'
 * methods or onActivityResult, or answered through the HiplayCoverTest helpers.
 */
package com.torsano.jalrevio.component.me;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.tools.OEHelper;
import com.torsano.jalrevio.component.account.Steps;
import com.torsano.jalrevio.component.hiplay.HiplayCoverTest;
import com.torsano.jalrevio.component.me.activity.FaceDetectionHintPageActivity;
import com.torsano.jalrevio.component.me.activity.FaceDetectionMainActivity;
import com.torsano.jalrevio.component.me.activity.BaseInfoActivity;
import com.torsano.jalrevio.component.me.activity.IdCheckActivity;
import com.torsano.jalrevio.component.me.activity.IdentityApplyActivity;
import com.torsano.jalrevio.component.me.activity.IdentityCheckActivity;
import com.torsano.jalrevio.component.me.activity.InfoCheckActivity;
import com.torsano.jalrevio.models.User;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

public class IdCheckTest extends AppTest {

    @Test
    public void theFaceCloudsPictureCountGoesToCaptureAndThatManyPicturesEnterTheFace() throws Exception {
        User u = AppRun.signIn("13800000132", "secret1");
        // The backend asks for two face frames, so two uploads must finish before faceStatus
        // changes.
        BackendServer.setFaceFrames(2);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        FaceDetectionHintPageActivity hint = AppRun.launch(FaceDetectionHintPageActivity.class, new Intent());
        // featureCount is private, so it is read by reflection to wait until the hint screen has
        // loaded the backend's count.
        java.lang.reflect.Field asked = FaceDetectionHintPageActivity.class.getDeclaredField("featureCount");
        asked.setAccessible(true);
        AppRun.until(() -> asked.getFloat(hint) == 2f);
        Steps.tap(hint, R.id.btn_begin_input);
        Intent capture = shadowOf(hint).getNextStartedActivity();
        // The count travels as a float extra; the delta of 0 demands exactly 2.
        assertEquals(2f, capture.getFloatExtra("feature_count", 0), 0);

        // past the tips, the camera hands in its pictures
        FaceDetectionMainActivity face = AppRun.launch(FaceDetectionMainActivity.class, capture);
        // The tips dialog tagged faceDialog is confirmed and awaited gone before any picture is
        // handed in.
        face.getFragmentManager().findFragmentByTag("faceDialog").getView().findViewById(R.id.face_ensure).performClick();
        AppRun.until(() -> face.getFragmentManager().findFragmentByTag("faceDialog") == null);
        face.uploadPicToBigData("picture-one");
        // After the first of two pictures the screen shows 50%, that is 1 of 2.
        AppRun.until(() -> AppRun.describe(face).contains("50%"));
        face.uploadPicToBigData("picture-two");
        // faceStatus is compared in its JSON form, the quoted string 1, after the second upload.
        AppRun.until(() -> "\"1\"".equals(String.valueOf(AppRun.backendCall("main/getUser?xid=" + u.getXid())
                .getAsJsonObject("data").get("faceStatus"))));
        AppRun.until(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null);  // the success toast
    }

    /**
     * The name and card read off the id photos (the OCR is not reachable here) lead to the face step; another account's
     * card fails, and is claimed with a hand-held photo from the gallery, which goes to the picture store.
     */
    @Test
    public void aConfirmedIdCardGoesOnToTheFaceStepUnlessAnotherAccountHoldsItWhichIsClaimed() throws Exception {
        // Both accounts confirm the same card and name, so the second confirmation meets a card
        // already held.
        Intent read = new Intent().putExtra("idCard", "440106199001011235").putExtra("realName", "Li Lei");
        AppRun.signIn("13800000133", "secret1");
        InfoCheckActivity info = AppRun.launch(InfoCheckActivity.class, read);
        Steps.tap(info, R.id.tv_check_confirm);
        // The first account's confirmation closes the info screen and starts the face hint page.
        AppRun.until(info::isFinishing);
        assertEquals(FaceDetectionHintPageActivity.class, AppRun.follow(info).getClass());

        AppRun.signIn("13800000134", "secret1");
        InfoCheckActivity other = AppRun.launch(InfoCheckActivity.class, read);
        Steps.tap(other, R.id.tv_check_confirm);
        // Polls until an alert dialog shows the upload-fail message.
        AppRun.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && other.getString(R.string.msg_upload_fail)
                .equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));

        // The dialog's positive button leads to IdentityApplyActivity, the claim form.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.until(() -> shadowOf(other).peekNextStartedActivity() != null);
        IdentityApplyActivity claim = (IdentityApplyActivity) AppRun.follow(other);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(OEHelper.getStoragePermission());
        // A real 32 by 20 JPEG, so the upload has a picture to store.
        File photo = AppRun.jpeg(new File(claim.getCacheDir(), "id-in-hand.jpg"), 32, 20);
        Steps.tap(claim, R.id.ll_apply_emblem);
        HiplayCoverTest.choose(R.id.lvSelections, 1);
        // This picker's answer uses the select_result extra, unlike the feedback chat's paths.
        HiplayCoverTest.answer(claim, new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(photo.getAbsolutePath()))));
        AppRun.until(() -> claim.backUploaded);   // the photo is in the store: the apply button turns on
        Steps.tap(claim, R.id.bt_info_apply);
        AppRun.until(() -> claim.getString(R.string.msg_apply_succ).equals(ShadowToast.getTextOfLatestToast()));
        // The claim is recorded as the card number, the stored picture name and 0, joined by
        // colons.
        assertEquals(Collections.singletonList("440106199001011235:" + BackendServer.pictures().get(0) + ":0"), BackendServer.idClaims("13800000134"));
    }

    @Test
    public void baseInfoShowsTheResidentFromTheServer() {
        AppRun.signIn("13800000132", "secret1");
        IdCheckActivity check = AppRun.launch(IdCheckActivity.class, new Intent());
        Steps.tap(check, R.id.usi_base_info);
        final BaseInfoActivity info = (BaseInfoActivity) AppRun.follow(check);
        assertTrue(AppRun.describe(info).contains("\"" + info.getString(R.string.me_base_info) + "\""));
        final TextView tel = (TextView) info.findViewById(R.id.tv_base_info_tel);
        // The phone field fills asynchronously from the server with the signed-in number.
        AppRun.until(() -> "13800000132".equals(tel.getText().toString()));
    }

    @Test
    public void aPickedIdPhotoGoesToTheOcrWhichIsNotReachable() throws Exception {
        AppRun.signIn("13800000131", "secret1");
        IdCheckActivity check = AppRun.launch(IdCheckActivity.class, new Intent());
        Steps.tap(check, R.id.usi_identity_info);
        final IdentityCheckActivity identity = (IdentityCheckActivity) AppRun.follow(check);

        File photo = AppRun.jpeg(new File(identity.getCacheDir(), "id-front.jpg"), 320, 200);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getAbsolutePath());
        // onActivityResult is protected on Activity, so it is looked up there and made accessible;
        // invoking it stands for the picker returning the photo.
        Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        // The picked path goes in select_result together with RESULT_OK.
        result.invoke(identity, 273, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));

        final TextView error = (TextView) identity.findViewById(R.id.tv_error_face);
        final String unreadable = identity.getString(R.string.id_check_error5);
        // The screen must end on the unreadable-photo error text, since the OCR cannot be reached.
        AppRun.until(() -> unreadable.equals(error.getText().toString()));
    }
}
