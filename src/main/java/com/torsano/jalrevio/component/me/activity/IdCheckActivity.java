/*
 * Shows the user's real-name verification status and sends them to whichever step is still
 * missing, identity details or face capture. Status comes from the locally stored User. When the
 * activity is opened with a non-empty "source" extra, the user is first fetched from the server
 * and saved, and only then is the view drawn. updateView caches hasIdCard and faceChecked, and
 * onViewClicked and goCheck read those cached flags, so they reflect the last refresh. An EventBus
 * subscription, registered in onCreate and released in onDestroy, redraws the page when an
 * identity event with state "1" arrives.
 */
package com.torsano.jalrevio.component.me.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lib.funsdk.support.utils.SPUtil;
import com.torsano.cbase.common.imageloader.ImageLoader;
import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.cwidget.widget.MaskedImage;
import com.torsano.lib.helper.IdCardUtils;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.UserApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.ToastUtil;
import com.torsano.jalrevio.component.me.item.UserMsgItem;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.models.MessageEvent;
import com.torsano.jalrevio.models.User;

import de.greenrobot.event.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 实名身份认证
 */
public class IdCheckActivity extends CommunityActivity {

    @BindView(R.id.usi_base_info)
    UserMsgItem mUsiBaseInfo;
    @BindView(R.id.usi_identity_info)
    UserMsgItem mUsiIdentityInfo;
    @BindView(R.id.tv_dete_state)
    TextView mTvDeteState;
    @BindView(R.id.tv_face_complete)
    TextView mTvFaceComplete;
    @BindView(R.id.mi_info_face)
    MaskedImage mMiInfoFace;
    @BindView(R.id.tv_info_name)
    TextView mTvInfoName;
    @BindView(R.id.tv_user_identity)
    TextView mTvUserIdentity;
    @BindView(R.id.ll_identity_uncheck)
    LinearLayout mLlIdentityUncheck;
    @BindView(R.id.tv_un_dete)
    TextView mTvUnDete;
    @BindView(R.id.iv_check_bg)
    ImageView mIvCheckBg;
    @BindView(R.id.rl_check_header)
    RelativeLayout mRlCheckHeader;
    @BindView(R.id.rl_check_succ)
    RelativeLayout mRlCheckSucc;
    @BindView(R.id.iv_check_div)
    View mIvCheckDiv;

    /**
     * Used only by loadIdentityInfo, which onCreate reaches after the inject call.
     */
    UserApi userApi;

    private User user = null;
    /**
     * Both flags stay false until the first updateView, so a click handled before then treats
     * every step as unfinished.
     */
    private boolean hasIdCard = false;
    private boolean faceChecked = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_id_check;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getAppComponent().inject(this);
        setBarMode(ActionBarActivity.BarMode.DEFAULT);

        // The isRegistered check stops a second register call for the same subscriber, which
        // EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            // 注册事件接收器
            EventBus.getDefault().register(this);
        }

        // With a source extra, the first draw waits for the server reply. Without one, the page
        // draws at once from local data.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("source"))) {
            // 带有来源参数时先从服务器获取最新的用户信息
            loadIdentityInfo();
        } else {
            updateView();
        }

    }


    private void loadIdentityInfo() {
        // Fetches the user for the stored xid on an I/O thread and delivers the callbacks on the
        // main thread, because they touch views.
        userApi.getUser(ServiceModule2.getAppStorage(this).getXid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<User>>(this) {
                    @Override
                    public void onCompletedCall(BaseResponse<User> response) {
                        // The completion callback runs the base handling and then redraws from
                        // whatever User.getIns now holds. On the success path that is the data
                        // just saved.
                        onRequestCompleted(response);
                    }

                    @Override
                    public void onSuccessedCall(BaseResponse<User> response) {
                        // 更新本地身份信息
                        saveIdentity(response);
                    }

                    public void saveIdentity(BaseResponse<User> response) {
                        User.saveIdentityInfo(IdCheckActivity.this, response.getData());
                    }

                    public void onRequestCompleted(BaseResponse<User> response) {
                        super.onCompletedCall(response);
                        updateView();
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        // Errors go only to the base handler and a stack trace. This path does not
                        // call updateView.
                        super.onError(throwable);
                        throwable.printStackTrace();
                    }
                });
    }

    // 在主线程接受事件
    public void onEventMainThread(MessageEvent.IdentityEvent event) {
        // Only state "1" triggers a redraw. Other states leave the page unchanged.
        if ("1".equals(event.getState())) {
            updateView();
        }
    }

    /**
     * Rebuilds the whole page from User.getIns. It caches the two flags, shows the prompt dialog
     * once, picks the verified or unverified layout, and then sets the identity row and the face
     * labels independently. Example: a user with a front image URL but face status "0" gets the
     * unverified layout, a completed identity row and the not-detected face label.
     */
    private void updateView() {
        user = User.getIns(this);
        hasIdCard = !TextUtils.isEmpty(user.getIdCardFrontUrl());
        faceChecked = "1".equals(user.getFaceStatus());

        // 如果没有实名或者实人认证,首次进入页面显示弹窗
        if (!ServiceModule2.getAppStorage(this).getBoolean("pref_card_dialog", false)) {
            if (!hasIdCard || !faceChecked) {
                showCheckDialog();
                // The flag is written right after the dialog is shown. Once it is set, later
                // calls, including event-driven redraws, never show the dialog again.
                ServiceModule2.getAppStorage(this).putBoolean2("pref_card_dialog", true);
            }
        }

        // 有身份证和人脸识别, 同时单独显示背景图
        if (hasIdCard && faceChecked) {
            // Hides the action bar so the background image fills the top. With a translucent
            // status bar, the header is padded by the status bar height so it does not sit under
            // the bar, and a different background resource is used.
            setActionBarVisibility(View.GONE);
            // 内容需要顶起状态栏高度
            if (ScreenUtils.isTranslucentStatusBar()) {
                mRlCheckHeader.setPadding(0, ScreenUtils.getStatusBarHeight(getResources()), 0, 0);
                mIvCheckBg.setImageResource(R.mipmap.iv_check_suc4);
            } else {
                mIvCheckBg.setImageResource(R.mipmap.iv_check_suc);
            }
            mRlCheckSucc.setVisibility(View.VISIBLE);
            mIvCheckDiv.setVisibility(View.GONE);
            mLlIdentityUncheck.setVisibility(View.GONE);
            mTvFaceComplete.setText("");

            mTvInfoName.setText(user.getRealName());
            // The ID number is shown only in masked form.
            mTvUserIdentity.setText(IdCardUtils.maskIdCard(user.getIdentityCard()));
            ImageLoader.loadImage(IdCheckActivity.this, mMiInfoFace, user.getImage());
        } else {
            // 否则显示未认证部分
            setActionBarVisibility(View.VISIBLE);
            mRlCheckSucc.setVisibility(View.GONE);
            mIvCheckDiv.setVisibility(View.GONE);
            mLlIdentityUncheck.setVisibility(View.VISIBLE);
            mTvFaceComplete.setText(R.string.msg_check_complete);
        }

        // 如果有实名按钮灰显，否则可继续提交信息
        if (hasIdCard) {
            // The row's look depends only on hasIdCard, not on the face result. onViewClicked
            // ignores taps on this row in the same case.
            mUsiIdentityInfo.setTriangleVisible(View.GONE);
            mUsiIdentityInfo.setRightText(getString(R.string.state_completed));
            mUsiIdentityInfo.setRightTextColor(getResources().getColor(R.color.font_primary));
        } else {
            mUsiIdentityInfo.setTriangleVisible(View.VISIBLE);
            mUsiIdentityInfo.setRightText(getString(R.string.state_complete));
            mUsiIdentityInfo.setRightTextColor(getResources().getColor(R.color.font_negative));
        }

        if (faceChecked) {
            mTvUnDete.setVisibility(View.GONE);
            mTvDeteState.setVisibility(View.VISIBLE);
        } else {
            mTvUnDete.setVisibility(View.VISIBLE);
            mTvDeteState.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.usi_base_info, R.id.usi_identity_info, R.id.rl_face_photo, R.id.tv_go_check,
            R.id.iv_check_return})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_check_return:
                // 返回
                onBackPressed();
                break;
            case R.id.usi_base_info:
                startActivityClearTop(BaseInfoActivity.class);
                break;
            case R.id.usi_identity_info:
                if (!hasIdCard) {
                    startActivityClearTop(IdentityCheckActivity.class);
                }
                break;
            case R.id.rl_face_photo:
                // 未到重新采集的时间则提示剩余时间
                long time = Long.parseLong(SPUtil.getInstance(this).getSettingParam("repick_delay_time_millis", "0"));
                if (System.currentTimeMillis() < time) {
                    long delTime = time - System.currentTimeMillis();
                    ToastUtil.showToast(IdCheckActivity.this, "请 " + (int) (delTime / 1000 / 60) + "分"
                            + (int) (delTime / 1000 % 60) + "秒后再采集");
                    return;
                }
                startActivityClearTop(FaceDetectionHintPageActivity.class);
                break;
            case R.id.tv_go_check:
                goCheck();
                break;
            default:
                break;
        }

    }

    /**
     * The dialog's click listeners read this field. It is assigned when builder.show() returns, so
     * it is set before any tap can reach them.
     */
    private Dialog checkDialog;

    /**
     * 提示用户认证
     */
    private void showCheckDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //获取弹窗内容View
        View view = View.inflate(this, R.layout.view_check_dialog, null);
        TextView mTvNo = (TextView) view.findViewById(R.id.tv_check_no);
        TextView mTvGo = (TextView) view.findViewById(R.id.tv_check_go);
        builder.setView(view);
        mTvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkDialog.dismiss();
            }
        });
        mTvGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigation starts before the dismiss, so the next screen opens even as the
                // prompt closes.
                goCheck();
                checkDialog.dismiss();
            }
        });
        checkDialog = builder.show();
    }

    /**
     * Unregistering in onDestroy matches the registration in onCreate, so the destroyed activity
     * stops receiving identity events.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 结束时取消注册
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sends the user to the first unfinished step, identity details before face capture. When both
     * steps are done it does nothing.
     */
    private void goCheck() {
        if (!hasIdCard) {
            startActivityClearTop(IdentityCheckActivity.class);
        } else if (!faceChecked) {
            startActivityClearTop(FaceDetectionHintPageActivity.class);
        }
    }
}
