/*
 * Shows a form that creates a delivery address or edits an existing one, and sends it to UserApi.
 * Launched with an "update_address" extra, it edits that address; without it, it starts a new one
 * prefilled from the user's phone and the cached location. Pressing save runs validateForm, then
 * fillAddressFromForm, then submitAddress. On success it returns the saved address under
 * "update_address" with RESULT_OK, which DeliveryAddressActivity reads. The default toggle only
 * works for addresses that were not already default.
 */
package com.torsano.jalrevio.component.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.models.AddressIdResponse;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.models.UserAddress;
import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.lib.helper.ScreenUtils;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EditorAddressActivity extends CommunityActivity {

    /**
     * Both injected fields are set by the inject call in onCreate. locationCache supplies the city
     * and unit name for new addresses.
     */
    @Inject
    UserApi addressApi;
    @Inject
    PrefsManager locationCache;

    @BindView(R.id.et_unit_room)
    EditText mUnit;
    @BindView(R.id.et_address_unit)
    TextView mAddress;
    @BindView(R.id.et_name)
    EditText mName;
    @BindView(R.id.et_phone)
    EditText mPhone;
    @BindView(R.id.address_select)
    ImageView mAddressSelect;
    @BindView(R.id.address_select_container)
    RelativeLayout mAddressSelectContainer;
    @BindView(R.id.save_confirm)
    Button mSave;


    /**
     * True when started without "update_address". It selects the add request instead of the update
     * request, and the add title.
     */
    private boolean isNewAddress = false;
    private UserAddress address;
    /**
     * 2 when opened from the pick flow; here it only changes the save button text.
     */
    private int addressType = 1;
    /**
     * isDefaultChecked is sent as 1 or 0. wasDefault locks the toggle when the address was already
     * default on entry, so this page cannot unset a default.
     */
    private boolean isDefaultChecked;
    private boolean wasDefault;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_editor_address;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getAppComponent().inject(this);

        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        Intent intent = getIntent();
        // A null intent leaves address null, which falls into the new-address branch below.
        if (intent != null) {
            address = (UserAddress) intent.getSerializableExtra("update_address");
            addressType = intent.getIntExtra("type", 1);
        }

        //如果没有地址数据就初始化一个地址
        if (address == null) {
            // A new address starts with an empty receiver name, the user's phone, and unit text
            // made of the cached city name followed by the unit name.
            isNewAddress = true;
            address = new UserAddress();
            address.setReceiveName("");
            address.setMobile(User.getIns(this).getTel());
            address.setAddressUnit(locationCache.getUnit().getCityName() + locationCache.getUnitName());
        }
        initView();
    }

    private void initView() {
        //默认过滤掉emoji表情的输入框
        CheckEmoticonUtils.check(mUnit, this);
        CheckEmoticonUtils.check(mName, this);

        mAddress.setText(address.getAddressUnit());
        if (isNewAddress) {
            setTitleRes(R.string.me_title_add_address);
        } else {
            setTitleRes(R.string.me_title_editor_address);
        }

        if (!TextUtils.isEmpty(address.getAddressRoom())) {
            mUnit.setText(address.getAddressRoom());
            mUnit.setSelection(mUnit.getText().length());
        }
        if (!TextUtils.isEmpty(address.getReceiveName())) {
            mName.setText(address.getReceiveName());
            mName.setSelection(mName.getText().length());
        }
        mPhone.setText(address.getMobile());
        // Only the exact string "1" counts as default; any other value, including null, starts
        // unchecked.
        isDefaultChecked = "1".equals(address.getIsDefault());
        wasDefault = "1".equals(address.getIsDefault());
        updateSelectIcon(mAddressSelect, isDefaultChecked);
        if (addressType == 2) {
            mSave.setText(getString(R.string.me_saveanduse));
        }

        mName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text past 8 characters is cut back to the first 8 and the cursor moves to the
                // end. For example, pasting 10 characters keeps the first 8. The setText call
                // re-enters this watcher with length 8, so it stops there.
                if (s.length() > 8) {
                    showToastRes2(R.string.me_tip_name);
                    mName.setText(s.subSequence(0, 8));
                    mName.setSelection(mName.getText().length());
                }
            }
        });
        mUnit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The same cap applies to the room text, at 20 characters.
                if (s.length() > 20) {
                    showToastRes2(R.string.me_tip_unit);
                    mUnit.setText(s.subSequence(0, 20));
                    mUnit.setSelection(mUnit.getText().length());
                }
            }
        });
        mPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The same cap applies to the phone number, at 11 characters.
                if (s.length() > 11) {
                    showToastRes2(R.string.me_tip_phone);
                    mPhone.setText(s.subSequence(0, 11));
                    mPhone.setSelection(mPhone.getText().length());
                }
            }
        });
    }

    /**
     * Sends the fields held in address, so fillAddressFromForm must run first. Only the update
     * request carries the existing address id; both send the default flag as 1 or 0.
     */
    private void submitAddress() {
        // Save stays disabled until a response arrives, which blocks duplicate submissions. It is
        // re-enabled on a failed response or an error, while success closes the page.
        mSave.setEnabled(false);
        (isNewAddress ?
                addressApi.addUserAddress(//新建
                        ServiceModule2.getAppStorage(this).getXid(),
                        address.getAddressName(),
                        address.getReceiveName(),
                        address.getAddressUnit(),
                        address.getAddressRoom(),
                        ServiceModule2.getAppStorage(this).getUnitId(),
                        isDefaultChecked ? 1 : 0,
                        address.getMobile()
                ) :
                addressApi.updateUserAddress(//更新
                        ServiceModule2.getAppStorage(this).getXid(),
                        address.getAddressName(),
                        address.getAddressId(),
                        address.getReceiveName(),
                        address.getAddressUnit(),
                        address.getAddressRoom(),
                        ServiceModule2.getAppStorage(this).getUnitId(),
                        isDefaultChecked ? 1 : 0,
                        address.getMobile()
                )
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new ResponseSubscriber(this) {
                    @Override
                    public void onSuccessedCall(Object response) {
                        handleSuccess((BaseResponse<AddressIdResponse>) response);
                    }

                    @Override
                    public void onFailedCall(Object response) {
                        handleFailure((BaseResponse) response);
                    }

                    public void handleSuccess(BaseResponse<AddressIdResponse> response) {
                        mSave.setEnabled(true);
                        showToastRes(R.string.me_hint_update_successed);
                        // A new address first gets the id the server returned, so the list page
                        // can match it later. The whole object then goes back under
                        // "update_address".
                        Intent i = new Intent();
                        //新地址使用服务器返回的地址ID
                        if (isNewAddress) {
                            address.setAddressId(response.getData().getAddressId());
                        }
                        i.putExtra("update_address", address);
                        setResult(RESULT_OK, i);
                        finish();
                    }

                    public void handleFailure(BaseResponse response) {
                        mSave.setEnabled(true);
                    }
                }
                , new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mSave.setEnabled(true);
                    }
                });

    }

    @OnClick({R.id.save_confirm, R.id.address_select_container})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save_confirm:
                // validateForm returns true when it found a problem. The form is copied into
                // address and submitted only when it returns false.
                if (!validateForm()) {
                    fillAddressFromForm();
                    submitAddress();
                }
                break;
            case R.id.address_select_container:
                // The toggle only responds for addresses that were not default when the page
                // opened.
                if (!wasDefault) {
                    isDefaultChecked = !isDefaultChecked;
                    updateSelectIcon(mAddressSelect, isDefaultChecked);
                }

                break;
            default:
                break;
        }
    }

    private void fillAddressFromForm() {
        // Copies the on-screen values into address; until this runs, address still holds the
        // values it was opened with.
        address.setAddress(mAddress.getText().toString(), mUnit.getText().toString());
        address.setAddressUnit(mAddress.getText().toString());
        address.setAddressRoom(mUnit.getText().toString());
        address.setReceiveName(mName.getText().toString());
        address.setMobile(mPhone.getText().toString());
    }

    private void updateSelectIcon(ImageView view, boolean checked) {
        // Shows the pressed icon when checked and the plain icon otherwise.
        int imageId = checked ? R.mipmap.icon_xuanzhe_pre : R.mipmap.icon_xuanzhe;
        view.setImageResource(imageId);
    }

    private boolean validateForm() {
        // Starts as an error, and only the last branch clears it. Only the first failed check
        // shows a toast, in this order: address, name, name length, phone, phone format, room,
        // room length.
        boolean error = true;
        if (TextUtils.isEmpty(mAddress.getText().toString().trim())) {
            showToast(getString(R.string.me_hint_no_address));
        } else if (TextUtils.isEmpty(mName.getText().toString().trim())) {
            showToast(getString(R.string.me_hint_no_name));
        } else if (mName.getText().length() > 8) {
            showToastRes2(R.string.me_tip_name);
            // Over-long text is cut to the limit but still counts as an error, so the user has to
            // press save again.
            mName.setText(mName.getText().subSequence(0, 8));
            mName.setSelection(mName.getText().length());
        } else {
            // The phone checks use trimmed text, and the format test is left to
            // ScreenUtils.isPhoneNumber.
            String str = mPhone.getText().toString().trim();
            if (TextUtils.isEmpty(str)) {
                showToast(getString(R.string.me_hint_no_phone));
            } else if (!ScreenUtils.isPhoneNumber(str)) {
                showToastRes(R.string.me_hint_phone_error);
            } else if (TextUtils.isEmpty(mUnit.getText().toString().trim())) {
                showToast(getString(R.string.me_hint_no_unit));
            } else if (mUnit.getText().length() > 20) {
                showToastRes2(R.string.me_tip_unit);
                mUnit.setText(mUnit.getText().subSequence(0, 20));
                mUnit.setSelection(mUnit.getText().length());
            } else {
                error = false;
            }
        }

        return error;
    }
}
