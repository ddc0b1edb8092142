/*
 * Lets the user pick and show an image for each side of an ID card, front as side 1 ("face") and
 * back as side 2 ("emblem"), and reflects each side's upload result on screen. It works through
 * state and hooks inherited from BaseUploadActivity: currentSide, the image paths, the two
 * uploaded flags, the recognised number and name, and the image URLs. onImageChosen,
 * updateUploadState and onUploadComplete override that base class's hooks. Once both sides are
 * uploaded, the confirm button passes the recognised data to InfoCheckActivity. The screen closes
 * itself when any MessageEvent.IdentityEvent arrives, which InfoCheckActivity posts on success and
 * when the user chooses to claim a name.
 */
package com.torsano.jalrevio.component.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torsano.cbase.common.imageloader.ImageLoader;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.models.MessageEvent;

import de.greenrobot.event.EventBus;

/**
 * 上传身份证
 */
public class IdentityCheckActivity extends BaseUploadActivity {
    /**
     * View fields are filled by IdentityCheckActivity_ViewBinding and cleared again by its unbind.
     */
    @BindView(R.id.iv_upload_face)
    ImageView mIvUploadFace;
    @BindView(R.id.iv_upload_emblem)
    ImageView mIvUploadEmblem;
    @BindView(R.id.bt_card_upload)
    TextView mBtCardUpload;
    @BindView(R.id.iv_error_face)
    ImageView mIvErrorFace;
    @BindView(R.id.ll_error_face)
    LinearLayout mLlErrorFace;
    @BindView(R.id.iv_error_emblem)
    ImageView mIvErrorEmblem;
    @BindView(R.id.ll_error_emblem)
    LinearLayout mLlErrorEmblem;
    @BindView(R.id.tv_error_face)
    TextView mTvErrorFace;
    @BindView(R.id.tv_error_emblem)
    TextView mTvErrorEmblem;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_identity_upload;
    }


    /**
     * Set from the launching intent and forwarded to InfoCheckActivity, where it limits the
     * request to the name alone.
     */
    private boolean modifyName = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarMode(ActionBarActivity.BarMode.DEFAULT);

        // Only whether "check_type" is non-empty matters; its value is never read.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("check_type"))) {
            modifyName = true;
            setTitleRes(R.string.slef_modify_name);
        }

        // The guard keeps this activity registered only once even if onCreate runs again on the
        // same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    /**
     * EventBus delivers this on the main thread. Every IdentityEvent closes the screen whatever
     * its value, so both "1" (saved) and "0" (claim name) from InfoCheckActivity end it.
     */
    public void onEventMainThread(MessageEvent.IdentityEvent event) {
        finish();
    }

    @OnClick({R.id.ll_upload_face, R.id.ll_upload_emblem, R.id.bt_card_upload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_upload_face:
                // currentSide tells onImageChosen which preview and path to use once the picker
                // returns.
                currentSide = 1;
                showPictureSelector(1);
                break;
            case R.id.ll_upload_emblem:
                currentSide = 2;
                showPictureSelector(1);
                break;
            case R.id.bt_card_upload:
                // If either side is not yet uploaded the tap does nothing; the button's look, set
                // in onUploadComplete, is the only hint.
                if (frontUploaded && backUploaded) {
                    Intent intent = new Intent(IdentityCheckActivity.this, InfoCheckActivity.class);
                    intent.putExtra("idCard", idNumber);
                    intent.putExtra("realName", idName);
                    intent.putExtra("faceImg", frontImageUrl);
                    intent.putExtra("emblemImg", backImageUrl);
                    intent.putExtra("modifyName", modifyName);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onImageChosen() {
        // Any side other than 1 is treated as the back.
        if (1 == currentSide) {
            ImageLoader.loadLocalFile(this, mIvUploadFace, frontImagePath);
        } else {
            ImageLoader.loadLocalFile(this, mIvUploadEmblem, backImagePath);
        }
    }

    @Override
    protected void onUploadComplete() {
        // Only the background changes; the button stays clickable, and onViewClicked repeats the
        // same check.
        if (frontUploaded && backUploaded) {
            mBtCardUpload.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_can_commit));
        } else {
            mBtCardUpload.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_no_commit));
        }
    }

    /**
     * state 1 hides that side's error views. State 0 shows them with the caller's errorId string
     * resource, and any other state shows the generic id_upload_error. A failure also clears that
     * side's uploaded flag. Example: side 2, state 0 gives the emblem error with errorId's text,
     * backUploaded false and a disabled-looking button. A side other than 1 counts as the back.
     */
    @Override
    protected void updateUploadState(int side, int state, int errorId) {
        if (1 == side) {
            if (1 == state) {
                mIvErrorFace.setVisibility(View.GONE);
                mLlErrorFace.setVisibility(View.GONE);
            } else {
                frontUploaded = false;
                mIvErrorFace.setVisibility(View.VISIBLE);
                mLlErrorFace.setVisibility(View.VISIBLE);
                if (state == 0) {
                    mTvErrorFace.setText(errorId);
                } else {
                    mTvErrorFace.setText(R.string.id_upload_error);
                }
            }
        } else if (1 == state) {
            mIvErrorEmblem.setVisibility(View.GONE);
            mLlErrorEmblem.setVisibility(View.GONE);
        } else {
            backUploaded = false;
            mIvErrorEmblem.setVisibility(View.VISIBLE);
            mLlErrorEmblem.setVisibility(View.VISIBLE);
            if (state == 0) {
                mTvErrorEmblem.setText(errorId);
            } else {
                mTvErrorEmblem.setText(R.string.id_upload_error);
            }
        }
        // The button's look is refreshed after every state change, success or failure.
        onUploadComplete();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreate so events no longer reach a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
