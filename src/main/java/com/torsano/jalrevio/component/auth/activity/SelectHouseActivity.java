/*
 * Lets the user pick one room of a building and returns it, together with the building, to the
 * calling activity through setResult. onCreate reads the unit and building from the intent, then
 * sets up a paged pull-to-refresh list that loads rooms through loadHouses. Typing in the search
 * box swaps that list for a second paged list fed by searchHouses, using a task queued on a
 * QuickSearchHandler; clearing the box swaps back. Both loaders call the same listRoomInfos
 * request and differ only in the keyword, which is empty for the main list. Both then merge each
 * page into the LinkedList that backs their own adapter.
 */
package com.torsano.jalrevio.component.auth.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.cbase.ui.pullrefresh.BasePullRefreshList;
import com.torsano.cbase.ui.pullrefresh.PullRefreshListView;
import com.torsano.cwidget.widget.MultiStateView;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.ApplyCardApi;
import com.torsano.jalrevio.api.RoomApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.tools.QuickSearchHandler;
import com.torsano.jalrevio.common.widgets.EmptyViewBuilder;
import com.torsano.jalrevio.component.main.adapter.SelectHouseAdapter;
import com.torsano.jalrevio.models.BuildingBean;
import com.torsano.jalrevio.models.RoomInfo;
import com.torsano.jalrevio.session.PrefsManager;

import java.util.LinkedList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 登记房间选择
 */

public class SelectHouseActivity extends CommunityActivity {

    /**
     * These are the extra keys under which the chosen RoomInfo and BuildingBean are put into the
     * result Intent; callers read the result back with the same keys.
     */
    public static String houseResultKey = "houseResult";
    public static String buildResultKey = "buildResult";

    /**
     * roomService and sessionManager are used by every page request but are never assigned in this
     * class; onCreate calls inject before any list is set up so they can be filled first.
     */
    RoomApi roomService;

    ApplyCardApi appConfig;
    PrefsManager sessionManager;

    /**
     * This value is sent as the first argument of every listRoomInfos call; it stays null if the
     * "unitId" extra is missing.
     */
    String unitId;  //单元id
    /**
     * This comes from the "unitInfo" extra and may be null; it is then put as null into the result
     * Intent.
     */
    BuildingBean building;
    @BindView(R.id.prlv_select_list) PullRefreshListView mPrlvSelectList;
    @BindView(R.id.txtSearchKey) EditText mTxtSearchKey;
    @BindView(R.id.lv_search_result) PullRefreshListView mLvSearchResult;
    private ListView listView;
    LinkedList<RoomInfo> roomList = new LinkedList<>();
    SelectHouseAdapter adapter;
    /**
     * The main list asks for 30 rooms per page, and the search list for 20.
     */
    private final int pageSize = 30;
    /**
     * onCreate always overwrites this value, either with building.getBuilding() or with the
     * "buildingId" extra, which may itself be null.
     */
    String buildingId = "";
    SelectHouseAdapter searchAdapter;
    private final int searchPageSize = 20;
    LinkedList<RoomInfo> searchResults = new LinkedList<>();
    private QuickSearchHandler searchHandler = new QuickSearchHandler();
    /**
     * This callback is created in the search task's progress(), read by the search list's page
     * listener, and set back to null in refreshResults. While it is non-null, each loaded search
     * page ends with notifyProgressEnd.
     */
    private SelectBuildingActivity.ProgressEndCallback searchProgressCallback = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection runs before the lists are configured and refreshed, so the services are in
        // place before the first page request.
        App.getAppComponent().inject(this);
        setBarMode(ActionBarActivity.BarMode.DEFAULT);

        building = (BuildingBean) getIntent().getSerializableExtra("unitInfo");
        unitId = getIntent().getStringExtra("unitId");
        // The building object wins over the plain extra; for example, with "unitInfo" present,
        // buildingId becomes building.getBuilding() and the "buildingId" extra is ignored.
        if (building != null) {
            buildingId = building.getBuilding();
        } else {
            buildingId = getIntent().getStringExtra("buildingId");
        }

        ScreenUtils.setSearchHint(mTxtSearchKey, this,
                getString(R.string.atzone_hint_search_room),
                R.mipmap.ic_search,
                getResources().getDimension(R.dimen.font_sub_normal));

        // Pages are numbered from 1, and the listener passes pageNum and pageSize straight to
        // loadHouses.
        mPrlvSelectList.setStartPageIndex(1);
        mPrlvSelectList.setPullRefreshListener(new BasePullRefreshList.PullRefreshListener() {
            @Override
            public void onPageRequest(int pageNum, int pageSize) {
                loadHouses(pageNum, pageSize);
            }
        });
        // The empty and error states show the same empty-house text and image.
        mPrlvSelectList.attachState(MultiStateView.VIEW_STATE_EMPTY,
                new EmptyViewBuilder(R.string.auth_hint_empty_house, R.mipmap.flag_empty_house));
        mPrlvSelectList.attachState(MultiStateView.VIEW_STATE_ERROR,
                new EmptyViewBuilder(R.string.auth_hint_empty_house, R.mipmap.flag_empty_house));
        listView = mPrlvSelectList.getListView();
        // The click handler indexes roomList by the row position, so rows must map one-to-one onto
        // roomList entries.
        listView.setOnItemClickListener(roomClickListener);
        // The page size is set before autoRefreshData so that the first request already asks for
        // 30 rooms.
        mPrlvSelectList.setPageSize(pageSize);
        adapter = new SelectHouseAdapter(roomList, this);
        listView.setAdapter(adapter);
        mPrlvSelectList.autoRefreshData();
        mPrlvSelectList.setShowLoadMoreHint(false);
        setupSearch();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // After the back press is handled, the soft keyboard opened for the search box is hidden
        // using that box's window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mTxtSearchKey.getWindowToken(), 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_list;
    }

    AdapterView.OnItemClickListener roomClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            RoomInfo houseInfo =  roomList.get(position);
            Intent intent = new Intent();
            intent.putExtra(houseResultKey, houseInfo);
            // building may be null when the activity was started with only a "buildingId" extra.
            intent.putExtra(buildResultKey,building);
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    AdapterView.OnItemClickListener searchClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Search rows index searchResults, not roomList, because the search list has its own
            // adapter over that list.
            RoomInfo houseInfo =  searchResults.get(position);
            Intent intent = new Intent();
            intent.putExtra(houseResultKey, houseInfo);
            intent.putExtra(buildResultKey, building);
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    private void setupSearch() {
        mLvSearchResult.getListView().setOnItemClickListener(searchClickListener);

        // Search pages hold 20 rooms and start at page 1, like the main list.
        mLvSearchResult.setPageSize(searchPageSize);
        mLvSearchResult.setStartPageIndex(1);

        mTxtSearchKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // The keyword is captured as a final value, so the page listener and the task
                // created for this edit both search exactly this text.
                final String keyword = s.toString();
                // The search adapter is created on the first text change and reused afterwards,
                // always backed by searchResults.
                if (null == searchAdapter) {
                    searchAdapter = new SelectHouseAdapter(searchResults, SelectHouseActivity.this);
                    mLvSearchResult.setAdapter(searchAdapter);
                }
                // An empty box clears the old results and shows the main list again, without
                // sending a request.
                if (TextUtils.isEmpty(keyword)) {
                    searchResults.clear();
                    searchAdapter.notifyDataSetChanged();
                    mLvSearchResult.setVisibility(View.GONE);
                    mPrlvSelectList.setVisibility(View.VISIBLE);
                } else {
                    // The search is marked as not complete before the new task is queued.
                    searchHandler.setSearchComplete(false); //标记查询未完毕
                    mLvSearchResult.setVisibility(View.VISIBLE);
                    mPrlvSelectList.setVisibility(View.GONE);
                    // Each edit replaces the page listener, so later "load more" requests use the
                    // newest keyword. They also read searchProgressCallback at the moment they
                    // run.
                    mLvSearchResult.setPullRefreshListener(new BasePullRefreshList.PullRefreshListener() {
                        @Override
                        public void onPageRequest(int pageNum, int pageSize) {
                            searchHouses(pageNum, pageSize, keyword,searchProgressCallback);
                        }
                    });
                    searchHandler.addTask(new QuickSearchHandler.SearchTask() {
                        @Override
                        public void refreshUI(Object o) {
                            List<RoomInfo> result = (List<RoomInfo>) o;
                            refreshResults(result);
                        }

                        @Override
                        public void progress() {
                            // Every search started from progress() carries a callback that, once
                            // its page has been merged, passes searchResults to notifyProgressEnd.
                            searchProgressCallback = new SelectBuildingActivity.ProgressEndCallback() {
                                @Override
                                public void onLoadEnd() {
                                    notifyProgressEnd(searchResults);
                                }
                            };
                            // The page index is reset to one below the start page so the next
                            // request is the first page; with start 1, the index becomes 0 and
                            // page 0 + 1 = 1 is requested with size 20.
                            mLvSearchResult.setPageIndex(mLvSearchResult.getStartPageIndex() - 1);
                            searchHouses(mLvSearchResult.getPageIndex() + 1,mLvSearchResult.getPageSize(), keyword, searchProgressCallback);

                        }

                        public void refreshResults(List<RoomInfo> result) {
                            searchAdapter.notifyDataSetChanged();
                            // Once this is cleared, later search pages pass a null callback, so
                            // onLoadEnd is no longer called for them.
                            searchProgressCallback = null; //加载进度清除
                        }
                    });
                }
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both the down and the up event of Enter hide the keyboard; the event is still passed to
        // super in every case.
        if (KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mTxtSearchKey.getWindowToken(), 0);
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 加载房间
     */
    void loadHouses(int pageNo, int pageSize){
        // The main list sends an empty keyword to the same listRoomInfos request that search uses,
        // with the same unit, session xid and building.
        roomService
                .listRoomInfos(unitId,"",
                        sessionManager.getXid(), pageNo, pageSize,buildingId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<List<RoomInfo>>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<List<RoomInfo>> response) {
                        handleLoadResponse(response);
                    }

                    @Override
                    public void onFailedCall(BaseResponse<List<RoomInfo>> response) {
                        // The base failure handling and onLoadFailed run only while the list view
                        // is still bound.
                        if(mPrlvSelectList != null){
                            super.onFailedCall(response);
                            mPrlvSelectList.onLoadFailed(response.getDesc());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        // Transport errors show the exception message through onLoadFailed.
                        handleLoadError(error);
                    }
                });
    }

    /**
     * 搜索房间
     */
    void searchHouses(int pageNo, int pageSize, String keyword,final SelectBuildingActivity.ProgressEndCallback callback){
        // Only success is overridden here, so failed responses are left to ResponseSubscriber's
        // own onFailedCall.
        roomService
                .listRoomInfos(unitId,keyword,
                        sessionManager.getXid(), pageNo, pageSize,buildingId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<List<RoomInfo>>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<List<RoomInfo>> response) {
                        handleSearchResponse(response, callback);
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        handleSearchError(error);
                    }
                });
    }


    void handleLoadResponse(BaseResponse<List<RoomInfo>> response){
        if(mPrlvSelectList != null){
            // When the list reports isClearAllData, old rows are dropped before the new page is
            // added; otherwise pages pile up in roomList.
            if(mPrlvSelectList.isClearAllData()){
                roomList.clear();
            }
            // Both branches yield response.getData(), so child is the raw data and can be null.
            List<RoomInfo> child = (response.getData() == null ? null:response.getData());
            // The page is appended only when onLoadSuccessed returns true, so the list view
            // decides whether to keep it.
            if (mPrlvSelectList.onLoadSuccessed(child)) {
                roomList.addAll(child);
            }
            // The adapter is notified even when nothing was appended, so a cleared list is also
            // redrawn.
            adapter.notifyDataSetChanged();
        }
    }

    void handleLoadError(Throwable error){
        if(mPrlvSelectList != null){
            mPrlvSelectList.onLoadFailed(error.getMessage());
        }
    }

    void handleSearchResponse(BaseResponse<List<RoomInfo>> response, SelectBuildingActivity.ProgressEndCallback callback) {
        if (mLvSearchResult != null) {
            // This follows the same clear-then-append rule as handleLoadResponse, but applied to
            // searchResults.
            if (mLvSearchResult.isClearAllData()) {
                searchResults.clear();
            }
            List<RoomInfo> child = (response.getData() == null ? null : response.getData());
            if (mLvSearchResult.onLoadSuccessed(child)) {
                searchResults.addAll(child);
            }
            searchAdapter.notifyDataSetChanged();
            // The callback runs after the adapter is notified, so notifyProgressEnd receives
            // searchResults with the new page already merged in.
            if (null != callback)
                callback.onLoadEnd();
        }
    }

    void handleSearchError(Throwable error) {
        // The stack trace is printed before the failure is shown; the print happens even if the
        // view is no longer bound.
        error.printStackTrace();
        if (mLvSearchResult != null) {
            mLvSearchResult.onLoadFailed(error.getMessage());
        }
    }

}
