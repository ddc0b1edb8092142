/*
 * Shows a pull-to-refresh grid of activities under a banner carousel, with an action-bar filter
 * that narrows the list by scope. Each page request from mPrrvDetail fires loadModuleAds and
 * loadActivities; their callbacks fill the shared activities list and banners, and ItemController
 * pushes them into the banner, list and empty-flag sections of a SectionManager that feeds the
 * adapter. Choosing a filter option goes through changeScope, which clears the list and reloads
 * with the new scopeType. Messages posted to the handler given to HiplayItem either toggle the
 * follow state, asking for logon first, or open the detail screen; a successful toggle or a return
 * from the detail screen reloads the list.
 */
package com.torsano.commerce.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.torsano.cbase.http.ApiUtil;
import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.http.CHttpBaseAction;
import com.torsano.cbase.http.CThrowableAction;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.cbase.ui.progress.ProgressDialogHelper;
import com.torsano.cbase.ui.pullrefresh.BasePullRefreshList;
import com.torsano.cbase.ui.pullrefresh.ClickRetryBuilder;
import com.torsano.cbase.ui.pullrefresh.LoadingState;
import com.torsano.cbase.ui.pullrefresh.PullRefreshRecyclerView;
import com.torsano.commerce.R;
import com.torsano.commerce.adapter.DelegateRecyclerAdapter;
import com.torsano.commerce.dialog.FilterArgs;
import com.torsano.commerce.dialog.FilterDialog;
import com.torsano.commerce.injection.AppComponentHolder;
import com.torsano.commerce.api.ActivityApi;
import com.torsano.commerce.api.HomeApi;
import com.torsano.commerce.items.FlagItem;
import com.torsano.commerce.items.HiplayItem;
import com.torsano.commerce.items.ShopBannerItem;
import com.torsano.commerce.models.ActivityListModel;
import com.torsano.commerce.models.GetActivityViewResult;
import com.torsano.cwidget.WeakHandler;
import com.torsano.cwidget.decoration.SectionManager;
import com.torsano.cwidget.widget.MultiStateView;
import com.torsano.router.manager.CityManager;
import com.torsano.router.manager.UserManager;
import com.torsano.router.model.bean.ModuleAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 嗨玩列表界面
 */
public class HiplayActivity extends ActionBarActivity {

    @BindView(R.id.activity_hiplay_contaniner)
    PullRefreshRecyclerView mPrrvDetail;

    /**
     * Both services are filled by the injection call in onCreate and must be set before initList
     * starts the first load.
     */
    HomeApi moduleService;

    ActivityApi activityService;

    /**
     * Passed to HiplayItem in bindHeader; created in the constructor so it exists before onCreate
     * runs.
     */
    ActivityHandler handler;

    private DelegateRecyclerAdapter adapter;
    /**
     * Shared by the adapter, the span lookup and ItemController, which adds and updates sections
     * through it.
     */
    private SectionManager spanHelper = new SectionManager(this);
    private ItemController itemController = new ItemController(spanHelper);

    /**
     * Position of the chosen option in filterOptions; its key is sent as scopeType once
     * filterOptions exists.
     */
    private int scopeIndex = 0;
    /**
     * Stays null until the filter is first opened, so requests before that carry no scopeType.
     */
    private List<FilterDialog.SimpleFilterItem> filterOptions = null;

    /**
     * Non-null only while a popup is showing; the action-bar button uses it to choose between show
     * and dismiss.
     */
    private FilterDialog filterDialog = null;
    /**
     * Stamped by the popup's dismiss listener and read by the action-bar click.
     */
    private long lastDismissTime = 0;

    /**
     * Accumulates every page loaded since the last full refresh; its size decides whether a
     * failure shows the error state or only ends the refresh.
     */
    private List<ActivityListModel> activities = new ArrayList<>();

    /**
     * Set only on a successful banner response, so a failed banner load is tried again on the next
     * page request.
     */
    private boolean adsLoaded = false;

    public HiplayActivity() {
        handler = new ActivityHandler(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hiplay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponentHolder.getComponent(this).inject(this);
        setBarMode(BarMode.DEFAULT);

        // Toggles the filter popup: with none showing it opens one, otherwise it closes the
        // current one.
        addImageAction(R.mipmap.ic_life_filter, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterDialog == null) {
                    // 对话框关闭不足300毫秒时不重新显示
                    long timeSpan = System.currentTimeMillis() - lastDismissTime;
                    // onDismiss clears filterDialog and stamps lastDismissTime, so a tap landing
                    // within 300 ms of a dismissal finds filterDialog null and is dropped instead
                    // of reopening the popup.
                    if (timeSpan >= 300) {
                        showFilter();
                    }
                } else {
                    dismissFilter();
                }
            }
        });
        // Runs after injection because it starts the first load, which uses both services.
        initList();
    }

    /**
     * Used as the grid's span count and as the full-width fallback in the span lookup.
     */
    public int applyBarMode() {
        return 1;
    }

    /**
     * Module code sent with the banner request.
     */
    public String getModuleCode() {
        return "021";
    }

    /**
     * 初始化列表
     */
    private void initList() {
        // Every page request, first or later, fetches banners (skipped once loaded) and that page
        // of activities.
        mPrrvDetail.setPullRefreshListener(new BasePullRefreshList.PullRefreshListener() {
            @Override
            public void onPageRequest(int pageIndex, int pageSize) {
                loadModuleAds();
                loadActivities(pageIndex, pageSize);
            }
        });
        // Page numbers start at 1 and are sent unchanged as pageNo.
        mPrrvDetail.setStartPageIndex(1);
        // The error state offers a tap that restarts loading through autoRefreshData.
        mPrrvDetail.attachState(MultiStateView.VIEW_STATE_ERROR, ClickRetryBuilder.create(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPrrvDetail.autoRefreshData();
            }
        }));
        mPrrvDetail.attachState(MultiStateView.VIEW_STATE_LOADING, new LoadingState());

        adapter = new DelegateRecyclerAdapter(spanHelper);
        mPrrvDetail.setAdapter(adapter);

        // A grid with applyBarMode() columns, which is 1, so the span lookup below decides each
        // row's width.
        GridLayoutManager manager = new GridLayoutManager(this, applyBarMode());
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The span comes from the SectionManager; a position it cannot resolve throws, and
                // the catch falls back to the full span so layout continues.
                int size = 0;
                try {
                    size = spanHelper.getSectionViewType(position, applyBarMode());
                } catch (Exception e) {
                    Log.i("winter", "out of index");
                    size = applyBarMode();
                }
                return size;
            }
        });
        mPrrvDetail.getRecyclerView().setLayoutManager(manager);

        spanHelper.attachToRecyclerView(mPrrvDetail.getRecyclerView());

        // Adds the banner and list sections before the first load so later updates have sections
        // to fill.
        itemController.bindHeader();

        mPrrvDetail.autoRefreshData();
    }

    /**
     * 获取轮播图
     */
    private void loadModuleAds() {
        if (!adsLoaded) {
            // The request runs on an io thread and its callbacks on the main thread, since they
            // update sections and the list view.
            moduleService.listModuleAds("02", CityManager.getUnitId(), getModuleCode(), 1, 5)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new CHttpBaseAction<BaseResponse<List<ModuleAd>>>(HiplayActivity.this) {
                        @Override
                        public void onSuccessedCall(BaseResponse<List<ModuleAd>> respWrapper) {
                            handleSuccess(respWrapper);
                        }

                        @Override
                        public void onFailedCall(BaseResponse<List<ModuleAd>> failedCallResp) {
                            handleFailure(failedCallResp);
                        }

                        // Stores the ads in ItemController, which also reapplies them on each list
                        // bind.
                        public void handleSuccess(BaseResponse<List<ModuleAd>> respWrapper) {
                            adsLoaded = true;
                            itemController.setBanners(respWrapper.getData());
                        }

                        public void handleFailure(BaseResponse<List<ModuleAd>> respWrapper) {
                            super.onFailedCall(respWrapper);
                            // A banner failure shows the error state only when no activities are
                            // held; otherwise the loaded list stays visible.
                            if (activities.size() == 0) {
                                mPrrvDetail.onLoadFailed(respWrapper.getDesc());
                            }
                        }
                    }, new CThrowableAction(HiplayActivity.this) {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            e.printStackTrace();
                            if (activities.size() == 0) {
                                mPrrvDetail.onLoadFailed(e.getMessage());
                            }
                        }
                    });
        }
    }

    /**
     * 获取活动列表
     *
     * @param pageNo
     * @param pageSize
     */
    public void loadActivities(int pageNo, int pageSize) {
        String xid = UserManager.getXid();
        String unitId = CityManager.getUnitId();

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("pageNo", pageNo);
        paramMap.put("pageSize", pageSize);
        // Integer.parseInt throws NumberFormatException if the unit id is not a decimal integer,
        // before any request is made.
        paramMap.put("unitId", Integer.parseInt(unitId));
        if (filterOptions != null) {
            // scopeType is the key of the option at scopeIndex; for example scopeIndex 1 sends
            // "1", while option 0 was built with a null key.
            paramMap.put("scopeType", filterOptions.get(scopeIndex).getKey());
        }

        // The xid is sent only when it is non-empty.
        if (xid != null && !TextUtils.isEmpty(xid)) {
            paramMap.put("xid", xid);
        }
        activityService.getActivityList(paramMap)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CHttpBaseAction<BaseResponse<List<ActivityListModel>>>(HiplayActivity.this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<List<ActivityListModel>> respWrapper) {
                        handleSuccess(respWrapper);
                    }

                    @Override
                    public void onFailedCall(BaseResponse<List<ActivityListModel>> failedCallResp) {
                        handleFailure(failedCallResp);
                    }

                    public void handleSuccess(BaseResponse<List<ActivityListModel>> respWrapper) {
                        // On a full refresh the held rows are dropped before the new page is
                        // added; later pages append to them.
                        if (mPrrvDetail.isClearAllData()) {
                            activities.clear();
                        }
                        // The page is added only when onLoadSuccessed returns true; the whole
                        // accumulated list is rebound either way, which also shows the empty flag
                        // when nothing is held.
                        if (mPrrvDetail.onLoadSuccessed(respWrapper.getData())) {
                            activities.addAll(respWrapper.getData());
                        }
                        itemController.bindList(activities);
                    }

                    public void handleFailure(BaseResponse<List<ActivityListModel>> respWrapper) {
                        super.onFailedCall(respWrapper);
                        // With rows already shown the failure only ends the refresh indicator;
                        // with none, the list switches to its error state with the server
                        // description.
                        if (activities.size() != 0) {
                            mPrrvDetail.refreshComplete();
                        } else {
                            mPrrvDetail.onLoadFailed(respWrapper.getDesc());
                        }
                    }
                }, new CThrowableAction(HiplayActivity.this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        // Same rule for a thrown error, using its message.
                        if (activities.size() != 0) {
                            mPrrvDetail.refreshComplete();
                        } else {
                            mPrrvDetail.onLoadFailed(e.getMessage());
                        }
                    }
                });
    }

    /**
     * 切换状态
     *
     * @param activity
     */
    private void attendIfLoggedIn(ActivityListModel activity) {
        // Without an xid the logon screen is opened, limited to this app's package, and no follow
        // request is sent.
        if (UserManager.hasXid()) {
            toggleAttention(activity);
        } else {
            startActivity(new Intent("com.dycommunity.android.action.logon").setPackage(getPackageName()));
        }
    }

    /**
     * 打开详情页面
     *
     * @param model
     */
    public void openDetail(ActivityListModel model) {
        // Opens the detail screen with the activity id and a flag marking this list as the caller,
        // under request code 100.
        Intent intent = new Intent("com.dycommunity.android.action.hidetail").setPackage(getPackageName());
        intent.putExtra("extra_activity_id", model.activityId);
        intent.putExtra("extra_is_from_hilaylist", true);
        startActivityForResult(intent, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return under code 100 reloads the list, whatever the result code.
        if (requestCode == 100) {
            mPrrvDetail.autoRefresh();
        }
    }


    private void toggleAttention(ActivityListModel model) {
        String xid = UserManager.getXid();
        String unitId = CityManager.getUnitId();
        // Flips the follow state: 0 sends 1, and any other value sends 0.
        int nextAttentionType = model.isAttention == 0 ? 1 : 0;//0:取消关注   1:关注

        // The progress dialog shown here is dismissed in each of the three outcomes below.
        ProgressDialogHelper.show(HiplayActivity.this);
        activityService.addCancelAttentionActivity(model.activityId, nextAttentionType, Integer.parseInt(unitId), xid)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CHttpBaseAction<BaseResponse<GetActivityViewResult>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<GetActivityViewResult> respWrapper) {
                        handleSuccess(respWrapper);
                    }

                    @Override
                    public void onFailedCall(BaseResponse<GetActivityViewResult> failedCallResp) {
                        handleFailure(failedCallResp);
                    }

                    public void handleSuccess(BaseResponse<GetActivityViewResult> respWrapper) {
                        ProgressDialogHelper.dismiss();
                        // Reloads the list after a successful change.
                        mPrrvDetail.autoRefresh();
                    }

                    public void handleFailure(BaseResponse<GetActivityViewResult> respWrapper) {
                        super.onFailedCall(respWrapper);
                        ProgressDialogHelper.dismiss();
                    }
                }, new CThrowableAction(this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ProgressDialogHelper.dismiss();
                    }
                });
    }

    /**
     * 显示筛选列表
     */
    private void showFilter() {
        if (filterOptions == null) {
            // Options are built once: index 0 is "all" with a null key, index 1 carries key "1";
            // scopeIndex selects between them.
            filterOptions = new ArrayList<>();
            filterOptions.add(new FilterDialog.SimpleFilterItem(null, getString(R.string.shop_btn_selection_all)));
            filterOptions.add(new FilterDialog.SimpleFilterItem("1", getString(R.string.hiplay_community_activity_current)));
        }
        // The args are wrapped into a BaseResponse by ApiUtil and unwrapped straight away.
        FilterArgs args = buildFilterResponse(filterOptions).getData();
        showFilterDialog(args);
    }

    /**
     * 显示筛选框
     */
    private void showFilterDialog(final FilterArgs args) {
        // A negative groupIndex selects the flat single list; otherwise args.items is cast and
        // shown as a group list.
        final boolean isSingleMode = args.groupIndex < 0;
        filterDialog = FilterDialog.create(this).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 相同选择项，则仅仅收起筛选项
                if (args.groupIndex == filterDialog.getSelectedIndex() && position == args.index) {
                    dismissFilter();
                    return;
                }
                // The dialog's selected group index and the tapped position go to changeScope,
                // where the position becomes the new scopeIndex.
                changeScope(filterDialog.getSelectedIndex(), position);
                dismissFilter();
            }
        }).setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Keeps filterDialog in step with the popup and stamps the time for the 300 ms
                // guard.
                lastDismissTime = System.currentTimeMillis();
                filterDialog = null;
            }
        });

        if (isSingleMode) {
            filterDialog.showSingleList(actionBar, args.items, args.index);
        } else {
            filterDialog.showGroupList(actionBar, (List<? extends FilterDialog.FilterGroupItem>) args.items, args.groupIndex, args.index);
        }
    }

    private void dismissFilter() {
        // Does nothing when no popup is showing.
        if (filterDialog != null) {
            filterDialog.dismiss();
            filterDialog = null;
        }
    }

    /**
     * 生成筛选参数
     *
     * @param options
     * @return
     */
    private BaseResponse<FilterArgs> buildFilterResponse(List<FilterDialog.SimpleFilterItem> options) {
        // Built from the options and the current scopeIndex.
        FilterArgs args = new FilterArgs(options, scopeIndex);
        return ApiUtil.formatResponse(args);
    }


    /**
     * 切换筛选模式
     *
     * @param mode
     * @param scopeIndex
     */
    public void changeScope(int mode, int scopeIndex) {
        this.scopeIndex = scopeIndex;
        // Clears the held rows first so the next success starts from an empty list, notifies the
        // view, then reloads with the new scopeType.
        activities.clear();
        mPrrvDetail.notifyDataChanged();
        mPrrvDetail.autoRefreshData();
    }


    /**
     * Owns the section items and is the only code here that adds or updates SectionManager
     * sections; bindHeader must run first because it creates hiplayItem and adds the banner above
     * the list.
     */
    private class ItemController {

        private ShopBannerItem bannerItem = new ShopBannerItem(0.50666666f);
        private HiplayItem hiplayItem;
        private SectionManager adapterHelper;

        /**
         * Last banner list received; bindList reapplies it so a list rebind keeps the banners.
         */
        private List<ModuleAd> banners;

        /**
         * Single empty-data flag section, added on the first empty result and reused after that.
         */
        private FlagItem flagItem;

        private ItemController(SectionManager helper) {
            adapterHelper = helper;
        }

        private void bindHeader() {
            hiplayItem = new HiplayItem(handler);
            bannerItem.setCurrentIndex(R.mipmap.default_banner_hiplay);
            adapterHelper.addSection(bannerItem);
            adapterHelper.addSection(hiplayItem);

            // Every ItemController method ends with this call after changing sections.
            adapterHelper.dispatchPendingChanges();
        }


        private void setBanners(List<ModuleAd> banners) {
            this.banners = banners;
            adapterHelper.updateSection(bannerItem, this.banners);
            adapterHelper.dispatchPendingChanges();
        }

        private void bindList(List<ActivityListModel> activities) {
            if (activities.size() == 0) {
                // With no rows, the flag section is added once, after the banner and list
                // sections, and filled with the empty-data image and text, padded from the top.
                int paddingTop = getResources().getDimensionPixelOffset(R.dimen.space200);
                if (flagItem == null) {
                    flagItem = new FlagItem();
                    adapterHelper.addSection(flagItem);
                }
                adapterHelper.updateSection(flagItem, new FlagItem.FlagData(1, paddingTop, R.mipmap.flag_empty_data, R.string.state_empty));
            } else {
                // Rows are present, so the empty-data flag is cleared.
                if (flagItem != null) {
                    // The flag section is emptied by passing null, and the banner and list
                    // sections get the current data.
                    adapterHelper.updateSection(flagItem, null);
                }
                adapterHelper.updateSection(bannerItem, banners);
                adapterHelper.updateSection(hiplayItem, activities);
            }
            adapterHelper.dispatchPendingChanges();
        }

    }


    /**
     * 消息类
     */
    private static class ActivityHandler extends WeakHandler<HiplayActivity> {

        public ActivityHandler(HiplayActivity target) {
            super(target);
        }

        @Override
        public void onHandleMessage(Message msg) {
            // The cast on obj requires an ActivityListModel for both handled codes; other codes
            // are ignored.
            switch (msg.what) {
                case 176:
                    ActivityListModel model = (ActivityListModel) msg.obj;
                    getTarget().attendIfLoggedIn(model);
                    break;
                case 177:
                    ActivityListModel dmodel = (ActivityListModel) msg.obj;
                    getTarget().openDetail(dmodel);
                    break;
                default:
                    break;
            }
        }
    }
}
