/*
 * Shows which phone numbers each house calls, as one flat list of house rows followed by their
 * config rows. A pull refresh reads houses from the local HouseStore and fetches configs only for
 * the first house; other houses load when their row is toggled. Messages reach TalkbackHandler,
 * which routes them to toggleHouse or updateCallState. Those methods call the talkback API on an
 * io thread and change shared state on the main thread. houseItems is the source of truth, and
 * applyBarMode rebuilds listItems from it before each notifyDataSetChanged.
 */
package com.torsano.jalrevio.component.me.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.torsano.cbase.http.ApiUtil;
import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.cbase.ui.pullrefresh.BasePullRefreshList;
import com.torsano.cbase.ui.pullrefresh.PullRefreshRecyclerView;
import com.torsano.cwidget.WeakHandler;
import com.torsano.cwidget.widget.MultiStateView;
import com.torsano.greendao.House;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.TalkbackApi;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.common.widgets.EmptyViewBuilder;
import com.torsano.jalrevio.component.me.adapter.CallSettingAdapter;
import com.torsano.jalrevio.models.TalkbackConfig;
import com.torsano.jalrevio.models.request.TalkbackSetRequest;
import com.torsano.jalrevio.prefs.HouseStore;
import com.torsano.jalrevio.session.PrefsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：可视对讲设置
 */

public class TalkbackSettingActivity extends ActionBarActivity {
    /**
     * Set by the inject call in onCreate, like houseRepository and accountManager below. All three
     * are null until then.
     */
    TalkbackApi talkbackApi;
    HouseStore houseRepository;
    PrefsManager accountManager;
    @BindView(R.id.prrv_list)
    PullRefreshRecyclerView mPrrvList;
    private CallSettingAdapter callAdapter;
    /**
     * Upper limit on configs with isCall equal to 1 in one house. updateCallState refuses to add
     * another once a house reaches it.
     */
    private final int maxCallCount = 6;
    /**
     * One entry per house, in the order HouseStore returned them. Each refresh clears and refills
     * it.
     */
    private List<HouseTalkbackItem> houseItems = new ArrayList<>();
    /**
     * Flattened rows handed to the adapter. This field is never reassigned, so each rebuild clears
     * and refills the same list.
     */
    private List<Object> listItems = new ArrayList<>();

    /**
     * Passed to the adapter in setupList. Messages it receives are routed in
     * TalkbackHandler.onHandleMessage.
     */
    TalkbackHandler handler = new TalkbackHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setupList, because setupList starts a refresh that reads
        // houseRepository, accountManager and talkbackApi.
        App.getAppComponent().inject(this);
        setupList();
    }

    /**
     * 展开/折叠一个房间
     */
    private void toggleHouse(final HouseTalkbackItem item) {
        // Collapsing needs no network call. The configs stay cached on the item, so a later expand
        // reuses them.
        if (item.isExpanded()) {
            item.expanded = false;
            applyBarMode();
            callAdapter.notifyDataSetChanged();
            return;
        }
        // The dialog stays open until the subscriber's completed callback or the error action
        // closes it.
        ProgressDlgHelper.openDialog(this);
        rx.Observable.just(item)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .flatMap(new rx.functions.Func1<HouseTalkbackItem, rx.Observable<BaseResponse<List<TalkbackConfig>>>>() {
                    @Override
                    public rx.Observable<BaseResponse<List<TalkbackConfig>>> call(HouseTalkbackItem houseItem) {
                        rx.Observable call;
                        // A non-null configs list means the house was loaded before. That list is
                        // wrapped as a response so both branches feed the same subscriber. A null
                        // list triggers fetchConfigs with the house's uid and rid.
                        if (houseItem.getConfigs() != null) {
                            call = rx.Observable.just(ApiUtil.formatResponse(houseItem.getConfigs()));
                        } else {
                            House house = houseItem.getHouse();
                            call = fetchConfigs(house.getUid(), house.getRid());
                        }
                        return call;
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<List<TalkbackConfig>>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<List<TalkbackConfig>> response) {
                        this.handleSuccess(response);
                    }

                    public void handleSuccess(BaseResponse<List<TalkbackConfig>> response) {
                        bindConfigs(item, response.getData());
                    }

                    @Override
                    public void onCompletedCall(BaseResponse<List<TalkbackConfig>> response) {
                        super.onCompletedCall(response);
                        this.handleCompleted(response);
                    }

                    public void handleCompleted(BaseResponse<List<TalkbackConfig>> response) {
                        ProgressDlgHelper.closeDialog();
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ProgressDlgHelper.closeDialog();
                    }
                });

    }

    /**
     * 计算一个房间当前电话拨打数
     */
    private int countCalls(HouseTalkbackItem item) {
        // The item and its configs must be non-null, so the house's configs must already be
        // loaded. Only a value of exactly 1 is counted: isCall values 1, 0, 1, -1 give a count of
        // 2.
        int count = 0;
        for (TalkbackConfig config : item.getConfigs()) {
            if (config.getIsCall() == 1) {
                count++;
            }
        }
        return count;
    }

    /**
     * 修改号码拨打状态
     *
     * @param config  要修改的号码
     * @param isFirst true 时切换"优先"状态，false 时切换拨打状态
     */
    private void updateCallState(final TalkbackConfig config, final boolean isFirst) {
        // Finds the house that owns the config by reference equality, so config must be the very
        // object stored in a house's configs list, not an equal copy. The labeled break leaves
        // both loops at the first match.
        HouseTalkbackItem itemChild = null;
        search:
        for (HouseTalkbackItem item : houseItems) {
            if (item.getConfigs() != null) {
                for (TalkbackConfig entry : item.getConfigs()) {
                    if (entry == config) {
                        itemChild = item;
                        break search;
                    }
                }
            }
        }
        // The limit blocks only entries whose isCall is not 1, in both modes. With 6 enabled
        // numbers, tapping an enabled number continues, while tapping a disabled one shows the
        // toast.
        if (countCalls(itemChild) >= maxCallCount && config.getIsCall() != 1) {
            showToastRes(R.string.talkback_too_much_call);
            return;
        } else {
            // isCancel is true when the flag being toggled is already 1. It only chooses which
            // success toast is shown.
            final boolean isCancel;
            if (isFirst) {
                isCancel = config.getIsFirst() == 1;
            } else {
                isCancel = config.getIsCall() == 1;
            }
            final boolean markCall;
            final boolean markFirst;
            // In priority mode, turning priority on also asks to enable calling unless isCall is
            // -1, and turning it off changes neither flag. Call mode never marks priority and
            // enables calling only when isCall is not 1.
            if (isFirst) {
                if (config.getIsFirst() != 1) {
                    markFirst = true;
                    markCall = config.getIsCall() != -1;
                } else {
                    markCall = false;
                    markFirst = false;
                }
            } else {
                markFirst = false;
                if (config.getIsCall() != 1) {
                    markCall = true;
                } else {
                    markCall = false;
                }
            }
            final HouseTalkbackItem targetHouse = itemChild;
            ProgressDlgHelper.openDialog(this);
            rx.Observable.just(config)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .map(new rx.functions.Func1<TalkbackConfig, TalkbackSetRequest>() {
                        @Override
                        public TalkbackSetRequest call(TalkbackConfig changed) {
                            TalkbackSetRequest request = new TalkbackSetRequest();
                            StringBuilder builder = new StringBuilder();
                            // Sends the whole call list for the house, not just the changed entry,
                            // built from each entry's current flag plus the pending change. For
                            // example, in call mode with A (isCall 1) and B (isCall 0), changing B
                            // yields "A_1,B_1,".
                            for (TalkbackConfig entry : targetHouse.getConfigs()) {
                                boolean enabledCall = entry.getIsCall() == 1;
                                if (entry == changed) {
                                    if (isFirst) {
                                        if (markCall) {
                                            enabledCall = true;
                                        }
                                    } else {
                                        // In call mode the changed entry is sent as enabled only
                                        // when isCall is exactly 0. A value of 1 or -1 sends it as
                                        // disabled.
                                        enabledCall = entry.getIsCall() == 0;
                                    }
                                }
                                // Entries with isDevice() true are left out of the call list
                                // string, but the priority checks below still see them.
                                if (!entry.isDevice()) {
                                    builder.append(entry.getTelephone()).append("_").append(enabledCall ? "1" : "0").append(",");
                                }
                                // Call mode keeps the current priority number only if it is still
                                // enabled after the change. Priority mode names the changed entry
                                // only when it is being made priority, so turning priority off
                                // sends no isFirst.
                                if (!isFirst) {
                                    if (enabledCall && entry.getIsFirst() == 1) {
                                        request.setIsFirst(entry.getTelephone());
                                    }
                                } else {
                                    if (changed == entry && markFirst) {
                                        request.setIsFirst(entry.getTelephone());
                                    }
                                }
                            }
                            // Removes the trailing comma the loop leaves, turning "A_1,B_1," into
                            // "A_1,B_1".
                            builder.deleteCharAt(builder.length() - 1);
                            request.setCallSetList(builder.toString());
                            request.setRoomCode(targetHouse.house.getRid());
                            request.setUnitId(targetHouse.house.getUid());
                            request.setXid(accountManager.getXid());
                            return request;
                        }
                    })
                    .flatMap(new rx.functions.Func1<TalkbackSetRequest, rx.Observable<BaseResponse>>() {
                        @Override
                        public rx.Observable<BaseResponse> call(TalkbackSetRequest request) {
                            return talkbackApi.setTalkbackConfig(ScreenUtils.toParams(request));
                        }
                    })
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ResponseSubscriber<BaseResponse>(this) {
                        @Override
                        public void onSuccessedCall(BaseResponse response) {
                            this.handleSuccess(response);
                        }

                        public void handleSuccess(BaseResponse response) {
                            if (isCancel) {
                                showToastRes(R.string.talkback_cancel_success);
                            } else {
                                showToastRes(R.string.talkback_setting_success);
                            }
                            // Local flags change only after the server accepts the request. In
                            // priority mode the tapped entry flips its priority and every other
                            // entry in the house is cleared, so at most one number holds priority.
                            // Calling is also set to 1 when markCall was true.
                            if (isFirst) {
                                for (TalkbackConfig entry : targetHouse.getConfigs()) {
                                    if (entry == config) {
                                        entry.setIsFirst(entry.getIsFirst() == 1 ? 0 : 1);
                                        if (markCall) {
                                            entry.setIsCall(1);
                                        }
                                    } else {
                                        entry.setIsFirst(0);
                                    }
                                }
                            } else {
                                // Any value other than 1 becomes 1, and 1 becomes 0. markFirst is
                                // always false in call mode, so the entry's priority flag is reset
                                // to 0 here whichever way calling was toggled.
                                config.setIsCall(config.getIsCall() == 1 ? 0 : 1);
                                if (!markFirst) {
                                    config.setIsFirst(0);
                                }
                            }
                            applyBarMode();
                            callAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onCompletedCall(BaseResponse response) {
                            super.onCompletedCall(response);
                            this.handleCompleted(response);
                        }

                        public void handleCompleted(BaseResponse response) {
                            ProgressDlgHelper.closeDialog();
                        }
                    }, new ThrowableAction(this) {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            ProgressDlgHelper.closeDialog();
                        }
                    });
        }
    }

    /**
     * 设置RecyclerView
     */
    private void setupList() {
        // The list's error state shows the no-user message. The pull-refresh listener ignores
        // curPage and pagesize and reloads every house, and autoRefreshData starts the first load.
        setBarMode(BarMode.DEFAULT);
        //空布局
        mPrrvList.attachState(MultiStateView.VIEW_STATE_ERROR,
                new EmptyViewBuilder(R.string.talkback_msg_no_user, R.mipmap.iv_floor_nodata));
        RecyclerView recyclerView = mPrrvList.getRecyclerView();
        callAdapter = new CallSettingAdapter(this, handler, listItems);
        recyclerView.setAdapter(callAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        mPrrvList.setPullRefreshListener(new BasePullRefreshList.PullRefreshListener() {
            @Override
            public void onPageRequest(int curPage, int pagesize) {
                loadHouses();
            }
        });
        mPrrvList.autoRefreshData();
    }

    /**
     * 加载家庭房间列表
     */
    private void loadHouses() {
        // Reads houses on an io thread and wraps each one as a collapsed item with no configs. The
        // chain then switches to the main thread to publish the items.
        rx.Observable.just(houseRepository)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(new rx.functions.Func1<HouseStore, List<House>>() {
                    @Override
                    public List<House> call(HouseStore houseStore) {
                        return houseStore.findAllHouses(false);
                    }
                })
                .map(new rx.functions.Func1<List<House>, List<HouseTalkbackItem>>() {
                    @Override
                    public List<HouseTalkbackItem> call(List<House> houses) {
                        List<HouseTalkbackItem> homeHouses = new ArrayList<HouseTalkbackItem>();
                        for (House house : houses) {
                            HouseTalkbackItem item = new HouseTalkbackItem();
                            item.house = house;
                            homeHouses.add(item);
                        }
                        return homeHouses;
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .flatMap(new rx.functions.Func1<List<HouseTalkbackItem>, rx.Observable<BaseResponse<List<TalkbackConfig>>>>() {
                    @Override
                    public rx.Observable<BaseResponse<List<TalkbackConfig>>> call(List<HouseTalkbackItem> houses) {
                        // Only the first house gets its configs on load. The others load on their
                        // first toggle. With no houses there is nothing to fetch.
                        HouseTalkbackItem selectedHouse = houses.isEmpty() ? null : houses.get(0);
                        // Runs on the main thread after observeOn, which the adapter update needs.
                        // houseItems is refilled before the fetch, so houseItems.get(0) in the
                        // success handler is this selectedHouse.
                        houseItems.clear();
                        houseItems.addAll(houses);
                        applyBarMode();
                        callAdapter.notifyDataSetChanged();
                        if (selectedHouse == null) {
                            mPrrvList.refreshComplete();
                            // An empty Observable emits nothing, so bindConfigs is never reached.
                            // The pull-refresh is ended here instead.
                            return rx.Observable.empty();
                        }
                        return fetchConfigs(selectedHouse.house.getUid(), selectedHouse.house.getRid());
                    }
                })
                .subscribe(new ResponseSubscriber<BaseResponse<List<TalkbackConfig>>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<List<TalkbackConfig>> response) {
                        this.handleSuccess(response);
                    }

                    public void handleSuccess(BaseResponse<List<TalkbackConfig>> response) {
                        bindConfigs(houseItems.get(0), response.getData());
                    }

                    @Override
                    public void onCompletedCall(BaseResponse<List<TalkbackConfig>> response) {
                        super.onCompletedCall(response);
                        this.handleCompleted(response);
                    }

                    public void handleCompleted(BaseResponse<List<TalkbackConfig>> response) {
                        // Ends the pull-refresh after a response arrives. The error action below
                        // does the same when the request throws.
                        mPrrvList.refreshComplete();
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mPrrvList.refreshComplete();
                    }
                });
    }

    /**
     * 显示配置项
     *
     * @param configList 配置项
     */
    private void bindConfigs(HouseTalkbackItem item, List<TalkbackConfig> configList) {
        // Shared by loadHouses and toggleHouse. It caches the configs on the item so later toggles
        // skip the network, marks the house expanded and rebuilds the rows.
        item.configs = configList;
        item.expanded = true;
        applyBarMode();
        callAdapter.notifyDataSetChanged();
    }

    /**
     * 获取配置项
     */
    private rx.Observable<BaseResponse<List<TalkbackConfig>>> fetchConfigs(String uid, String rid) {
        // The xid is read on each call, so every request uses the current account value. The
        // returned Observable subscribes on io and delivers on the main thread, whatever the
        // caller's schedulers are.
        String xid = accountManager.getXid();
        return talkbackApi.listTalkbackConfigs(xid, uid, rid)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_talkback_setting;
    }

    /**
     * 更新列表数据源
     */
    public void applyBarMode() {
        // Each house row is followed by its configs when the house is expanded and loaded. For
        // example, H1 expanded with c1 and c2, plus H2 collapsed, gives [H1, c1, c2, H2]. Every
        // caller follows this with notifyDataSetChanged.
        listItems.clear();
        for (HouseTalkbackItem item : houseItems) {
            listItems.add(item);
            if (item.isExpanded()) {
                if (item.getConfigs() != null) {
                    listItems.addAll(item.getConfigs());
                }
            }
        }
    }

    /**
     * TalkbackHandler用来处理电话拨打设置的事件
     */
    private static class TalkbackHandler extends WeakHandler<TalkbackSettingActivity> {
        private TalkbackHandler(TalkbackSettingActivity owner) {
            super(owner);
        }

        @Override
        public void onHandleMessage(Message msg) {
            // Codes 1 and 2 carry a TalkbackConfig in obj and call updateCallState, in priority
            // mode for 1 and call mode for 2. Code 3 carries a HouseTalkbackItem for toggleHouse.
            // Other codes are ignored.
            switch (msg.what) {
                case 1: {
                    TalkbackConfig config = (TalkbackConfig) msg.obj;
                    getTarget().updateCallState(config, true);
                    break;
                }
                case 2: {
                    TalkbackConfig config = (TalkbackConfig) msg.obj;
                    getTarget().updateCallState(config, false);
                    break;
                }
                case 3: {
                    HouseTalkbackItem configItem = (HouseTalkbackItem) msg.obj;
                    getTarget().toggleHouse(configItem);
                    break;
                }
            }
        }
    }

    /**
     * Holds the row state for one house. configs stays null until it is first loaded, which
     * toggleHouse uses to decide whether to fetch. expanded controls whether applyBarMode adds the
     * config rows. The outer class writes these private fields directly.
     */
    public static class HouseTalkbackItem {
        private House house;
        private List<TalkbackConfig> configs;
        private boolean expanded = false;

        public House getHouse() {
            return house;
        }

        public List<TalkbackConfig> getConfigs() {
            return configs;
        }

        public boolean isExpanded() {
            return expanded;
        }
    }
}
