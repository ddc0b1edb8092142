/*
 * Shows the users signed up for one activity, with a header of sign-up numbers and an empty-state
 * panel. onCreateView reads the activity id and the viewer flag from the arguments and registers a
 * receiver that starts a pull-to-refresh on broadcast; onDestroyView unregisters it. setupContent
 * first finds the empty-state views in the layout from getLayoutId, then binds the adapter over
 * signedUsers. Each page response updates the adapter's start time, rebinds the header, shows or
 * hides the empty panel, and appends the users when the list container accepts them.
 */
package com.torsano.jalrevio.component.hiplay.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cwidget.widget.MultiStateView;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.ActivityApi;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.base.BaseStickListFragment;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.component.hiplay.adapter.ActivityDetailSignedupAdapter;
import com.torsano.jalrevio.models.ActivitySignedUserModel;

import java.util.ArrayList;
import java.util.List;

public class ActivityDetailSignedFragment extends BaseStickListFragment {
    ActivityApi apiService;
    private int activityId;
    private ActivityDetailSignedupAdapter adapter;
    private boolean loading = false;
    /**
     * Chooses which empty-state hint text is shown; it is read from the "myself" argument.
     */
    private boolean isMyself = false;
    /**
     * Empty-state views are looked up once in setupRecycler and reused by every response.
     */
    View container;
    ImageView flagImage;
    TextView contentText;
    View headerView;
    TextView unitValue;
    TextView minValue;
    TextView maxValue;
    TextView remainValue;
    /**
     * Shared with the adapter; it is cleared on a full reload and appended to on each accepted
     * page.
     */
    List<ActivitySignedUserModel.UserInfoBean> signedUsers = new ArrayList<>();
    private RefreshActivityJoinReceiver refreshReceiver = new RefreshActivityJoinReceiver();

    /**
     * Reacts to the refresh broadcast by starting the container's pull-to-refresh; the null check
     * skips a broadcast that arrives while mLmvContainer is not set.
     */
    public class RefreshActivityJoinReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //下拉刷新页面
            if (mLmvContainer != null)
                mLmvContainer.onRefreshBegin();
        }
    }

    public static ActivityDetailSignedFragment newInstance(int activityId, boolean isMyself) {

        Bundle args = new Bundle();
        args.putInt("id", activityId);
        args.putBoolean("myself", isMyself);
        ActivityDetailSignedFragment fragment = new ActivityDetailSignedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public ActivityDetailSignedFragment() {
        App.getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            activityId = bundle.getInt("id");
            isMyself = bundle.getBoolean("myself");
        }
        // Registered with the host activity on each onCreateView and unregistered in
        // onDestroyView.
        getActivity().registerReceiver(refreshReceiver, new IntentFilter("action_refresh_join_data"));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setupContent() {
        // setupRecycler reads getView(), so the fragment's view must already exist when
        // setupContent runs.
        setupRecycler();
        adapter = new ActivityDetailSignedupAdapter(getActivity(), signedUsers);
        bindAdapter(adapter);
        attachState(MultiStateView.VIEW_STATE_EMPTY, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void setupRecycler() {
        View parent = getView();
        container = parent.findViewById(R.id.rl_show_container_hiplay);
        flagImage = (ImageView) parent.findViewById(R.id.iv_flag_hiplay);
        contentText = (TextView) parent.findViewById(R.id.tv_show_content_hiplay);
    }

    @Override
    public void loadData(int pageNo, int pageSize) {
        requestSignedUsers(pageNo, pageSize);
    }

    public void requestSignedUsers(int pageNo, int pageSize) {
        // The load-more hint is switched off on every request.
        mLmvContainer.setShowLoadMoreHint(false);
        apiService.getSignedUsers(activityId, pageNo, pageSize).asObservable().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResponseSubscriber<BaseResponse<ActivitySignedUserModel>>(this) {
            @Override
            public void onFailedCall(BaseResponse<ActivitySignedUserModel> response) {
                super.onFailedCall(response);
                onLoadFailed();
            }

            @Override
            public void onSuccessedCall(BaseResponse<ActivitySignedUserModel> response) {
                setRefreshing(false);
                List<ActivitySignedUserModel.UserInfoBean> data = response.getData().userInfo;

                // The timeNow value from each response is passed to the adapter as its start time.
                adapter.setStartTime(response.getData().timeNow);

                // The header is rebound on every page, so its numbers always follow the latest
                // response.
                bindHeader(getRecyclerView(), response.getData());

                // On a full reload, the empty panel is hidden and the list cleared before the
                // empty check. A refresh that returns users therefore removes a stale empty
                // message, and one that returns none shows it again.
                if (mLmvContainer.isClearAllData()) {
                    container.setVisibility(View.GONE);
                    signedUsers.clear();
                }

                // The panel appears only when nothing is loaded and this page is null or empty. A
                // first page of 0 users shows it; page 2 returning 0 users after 10 are loaded
                // does not.
                if (signedUsers.isEmpty() && (data == null || data.isEmpty())) {
                    container.setVisibility(View.VISIBLE);

                    // Both branches set the same image; only the hint text differs between the
                    // creator and other viewers.
                    if (isMyself) {
                        flagImage.setImageResource(R.mipmap.ic_activitydetail_signed_empty);
                        contentText.setText(R.string.activitysigned_creater_hint_empty);
                    } else {
                        flagImage.setImageResource(R.mipmap.ic_activitydetail_signed_empty);
                        contentText.setText(R.string.activitysigned_scan_hint_empty);
                    }
                }

                // Users are appended only when the container's onLoadSuccessed accepts the page.
                if (mLmvContainer.onLoadSuccessed(data)) {
                    signedUsers.addAll(data);
                }
                mLmvContainer.notifyDataSetChanged();
            }

        }, new ThrowableAction(getActivity()) {
            @Override
            public void onError(Throwable err) {
                super.onError(err);
                onLoadFailed();
                err.printStackTrace();
            }
        });
    }

    private void bindHeader(RecyclerView parent, ActivitySignedUserModel model) {
        // The header is inflated and its text fields looked up only on the first call. Later calls
        // reuse them and only update the text.
        if (headerView == null) {
            headerView = LayoutInflater.from(getActivity()).inflate(R.layout.head_signedup, parent, false);
            unitValue = ButterKnife.findById(headerView, R.id.tv_signed_unit_value);
            minValue = ButterKnife.findById(headerView, R.id.tv_signed_mix_value);
            maxValue = ButterKnife.findById(headerView, R.id.tv_signed_max_value);
            remainValue = ButterKnife.findById(headerView, R.id.tv_signed_remain_value);
        }
        // Appending "" turns each value into a String before it is passed to setText.
        unitValue.setText(model.units + "");
        minValue.setText(model.minNumber + "");
        maxValue.setText(model.maxNumber + "");
        remainValue.setText(model.needUser + "");
        adapter.setHeaderView(headerView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_loadmore_hiplay_recycler;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (refreshReceiver != null)
            getActivity().unregisterReceiver(refreshReceiver);
    }
}
