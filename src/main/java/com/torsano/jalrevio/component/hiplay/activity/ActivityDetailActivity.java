/*
 * Shows one hiplay event and builds its bottom action bar from the viewer's role and the event's
 * statuses. loadActivityDetail records the current user id and fetches the event model through
 * ActivityApi, then hands the model to an ActivityDetailFragment. It works out identity from the
 * stored xid and the model's flags, and then readStatuses and updateBottomButtons redraw the three
 * bottom slots and the separate publish-show button. onResume, a successful cancel, a created show
 * and the update broadcast each rerun all or part of that path. The bar's listeners lead to
 * dialing, feedback, sign-up, sign-up management, cancelling the event or the sign-up, and payment
 * through OEPayActivity, which onActivityResult confirms with the server. Four app broadcasts
 * toggle the bottom areas, close the page or push a new model, and back navigation returns
 * attention data to the caller.
 */
package com.torsano.jalrevio.component.hiplay.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.config.ServiceConfig;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.oepay.OEPayActivity;
import com.torsano.oepay.core.OrderInfo;
import com.torsano.oepay.core.PayResult;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.ActivityApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.tools.CheckEmoticonUtils;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.common.tools.statistic.ActivityActionHandle;
import com.torsano.jalrevio.common.tools.statistic.Flag;
import com.torsano.jalrevio.common.widgets.SelectionDialog;
import com.torsano.jalrevio.component.account.activity.LogonActivity;
import com.torsano.jalrevio.component.hiplay.fragment.ActivityDetailFragment;
import com.torsano.jalrevio.component.me.activity.FeedbackActivity;
import com.torsano.jalrevio.component.me.activity.TabOrderActivity;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.models.ActivityBasicInoModel;
import com.torsano.jalrevio.models.CacelActivityResultModel;
import com.torsano.jalrevio.models.HiplayOrderPayResultModel;
import com.torsano.jalrevio.models.PayCheckOrderModel;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.statistics.collect.StatisticCollector;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * identity, activityStatus and joinStatus start at -1, which matches no branch in
 * updateBottomButtons, so nothing in the bar is set from them until a model has been read.
 */
public class ActivityDetailActivity extends CommunityActivity {

    /**
     * Role codes that identity is compared against in updateBottomButtons; the five values are
     * distinct and are only assigned to identity in the success callback of loadActivityDetail.
     */
    private static int roleOwner = 1;
    private static int roleJoined = 2;
    private static int roleAttention = 3;
    private static int roleOther = 4;
    private static int roleVisitor = 5;

    /**
     * Bar with the three slots; ShowBottomStatusReceiver and ShowActivityShowReceiver switch it
     * against mTv_publish_show, so only one of the two is visible after either broadcast.
     */
    @BindView(R.id.layout_createactivity_commmon_bottom)
    View mLayout_common_bootom;
    /**
     * Each slot is a clickable LinearLayout plus a TextView whose text comes from setButtonTexts
     * and whose left icon comes from setTextIcon.
     */
    @BindView(R.id.layout_activitydetail_first)
    LinearLayout layout_first;
    @BindView(R.id.tv_activitydetail_first)
    TextView mTextViwe_first;
    @BindView(R.id.layout_activitydetail_second)
    LinearLayout layout_second;
    @BindView(R.id.tv_activitydetail_second)
    TextView mTextViwe_second;
    @BindView(R.id.layout_activitydetail_third)
    LinearLayout layout_third;
    @BindView(R.id.tv_activitydetail_third)
    TextView mTextViwe_third;
    /**
     * Publish-show button; each status branch either gives it a click listener or disables it and
     * greys its background, and no code in this class calls setEnabled(true) on it.
     */
    @BindView(R.id.tv_createactivity_publish_show)
    TextView mTv_publish_show;

    //当前用户的身份
    private int identity = -1;
    //活动的状态
    private int activityStatus = -1;
    //房掌报名或参与的状态
    private int joinStatus = -1;

    /**
     * Taken from the intent extra with -1 as default, sent as activityId in every detail request,
     * and saved and restored with the instance state.
     */
    private int activityId = -1;

    /**
     * The initial true is always replaced in initData by the intent extra, whose default is false.
     */
    private boolean isFromHiplayList = true;  //是否是从房掌列表进来

    /**
     * User id at the time of the last detail request; onResume compares it with the current id to
     * notice a login or logout that happened while another page was on top.
     */
    private String lastUserId = null; //本地缓存上一次的用户ID
    /**
     * The transaction is begun once in onCreate and committed only when the first successful load
     * adds the fragment, so a remove queued in onCreate is committed together with that add.
     */
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * Created on the first successful load; later loads only call updateActivity on it.
     */
    private ActivityDetailFragment detailFragment;
    /**
     * Latest event model, set by a load, by the update broadcast or by setActivityModel; every
     * click listener reads it at click time.
     */
    private ActivityBasicInoModel activityModel;
    /**
     * The four receivers are created and registered in initData and unregistered in onDestroy when
     * non-null.
     */
    private ShowBottomStatusReceiver showBottomStatusReceiver; //显示底部操作区域
    private ShowActivityShowReceiver showActivityShowReceiver; //显示发布活动秀区域
    private ClosePageReceiver closePageReceiver; //关闭当前界面
    private UpdateBottomButtonReceiver updateBottomButtonReceiver; //更改底部按钮布局

    /**
     * Filled by the App component injection in onCreate, which must run before initData because
     * loadActivityDetail uses apiService right away.
     */
    @Inject
    ActivityApi apiService;
    /**
     * Read only by loginClickListener; the other listeners check login through the app storage
     * from ServiceModule2.
     */
    @Inject
    PrefsManager loginState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first, then injection, then initData, so apiService and loginState
        // are set before the first request.
        super.onCreate(savedInstanceState);
        App.getAppComponent().inject(this);
        // Clears Glide's memory cache each time this page is created.
        com.bumptech.glide.Glide.get(this).clearMemory();
        fragmentManager = getSupportFragmentManager();
        // Begun here but not committed here; the commit happens in the first successful load
        // callback.
        fragmentTransaction = fragmentManager.beginTransaction();
        //先移除掉之前保存的详情Fragment
        if (fragmentManager.findFragmentByTag("activityDetail") != null && detailFragment == null) {
            // After the activity is recreated the manager can restore a fragment tagged
            // activityDetail while the detailFragment field is null; removing it keeps a second
            // copy from sitting under the same tag once the load adds a new one.
            fragmentTransaction.remove(fragmentManager.findFragmentByTag("activityDetail"));
        }
        initData();
    }

    /**
     * Public accessor for the event id, usable by the hosted fragment or other callers.
     */
    public int getActivityId() {
        return activityId;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Current user id, compared with the id recorded by the last loadActivityDetail call.
        String userId = User.getIns(this).getUserId();
        // Reloads only when the user changed: lastUserId null and now "42" reloads, "42" then null
        // or "7" reloads, and "42" again does nothing. Because initData already recorded the id,
        // the first onResume after onCreate does not load a second time.
        if ((lastUserId != null && !lastUserId.equals(userId))
                || (lastUserId == null && userId != null)) {
            loadActivityDetail();
        }
    }

    /**
     * Reads the intent extras, sets the action bar, starts the first load and registers the four
     * broadcast receivers with their action strings.
     */
    private void initData() {
        Intent intent = getIntent();
        // -1 is used when the extra is missing and is then sent as the activityId parameter.
        activityId = intent.getIntExtra("extra_activity_id", -1);
        isFromHiplayList = intent.getBooleanExtra("extra_is_from_hilaylist", false);
        setupActionBar();
        // Only callers that are not the list pass a role; the value lasts until the load success
        // replaces it.
        if (!isFromHiplayList) {
            identity = intent.getIntExtra("extra_user_identity", -1);
        }
        loadActivityDetail();

        // Receivers are registered after the load has started; their callbacks touch the bound
        // views and activityModel.
        showBottomStatusReceiver = new ShowBottomStatusReceiver();
        registerAppReceiver(showBottomStatusReceiver, new IntentFilter("action_show_common_botton"));
        showActivityShowReceiver = new ShowActivityShowReceiver();
        registerAppReceiver(showActivityShowReceiver, new IntentFilter("action_show_personshow"));
        closePageReceiver = new ClosePageReceiver();
        registerAppReceiver(closePageReceiver, new IntentFilter("action_close_page"));
        updateBottomButtonReceiver = new UpdateBottomButtonReceiver();
        registerAppReceiver(updateBottomButtonReceiver, new IntentFilter("action_update_bottom_button"));
    }

    /**
     * Needs activityModel to be non-null; both callers check this first, then call
     * updateBottomButtons, which reads the two fields set here.
     */
    private void readStatuses() {
        activityStatus = activityModel.status;
        //未参与时，报名状态按未报名(4)处理
        if (activityModel.isJoin == 0) {
            joinStatus = 4;
        } else {
            joinStatus = activityModel.joinStatus;
        }
    }

    /**
     * Replaces the model without rereading statuses or redrawing the bar; the next readStatuses or
     * updateBottomButtons call uses it.
     */
    public void setActivityModel(ActivityBasicInoModel activityModel) {
        this.activityModel = activityModel;
    }

    private void loadActivityDetail() {
        // The xid doubles as the login marker here: an empty value leaves it out of the request
        // and makes the viewer a visitor in the callback.
        String xid = ServiceModule2.getAppStorage(this).getXid();
        Map<String, Object> map = new HashMap<>();
        map.put("activityId", activityId);
        if (!TextUtils.isEmpty(xid)) {
            map.put("xid", xid);
        }
        // Recorded before the request, so even a failed load counts as the last seen user for
        // onResume.
        lastUserId = User.getIns(this).getUserId();
        // The dialog opened here is closed in both the success and failure callbacks; the error
        // action finishes the page.
        ProgressDlgHelper.openDialog(this);
        apiService.getActivityInfo(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<ActivityBasicInoModel>>(this) {

                    @Override
                    public void onSuccessedCall(BaseResponse<ActivityBasicInoModel> response) {
                        // When the data is null, the fragment, identity and bar stay as they were
                        // and only the dialog is closed.
                        activityModel = response.getData();
                        if (activityModel != null) {
                            // The first success adds the fragment through the transaction begun in
                            // onCreate and commits it; every later success takes the update
                            // branch, so that transaction is committed once.
                            if (detailFragment == null) {
                                detailFragment = new ActivityDetailFragment();
                                detailFragment.setActivityModel(activityModel);
                                detailFragment.setActivityId(activityId);
                                fragmentTransaction.add(R.id.container, detailFragment, "activityDetail").commit();
                            } else {
                                detailFragment.updateActivity(activityModel);
                            }

                            // Role order: empty xid gives visitor whatever the model says;
                            // otherwise myself gives owner, then isJoin == 1 gives joined, then
                            // isAttention == 1 gives attention, else other. Example: xid set,
                            // myself false, isJoin 0, isAttention 1 gives roleAttention (3).
                            if (TextUtils.isEmpty(xid)) {
                                identity = roleVisitor;
                            } else {
                                if (activityModel.myself) {
                                    identity = roleOwner;
                                } else {
                                    if (activityModel.isJoin == 1) {
                                        identity = roleJoined;
                                    } else if (activityModel.isAttention == 1) {
                                        identity = roleAttention;
                                    } else {
                                        identity = roleOther;
                                    }
                                }
                            }
                            // Statuses must be read before the redraw because updateBottomButtons
                            // switches on activityStatus and joinStatus.
                            readStatuses();
                            updateBottomButtons();
                        }
                        ProgressDlgHelper.closeDialog();
                    }

                    @Override
                    public void onFailedCall(BaseResponse<ActivityBasicInoModel> response) {
                        // A failed load always closes the page, including a reload started after a
                        // cancel or a created show.
                        super.onFailedCall(response);
                        showToast2(response.getDesc());
                        ProgressDlgHelper.closeDialog();
                        finish();
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        // A thrown error also finishes the page, but unlike the failure path it
                        // does not close the progress dialog here.
                        super.onError(throwable);
                        throwable.printStackTrace();
                        finish();
                    }
                });
    }

    /**
     * 根据用户身份和活动状态切换底部按钮显示类型
     */
    private void updateBottomButtons() {
        //当前用户为已报名状态的处理逻辑
        if (identity == roleJoined) {
            // In the joined branch, event status 6 is checked before joinStatus: the third slot
            // shows the cancel-reason dialog on an orange background and the publish button is
            // disabled.
            if (activityStatus == 6) {
                setButtonTexts(R.string.activitydetail_activity_consule, R.string.activitydetail_online_consule, R.string.label_createactivity_cacel);
                setTextIcon(mTextViwe_third, R.mipmap.ic_sign_otherstatus);
                setBottomActions(callListener, feedbackClickListener, cancelReasonListener);
                layout_third.setBackgroundColor(Color.parseColor("#e6ff7339"));
                mTv_publish_show.setEnabled(false);
                mTv_publish_show.setBackgroundResource(R.color.background_activitydetail_btn_unenabled);
            } else {
                // Only joinStatus 0 to 5 are handled; any other value leaves the bar as it was
                // last drawn. Switches below likewise have no default branch.
                switch (joinStatus) {
                    //报名审核中
                    case 0:
                        setButtonTexts(R.string.activitydetail_activity_consule, R.string.activitydetail_online_consule, R.string.activitydetail_waitting_audit);
                        setTextIcon(mTextViwe_third, R.mipmap.ic_waiting_audit);
                        // While the sign-up waits for review only calling and feedback are active,
                        // and the publish button just shows a toast.
                        setBottomActions(callListener, feedbackClickListener, null);

                        mTv_publish_show.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showToastRes2(R.string.activitydetail_signed_unsuccess);
                            }
                        });
                        break;
                    //报名成功
                    case 1:
                        setButtonTexts(R.string.activitydetail_activity_consule, R.string.activitydetail_online_consule, R.string.activitysigned_success_label);
                        setTextIcon(mTextViwe_third, R.mipmap.ic_audit_pass);
                        // Cancelling the sign-up is offered only while joinEndTime is later than
                        // the server's timeNow and joinCost prints as "0.0". Example: a cost of
                        // 0.0 gives "0.0" and the cancel action, 15.0 gives "15.0" and no third
                        // action.
                        if (activityModel.joinEndTime > activityModel.timeNow) {
                            if (String.valueOf(activityModel.joinCost).equals("0.0")) { //免费
                                //取消报名只在免费活动中显示
                                setBottomActions(callListener, feedbackClickListener, cancelSignupListener);
                            } else {
                                setBottomActions(callListener, feedbackClickListener, null);
                            }
                        } else {
                            setBottomActions(callListener, feedbackClickListener, null);
                        }
                        mTv_publish_show.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The two checks are independent: a toast appears when the event
                                // has not begun, and status 4 or 5 opens show creation with
                                // request code 1002, handled in onActivityResult.
                                if (activityModel.beginTime > activityModel.timeNow) {
                                    showToastRes2(R.string.activitydetail_unstart_show);
                                }
                                if (activityStatus == 5 || activityStatus == 4) {
                                    Intent intent = new Intent(ActivityDetailActivity.this, CreateActivityShowActivity.class);
                                    intent.putExtra("activityid", activityModel.activityId);
                                    startActivityForResult(intent, 1002);
                                }
                            }
                        });

                        break;
                    //审核未通过
                    case 2:
                        // A refused sign-up keeps calling and feedback only and disables the
                        // publish button.
                        setButtonTexts(R.string.activitydetail_activity_consule, R.string.activitydetail_online_consule,
                                R.string.activitydetail_audit_refused);
                        setTextIcon(mTextViwe_third, R.mipmap.ic_audit_refuse);
                        setBottomActions(callListener, feedbackClickListener, null);
                        mTv_publish_show.setEnabled(false);
                        mTv_publish_show.setBackgroundResource(R.color.background_activitydetail_btn_unenabled);
                        break;
                    //待支付
                    case 3:
                        setButtonTexts(R.string.activitydetail_activity_consule, R.string.activitydetail_online_consule, R.string.label_mine_activity_pay);
                        setTextIcon(mTextViwe_third, R.mipmap.ic_pay);
                        // Awaiting payment, the third slot starts the pay flow through
                        // payListener.
                        setBottomActions(callListener, feedbackClickListener, payListener);
                        mTv_publish_show.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showToastRes2(R.string.activitydetail_uninvolve_show);
                            }
                        });
                        break;
                    //未报名或未参与
                    case 4:
                        setButtonTexts(R.string.activitydetail_activity_consule, R.string.activitydetail_online_consule, R.string.label_activity_detail_apply_now);
                        setTextIcon(mTextViwe_third, R.mipmap.ic_sign_otherstatus);
                        // These two listeners are set again by setBottomActions just below with
                        // the same values.
                        layout_first.setOnClickListener(callListener);
                        layout_second.setOnClickListener(feedbackClickListener);
                        // Apply is offered only when needUser is positive and the viewer is not
                        // the owner.
                        if (activityModel.needUser > 0) {
                            if (!activityModel.myself) {
                                setBottomActions(callListener, feedbackClickListener, applyListener);
                            } else {
                                setBottomActions(callListener, feedbackClickListener, null);
                            }
                        } else {
                            setBottomActions(callListener, feedbackClickListener, null);
                        }
                        mTv_publish_show.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showToastRes2(R.string.activitydetail_uninvolve_show);
                            }
                        });

                        break;
                    //已取消报名或已取消参与
                    case 5:
                        // A cancelled sign-up keeps calling and feedback; the third slot and the
                        // publish button are disabled.
                        setButtonTexts(R.string.activitydetail_activity_consule, R.string.activitydetail_online_consule, R.string.activitydetail_signup_cacel);
                        setTextIcon(mTextViwe_third, R.mipmap.ic_sign_otherstatus);
                        setBottomActions(callListener, feedbackClickListener, null);
                        mTv_publish_show.setEnabled(false);
                        mTv_publish_show.setBackgroundResource(R.color.background_activitydetail_btn_unenabled);
                        break;
                }
            }
        } else if (identity == roleAttention) {
            //当前用户为已关注状态的处理逻辑
            switch (activityStatus) {
                //报名中...
                case 3:
                    // For attention viewers the layout depends on the event status, not on
                    // joinStatus; status 3 offers calling, feedback and apply.
                    setButtonTexts(R.string.activitydetail_activity_consule, R.string.activitydetail_online_consule, R.string.label_activity_detail_apply_now);
                    setTextIcon(mTextViwe_third, R.mipmap.ic_sign_otherstatus);
                    if (!activityModel.myself) {
                        setBottomActions(callListener, feedbackClickListener, applyListener);
                    } else {
                        setBottomActions(callListener, feedbackClickListener, null);
                    }

                    mTv_publish_show.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showToast2(getString(R.string.activitydetail_uninvolve_show));
                        }
                    });
                    break;
                //已结束
                case 4:
                    //活动草稿
                case 5:
                    setButtonTexts(R.string.activitydetail_activity_consule, R.string.activitydetail_online_consule, R.string.label_activity_detail_apply_now);
                    setTextIcon(mTextViwe_first, R.mipmap.ic_consule_unenabled);
                    setTextIcon(mTextViwe_third, R.mipmap.ic_sign_otherstatus);
                    // Passing null disables the first slot, and the greyed consult icon set above
                    // matches that state.
                    setBottomActions(null, feedbackClickListener, null);
                    mTv_publish_show.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Unlike the other branches this toast text is a literal instead of a
                            // string resource.
                            showToast2("亲，只有参与者才能发布哦");
                        }
                    });

                    break;
                //房掌活动已取消
                case 6:
                    // finish only schedules the close, so the toast on the next line is still
                    // shown.
                    finish();
                    showToast2(getString(R.string.crowd_activity_canceled));
                    break;
                //审核中
                case 7:
                    // Status 7 gives attention viewers the same reduced bar as an ended event:
                    // consult disabled, feedback active, no apply.
                    setButtonTexts(R.string.activitydetail_activity_consule, R.string.activitydetail_online_consule, R.string.label_activity_detail_apply_now);
                    setTextIcon(mTextViwe_third, R.mipmap.ic_sign_otherstatus);
                    setTextIcon(mTextViwe_first, R.mipmap.ic_consule_unenabled);
                    setBottomActions(null, feedbackClickListener, null);
                    mTv_publish_show.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showToast2("亲，只有参与者才能发布哦");
                        }
                    });
                    break;
            }
        } else if (identity == roleOwner) {
            //当前用户是房掌主的处理逻辑
            switch (activityStatus) {
                //待审核
                case 1:
                    //审核未通过
                case 2:
                    // For statuses 1 and 2 the owner sees the management label and icon, but the
                    // third slot is disabled because no listener is passed.
                    setButtonTexts(R.string.activitydetail_cacel_activity, R.string.activitydetail_online_consule, R.string.title_registration_management);
                    setTextIcon(mTextViwe_first, R.mipmap.ic_cacelactivity_unenabled);
                    setTextIcon(mTextViwe_third, R.mipmap.ic_signmanage);
                    setBottomActions(null, feedbackClickListener, null);
                    mTv_publish_show.setEnabled(false);
                    mTv_publish_show.setBackgroundResource(R.color.background_activitydetail_btn_unenabled);
                    break;
                //报名中
                case 3:
                    //审核中，在审核中，活动可以取消。
                case 7:
                    setButtonTexts(R.string.activitydetail_cacel_activity, R.string.activitydetail_online_consule, R.string.title_registration_management);

                    // Cancelling the event is allowed only while beginTime is later than the
                    // server timeNow. Example: beginTime 1000 and timeNow 900 give the enabled
                    // icon and cancelActivityListener; 1000 and 1000 give the grey icon and no
                    // first action.
                    if (activityModel.beginTime > activityModel.timeNow) {
                        setTextIcon(mTextViwe_first, R.mipmap.ic_cacelactivity_enabled);
                    } else {
                        setTextIcon(mTextViwe_first, R.mipmap.ic_cacelactivity_unenabled);
                    }
                    setTextIcon(mTextViwe_third, R.mipmap.ic_signmanage);
                    if (activityModel.beginTime > activityModel.timeNow) {
                        layout_first.setOnClickListener(cancelActivityListener);
                        setBottomActions(cancelActivityListener, feedbackClickListener, manageClickListener);
                    } else {
                        setBottomActions(null, feedbackClickListener, manageClickListener);
                    }
                    // Before and during the sign-up phase the owner's publish button only shows a
                    // not-started toast.
                    mTv_publish_show.setOnClickListener(unstartShowListener);
                    break;
                //已结束
                case 4:
                    //活动草稿
                case 5:
                    setButtonTexts(R.string.activitydetail_cacel_activity, R.string.activitydetail_online_consule, R.string.title_registration_management);
                    setTextIcon(mTextViwe_first, R.mipmap.ic_cacelactivity_unenabled);
                    setTextIcon(mTextViwe_third, R.mipmap.ic_signmanage);
                    setBottomActions(null, feedbackClickListener, manageClickListener);
                    // After the event ends the owner can open show creation directly.
                    mTv_publish_show.setOnClickListener(createShowListener);
                    break;
                //已取消
                case 6:
                    // For a cancelled event the first slot shows the audit reason from the model
                    // instead of a cancel action.
                    setButtonTexts(R.string.activitydetail_cacel_resaon, R.string.activitydetail_online_consule, R.string.title_registration_management);
                    setTextIcon(mTextViwe_first, R.mipmap.icon_cacel_reason);
                    setTextIcon(mTextViwe_third, R.mipmap.ic_signmanage);
                    setBottomActions(cancelReasonListener, feedbackClickListener, manageClickListener);
                    mTv_publish_show.setEnabled(false);
                    mTv_publish_show.setBackgroundResource(R.color.background_activitydetail_btn_unenabled);
                    break;
                //待发布
                case 8:
                    setButtonTexts(R.string.activitydetail_cacel_activity, R.string.activitydetail_online_consule, R.string.title_registration_management);
                    // The first text is greyed explicitly here, in addition to the grey icon and
                    // the disabled state from setBottomActions.
                    mTextViwe_first.setTextColor(Color.parseColor("#999999"));
                    setTextIcon(mTextViwe_first, R.mipmap.ic_cacelactivity_unenabled);
                    setTextIcon(mTextViwe_third, R.mipmap.ic_signmanage);
                    setBottomActions(null, feedbackClickListener, null);
                    mTv_publish_show.setEnabled(false);
                    mTv_publish_show.setBackgroundResource(R.color.background_activitydetail_btn_unenabled);
                    break;
            }
        } else if (identity == roleOther) {
            //当前登录用户是第三方
            switch (activityStatus) {
                //报名中
                case 3:
                    setButtonTexts(R.string.activitydetail_activity_consule, R.string.activitydetail_online_consule, R.string.label_activity_detail_apply_now);
                    setTextIcon(mTextViwe_third, R.mipmap.ic_sign_otherstatus);
                    // needUser == 0 gives no apply action; otherwise apply is offered unless the
                    // viewer is the owner.
                    if (activityModel.needUser == 0) {
                        setBottomActions(callListener, feedbackClickListener, null);
                    } else {
                        layout_first.setOnClickListener(callListener);
                        layout_second.setOnClickListener(feedbackClickListener);
                        if (!activityModel.myself) {
                            setBottomActions(callListener, feedbackClickListener, applyListener);
                        } else {
                            setBottomActions(callListener, feedbackClickListener, null);
                        }
                    }

                    mTv_publish_show.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showToast2(getString(R.string.activitydetail_uninvolve_show));
                        }
                    });
                    break;
                //已结束
                case 4:
                    //草稿
                case 5:
                    //审核中
                case 7:
                    // Statuses 4, 5 and 7 share one reduced bar for third-party viewers.
                    setButtonTexts(R.string.activitydetail_activity_consule, R.string.activitydetail_online_consule, R.string.label_activity_detail_apply_now);
                    setTextIcon(mTextViwe_first, R.mipmap.ic_consule_unenabled);
                    setTextIcon(mTextViwe_third, R.mipmap.ic_sign_otherstatus);
                    setBottomActions(null, feedbackClickListener, null);
                    mTv_publish_show.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showToast2(getString(R.string.activitydetail_unJoinIn_show));
                        }
                    });
                    break;
                //已取消
                case 6:
                    // A cancelled event closes the page for this role too, with a toast.
                    finish();
                    showToast2(getString(R.string.crowd_activity_canceled));
                    break;
            }
        } else if (identity == roleVisitor) {
            //当前登录用户是未登录用户
            switch (activityStatus) {
                //报名中
                case 3:
                    setButtonTexts(R.string.activitydetail_activity_consule, R.string.activitydetail_online_consule, R.string.label_activity_detail_apply_now);
                    setTextIcon(mTextViwe_third, R.mipmap.ic_sign_otherstatus);
                    // Visitors get the apply listener, which itself redirects to login because the
                    // app storage reports no login.
                    if (!activityModel.myself) {
                        setBottomActions(callListener, feedbackClickListener, applyListener);
                    } else {
                        setBottomActions(callListener, feedbackClickListener, null);
                    }

                    mTv_publish_show.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Any tap on the publish button sends a visitor to the login page.
                            startActivityClearTop(LogonActivity.class);
                        }
                    });
                    break;
                //已结束
                case 4:
                    //草稿
                case 5:
                    setButtonTexts(R.string.activitydetail_activity_consule, R.string.activitydetail_online_consule, R.string.label_activity_detail_apply_now);
                    setTextIcon(mTextViwe_first, R.mipmap.ic_consule_unenabled);
                    setTextIcon(mTextViwe_third, R.mipmap.ic_sign_otherstatus);
                    setBottomActions(null, feedbackClickListener, null);
                    mTv_publish_show.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivityClearTop(LogonActivity.class);
                        }
                    });
                    break;
                //已取消
                case 6:
                    // Visitors are closed out of cancelled events in the same way as other
                    // non-owner roles.
                    finish();
                    showToast2(getString(R.string.crowd_activity_canceled));
                    break;
                //审核中
                case 7:
                    setButtonTexts(R.string.activitydetail_activity_consule, R.string.activitydetail_online_consule, R.string.label_activity_detail_apply_now);
                    setTextIcon(mTextViwe_third, R.mipmap.ic_sign_otherstatus);
                    setTextIcon(mTextViwe_first, R.mipmap.ic_consule_unenabled);
                    setBottomActions(null, feedbackClickListener, null);
                    mTv_publish_show.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivityClearTop(LogonActivity.class);
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Takes three string resource ids, one per slot, in left-to-right order.
     */
    private void setButtonTexts(int first, int second, int third) {
        mTextViwe_first.setText(first);
        mTextViwe_second.setText(second);
        mTextViwe_third.setText(third);
    }

    /**
     * 为TextView设置左侧的icon
     *
     * @param textView TextView
     * @param resId    Icon的resId值
     */
    private void setTextIcon(TextView textView, int resId) {

        // Resources.getDrawable(int) loads the icon for the given resource id.
        Drawable drawable_third = getResources().getDrawable(resId);
        //设置图片宽，高
        drawable_third.setBounds(0, 0, drawable_third.getMinimumWidth(), drawable_third.getMinimumHeight());
        textView.setCompoundDrawables(drawable_third, null, null, null);
    }


    /**
     * A null first listener disables the first layout and its text; a null second listener leaves
     * whatever was set before, and every call here passes feedbackClickListener; a null third
     * listener disables only the layout, not its text.
     */
    private void setBottomActions(View.OnClickListener ocl_first,
                                  View.OnClickListener ocl_second,
                                  View.OnClickListener ocl_third) {
        if (ocl_first != null) {
            // The old listener stays attached when a later call passes null, but a disabled view
            // does not deliver clicks.
            layout_first.setOnClickListener(ocl_first);
            layout_first.setEnabled(true);
            mTextViwe_first.setEnabled(true);
        } else {
            layout_first.setEnabled(false);
            mTextViwe_first.setEnabled(false);
        }
        if (ocl_second != null) {
            layout_second.setOnClickListener(ocl_second);
        }
        if (ocl_third != null) {
            layout_third.setEnabled(true);
            layout_third.setOnClickListener(ocl_third);
        } else {
            layout_third.setEnabled(false);
        }
    }

    private void setupActionBar() {
        // Uses the base class's default bar mode and the event-detail title.
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        setTitle(getString(R.string.title_activity_detail));
    }

    @Override
    protected int getLayoutId() {
        // Layout id supplied to the base class.
        return R.layout.activity_activity_detail;
    }

    /**
     * 打开意见反馈页面
     */
    private void openFeedback() {
        // Opens the feedback page; the caller has already checked the login state.
        startActivity(new Intent(this, FeedbackActivity.class));

    }

    /**
     * 取消本地发布活动
     *
     * @param cause 取消原因
     */
    private void cancelActivity(String cause) {
        // Cancels the owner's event with the typed cause and the stored xid; on success it
        // reloads, which redraws the bar for the new status.
        String xid = ServiceModule2.getAppStorage(this).getXid();
        ProgressDlgHelper.openDialog(this);
        apiService.cancelLocalActivity(activityModel.activityId, cause, xid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<CacelActivityResultModel>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<CacelActivityResultModel> cacelActivityResultModelBaseResponse) {
                        ProgressDlgHelper.closeDialog();
                        // Only code "200" with a data status of "success" counts as done; "200"
                        // with other data shows the failure toast, and any other code shows
                        // nothing here after the dialog closes.
                        if (cacelActivityResultModelBaseResponse.getCode().equals("200")) {
                            if (cacelActivityResultModelBaseResponse.getData() != null && cacelActivityResultModelBaseResponse.getData().status.equals("success")) {
                                showToastRes2(R.string.activitydetail_cacelactivity_success);
                                loadActivityDetail();
                            } else {
                                showToastRes2(R.string.activitydetail_cacelactivity_failure);
                            }
                        }
                    }

                    @Override
                    public void onFailedCall(BaseResponse<CacelActivityResultModel> cacelActivityResultModelBaseResponse) {
                        super.onFailedCall(cacelActivityResultModelBaseResponse);
                        showToast2(cacelActivityResultModelBaseResponse.getDesc());
                        ProgressDlgHelper.closeDialog();
                    }
                }, new ThrowableAction(this));
    }

    private void showPhoneDialog(String phones[]) {
        // The selection dialog lists the split phone numbers; a tap dials the chosen entry and
        // dismisses the dialog.
        final SelectionDialog dialog = SelectionDialog.createDialog(this, 1, phones);
        dialog.setListener(new SelectionDialog.OnItemSelectListener() {
            @Override
            public void OnItemSelected(int which, int value, String content) {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + content);
                intent.setData(data);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    /**
     * Cancels the viewer's own sign-up with the typed cause; a result status of "100" reloads the
     * page and broadcasts a refresh of join data.
     */
    private void cancelSignup(String cause) {
        String xid = ServiceModule2.getAppStorage(this).getXid();
        ProgressDlgHelper.openDialog(this);
        apiService.cancelActivity(activityModel.activityId, cause, xid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<CacelActivityResultModel>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<CacelActivityResultModel> cacelActivityResultModelBaseResponse) {
                        CacelActivityResultModel cacelActivityResultModel = cacelActivityResultModelBaseResponse.getData();
                        if (cacelActivityResultModel != null) {
                            // Any non-null result shows its detail text; a null result shows
                            // nothing, but the dialog is still closed.
                            if (cacelActivityResultModel.status.equals("100")) {
                                showToast2(cacelActivityResultModel.detail);
                                loadActivityDetail();
                                Intent refreshJoinBroadcast = new Intent("action_refresh_join_data");
                                // setPackage limits delivery of the refresh broadcast to receivers
                                // in this app.
                                refreshJoinBroadcast.setPackage(getPackageName());
                                sendBroadcast(refreshJoinBroadcast);
                            } else {
                                showToast2(cacelActivityResultModel.detail);
                            }
                        }
                        ProgressDlgHelper.closeDialog();
                    }

                    @Override
                    public void onFailedCall(BaseResponse<CacelActivityResultModel> cacelActivityResultModelBaseResponse) {
                        super.onFailedCall(cacelActivityResultModelBaseResponse);
                        showToast2(cacelActivityResultModelBaseResponse.getDesc());
                        ProgressDlgHelper.closeDialog();
                    }
                }, new ThrowableAction(this));
    }

    /**
     * 检查订单，并用返回的付款信息发起支付
     */
    private void checkOrder(int orderId) {
        // Unlike the other calls this opens no progress dialog, though both callbacks close one.
        String xid = ServiceModule2.getAppStorage(this).getXid();
        apiService.payCheckOrder(orderId, xid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<PayCheckOrderModel>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<PayCheckOrderModel> payCheckOrderModelBaseResponse) {
                        // On "200" with data the payment screen starts; a non-"200" code shows the
                        // server's description.
                        if (payCheckOrderModelBaseResponse.getCode().equals("200")) {
                            PayCheckOrderModel payCheckOrderModel = payCheckOrderModelBaseResponse.getData();
                            if (payCheckOrderModel != null) {
                                startPay(payCheckOrderModel);
                            }
                        } else {
                            showToast2(payCheckOrderModelBaseResponse.getDesc());
                        }
                        ProgressDlgHelper.closeDialog();
                    }

                    @Override
                    public void onFailedCall(BaseResponse<PayCheckOrderModel> payCheckOrderModelBaseResponse) {
                        super.onFailedCall(payCheckOrderModelBaseResponse);
                        ProgressDlgHelper.closeDialog();
                    }
                }, new ThrowableAction(this));
    }

    /**
     * Builds the OrderInfo that OEPayActivity reads from the "pay_request" extra; the order id
     * comes from activityModel, the amounts and order number from the check result.
     */
    private void startPay(PayCheckOrderModel pcom) {
        Bundle bundle = new Bundle();
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setXid(ServiceModule2.getAppStorage(this).getXid());
        orderInfo.setBusinessId(pcom.businessId);
        orderInfo.setOrderNo(pcom.orderNo);
        orderInfo.setBizType(ServiceConfig.getAppHost());
        orderInfo.setAreaId(ServiceModule2.getAppStorage(this).getUnitId());
        // setUserPoints is called again below with "0", and that later value is the one the order
        // keeps.
        orderInfo.setUserPoints(String.valueOf(pcom.myIntegral));
        orderInfo.setUserBalance(ScreenUtils.formatMoney(pcom.myBalance));
        orderInfo.setAccount(User.getIns(this).getTel());
        orderInfo.setTotalOrderMoney(pcom.realPayAmount);
        orderInfo.setOrderId(String.valueOf(activityModel.orderId));
        orderInfo.setOrderPoints("0");
        orderInfo.setUserPoints("0");
        orderInfo.setOrderName(pcom.orderName);
        orderInfo.setCouponInfo("");
        orderInfo.setPayChannel(User.getIns(this).getUserId());
        orderInfo.setReceiveStatus("0");
        orderInfo.setShopId(User.getIns(this).getUserId());
        bundle.putSerializable("pay_request", orderInfo);
        // 转至oe_pay支付页面
        launchActivityForResultWithExtras(OEPayActivity.class, 1001, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1001 is the payment page started by startPay; request 1002 is show creation
        // started from the publish button.
        super.onActivityResult(requestCode, resultCode, data);
        // 根据支付结果转向不同的页面
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                // Only RESULT_OK with a pay_respond extra reaches this switch; any other result
                // code does nothing.
                PayResult payResult = (PayResult) data.getSerializableExtra("pay_respond");
                switch (payResult.getResultStatus()) {
                    case "9000":
                        ScreenUtils.showToast(this, getString(R.string.name_pay_success));
                        // On "9000" the order number from the current model is sent to the server
                        // before the success page opens.
                        confirmOrderPay(activityModel.orderNo);
                        break;
                    case "5000":
                    // default sits among the cases, which Java allows; "8000", "4000", "6000" and
                    // "-1" are still matched by their own labels.
                    default:
                        ScreenUtils.showToast(this, getString(R.string.msg_payment_faied));
                        break;
                    case "8000":
                        ScreenUtils.showToast(this, getString(R.string.toast_payment_validate));
                        break;
                    case "4000":
                        // "4000" and "6000" both open the order tabs at position 0 and close this
                        // page.
                        startActivity(new Intent(this, TabOrderActivity.class).putExtra("orderPos", 0));
                        finish();
                        break;
                    case "6000":
                        ScreenUtils.showToast(this, getString(R.string.me_order_toast_wx_logon_invalid));
                        startActivity(new Intent(this, TabOrderActivity.class).putExtra("orderPos", 0));
                        finish();
                        break;
                    case "-1":
                        ScreenUtils.showToast(this, getString(R.string.error_user_auth_unavailable));
                        // "-1" sends the user to login and closes this page.
                        startActivityClearTop(LogonActivity.class);
                        finish();
                        break;
                }
            }
        } else if (requestCode == 1002) {
            if (resultCode == RESULT_OK) {
                // After a show is created, a package-limited broadcast refreshes show lists and
                // the detail is reloaded.
                Intent refreshIntent = new Intent("action_refresh_activityshow");
                refreshIntent.setPackage(getPackageName());
                sendBroadcast(refreshIntent);
                loadActivityDetail();
            }
        }
    }

    /**
     * Confirms the payment with the server; on "200" it sets static fields on ApplyHiplayActivity
     * and replaces this page with the success page.
     */
    private void confirmOrderPay(String orderNo) {
        ProgressDlgHelper.openDialog(this);
        apiService.getPaymentResult(orderNo, ServiceModule2.getAppStorage(this).getXid()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<HiplayOrderPayResultModel>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<HiplayOrderPayResultModel> hiplayOrderPayResultModelBaseResponse) {
                        if (hiplayOrderPayResultModelBaseResponse.getCode().equals("200")) {
                            HiplayOrderPayResultModel hiplayOrderPayResultModel = hiplayOrderPayResultModelBaseResponse.getData();
                            // joinStatus 0 sets signUpState 3, and 1 sets 2; any other value
                            // leaves signUpState unchanged while needRefresh is still set.
                            ApplyHiplayActivity.needRefresh = true;
                            if (hiplayOrderPayResultModel.joinStatus == 0) {
                                ApplyHiplayActivity.signUpState = 3;
                            } else if (hiplayOrderPayResultModel.joinStatus == 1) {
                                ApplyHiplayActivity.signUpState = 2;
                            }
                            //支付完成，进入成功页面
                            Intent intent = new Intent(ActivityDetailActivity.this, CreateActivitySucceedActviity.class);
                            // The extra flag tells the success page it was reached from this entry
                            // path.
                            intent.putExtra(CreateActivitySucceedActviity.EXTRA_ENTRY_ACTIVITY, true);
                            startActivity(intent);
                            finish();
                        } else {
                            // A non-"200" code keeps the user on this page with the server's
                            // description.
                            ScreenUtils.showToast(ActivityDetailActivity.this, hiplayOrderPayResultModelBaseResponse.getDesc());
                        }
                        ProgressDlgHelper.closeDialog();
                    }

                    @Override
                    public void onFailedCall(BaseResponse<HiplayOrderPayResultModel> hiplayOrderPayResultModelBaseResponse) {
                        super.onFailedCall(hiplayOrderPayResultModelBaseResponse);
                        ProgressDlgHelper.closeDialog();
                    }
                }, new ThrowableAction(this));
    }

    /*------------------------------------------------底部的按钮监听器--------------------------------------------------------*/
    /**
     * 未登录，进入登录界面
     */
    View.OnClickListener loginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Login check through the injected PrefsManager; nothing happens when already logged
            // in.
            if (!loginState.isLogined()) {
                startActivityClearTop(LogonActivity.class);
            }
        }
    };

    /**
     * 点击意见反馈
     */
    View.OnClickListener feedbackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Logged-in users open feedback; others go to login with clear-top.
            if (ServiceModule2.getAppStorage(ActivityDetailActivity.this).isLogined()) {
                openFeedback();
            } else {
                startActivityClearTop(LogonActivity.class);
            }
        }
    };

    /**
     * 点击报名管理，进入报名管理界面
     */
    View.OnClickListener manageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Opens sign-up management for the current model's event id, or login when logged out.
            if (ServiceModule2.getAppStorage(ActivityDetailActivity.this).isLogined()) {
                Intent intent = new Intent(ActivityDetailActivity.this, SignupManageActivity.class);
                intent.putExtra("activityid", activityModel.activityId);
                startActivity(intent);
            } else {
                startActivityClearTop(LogonActivity.class);
            }
        }
    };

    /**
     * 点击取消活动，点击后，调用取消接口
     */
    View.OnClickListener cancelActivityListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Builds the cause input in code; LengthFilter(20) limits it to 20 characters, and the
            // watcher's toast check uses the same 20.
            final EditText input = new EditText(ActivityDetailActivity.this);
            input.setHint(R.string.activitydetail_cacelactivity_hint);
            InputFilter[] inputFilters = new InputFilter[1];
            inputFilters[0] = new InputFilter.LengthFilter(20);
            input.setFilters(inputFilters);
            input.addTextChangedListener(new TextWatcher() {
                private CharSequence beforeText;

                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                    beforeText = charSequence;
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Shows the length toast when the text recorded before the edit has 20
                    // characters.
                    if (beforeText.length() == 20) {
                        ScreenUtils.showToastRes(ActivityDetailActivity.this, R.string.activitydetail_cacelactivity_length_toast);
                    }
                }
            });
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(ActivityDetailActivity.this)
                    .setTitle(ActivityDetailActivity.this.getString(R.string.activitydetail_cacelactivity_msg))
                    .setView(input)
                    .setPositiveButton(ActivityDetailActivity.this.getString(R.string.activitydetail_cacelactivity_positive), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The trimmed cause must be non-empty; the builder's positive button
                            // dismisses the dialog in either case, so an empty cause only leaves a
                            // toast.
                            String cause = input.getText().toString().trim();
                            if (!TextUtils.isEmpty(cause)) {
                                cancelActivity(cause);
                            } else {
                                showToast2("请输入取消原因");
                            }
                        }
                    })
                    .setNegativeButton(ActivityDetailActivity.this.getString(R.string.activitydetail_cacelactivity_cacel), null);
            alertDialog.show();

        }
    };

    /**
     * 点击原因，弹出提示原因的显示框
     */
    View.OnClickListener cancelReasonListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Shows the model's auditReason in a dialog with a single close button.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(ActivityDetailActivity.this)
                    .setTitle(getString(R.string.activitydetail_cacelactivity_toast))
                    .setMessage(activityModel.auditReason)
                    .setNegativeButton(getString(R.string.activitydetail_cacelactivity_close), null);
            alertDialog.show();
        }
    };

    /**
     * 点击热线电话
     */
    View.OnClickListener callListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The telephone field may hold several numbers separated by commas. Example: "123,456"
            // gives two entries and the choice dialog; a single number is dialed directly from the
            // unsplit field.
            String[] phones = activityModel.telephone.split(",");
            if (phones.length == 1) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + activityModel.telephone);
                intent.setData(data);
                startActivity(intent);
            } else {
                showPhoneDialog(phones);
            }
        }
    };

    /**
     * 点击立即报名，弹出进入报名界面
     */
    View.OnClickListener applyListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Logged-in users get the sign-up page with the whole model in the "activitydetail"
            // extra; others go to login.
            if (ServiceModule2.getAppStorage(ActivityDetailActivity.this).isLogined()) {
                Intent intent = new Intent(ActivityDetailActivity.this, ApplyHiplayActivity.class);
                intent.putExtra("activitydetail", activityModel);
                startActivity(intent);
            } else {
                startActivityClearTop(LogonActivity.class);
            }
        }
    };

    /**
     * 自主取消报名，弹出自主取消的dialog
     */
    View.OnClickListener cancelSignupListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Same 20-character input as the event-cancel dialog, with emoticon handling added in
            // onTextChanged.
            final EditText input = new EditText(ActivityDetailActivity.this);
            input.setHint("请输入取消报名原因，不超过20个字");
            InputFilter[] inputFilters = new InputFilter[1];
            inputFilters[0] = new InputFilter.LengthFilter(20);
            input.setFilters(inputFilters);
            input.addTextChangedListener(new TextWatcher() {
                private CharSequence beforeText;

                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                    beforeText = charSequence;
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    // The length toast is checked only when CheckEmoticonUtils.recoverEmotionChar
                    // returns false for this change.
                    if (!CheckEmoticonUtils.recoverEmotionChar(ActivityDetailActivity.this, input, charSequence, start,
                            before, count)) {
                        if (beforeText.length() == 20) {
                            ScreenUtils.showToastRes(ActivityDetailActivity.this, R.string.activitydetail_cacelactivity_length_toast);
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            // The positive button, labelled continue-join, has no listener and just dismisses; the
            // negative button is the one that cancels the sign-up.
            final AlertDialog dialog_cacel = new AlertDialog.Builder(ActivityDetailActivity.this)
                    .setTitle(ActivityDetailActivity.this.getString(R.string.activitydetail_cacelsigned_msg))
                    .setMessage(ActivityDetailActivity.this.getString(R.string.activitydetail_cacelsigned_warn))
                    .setView(input)
                    .setPositiveButton(ActivityDetailActivity.this.getString(R.string.activitydetail_continue_join), null)
                    .setNegativeButton(ActivityDetailActivity.this.getString(R.string.activitydetail_cacelsigned), null)
                    .create();
            dialog_cacel.show();
            // getButton works only after show(); btn_positive holds the negative button, and
            // replacing its listener removes the automatic dismiss.
            Button btn_positive = dialog_cacel.getButton(DialogInterface.BUTTON_NEGATIVE);

            btn_positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty trimmed cause keeps the dialog open with a toast; a non-empty one
                    // calls cancelSignup and then dismisses.
                    String cause = input.getText().toString().trim();
                    if (!TextUtils.isEmpty(cause)) {
                        cancelSignup(cause);
                        dialog_cacel.dismiss();
                    } else {
                        showToast2("请输入取消原因");
                    }
                }
            });

        }
    };

    /**
     * 点击支付，跳转到支付界面
     */
    View.OnClickListener payListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (ServiceModule2.getAppStorage(ActivityDetailActivity.this).isLogined()) {
                // Checks the order for the model's orderId, which leads to startPay when the check
                // returns data.
                checkOrder(activityModel.orderId);
            } else {
                startActivityClearTop(LogonActivity.class);
            }
        }
    };

    /**
     * 创建活动Show，显示未开始
     */
    View.OnClickListener unstartShowListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Toast only; the owner cannot create a show in this phase.
            showToast2(getString(R.string.activitydetail_unstart_show));
        }
    };

    /**
     * 创建活动show，直接进入创建页面
     */
    View.OnClickListener createShowListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Request code 1002 makes onActivityResult broadcast a show refresh and reload the
            // detail.
            Intent intent = new Intent(ActivityDetailActivity.this, CreateActivityShowActivity.class);
            intent.putExtra("activityid", activityModel.activityId);
            startActivityForResult(intent, 1002);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled here and returns true; the result carries the attention count,
        // the attention flag and the whole model, or no extras before a model has loaded.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            if (activityModel != null) {
                //点击返回键，在onActivityResult里把关注数据返回
                intent.putExtra("count", activityModel.attentionCount);
                intent.putExtra("attention", activityModel.isAttention);
                intent.putExtra("activitydetailbean", activityModel);
            }
            // RESULT_OK is set even when no model loaded, with an intent that has no extras.
            setResult(RESULT_OK, intent);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
        // Same result extras as onKeyDown, for back actions that reach onBackPressed.
        Intent intent = new Intent();
        if (activityModel != null) {
            //点击返回键，在onActivityResult里把关注数据返回
            intent.putExtra("count", activityModel.attentionCount);
            intent.putExtra("attention", activityModel.isAttention);
            intent.putExtra("activitydetailbean", activityModel);
        }
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }


    @Override
    protected void onDestroy() {
        // Each receiver is unregistered only when the field was set, which happens in initData.
        super.onDestroy();
        if (detailFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(detailFragment);
            // Clearing the field drops this page's reference to the fragment.
            detailFragment = null;
        }
        if (showBottomStatusReceiver != null) {
            unregisterReceiver(showBottomStatusReceiver);
        }
        if (showActivityShowReceiver != null) {
            unregisterReceiver(showActivityShowReceiver);
        }
        if (closePageReceiver != null) {
            unregisterReceiver(closePageReceiver);
        }
        if (updateBottomButtonReceiver != null) {
            unregisterReceiver(updateBottomButtonReceiver);
        }
    }

    @Override
    public StatisticCollector.PageNode getPageFlag() {
        // Page flag used by the statistics base class.
        return Flag.TYPE_GOODS_DETAIL;
    }

    @Override
    public String getPageTitle() {
        Intent intent = getIntent();
        // The statistics title is built from the original intent's event id and its "adv_id"
        // extra, not from the activityId field.
        return ActivityActionHandle.createShopFlagTitle(getPageFlag(), Flag.LABEL_HIPLAY, String.valueOf(intent.getIntExtra("extra_activity_id", -1)), intent.getStringExtra("adv_id"));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the event id so a recreated page can restore it.
        outState.putInt("activityId", activityId);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // onRestoreInstanceState runs after onCreate, so the load started by initData uses the
            // intent extra and this value only affects later loads.
            activityId = savedInstanceState.getInt("activityId", -1);
        }
    }

    //----------------------------------------- 广播 --------------------------------------------------------------

    /**
     * 接收broadcast显示常规的BOTTOM状态
     */
    public class ShowBottomStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Shows the three-slot bar and hides the publish button.
            mLayout_common_bootom.setVisibility(View.VISIBLE);
            mTv_publish_show.setVisibility(View.GONE);
        }
    }

    /**
     * 接收broadcast显示个人空间界面的BOTTOM状态
     */
    public class ShowActivityShowReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Hides the three-slot bar and shows the publish button.
            mLayout_common_bootom.setVisibility(View.GONE);
            mTv_publish_show.setVisibility(View.VISIBLE);

        }
    }

    /**
     * 退出当前界面
     */
    public class ClosePageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Closes this page whenever the close broadcast arrives.
            finish();
        }
    }

    /**
     * 活动广播通知底部按钮刷新
     */
    public class UpdateBottomButtonReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // With a "beanModel" extra the model is replaced and the statuses are read again;
            // without it the bar is redrawn from the current statuses. identity is not recomputed
            // in either case.
            if (intent.getSerializableExtra("beanModel") != null) {
                activityModel = (ActivityBasicInoModel) intent.getSerializableExtra("beanModel");
                readStatuses();
            }
            updateBottomButtons();
        }
    }
}
