/*
 * Runs the login screen. It checks a phone number and password and sends them to the login API.
 * After a successful login it writes a default activity config and fetches room authorization
 * data, then saves the session, broadcasts a login update, starts the login service and navigates
 * on. Control runs onClick → validateAndLogin → login → subscribeLogin → setConfigAndCheckAuth,
 * and onActivityResult re-enters login or subscribeLogin when the registration or phone-check
 * screens return. The fields currentUser, setConfigRequest and loginEnabled are shared across
 * these asynchronous steps, and lastUserId from the launching intent decides whether back, guest
 * and post-login navigation open MainActivity or just close.
 */
package com.torsano.jalrevio.component.account.activity;

import android.app.Activity;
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

import javax.inject.Inject;

import butterknife.BindView;

import com.torsano.cbase.http.ApiUtil;
import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.lib.helper.CacheHelper;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.UserApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.Const;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.tools.AuthRefreshHelper;
import com.torsano.jalrevio.common.tools.DoorVoiceHelper;
import com.torsano.jalrevio.common.tools.LoginHelper;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.common.tools.SmartUtil;
import com.torsano.jalrevio.common.widgets.ClearEditText;
import com.torsano.jalrevio.component.main.activity.MainActivity;
import com.torsano.jalrevio.session.AccessServiceHelper;
import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.jalrevio.session.PushNotifier;
import com.torsano.jalrevio.models.AuthData;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.models.request.SetConfigRequest;
import com.torsano.jalrevio.services.GwellLoginRegisterIntentService;

import rx.functions.Func1;

/**
 * 登录
 */
public class LogonActivity extends CommunityActivity implements View.OnClickListener {

    private static final int OPTYPE_LOGIN = 1;

    /**
     * Request code for LoginPhoneCheckActivity; onActivityResult resumes the pending login only
     * when this code comes back with resultCode 312.
     */
    private static final int REQUEST_CHECK_LOGIN_PHONE = 311;

    /**
     * Request code for FindPwdActivity; a 312 result for it refreshes permissions and closes this
     * screen.
     */
    private static final int REQUEST_FIND_PWD = 331;

    /**
     * Request code for RegisterNewActivity; RESULT_OK with username and password extras starts an
     * automatic login.
     */
    private static final int REQUEST_REGISTER = 400;

    @BindView(R.id.et_username_login)
    ClearEditText mEtUsername;
    @BindView(R.id.et_password_login)
    EditText mEtPassword;
    @BindView(R.id.bt_login_login)
    Button mBtLogin;
    @BindView(R.id.tv_forget_pwd_login)
    TextView mTvForgetPwd;
    @BindView(R.id.btn_register_login)
    Button mTvRegister;
    @BindView(R.id.btn_tourist_login)
    Button mBtnTourist;
    @BindView(R.id.iv_eyes_login)
    ImageView mIvEyes;
    @BindView(R.id.rl_eyeLayout_login)
    RelativeLayout mRlEyes;
    @Inject
    UserApi apiService;
    @Inject
    PushNotifier pushNotifier;

    @Inject
    PrefsManager userSession;

    /**
     * Supplies the auth request that setConfigAndCheckAuth chains after the config write.
     */
    AuthRefreshHelper authRefreshHelper = new AuthRefreshHelper();

    private int loginMode = OPTYPE_LOGIN;

    //保存最后一次登录的用户名
    private String lastLoginName = null;

    /**
     * Read from the "lastUserID" intent extra; when non-empty, back and guest open MainActivity,
     * and logging in again as that same user only finishes this screen.
     */
    private String lastUserId = null;

    //最后成功对象
    private User currentUser;

    /**
     * Built in setConfigAndCheckAuth and handed back to the caller under "comm_key" in
     * onLoginSuccess.
     */
    private SetConfigRequest setConfigRequest;

    /**
     * False from the start of login until finishLoginAttempt or onLoginSuccess resets it; login
     * returns early while it is false, so repeated taps do not send parallel requests.
     */
    private boolean loginEnabled = true;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen before finishIfLoggedIn, which reads userSession.
        App.getAppComponent().inject(this);
        // finish only schedules closing, so the rest of onCreate still runs and fills the views.
        finishIfLoggedIn();
        pushNotifier.cancelNotification(300001);
        lastUserId = getIntent().getStringExtra("lastUserID");
        setBarMode(ActionBarActivity.BarMode.NONE);
        String logonTelPhone =
                CacheHelper.getInstance(this).getString("login_tel");
        //预填登录名
        if (!TextUtils.isEmpty(logonTelPhone)) {
            mEtUsername.setText(logonTelPhone);
            // Puts the cursor after the prefilled number.
            mEtUsername.setSelection(logonTelPhone.length());
        }
        mEtUsername.setLengthHint(getString(R.string.auth_name_mobile));
        bindClickListeners();
    }


    /**
     * A non-empty xid in the session counts as an existing login, so the screen closes.
     */
    void finishIfLoggedIn() {
        if(!TextUtils.isEmpty(userSession.getXid())) {
            finish();
        }
    }

    //注册点击事件
    private void bindClickListeners() {
        mBtLogin.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);
        mTvForgetPwd.setOnClickListener(this);
        mBtnTourist.setOnClickListener(this);
        mRlEyes.setOnClickListener(this);
    }




    @Override
    public void onClick(View v) {
        // One Intent serves every branch; each branch sets its own target class before starting
        // it.
        Intent in = new Intent();
        switch (v.getId()) {
            //眼睛密码操作
            case R.id.rl_eyeLayout_login:
                // Selected means the password is masked; each tap flips the icon state and the
                // transformation method together.
                if (mIvEyes.isSelected()){
                    mIvEyes.setSelected(false);
                    //显示密码
                    mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Keeps the cursor at the end after the transformation changes.
                    mEtPassword.setSelection(mEtPassword.getText().length());
                }else {

                    mIvEyes.setSelected(true);
                    //隐藏密码
                    mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEtPassword.setSelection(mEtPassword.getText().length());
                }
                break;
            //忘记密码
            case R.id.tv_forget_pwd_login:
                in.setClass(this, FindPwdActivity.class);
                // The typed number is passed on, trimmed, only when the field is not empty.
                in.putExtra("opType", 1);
                if(!TextUtils.isEmpty(mEtUsername.getText())) {
                    in.putExtra("phoneNumber", mEtUsername.getText().toString().trim());
                }
                startActivityForResult(in, REQUEST_FIND_PWD);
                break;
            //登录
            case R.id.bt_login_login:
                validateAndLogin();
                break;
            // Guest entry: without lastUserId the screen just closes; with one, MainActivity is
            // opened first.
            case R.id.btn_tourist_login:
                if (TextUtils.isEmpty(lastUserId)) {
                    finish();
                } else {
                    in.setClass(this, MainActivity.class);
                    startActivity(in);
                    finish();
                }
                break;
            //注册
            case R.id.btn_register_login:
                in.setClass(this, RegisterNewActivity.class);
                startActivityForResult(in, REQUEST_REGISTER);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The phone check returned 312; currentUser was stored by the login filter, so it is
        // wrapped into a single-item observable and fed straight to subscribeLogin without a
        // second network login, with authHouse false so no house prompt follows.
        if (requestCode == REQUEST_CHECK_LOGIN_PHONE && resultCode == 312) {
            //完成登录
            if (currentUser != null) {
                //登录
                ProgressDlgHelper.openDialog(this);
                subscribeLogin(rx.Observable.just(ApiUtil.formatResponse(currentUser)), false);
            }
        } else if (requestCode == REQUEST_FIND_PWD && resultCode == 312) {
            AccessServiceHelper.refreshPermissions(App.getContext());
            finish();
        } else if(requestCode == REQUEST_REGISTER && resultCode == Activity.RESULT_OK) {
            // lastLoginName is set to the registered name before login, so the filter treats it as
            // already verified and skips the phone check; passing true lets the
            // house-authorization screen open.
            String username = data.getStringExtra("username");
            String password = data.getStringExtra("password");
            mEtUsername.setText(username);
            mEtPassword.setText(password);
            lastLoginName = username;
            login(username, password, true);
        }
    }

    //登录成功跳转
    private void onLoginSuccess() {

        // Saves the session with the typed username and returns setConfigRequest to the caller
        // under "comm_key".
        LoginHelper.saveLoginedState(currentUser, this, mEtUsername.getText().toString());
        Intent in = new Intent();
        in.putExtra("comm_key", setConfigRequest);
        setResult(Activity.RESULT_OK, in);
        SmartUtil.setIsNeedFresh(true);//更新当前最新数据
        //发送登录广播
        in = new Intent();
        in.setAction("talleno.login.update");
        in.putExtra("loginState", 1);
        in.setPackage(getPackageName());
        sendBroadcast(in);
        //初始化门铃语音
        DoorVoiceHelper doorVoiceHelper
                = new DoorVoiceHelper(this);
        doorVoiceHelper.initDoorVoice();
        loginEnabled = true;
    }


    @Override
    public void onBackPressed() {
        // With a lastUserId, back opens MainActivity instead of the default back handling, and
        // this screen is not finished here.
        if (!TextUtils.isEmpty(lastUserId)) {
            MainActivity.startPage(this, null);
        } else super.onBackPressed();
    }

    /**
     * Checks run in order: empty name, mobile-number format, empty password. The first failure
     * shows a toast, clears and focuses that field, and stops. For example, a blank name shows
     * account_hint_name and never reaches the format check.
     */
    private void validateAndLogin() {
        final String username = mEtUsername.getText().toString();
        final String password = mEtPassword.getText().toString();
        if (TextUtils.isEmpty(username)) {
            showToastRes(R.string.account_hint_name);
            mEtUsername.setText("");
            mEtUsername.requestFocus();
            return;
        }
        if (!ScreenUtils.isMobileNumber(username)) {
            showToastRes(R.string.account_tel_pattern_wrong);
            mEtUsername.setText("");
            mEtUsername.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToastRes(R.string.account_hint_input_pwd);
            mEtPassword.setText("");
            mEtPassword.requestFocus();
            return;
        }
        //登录
        login(username, password, false);
    }

    /**
     * Only one attempt runs at a time. The dialog opens and loginEnabled drops before the request,
     * and the password goes out through ScreenUtils.encodePassword along with the device id and
     * Const.THIRD_APP_ID.
     */
    private void login(final String username, final String password, boolean isAutoLogin) {
        if (!loginEnabled) {
            return;
        }
        ProgressDlgHelper.openDialog(this);
        loginEnabled = false;
        final String deviceId = ScreenUtils.getDeviceId(this);

        // The filter runs on the main thread after observeOn, so its toast and
        // startActivityForResult touch the UI safely. A response it drops leaves the stream empty,
        // and only the completion action in subscribeLogin then re-enables login and closes the
        // dialog.
        rx.Observable<BaseResponse<User>> loginObservable = apiService.login(
                username, ScreenUtils.encodePassword(password), deviceId, Const.THIRD_APP_ID)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .filter(new Func1<BaseResponse<User>, Boolean>() {
                    @Override
                    public Boolean call(BaseResponse<User> userBaseResponse) {
                        if (!userBaseResponse.isSuccess()) {
                            showToast(userBaseResponse.getDesc());
                            return false;
                        }
                        //需要登录验证手机号
                        currentUser = userBaseResponse.getData();
                        // The phone check happens only for a name other than lastLoginName whose
                        // isImeiExist equals "1". For example, a typed login returning "1" opens
                        // LoginPhoneCheckActivity and the response is dropped, while "0" or empty
                        // lets it through.
                        if (lastLoginName == null || !lastLoginName.equals(username)) {
                            if(TextUtils.isEmpty(currentUser.getIsImeiExist())
                                    || !currentUser.getIsImeiExist().equals("1")) {
                                return true;
                            }
                            Intent thirdAuInt = new Intent(LogonActivity.this, LoginPhoneCheckActivity.class);
                            thirdAuInt.putExtra("userId", currentUser.getUserId());
                            thirdAuInt.putExtra("phone", mEtUsername.getText().toString().trim());
                            startActivityForResult(thirdAuInt, REQUEST_CHECK_LOGIN_PHONE);
                            return false;
                        }
                        return true;
                    }
                });



        subscribeLogin(loginObservable, isAutoLogin);
    }


    /**
     * The incoming user response is ignored after the filter, and the next step reads currentUser
     * instead. Work switches to the io scheduler for setConfigAndCheckAuth and back to the main
     * thread for the subscriber. Completion and errors both end in finishLoginAttempt, and errors
     * also show msg_service_error.
     */
    private void subscribeLogin(rx.Observable<BaseResponse<User>> loginObservable, final boolean authHouse) {
        loginObservable.observeOn(rx.schedulers.Schedulers.io())
                //设置默认配置字段并更新状态
                .flatMap(new Func1<BaseResponse<User>, rx.Observable<BaseResponse<Boolean>>>() {
                    @Override
                    public rx.Observable<BaseResponse<Boolean>> call(BaseResponse<User> userBaseResponse) {
                        return setConfigAndCheckAuth();
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<Boolean>>(this) {

                    @Override
                    public void onCompletedCall(BaseResponse<Boolean> booleanBaseResponse) {
                        super.onCompletedCall(booleanBaseResponse);
                        finishLoginAttempt();
                    }

                    @Override
                    public void onSuccessedCall(BaseResponse<Boolean> booleanBaseResponse) {
                        onLoginSuccess();
                        //开启登录服务
                        GwellLoginRegisterIntentService.loggedIn = false;
                        Intent serviceIntent = new Intent(LogonActivity.this, GwellLoginRegisterIntentService.class);
                        serviceIntent.setAction("com.gwell.login");
                        startService(serviceIntent);
                        //弹出需要授权的房屋列表
                        if (authHouse && booleanBaseResponse.getData()) {
                            openAuthHouse();
                        } else {
                            navigateAfterLogin();
                        }
                    }

                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        finishLoginAttempt();
                        showToastRes(R.string.msg_service_error);
                    }
                }, new rx.functions.Action0() {
                    @Override
                    public void call() {
                        finishLoginAttempt();
                    }
                });
    }


    private void openAuthHouse() {
        // Opens by implicit action restricted to this app's package, with CLEAR_TOP; this screen
        // is not finished.
        Intent intent = new Intent("com.dycommunity.dyshop.action.NOTIFY_AUTH_HOUSE");
        intent.setPackage(getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void navigateAfterLogin() {
        // Permissions are refreshed on both navigation paths.
        AccessServiceHelper.refreshPermissions(App.getContext());
        //如果是切换账号并且当前的userId和之前的userId一样，则是切换账号
        if(!TextUtils.isEmpty(lastUserId) && lastUserId.equals(currentUser.getUserId())) {
            finish();
        } else {
            MainActivity.startPage(this, null);
        }
    }


    /**
     * Runs on the io scheduler from subscribeLogin, so setConfigRequest is written off the main
     * thread. The request sends type "0" and value "0" with the user's xid and did and the session
     * unit id.
     */
    private rx.Observable<BaseResponse<Boolean>> setConfigAndCheckAuth() {
        //默认设置显示在弹出框
        setConfigRequest = new SetConfigRequest();
        setConfigRequest.setXid(currentUser.getXid());
        setConfigRequest.setDid(currentUser.getDid());
        setConfigRequest.setType("0");
        setConfigRequest.setUnitId(userSession.getUnitId());
        setConfigRequest.setValue("0");
        return apiService.setUserActivityConfig(
                ScreenUtils.toMap(setConfigRequest))
                .onErrorReturn(new Func1<Throwable, BaseResponse<Object>>() {
                    @Override
                    public BaseResponse<Object> call(Throwable t) {
                        //此处出错仍继续后续流程
                        return ApiUtil.formatResponse(null);
                    }
                })
                .flatMap(new Func1<BaseResponse<Object>, rx.Observable<BaseResponse<AuthData>>>() {
                    @Override
                    public rx.Observable<BaseResponse<AuthData>> call(BaseResponse<Object> objectBaseResponse) {
                        return authRefreshHelper.getAuthRequest(App.getContext(), currentUser.getXid(), userSession.getUnitId());
                    }
                })
                .map(new Func1<BaseResponse<AuthData>, BaseResponse<Boolean>>() {
                    @Override
                    public BaseResponse<Boolean> call(BaseResponse<AuthData> authDataBaseResponse) {
                        // True only when auth succeeded and no rooms came back. For example,
                        // success with rooms null or empty gives true, any returned room gives
                        // false, and failure gives false. Code and desc are copied from the auth
                        // response so the subscriber judges success by it.
                        final BaseResponse<Boolean> baseResponse =
                                ApiUtil.formatResponse(authDataBaseResponse.isSuccess()
                                        && (authDataBaseResponse.getData() == null
                                        || authDataBaseResponse.getData().getRooms() == null
                                        || authDataBaseResponse.getData().getRooms().isEmpty()));
                        baseResponse.setCode(authDataBaseResponse.getCode());
                        baseResponse.setDesc(authDataBaseResponse.getDesc());
                        return baseResponse;
                    }
                });
    }


    /**
     * Reached from onCompletedCall, the completion action and the error path, so one attempt can
     * call it more than once. It re-enables login and closes the dialog opened in login or
     * onActivityResult.
     */
    private void finishLoginAttempt() {
        loginEnabled = true;
        ProgressDlgHelper.closeDialog();
    }

    @Override
    protected void onStop() {
        // Each time the screen stops, the pending result is reset to RESULT_CANCELED.
        super.onStop();
        setResult(Activity.RESULT_CANCELED);
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
