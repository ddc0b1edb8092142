/*
 * Lists the user's point events under a header that shows the current rank-point total. initView
 * inflates the header, attaches an adapter over pointEvents and registers loadCredits as the
 * page-request callback. onCreate then sets the empty and error views and starts the first load.
 * loadCredits fetches on the io scheduler and delivers on the main thread, where each result
 * replaces the contents of pointEvents and refreshes the adapter. Failed replies and thrown errors
 * both leave the list on its empty view.
 */
package com.torsano.jalrevio.component.me.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.cbase.ui.pullrefresh.BasePullRefreshList;
import com.torsano.cbase.ui.pullrefresh.PullRefreshListView;
import com.torsano.cwidget.widget.MultiStateView;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.UserApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.widgets.EmptyViewBuilder;
import com.torsano.jalrevio.component.me.adapter.CreditAdapter;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.models.PointEvent;
import com.torsano.jalrevio.models.User;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MyCreditActivity extends CommunityActivity {

    /**
     * Filled by App.getAppComponent().inject(this) in onCreate, which runs before any load can use
     * it.
     */
    @Inject
    UserApi creditService;
    @BindView(R.id.prlvUseEvent)
    PullRefreshListView mPrlvUseEvent;
    private ListView listView;
    CreditAdapter creditAdapter;
    private View headerView;
    private TextView creditValueText;

    /**
     * Shared by the adapter and the load callbacks. The callbacks change this list in place and
     * then notify the adapter, so it must not be swapped for a new list object.
     */
    private List<PointEvent> pointEvents;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getAppComponent().inject(this);
        setBarMode(ActionBarActivity.BarMode.DEFAULT);

        // initView must run before autoRefreshData, because the first page request calls
        // loadCredits, which uses pointEvents and creditAdapter created there.
        initView();

        mPrlvUseEvent.attachState(MultiStateView.VIEW_STATE_EMPTY, new EmptyViewBuilder(R.string.me_msg_empty_credit, R.mipmap.iv_emprt_credit));
        mPrlvUseEvent.attachState(MultiStateView.VIEW_STATE_ERROR, new EmptyViewBuilder(R.string.me_msg_empty_credit, R.mipmap.iv_emprt_credit));
        mPrlvUseEvent.autoRefreshData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_credit;
    }

    private void loadCredits(int pageNo, int pageSize){

        creditService.getUserPointList(ServiceModule2.getAppStorage(this).getXid())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<List<PointEvent>>>(this) {

                    @Override
                    public void onSuccessedCall(BaseResponse<List<PointEvent>> response) {
                        // A reply can arrive after the activity is gone; returning here keeps the
                        // callbacks from touching the list and views of a destroyed screen.
                        if (isActivityDestroyed()) {
                            return;
                        }
                        // The reply always holds the full list, so the old rows are dropped before
                        // it is added, on a full reload and on a later page alike.
                        pointEvents.clear();

                        // onLoadSuccessed decides whether the data is added. When it returns
                        // false, the list stays empty after the clear above, and the adapter is
                        // still notified so the cleared rows disappear.
                        if (mPrlvUseEvent.onLoadSuccessed(response.getData())) {
                            pointEvents.addAll(response.getData());
                        }

                        creditAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailedCall(BaseResponse<List<PointEvent>> response) {
                        if (isActivityDestroyed()) {
                            return;
                        }
                        super.onFailedCall(response);
                        mPrlvUseEvent.onLoadFailed(response.getDesc());
                        // After reporting the failure, the view is forced to the empty state, so a
                        // failed load shows the same image and text as having no data.
                        mPrlvUseEvent.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    }

                }, new rx.functions.Action1<Throwable>() {

                    @Override
                    public void call(Throwable throwable) {
                        if (isActivityDestroyed()) {
                            return;
                        }
                        throwable.printStackTrace();
                        mPrlvUseEvent.onLoadFailed(throwable);
                        mPrlvUseEvent.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    }
                }
        );
    }

    public void initView(){
        listView = mPrlvUseEvent.getListView();
        listView.setBackgroundColor(getResources().getColor(R.color.white));
        headerView = LayoutInflater.from(this).inflate(R.layout.fragment_credit_msg, null);
        creditValueText = (TextView) headerView.findViewById(R.id.tv_credit_value);
        listView.addHeaderView(headerView);
        pointEvents = new ArrayList<>();
        creditAdapter = new CreditAdapter(this, pointEvents);
        listView.setAdapter(creditAdapter);
        // The header total is read from the cached User once, when the screen is built, and the
        // loads do not change it.
        creditValueText.setText(User.getIns(this).getRankPoints() + "");
        mPrlvUseEvent.setPullRefreshListener(new BasePullRefreshList.PullRefreshListener() {
            @Override
            public void onPageRequest(int pageNo, int pageSize) {
                MyCreditActivity.this.loadCredits(pageNo, pageSize);
            }
        });
    }

}
