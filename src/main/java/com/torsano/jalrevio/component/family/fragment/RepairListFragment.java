/*
 * Shows the user's repair requests as a paged pull-to-refresh list and opens a detail screen when
 * a row is tapped. initData injects the API and session, attaches an adapter over the shared
 * repairs list, and registers loadData as the page callback. loadData sends a request built from
 * session values, then on the main thread either replaces or extends repairs and tells the
 * adapter. Tapping a row reads the id from repairs by position. The list is also refreshed each
 * time the fragment becomes visible to the user, and callers may call refresh.
 */
package com.torsano.jalrevio.component.family.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.BaseFragment;
import com.torsano.cbase.ui.pullrefresh.BasePullRefreshList;
import com.torsano.cbase.ui.pullrefresh.PullRefreshListView;
import com.torsano.cwidget.widget.MultiStateView;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.CommunityApi;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.widgets.EmptyViewBuilder;
import com.torsano.jalrevio.component.family.activity.RepairInfoActivity;
import com.torsano.jalrevio.component.family.adapter.RepairListAdapter;
import com.torsano.jalrevio.models.RepairsListResponse;
import com.torsano.jalrevio.models.request.RepairListRequest;
import com.torsano.jalrevio.session.PrefsManager;

import org.linphone.mediastream.Log;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * @Description 报修记录列表
 **/
public class RepairListFragment extends BaseFragment {

    /**
     * Null before binding and again after the binding's unbind clears it, which is why the
     * callbacks below check it before use.
     */
    @BindView(R.id.prLv_complaint_list)
    PullRefreshListView mPrLv;

    ListView listView;

    RepairListAdapter adapter;

    /**
     * The adapter and the click handler share this one list, so the list is changed in place and
     * never replaced; an empty list shows the attached empty state.
     */
    List<RepairsListResponse> repairs = new ArrayList<RepairsListResponse>();

    /**
     * Filled by the inject call at the start of initData; using it before then throws
     * NullPointerException.
     */
    @Inject
    CommunityApi repairService;

    @Inject
    PrefsManager userSession;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_complaint_list;
    }

    /**
     * initData dereferences mPrLv, so it must run only after super.onCreateView has produced the
     * bound view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        initData();

        return view;
    }

    /**
     * This can be called before the view exists, so the null check skips the refresh until mPrLv
     * is set; after that, each time the tab becomes visible it reloads from the first page.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && mPrLv != null) {
            Log.d("UserVisible");
            mPrLv.autoRefreshData();
        }

    }

    /**
     * The inject call must come before autoRefreshData, which reaches loadData and uses the
     * injected fields.
     */
    public void initData() {
        App.getAppComponent().inject(this);

        adapter = new RepairListAdapter(repairs, getActivity(), null);
        getListView().setAdapter(adapter);

        mPrLv.setPullRefreshListener(new BasePullRefreshList.PullRefreshListener() {

            @Override
            public void onPageRequest(int currentPage, int pageSize) {
                loadData(currentPage, pageSize);
            }
        });

        //如果数据为空显示的图片
        mPrLv.attachState(MultiStateView.VIEW_STATE_EMPTY, new EmptyViewBuilder(R.string.family_no_repair, R.mipmap.iv_family_norepair));
        //自动加载第一页数据
        mPrLv.autoRefreshData();

        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes straight into repairs, so it relies on the list rows
                // matching that list one to one.
                openRepairInfo(repairs.get(position).getId());
            }
        });
    }

    /**
     * Also stores the list view in the listView field each time it is called.
     */
    private ListView getListView() {
        listView = mPrLv.getListView();
        return listView;
    }

    void openRepairInfo(int id) {
        Intent intent = new Intent(getActivity(), RepairInfoActivity.class);
        Bundle bundle = new Bundle();
        // The int id is boxed to an Integer and stored as a Serializable under the key "data".
        bundle.putSerializable("data", id);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public PullRefreshListView getPullRefreshListView() {
        return mPrLv;
    }

    /**
     * The page index is zero-based here but the server page number is one-based, for example
     * currentPage 0 and pageSize 10 send pageNo "1" and pageSize "10"; both go as strings.
     */
    public void loadData(int currentPage, int pageSize) {

        RepairListRequest request = new RepairListRequest();
        request.setAreaid(userSession.getUnitId());
        request.setPageNo(currentPage + 1 + "");
        request.setPageSize(pageSize + "");
        request.setXid(userSession.getXid());
        repairService
                .listRepairs(request)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((new ResponseSubscriber<BaseResponse<List<RepairsListResponse>>>(RepairListFragment.this) {

                    @Override
                    public void onSuccessedCall(BaseResponse<List<RepairsListResponse>> response) {
                        handleSuccess(response);
                    }

                    @Override
                    public void onFailedCall(BaseResponse<List<RepairsListResponse>> response) {
                        super.onFailedCall(response);
                        handleFailure(response);
                    }

                    public void handleSuccess(BaseResponse<List<RepairsListResponse>> result) {
                        if (getPullRefreshListView() != null) {
                            // When the control is doing a fresh refresh the old rows are dropped
                            // first, so page one replaces the list instead of being appended to
                            // it.
                            if (getPullRefreshListView().isClearAllData()) {
                                repairs.clear();
                            }

                            // Rows are appended only when onLoadSuccessed accepts the returned
                            // data.
                            if (getPullRefreshListView().onLoadSuccessed(result.getData())) {
                                repairs.addAll(result.getData());
                            }

                            adapter.notifyDataSetChanged();
                        }
                    }

                    public void handleFailure(BaseResponse<List<RepairsListResponse>> result) {
                        if (getPullRefreshListView() != null) {
                            // A failed response passes 0 and the server's description to the list
                            // control.
                            getPullRefreshListView().onLoadFailed(0, result.getDesc());
                        }
                    }
                }), new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        // Errors thrown by the stream itself, rather than failed responses, end up
                        // here.
                        if (getPullRefreshListView() != null) {
                            getPullRefreshListView().onLoadFailed(throwable);
                        }
                    }
                });
    }

    public void refresh() {
        if (getPullRefreshListView() != null) {
            getPullRefreshListView().autoRefreshData();
        }
    }
}
