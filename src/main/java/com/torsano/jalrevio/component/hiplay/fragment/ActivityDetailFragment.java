/*
 * Shows the header and four paged tabs of an activity's detail screen, and keeps them in step with
 * one shared ActivityBasicInoModel. If a model was handed in beforehand, initPagers builds
 * everything from it. With none, initPagers fetches the model through activityApi, and the success
 * callback calls initPagers again once data arrives. Later refreshes go through refreshData and
 * updateActivity and only rebind the header and tab counts. While the activity status is 3, a
 * one-second Timer posts ticks to a Handler that advances the model's timeNow and redraws the
 * remaining sign-up time until it runs out. Status changes, page switches and attention toggles
 * are announced by package-scoped broadcasts or pushed to the hosting ActivityDetailActivity.
 */
package com.torsano.jalrevio.component.hiplay.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torsano.cbase.common.imageloader.ImageLoader;
import com.torsano.cbase.http.BaseResponse;
import com.torsano.cwidget.widget.MaskedImage;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.ActivityApi;
import com.torsano.jalrevio.base.BaseStickyPagersFragment;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.TimeUtils;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.component.account.activity.LogonActivity;
import com.torsano.jalrevio.component.hiplay.activity.ActivityDetailActivity;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.models.ActivityBasicInoModel;
import com.torsano.jalrevio.models.GetActivityViewResult;
import com.torsano.jalrevio.models.MainModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ActivityDetailFragment extends BaseStickyPagersFragment {
    /**
     * Header views are looked up in createHeaderView. bindActivityViews and the countdown handler
     * use them, so the header must exist before either runs.
     */
    LinearLayout signupDoingLayout;
    FrameLayout commonLayout;
    TextView statusText, commonTitleText, titleText, remainTimeText, signStatusText;
    ImageView coverImage;
    ActivityApi activityApi;
    /**
     * The one model that binding, countdown ticks, refresh and attention toggling all read and
     * write. timeNow, status, isAttention and attentionCount are changed in place, and the model
     * is also handed to the host activity.
     */
    private ActivityBasicInoModel activityModel;
    private TabLayout tabLayout;

    /**
     * When set before initPagers runs, the pagers are built straight from this model with no
     * network request.
     */
    public void setActivityModel(ActivityBasicInoModel activityModel) {
        this.activityModel = activityModel;
    }

    /**
     * Read by setupRefresh. When initPagers finds no model, it overwrites this value with the id
     * taken from the hosting ActivityDetailActivity.
     */
    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    private int activityId;
    private ArrayList<String> tabTitles;
    /**
     * Each startCountdown call cancels the previous timer and creates a new one, so at most one
     * tick stream runs. It is also cancelled on expiry, when a status other than 3 is bound, and
     * in onDestroy.
     */
    private Timer countdownTimer;
    private TimerTask countdownTask;
    // 每秒刷新报名剩余时间
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A Handler built without a Looper argument binds to the thread that constructs the
            // fragment. Ticks posted from the Timer thread therefore run there before any view is
            // touched. Each tick stands for one elapsed second.
            if (msg.what == 1) {
                // The clock advances before the resumed check, so ticks that arrive while paused
                // still count and the remaining time is right on return. Only the drawing is
                // skipped.
                activityModel.timeNow += 1000;
                if (!isFragmentResumed()) {
                    return;
                }
                String remainTimeText = TimeUtils.getRemainTimeStrByLong(activityModel.joinEndTime, activityModel.timeNow);
                // Once TimeUtils reports the sign-up window as expired, the timer stops and the
                // status leaves 3. bindActivityViews below then takes its non-sign-up branch and
                // does not restart the countdown.
                if (remainTimeText.equals("已过期")) {
                    countdownTimer.cancel();
                    // For example, beginTime 20000 with joinEndTime 18000 gives status 7. Equal
                    // values, or a beginTime before joinEndTime, give status 5.
                    if (activityModel.beginTime > activityModel.joinEndTime) {//即将开始
                        activityModel.status = 7;
                    } else {
                        activityModel.status = 5;//进行中
                    }
                    bindActivityViews();

                    // Tells the bottom buttons about the new status. setPackage keeps the
                    // broadcast inside this app.
                    Intent intent = new Intent("action_update_bottom_button");
                    intent.putExtra("beanModel", activityModel);
                    intent.setPackage(getActivity().getPackageName());
                    getActivity().sendBroadcast(intent);
                } else if (activityModel.status == 3) {
                    remainTimeText = TimeUtils.getRemainTimeStrByLong(activityModel.joinEndTime, activityModel.timeNow);
                    ActivityDetailFragment.this.remainTimeText.setText(remainTimeText);
                    if ((ActivityDetailActivity) getActivity() != null) {
                        ((ActivityDetailActivity) getActivity()).setActivityModel(activityModel);
                    }
                }
            }
        }
    };
    /**
     * Holds the four modules in tab order, built by initPagers. It stays null until then, which
     * lets setupRefresh tell a first load from a refresh. It is also why updateCounts must not run
     * earlier.
     */
    private List<MainModule> pageModules;
    /**
     * Set by refreshData and never cleared here. Once it is true, every later successful response
     * with pagers present updates in place instead of rebuilding.
     */
    private boolean isRefreshing = false;
    MaskedImage portraitImage;
    TextView publishNameText, publishTimeText, interestedCountText;
    View.OnClickListener attentionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Logged-out users are sent to the logon screen rather than reaching toggleAttention,
            // which parses the stored user id as an int.
            if (ServiceModule2.getAppStorage(getActivity()).isLogined()) {
                toggleAttention();
            } else {
                startActivityClearTop(LogonActivity.class);
            }
        }
    };
    ImageView interestedIcon;

    /**
     * Injects this instance through the app component at construction, ahead of any lifecycle
     * callback.
     */
    public ActivityDetailFragment() {
        App.getAppComponent().inject(this);
    }

    @Override
    public void onViewsReady() {

    }

    @Override
    protected void initPagers() {
        // Two paths. With a model, build the header, the titles and the four tab pages now.
        // Without one, request the model; the success callback then calls initPagers again with
        // the model filled in.
        if (activityModel != null) {
            setFitsSystemWindows(false);
            bindActivityViews();
            buildTabTitles();
            pageModules = new ArrayList<>();
            // Title indexes 0 to 3 come from buildTabTitles, which must run first. The module
            // order here fixes the tab positions that updateCounts and the page listener rely on.
            pageModules.add(new MainModule(tabTitles.get(0),
                    ActivityDetailBasicInfoFragment.newInstance(activityModel)));
            pageModules.add(new MainModule(tabTitles.get(1),
                    ActivityDetailGraphicDescFragment.newInstance(activityModel.activityId)));
            pageModules.add(new MainModule(tabTitles.get(2),
                    ActivityDetailSignedFragment.newInstance(activityModel.activityId, activityModel.myself)));
            pageModules.add(new MainModule(tabTitles.get(3),
                    ActivityDetailShowFragment.newInstance(activityModel.activityId, activityModel.addType, activityModel.createUser, activityModel.image)));
            setModules(pageModules);
            tabLayout.setupWithViewPager(getViewPager());
            // 根据当前页切换底部按钮
            getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Position 3 is the fourth module, the show page, and it gets its own
                    // bottom-bar broadcast. Every other page gets the common one.
                    if (position == 3) {
                        Intent intent = new Intent("action_show_personshow");
                        intent.setPackage(getActivity().getPackageName());
                        getActivity().sendBroadcast(intent);
                    } else {
                        Intent intent = new Intent("action_show_common_botton");
                        intent.setPackage(getActivity().getPackageName());
                        getActivity().sendBroadcast(intent);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        } else if (getActivity() != null) {
            // The host must be an ActivityDetailActivity, or this cast throws ClassCastException.
            activityId = ((ActivityDetailActivity) getActivity()).getActivityId();
            setupRefresh();
        }
    }

    private void setupRefresh() {
        String xid = ServiceModule2.getAppStorage(getActivity()).getXid();
        // activityId is always sent. xid is sent only when app storage holds a non-empty one, so
        // logged-out requests omit it.
        Map<String, Object> reqModel = new HashMap<>();
        reqModel.put("activityId", activityId);
        if (!TextUtils.isEmpty(xid)) {
            reqModel.put("xid", xid);
        }
        // The request runs on the io scheduler, and its callbacks arrive on the main thread, where
        // they bind views.
        activityApi.getActivityInfo(reqModel)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<ActivityBasicInoModel>>(this) {

                    @Override
                    public void onSuccessedCall(BaseResponse<ActivityBasicInoModel> r) {
                        // completeRefresh is called on success, on a failed response and on a
                        // thrown error alike.
                        completeRefresh();
                        ActivityBasicInoModel data = r.getData();
                        // A null payload keeps the previous model and triggers no rebinding.
                        if (data != null)
                            activityModel = data;
                        // After refreshData with pagers already built, only the header and tab
                        // counts are redrawn. Otherwise this is the first load, and initPagers
                        // builds everything with the new model.
                        if (isRefreshing && pageModules != null) {
                            if (data != null) {
                                updateActivity(null);
                            }
                        } else {
                            if (data != null) {
                                initPagers();
                            }
                        }
                    }

                    @Override
                    public void onFailedCall(BaseResponse<ActivityBasicInoModel> ar) {
                        super.onFailedCall(ar);
                        completeRefresh();
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        throwable.printStackTrace();
                        completeRefresh();
                    }
                });
    }

    /**
     * A null argument keeps the current model, which is why setupRefresh passes null after storing
     * the fresh one. A model must already be held, since its counts are read below, and
     * pageModules must exist for updateCounts.
     */
    public void updateActivity(ActivityBasicInoModel activityModel) {
        if (activityModel != null)
            this.activityModel = activityModel;
        bindActivityViews();
        updateCounts(this.activityModel.applyCount, this.activityModel.showCount);
    }

    private void bindActivityViews() {
        // The cover fills the display width at a 2.27:1 ratio. A 1080-pixel-wide display gives
        // 1080 / 2.27 = 475.77, cast down to a height of 475. The cast requires the cover's parent
        // to be a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) coverImage.getLayoutParams();
        lp.width = ((WindowManager) getActivity().getSystemService(Activity.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        lp.height = (int) (lp.width / 2.27f);
        coverImage.setLayoutParams(lp);

        if (activityModel != null) {
            ImageLoader.loadImage(getActivity(), coverImage, activityModel.coverImage);

            // Status 3 shows the sign-up layout with a live countdown. Every other status shows
            // the common layout with a status label and stops any countdown.
            if (activityModel.status == 3) {//报名进行中
                signupDoingLayout.setVisibility(View.VISIBLE);
                commonLayout.setVisibility(View.GONE);

                signStatusText.setText(getString(R.string.label_hiplay_home_activity_signuping));
                signStatusText.setTextColor(getResources().getColor(R.color.font_special));
                signStatusText.setBackgroundResource(R.drawable.shape_activity_signup_doing);
                titleText.setText(activityModel.activityName);


                remainTimeText.setText(TimeUtils.getRemainTimeStrByLong(activityModel.joinEndTime, activityModel.timeNow));
                // 剩余时间计算
                startCountdown();

                //发送报名中到底部
                Intent intent = new Intent("action_update_bottom_button");
                // Both branches broadcast the model, so the bottom buttons follow whichever status
                // was just bound.
                intent.putExtra("beanModel", activityModel);
                intent.setPackage(getActivity().getPackageName());
                getActivity().sendBroadcast(intent);
            } else {
                if (countdownTimer != null)
                    countdownTimer.cancel();

                Intent intent = new Intent("action_update_bottom_button");
                intent.putExtra("beanModel", activityModel);
                intent.setPackage(getActivity().getPackageName());
                getActivity().sendBroadcast(intent);
                commonLayout.setVisibility(View.VISIBLE);
                signupDoingLayout.setVisibility(View.GONE);

                // getStatusText returns null for statuses it does not list.
                statusText.setText(getStatusText());
                commonTitleText.setText("                   " + activityModel.activityName);
                // Status 2 and unlisted values fall to default and keep whatever background and
                // color the label already had. Status 8 shares the styling of 7.
                switch (activityModel.status) {
                    case 1://待审核
                        statusText.setBackgroundResource(R.drawable.shape_activity_waitingaudit);
                        statusText.setTextColor(getResources().getColor(R.color.font_midle_yellow));
                        break;
                    case 4://已结束
                        statusText.setBackgroundResource(R.drawable.shape_activity_over_cacel);
                        statusText.setTextColor(getResources().getColor(R.color.font_activity_over_cacel));
                        break;
                    case 5://进行中
                        statusText.setBackgroundResource(R.drawable.shape_activity_doing);
                        statusText.setTextColor(getResources().getColor(R.color.font_activity_doing));
                        break;
                    case 6://已取消
                        statusText.setBackgroundResource(R.drawable.shape_activity_over_cacel);
                        statusText.setTextColor(getResources().getColor(R.color.font_activity_over_cacel));
                        break;
                    case 7://即将开始
                        statusText.setBackgroundResource(R.drawable.shape_activity_immediately_start);
                        statusText.setTextColor(getResources().getColor(R.color.font_activity_immediately_start));
                        break;
                    case 8:
                        statusText.setBackgroundResource(R.drawable.shape_activity_immediately_start);
                        statusText.setTextColor(getResources().getColor(R.color.font_activity_immediately_start));
                        break;

                    default:
                        break;
                }

            }
            // addType 1 and 3 load the model's image, 2 shows the bundled logo, and any other
            // value leaves the portrait as it was.
            if (activityModel.addType == 1) {
                ImageLoader.loadImageDefault(getActivity(), portraitImage, activityModel.image);
            } else if (activityModel.addType == 2) {
                ImageLoader.loadResourceImage(getActivity(), portraitImage, R.mipmap.ic_oe_logo);
            } else if (activityModel.addType == 3) {
                ImageLoader.loadImageDefault(getActivity(), portraitImage, activityModel.image);
            }

            publishNameText.setText(activityModel.createUser);
            // A positive count is put before the label, so 3 shows the count 3 followed by the
            // label. Zero or less shows the bare label.
            if (activityModel.attentionCount > 0)
                interestedCountText.setText(activityModel.attentionCount + "人感兴趣");
            else
                interestedCountText.setText("感兴趣");
            publishTimeText.setText(formatActivityTime(activityModel.auditTime) + " 发布");
            // Only the values 1 and 0 change the heart icon; any other value leaves the icon as it
            // was.
            if (activityModel.isAttention == 1)
                interestedIcon.setImageResource(R.mipmap.ic_heart_checked);
            else if (activityModel.isAttention == 0)
                interestedIcon.setImageResource(R.mipmap.ic_heart_unchecked);

            interestedIcon.setOnClickListener(attentionClickListener);
        } else {
            showToast("beanmodel为空");
        }
    }

    /**
     * Cancels any earlier timer first. bindActivityViews calls this on every rebind in status 3,
     * and a second live Timer would double the tick rate.
     */
    private void startCountdown() {
        if (countdownTimer != null)
            countdownTimer.cancel();
        countdownTimer = new Timer();
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                msg.what = 1;
                countdownHandler.sendMessage(msg);
            }
        };
        // There is no initial delay, so the first tick, with its one-second advance of timeNow,
        // lands right after binding. Later ticks follow every 1000 ms on the Timer's own thread.
        countdownTimer.schedule(countdownTask, 0, 1000);
    }

    /**
     * 处理时间，截取月日与时分
     */
    private String formatActivityTime(long time) {
        String formatTime;
        // Cuts fixed positions out of the formatted string, so it must be at least 11 characters
        // long or substring throws. With a yyyy-MM-dd HH:mm layout, positions 5 to 10 give MM-dd
        // and position 11 onward gives HH:mm.
        String temp = TimeUtils.getDateForMinuteSecondByLong(time);

        String monthDay = temp.substring(5, 10);
        String hourMin = temp.substring(11, temp.length());
        TimeUtils.getWeekOfDate(time);
        formatTime = monthDay + " " + hourMin;
        return formatTime;
    }

    /**
     * 根据活动状态返回状态文字
     */
    private String getStatusText() {
        // Maps each status code to its label. Codes 2 and 8 share the refused label, and any code
        // not listed returns null.
        String statusText = null;
        switch (activityModel.status) {
            case 1://待审核
                statusText = getString(R.string.label_createactivity_waiting_audit);
                break;
            case 4://已结束
                statusText = getString(R.string.label_createactivity_done);
                break;
            case 5://进行中
                statusText = getString(R.string.label_createactivity_doing);
                break;
            case 6://已取消
                statusText = getString(R.string.label_createactivity_cacel);
                break;
            case 7://即将开始
                statusText = getString(R.string.label_createactivity_start_soon);
                break;
            case 8:
                statusText = getString(R.string.activitydetail_audit_refused);
                break;
            case 2://审核不通过
                statusText = getString(R.string.activitydetail_audit_refused);
                break;

            case 3://报名中
                statusText = getString(R.string.label_createactivity_signuping);
                break;

            default:
                break;
        }
        return statusText;
    }

    /**
     * Always builds four titles in tab order. The signed and show titles carry their count in
     * brackets when it is positive: applyCount 12 gives the signed label followed by (12), while 0
     * leaves it bare.
     */
    private void buildTabTitles() {
        tabTitles = new ArrayList<>();
        tabTitles.add(getString(R.string.label_activity_detail_basic_info));
        tabTitles.add(getString(R.string.label_activity_detail_graphic_description));
        if (activityModel.applyCount > 0)
            tabTitles.add(getString(R.string.label_activity_detail_signed) + "(" + activityModel.applyCount + ")");
        else
            tabTitles.add(getString(R.string.label_activity_detail_signed));
        if (activityModel.showCount > 0)
            tabTitles.add(getString(R.string.label_activity_detail_show) + "(" + activityModel.showCount + ")");
        else
            tabTitles.add(getString(R.string.label_activity_detail_show));
    }

    /**
     * Requires initPagers to have run so pageModules holds four entries. The visible tab text comes
     * from the module titles, which refreshPagers redraws.
     */
    public void updateCounts(int signedCount, int showCount) {
        // Indexes 2 and 3 are the signed and show tabs, in the order initPagers added them.
        MainModule signedModule = pageModules.get(2);
        MainModule showModule = pageModules.get(3);
        // For example, signedCount 5 appends (5) to the signed label, while 0 or a negative count
        // restores the plain label. The same text goes to tabTitles and to the module.
        if (signedCount > 0){
            tabTitles.set(2, getString(R.string.label_activity_detail_signed) + "(" + signedCount + ")");
            signedModule.setTitle(getString(R.string.label_activity_detail_signed) + "(" + signedCount + ")");
        }
        else{
            tabTitles.set(2, getString(R.string.label_activity_detail_signed));
            signedModule.setTitle(getString(R.string.label_activity_detail_signed));
        }
        if (showCount > 0){
            tabTitles.set(3, getString(R.string.label_activity_detail_show) + "(" + showCount + ")");
            showModule.setTitle(getString(R.string.label_activity_detail_show) + "(" + showCount + ")");
        }
        else{
            tabTitles.set(3, getString(R.string.label_activity_detail_show));
            showModule.setTitle(getString(R.string.label_activity_detail_show));
        }
        refreshPagers();
    }

    @Override
    public View createHeaderView(LayoutInflater inflater, ViewGroup parent) {
        // Inflated with attachToRoot false, so the parent only supplies layout params and the
        // caller adds the returned view.
        View headerView = inflater.inflate(R.layout.head_activitydetail_common, parent, false);

        coverImage = ButterKnife.findById(headerView, R.id.iv_activitydetail_conver_pic);
        signupDoingLayout = ButterKnife.findById(headerView, R.id.layout_activitydetail_signup_doing);
        signStatusText = ButterKnife.findById(headerView, R.id.tv_activitydetail_signstatus);
        remainTimeText = ButterKnife.findById(headerView, R.id.tv_activitydetail_activity_remainder_time);
        titleText = ButterKnife.findById(headerView, R.id.tv_activitydetail_activitytitle);

        commonLayout = ButterKnife.findById(headerView, R.id.layout_activitydetail_common);
        statusText = ButterKnife.findById(headerView, R.id.tv_activitydetail_common_status);
        commonTitleText = ButterKnife.findById(headerView, R.id.tv_activitydetail_common_title);

        portraitImage = ButterKnife.findById(headerView, R.id.iv_activitydetail_portrait);
        publishNameText = ButterKnife.findById(headerView, R.id.tv_activitydetail_publish_name);
        interestedIcon = ButterKnife.findById(headerView, R.id.iv_interested);
        publishTimeText = ButterKnife.findById(headerView, R.id.tv_activitydetail_publish_time);
        interestedCountText = ButterKnife.findById(headerView, R.id.tv_activitydetail_interested_count);

        return headerView;
    }

    @Override
    public View createTabsView(LayoutInflater inflater, ViewGroup parent) {
        View tabsView = inflater.inflate(R.layout.view_tab_activitydetail, parent, false);
        // tabLayout is linked to the pager later, in initPagers.
        tabLayout = (TabLayout) tabsView.findViewById(R.id.tablayout);
        return tabsView;
    }

    @Override
    public void refreshData() {
        // Marks the request as a refresh, so the success callback updates the existing tabs
        // instead of rebuilding them, provided pageModules already exists.
        isRefreshing = true;
        setupRefresh();
    }

    /**
     * 关注或取消关注
     */
    private void toggleAttention() {
        String xid = ServiceModule2.getAppStorage(getActivity()).getXid();
        String userId = ServiceModule2.getAppStorage(getActivity()).getUserId();
        // view is the requested new state: 1 to follow when isAttention is 0, otherwise 0 to
        // unfollow.
        int view = 0;
        if (activityModel.isAttention == 0)
            view = 1;
        else
            view = 0;

        // The dialog opened here is closed in both response callbacks.
        ProgressDlgHelper.openDialog(getActivity());
        // Reached only for logged-in users. userId must parse as an int, or NumberFormatException
        // is thrown before the request is sent.
        activityApi.toggleActivityAttention(activityModel.activityId, view, Integer.parseInt(userId), xid).
                subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<GetActivityViewResult>>(getActivity()) {
                    @Override
                    public void onSuccessedCall(BaseResponse<GetActivityViewResult> r) {
                        GetActivityViewResult result = r.getData();
                        // The returned type, not the requested value, decides the new state. Type
                        // 1 marks the activity followed and adds one to the count; type 0 marks it
                        // unfollowed and subtracts one, so 4 followers become 5 or 3. Any other
                        // type leaves the model unchanged but still pushes it to the host.
                        if (result.type == 1) {
                            interestedIcon.setImageResource(R.mipmap.ic_heart_checked);
                            showToast(getString(R.string.activitydetail_view_success));
                            activityModel.isAttention = 1;
                            activityModel.attentionCount += 1;
                            interestedCountText.setText(activityModel.attentionCount + "人感兴趣");
                        } else if (result.type == 0) {
                            interestedIcon.setImageResource(R.mipmap.ic_heart_unchecked);
                            showToast(getString(R.string.activitydetail_view_failure));
                            activityModel.isAttention = 0;
                            activityModel.attentionCount -= 1;
                            if (activityModel.attentionCount > 0)
                                interestedCountText.setText(activityModel.attentionCount + "人感兴趣");
                            else
                                interestedCountText.setText("感兴趣");
                        }
                        ((ActivityDetailActivity) getActivity()).setActivityModel(activityModel);
                        ProgressDlgHelper.closeDialog();
                    }

                    @Override
                    public void onFailedCall(BaseResponse<GetActivityViewResult> ar) {
                        super.onFailedCall(ar);
                        showToast(ar.getDesc());
                        ProgressDlgHelper.closeDialog();
                    }
                }, new ThrowableAction(this));
    }

    @Override
    public void onDestroy() {
        Log.i("mira", "fragment onDestroy--->");
        // Cancelling here stops the timer from posting further ticks to the handler once the
        // fragment is being destroyed.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.onDestroy();
    }

}
