/*
 * Shows the name and ID number passed in from the previous step and lets the user correct the name
 * before submitting it with UserApi.saveIdentityInfo. Behaviour depends on the "modifyName" extra.
 * In full mode the ID number and both card image URLs are sent too. In name-only mode the request
 * carries just the user id and the name, and checkIdentityChange first compares the input with the
 * stored User. On success the values are written to the User record and an IdentityEvent("1") is
 * posted. A status of "1" in the response instead offers to open IdentityApplyActivity.
 */
package com.torsano.jalrevio.component.me.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.UserApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.tools.CheckEmoticonUtils;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.models.IdCheckResponse;
import com.torsano.jalrevio.models.MessageEvent;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.models.request.IdentityInfo;
import com.torsano.jalrevio.session.PrefsManager;
import com.zenlavex.homemate.application.ViHomeApplication;

import javax.inject.Inject;

import de.greenrobot.event.EventBus;

public class InfoCheckActivity extends CommunityActivity {


    @BindView(R.id.et_info_name)
    EditText mEtInfoName;
    @BindView(R.id.tv_info_id)
    TextView mTvInfoId;
    /**
     * Both injected fields are null until App.getAppComponent().inject runs in onCreate.
     */
    @Inject
    PrefsManager userSession;
    @Inject
    UserApi identityApi;

    /**
     * These defaults are overwritten by the intent extras in onCreate; a missing extra makes the
     * value null, not empty.
     */
    private String realName = "";
    private String idCard = "";
    private String faceImgUrl = "";
    private String emblemImgUrl = "";

    private boolean modifyName = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_info_check;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before any click handler can reach submitIdentity, which uses
        // userSession and identityApi.
        App.getAppComponent().inject(this);
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        CheckEmoticonUtils.check(mEtInfoName, ViHomeApplication.getContext());


        Intent intent = getIntent();
        faceImgUrl = getIntent().getStringExtra("faceImg");
        emblemImgUrl = getIntent().getStringExtra("emblemImg");
        realName = intent.getStringExtra("realName");
        // The name is editable and is read again on confirm, while the ID number is display only.
        mEtInfoName.setText(realName);
        idCard = intent.getStringExtra("idCard");
        mTvInfoId.setText(idCard);
        modifyName = intent.getBooleanExtra("modifyName", false);
    }

    @OnClick({R.id.tv_check_confirm, R.id.tv_check_retry})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_check_confirm:
                // The edited text replaces realName; an empty name only shows a toast and sends
                // nothing.
                realName = mEtInfoName.getText().toString();
                if (TextUtils.isEmpty(realName)) {
                    showToastRes(R.string.msg_input_realname);
                    return;
                }
                if (modifyName) {
                    checkIdentityChange();
                } else {
                    submitIdentity();
                }
                break;
            case R.id.tv_check_retry:
                finish();
                break;
        }
    }

    /**
     * Only reached in name-only mode. The ID number passed in must equal the stored user's, or
     * msg_id_same is shown. The new name must differ from the stored one, or msg_name_same is
     * shown. Example: stored name "A" and input "A" stops here with a dialog and no request.
     */
    private void checkIdentityChange() {
        User user = User.getIns(this);
        if (!idCard.equals(user.getIdentityCard())) {
            showMessageDialog(getString(R.string.msg_id_same));
            return;
        }
        if (realName.equals(user.getRealName())) {
            showMessageDialog(getString(R.string.msg_name_same));
            return;
        }
        submitIdentity();
    }

    /**
     * Opens the progress dialog, which each result path (success, failure or error) closes.
     */
    private void submitIdentity() {
        ProgressDlgHelper.openDialog(this);
        IdentityInfo info = new IdentityInfo();
        info.setXid(userSession.getXid());
        info.setRealName(realName);
        // In name-only mode the card number and image URLs are left out, so only xid and realName
        // go to the server.
        if (!modifyName) {
            info.setIdentityCard(idCard);
            info.setIdCardFrontUrl(faceImgUrl);
            info.setIdCardBackUrl(emblemImgUrl);
        }
        // The request runs on the io scheduler and its result arrives on the main thread, where
        // the dialogs, toasts and finish calls below are allowed.
        identityApi.saveIdentityInfo(info).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber(this) {
                    @Override
                    public void onFailedCall(Object o) {
                        handleCheckFailure((BaseResponse) o);
                    }

                    @Override
                    public void onSuccessedCall(Object o) {
                        handleCheckResponse((BaseResponse<IdCheckResponse>) o);
                    }

                    public void handleCheckResponse(BaseResponse<IdCheckResponse> response) {
                        ProgressDlgHelper.closeDialog();
                        // A data status of "1" stops here with the failure dialog and nothing is
                        // saved; any other status counts as success.
                        if ("1".equals(response.getData().getStatus())) {
                            showUploadFailDialog();
                            return;
                        }
                        // The success toast appears only in full mode; in both modes the user is
                        // saved and the screen closes.
                        if (!modifyName) {
                            showToastRes(R.string.tip_upload_succ);
                        }
                        saveUserInfo(response.getData().getNativePlace());
                        finish();
                    }

                    public void handleCheckFailure(BaseResponse response) {
                        // ResponseSubscriber's own failure handling runs first, then the dialog
                        // closes and name-only mode adds its own toast.
                        super.onFailedCall(response);
                        ProgressDlgHelper.closeDialog();
                        if (modifyName) {
                            showToastRes(R.string.msg_modify_fail);
                        }
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        ProgressDlgHelper.closeDialog();
                        throwable.printStackTrace();
                        if (modifyName) {
                            showToastRes(R.string.msg_modify_fail);
                        }
                    }
                });
    }

    /**
     * Writes realName, idCard and both image URLs into the shared User instance and persists it.
     * nativePlace replaces the stored value only when non-empty, so an empty server value keeps
     * the old one. The posted IdentityEvent("1") makes IdentityCheckActivity finish.
     */
    private void saveUserInfo(String nativePlace) {
        User user = User.getIns(this);
        user.setRealName(realName);
        user.setIdentityCard(idCard);
        user.setIdCardFrontUrl(faceImgUrl);
        user.setIdCardBackUrl(emblemImgUrl);
        if (!TextUtils.isEmpty(nativePlace)) {
            user.setNativePlace(nativePlace);
        }
        user.saveUser(this);
        EventBus.getDefault().post(new MessageEvent.IdentityEvent("1"));

        // The face detection hint opens only in full mode and only when the stored faceStatus is
        // "0"; name-only changes never lead there.
        if ("0".equals(user.getFaceStatus()) && !modifyName) {
            startActivityClearTop(FaceDetectionHintPageActivity.class);
        }
    }

    /**
     * Cancel only dismisses the dialog and keeps this screen open. The positive button posts
     * IdentityEvent("0") so IdentityCheckActivity closes, then opens IdentityApplyActivity with
     * the ID number, name and front image URL (the back image is not passed) and finishes this
     * screen.
     */
    private void showUploadFailDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.msg_upload_fail)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.name_claim, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        EventBus.getDefault().post(new MessageEvent.IdentityEvent("0"));
                        Intent intent = new Intent(InfoCheckActivity.this, IdentityApplyActivity.class);
                        intent.putExtra("idCard", idCard);
                        intent.putExtra("realName", realName);
                        intent.putExtra("faceImg", faceImgUrl);
                        startActivity(intent);
                        finish();
                    }
                }).show();
    }

    /**
     * A one-button notice used by checkIdentityChange; dismissing it leaves the user on this
     * screen to edit the name.
     */
    private void showMessageDialog(String msg) {
        new AlertDialog.Builder(this)
                .setMessage(msg)
                .setPositiveButton(R.string.me_popup_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }
}
