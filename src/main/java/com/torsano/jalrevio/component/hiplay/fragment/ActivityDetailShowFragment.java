/*
 * Lists the show entries posted for one activity and lets the user open one and return with an
 * updated read count. onCreateView reads the activity id, type, creater and image from the
 * arguments and registers a broadcast receiver that clears the list and reloads page 1.
 * onDestroyView unregisters that receiver. A click records selectedPosition and starts
 * PersonActivityShowActivity for a result, and onActivityResult writes the returned count into
 * that entry before refreshing the adapter.
 */
package com.torsano.jalrevio.component.hiplay.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.pullrefresh.ClickRetryBuilder;
import com.torsano.cwidget.widget.MultiStateView;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.ActivityApi;
import com.torsano.jalrevio.base.BaseStickListFragment;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.component.hiplay.activity.PersonActivityShowActivity;
import com.torsano.jalrevio.component.hiplay.adapter.ActivityDetailShowAdapter;
import com.torsano.jalrevio.models.ActivityShowBasicUserInfoModel;

import java.util.ArrayList;
import java.util.List;

public class ActivityDetailShowFragment extends BaseStickListFragment {
    ActivityApi apiService;
    private int activityId;
    private int type;
    private String creater;
    private String image;
    /**
     * 打开达人秀详情的请求码
     */
    private final int REQUEST_CODE_DETAIL = 200;
    /**
     * Created together with the fragment, so the same instance is registered in onCreateView and
     * unregistered in onDestroyView.
     */
    private RefreshActivityShowReceiver refreshReceiver = new RefreshActivityShowReceiver();
    /**
     * Shared by the adapter, the click handler, onActivityResult and the refresh receiver; the
     * click positions reported by the adapter index into this list.
     */
    private List<ActivityShowBasicUserInfoModel.ActivityShowInfoBean> beans = new ArrayList<>();
    private ActivityDetailShowAdapter adapter;
    /**
     * 选中条目的位置
     */
    private int selectedPosition = -1;

    public static ActivityDetailShowFragment newInstance(int activityId, int type, String creater, String image) {

        Bundle args = new Bundle();
        args.putInt("id", activityId);
        args.putInt("type", type);
        args.putString("creater", creater);
        args.putString("image", image);
        ActivityDetailShowFragment fragment = new ActivityDetailShowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public ActivityDetailShowFragment() {
        App.getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            activityId = args.getInt("id");
            type = args.getInt("type");
            creater = args.getString("creater");
            image = args.getString("image");
        }
        // Registered with the host activity on each onCreateView, and paired with the unregister
        // in onDestroyView, so the receiver lives only as long as the view.
        getActivity().registerReceiver(refreshReceiver, new IntentFilter("action_refresh_activityshow"));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setupContent() {
        adapter = new ActivityDetailShowAdapter(getActivity(), beans);
        adapter.setDefaultInfo(type, creater, image);
        adapter.setListener(itemClickListener);
        bindAdapter(adapter);
        // Shows the empty-show hint text and image when the list has no entries.
        attachState(MultiStateView.VIEW_STATE_EMPTY, new ClickRetryBuilder(R.string.activityshow_hint_empty, R.mipmap.ic_activityshow_empty));

        mLmvContainer.getRecyclerView().setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only settling (a fling) pauses Glide, and only idle resumes it. Dragging changes
                // nothing, so if a fling turns into a drag, image loading stays paused until the
                // list comes to rest.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //重新开启图片请求
                    Glide.with(getActivity()).resumeRequests();
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    //禁止图片请求
                    Glide.with(getActivity()).pauseRequests();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
    }

    ActivityDetailShowAdapter.OnItemClickListener itemClickListener = new ActivityDetailShowAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // The position is saved before launching so that onActivityResult knows which entry to
            // update.
            selectedPosition = position;
            ActivityShowBasicUserInfoModel.ActivityShowInfoBean bean = beans.get(position);
            // The detail screen gets the entry's showId, the fragment's own type, creater and
            // image, and extra_is_from_main_show set to true.
            Intent intent = new Intent(getActivity(), PersonActivityShowActivity.class);
            intent.putExtra("showid", bean.showId);
            intent.putExtra("type", type);
            intent.putExtra("creater", creater);
            intent.putExtra("image", image);
            intent.putExtra("extra_is_from_main_show", true);
            startActivityForResult(intent, REQUEST_CODE_DETAIL);
        }
    };

    @Override
    public void loadData(int pageNo, int pageSize) {
        requestActivityList(pageNo, pageSize);
    }

    public void requestActivityList(int pageNo, int pageSize) {
        // Both a failed response and a thrown error end in onLoadFailed.
        apiService.getActivityShows(activityId, pageNo, pageSize).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResponseSubscriber<BaseResponse<ActivityShowBasicUserInfoModel>>(getActivity()) {
            @Override
            public void onFailedCall(BaseResponse<ActivityShowBasicUserInfoModel> response) {
                super.onFailedCall(response);
                onLoadFailed();
            }

            @Override
            public void onSuccessedCall(BaseResponse<ActivityShowBasicUserInfoModel> response) {
                // Each successful page is passed to onDataLoaded together with the shared beans
                // list that the adapter reads.
                onDataLoaded(beans, response.getData().activityShowInfo);
            }
        }, new ThrowableAction(getActivity()) {
            @Override
            public void onError(Throwable err) {
                super.onError(err);
                err.printStackTrace();
                onLoadFailed();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The update runs only for REQUEST_CODE_DETAIL and only while the saved position is still
        // inside the list. No click yet (-1), or a refresh that shrank the list after the click,
        // skips it.
        if (requestCode == REQUEST_CODE_DETAIL && selectedPosition >= 0 && selectedPosition < beans.size()) {
            int count = 0;
            // The count falls back to the entry's current readCount when there is no result intent
            // or no "count" extra. For example, readCount 5 with no extra stays 5, while an extra
            // of 7 sets it to 7.
            if (data != null) {
                count = data.getIntExtra("count", beans.get(selectedPosition).readCount);
            } else {
                count = beans.get(selectedPosition).readCount;
            }
            for (int i = 0; i < beans.size(); i++) {
                if (i == selectedPosition) {
                    beans.get(i).readCount = count;
                }
            }
        }
        // The adapter is refreshed after every result, whatever the request code.
        adapter.notifyDataSetChanged();
    }

    public class RefreshActivityShowReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The list is emptied before page 1 with size 10 is requested, so the reloaded page
            // starts from an empty list.
            beans.clear();
            loadData(1, 10);//刷新数据
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here matches the registration in onCreateView; each new view registers the
        // receiver again.
        if (refreshReceiver != null)
            getActivity().unregisterReceiver(refreshReceiver);
    }
}
