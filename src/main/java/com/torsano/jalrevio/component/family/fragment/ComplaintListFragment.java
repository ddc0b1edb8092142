/*
 * Shows the user's complaints as a paged pull-to-refresh list and opens a complaint's details when
 * a row is tapped. setupView injects the API and session objects, puts an adapter over the shared
 * complaintList and registers a page listener; each page request then calls loadComplaints. That
 * method sends the user's unit id and xid with a one-based page number, and on the main thread
 * either replaces or extends complaintList before it notifies the adapter. The list refreshes
 * again each time the fragment becomes visible to the user.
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
import com.torsano.jalrevio.common.widgets.EmptyViewBuilder;
import com.torsano.jalrevio.component.family.activity.ComplaintInfoActivity;
import com.torsano.jalrevio.component.family.adapter.ComplaintListAdapter;
import com.torsano.jalrevio.models.ComplaintListResponse;
import com.torsano.jalrevio.models.request.ComplaintListRequest;
import com.torsano.jalrevio.session.FunctionPermissionManager;
import com.torsano.jalrevio.session.PrefsManager;

import org.linphone.mediastream.Log;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ComplaintListFragment extends BaseFragment {

    @Inject
    CommunityApi complaintService;
    @Inject
    PrefsManager userSession;

    @BindView(R.id.prLv_complaint_list)
    PullRefreshListView mPrLv;
    ListView listView;
    ComplaintListAdapter adapter;

    /**
     * The adapter and the row-click handler share this list, so a clicked position is also an
     * index into it.
     */
    List<ComplaintListResponse> complaintList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_complaint_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setupView uses mPrLv at once, so the list view must already be bound when super returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setupView();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before the view is created, when mPrLv is still null; in that case
        // no refresh is started.
        if (isVisibleToUser && mPrLv != null) {
            Log.d("UserVisible");
            mPrLv.autoRefreshData();
        }
    }

    public void setupView() {
        // Injection has to come first, because the page listener and loadComplaints use
        // complaintService and userSession.
        App.getAppComponent().inject(this);

        // The adapter gets the same complaintList instance, so later clear and addAll calls show
        // up after notifyDataSetChanged.
        adapter = new ComplaintListAdapter(complaintList, getActivity(), null);
        getListView().setAdapter(adapter);

        mPrLv.setPullRefreshListener(new BasePullRefreshList.PullRefreshListener() {

            @Override
            public void onPageRequest(int pageNo, int pageSize) {
                loadComplaints(pageNo, pageSize);
            }
        });
        // The empty-state text depends on whether the app module is open; the image is the same in
        // both cases.
        mPrLv.attachState(MultiStateView.VIEW_STATE_EMPTY, new EmptyViewBuilder(
                FunctionPermissionManager.isAppModuleOpen() ? R.string.family_no_complaint
                        : R.string.family_no_complaint_not, R.mipmap.iv_family_nocomplaint));

        // Starts the first load; the list calls back into onPageRequest, which in turn calls
        // loadComplaints.
        mPrLv.autoRefreshData();
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = getArguments();
                // With no arguments, way stays -1; with arguments but no "way" key, getInt gives
                // 0.
                int way = -1;
                if(bundle != null)
                    way = bundle.getInt("way");
                startComplaintInfo(complaintList.get(position).getId(),way);
            }
        });

    }

    private ListView getListView() {

        listView = mPrLv.getListView();

        return listView;
    }

    public PullRefreshListView getPullRefreshList() {
        return mPrLv;
    }

    /**
     * The id is put as a Serializable (a boxed Integer) under "data", next to "way" as an int.
     */
    void startComplaintInfo(int id , int way) {
        Intent intent = new Intent(getActivity(), ComplaintInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", id);
        bundle.putInt("way" , way);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void loadComplaints(int pageNo, int pageSize) {
        ComplaintListRequest complaintListRequest = new ComplaintListRequest();
        complaintListRequest.setAreaid(userSession.getUnitId());
        // The list's page number is shifted by one, so page 0 goes out as 1 and page 1 as 2.
        complaintListRequest.setPageNo(pageNo + 1);
        complaintListRequest.setPageSize(pageSize);
        complaintListRequest.setXid(userSession.getXid());
        // The request runs on an IO thread and its results are delivered on the main thread,
        // because they change the adapter.
        complaintService.listComplaints(complaintListRequest)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<List<ComplaintListResponse>>>(this) {

                           @Override
                           public void onSuccessedCall(BaseResponse<List<ComplaintListResponse>> response) {
                               handleSuccess(response);
                           }

                           @Override
                           public void onFailedCall(BaseResponse<List<ComplaintListResponse>> response) {
                               handleFailure(response);
                           }

                           public void handleSuccess(BaseResponse<List<ComplaintListResponse>> response) {
                               if (getPullRefreshList() != null) {
                                   // When the list reports isClearAllData, the old rows are
                                   // dropped so that this response replaces them; otherwise the
                                   // page is appended.
                                   if(getPullRefreshList().isClearAllData()){
                                       complaintList.clear();
                                   }
                                   // Whether the rows are added depends on what onLoadSuccessed
                                   // returns for this data.
                                   if (getPullRefreshList().onLoadSuccessed(response.getData())) {
                                       complaintList.addAll(response.getData());
                                   }
                                   // The adapter is notified even when nothing was added, so a
                                   // cleared list shows as empty.
                                   adapter.notifyDataSetChanged();
                               }
                           }

                           public void handleFailure(BaseResponse<List<ComplaintListResponse>> brs) {
                               // The base subscriber's failure handling runs first; then the list
                               // shows its failed state with code 0 and the response's
                               // description.
                               super.onFailedCall(brs);
                               getPullRefreshList().onLoadFailed(0, brs.getDesc());
                           }

                       }, new rx.functions.Action1<Throwable>() {
                           @Override
                           public void call(Throwable throwable) {
                               handleError(throwable);
                           }

                           public void handleError(Throwable e) {
                               // Any thrown error, of any kind, puts the list into its no-internet
                               // state.
                               ComplaintListFragment.this.mPrLv.onLoadNoInternet();
                           }
                       }
                );
    }

    /**
     * 刷新
     */
    public void refreshList() {
        // Before the view is bound, mPrLv is null and this does nothing.
        if (getPullRefreshList() != null) {
            getPullRefreshList().autoRefreshData();
        }
    }
}
