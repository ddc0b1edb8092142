/*
 * Shows the user's letter boxes in a two-column pull-to-refresh grid, grouped under long and short
 * title rows. Once login is confirmed, a cached list is read from LetterBoxStore on an io thread
 * and a server load through LetterBoxHelper is started straight away. Both lists pass through
 * groupLetterBoxes before they reach the adapter. The loading flag keeps pull-to-refresh off until
 * the server load answers. remoteShown lets the server list replace whatever the cached read
 * added, and stops cached rows that arrive later from being added.
 */
package com.torsano.jalrevio.component.auth.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.cbase.ui.pullrefresh.BasePullRefreshList;
import com.torsano.cbase.ui.pullrefresh.LoadingState;
import com.torsano.cbase.ui.pullrefresh.PullRefreshRecyclerView;
import com.torsano.cwidget.widget.MultiStateView;
import com.torsano.greendao.LetterBox;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.LetterBoxApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.common.tools.LetterBoxHelper;
import com.torsano.jalrevio.common.widgets.EmptyViewBuilder;
import com.torsano.jalrevio.component.auth.adapter.AuthLetterBoxAdapter;
import com.torsano.jalrevio.prefs.LetterBoxRecordStore;
import com.torsano.jalrevio.prefs.LetterBoxStore;
import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.visitor.core.ErrorToastHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class AuthLetterBoxActivity extends CommunityActivity {
    @BindView(R.id.prrv_letter_boxes)
    PullRefreshRecyclerView mPtrView;

    @Inject
    PrefsManager userSession;

    @Inject
    LetterBoxStore letterBoxDao;
    @Inject
    LetterBoxRecordStore letterBoxRepo;
    AuthLetterBoxAdapter adapter;
    LetterBoxHelper letterBoxHelper = new LetterBoxHelper();
    @Inject
    LetterBoxApi letterBoxService;
    /**
     * Starts true so pull-to-refresh stays off until the first server load either succeeds or
     * fails; the callbacks in loadRemoteLetterBoxes set it back to false.
     */
    boolean loading = true;
    /** Set once a server list has been shown, so a late local read does not add its rows. */
    boolean remoteShown = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_letter_box;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getAppComponent().inject(this);
        // Without a login the user is sent to login and the screen closes before any view or load
        // is set up.
        if(!userSession.isLogined()) {
            toLogin();
            finish();
        } else {
            initViews();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected ActionBarActivity.BarMode getBarMode() {
        return ActionBarActivity.BarMode.DEFAULT;
    }

    /**
     * The grid, adapter and span lookup are in place before any data arrives. The cached read is
     * started before the refresh so it can fill the grid while the server is asked.
     */
    private void initViews() {
        RecyclerView recyclerView = mPtrView.getRecyclerView();
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AuthLetterBoxAdapter(null);
        recyclerView.setAdapter(adapter);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The span for each position comes from the adapter; in a two-column grid a span
                // of 2 fills a whole row and a span of 1 fills half of it.
                return adapter.getColumnSpan(position);
            }
        });
        mPtrView.setPullRefreshListener(new BasePullRefreshList.PullRefreshListener() {
            @Override
            public void onPageRequest(int currentPage, int pageSize) {
                loadRemoteLetterBoxes();
            }

            @Override
            public boolean isRefreshEnabled() {
                // Refresh is refused while a load is in progress, on top of whatever the base
                // listener allows.
                return !loading && super.isRefreshEnabled();
            }
        });
        // Height for the loading view: screen height minus the status bar, two fixed dimensions
        // and the refresh header's minimum height, then halved, minus space50. With a 1920 px
        // screen, 60 px status bar, space50 = 150, space36 = 108 and a 90 px header:
        // 1920-60-150-108-90 = 1512, and 1512/2-150 = 606.
        int heightRef = ScreenUtils.getScreenHeight(this) - ScreenUtils.getStatusBarHeight(getResources());
        heightRef -= getResources().getDimensionPixelSize(R.dimen.space50);
        heightRef -= getResources().getDimensionPixelSize(R.dimen.space36);
        heightRef -= getResources().getDrawable(R.drawable.header_refresh).getMinimumHeight();
        heightRef = heightRef / 2 - getResources().getDimensionPixelSize(R.dimen.space50);
        mPtrView.attachState(MultiStateView.VIEW_STATE_LOADING, new LoadingState(this, heightRef));
        mPtrView.attachState(MultiStateView.VIEW_STATE_EMPTY, new EmptyViewBuilder(R.string.letter_box_empty, R.mipmap.flag_empty_house));
        loadLocalLetterBoxes();
        refreshData();
    }

    private void refreshData() {
        // Marks loading, shows the loading state and disables the view before autoRefreshData, so
        // isRefreshEnabled refuses a user pull until the load ends.
        loading = true;
        mPtrView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        mPtrView.setEnabled(false);
        mPtrView.autoRefreshData();
    }

    /**
     * Adds to the adapter without clearing it, so its rows are skipped once the remote list has
     * been shown.
     */
    private void loadLocalLetterBoxes() {
        // The cached read and its grouping both run on an io thread, and only the result reaches
        // the main thread.
        rx.Observable.just(userSession)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(new rx.functions.Func1() {
                    @Override
                    public Object call(Object obj) {
                        return loadGrouped((PrefsManager) obj);
                    }

                    public List<LetterBox> loadGrouped(PrefsManager session) {
                        List<LetterBox> datas = letterBoxDao.findLetterBoxes(true);
                        return groupLetterBoxes(datas);
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                      @Override
                      public void call(Object obj) {
                          showLetterBoxes((List) obj);
                      }

                      public void showLetterBoxes(List<LetterBox> list) {
                          if(!isActivityDestroyed() && !remoteShown) {
                              if(mPtrView.onLoadSuccessed(list)) {
                                  adapter.addItems(list);
                              }
                              adapter.notifyDataSetChanged();
                          }
                      }
                }, new ErrorToastHandler(this));
    }

    private void loadRemoteLetterBoxes() {
        letterBoxHelper.loadLetterBoxes(this, new LetterBoxHelper.LetterBoxCallback() {
            @Override
            public void onSuccess(List<LetterBox> list) {
                // The server list is grouped on a computation thread and then applied on the main
                // thread.
                rx.Observable.just((Object)list)
                        .subscribeOn(rx.schedulers.Schedulers.computation())
                        .map(new rx.functions.Func1() {
                            @Override
                            public Object call(Object obj) {
                                return groupRemote((List) obj);
                            }

                            public List<LetterBox> groupRemote(List<LetterBox> boxes) {
                                return AuthLetterBoxActivity.this.groupLetterBoxes(boxes);
                            }
                        })
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new rx.functions.Action1() {
                              @Override
                              public void call(Object obj) {
                                  showRemoteLetterBoxes((List) obj);
                              }

                              public void showRemoteLetterBoxes(List<LetterBox> list) {
                                  if(!isActivityDestroyed()) {
                                      loading = false;
                                      if(mPtrView != null) {
                                          mPtrView.setEnabled(true);
                                          // remoteShown is set before the adapter is cleared, so
                                          // cached rows already shown are dropped and a cached
                                          // read that is still pending adds nothing afterwards.
                                          remoteShown = true;
                                          adapter.clearItems();
                                          if(mPtrView.onLoadSuccessed(list)) {
                                              adapter.addItems(list);
                                          }
                                          adapter.notifyDataSetChanged();
                                      }
                                  }
                              }
                        }, new ErrorToastHandler(AuthLetterBoxActivity.this));
            }

            @Override
            public void onFail(String msg) {
                // Re-enables refresh. Rows already shown, cached or from an earlier load, stay
                // with an error toast; with no rows the view switches to its no-network state.
                loading = false;
                if(mPtrView != null) {
                    mPtrView.setEnabled(true);
                    if(adapter.getItemCount() > 0) {
                        showToastRes(R.string.msg_service_error);
                        mPtrView.refreshComplete();
                    } else {
                        mPtrView.onLoadNoInternet();
                    }
                }
            }
        });
    }

    /**
     * Returns a null or empty input unchanged. Otherwise boxes are grouped by uid-machineNo, then
     * within that by uid-bid, and each inner group is flattened into a long title row (type 1), a
     * short title row (type 2) and its boxes (type 0). HashMap iteration means group order need
     * not follow input order.
     */
    private List<LetterBox> groupLetterBoxes(List<LetterBox> letterBoxes) {
        if(letterBoxes != null && letterBoxes.size() >= 1) {
            Iterator<LetterBox> iterator = letterBoxes.iterator();
            // The iterator is taken from the input before the variable is reassigned to the new
            // output list, so nothing is added to the input list, though its items later get view
            // type 0.
            letterBoxes = new ArrayList<>();
            Map<String, Map<String, List<LetterBox>>> mapMap = new HashMap<>();
            LetterBox letterBox;
            while(iterator.hasNext()) {
                letterBox = iterator.next();
                if(letterBox != null) {
                    // Example: boxes A and B with uid u1, machine m1, building b1, and C with u1,
                    // m1, b2, share the outer key u1-m1 and split into u1-b1 [A, B] and u1-b2 [C].
                    // That gives the rows A1, A2, A, B and C1, C2, C, where A1 and A2 are title
                    // copies of A and the two groups may come in either order.
                    String longTitleKey = letterBox.getUid() + "-" + letterBox.getMachineNo();// 小区ID-信箱机编号
                    Map<String, List<LetterBox>> maps = mapMap.get(longTitleKey);
                    String shortTitleKey = letterBox.getUid() + "-" + letterBox.getBid();// 小区ID-楼栋ID
                    if(maps == null) {
                        maps = new HashMap<>();
                        mapMap.put(longTitleKey, maps);
                    }
                    List<LetterBox> list = maps.get(shortTitleKey);
                    if(list == null) {
                        list = new ArrayList<>();
                        maps.put(shortTitleKey, list);
                    }
                    list.add(letterBox);
                }
            }
            // Every building group gets its own long title row, so a machine with two buildings
            // yields its long title twice.
            for(String key0 : mapMap.keySet()) {
                Map<String, List<LetterBox>> maps = mapMap.get(key0);
                if(maps != null && maps.size() >= 1) {
                    // flatten
                    for(String key1 : maps.keySet()) {
                        List<LetterBox> boxList = maps.get(key1);
                        if(boxList != null && boxList.size() >= 1) {
                            // Both title rows are deepClone() copies of the group's first box,
                            // because that box is also added below with view type 0.
                            letterBox = boxList.get(0).deepClone();
                            letterBox.setViewType(1);// Grid长标题
                            letterBoxes.add(letterBox);
                            letterBox =  boxList.get(0).deepClone();
                            letterBox.setViewType(2);// Grid短标题
                            letterBoxes.add(letterBox);
                            for(LetterBox item : boxList) {
                                // Null boxes are skipped here, and the grouping loop above already
                                // skipped them.
                                if(item != null) {
                                    item.setViewType(0);// Grid内容
                                    letterBoxes.add(item);
                                }
                            }
                        }
                    }
                }
            }
        }
        return letterBoxes;
    }
}
