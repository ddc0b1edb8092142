/*
 * Shows the signed-in user's published rental listings as a paged pull-to-refresh list, and
 * reports back to its caller whether anything was updated. onCreate injects the API and session,
 * sets up the list and its loading, empty and error states, and starts the first load. Every page
 * request goes through loadPage, which appends the returned rows to rentHouses and pushes the
 * whole list through RentHouseItemController into the shared SectionManager. Messages with what 1
 * reach DetailHandler through the handler given to the list item and open the detail screen. Its
 * result can trigger a refresh and set published, which onBackPressed returns as "update".
 */
package com.torsano.jalrevio.component.renthuose.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.http.CHttpBaseAction;
import com.torsano.cbase.http.CThrowableAction;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.cbase.ui.pullrefresh.BasePullRefreshList;
import com.torsano.cbase.ui.pullrefresh.ClickRetryBuilder;
import com.torsano.cbase.ui.pullrefresh.LoadingState;
import com.torsano.cbase.ui.pullrefresh.PullRefreshRecyclerView;
import com.torsano.cwidget.WeakHandler;
import com.torsano.cwidget.decoration.SectionManager;
import com.torsano.commerce.adapter.DelegateRecyclerAdapter;
import com.torsano.cwidget.widget.MultiStateView;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.RentHouseApi;
import com.torsano.jalrevio.common.widgets.EmptyViewBuilder;
import com.torsano.jalrevio.component.renthuose.item.MyRentHuoseItem;
import com.torsano.jalrevio.models.RentHouseModel;
import com.torsano.jalrevio.models.request.RentHuoseRequest;
import com.torsano.jalrevio.session.PrefsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我发布的租房
 */
public class MyRentHuoseActivity extends ActionBarActivity {
    /**
     * Assigned by MyRentHuoseActivity_ViewBinding; every list call in this class goes through it.
     */
    @BindView(R.id.prrv_my_rent_huose)
    PullRefreshRecyclerView mPrrvMyRentHuose;
    /**
     * Both are filled by the injection in onCreate and read in loadPage for the token, unit id and
     * request.
     */
    RentHouseApi rentHouseApi;
    PrefsManager session;

    private DelegateRecyclerAdapter adapter;
    /**
     * Becomes true when the launching intent asks for an update or the detail screen reports
     * "publish"; once true, it stays true for the rest of this activity's life.
     */
    private boolean published = false;
    /**
     * Built in field initializers with this activity as context; itemController wraps the same
     * SectionManager so item updates reach the adapter created in applyBarMode.
     */
    private SectionManager listController = new SectionManager(this);
    private RentHouseItemController itemController = new RentHouseItemController(listController, this);
    /**
     * Rows from every page loaded so far; emptied only when the list reports a full reload.
     */
    private List<RentHouseModel> rentHouses = new ArrayList<RentHouseModel>();
    private DetailHandler handler = new DetailHandler(MyRentHuoseActivity.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before applyBarMode, whose first refresh leads to loadPage reading session and
        // rentHouseApi.
        App.getAppComponent().inject(this);
        setBarMode(BarMode.DEFAULT);
        applyBarMode();
        // Runs after applyBarMode has already started a refresh, so a "needUpdate" intent asks for
        // one more refresh and marks published.
        checkUpdateIntent();
    }

    /**
     * Static so it holds no implicit reference to the activity; it reaches the activity only
     * through getTarget().
     */
    private static class DetailHandler extends WeakHandler<MyRentHuoseActivity> {
        public DetailHandler(MyRentHuoseActivity component) {
            super(component);
        }

        @Override
        public void onHandleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The message object must be a RentHouseModel, or this cast throws.
                    getTarget().openDetail((RentHouseModel) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }

    private void openDetail(RentHouseModel model) {
        Intent intent = new Intent(this, RentHuoseInfoActivity.class);
        intent.putExtra("rent_huose_id", model.getId());
        intent.putExtra("from", "myrenthuose");
        // Request code 1 is the value onActivityResult checks for.
        startActivityForResult(intent, 1);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data.getBooleanExtra("update", false)) {
                mPrrvMyRentHuose.autoRefreshData();
                // Keeps any earlier true and adds the detail screen's value.
                published = published || data.getBooleanExtra("publish", false);
            }

        }
    }

    private void applyBarMode() {
        mPrrvMyRentHuose.setPullRefreshListener(new BasePullRefreshList.PullRefreshListener() {

            @Override
            public void onPageRequest(int pageNo, int pageSize) {
                loadPage(pageNo, pageSize);
            }
        });
        // Pages are numbered from 1 with 10 rows each; onLoadError compares the failed page
        // against this start index.
        mPrrvMyRentHuose.setStartPageIndex(1);
        mPrrvMyRentHuose.setPageSize(10);

        // Offset handed to LoadingState so the loading view sits below the title area.
        int titileSpace = getResources().getDimensionPixelOffset(R.dimen.space120);
        mPrrvMyRentHuose.attachState(MultiStateView.VIEW_STATE_LOADING, new LoadingState(this, titileSpace));
        mPrrvMyRentHuose.attachState(MultiStateView.VIEW_STATE_EMPTY, new EmptyViewBuilder(R.string.empty_rent_hint, R.mipmap.iv_default_image));
        mPrrvMyRentHuose.attachState(MultiStateView.VIEW_STATE_ERROR, ClickRetryBuilder.create(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying from the error view reloads from the first page, the same way a
                // pull-down does.
                mPrrvMyRentHuose.autoRefreshData();
            }
        }));
        mPrrvMyRentHuose.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        adapter = new DelegateRecyclerAdapter(listController);
        mPrrvMyRentHuose.setAdapter(adapter);
        // Order matters: the adapter and manager are wired to the recycler view, then the section
        // is added, and only then is the first refresh started.
        listController.attachToRecyclerView(mPrrvMyRentHuose.getRecyclerView());
        itemController.initItem(handler);
        mPrrvMyRentHuose.autoRefreshData();
    }

    private void checkUpdateIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            boolean needUpdate = intent.getBooleanExtra("needUpdate", false);
            if (needUpdate) {
                mPrrvMyRentHuose.autoRefreshData();
                published = true;
            }
        }
    }

    private void loadPage(final int pageNo, int pageSize) {
        RentHuoseRequest request = new RentHuoseRequest();
        request.token = session.getXid();
        request.type = 2;
        // Throws NumberFormatException if the stored unit id is not numeric.
        request.unitId = Integer.parseInt(session.getUnitId());
        request.pageNo = pageNo;
        request.pageSize = pageSize;
        // The request runs on the IO scheduler and the results are observed on the main thread,
        // because both callbacks update views.
        rentHouseApi.listPublishedOrders(request).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new CHttpBaseAction<BaseResponse<List<RentHouseModel>>>(this) {
            @Override
            public void onSuccessedCall(BaseResponse<List<RentHouseModel>> result) {
                handleSuccess(result);
            }

            @Override
            public void onFailedCall(BaseResponse<List<RentHouseModel>> result) {
                super.onFailedCall(result);
                // If rows are already shown, a failure only ends the refresh indicator and leaves
                // the list as it is; only an empty list goes to onLoadError.
                if (rentHouses.size() != 0)
                    mPrrvMyRentHuose.refreshComplete();
                else onLoadError(pageNo, result.getDesc());
            }

            public void handleSuccess(BaseResponse<List<RentHouseModel>> details) {
                if (mPrrvMyRentHuose.isClearAllData())
                    rentHouses.clear();
                // Rows are appended only when the list view accepts the page; otherwise rentHouses
                // and the section stay unchanged.
                if (mPrrvMyRentHuose.onLoadSuccessed(details.getData())) {
                    rentHouses.addAll(details.getData());
                    // The full accumulated list is passed each time, not just the new page.
                    itemController.setRentHouses(rentHouses);
                }
            }
        }, new CThrowableAction(this) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
                if (rentHouses.size() != 0)
                    mPrrvMyRentHuose.refreshComplete();
                else onLoadError(pageNo, e.getMessage());
            }
        });
    }

    /**
     * A failure on the start page shows the error state. For example, page 1 with start index 1
     * calls onLoadFailed, while page 3 ends the refresh and shows a load-more error instead.
     */
    private void onLoadError(int mCurrPageIndex, String message) {
        if (mCurrPageIndex == mPrrvMyRentHuose.getStartPageIndex())
            mPrrvMyRentHuose.onLoadFailed(message);
        else {
            mPrrvMyRentHuose.refreshComplete();
            mPrrvMyRentHuose.onLoadMoreError(0, message);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_rent_huos;
    }

    @Override
    public void onBackPressed() {
        // Always returns RESULT_OK; the caller tells the cases apart only by the "update" flag.
        Intent intent = new Intent();
        intent.putExtra("update", published);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    private class RentHouseItemController {
        private SectionManager controller;
        private Context context;
        private MyRentHuoseItem item = null;

        public RentHouseItemController(SectionManager controller, Context context) {
            this.controller = controller;
            this.context = context;
        }

        /**
         * Must be called before setRentHouses, otherwise item is still null when it is passed to
         * updateSection.
         */
        public void initItem(Handler handler) {
            item = new MyRentHuoseItem(handler);
            controller.addSection(item);
            // Queued section changes reach the adapter only once dispatchPendingChanges is called.
            controller.dispatchPendingChanges();
        }

        public void setRentHouses(List<RentHouseModel> rentHouses) {
            controller.updateSection(item, rentHouses);
            controller.dispatchPendingChanges();
        }

    }
}
