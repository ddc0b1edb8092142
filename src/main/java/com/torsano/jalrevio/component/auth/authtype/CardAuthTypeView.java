/*
 * Builds a form for renter identity checks. It binds its widgets and fills the mobile field from
 * the stored user. The user picks an age option and a credential type from wheel dialogs, and each
 * pick is kept as an index into one of two string-array resources. The authType given at
 * construction sets how many pictures the image grid needs and whether the age row appears at all.
 * Age picks change which sections are visible, and validate follows the same rule: card type,
 * number and pictures are required only while ageIndex is 0.
 */
package com.torsano.jalrevio.component.auth.authtype;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.lib.helper.IdCardUtils;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.widgets.PickImageGridView;
import com.torsano.jalrevio.common.widgets.wheelview.WheelPicker;
import com.torsano.jalrevio.component.car.adapter.TextWheelAdapter;
import com.torsano.jalrevio.models.User;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class CardAuthTypeView extends AuthTypeView {
    private final int pickMode = 0;
    private FragmentActivity activity;
    @BindView(R.id.et_renter_name)
    EditText mEtRenterName;
    @BindView(R.id.tv_age_selector)
    TextView mTvAgeSelector;
    @BindView(R.id.rl_age_container)
    RelativeLayout mRlAgeContainer;
    @BindView(R.id.v_age_divier)
    View mVAgeDivider;
    @BindView(R.id.tv_choice_cardtype)
    TextView mTvChoiceCardtype;
    @BindView(R.id.rl_cardtype_container)
    RelativeLayout mRlCardtypeContainer;
    @BindView(R.id.v_cardtype_divider)
    View mVCardtypeDivider;
    @BindView(R.id.et_cardno)
    EditText mEtCardNo;
    @BindView(R.id.rl_cardno_container)
    RelativeLayout mRlCardnoContainer;
    @BindView(R.id.et_mobile)
    EditText mEtMobile;
    @BindView(R.id.pgv_card_pics)
    PickImageGridView mPgvCardPics;
    @BindView(R.id.ll_choice_pic)
    LinearLayout mLlChoicePic;
    @BindView(R.id.tv_upload)
    TextView mTvUpload;
    /**
     * Picker entries, loaded from resources in initViews; cardTypeIndex and ageIndex index into
     * them, and -1 means nothing has been picked yet.
     */
    List<String> cardTypes;
    List<String> ageOptions;
    int cardTypeIndex = -1;
    int ageIndex = -1;
    /**
     * Once the name field gains focus again, this clears any error that validate left on it.
     */
    View.OnFocusChangeListener renterNameFocusListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            EditText et = (EditText) v;
            if (hasFocus) {
                if (TextUtils.isEmpty(et.getText())) {
                    et.setText("");
                }
                et.setError(null);
            }
        }
    };
    /**
     * Set only by the constructor. A value of 2 gives the one-picture layout with no age row; any
     * other value gives the two-picture layout with the age row.
     */
    private int authType = -1;
    /**
     * Minimum number of pictures validate accepts, derived from authType in initViews.
     */
    private int picCount = 0;

    public CardAuthTypeView(FragmentActivity context, int authType) {
        super(context);
        this.activity = context;
        this.authType = authType;
    }

    public int getAuthType() {
        return authType;
    }

    @Override
    protected void initViews(View root) {
        ButterKnife.bind(this, root);
        cardTypes = Arrays.asList(getContext().getResources().getStringArray(R.array.auth_credentials));
        ageOptions = Arrays.asList(getContext().getResources().getStringArray(R.array.auth_is_adult));
        mEtRenterName.setOnFocusChangeListener(renterNameFocusListener);
        String tel = User.getIns(getContext()).getTel();
        mEtMobile.setEnabled(false);
        mEtMobile.setText(tel);
        // For example, authType 2 gives picCount 1 and authType 1 gives 2; the same count is
        // passed to the grid here and compared against in validate.
        if (authType == 2) {
            picCount = 1;
        } else {
            picCount = 2;
        }
        mPgvCardPics.setPicCount(picCount);
        mPgvCardPics.init(activity.getSupportFragmentManager());
        mPgvCardPics.initActivity(activity);
        mPgvCardPics.setImageMaxSize(300, 300);
        mPgvCardPics.invalidate();
        mPgvCardPics.setAttachImageIcon(R.mipmap.iv_submit_evaluate);
        // One listener serves both selectable rows and dispatches on the clicked view's id.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.rl_age_container:
                        showAgePicker();
                        break;
                    case R.id.rl_cardtype_container:
                        showCardTypePicker();
                        break;
                }
            }
        };
        // With authType 2 the age question is skipped. ageIndex is forced to 0, the option isAdult
        // treats as adult, so the card sections stay visible and validate still requires a card
        // type, a number and one picture.
        if (authType == 2) {
            mTvUpload.setText(R.string.auth_hint_upload_user_pic);
            mRlAgeContainer.setVisibility(View.GONE);
            ageIndex = 0;
            setSectionVisibility(View.VISIBLE);
            // This must follow setSectionVisibility, which also turns the age divider on and would
            // leave it showing under the hidden age row.
            mVAgeDivider.setVisibility(View.GONE);
        } else {
            mTvUpload.setText(R.string.auth_hint_upload_card_pic);
            mRlAgeContainer.setVisibility(View.VISIBLE);
            mVAgeDivider.setVisibility(View.VISIBLE);
        }
        mRlAgeContainer.setOnClickListener(clickListener);
        mRlCardtypeContainer.setOnClickListener(clickListener);
    }

    /**
     * Opens a wheel dialog over cardTypes at the current pick, or at the first entry when none is
     * set. Each change the listener reports stores the index and shows that entry's label.
     */
    void showCardTypePicker() {
        WheelPicker
                .createDialog(
                        new TextWheelAdapter(getContext(), cardTypes, getContext().getResources().getDimensionPixelOffset(R.dimen.space40)),
                        cardTypeIndex == -1 ? 0 : cardTypeIndex, getContext().getString(R.string.auth_hint_choice_certitem), 3).
                setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
                    @Override
                    public void OnWheelChange(int d) {
                        mTvChoiceCardtype.setText(cardTypes.get(d));
                        cardTypeIndex = d;
                    }
                }).show(activity.getSupportFragmentManager(), CardAuthTypeView.class.getName());
    }

    /**
     * Opens the same kind of wheel dialog for the age options. Index 0 shows the card type, card
     * number and picture sections, and any other index hides them. For example, picking index 1
     * hides them, and validate then stops after name and mobile.
     */
    void showAgePicker() {
        WheelPicker
                .createDialog(
                        new TextWheelAdapter(getContext(), ageOptions, getContext().getResources().getDimensionPixelOffset(R.dimen.space40)),
                        ageIndex == -1 ? 0 : ageIndex, getContext().getString(R.string.auth_hint_choice), 3).
                setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
                    @Override
                    public void OnWheelChange(int d) {
                        mTvAgeSelector.setText(ageOptions.get(d));
                        ageIndex = d;
                        if (ageIndex != 0) {
                            setSectionVisibility(View.GONE);
                        } else {
                            setSectionVisibility(View.VISIBLE);
                        }
                    }
                }).show(activity.getSupportFragmentManager(), CardAuthTypeView.class.getName());
    }

    /**
     * Shows or hides the card-related rows and the picture block together with their dividers, so
     * both age branches and the authType 2 path keep them in step.
     */
    private void setSectionVisibility(int visibility) {
        mLlChoicePic.setVisibility(visibility);
        mVAgeDivider.setVisibility(visibility);
        mVCardtypeDivider.setVisibility(visibility);

        mVCardtypeDivider.setVisibility(visibility);
        mRlCardnoContainer.setVisibility(visibility);
        mRlCardtypeContainer.setVisibility(visibility);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_auth_type_card;
    }

    @Override
    public boolean validate(Context context) {
        boolean result = true;
        result = ScreenUtils.checkField(mEtRenterName, getContext().getString(R.string.auth_hint_renter_name))
                && ScreenUtils.checkField(mEtMobile, getContext().getString(R.string.auth_msg_phone_error));
        if (result) {
            // An unpicked age (-1) fails. A non-zero age index passes with no further checks,
            // which matches the sections hidden for it.
            if (ageIndex == -1) {
                result = false;
                ScreenUtils.showToast(getContext(), R.string.auth_msg_choice_age);
            } else if (ageIndex == 0) {
                //需要校验其他信息
                if (cardTypeIndex == -1) {
                    result = false;
                    ScreenUtils.showToast(getContext(), R.string.auth_hint_choice_cardtype);
                } else {
                    result &= ScreenUtils.checkField(mEtCardNo, getContext().getString(R.string.auth_hint_cardno_error));
                    // The format check runs only after checkField accepts the number. A malformed
                    // number returns at once with an error on the field, so the picture count is
                    // not reported in the same pass.
                    if (result) {
                        result &= IdCardUtils.isValidIdCard(mEtCardNo.getText().toString());
                        if (!result) {
                            mEtCardNo.setError(getContext().getString(R.string.auth_hint_cardno_error));
                            return false;
                        }
                    }
                    // Fails when the grid holds fewer files than picCount. For example, with
                    // authType 1 and one picture, 1 < 2 gives the card-picture upload hint.
                    if (mPgvCardPics.getAllFile().size() < picCount) {
                        result = false;
                        if (authType == 2) {
                            ScreenUtils.showToast(getContext(), R.string.auth_hint_upload_user_pic);
                        } else {
                            ScreenUtils.showToast(getContext(), R.string.auth_hint_upload_card_pic);
                        }
                    }
                }
            }

        }
        return result;
    }

    public List<File> getPicFiles() {
        return mPgvCardPics.getAllFile();
    }

    public String getMobile() {
        return mEtMobile.getText().toString();
    }

    public String getRenterName() {
        return mEtRenterName.getText().toString();
    }

    public String getCardNo() {
        return mEtCardNo.getText().toString();
    }

    /**
     * Returns -1 when no type was picked; validate rejects that only while ageIndex is 0.
     */
    public int getCardTypeIndex() {
        return cardTypeIndex;
    }

    /**
     * True only for the first age option, which authType 2 forces; false while nothing is picked
     * (-1).
     */
    public boolean isAdult() {
        return ageIndex == 0;
    }

}
