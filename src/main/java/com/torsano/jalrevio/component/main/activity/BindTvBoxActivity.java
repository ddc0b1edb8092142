/*
 * Connects a TV box, passed in as JSON, to one of the user's houses, or unbinds it. onCreate
 * parses the box and builds a pull-refresh list with two sections, a house list and a bind button.
 * Each refresh loads houses off the main thread and keeps only those with status 5. The list items
 * report taps through a weak handler: a SELECT_TV_BOX message marks one house, and BIND_TV_BOX
 * sends the bind request. The unbind bar action sends a separate request.
 */
package com.torsano.jalrevio.component.main.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.cbase.ui.pullrefresh.BasePullRefreshList;
import com.torsano.cbase.ui.pullrefresh.ClickRetryBuilder;
import com.torsano.cbase.ui.pullrefresh.LoadingState;
import com.torsano.cbase.ui.pullrefresh.PullRefreshRecyclerView;
import com.torsano.commerce.adapter.DelegateRecyclerAdapter;
import com.torsano.cwidget.WeakHandler;
import com.torsano.cwidget.decoration.SectionManager;
import com.torsano.cwidget.widget.MultiStateView;
import com.torsano.greendao.House;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.DeviceBindApi;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.ToastUtil;
import com.torsano.jalrevio.component.main.item.BindHouseBtnItem;
import com.torsano.jalrevio.component.main.item.BindHouseItem;
import com.torsano.jalrevio.models.TvBoxBean;
import com.torsano.jalrevio.models.request.BindRequest;
import com.torsano.jalrevio.models.request.UnbindRequest;
import com.torsano.jalrevio.prefs.HouseStore;
import com.torsano.jalrevio.session.PrefsManager;

import rx.functions.Action1;
import rx.functions.Func1;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class BindTvBoxActivity extends ActionBarActivity {

    /**
     * Supplies the xid and unit id used in bind and unbind requests; these injected fields stay
     * null until onCreate runs inject.
     */
    @Inject
    PrefsManager userSession;
    @Inject
    HouseStore houseRepository;

    @Inject
    DeviceBindApi bindApi;

    @BindView(R.id.container)
    PullRefreshRecyclerView container;
    @BindView(R.id.main_container)
    LinearLayout mainContainer;
    @BindView(R.id.empty_container)
    LinearLayout emptyContainer;
    @BindView(R.id.status_iv)
    ImageView statusIv;
    @BindView(R.id.confirm)
    TextView confirm;
    @BindView(R.id.status_text_tv)
    TextView statusTextTv;
    /**
     * Holds the two sections added in setupItems, the house list followed by the bind button, and
     * feeds the RecyclerView through a delegate adapter.
     */
    private SectionManager adapter;
    /**
     * Houses currently shown, after the status filter; selectHouse and bindDevice index into this
     * list, and showHouses replaces its contents on every refresh.
     */
    private List<House> houses = new ArrayList<>();
    private BindHouseItem houseItem;
    private BindHouseBtnItem houseBtnItem;
    /**
     * Position in houses of the last selected house; it stays 0 until selectHouse records a match.
     */
    private int selectedIndex;

    /**
     * Box parsed from the "data" extra; its serial and MAC go into the bind request and its serial
     * into the unbind request.
     */
    private TvBoxBean tvBox;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_tv_box;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before anything reads userSession, houseRepository or bindApi.
        App.getAppComponent().inject(this);
        setBarMode(BarMode.DEFAULT);
        String json = getIntent().getStringExtra("data");
        tvBox = new Gson().fromJson(json, TvBoxBean.class);
        // Adds a text action to the bar that sends the unbind request as soon as it is tapped.
        addTextAction(R.string.tv_box_release_bind, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unbindDevice();
            }
        });
        initList();
    }


    private void initList() {
        container.setShowLoadMoreHint(false);
        // Every page request reloads the whole house list, whatever pageIndex and pageSize are.
        container.setPullRefreshListener(new BasePullRefreshList.PullRefreshListener() {
            @Override
            public void onPageRequest(int pageIndex, int pageSize) {
                applyBarMode();
            }
        });
        container.setStartPageIndex(1);
        // The error state retries by starting a fresh automatic refresh, which runs the listener
        // set above again.
        container.attachState(MultiStateView.VIEW_STATE_ERROR, ClickRetryBuilder.create(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                container.autoRefreshData();
            }
        }));
        container.attachState(MultiStateView.VIEW_STATE_LOADING, new LoadingState());
        // The empty state shows the app name and default head image, and no click listener is
        // given to it here.
        container.attachState(MultiStateView.VIEW_STATE_EMPTY, new ClickRetryBuilder(R.string.app_name, R.mipmap.default_head));
        adapter = new SectionManager(this);
        DelegateRecyclerAdapter recyclerAdapter = new DelegateRecyclerAdapter(adapter);
        container.setAdapter(recyclerAdapter);
        // A single-column grid whose span sizes come from the section manager; if that lookup
        // throws, the span falls back to 1.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                try {
                    return adapter.getSectionViewType(position, 1);
                } catch (Exception e) {
                    Log.i("winter", "out of index");
                    return 1;
                }
            }
        });
        container.getRecyclerView().setLayoutManager(manager);
        adapter.attachToRecyclerView(container.getRecyclerView());
        // Sections must exist before the first refresh, because showHouses updates houseItem and
        // houseBtnItem.
        setupItems();
        container.autoRefreshData();
    }


    @OnClick(R.id.confirm)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                // Confirm only closes the screen; after a successful bind it is the way out of the
                // result panel.
                finish();
                break;
        }
    }

    private void setupItems() {
        // Both items get the shared handler so they can post selection and bind messages back to
        // this activity.
        houseItem = new BindHouseItem(handler);
        adapter.addSection(houseItem);
        houseBtnItem = new BindHouseBtnItem(handler);
        adapter.addSection(houseBtnItem);
        // The button section starts with false; only selectHouse passes true.
        adapter.updateSection(houseBtnItem, false);
        adapter.dispatchPendingChanges();
    }

    void applyBarMode() {
        // Reads houses on the io scheduler and delivers them to showHouses on the main thread;
        // errors go to ThrowableAction and are also printed.
        rx.Observable.just(userSession).subscribeOn(rx.schedulers.Schedulers.io()).map(new Func1() {
            @Override
            public Object call(Object o) {
                return loadHouses((PrefsManager) o);
            }

            public List<House> loadHouses(PrefsManager session) {
                // The session argument is unused; findAllHouses(true) is the only query.
                return houseRepository.findAllHouses(true);
            }
        }).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public void call(Object param) {
                showHouses((List<House>) param);
            }

            public void showHouses(List<House> houses) {
                // only houses with status 5 are listed
                List<House> list = new ArrayList<>();
                // For example, houses with statuses 5, 3, 5 give a list that holds the first and
                // third.
                for (House house : houses) {
                    if (house.getStatus() == 5) {
                        list.add(house);
                    }
                }
                if (BindTvBoxActivity.this.houses != null) {
                    BindTvBoxActivity.this.houses.clear();
                    // The new houses are kept only when onLoadSuccessed returns true; otherwise
                    // houses stays empty and the house section is emptied.
                    if (container.onLoadSuccessed(list)) {
                        BindTvBoxActivity.this.houses.addAll(list);
                    }
                    adapter.updateSection(houseItem, BindTvBoxActivity.this.houses);
                    // A refresh returns the button section to false, so a new selection is needed
                    // before binding.
                    adapter.updateSection(houseBtnItem, false);
                    adapter.dispatchPendingChanges();
                }
            }
        }, new ThrowableAction(this) {
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                throwable.printStackTrace();
            }
        });
    }

    private void selectHouse(int index) {
        // Checks exactly the house at index and unchecks all others; an index outside the list
        // unchecks everything and leaves selectedIndex unchanged.
        for (int i = 0; i < houses.size(); i++) {
            House h = houses.get(i);
            if (i == index) {
                selectedIndex = index;
                h.setIsChecked(true);
            } else {
                h.setIsChecked(false);
            }
        }
        adapter.updateSection(houseItem, houses);
        adapter.updateSection(houseBtnItem, true);
        adapter.dispatchPendingChanges();
    }

    private void bindDevice() {
        // Uses the room id of houses at selectedIndex, so houses must hold that position when
        // BIND_TV_BOX arrives.
        BindRequest request = new BindRequest()
                .setXid(userSession.getXid())
                .setUnitId(userSession.getUnitId())
                .setRoomCode(houses.get(selectedIndex).getRid())
                .setSn(tvBox.getSn())
                .setMac(tvBox.getMac());
        bindApi.bindDevice(request).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse data) {
                        handleBindSuccess(data);
                    }

                    @Override
                    public void onFailedCall(BaseResponse data) {
                        handleBindFailed(data);
                    }

                    public void handleBindSuccess(BaseResponse data) {
                        // On success the list is replaced by the result panel as set up in the
                        // layout, and the bar actions are removed so unbind cannot be tapped
                        // there.
                        mainContainer.setVisibility(View.GONE);
                        emptyContainer.setVisibility(View.VISIBLE);
                        BindTvBoxActivity.this.clearActions();
                    }

                    public void handleBindFailed(BaseResponse data) {
                        super.onFailedCall(data);
                        mainContainer.setVisibility(View.GONE);
                        emptyContainer.setVisibility(View.VISIBLE);
                        // On failure the panel shows a failure image, the server's description and
                        // no confirm button; the base failure handling runs first.
                        statusIv.setImageResource(R.mipmap.bind_failed);
                        statusTextTv.setText(data.getDesc());
                        confirm.setVisibility(View.GONE);
                        BindTvBoxActivity.this.clearActions();
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        throwable.printStackTrace();
                    }
                });

    }

    private void unbindDevice() {
        UnbindRequest request = new UnbindRequest()
                .setSn(tvBox.getSn())
                .setXid(userSession.getXid());
        bindApi.unbindDevice(request).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse data) {
                        handleUnbindSuccess(data);
                    }

                    @Override
                    public void onFailedCall(BaseResponse data) {
                        handleUnbindFailed(data);
                    }

                    public void handleUnbindSuccess(BaseResponse data) {
                        // After a successful unbind a toast is shown and the activity closes; a
                        // failure only gets the base handling.
                        ToastUtil.showToast(BindTvBoxActivity.this, "解绑成功");
                        finish();
                    }

                    public void handleUnbindFailed(BaseResponse data) {
                        super.onFailedCall(data);
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        throwable.printStackTrace();
                    }
                });

    }

    // routes messages from the list items back to the activity
    private static class BindTvBoxHandler extends WeakHandler<BindTvBoxActivity> {

        public BindTvBoxHandler(final BindTvBoxActivity target) {
            super(target);
        }

        @Override
        public void onHandleMessage(Message msg) {
            // Runs on the handler's thread for messages posted by the list items; any other code
            // is ignored.
            switch (msg.what) {
                case BindTvBoxActivity.SELECT_TV_BOX:
                    // SELECT_TV_BOX carries the chosen position as a boxed Integer in obj.
                    int selectIndex = (int) msg.obj;
                    getTarget().selectHouse(selectIndex);
                    break;
                case BindTvBoxActivity.BIND_TV_BOX:
                    getTarget().bindDevice();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Message codes the list items put in what; they must differ from each other.
     */
    public static final int SELECT_TV_BOX = 777;
    public static final int BIND_TV_BOX = 188;
    /**
     * Initialised with the field declaration, before onCreate, so setupItems can pass it to the
     * items.
     */
    BindTvBoxHandler handler = new BindTvBoxHandler(this);
}
