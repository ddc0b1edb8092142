/*
 * Shows a paged list of activities filtered by scope, with a running countdown and an interest
 * toggle on each row. Pages come from activityService through loadActivities into the shared
 * activities list, which the adapter displays. After each successful page, a one-second Timer
 * posts messages to CountdownHandler, which advances each counting row's clock and redraws the row
 * if it is visible. A row click opens the detail screen for a result, and onActivityResult copies
 * the returned interest and time fields back into that row. Choosing a filter stops the timer,
 * empties the list and reloads with the new scope.
 */
package com.torsano.jalrevio.component.hiplay.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.torsano.cbase.http.ApiUtil;
import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.pullrefresh.ClickRetryBuilder;
import com.torsano.commerce.dialog.FilterDialog;
import com.torsano.cwidget.WeakHandler;
import com.torsano.cwidget.widget.MultiStateView;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.ActivityApi;
import com.torsano.jalrevio.base.BaseStickListFragment;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.component.main.listener.FilterListener;
import com.torsano.jalrevio.component.main.model.FilterGroup;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.TimeUtils;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.component.account.activity.LogonActivity;
import com.torsano.jalrevio.component.hiplay.activity.ActivityDetailActivity;
import com.torsano.jalrevio.component.hiplay.adapter.ActivityListAdapter;
import com.torsano.jalrevio.models.ActivityBasicInoModel;
import com.torsano.jalrevio.models.ActivityListModel;
import com.torsano.jalrevio.models.GetActivityViewResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

/**
 * 活动列表(即嗨乐)
 */
public class ActivityListFragment extends BaseStickListFragment implements FilterListener {

    /**
     * Package-private so ActivityListFragment_MembersInjector can assign it.
     */
    @Inject
    ActivityApi activityService;

    /**
     * Built in setupContent; the item and interest listeners below report adapter positions that
     * index into activities.
     */
    private ActivityListAdapter adapter;

    /**
     * Tags the detail screen launch so that onActivityResult handles only that result.
     */
    private final int REQUEST_CODE = 100;
    /**
     * Position of the last clicked row. onActivityResult reads it, so it must still index the same
     * item when the detail screen returns.
     */
    private int currentPosition;
    /**
     * The one list instance shared by the adapter, the paging callback, the countdown handler and
     * the result handling. It is cleared in place and never reassigned, so the adapter always sees
     * the current contents.
     */
    private List<ActivityListModel> activities = new ArrayList<>();
    private boolean timerStarted = false;

    /**
     * Filled on first use by getFilterItems, which calls getString and so needs an attached
     * fragment.
     */
    private List<FilterDialog.SimpleFilterItem> filterItems = null;
    /**
     * Index into getFilterItems, set by onFilterSelected. The default 0 is the first entry, whose
     * key is null.
     */
    private int scopeIndex = 0;

    /**
     * Injection runs in the constructor so that activityService is set before any page is loaded.
     */
    public ActivityListFragment() {
        App.getAppComponent().inject(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_loadmore_recycler_with_margin;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setupContent() {
        // The adapter gets the same activities instance, so later in-place changes to that list
        // show up in the rows.
        adapter = new ActivityListAdapter(getActivity(), activities);
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setOnInterestedClickListener(attentionClickListener);
        bindAdapter(adapter);
        // Registers the view shown in the empty state, built from a string, an image and a margin
        // resource.
        attachState(MultiStateView.VIEW_STATE_EMPTY, new ClickRetryBuilder(R.string.label_hiplay_empty_activity, R.mipmap.flag_empty_activity).setMargin(R.dimen.space50));
    }

    @Override
    public void loadData(int pageIndex, int pageSize) {
        // Paging hook from the base class; every page, the first included, goes through
        // loadActivities.
        loadActivities(pageIndex, pageSize);
    }

    public void loadActivities(int pageIndex, int pageSize) {
        // Both ids are read from app storage on every call, so a login change is picked up by the
        // next page.
        String userId = ServiceModule2.getAppStorage(getActivity()).getXid();
        String unitId = ServiceModule2.getAppStorage(getActivity()).getUnitId();

        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageIndex);
        map.put("pageSize", pageSize);
        // Integer.parseInt throws NumberFormatException when the stored unit id is null or not a
        // whole number, and then no request is made.
        map.put("unitId", Integer.parseInt(unitId));
        // Sends the key of the selected filter: null for index 0, and "1" or "2" otherwise.
        // HashMap accepts the null value.
        map.put("scopeType", getFilterItems().get(scopeIndex).getKey());
        // The user id is added only when it is non-empty, so requests made while logged out carry
        // no xid entry.
        if (userId != null && !TextUtils.isEmpty(userId))
            map.put("xid", userId);

        activityService.getActivityList(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<List<ActivityListModel>>>(this) {
                    @Override
                    public void onFailedCall(BaseResponse<List<ActivityListModel>> response) {
                        super.onFailedCall(response);
                        onLoadFailed();
                    }

                    @Override
                    public void onSuccessedCall(BaseResponse<List<ActivityListModel>> response) {
                        // Hands the new page to the base class together with the shared list the
                        // adapter shows.
                        onDataLoaded(activities, response.getData());
                        if (!timerStarted) {
                            // Any earlier timer is cancelled before a new one is made, so only one
                            // timer feeds the handler at a time.
                            cancelRefreshTimer();
                            refreshTimer = new Timer();
                            refreshTimerTask = new TimerTask() {
                                @Override
                                public void run() {
                                    // TimerTask.run executes on the Timer's own thread, so it only
                                    // posts a message with what set to 1 and leaves all view work
                                    // to the handler.
                                    Message msg = Message.obtain();
                                    msg.what = 1;
                                    handler.sendMessage(msg);
                                }
                            };
                            // Ticks start with no delay and repeat every 1000 ms. Each tick adds
                            // 1000 to timeNow of the counting rows.
                            refreshTimer.schedule(refreshTimerTask, 0, 1000);
                        }
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        throwable.printStackTrace();
                        // A thrown error ends in the same load-failed state as a failed response.
                        onLoadFailed();
                    }
                });
    }

    /**
     * The current timer and its task. cancelRefreshTimer nulls the timer, so a null field means no
     * countdown is scheduled.
     */
    private Timer refreshTimer;
    private TimerTask refreshTimerTask;
    /**
     * Cancelling drops future ticks, but a message already posted can still reach the handler.
     */
    private void cancelRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    /**
     * Returns three entries in a fixed order: index 0 with a null key, index 1 with key "1" and
     * index 2 with key "2". Both scopeIndex and the FilterGroup index refer to this order.
     */
    private List<FilterDialog.SimpleFilterItem> getFilterItems() {
        if (filterItems == null) {
            filterItems = new ArrayList<>();
            filterItems.add(new FilterDialog.SimpleFilterItem(null, getString(R.string.shop_btn_selection_all)));
            filterItems.add(new FilterDialog.SimpleFilterItem("1", getString(R.string.hiplay_community_activity)));
            filterItems.add(new FilterDialog.SimpleFilterItem("2", getString(R.string.hiplay_city_activity)));
        }
        return filterItems;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other request code only reach super.
        if (requestCode == REQUEST_CODE) {
            int attentionCount = 0;
            if (data != null) {
                // Each extra falls back to the row's current value, so a missing extra leaves that
                // field unchanged. For example, with no "count" extra a count of 12 stays 12.
                attentionCount = data.getIntExtra("count", activities.get(currentPosition).attentionCount);
                activities.get(currentPosition).isAttention = data.getIntExtra("attention", activities.get(currentPosition).isAttention);
                activities.get(currentPosition).attentionCount = attentionCount;
            } else {
                // With no data the row keeps its values and is only redrawn.
                attentionCount = activities.get(currentPosition).attentionCount;
            }

            if (mLmvContainer != null) {
                // Returns null when the row is not laid out; then only the model is updated here.
                ActivityListAdapter.ViewHolder holder = (ActivityListAdapter.ViewHolder) mLmvContainer.getRecyclerView().findViewHolderForAdapterPosition(currentPosition);
                if (holder != null) {
                    // A count of 0 or less shows empty text instead of the number with its suffix.
                    if (attentionCount > 0) {
                        holder.tv_interested_count.setText(attentionCount + "人");
                    } else {
                        holder.tv_interested_count.setText("");
                    }
                    int isAttention = activities.get(currentPosition).isAttention;
                    // Only the value 1 shows the checked heart; any other value shows the
                    // unchecked one.
                    if (isAttention == 1) {
                        holder.iv_interested_icon.setImageResource(R.mipmap.ic_heart_checked);
                    } else {
                        holder.iv_interested_icon.setImageResource(R.mipmap.ic_heart_unchecked);
                    }
                }

                if (data != null) {
                    // Copies the detail screen's begin, join-end and current times, so the row's
                    // countdown continues from the detail screen's clock. This happens only while
                    // mLmvContainer is non-null.
                    ActivityBasicInoModel actinfobean = (ActivityBasicInoModel) data.getSerializableExtra("activitydetailbean");
                    if (actinfobean != null) {
                        activities.get(currentPosition).beginTime = actinfobean.beginTime;
                        activities.get(currentPosition).joinEndTime = actinfobean.joinEndTime;
                        activities.get(currentPosition).timeNow = actinfobean.timeNow;
                    }
                }
            }
        }
    }

    @Override
    public rx.Observable<BaseResponse<FilterGroup>> loadFilterData() {
        // Emitted synchronously through Observable.just. The group carries the lazily built list
        // and scopeIndex as the selected index.
        return rx.Observable.just(ApiUtil.formatResponse(new FilterGroup(getFilterItems(), scopeIndex)));
    }

    @Override
    public void onFilterSelected(int groupIndex, int tabIndex) {
        // The timer is stopped before the list is emptied, so no tick redraws rows during the
        // switch. Only tabIndex is used.
        cancelRefreshTimer();
        activities.clear();
        scopeIndex = tabIndex;
        // The notify comes after the clear, so the old rows are dropped before the loading state
        // shows.
        mLmvContainer.notifyDataSetChanged();
        mLmvContainer.setViewState(MultiStateView.VIEW_STATE_LOADING);
        reload();
    }

    @Override
    public void onDestroy() {
        // Stops scheduling ticks before the base teardown.
        cancelRefreshTimer();
        super.onDestroy();
    }

    /**
     * The single handler that receives every countdown tick posted by the timer task.
     */
    private Handler handler = new CountdownHandler(this);
    public static class CountdownHandler extends WeakHandler<ActivityListFragment> {
        public CountdownHandler(ActivityListFragment target) {
            super(target);
        }

        @Override
        public void onHandleMessage(Message msg) {
            if (msg.what == 1) {
                // Ticks can still arrive after the fragment is gone; isViewDetached stops view work then.
                if (!getTarget().isViewDetached()) {
                    // Walks the whole list, not just the visible rows; only rows with status 3 are
                    // counted down.
                    for (int i = 0; i < getTarget().activities.size(); i++) {
                        if (getTarget().activities.get(i).status == 3) {
                            ActivityListModel bean = getTarget().activities.get(i);
                            // timeNow advances for every status 3 row, even one that is off
                            // screen, so its clock keeps pace.
                            bean.timeNow += 1000;

                            ActivityListAdapter.ViewHolder holder = (ActivityListAdapter.ViewHolder) getTarget().mLmvContainer.getRecyclerView().findViewHolderForAdapterPosition(i);
                            // The status changes only when the row's holder is laid out. An
                            // off-screen row stays at status 3 and switches on the first tick
                            // after it becomes visible.
                            if (holder != null) {
                                if (bean.timeNow >= bean.joinEndTime) {
                                    // Example: with joinEndTime 10000 and beginTime 15000, timeNow
                                    // reaching 10000 gives status 7. With beginTime 9000, or
                                    // timeNow already past beginTime, it gives status 5.
                                    if (bean.beginTime > bean.joinEndTime && bean.beginTime > bean.timeNow) {
                                        bean.status = 7;
                                        holder.tv_status.setText(getTarget().getString(R.string.label_hiplay_home_activity_soon_start));
                                        holder.tv_status.setTextColor(Color.parseColor("#ffc341"));
                                        holder.tv_status.setBackgroundResource(R.drawable.shape_activity_immediately_start);
                                    } else {
                                        bean.status = 5;
                                        holder.tv_status.setText(getTarget().getString(R.string.label_hiplay_home_activity_doing));
                                        holder.tv_status.setTextColor(Color.parseColor("#398fdf"));
                                        holder.tv_status.setBackgroundResource(R.drawable.shape_activity_doing);
                                    }
                                    // Once timeNow reaches joinEndTime, the remaining-time label
                                    // is hidden in both branches.
                                    holder.tv_time_remain.setVisibility(View.GONE);
                                } else {
                                    // Until then the label shows the span from timeNow to
                                    // joinEndTime. For example, 2500 ms left is reached after
                                    // three ticks.
                                    holder.tv_time_remain.setText(TimeUtils.getRemainTimeStrByLong(bean.joinEndTime, bean.timeNow));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    ActivityListAdapter.OnItemClickListener itemClickListener = new ActivityListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Stored before the launch so that onActivityResult updates this row.
            currentPosition = position;
            ActivityListModel bean = activities.get(position);
            Intent intent = new Intent(getActivity(), ActivityDetailActivity.class);
            intent.putExtra("extra_activity_id", bean.activityId);
            intent.putExtra("extra_is_from_hilaylist", true);
            startActivityForResult(intent, REQUEST_CODE);
        }
    };

    ActivityListAdapter.OnInterestedClickListener attentionClickListener = new ActivityListAdapter.OnInterestedClickListener() {
        @Override
        public void onInterestedClick(int position, int isAttention) {
            // Users who are not logged in are sent to the login screen, and no request is made.
            if (ServiceModule2.getAppStorage(getActivity()).isLogined()) { //已登录
                ActivityListModel bean = activities.get(position);
                toggleAttention(bean, isAttention, position);
            } else {
                startActivity(new Intent(getActivity(), LogonActivity.class));
            }
        }
    };

    /**
     * 切换关注
     */
    private void toggleAttention(final ActivityListModel bean, int isAttention, final int position) {
        String xid = ServiceModule2.getAppStorage(getActivity()).getXid();
        String unitId = ServiceModule2.getAppStorage(getActivity()).getUnitId();
        // Requests the opposite state: 0 sends 1, and any other value sends 0.
        int attentionStatus = isAttention == 0 ? 1 : 0;

        // The progress dialog opens before the request and is closed in both response callbacks.
        ProgressDlgHelper.openDialog(getActivity());
        // The unit id goes through the same Integer.parseInt as in loadActivities and throws the
        // same way.
        activityService.toggleActivityAttention(bean.activityId, attentionStatus, Integer.parseInt(unitId), xid)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<GetActivityViewResult>>(getActivity()) {
                    @Override
                    public void onFailedCall(BaseResponse<GetActivityViewResult> response) {
                        super.onFailedCall(response);
                        ActivityListFragment.this.showToast(response.getDesc());
                        ProgressDlgHelper.closeDialog();
                    }

                    @Override
                    public void onSuccessedCall(BaseResponse<GetActivityViewResult> response) {
                        GetActivityViewResult attentionResult = response.getData();
                        // The model follows the type the server reports, not the requested state.
                        // Type 1 sets interest and adds one to the count, type 0 clears it and
                        // subtracts one, and any other type leaves the model unchanged but still
                        // redraws the row.
                        if (attentionResult.type == 1) {
                            bean.isAttention = 1;
                            bean.attentionCount += 1;
                        } else if (attentionResult.type == 0) {
                            bean.isAttention = 0;
                            bean.attentionCount -= 1;
                        }
                        ActivityListAdapter.ViewHolder holder = (ActivityListAdapter.ViewHolder) mLmvContainer.getRecyclerView().findViewHolderForAdapterPosition(position);
                        // the item may have been scrolled out of view meanwhile
                        if (holder != null) {
                            if (bean.attentionCount > 0) {
                                holder.tv_interested_count.setText(bean.attentionCount + "人");
                            } else {
                                holder.tv_interested_count.setText("");
                            }
                            if (bean.isAttention == 1) {
                                holder.iv_interested_icon.setImageResource(R.mipmap.ic_heart_checked);
                            } else {
                                holder.iv_interested_icon.setImageResource(R.mipmap.ic_heart_unchecked);
                            }
                        }
                        ProgressDlgHelper.closeDialog();
                    }
                }, new ThrowableAction(this));
    }
}
