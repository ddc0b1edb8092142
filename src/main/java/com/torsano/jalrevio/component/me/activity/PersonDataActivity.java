/*
 * Shows and edits the signed-in user's profile: nickname, avatar, identity status, address, phone,
 * house, car, login password and payment password. The User read from local storage through
 * User.getIns is the shared state: refreshUserInfo copies it into the rows, and server results
 * write it back and save it. Lifecycle drives the reloads: onCreate refreshes identity data and
 * registers on EventBus, onStart reloads the address, car plate and payment-password status,
 * onRestart re-reads the stored user, and onDestroy unregisters. Taps on rows open other screens,
 * the nickname popup or the avatar picker.
 */
package com.torsano.jalrevio.component.me.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torsano.cbase.common.imageloader.ImageLoader;
import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.PayPasswordApi;
import com.torsano.jalrevio.api.UserApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.tools.CheckEmoticonUtils;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.common.tools.UploadImageToQnUtils;
import com.torsano.jalrevio.common.widgets.TackPicDialog;
import com.torsano.jalrevio.component.auth.activity.AuthHousesActivity;
import com.torsano.jalrevio.component.car.activity.MyPlateActivity;
import com.torsano.jalrevio.component.me.item.UserMsgItem;
import com.torsano.jalrevio.session.FunctionPermissionManager;
import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.jalrevio.models.MessageEvent;
import com.torsano.jalrevio.models.PayPwdExistModel;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.models.UserAddress;
import com.torsano.jalrevio.models.UserImage;
import com.torsano.jalrevio.reactnative.reactactivity.SetPayPwdActivity;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 个人资料
 */
public class PersonDataActivity extends CommunityActivity {

    @BindView(R.id.ll_head_container)
    LinearLayout mLlHeadContainer;
    @BindView(R.id.iv_userheader)
    ImageView ivUserheader;
    @BindView(R.id.name_et)
    EditText mEtName;
    @BindView(R.id.ll_name_container)
    RelativeLayout mNameContainer;
    @BindView(R.id.umi_nickname)
    UserMsgItem mUmiNickName;
    @BindView(R.id.umi_sex)
    UserMsgItem mUmiIden;
    @BindView(R.id.umi_address)
    UserMsgItem mUmiAddress;
    @BindView(R.id.mine_house)
    UserMsgItem mMineHouse;
    @BindView(R.id.mine_cars)
    UserMsgItem mMineCars;
    @BindView(R.id.umi_phonenumber)
    UserMsgItem mUmiPhonenumber;
    @BindView(R.id.umi_pay_pwd)
    UserMsgItem mPayPwd;
    @BindView(R.id.umi_modfiy_pwd)
    UserMsgItem mUmiModfiyPwd;
    /**
     * Overlay that setDimAlpha shows while the nickname popup is open.
     */
    @BindView(R.id.tab_order_backgound)
    FrameLayout mBackGround;
    /**
     * Holds the most recent nickname popup so that dismissPopup can close it once an update
     * succeeds; showNicknamePopup replaces it each time it runs.
     */
    private PopupWindow popupWindow;
    @BindView(R.id.tvLeftText)
    TextView mTvLeftText;
    /**
     * Stored in pendingUpdateType so that the success handler in updateUserInfo knows to save the
     * new name locally.
     */
    private final static int TYPE_NAME = 0;

    /**
     * Starts at -1, so a success handler sees TYPE_NAME only after a nickname submit has set it.
     */
    private int pendingUpdateType = -1;
    /**
     * Bitmap decoded from the picked file; it is put into the header only after the server accepts
     * the new image.
     */
    private Bitmap pendingAvatar;

    @Inject
    UserApi userApi;
    @Inject
    PayPasswordApi payPwdApi;
    @Inject
    PrefsManager userSettings;

    final String emptyText = null;

    /**
     * Set by refreshUserInfo; showNicknamePopup, saveNickname and uploadAvatar dereference it.
     */
    private User user = null;

    /**
     * Payment-password taps are ignored until loadPayPwdStatus receives data, and any failure sets
     * this back to false.
     */
    private boolean hasPayPwdInfo = false;
    /**
     * Passed to SetPayPwdActivity as the hasPayPwd extra, and also picks the row label.
     */
    private boolean payPwdExists = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupActionBar();
        // Must come before the userSettings read and refreshIdentityInfo below, which both use
        // injected fields.
        App.getAppComponent().inject(this);
        // Shows the stored user at once; refreshIdentityInfo repeats this after the server data
        // arrives.
        refreshUserInfo();

        mUmiPhonenumber.setRightTextColor(getResources().getColor(R.color.font_negative));
        mMineCars.setRightText(userSettings.getCurCarPlate());
        setLeftIcons();


        // The inline name field submits on the Done or Send IME action, or on an Enter key event.
        // For plain IME actions the event can be null, which is why it is checked.
        mEtName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        actionId == EditorInfo.IME_ACTION_SEND ||
                        event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    // 隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    final String text = mEtName.getText().toString().trim();
                    // The text is trimmed first, so input made only of spaces counts as empty and
                    // is rejected.
                    if (TextUtils.isEmpty(text)) {
                        showToastRes2(R.string.account_error_empty_nickname);
                    } else {
                        pendingUpdateType = TYPE_NAME;
                        // The trimmed name goes into the userName argument and nickName stays
                        // empty, the same call shape the popup confirm uses.
                        updateUserInfo("", text);
                    }
                    // Returning true consumes the action, so the editor's default handling does
                    // not run.
                    return true;
                }
                return false;
            }
        });

        refreshIdentityInfo();

        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * The onEventMainThread name makes EventBus deliver this on the main thread; only an event
     * whose state is the string "1" re-reads the stored user.
     */
    public void onEventMainThread(MessageEvent.IdentityEvent event) {
        if ("1".equals(event.getState())) {
            refreshUserInfo();
        }
    }

    /**
     * 刷新身份认证信息
     */
    private void refreshIdentityInfo() {
        // Fetches the user by the stored xid and saves its identity fields through
        // User.saveIdentityInfo. The rows are repainted in onCompletedCall from the stored copy.
        userApi.getUser(ServiceModule2.getAppStorage(this)
                .getXid())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<User>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<User> res) {
                        User.saveIdentityInfo(PersonDataActivity.this, res.getData());
                    }

                    @Override
                    public void onCompletedCall(BaseResponse<User> res) {
                        super.onCompletedCall(res);
                        refreshUserInfo();
                    }
                }, new ThrowableAction(PersonDataActivity.this) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so a destroyed screen no longer receives identity
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @OnClick({2131821761, 2131821767, 2131821768, 2131821759, 2131821762, 2131821765, 2131821766, 2131821769,
            2131821770, 2131821771})
    public void onClick(View v) {
        // Ids with no case here do nothing.
        switch (v.getId()) {
            case R.id.ll_head_container:
                pickAvatar();
                break;
            case R.id.umi_nickname:
                showNicknamePopup();
                break;
            case R.id.umi_sex:
                startActivityClearTop(IdCheckActivity.class);
                break;
            case R.id.umi_address:
                startActivityClearTop(DeliveryAddressActivity.class);
                break;
            case R.id.mine_house:
                // The house screen needs function permission 1001 from FunctionPermissionManager;
                // otherwise a toast explains the limit.
                if (FunctionPermissionManager.isFunctionPermitted((short) 1001)) {
                    startActivityClearTop(AuthHousesActivity.class);
                } else {
                    showToastRes2(R.string.msg_perssion_limit);
                }
                break;
            case R.id.mine_cars:
                String parkId = ServiceModule2.getAppStorage(this).getString("pref_park");
                // The car screen needs permission 1031 plus a stored park id that is present and
                // not the string "0". For example, a stored park of "0" shows the no-cars toast
                // even when permission is granted.
                if (FunctionPermissionManager.isFunctionPermitted((short) 1031) && !TextUtils.isEmpty(parkId) && !parkId.equals("0")) {
                    startActivityClearTop(MyPlateActivity.class);
                } else {
                    showToastRes2(R.string.me_unit_nocars);
                }
                break;
            case R.id.umi_modfiy_pwd:
                startActivityClearTop(UpdatePwdActivity.class);
                break;
            case R.id.umi_pay_pwd:
                // Ignored until loadPayPwdStatus has succeeded, so the next screen always gets a
                // known hasPayPwd value.
                if (hasPayPwdInfo) {
                    Intent intent = new Intent(this, SetPayPwdActivity.class);
                    intent.putExtra("hasPayPwd", payPwdExists);
                    startActivity(intent);
                }
                break;
        }
    }

    //加载支付密码信息
    private void loadPayPwdStatus() {
        // Called from each onStart, so the flag is re-read on every return to this screen. A
        // response with null data leaves the previous state and label unchanged.
        payPwdApi.fetchPayPasswordExist(User.getIns(this).getUserId())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<PayPwdExistModel>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<PayPwdExistModel> res) {
                        if (res.getData() != null) {
                            hasPayPwdInfo = true;
                            payPwdExists = res.getData().isPayPasswordExist();
                            // The label offers reset when a payment password exists and set when
                            // it does not.
                            if (payPwdExists) {
                                mPayPwd.setLeftText(getString(R.string.reset_pay_pwd));
                            } else {
                                mPayPwd.setLeftText(getString(R.string.set_pay_pwd));
                            }
                        }
                    }

                    @Override
                    public void onFailedCall(BaseResponse<PayPwdExistModel> res) {
                        super.onFailedCall(res);
                        hasPayPwdInfo = false;
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        hasPayPwdInfo = false;
                    }
                });
    }

    private void showNicknamePopup() {
        View popupView = getLayoutInflater().inflate(R.layout.layout_update_username_popup, null);
        TextView cancelView = (TextView) popupView.findViewById(R.id.me_popup_cancel);
        TextView confirmView = (TextView) popupView.findViewById(R.id.me_popup_confirm);
        final EditText nicknameEdit = (EditText) popupView.findViewById(R.id.me_popup_et);
        // Prefills the current nickname with the cursor at its end; this needs user to have been
        // set by refreshUserInfo.
        nicknameEdit.setText(user.getNickName());
        nicknameEdit.setSelection(nicknameEdit.getText().length());

        nicknameEdit.addTextChangedListener(new TextWatcher() {
                                                @Override
                                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                }

                                                @Override
                                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                                }

                                                @Override
                                                public void afterTextChanged(Editable s) {
                                                    // Caps input at 8 characters: typing a ninth shows a
                                                    // toast and truncates, so "abcdefghi" becomes
                                                    // "abcdefgh". The setText call re-enters this
                                                    // watcher, but the shorter text stops the repeat.
                                                    if (s.length() > 8) {
                                                        showToastRes2(R.string.me_tip_name_bak);
                                                        nicknameEdit.setText(s.subSequence(0, 8));
                                                        nicknameEdit.setSelection(nicknameEdit.getText().length());
                                                    }
                                                }
                                            }
        );
        CheckEmoticonUtils.check(nicknameEdit, this);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.me_popup_cancel:
                        dismissPopup();
                        break;
                    case R.id.me_popup_confirm:
                        final String text = nicknameEdit.getText().toString().trim();
                        if (TextUtils.isEmpty(text)) {
                            showToastRes2(R.string.account_error_empty_nickname);
                        } else {
                            // The confirm path applies the same 8-character cap and returns
                            // without sending, so the user confirms the shortened text again.
                            if (text.length() > 8) {
                                showToastRes2(R.string.me_tip_name_bak);
                                nicknameEdit.setText(nicknameEdit.getText().subSequence(0, 8));
                                nicknameEdit.setSelection(8);
                                return;
                            }
                            pendingUpdateType = TYPE_NAME;
                            // Same call shape as the inline field; on success the popup is
                            // dismissed and the name is saved.
                            updateUserInfo("", text);
                        }
                        break;
                }
            }
        };
        cancelView.setOnClickListener(clickListener);
        confirmView.setOnClickListener(clickListener);
        // Focusable, so the EditText inside can take keyboard input.
        popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        final InputMethodManager systemService = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // Resize mode lets the popup move up above the soft keyboard.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The keyboard is requested from a 1 ms post, so it runs after the current UI pass, once
        // the popup below has been shown.
        nicknameEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                systemService.viewClicked(nicknameEdit);
                systemService.showSoftInput(nicknameEdit, 0);
            }
        }, 1);
        // A background drawable together with outside-touchable lets a tap outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // Every way of dismissing the popup clears the dim overlay turned on just before it is
        // shown.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setDimAlpha(0.0f);
            }

        });

        setDimAlpha(0.5f);
        // Anchored to the decor view at the bottom edge, spanning the full width.
        popupWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-reads the plate from settings on each start, so the row shows any change made while
        // the screen was hidden.
        if (mMineCars != null) {
            mMineCars.setRightText(userSettings.getCurCarPlate());
        }
        loadAddress();
        loadPayPwdStatus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_REFRESH with RESULT_OK reloads the stored user; other results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_REFRESH:
                    refreshUserInfo();
                    break;

            }
        }
    }

    private void setLeftIcons() {
        mUmiNickName.setLeftIcon(R.mipmap.umi_nickname);
        mUmiIden.setLeftIcon(R.mipmap.umi_identity);
        mUmiAddress.setLeftIcon(R.mipmap.umi_address);
        mUmiPhonenumber.setLeftIcon(R.mipmap.umi_phonenumber);
        mUmiModfiyPwd.setLeftIcon(R.mipmap.umi_modfiy_pwd);
        mMineHouse.setLeftIcon(R.mipmap.mine_house);
        mMineCars.setLeftIcon(R.mipmap.mine_cars);
        mPayPwd.setLeftIcon(R.mipmap.icon_card);
    }

    private void setupActionBar() {
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
    }


    private void refreshUserInfo() {
        // Does nothing while the nickname row is unbound, and in that case user is not assigned
        // here either.
        if (mUmiNickName != null) {
            user = User.getIns(this);
            // A null nickname clears the row text but leaves the inline name field unchanged.
            if (user.getNickName() == null) {
                mUmiNickName.setRightText("");
            } else {
                mUmiNickName.setRightText(user.getNickName());
                mEtName.setText(user.getNickName());
            }

            String tel = user.getTel();
            // The raw phone number is passed through ScreenUtils.formatPhone before being shown.
            mUmiPhonenumber.setRightText(ScreenUtils.formatPhone(tel));
            ImageLoader.loadImage(this, ivUserheader, user.getImage());

            // Identity shows as completed only when face status is "1" and a front ID image URL is
            // present. For example, status "1" with an empty URL still shows the incomplete label.
            if ("1".equals(user.getFaceStatus()) && !TextUtils.isEmpty(user.getIdCardFrontUrl())) {
                mUmiIden.setRightText(this.getString(R.string.state_completed));
            } else {
                mUmiIden.setRightText(this.getString(R.string.state_complete));
            }
        }
    }

    /**
     * Lets the user pick one image and decodes it for the header preview. The file is then
     * uploaded, and the returned URL is sent to the server through uploadAvatar.
     */
    private void pickAvatar() {
        TackPicDialog.newInstance(true)
                .setCount(1)
                .setPicCallback(new TackPicDialog.PicCallback() {
                    @Override
                    public void onFinish(ArrayList<String> list) {
                        // Only the first path is used; setCount(1) limits the picker to one image.
                        ArrayList<File> files = new ArrayList<File>();
                        if (list != null) {
                            for (int i = 0; i < list.size(); i++) {
                                files.add(new File(list.get(i)));
                            }
                        }
                        FileInputStream fis = null;
                        try {
                            fis = new FileInputStream(files.get(0));
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        // The bitmap only serves as a local preview; the stream is closed right
                        // after decoding.
                        pendingAvatar = BitmapFactory.decodeStream(fis);
                        if (fis != null) {
                            try {
                                fis.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        UploadImageToQnUtils uploadImageToQnUtils = new UploadImageToQnUtils(PersonDataActivity.this);
                        // Uploaded files' URLs come back through the callback set below, which is
                        // the only route into uploadAvatar.
                        uploadImageToQnUtils.uploadImage("common", files, ServiceModule2.getAppStorage(PersonDataActivity.this).getXid(),
                                "0", "base");
                        uploadImageToQnUtils.setPicCallback(new UploadImageToQnUtils.QiniuTokenListener() {
                            @Override
                            public void onSuccessedcallBack(List<String> URLs, List<String> keys, String qiniuToken) {
                                // Joins the returned URLs with commas, so [a, b] gives "a,b"; with
                                // one picked file the result is just that URL.
                                StringBuilder sb = new StringBuilder();
                                for (int i = 0; i < URLs.size(); i++) {
                                    if (i != URLs.size() - 1) {
                                        sb.append(URLs.get(i)).append(",");
                                    } else {
                                        sb.append(URLs.get(i));
                                    }
                                }
                                uploadAvatar(sb.toString());
                            }

                            @Override
                            public void onFailedcallBack() {
                                showToastRes(R.string.account_msg_upload_icon_failed);
                            }
                        });
                    }
                }).show(getSupportFragmentManager(), "selectPic");
    }


    private void updateUserInfo(String nickName, String userName) {
        // The progress dialog stays up until success, failure or error, and each of those paths
        // closes it.
        ProgressDlgHelper.openDialog(this);
        userApi.updateUser(ServiceModule2.getAppStorage(this).getXid(), nickName, "", userName, "")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse res) {
                        ProgressDlgHelper.closeDialog();
                        dismissPopup();
                        showToastRes(R.string.me_hint_update_successed);
                        // pendingUpdateType decides whether the local user copy takes the new
                        // name.
                        if (pendingUpdateType == TYPE_NAME) {
                            saveNickname(userName);
                        }
                    }

                    @Override
                    public void onFailedCall(BaseResponse res) {
                        super.onFailedCall(res);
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
     * Updates the in-memory user, the row text and the stored copy, so a later refreshUserInfo
     * reads the new name.
     */
    private void saveNickname(String userName) {
        mEtName.clearFocus();
        this.user.setNickName(userName);
        mUmiNickName.setRightText(userName);
        this.user.saveUser(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-reads the stored user when the screen comes back into view, picking up anything saved
        // while it was hidden.
        refreshUserInfo();
    }


    /**
     * Sends the uploaded image URL to the server. On success it shows the decoded preview, copies
     * the server's image value into user, saves it, and sets the refresh-user-info flag in app
     * storage.
     */
    private void uploadAvatar(String qnKey) {
        userApi.updateUserImage(ServiceModule2.getAppStorage(this).getXid(), qnKey)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<UserImage>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<UserImage> res) {
                        ServiceModule2.getAppStorage(getBaseContext()).setRefreshUserInfo(true);
                        ivUserheader.setImageBitmap(pendingAvatar);
                        user.setImage(res.getData().image);
                        user.saveUser(PersonDataActivity.this);
                        showToastRes(R.string.me_hint_update_successed);
                    }

                    @Override
                    public void onFailedCall(BaseResponse<UserImage> res) {
                        super.onFailedCall(res);
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        throwable.printStackTrace();
                    }
                });
    }

    private void loadAddress() {
        // Uses the stored xid and the unit id parsed as an int; a unit id that is not numeric
        // throws NumberFormatException here.
        userApi.getUserAddressList(ServiceModule2.getAppStorage(this).getXid(), Integer.parseInt(ServiceModule2.getAppStorage(this).getUnitId()), 1, 6)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<List<UserAddress>>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<List<UserAddress>> res) {
                        // Skips UI work if the activity was destroyed while the request was in
                        // flight.
                        if (isActivityDestroyed())
                            return;
                        ArrayList<UserAddress> addresses = (ArrayList<UserAddress>) res.getData();
                        // Only the first address is shown, as unit and room joined with no
                        // separator; an empty or missing list clears the row.
                        if (addresses != null && addresses.size() > 0) {
                            UserAddress userAddress = addresses.get(0);
                            if (userAddress != null) {
                                mUmiAddress.setRightText(userAddress.getAddressUnit() + userAddress.getAddressRoom());
                            }
                        } else {
                            mUmiAddress.setRightText("");
                        }
                    }

                    @Override
                    public void onFailedCall(BaseResponse<List<UserAddress>> res) {
                        super.onFailedCall(res);
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        throwable.printStackTrace();
                    }
                });
    }

    /*
     * 设置背景灰色，传0则取消
     */
    public void setDimAlpha(float f) {
        // Zero hides the overlay completely; any other value shows it at that alpha, such as 0.5f
        // while the popup is open.
        if (f == 0) {
            mBackGround.setVisibility(View.GONE);
        } else {
            mBackGround.setVisibility(View.VISIBLE);
        }
        mBackGround.setAlpha(f);
    }


    /**
     * Returns true only if a popup was showing and has now been closed; it does nothing when no
     * popup exists or it is already hidden.
     */
    public boolean dismissPopup() {
        boolean result = false;
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            result = true;
        }
        return result;
    }

    /**
     * Request code that onActivityResult treats as a request to reload the stored user.
     */
    final int REQUEST_REFRESH = 3;
}
