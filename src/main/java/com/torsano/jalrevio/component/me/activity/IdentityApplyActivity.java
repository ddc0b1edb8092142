/*
 * Collects real-name details, an ID face image and a second ID image, then submits them as an
 * identity claim. The face image URL, name and number arrive in the starting intent, so the front
 * side is marked uploaded from the start. The second image must be picked through
 * BaseUploadActivity's selector. Overridden hooks redraw the chosen preview, show per-side upload
 * errors and recolor the submit button. Submission runs only when both sides are marked uploaded
 * and the name and number pass validation.
 */
package com.torsano.jalrevio.component.me.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torsano.cbase.common.imageloader.ImageLoader;
import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.lib.helper.IdCardUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.UserApi;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.tools.CheckEmoticonUtils;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.models.request.IdentityInfo;
import com.torsano.jalrevio.session.PrefsManager;
import com.zenlavex.homemate.application.ViHomeApplication;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 实名信息填写
 */
public class IdentityApplyActivity extends BaseUploadActivity {

    @BindView(R.id.iv_apply_face)
    ImageView mIvApplyFace;
    @BindView(R.id.iv_error_face)
    ImageView mIvErrorFace;
    @BindView(R.id.tv_error_face)
    TextView mTvErrorFace;
    @BindView(R.id.ll_error_face)
    LinearLayout mLlErrorFace;
    @BindView(R.id.iv_apply_emblem)
    ImageView mIvApplyEmblem;
    @BindView(R.id.iv_error_emblem)
    ImageView mIvErrorEmblem;
    @BindView(R.id.tv_error_emblem)
    TextView mTvErrorEmblem;
    @BindView(R.id.ll_error_emblem)
    LinearLayout mLlErrorEmblem;
    @BindView(R.id.et_apply_name)
    EditText mEtApplyName;
    @BindView(R.id.et_apply_id)
    EditText mEtApplyId;
    @BindView(R.id.bt_info_apply)
    TextView mBtInfoApply;

    /**
     * Supplies the xid placed in the claim request.
     */
    PrefsManager userSession;

    UserApi userApi;

    /**
     * Kept so the close icon can dismiss it. A new dialog is built whenever none is showing.
     */
    private Dialog examDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_identity_apply;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getAppComponent().inject(this);
        setBarMode(ActionBarActivity.BarMode.DEFAULT);

        CheckEmoticonUtils.check(mEtApplyName, ViHomeApplication.getContext());

        // The front image already has a URL from the faceImg extra, so it counts as uploaded. Only
        // the second side starts unmarked.
        frontUploaded = true;

        ocrEnabled = false;
        Intent intent = getIntent();

        // submitIdentity sends this URL as the card front URL.
        frontImageUrl = getIntent().getStringExtra("faceImg");
        ImageLoader.loadImageDefault(this, mIvApplyFace, frontImageUrl);

        // These prefilled values are read back from the fields at submit time, so any edits the
        // user makes are what get sent.
        idName = intent.getStringExtra("realName");
        mEtApplyName.setText(idName);
        idNumber = intent.getStringExtra("idCard");
        mEtApplyId.setText(idNumber);
    }

    @OnClick({R.id.ll_apply_face, R.id.tv_show_exam, R.id.ll_apply_emblem,
            R.id.bt_info_apply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_apply_face:
                // currentSide tells onImageChosen which preview to fill: 1 for the face image, 2
                // for the second image. The selector argument (1 or 0) is passed through
                // unchanged.
                currentSide = 1;
                showPictureSelector(1);
                break;
            case R.id.ll_apply_emblem:
                currentSide = 2;
                showPictureSelector(0);
                break;
            case R.id.tv_show_exam:
                showExamDialog();
                break;
            case R.id.bt_info_apply:
                // Taps do nothing until both sides are marked uploaded. onUploadComplete signals
                // this only through the button background.
                if (frontUploaded && backUploaded) {
                    validateAndSubmit();
                }
                break;
            default:
                break;
        }
    }

    private void showExamDialog() {
        // Prevents a second dialog from stacking while one is open.
        if (examDialog == null || !examDialog.isShowing()) {
            //设置弹窗内嵌view
            View dialogView = LayoutInflater.from(this).inflate(R.layout.view_idcard_exam, null);
            ImageView mIvClose = (ImageView) dialogView.findViewById(R.id.iv_exam_close);
            mIvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    examDialog.dismiss();
                }
            });
            examDialog = new Dialog(this, R.style.Dialog);

            // Back presses and outside taps are disabled, so the close icon is the only way to
            // dismiss the dialog.
            examDialog.setCancelable(false);
            examDialog.setContentView(dialogView);

            examDialog.setCanceledOnTouchOutside(false);
            examDialog.show();
        }
    }

    /**
     * Reads fresh values into idName and idNumber and stops at the first failing check, with a
     * toast. Example: an empty name returns before the ID number is even read.
     */
    private void validateAndSubmit() {
        idName = mEtApplyName.getText().toString();
        if (TextUtils.isEmpty(idName)) {
            showToastRes(R.string.msg_input_realname);
            return;
        }
        idNumber = mEtApplyId.getText().toString();
        // 如果身份证号不合法
        if (!IdCardUtils.isValid(idNumber)) {
            showToastRes2(R.string.msg_identity_no);
            return;
        }

        submitIdentity();
    }

    /**
     * Every outcome closes the progress dialog opened here: failure, success and thrown errors
     * each call closeDialog.
     */
    private void submitIdentity() {
        ProgressDlgHelper.openDialog(this);

        IdentityInfo identityInfo = new IdentityInfo();
        identityInfo.setXid(userSession.getXid());
        identityInfo.setRealName(idName);
        // The phone number comes from the locally stored user, not from this form.
        identityInfo.setTel(User.getIns(this).getTel());
        identityInfo.setIdCard(idNumber);
        identityInfo.setIdCardFrontUrl(frontImageUrl);
        // The second image's URL goes into the hand-held field of the request.
        identityInfo.setIdCardHandUrl(backImageUrl);

        userApi.identityClaim(identityInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<String>>(this) {
                    @Override
                    public void onFailedCall(BaseResponse response) {
                        onSubmitFailed(response);
                    }

                    @Override
                    public void onSuccessedCall(BaseResponse<String> response) {
                        onSubmitSuccess(response);
                    }

                    public void onSubmitSuccess(BaseResponse<String> response) {
                        ProgressDlgHelper.closeDialog();
                        showToastRes(R.string.msg_apply_succ);
                        // Face capture opens only when the stored face status is exactly "0". Any
                        // other value, including null, skips straight to finish.
                        if ("0".equals(User.getIns(IdentityApplyActivity.this).getFaceStatus())) {
                            // 如果没有实人认证
                            startActivityClearTop(FaceDetectionHintPageActivity.class);
                        }
                        // Runs in both cases, so this form is closed whether or not face capture
                        // was started.
                        finish();
                    }

                    public void onSubmitFailed(BaseResponse response) {
                        // Base failure handling runs first, then the progress dialog is closed.
                        super.onFailedCall(response);
                        ProgressDlgHelper.closeDialog();
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        ProgressDlgHelper.closeDialog();
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Chooses the preview from currentSide: 1 fills the face image view, and any other value fills
     * the second image view.
     */
    @Override
    protected void onImageChosen() {
        // 加载选中的图片
        if (1 == currentSide) {
            ImageLoader.loadLocalFile(this, mIvApplyFace, frontImagePath);
        } else {
            ImageLoader.loadLocalFile(this, mIvApplyEmblem, backImagePath);
        }
    }

    @Override
    protected void onUploadComplete() {
        // This only changes the background. The real gate is the same flag check in onViewClicked.
        if (frontUploaded && backUploaded) {
            // 设置背景
            mBtInfoApply.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_can_commit));
        } else {
            // 设置背景
            mBtInfoApply.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_no_commit));
        }
    }

    /**
     * Side 1 is the face image and any other side is the second image. State 1 hides that side's
     * error. Any other state clears that side's uploaded flag and shows an error, using errRes
     * only when state is 0 and the generic upload message otherwise. Example: side 2 with state 0
     * sets backUploaded to false and shows errRes under the second image, and the closing
     * onUploadComplete call switches the button to the no-commit background.
     */
    @Override
    protected void updateUploadState(int side, int state, int errRes) {
        if (1 == side) {
            if (1 == state) {
                mIvErrorFace.setVisibility(View.GONE);
                mLlErrorFace.setVisibility(View.GONE);
            } else {
                frontUploaded = false;
                mIvErrorFace.setVisibility(View.VISIBLE);
                mLlErrorFace.setVisibility(View.VISIBLE);
                if (state == 0) {
                    mTvErrorFace.setText(errRes);
                } else {
                    mTvErrorFace.setText(R.string.id_upload_error);
                }
            }
        } else {
            if (1 == state) {
                mIvErrorEmblem.setVisibility(View.GONE);
                mLlErrorEmblem.setVisibility(View.GONE);
            } else {
                backUploaded = false;
                mIvErrorEmblem.setVisibility(View.VISIBLE);
                mLlErrorEmblem.setVisibility(View.VISIBLE);
                if (state == 0) {
                    mTvErrorEmblem.setText(errRes);
                } else {
                    mTvErrorEmblem.setText(R.string.id_upload_error);
                }
            }
        }

        // 根据状态更新页面显示
        onUploadComplete();
    }

}
