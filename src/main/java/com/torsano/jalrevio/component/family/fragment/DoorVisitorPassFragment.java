/*
 * Lists visitor passes in a pull-to-refresh list, loading them through a VisitorHelper. initView
 * sets up the helper's listener, the adapter over visitorList and a page listener, and then starts
 * a refresh. Each page request calls loadVisitors, which lets the helper use its cache on the
 * first call only. On success the list is rebuilt with the current unit's visitors at the top, a
 * warning label and a search row are shown or hidden, and the adapter is notified. Tapping the
 * search row passes the whole list to a search activity.
 */
package com.torsano.jalrevio.component.family.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torsano.cbase.ui.BaseFragment;
import com.torsano.cbase.ui.pullrefresh.BasePullRefreshList;
import com.torsano.cbase.ui.pullrefresh.PullRefreshListView;
import com.torsano.cwidget.widget.MultiStateView;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.tools.VisitorHelper;
import com.torsano.jalrevio.common.widgets.EmptyViewBuilder;
import com.torsano.jalrevio.component.family.activity.DoorVisitorPassSearcheActivity;
import com.torsano.jalrevio.component.family.adapter.VisitorPassAdapter;
import com.torsano.jalrevio.models.VisitorInfo;
import com.torsano.jalrevio.prefs.HouseStore;
import com.torsano.jalrevio.session.PrefsManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DoorVisitorPassFragment extends BaseFragment {
    private ListView listView;

    @Inject
    PrefsManager userSession;
    @Inject
    HouseStore dataRepository;

    @BindView(R.id.prlvListVisitor)
    PullRefreshListView mPrlvList;
    @BindView(R.id.tvWarn)
    TextView mTvWarn;
    @BindView(R.id.ll_visitor_search)
    LinearLayout llVisitorSearch;
    @BindView(R.id.view_visitor)
    View viewVisitor;

    private VisitorPassAdapter adapter;
    /**
     * Shared with the adapter and passed to the search screen; the success callback rebuilds it in
     * place.
     */
    private ArrayList<VisitorInfo> visitorList = new ArrayList<>();

    private VisitorHelper visitorHelper;

    /**
     * True only until the first loadVisitors call.
     */
    private boolean firstLoad = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visitor_pass;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        App.getAppComponent().inject(this);
        initView();
    }

    @OnClick(R.id.ll_visitor_search)
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        // The whole current list is passed as a Serializable ArrayList.
        bundle.putSerializable("mVisitInfoList", visitorList);
        Intent intent = new Intent(activity, DoorVisitorPassSearcheActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void initView() {
        visitorHelper = new VisitorHelper(getContext());
        visitorHelper.setListener(new VisitorHelper.IVisitorListener() {
            @Override
            public void onSuccess(List<VisitorInfo> data) {
                if (mPrlvList != null) {
                    // The list is cleared before onLoadSuccessed is checked, so when that check
                    // returns false the list stays empty.
                    visitorList.clear();
                    if (mPrlvList.onLoadSuccessed(data)) {
                        visitorList.addAll(data);
                        // The warning is hidden when there are no visitors or when the first
                        // visitor's password cache is valid; it is shown otherwise.
                        if (visitorList.isEmpty() || visitorHelper.isValidPwdCache(visitorList.get(0))) {
                            mTvWarn.setVisibility(View.GONE);
                        } else {
                            mTvWarn.setVisibility(View.VISIBLE);
                        }

                        // Move the visitors of the current unit to the top of the list
                        List<VisitorInfo> tmp = new ArrayList<>();
                        for (VisitorInfo info : visitorList) {
                            if (info.getUnitId().equals(userSession.getUnitId())) {
                                tmp.add(info);
                            }
                        }
                        // Each matching visitor is moved to index 0 in turn, which reverses the
                        // order of the matches. For example, [A1, B, A2] with unit A gives tmp
                        // [A1, A2]; moving A1 gives [A1, B, A2], and moving A2 gives [A2, A1, B].
                        for (VisitorInfo info : tmp) {
                            visitorList.remove(info);
                            visitorList.add(0, info);
                        }
                    }

                    // The search row and its divider appear only with 5 or more visitors; with 4
                    // or fewer, or after a failed check above, both are hidden.
                    if (visitorList.size() >= 5) {
                        llVisitorSearch.setVisibility(View.VISIBLE);
                        viewVisitor.setVisibility(View.VISIBLE);
                    } else {
                        llVisitorSearch.setVisibility(View.GONE);
                        viewVisitor.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed() {
                // A failure is reported only when there is nothing to show, so rows that are
                // already on screen stay in place.
                if (mPrlvList != null && visitorList.isEmpty()) {
                    mPrlvList.onLoadFailed("");
                }
            }
        });

        listView = mPrlvList.getListView();

        adapter = new VisitorPassAdapter(getActivity(), visitorList);
        listView.setAdapter(adapter);

        // The listener is set before autoRefreshData below, so that the first page request reaches
        // loadVisitors; the page number and size are not used.
        mPrlvList.setPullRefreshListener(new BasePullRefreshList.PullRefreshListener() {

            @Override
            public void onPageRequest(int pageNo, int pageSize) {
                loadVisitors();
            }
        });

        mPrlvList.attachState(MultiStateView.VIEW_STATE_EMPTY, new EmptyViewBuilder(R.string.family_no_visitor, R.mipmap.iv_empty_visitor));
        // The error state shows the same text and image as the empty state.
        mPrlvList.attachState(MultiStateView.VIEW_STATE_ERROR, new EmptyViewBuilder(R.string.family_no_visitor, R.mipmap.iv_empty_visitor));
        mPrlvList.autoRefreshData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void loadVisitors() {
        // The helper gets true only on the first call; every later pull-to-refresh gets false.
        boolean hasCache = firstLoad;
        firstLoad = false;
        visitorHelper.loadVisitorCode(hasCache);
    }
}
