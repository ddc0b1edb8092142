/*
 * A verification form whose sections are switched on by an AuthModeInfo. Each flag equal to "1"
 * shows and requires one section: the identity-info row, the face-detection row, the name field or
 * the ID-number field. Clicks on the two rows start other activities from the host activity. Each
 * run of updateView reads the stored user to mark those rows done or pending and to prefill empty
 * fields. validate walks the same flags in a fixed order and reports only the first failure as a
 * toast.
 */
package com.torsano.jalrevio.component.auth.authtype;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.lib.helper.IdCardUtils;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.me.activity.BaseInfoActivity;
import com.torsano.jalrevio.component.me.activity.FaceDetectionHintPageActivity;
import com.torsano.jalrevio.component.me.activity.IdentityCheckActivity;
import com.torsano.jalrevio.component.me.item.UserMsgItem;
import com.torsano.jalrevio.models.UnitElement;
import com.torsano.jalrevio.models.User;
import com.zenlavex.homemate.util.BaseUtil;

public class PoliceAuthTypeView extends AuthTypeView {

    @BindView(R.id.usi_auth_info)
    UserMsgItem mUsiAuthInfo;
    @BindView(R.id.tv_dete_state)
    TextView mTvDeteState;
    @BindView(R.id.tv_un_dete)
    TextView mTvUnDete;
    @BindView(R.id.rl_face_photo)
    RelativeLayout mRlFacePhoto;
    @BindView(R.id.et_auth_name)
    EditText mEtAuthName;
    @BindView(R.id.div_auth_name)
    View mDivAuthName;
    @BindView(R.id.et_auth_id)
    EditText mEtAuthId;
    @BindView(R.id.div_auth_id)
    View mDivAuthId;
    @BindView(R.id.ll_auth_name)
    LinearLayout mLlAuthName;
    @BindView(R.id.ll_auth_id)
    LinearLayout mLlAuthId;

    private Activity activity;
    private UnitElement.AuthModeInfo authModeInfo;
    private User user;

    /**
     * The context must be an Activity, because it is cast here and later used to start activities
     * for results; any other Context throws ClassCastException.
     */
    public PoliceAuthTypeView(Context context, UnitElement.AuthModeInfo authModeInfo) {
        super(context);
        this.activity = (Activity) context;
        this.authModeInfo = authModeInfo;
        this.user = User.getIns(context);
    }

    @Override
    protected void initViews(View root) {
        ButterKnife.bind(this, root);
        // Without a stored ID-card front image, the row opens IdentityCheckActivity for a result
        // with request code 103. Once an image exists, it opens BaseInfoActivity without expecting
        // a result. Results arrive at the host activity, not at this view.
        mUsiAuthInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(user.getIdCardFrontUrl())) {
                    // 身份证正面
                    activity.startActivityForResult(new Intent(activity, IdentityCheckActivity.class), 103);
                } else {
                    // 个人基本信息
                    activity.startActivity(new Intent(activity, BaseInfoActivity.class));
                }
            }
        });
        // Always starts FaceDetectionHintPageActivity for a result with request code 104.
        mRlFacePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 人脸识别
                activity.startActivityForResult(new Intent(activity, FaceDetectionHintPageActivity.class), 104);
            }
        });
        updateView();
    }

    /**
     * Can be run again: every section is recomputed from authModeInfo and the user. A section
     * whose flag is not "1" is hidden, and a null flag hides it too because "1".equals(null) is
     * false.
     */
    public void updateView() {
        //身份信息
        if ("1".equals(authModeInfo.getIdInfo())) {
            if (!TextUtils.isEmpty(user.getIdCardFrontUrl())) {
                mUsiAuthInfo.setRightText(BaseUtil.getString(R.string.state_completed));
                mUsiAuthInfo.setRightTextColor(activity.getResources().getColor(R.color.font_primary));
            } else {
                mUsiAuthInfo.setRightText(BaseUtil.getString(R.string.state_complete));
                mUsiAuthInfo.setRightTextColor(activity.getResources().getColor(R.color.font_negative));
            }
        } else {
            mUsiAuthInfo.setVisibility(View.GONE);
        }
        //人脸识别
        if ("1".equals(authModeInfo.getFaceImg())) {
            if ("1".equals(user.getFaceStatus())) {
                mTvUnDete.setVisibility(View.GONE);
                mTvDeteState.setVisibility(View.VISIBLE);
            } else {
                mTvUnDete.setVisibility(View.VISIBLE);
                mTvDeteState.setVisibility(View.GONE);
            }
        } else {
            mRlFacePhoto.setVisibility(View.GONE);
        }
        //姓名
        if ("1".equals(authModeInfo.getUserName())) {
            mLlAuthName.setVisibility(View.VISIBLE);
            mDivAuthName.setVisibility(View.VISIBLE);

            // Text already in the field wins over the stored name, so a rerun keeps the user's
            // edits; only an empty field is filled from getRealName.
            String userName = mEtAuthName.getText().toString();
            if (TextUtils.isEmpty(userName)) {
                userName = user.getRealName();
            }
            mEtAuthName.setText(userName);
        } else {
            mLlAuthName.setVisibility(View.GONE);
            mDivAuthName.setVisibility(View.GONE);
        }
        //身份证
        if ("1".equals(authModeInfo.getIdCard())) {
            mLlAuthId.setVisibility(View.VISIBLE);
            mDivAuthId.setVisibility(View.VISIBLE);

            // Same rule as the name: an empty field is filled from getIdentityCard, and typed text
            // is kept.
            String userIdCard = mEtAuthId.getText().toString();
            if (TextUtils.isEmpty(userIdCard)) {
                userIdCard = user.getIdentityCard();
            }
            mEtAuthId.setText(userIdCard);
        } else {
            mLlAuthId.setVisibility(View.GONE);
            mDivAuthId.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_auth_type_police;
    }

    @Override
    public boolean validate(Context context) {
        boolean result = true;

        // 验证
        if (TextUtils.isEmpty(user.getIdCardFrontUrl()) && "1".equals(authModeInfo.getIdInfo())) {
            result = false;
            showToast(R.string.toast_complete_info);
        } else if (!"1".equals(user.getFaceStatus()) && "1".equals(authModeInfo.getFaceImg())) {
            result = false;
            showToast(R.string.toast_detection_face);
        } else {
            String idCard = mEtAuthId.getText().toString();
            // An empty number and a malformed one give different messages. With the flag off, any
            // text, including none, is accepted.
            if ("1".equals(authModeInfo.getIdCard())) {
                // 身份证
                if (TextUtils.isEmpty(idCard)) {
                    result = false;
                    showToast(R.string.hint_identity_no);
                } else if (!IdCardUtils.isValidIdCard(idCard)) {
                    result = false;
                    showToast(R.string.msg_idcard_error);
                }
            }

            if (result) {
                String realName = mEtAuthName.getText().toString();
                // A required name that is empty fails; when the name flag is off, the field's
                // content is ignored.
                if (TextUtils.isEmpty(realName) && "1".equals(authModeInfo.getUserName())) {
                    result = false;
                    showToast(R.string.hint_identity_name);
                }
            }
        }

        return result;
    }

    /**
     * Toasts through the host activity; every message from validate goes through here.
     */
    private void showToast(int resourcesId) {
        Toast.makeText(activity, activity.getString(resourcesId), Toast.LENGTH_SHORT).show();
    }

    public String getAuthName() {
        return mEtAuthName.getText().toString();
    }

    public String getAuthId() {
        return mEtAuthId.getText().toString();
    }

}
