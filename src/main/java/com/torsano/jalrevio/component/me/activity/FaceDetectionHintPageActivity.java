/*
 * Shows the entry screen for face enrollment, choosing between a first-input panel and a re-input
 * panel from the stored user's face status. onCreate starts an asynchronous fetch of the feature
 * count, which is later passed as an extra to FaceDetectionMainActivity; a failed fetch closes the
 * screen. The begin button checks the camera permission and opens capture directly. The re-input
 * flow instead reveals an ID-card panel whose next-step button validates the number, deletes the
 * stored face on the server, and only then opens capture. Both flows use request code 100, and the
 * permission callback resumes whichever flow the visible panel implies.
 */
package com.torsano.jalrevio.component.me.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.lib.funsdk.support.utils.SPUtil;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.FaceApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.TimeUtils;
import com.torsano.jalrevio.common.ToastUtil;
import com.torsano.jalrevio.common.tools.PermissionUtils;
import com.torsano.jalrevio.common.widgets.FaceInputDialog;
import com.torsano.jalrevio.models.FaceCountResponse;
import com.torsano.jalrevio.models.FaceResponse;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.models.request.FaceRequest;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FaceDetectionHintPageActivity extends CommunityActivity  {


    /**
     * The three container views below are panels whose visibility onCreate and the re-input button
     * switch; onRequestPermissionsResult reads mVStartInput's visibility to decide which flow to
     * resume.
     */
    @BindView(R.id.sv_start_input)
    View mVStartInput;
    @BindView(R.id.ll_re_input)
    View mVReInput;
    @BindView(R.id.ll_input_idcard)
    View mVInputIdcard;
    /**
     * Filled in onCreate from the user's getName() and then disabled, so the user cannot edit it.
     */
    @BindView(R.id.et_input_phone)
    EditText etPhone;
    @BindView(R.id.et_input_idCard)
    EditText etIdCard;
    @BindView(R.id.tv_picker_time)
    TextView pickTime;
    @BindView(R.id.iv_preupload_pic)
    ImageView mIvPreLoadPic;

    /**
     * Set by App.getAppComponent().inject(this) in onCreate, which is why injection runs before
     * loadFeatureCount uses it.
     */
    @Inject
    FaceApi faceService;
    private User currentUser;
    /**
     * Default sent with capture if the server value has not arrived; replaced by feature_count on
     * a successful fetch and forwarded as the float extra feature_count.
     */
    private float featureCount = 20;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_detection_hint_page;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getAppComponent().inject(this);

        loadFeatureCount();
        currentUser = User.getIns(this);
        etPhone.setText(currentUser.getName());
        etPhone.setEnabled(false);
        // Face status "1" selects the re-input panel, with the re-input title, the last capture
        // time and the stored face image; any other value, including null, selects the first-input
        // panel.
        if ("1".equals(currentUser.getFaceStatus())) {
            setTitle(getString(R.string.face_re_input));
            mVStartInput.setVisibility(View.GONE);
            mVReInput.setVisibility(View.VISIBLE);
            mVInputIdcard.setVisibility(View.GONE);
            Long faceTime = User.getIns(FaceDetectionHintPageActivity.this).getFaceTime();
            // A null or zero faceTime skips this, so pickTime keeps whatever text the layout gives
            // it.
            if (null != faceTime && faceTime != 0){
                String shapePick = getString(R.string.last_login_time) +
                                        TimeUtils.getDateByLongByPattern(faceTime,"yyyy/MM/dd HH:mm:ss") ;
                pickTime.setText(shapePick);
            }
            // The same icon serves as the placeholder while loading and as the fallback if the URL
            // fails to load.
            Glide.with(this).load(currentUser.getFaceUrl())
                    .placeholder(R.mipmap.ic_re_input_face)
                    .error(R.mipmap.ic_re_input_face)
                    .into(mIvPreLoadPic);
        } else {
            setTitle(getString(R.string.me_title_faceinput));
            mVStartInput.setVisibility(View.VISIBLE);
            mVReInput.setVisibility(View.GONE);
            mVInputIdcard.setVisibility(View.GONE);
        }

        setBarMode(ActionBarActivity.BarMode.DEFAULT);
    }

    /**
     * Runs the request on the IO scheduler and delivers results on the main thread, so the
     * handlers can show toasts and finish the activity.
     */
    private void loadFeatureCount() {
        faceService.fetchFeatureCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<FaceCountResponse>(this) {
                    @Override
                    public void onSuccessedCall(FaceCountResponse faceCountResponse) {
                        onFeatureCountSuccess(faceCountResponse);
                    }

                    @Override
                    public void onFailedCall(FaceCountResponse faceCountResponse) {
                        onFeatureCountFailure(faceCountResponse);
                    }

                    public void onFeatureCountSuccess(FaceCountResponse faceCountResponse) {
                        Log.d("RESP", "onSuccessedCall " + JSON.toJSONString(faceCountResponse));
                        // Overwrites the default of 20 that startFaceInput and
                        // startFaceInputWithIdCard would otherwise send.
                        featureCount = faceCountResponse.feature_count;
                    }

                    public void onFeatureCountFailure(FaceCountResponse faceCountResponse) {
                        // Lets the ResponseSubscriber base handling run before this screen's own
                        // toast, then closes the screen, so neither flow starts after a failed
                        // fetch.
                        super.onFailedCall(faceCountResponse);
                        ToastUtil.showToast(FaceDetectionHintPageActivity.this,getString(R.string.face_feature_count_fail));
                        FaceDetectionHintPageActivity.this.finish();
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        ToastUtil.showToast(FaceDetectionHintPageActivity.this,getString(R.string.face_feature_count_fail));
                        FaceDetectionHintPageActivity.this.finish();
                    }
                });
    }

    @OnClick({R.id.btn_begin_input, R.id.btn_re_input, R.id.btn_next_step})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_begin_input:
                // Below Android M permissions are granted at install time, so capture starts
                // without a runtime check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (PermissionUtils.hasAllPermissionsGranted(FaceDetectionHintPageActivity.this, getCameraPermissions())) {
                        startFaceInput();
                    } else if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                        // 提示用户授予权限
                        showCameraPermissionDialog();
                    } else {
                        // Request code 100 is matched in onRequestPermissionsResult; the next-step
                        // branch uses the same code.
                        requestPermissions(getCameraPermissions(), 100);
                    }
                } else {
                    startFaceInput();

                }
                break;
            case R.id.btn_re_input:
                // Swaps the re-input panel for the ID-card panel; nothing is sent to the server
                // until next step is pressed.
                mVInputIdcard.setVisibility(View.VISIBLE);
                mVReInput.setVisibility(View.GONE);
                break;
            case R.id.btn_next_step:
                // With a stored ID card, the entry must be valid and equal to it, so a blank entry
                // also fails; with none stored, a blank entry passes and a non-blank one must be
                // valid.
                String idCard = User.getIns(this).getIdentityCard();
                // Kept in a field because deleteFaceImage's success callback reads it later,
                // including when the delete is reached through the permission callback.
                idCardNumber = etIdCard.getText().toString().trim();
                if (!TextUtils.isEmpty(idCard)) {
                    if (!com.torsano.lib.helper.IdCardUtils.isValidIdCard(idCardNumber) || !idCard.equals(idCardNumber)) {
                        showToastRes2(R.string.auth_hint_cardno_error);
                        return;
                    }
                }    else if (!TextUtils.isEmpty(idCardNumber) && !com.torsano.lib.helper.IdCardUtils.isValidIdCard(idCardNumber)) {
                        showToastRes2(R.string.auth_hint_card_error);
                        return;
                }

                // Same permission gate as the begin button, but a granted camera leads to deleting
                // the stored face first.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (PermissionUtils.hasAllPermissionsGranted(FaceDetectionHintPageActivity.this, getCameraPermissions())) {
                        deleteFaceImage();
                    } else if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                        // 提示用户授予权限
                        showCameraPermissionDialog();
                    } else {
                        requestPermissions(getCameraPermissions(), 100);
                    }
                } else {
                    deleteFaceImage();
                }

                break;
        }
    }

    /**
     * Last entry taken by the next-step button; startFaceInputWithIdCard receives it only after
     * the delete succeeds.
     */
    private String idCardNumber ;

    /**
     * Sends importFace with operate "delete" and an empty pic for this user and unit; only a
     * successful response continues to capture, while a failed response or network error shows a
     * toast and leaves the ID-card panel open.
     */
    private void deleteFaceImage() {
        FaceRequest faceRequest = new FaceRequest();
        faceRequest.area = ServiceModule2.getAppStorage(this).getUnitId();
        faceRequest.id = User.getIns(this).getUserId();
        faceRequest.pic = "";
        faceRequest.operate = "delete";


        faceService.importFace(faceRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<FaceResponse>(this) {
                    @Override
                    public void onSuccessedCall(FaceResponse faceResponse) {
                        onDeleteSuccess(faceResponse);
                    }

                    @Override
                    public void onFailedCall(FaceResponse faceResponse) {
                        onDeleteFailed(faceResponse);
                    }

                    public void onDeleteSuccess(FaceResponse response) {
                        startFaceInputWithIdCard(idCardNumber);
                    }

                    public void onDeleteFailed(FaceResponse faceResponse ) {
                        ToastUtil.showToast(FaceDetectionHintPageActivity.this,"图片删除失败, 请稍后再试");
                    }
                }, new ThrowableAction(this) {

                    @Override
                    public void onError(Throwable throwable) {
                        ToastUtil.showToast(FaceDetectionHintPageActivity.this,getString(R.string.face_netword_error));
                    }
                });

    }


    public void startFaceInput() {
        // Records that capture should not show ID-card tips; startFaceInputWithIdCard sets the
        // same key to true.
        SPUtil.getInstance(FaceDetectionHintPageActivity.this).setSettingParam("show_id_card_tips", false);

        Bundle bundle = new Bundle();
        bundle.putFloat("feature_count", featureCount);
        // Calling finish() after the launch removes this screen from the back stack.
        startActivityClearTopWithExtras(FaceDetectionMainActivity.class, bundle);
        finish();
    }

    private void startFaceInputWithIdCard(String idCard) {
        Bundle bundle = new Bundle();
        bundle.putString("id_card", idCard);
        bundle.putFloat("feature_count", featureCount);

        SPUtil.getInstance(FaceDetectionHintPageActivity.this).setSettingParam("show_id_card_tips", true);

        startActivityClearTopWithExtras(FaceDetectionMainActivity.class, bundle);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A full grant for request 100 starts first input when the first-input panel is shown,
        // otherwise deletes the stored face, the same as the next-step path. Any other result
        // shows the settings dialog instead.
        if (requestCode == 100 && PermissionUtils.hasAllPermissionsGranted(FaceDetectionHintPageActivity.this, permissions)) {
            if (mVStartInput.getVisibility() == View.VISIBLE) {
                startFaceInput();
            } else {
                deleteFaceImage();
            }
        } else {
            showCameraPermissionDialog();
        }
    }

    /**
     * Builds a two-button dialog: the right button opens permission settings through
     * PermissionUtils, the left one only dismisses.
     */
    private void showCameraPermissionDialog() {
        new FaceInputDialog.Builder(this)
                .setContent(getString(R.string.camera_open_permission))
                .setLeftText(getString(R.string.me_cancel))
                .setRightText(getString(R.string.me_title_activity_settings))
                .setRightListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openPermissionSettings();
                        dialog.dismiss();
                    }
                })
                .setLeftListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .build().show();
    }


    /**
     * 打开权限设置页面
     */
    private void openPermissionSettings() {
        PermissionUtils.gotoMiuiPermission(FaceDetectionHintPageActivity.this);
    }

    /**
     * Single-entry array used both for the granted check and for requestPermissions.
     */
    private String[] getCameraPermissions() {
        return new String[]{
                Manifest.permission.CAMERA
        };
    }

}
