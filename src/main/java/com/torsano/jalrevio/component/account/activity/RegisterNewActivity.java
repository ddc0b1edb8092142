/*
 * Runs the phone-number sign-up screen: the user enters a mobile number, asks for an SMS or voice
 * code, then submits the code and a password. A code request first asks accountService whether the
 * number may register, and only then hands the send to a ValidateCodeHelper bound to the get-code
 * button. Submitting checks the form locally, verifies the code with captchaService, uploads any
 * selected images, then posts the form through accountService.register and returns the username
 * and password to the caller as RESULT_OK. Each network step opens the shared progress dialog, and
 * that step's own callbacks close it.
 */
package com.torsano.jalrevio.component.account.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.UserApi;
import com.torsano.jalrevio.api.VerifyCodeApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.ToastUtil;
import com.torsano.jalrevio.common.tools.LoginHelper;
import com.torsano.jalrevio.common.tools.OEHelper;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.common.tools.UploadImageToQnUtils;
import com.torsano.jalrevio.common.tools.ValidateCodeHelper;
import com.torsano.jalrevio.common.widgets.ClearEditText;
import com.torsano.jalrevio.component.main.activity.MainActivity;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.models.AccountState;
import com.torsano.jalrevio.models.Register;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.models.request.LoginRequest;
import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.statistics.collect.StatisticCollector;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * All clickable views share this one listener; onClick branches on the view id.
 */
public class RegisterNewActivity extends CommunityActivity implements View.OnClickListener
{
    /**
     * Receives the device id returned by a successful registration.
     */
    @Inject
    PrefsManager      userSession;
    /**
     * Checks the entered code before any registration request is sent.
     */
    @Inject
    VerifyCodeApi captchaService;
    /**
     * Used twice: to check whether the number may register before a code is sent, and to submit
     * the registration itself.
     */
    @Inject
    UserApi   accountService;
    @BindView(R.id.et_name_register)
    ClearEditText  mUsername;
    @BindView(R.id.et_code_register) ClearEditText  mEtCaptcha;
    @BindView(R.id.btn_getCode_register) Button mBtGetCaptcha;
    @BindView(R.id.et_setPwd_register)
    EditText    mPassword;
    @BindView(R.id.bt_register_register)
    Button         mBtRegister;
    @BindView(R.id.tv_agreement_register) TextView mlbshowagreement_text;
    @BindView(R.id.btn_tourist_register)
    Button         mTourist;
    @BindView(R.id.btn_login_register)
    Button         mBtnLoginRegister;
    @BindView(R.id.rl_logoLayout_register) RelativeLayout mRl_logoLayout_register;
    @BindView(R.id.et_inviteCode_register) ClearEditText  mEtInviteCode;
    @BindView(R.id.rl_eyeLayout_register) RelativeLayout mRlEyes;
    @BindView(R.id.iv_eyes_register) ImageView     mIvEyes;
    /**
     * Set only when a code is requested. The voice-call confirmation and onActivityResult read it
     * later.
     */
    private String phoneNumber;
    /**
     * Created on the first valid code request and then reused, so its state on the get-code button
     * carries over to later requests.
     */
    private ValidateCodeHelper validateCodeHelper;
    @BindView(R.id.tv_voice_sms) TextView mTvVoiceSms;
    private User   loginUser;
    private final int   maxImageCount = 100;
    /**
     * When this list is empty, registration is submitted at once with an empty image key.
     */
    private ArrayList<File> selectedImages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The injected services stay null until this call, so it must run before any click can
        // reach onClick.
        App.getAppComponent().inject(this);
        setBarMode(ActionBarActivity.BarMode.NONE);
        // Registers this activity as the click listener and sets the hint options of the input
        // fields.
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_new;
    }

    private void initViews() {
        mRl_logoLayout_register.setOnClickListener(this);
        mBtRegister.setOnClickListener(this);
        mBtGetCaptcha.setOnClickListener(this);
        mlbshowagreement_text.setOnClickListener(this);
        mTourist.setOnClickListener(this);
        mBtnLoginRegister.setOnClickListener(this);
        mUsername.setLengthHint(getString(R.string.auth_name_mobile));
        mEtCaptcha.setLengthHintVisible(false);
        mEtInviteCode.setLengthHintVisible(false);
        mRlEyes.setOnClickListener(this);
        mTvVoiceSms.setOnClickListener(this);
    }

    /**
     * An empty code sets an error on the field and sends no request. Otherwise the code is checked
     * on the server, and only a successful check goes on to uploadImagesAndRegister. Errors go to
     * ThrowableAction.
     */
    private void verifyCaptcha(String phone, String captcha) {
        if (TextUtils.isEmpty(captcha)){
            mEtCaptcha.setError(getString(R.string.account_error_empty_captcha));
            mEtCaptcha.setText("");
            mEtCaptcha.requestFocus();
            return;
        }
        // Opened here and closed in handleCompleted. uploadImagesAndRegister opens the dialog
        // again for its own step.
        ProgressDlgHelper.openDialog(this);
        captchaService.checkVerifyCode(phone, captcha)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber(this) {
                    @Override
                    public void onCompletedCall(Object o) {
                        handleCompleted((BaseResponse<Object>) o);
                    }

                    @Override
                    public void onSuccessedCall(Object o) {
                        handleSuccess((BaseResponse<Object>) o);
                    }

                    public void handleSuccess(BaseResponse<Object> result) {
                        uploadImagesAndRegister();
                    }

                    public void handleCompleted(BaseResponse<Object> entity) {
                        // Runs the base completion handling before the dialog is closed.
                        super.onCompletedCall(entity);
                        ProgressDlgHelper.closeDialog();
                    }
                }, new ThrowableAction(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_voice_sms:
            case R.id.btn_getCode_register:
                // This is kept in a field because the async callbacks and onActivityResult read it
                // later. The registration name, by contrast, is re-read from the field and
                // trimmed.
                phoneNumber = mUsername.getText().toString();
                // An empty number keeps its focus. A number that fails the mobile-number pattern
                // is also cleared, so the user retypes it.
                if (TextUtils.isEmpty(phoneNumber)) {
                    showToastRes2(R.string.account_hint_name);
                    mUsername.requestFocus();
                    break;
                } else if (!ScreenUtils.isMobileNumber(phoneNumber)) {
                    showToastRes2(R.string.account_tel_pattern_wrong);
                    mUsername.setText("");
                    mUsername.requestFocus();
                    break;
                }
                if (validateCodeHelper == null) {
                    validateCodeHelper = new ValidateCodeHelper(mBtGetCaptcha);
                }
                // Only the voice path checks getCanGetCode here and shows a fixed toast while a
                // code cannot be requested yet. The SMS path always calls sendValidateCode.
                if (v.getId() == R.id.tv_voice_sms) {
                    if (validateCodeHelper.getCanGetCode()) {
                        sendValidateCode(phoneNumber, v.getId() == R.id.tv_voice_sms);
                    } else {
                        ToastUtil.showToast(RegisterNewActivity.this, "请稍候再试");
                    }
                } else {
                    sendValidateCode(phoneNumber, v.getId() == R.id.tv_voice_sms);
                }
                break;
            case R.id.rl_eyeLayout_register:
                // A selected eye icon shows the password as plain text, and an unselected one
                // masks it. Each branch then puts the cursor back at the end of the text.
                if (mIvEyes.isSelected()) {
                    mIvEyes.setSelected(false);
                    mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mPassword.setSelection(mPassword.getText().length());
                } else {
                    mIvEyes.setSelected(true);
                    mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mPassword.setSelection(mPassword.getText().length());
                }
                break;
            case R.id.bt_register_register:
                // These checks run in order, and the first one that fails shows a toast and stops.
                // Name, code and password are tested after trimming.
                if (TextUtils.isEmpty(mUsername.getText().toString().trim())) {
                    showToastRes(R.string.account_hint_name);
                    break;
                } else if (!ScreenUtils.isMobileNumber(mUsername.getText().toString().trim())) {
                    showToastRes(R.string.account_tel_pattern_wrong);
                    mUsername.setText("");
                    mUsername.requestFocus();
                    break;
                } else if (TextUtils.isEmpty(mEtCaptcha.getText().toString().trim())) {
                    showToastRes(R.string.account_hint_input_code);
                    mEtCaptcha.setText("");
                    mEtCaptcha.requestFocus();
                    break;
                } else if (TextUtils.isEmpty(mPassword.getText().toString().trim())) {
                    showToastRes(R.string.account_hint_input_pwd);
                    mPassword.setText("");
                    mPassword.requestFocus();
                    break;
                } else if (mPassword.getText().length() < 6 || mPassword.getText().length() > 12) {
                    showToastRes(R.string.me_hint_pwd_format_error);
                    mPassword.requestFocus();
                    break;
                }
                // The code check is sent trimmed values. If it succeeds, registration continues
                // asynchronously from its callback.
                verifyCaptcha(mUsername.getText().toString().trim(),
                        mEtCaptcha.getText().toString().trim());
                break;
            case R.id.tv_agreement_register:
                startActivityClearTop(AgreementActivity.class);
                break;
            case R.id.btn_tourist_register:
                // Guest entry opens the main screen and closes this one.
                startActivityClearTop(MainActivity.class);
                finish();
                break;
            case R.id.btn_login_register:
                // Closes the screen without setting a result.
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server for the number's account state first. A code is requested only when enable
     * is 2, and for voice only after the user confirms a dialog.
     */
    private void sendValidateCode(String phone, final boolean isVoice) {
        ProgressDlgHelper.openDialog(this);
        accountService.getUserByNameIsExist(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber(this) {
                    @Override
                    public void onCompletedCall(Object o) {
                        handleCompleted((BaseResponse<AccountState>) o);
                    }

                    @Override
                    public void onSuccessedCall(Object o) {
                        handleSuccess((BaseResponse<AccountState>) o);
                    }

                    public void handleSuccess(BaseResponse<AccountState> result) {
                        // enable 0 shows the account_tel_limit toast. Any other value except 2,
                        // for example 1, shows the already-registered hint. Only 2 goes on to send
                        // a code.
                        if (result.getData().enable == 0) {
                            ScreenUtils.showToastById(RegisterNewActivity.this, R.string.account_tel_limit);
                        } else if (result.getData().enable != 2) {
                            ScreenUtils.showToastById(RegisterNewActivity.this, R.string.account_msg_phone_registered_hint);
                        } else if (isVoice) {
                            new AlertDialog.Builder(RegisterNewActivity.this)
                                    .setTitle(R.string.tip_receive_voice_sms_call)
                                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setPositiveButton(R.string.iq_incall_hang_in, new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // The voice request passes 3 as the last argument,
                                            // where the SMS path passes 0. It uses the phoneNumber
                                            // field, which onClick set to the same value as phone.
                                            validateCodeHelper.getValidatecode(RegisterNewActivity.this, phoneNumber, 3);
                                        }
                                    })
                                    .show();
                        } else {
                            validateCodeHelper.getValidatecode(RegisterNewActivity.this, phoneNumber, 0);
                        }
                    }

                    public void handleCompleted(BaseResponse<AccountState> entity) {
                        // Base completion handling runs first, and then the progress dialog is
                        // closed.
                        super.onCompletedCall(entity);
                        ProgressDlgHelper.closeDialog();
                    }
                }, new ThrowableAction(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Opens the dialog again, because verifyCaptcha's completion callback closes it. From here on,
     * submitRegister's callbacks or an upload failure close it.
     */
    private void uploadImagesAndRegister() {
        ProgressDlgHelper.openDialog(this);
        if (selectedImages == null || selectedImages.size() == 0) {
            submitRegister("");
            return;
        }
        UploadImageToQnUtils uploadImageToQnUtils = new UploadImageToQnUtils(this);
        // The images are uploaded with these fixed arguments, and the result arrives through the
        // callback set on the next line.
        uploadImageToQnUtils.uploadImage("common", selectedImages, "", "0", "base");
        uploadImageToQnUtils.setPicCallback(new UploadImageToQnUtils.QiniuTokenListener() {
            @Override
            public void onSuccessedcallBack(List<String> fileKeys, List<String> resourceKeys, String fileKey) {
                StringBuffer imageStrings = new StringBuffer();
                String imgString;
                int index = 0;
                // Joins the returned keys with commas and no trailing comma. For example,
                // ["a","b","c"] gives "a,b,c", ["a"] gives "a" and an empty list gives "".
                while (index < fileKeys.size()) {
                    if (index != fileKeys.size() - 1) {
                        imgString = fileKeys.get(index) + ",";
                    } else {
                        imgString = fileKeys.get(index);
                    }
                    imageStrings.append(imgString);
                    index += 1;
                }
                submitRegister(imageStrings.toString());
            }

            @Override
            public void onFailedcallBack() {
                // A failed upload closes the dialog and stops, so no registration request is sent.
                showToastRes(R.string.account_msg_upload_icon_failed);
                ProgressDlgHelper.closeDialog();
            }
        });
    }

    /**
     * Builds a LoginRequest from the trimmed form fields and the image key, turns it into a map,
     * and posts it. On success it stores the device id and returns the credentials to the caller.
     */
    private void submitRegister(String imgKey){
        final LoginRequest registerRequest = new LoginRequest();
        registerRequest.name=mUsername.getText().toString().trim();
        registerRequest.setPassword(mPassword.getText().toString().trim());
        registerRequest.setCaptcha(mEtCaptcha.getText().toString().trim());
        registerRequest.image = imgKey;
        // An empty invite code is sent as "" rather than left unset.
        if (!TextUtils.isEmpty(mEtInviteCode.getText())){
            registerRequest.setInviteCode(mEtInviteCode.getText().toString().trim());
        }else
            registerRequest.setInviteCode("");
        registerRequest.nickName = "";
        registerRequest.sex = "";
        // The unit id comes from app storage, not from the form.
        registerRequest.unitId = ServiceModule2.getAppStorage(RegisterNewActivity.this).getUnitId();
        // The request object is sent as a key-value map, not as the object itself.
        HashMap<String, Object> stringObjectHashMap = ScreenUtils.toMap(registerRequest);
        accountService.register(stringObjectHashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber(this) {
                    @Override
                    public void onSuccessedCall(Object o) {
                        handleSuccess((BaseResponse<Register>) o);
                    }

                    @Override
                    public void onFailedCall(Object o) {
                        handleFailed((BaseResponse<Register>) o);
                    }

                    public void handleSuccess(BaseResponse<Register> result) {
                        // On success: close the dialog, store the device id and use it as the push
                        // alias, show a toast, finish with the credentials, then log the
                        // registration with the returned user id.
                        ProgressDlgHelper.closeDialog();
                        Register loginResult = result.getData();
                        userSession.setDid(loginResult.getDid());
                        OEHelper.setAlias(RegisterNewActivity.this, loginResult.getDid());
                        showToastRes2(R.string.account_register_success);
                        // The caller receives the trimmed name and the password field's text as it
                        // stands.
                        finishWithResult(registerRequest.name, mPassword.getText().toString());
                        StatisticCollector.getInstance().logRegister(loginResult.getUserId());
                    }

                    public void handleFailed(BaseResponse<Register> entity) {
                        // After the base failure handling, the dialog is closed and the server's
                        // description text is shown as a toast.
                        super.onFailedCall(entity);
                        ProgressDlgHelper.closeDialog();
                        ScreenUtils.showToastText(RegisterNewActivity.this, entity.getDesc());
                    }
                }, new ThrowableAction(this));
    }

    /**
     * Hands the credentials back under the extras "username" and "password". The realName
     * parameter carries the password.
     */
    private void finishWithResult(String userName, String realName) {
        Intent intent = new Intent();
        intent.putExtra("username", userName);
        intent.putExtra("password", realName);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only requestCode 311 together with resultCode 312 saves the login state for phoneNumber
        // and closes the screen. Any other result is ignored.
        if (requestCode == 311 && resultCode == 312) {
            LoginHelper.saveLoginedState(loginUser, RegisterNewActivity.this, phoneNumber);
            finish();
        }
    }
}
