/*
 * Shows the signed-in user's houses in a pull-to-refresh list, and lets the user add a house,
 * manage its accounts, delete it or cancel its card. The houses list is given to
 * AuthHousesListAdapter, and every load path clears it, refills it and then notifies the adapter.
 * Cached houses are read from HouseStore on an io thread, and server data comes through
 * AuthRefreshHelper. Per-house actions arrive as Messages on a weak-reference handler that is also
 * given to the adapter; the handler checks the house's type or status and then opens a dialog or
 * another activity. Confirmed deletes and cancels call the server, drop the house locally, set the
 * SmartUtil refresh flag and refresh the list.
 */
package com.torsano.jalrevio.component.auth.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.cbase.ui.pullrefresh.BasePullRefreshList;
import com.torsano.cbase.ui.pullrefresh.PullRefreshListView;
import com.torsano.cwidget.widget.MultiStateView;
import com.torsano.greendao.House;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.cwidget.WeakHandler;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.ApplyCardApi;
import com.torsano.jalrevio.api.ElevatorApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.Const;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.tools.AuthRefreshHelper;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.common.tools.SmartUtil;
import com.torsano.jalrevio.common.tools.statistic.Flag;
import com.torsano.jalrevio.common.widgets.CarEmptyViewBuilder;
import com.torsano.jalrevio.component.auth.adapter.AuthHousesListAdapter;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.models.ApplyCardResponse;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.models.request.ApplyCardRequest;
import com.torsano.jalrevio.models.request.CancelCardRequest;
import com.torsano.jalrevio.prefs.HouseStore;
import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.statistics.collect.StatisticCollector;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AuthHousesActivity extends CommunityActivity {

    @BindView(R.id.lv_houses)
    PullRefreshListView mLvHouses;
    private ListView listView;
    /**
     * Passed to the adapter's constructor and only cleared and refilled in place, with each change
     * followed by notifyDataSetChanged.
     */
    List<House> houses = new ArrayList<>();
    AuthHousesListAdapter houseAdapter;

    @Inject
    PrefsManager userSession;

    @Inject
    ApplyCardApi houseService;

    @Inject
    ElevatorApi cardService;

    @Inject
    HouseStore houseDao;

    AuthRefreshHelper refreshHelper = new AuthRefreshHelper();

    /**
     * Built during field initialization with this instance and handed to the adapter in
     * initListView.
     */
    Handler messageHandler = new HouseMessageHandler(this);

    /**
     * Request codes told apart in onActivityResult: 101 is used to start AuthSelectAddrActivity
     * and 102 to start AuthAccountsActivity.
     */
    private final int REQUEST_ADD_HOUSE = 101;

    private final int REQUEST_ACCOUNTS = 102;

    /**
     * Reached from handler message 12. Both buttons dismiss the dialog, and only the positive
     * button goes on to cancelCard.
     */
    private void showCancelCardDialog(final House house) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(R.string.auth_msg_cancelcard_house)
                .setPositiveButton(R.string.name_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        cancelCard(house);
                    }
                })
                .setNegativeButton(R.string.name_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * Sends the stored xid with the house's unit id (getUid) and room code (getRid). The progress
     * dialog opened here is closed by the completion callback passed last to subscribe.
     */
    private void cancelCard(final House house) {
        CancelCardRequest cancelCardRequest = new CancelCardRequest();
        cancelCardRequest.setXid(ServiceModule2.getAppStorage(this).getXid());
        cancelCardRequest.setUnitId(house.getUid());
        cancelCardRequest.setRoomCode(house.getRid());
        ProgressDlgHelper.openDialog(this);
        // The request runs on an io thread and its result is handled on the main thread, where the
        // shared list and the adapter can be touched.
        houseService
                .cancelHouseApply(ScreenUtils.toRequestBody(cancelCardRequest))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber(this) {
                    @Override
                    public void onSuccessedCall(Object obj) {
                        handleCancelResponse((BaseResponse) obj);
                    }

                    public void handleCancelResponse(BaseResponse response) {
                        org.linphone.mediastream.Log.e("数据", "这个位置的数据" + response.getCode() + "===" + response.getDesc() + "====" + response.getData());
                        // Success is judged by desc equal to "ok", not by the code. Any other desc
                        // shows the failure toast and leaves the list as it is.
                        if (response != null && "ok".equals(response.getDesc())) {
                            //修改了数据 需要刷新  说明
                            SmartUtil.setIsNeedFresh(true);
                            // Removes the row locally right away, then also asks the list to
                            // refresh.
                            houses.remove(house);
                            houseAdapter.notifyDataSetChanged();
                            showToast2(getString(R.string.auth_delete_house_successed));
                            mLvHouses.autoRefreshData();
                        } else {
                            //取消失败
                            showToast2(getString(R.string.auth_delete_house_failed));
                        }
                    }
                }, new ThrowableAction(this), new rx.functions.Action0() {
                    @Override
                    public void call() {
                        ProgressDlgHelper.closeDialog();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to run before userSession is read on the next line.
        App.getAppComponent().inject(this);
        // Without a login the activity finishes and initListView never runs, so the adapter,
        // listeners and empty state are never set up.
        if (!userSession.isLogined()) {
            setBarMode(barMode);
            finish();
        } else {
            initListView();
        }
    }

    /**
     * The pull listener ignores its page arguments and always reloads everything through
     * refreshHouses.
     */
    private void initListView() {
        initActionBar();
        listView = mLvHouses.getListView();
        houseAdapter = new AuthHousesListAdapter(houses, this, messageHandler);
        listView.setAdapter(houseAdapter);

        mLvHouses.setPullRefreshListener(new BasePullRefreshList.PullRefreshListener() {
            @Override
            public void onPageRequest(int currentPage, int pageSize) {
                refreshHouses();
            }
        });
        // loadHouses only starts the cached read, and its result lands later on the main thread;
        // the empty state and autoRefreshData below are set up immediately.
        loadHouses();
        // The empty state's button starts the same add-house flow as the action-bar text action,
        // under the same request code.
        mLvHouses.attachState(MultiStateView.VIEW_STATE_EMPTY, new CarEmptyViewBuilder(R.string.auth_hint_no_houses,
                R.mipmap.flag_empty_house, R.string.auth_btn_to_auth, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AuthHousesActivity.this.startActivityForResult(new Intent(AuthHousesActivity.this, AuthSelectAddrActivity.class), REQUEST_ADD_HOUSE);
            }
        }));
        mLvHouses.autoRefreshData();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initActionBar() {
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        addTextAction(R.string.auth_btn_add_house, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(AuthHousesActivity.this, AuthSelectAddrActivity.class), REQUEST_ADD_HOUSE);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_houses;
    }

    /**
     * This class is static so it holds no implicit reference to the activity. The activity is
     * passed in and read back through getTarget().
     */
    private static class HouseMessageHandler extends WeakHandler<AuthHousesActivity> {

        public HouseMessageHandler(AuthHousesActivity authHousesActivity) {
            super(authHousesActivity);
        }

        /**
         * Dispatches on msg.what: 11 opens account management, 10 the delete dialog and 12 the
         * cancel-card dialog; any other code does nothing. msg.obj is cast to House before the
         * switch.
         */
        @Override
        public void onHandleMessage(Message msg) {
            House house = (House) msg.obj;
            switch (msg.what) {
                case 11:
                    // only types 2, 11 and 12 may manage accounts
                    int type = house.getType();
                    // For example, type 5 fails here (below 11 and not 2) and type 13 fails the
                    // next check (above 11 and not 12), while 2, 11 and 12 pass both.
                    if (type < 11 && 2 != type) {
                        ScreenUtils.showToast(getTarget(), R.string.auth_msg_only_owner);
                        return;
                    }
                    if (type > 11 && 12 != type) {
                        ScreenUtils.showToast(getTarget(), R.string.auth_msg_only_admin);
                        return;
                    }
                    Intent intent = new Intent(getTarget(), AuthAccountsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("house", house);
                    bundle.putInt("ownerType", type);
                    // AuthAccountsActivity receives the house, its type as ownerType and the
                    // current user id.
                    bundle.putString("userid", User.getIns(getTarget()).getUserId());
                    intent.putExtras(bundle);
                    // onActivityResult refreshes on REQUEST_ACCOUNTS whatever the result code.
                    getTarget().startActivityForResult(intent, getTarget().REQUEST_ACCOUNTS);
                    break;
                case 10:
                    // only houses with status 5 may be deleted
                    if (house.getStatus() == Const.HOUSE_STATUS_APPLY_SUCCESSED) {
                        getTarget().showDeleteDialog(house);
                    } else {
                        getTarget().showToast2(getTarget().getString(R.string.auth_msg_forbid_delete));
                    }
                    break;
                case 12:
                    getTarget().showCancelCardDialog(house);
                    org.linphone.mediastream.Log.e("数据","在这路弹出 需要传递一个什么数据过来吧 调用接口刷新UI");
                    break;
            }
        }

    }

    /**
     * Reached from handler message 10. Confirming calls applyCard with the house, which makes the
     * same local removal and refresh as cancelCard and then also starts revokeCard.
     */
    void showDeleteDialog(final House house) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(R.string.auth_msg_delete_house)
                .setPositiveButton(R.string.name_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        applyCard(house);
                    }
                })
                .setNegativeButton(R.string.name_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * Reads houses from HouseStore on an io thread and moves them into the shared list on the main
     * thread.
     */
    void loadHouses() {
        rx.Observable.just(userSession)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(new rx.functions.Func1() {
                    @Override
                    public Object call(Object obj) {
                        return queryHouses((PrefsManager) obj);
                    }

                    public List<House> queryHouses(PrefsManager session) {
                        return houseDao.findAllHouses(true);
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object obj) {
                        showHouses((List) obj);
                    }

                    public void showHouses(List<House> houserList) {
                        if (houses != null) {
                            // The list is cleared before onLoadSuccessed is asked, so when it
                            // returns false the adapter is left empty rather than showing the
                            // previous rows.
                            houses.clear();
                            if (mLvHouses.onLoadSuccessed(houserList)) {
                                houses.addAll(houserList);
                            }
                            houseAdapter.notifyDataSetChanged();
                        }
                    }
                }, new ThrowableAction(this));
    }

    /**
     * Server reload through AuthRefreshHelper; both callbacks check mLvHouses for null before
     * touching the view.
     */
    void refreshHouses() {
        refreshHelper.loadHouseInfo(this, new AuthRefreshHelper.RefreshCallback() {
            @Override
            public void onSuccessed(List<House> houseList) {
                if (mLvHouses != null) {
                    houses.clear();
                    if (mLvHouses.onLoadSuccessed(houseList)) {
                        houses.addAll(houseList);
                    }
                    houseAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(String msg) {
                if (mLvHouses != null) {
                    // On failure, rows already shown are kept and an error toast appears; only an
                    // empty list switches the view to its no-network state.
                    if (!houses.isEmpty()) {
                        showToastRes(R.string.msg_service_error);
                        mLvHouses.refreshComplete();
                    } else {
                        mLvHouses.onLoadNoInternet();
                    }
                }
            }
        });
    }

    /**
     * Builds an ApplyCardRequest from the house's unit, building and room ids, the stored xid and
     * the user's phone number, with fixed values for the other fields.
     */
    void applyCard(final House house) {
        ApplyCardRequest request = new ApplyCardRequest();
        request.setTown("hello");
        request.setXid(ServiceModule2.getAppStorage(this).getXid());
        request.setCity("");
        request.setUnit(house.getUid());
        request.setBuilding(house.getBid());
        request.setRoom(house.getRid());
        request.setTelephone(User.getIns(this).getTel());
        request.setName("");
        request.setId_type("0");
        request.setId_code("");
        request.setBusiness(0);
        ProgressDlgHelper.openDialog(this);
        houseService
                .queryApplyCard(ScreenUtils.toRequestBody(request))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber(this) {
                    @Override
                    public void onSuccessedCall(Object obj) {
                        handleApplyResponse((ApplyCardResponse) obj);
                    }

                    public void handleApplyResponse(ApplyCardResponse response) {
                        // Same "ok" test as cancelCard. revokeCard is started only after the local
                        // list change and refresh have already been made.
                        if (response != null && "ok".equals(response.getDesc())) {
                            //修改了数据 需要刷新  说明
                            SmartUtil.setIsNeedFresh(true);
                            houses.remove(house);
                            houseAdapter.notifyDataSetChanged();
                            showToast2(getString(R.string.auth_delete_house_successed));
                            mLvHouses.autoRefreshData();
                            revokeCard(house);
                        } else {
                            //取消失败
                            showToast2(getString(R.string.auth_delete_house_failed));
                        }
                    }
                }, new ThrowableAction(this), new rx.functions.Action0() {
                    @Override
                    public void call() {
                        ProgressDlgHelper.closeDialog();
                    }
                });
    }

    /**
     * Called only from applyCard's success path, after the house has left the list.
     */
    private void revokeCard(final House house) {
        // Uses the session's xid; the unit id and room code come from the house.
        cardService.removeUserLiftRight(userSession.getXid(), house.getUid(), house.getRid())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber(this) {
                    @Override
                    public void onSuccessedCall(Object obj) {
                        handleRevokeSuccess((BaseResponse) obj);
                    }

                    @Override
                    public void onFailedCall(Object obj) {
                        handleRevokeFailure((BaseResponse) obj);
                    }

                    public void handleRevokeSuccess(BaseResponse result) {
                    }

                    public void handleRevokeFailure(BaseResponse result) {
                    }
                }, new ThrowableAction(this), new rx.functions.Action0() {
                    @Override
                    public void call() {
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Adding a house refreshes only when AuthSelectAddrActivity returns RESULT_OK; any other
        // result code leaves the list alone.
        if (requestCode == REQUEST_ADD_HOUSE) {
            if (resultCode == RESULT_OK) {
                //拿到数据再去刷新试试
                mLvHouses.autoRefreshData();
            }
        } else if (requestCode == REQUEST_ACCOUNTS) {
            // Paging state is reset before refreshHouses is called directly, instead of going
            // through autoRefreshData as the add path does.
            mLvHouses.resetPageConfig();
            refreshHouses();
        }
    }

    /**
     * Tags this page for StatisticCollector with Flag.LABEL_HOUSE.
     */
    @Override
    public StatisticCollector.PageNode getPageFlag() {
        return Flag.LABEL_HOUSE;
    }
}
