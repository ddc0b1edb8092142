/*
 * Lets the user pick an area level by level: a hot-city entry or a province, then a city, a town
 * and finally a unit. Choices come from locally read province data and remote lists, from a
 * keyword search, or from matching a device location fix. The chosen item is either returned to
 * the caller or, when no level is requested, applied as the app's unit before the main screen
 * opens. Manual browsing and the matched location each keep their own stack of AreaItem, and the
 * useLocation flag decides which one drives the breadcrumbs, the left sibling list and the right
 * child list. Child lists are fetched through Rx observables and cached in each item's children
 * field, and adapters and the location helper report back through AreaHandler messages.
 * loadProvinces must fill provinces before selectCurrent or location matching read it.
 */
package com.torsano.jalrevio.component.location.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.torsano.cbase.http.ApiUtil;
import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.greendao.FunctionConfig;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.cwidget.WeakHandler;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.UserApi;
import com.torsano.jalrevio.api.CityApi;
import com.torsano.jalrevio.api.ConfigApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.tools.AtzoneHandle;
import com.torsano.jalrevio.common.tools.FunctionConfigHelper;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.common.tools.QuickSearchHandler;
import com.torsano.jalrevio.component.location.adapter.LeftAreaAdapter;
import com.torsano.jalrevio.component.location.adapter.RightAreaAdapter;
import com.torsano.jalrevio.component.location.adapter.SearchResultAdapter;
import com.torsano.jalrevio.component.main.activity.MainActivity;
import com.torsano.jalrevio.session.FunctionPermissionManager;
import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.jalrevio.models.NavigationConfig;
import com.torsano.jalrevio.models.ProvinceBean;
import com.torsano.jalrevio.models.TownBean;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.models.request.SetConfigRequest;
import com.torsano.router.model.bean.CityModel;
import com.torsano.router.model.bean.Unit;
import com.torsano.thirdlibs.LocationHelper;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Func1;
import rx.functions.Func2;
import rx.Subscription;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Screen with a breadcrumb row of up to three levels, a left list of the current item's siblings,
 * a right list of its children, and a search list that replaces both while a keyword is typed.
 */
public class AreaChooseActivity extends CommunityActivity implements View.OnClickListener {

    @BindView(R.id.tv_province_areaChoose)
    TextView mTvProvince;
    @BindView(R.id.tv_city_areaChoose)
    TextView mTvCity;
    @BindView(R.id.tv_distinct_areaChoose)
    TextView mTvDistinct;
    @BindView(R.id.lv_left_areaChoose)
    ListView mLvLeft;
    @BindView(R.id.lv_right_areaChoose)
    ListView mLvRight;
    @BindView(R.id.rl_error)
    RelativeLayout mRlError;
    @BindView(R.id.pb_loading)
    ProgressBar mPbLoading;
    @BindView(R.id.tv_location_flag)
    TextView mTvLocationFlag;
    @BindView(R.id.iv_close_location)
    ImageView mIvCloseLocation;
    @BindView(R.id.et_areaChoose)
    EditText mEtChooseCity;
    @BindView(R.id.tv_cancelSearch_areaChoose)
    TextView mTvCancelSearch;
    @BindView(R.id.rl_search_error)
    RelativeLayout mRlSearchError;
    @BindView(R.id.lv_search_areaChoose)
    ListView mLvSearchAreaChoose;
    @BindView(R.id.rl_choose_areaChoose)
    RelativeLayout mRlChooseAreaChoose;
    @BindView(R.id.ll_areaLayout_areaChoose)
    LinearLayout mllAreaLayoutAreaChoose;
    @BindView(R.id.rl_container_search)
    RelativeLayout mRlContainerSearch;
    @BindView(R.id.tv_location_lead)
    TextView mTvLocationLead;
    @Inject
    CityApi cityApi;

    @Inject
    ConfigApi configApi;

    @Inject
    UserApi userApi;

    @Inject
    PrefsManager prefs;

    private LeftAreaAdapter leftAdapter;
    private RightAreaAdapter rightAdapter;
    private final int defaultLevel = 1;
    /**
     * Requested result level, read from the "getLevel" extra and compared with AreaItem.type, so
     * an item of that type ends the screen with it; -1 (extra absent) means picking a unit and
     * switching to it, with location support turned on.
     */
    private int level;
    /**
     * True while a location fix is awaited or being matched; startLocating ignores repeat calls
     * while it is set, and handleLocation only matches fixes that arrive while it is set.
     */
    private boolean locating = false;
    /**
     * Backing list shared with the right adapter; showRightList refills it in place so the adapter
     * keeps the same list reference.
     */
    private List<AreaItem> rightItems = new ArrayList<>();
    private LocationHelper locationHelper;
    /**
     * Passed to every adapter and to LocationHelper, so their messages arrive in AreaHandler; also
     * used to post the delayed left-list scroll.
     */
    private AreaHandler handler = new AreaHandler(this);
    private QuickSearchHandler searchHelper = new QuickSearchHandler();
    private List<AreaItem> searchResults = new ArrayList<>();
    private Subscription requestSubscription = null;
    private Subscription locationSubscription = null;
    /**
     * Last received fix, kept so a later tap on the location hint can rematch or reuse it without
     * locating again.
     */
    private AMapLocation location;
    /**
     * Chooses which stack is shown and acted on: locationStack when true, areaStack when false.
     */
    private boolean useLocation = false;
    /**
     * Manual navigation path; its bottom entry is the hot-city item pushed by loadProvinces, and
     * each push goes one level deeper.
     */
    private Stack<AreaItem> areaStack = new Stack<>();
    /**
     * Path built by matchLocation: province, city and town pushed in that order, so a size of
     * three or more means a full match.
     */
    private Stack<AreaItem> locationStack = new Stack<>();
    /**
     * Province items with the hot-city entry at index 0; null until loadProvinces delivers on the
     * main thread.
     */
    private List<AreaItem> provinces = null;

    /**
     * Set only when no level was requested; gates the location permission request.
     */
    private boolean needLocation = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getAppComponent().inject(this);
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        // A missing extra yields -1, which turns on location use and the unit-switching path in
        // selectItem.
        level = getIntent().getIntExtra("getLevel", -1);
        if (level == -1) {
            needLocation = true;
        }

        setupViews();
        loadProvinces();
        checkLocationPermission();
    }

    /**
     * Runs only in unit-picking mode: shows the location hint and asks for coarse location, using
     * location on grant and otherwise only showing a toast. Tapping the hint calls it again.
     */
    private void checkLocationPermission(){
        if (!needLocation) return;
        mTvLocationLead.setVisibility(View.VISIBLE);
        new RxPermissions(this)
                .request(Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new rx.functions.Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            useLocation();
                        } else {
                            ScreenUtils.showToast(
                                    AreaChooseActivity.this,
                                    R.string.atzone_hint_need_permission);
                        }
                    }
                });
    }

    /**
     * Three paths: a previous full match is shown at once; a known fix without a full match is
     * matched again behind a progress dialog; with no fix, locating starts if GPS is on, or else
     * the user is offered the system location settings.
     */
    private void useLocation() {
        if (location != null) {
            Log.i("haha", "location " + location.getProvince() + "  "
                    + location.getCity() + "  " + location.getDistrict() + "  " + location.getCityCode() + "  " + location.getAdCode());
            // Size three means province, city and town were all matched earlier, so no new lookup
            // is needed.
            if (locationStack.size() >= 3) {
                useLocation = true;
                refreshLocationViews();
            } else {
                // Dismissing this dialog stops the matching chain started below.
                ProgressDlgHelper.openDialog(
                        AreaChooseActivity.this,
                        null, true,
                        new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                stopLocating();
                            }
                        });
                matchLocation(location);
            }
        } else {
            if (ScreenUtils.isGpsEnabled(this)) {
                startLocating();
            } else {
                // GPS is off: the positive button opens the location settings with request code 1,
                // handled in onActivityResult; the negative button only closes the dialog.
                new AlertDialog.Builder(this)
                        .setMessage(R.string.atzone_hint_need_gps)
                        .setNegativeButton(
                                R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                        .setPositiveButton(
                                R.string.sure,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        try {
                                            Intent intent = new Intent(
                                                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                            startActivityForResult(intent, 1);
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the location settings screen opened above; locating starts only if GPS
        // was turned on there, otherwise nothing happens.
        if (requestCode == 1) {
            if (ScreenUtils.isGpsEnabled(this)) {
                startLocating();
            }
        }
    }

    /**
     * Does nothing while already locating. The dialog's dismissal stops both the helper and any
     * matching subscription, so closing it abandons the whole attempt.
     */
    private void startLocating() {
        if (!locating) {
            ProgressDlgHelper.openDialog(AreaChooseActivity.this, null, true, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (locationHelper != null)
                        locationHelper.stop();
                    stopLocating();
                }
            });
            locating = true;
            // A new helper is created for each attempt and given handler, whose message 1 expects
            // a location fix.
            locationHelper = new LocationHelper(this, handler);
            locationHelper.startLocating(5);
        }
    }

    /**
     * Reached for a fix that has both province and city; the fix is stored even when not locating
     * but is matched only during an active attempt. The hint stays visible until
     * refreshLocationViews enters location mode.
     */
    private void handleLocation(AMapLocation aMapLocation) {
        mTvLocationLead.setVisibility(View.VISIBLE);
        location = aMapLocation;
        if (locating) {
            matchLocation(location);
        }
    }

    /**
     * Walks the fix down the hierarchy: finds the province in provinces, reuses or loads its
     * cities to find the city, then reuses or loads its towns to pick the district, pushing each
     * match onto locationStack. A level with no match emits null, which skipWhile drops, so the
     * chain completes without onNext and only the dialog is closed. After a full match, an item of
     * the requested level ends the screen; otherwise the view switches to location mode.
     */
    private void matchLocation(final AMapLocation location) {
        Func1<AreaItem, Boolean> nullFilter = new Func1<AreaItem, Boolean>() {
            @Override
            public Boolean call(AreaItem item) {
                if (item == null) {
                    return true;
                } else {
                    return false;
                }
            }
        };
        // Cleared first so a rematch never appends to an earlier path.
        locationStack.clear();
        // The province lookup runs off the main thread; steps after a remote load run on the main
        // thread because loadCities and loadTowns observe there.
        locationSubscription = rx.Observable.just(location)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .delay(100, TimeUnit.MILLISECONDS)
                .map(new Func1<AMapLocation, AreaItem>() {
                    @Override
                    public AreaItem call(AMapLocation aMapLocation) {
                        // isLocationMatch accepts containment in either direction, so a fix
                        // province "Hubei Province" matches an item named "Hubei"; the first match
                        // in list order wins, and the hot-city entry at index 0 is checked too.
                        Iterator<AreaItem> it = provinces.iterator();
                        while (it.hasNext()) {
                            AreaItem item = it.next();
                            if (isLocationMatch(location.getProvince(),
                                    item.name)) {
                                locationStack.push(item);
                                return item;
                            }
                        }
                        return null;
                    }
                })
                .skipWhile(nullFilter)
                .flatMap(new Func1<AreaItem, rx.Observable<BaseResponse<List<AreaItem>>>>() {
                    @Override
                    public rx.Observable<BaseResponse<List<AreaItem>>> call(AreaItem item) {
                        // Reuses cities cached by an earlier load; otherwise loadCities fetches
                        // them and caches them on the item as well, so manual browsing sees the
                        // same list.
                        if (item.children == null) {
                            return loadCities(item);
                        } else {
                            return rx.Observable.just(ApiUtil
                                    .formatResponse(item.children));
                        }
                    }
                })
                .map(new Func1<BaseResponse<List<AreaItem>>, AreaItem>() {
                    @Override
                    public AreaItem call(BaseResponse<List<AreaItem>> res) {
                        // Same containment rule, applied to the fix's city name.
                        Iterator<AreaItem> it = res.getData().iterator();
                        while (it.hasNext()) {
                            AreaItem item = it.next();
                            if (isLocationMatch(location.getCity(), item.name)) {
                                locationStack.push(item);
                                return item;
                            }
                        }
                        return null;
                    }
                })
                .skipWhile(nullFilter)
                .flatMap(new Func1<AreaItem, rx.Observable<BaseResponse<List<AreaItem>>>>() {
                    @Override
                    public rx.Observable<BaseResponse<List<AreaItem>>> call(AreaItem item) {
                        if (item.children == null) {
                            return loadTowns(item);
                        } else {
                            return rx.Observable.just(ApiUtil
                                    .formatResponse(item.children));
                        }
                    }
                })
                .map(new Func1<BaseResponse<List<AreaItem>>, AreaItem>() {
                    @Override
                    public AreaItem call(BaseResponse<List<AreaItem>> res) {
                        // Tries plain containment first, then a match with the last character
                        // removed from both names, so "abcX" and "abcY" both become "abc" and
                        // match. If no town matches, the first town is used, so this step falls
                        // back rather than skipping. An empty list makes get(0) throw, which
                        // reaches the error action.
                        AreaItem item = null;
                        Iterator<AreaItem> it = res.getData().iterator();
                        while (it.hasNext()) {
                            item = it.next();
                            if (isLocationMatch(location.getDistrict(), item.name)) {
                                break;
                            } else if (isLocationMatch(
                                    location.getDistrict()
                                            .substring(
                                                    0,
                                                    location.getDistrict()
                                                            .length() - 1),
                                    item.name.substring(0,
                                            item.name.length() - 1))) {
                                break;
                            } else {
                                item = null;
                            }
                        }
                        if (item == null) {
                            item = res.getData().get(0);
                        }
                        locationStack.push(item);
                        return item;
                    }
                })
                .skipWhile(nullFilter)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<AreaItem>() {
                    @Override
                    public void call(AreaItem item) {
                        // hasLevelInLocation ends the screen when the path holds an item of the
                        // requested level; with level -1 no type matches, so the path is shown in
                        // location mode instead.
                        if (!hasLevelInLocation()) {
                            cancelRequest();
                            useLocation = true;
                            refreshLocationViews();
                        }
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        onLocationFailed();
                    }
                }, new rx.functions.Action0() {
                    @Override
                    public void call() {
                        // Completion closes the dialog even when a level did not match and nothing
                        // was emitted.
                        ProgressDlgHelper.closeDialog();
                    }
                });
    }

    /**
     * Shared failure path for match errors and for failed fixes reported through AreaHandler.
     */
    private void onLocationFailed() {
        ProgressDlgHelper.closeDialog();
        showToastRes(R.string.atzone_hint_location_failed);
    }

    /**
     * True when either string contains the other, so "Hangzhou City" and "Hangzhou" match in both
     * argument orders.
     */
    private boolean isLocationMatch(String haystack, String needle) {
        if (haystack.contains(needle)) {
            return true;
        }
        if (needle.contains(haystack)) {
            return true;
        }
        return false;
    }

    /**
     * Finishes with the first path item whose type equals level; with level 1, a matched city ends
     * the screen right after matching.
     */
    private boolean hasLevelInLocation() {
        for (AreaItem item : locationStack) {
            if (item.type == level) {
                finishWithItem(item);
                return true;
            }
        }
        return false;
    }

    /**
     * Switches the header between location mode (flag text, marker icon, close button, hint
     * hidden) and manual mode, then redraws the breadcrumbs and lists from that mode's stack.
     */
    private void refreshLocationViews() {
        if (useLocation) {
            mTvLocationLead.setVisibility(View.GONE);
            mTvLocationFlag.setText(R.string.atzone_name_location_flag);
            mTvLocationFlag.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.location_marker), null,null,null);
            mIvCloseLocation.setVisibility(View.VISIBLE);
            refreshStackViews(locationStack);
            selectCurrent(locationStack);
        } else {
            mTvLocationLead.setVisibility(View.VISIBLE);
            mTvLocationFlag.setText("");
            mTvLocationFlag.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mIvCloseLocation.setVisibility(View.GONE);
            refreshStackViews(areaStack);
            selectCurrent(areaStack);
        }
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_cancelSearch_areaChoose:
                // Clearing the text lets the watcher leave search mode.
                mEtChooseCity.setText("");
                break;
            // Retries a failed search with the current trimmed text.
            case R.id.rl_search_error:
                mTvCancelSearch.setVisibility(View.VISIBLE);
                showSearchMode(true);
                search(mEtChooseCity.getText().toString().trim());
                break;
            case R.id.iv_close_location:
                resetLocation();
                break;
            case R.id.tv_location_lead:
                checkLocationPermission();
                break;
            // Retries loading the current item's children.
            case R.id.rl_error:
                loadChildren();
                break;
            default:
                break;
        }
    }


    /**
     * Fills up to three breadcrumb views from the bottom of the stack; names after the first are
     * cut to three characters, so "Hangzhou" shows as " > Han...". Views beyond the stack's size
     * are emptied and untagged.
     */
    private void refreshStackViews(final Stack<AreaItem> stack) {
        TextView[] views = {mTvProvince, mTvCity, mTvDistinct};
        for (int i = 0; i < views.length; i++) {
            if (i < stack.size()) {
                AreaItem item = stack.get(i);
                String text = item.name;
                if (i != 0 && text.length() > 3) {
                    text = text.substring(0, 3) + "...";
                }
                views[i].setText((i == 0 ? "" : " > ") + text);
                views[i].setTag(item);
            } else {
                views[i].setText("");
                views[i].setTag(null);
            }
            // The listener captures this stack. A tap in location mode first copies the location
            // path into areaStack and leaves location mode, so later navigation edits the manual
            // path. Tapping the current top (same data reference) does nothing; otherwise the
            // manual stack is popped back to the tapped level.
            views[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (useLocation) {
                        areaStack.clear();
                        areaStack.addAll(locationStack);
                        useLocation = false;
                        refreshLocationViews();
                    }
                    if (view.getTag() == null) return;
                    AreaItem item = (AreaItem) view.getTag();
                    if (stack.peek().data == item.data) {
                        return;
                    }
                    popTo(item);
                }
            });
        }
    }

    /**
     * Pops until the top holds the same data reference as item, then cancels any load and redraws
     * from the new top; if no entry matches, the stack ends empty and nothing is redrawn.
     */
    private void popTo(AreaItem item) {
        while (!areaStack.isEmpty()) {
            if (areaStack.peek().data == item.data) {
                cancelRequest();
                refreshStackViews(areaStack);
                selectCurrent(areaStack);
                break;
            } else {
                areaStack.pop();
            }
        }
    }

    /**
     * The left list shows the top item's siblings: the province list at type 0, otherwise the
     * children of the entry below. The position is found by reference and stays -1 if the item is
     * absent; the right list is then loaded from the current mode's top.
     */
    private void selectCurrent(Stack<AreaItem> stack) {
        AreaItem item = stack.peek();
        List<AreaItem> siblings;
        if (item.type == 0) {
            siblings = provinces;
        } else {
            siblings = stack.get(stack.size() - 2).children;
        }
        int position = -1;
        for (int j = 0; j < siblings.size(); j++) {
            if (siblings.get(j) == item) {
                position = j;
                break;
            }
        }
        showLeftList(position, siblings);
        loadChildren();
    }

    /**
     * Handles list taps (message 998). A unit is selected; an item of the requested level ends the
     * screen; an item whose type differs from the top's (a child from the right list) is pushed;
     * an item of the top's type (a sibling from the left list) replaces the top.
     */
    private void onItemClick(AreaItem item, int position) {
        Stack<AreaItem> stack = areaStack;
        if (useLocation) {
            stack = locationStack;
        }
        if (stack.isEmpty()) {
            return;
        }
        AreaItem top = stack.peek();
        if (item.type == 3) {
            selectItem(item);
        } else if (item.type == level) {
            finishWithItem(item);
        } else if (top.type != item.type) {
            pushItem(stack, item);
            // top.children is the list that held item, so it becomes the left list with item
            // highlighted. Example: with the hot entry on top, tapping a city at position 4 gives
            // [hot, city], the hot cities on the left with 4 highlighted, and its towns loading on
            // the right.
            showLeftList(position, top.children);
            loadChildren();
        } else {
            // The tapped sibling replaces the top, so the path depth stays the same.
            stack.pop();
            pushItem(stack, item);
            leftAdapter.notifyDataSetChanged();
            loadChildren();
        }
    }

    /**
     * In unit-picking mode (level -1) the unit is applied to the app; otherwise it is returned to
     * the caller.
     */
    private void selectItem(AreaItem item) {
        if (level == -1) {
            selectUnit((Unit) item.data);
        } else {
            finishWithItem(item);
        }
    }

    /**
     * A town without a province name gets the province name and code from the manual stack's top
     * when that top is a city, as it is when the town was tapped in that city's list. The result
     * is RESULT_OK with the item's data under "areaData".
     */
    private void finishWithItem(AreaItem item) {
        if (item.type == 2) {
            TownBean town = (TownBean) item.data;
            if (town.getProvinceName() == null
                    && areaStack.peek().data instanceof CityModel) {
                CityModel city = (CityModel) areaStack.peek().data;
                town.setProvinceName(city.getProvinceName());
                town.setProvinceCode(city.getProvinceCode());
            }
        }
        Intent data = new Intent();
        data.putExtra("areaData", item.data);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Shows the top's cached children, or fetches them by type: cities for 0, towns for 1, units
     * for 2. Type 3 has no loader, so the right list is left unchanged. The earlier load is
     * cancelled first so a late reply cannot overwrite the list.
     */
    private void loadChildren() {
        cancelRequest();
        AreaItem item = null;
        if (useLocation) {
            item = locationStack.peek();
        } else {
            item = areaStack.peek();
        }
        if (item.children != null) {
            showRightList(item.children);
        } else {
            rx.Observable<BaseResponse<List<AreaItem>>> request = null;
            switch (item.type) {
                case 0:
                    request = loadCities(item);
                    break;
                case 1:
                    request = loadTowns(item);
                    break;
                case 2:
                    request = loadUnits(item);
                    break;
            }
            if (request != null) {
                showLoading(true);
                requestSubscription = request.subscribe(
                        createResponseSubscriber(),
                        createErrorAction());
            }
        }
    }

    /**
     * Unsubscribes the current list or unit-switch request and clears the reference even if
     * unsubscribing throws.
     */
    private void cancelRequest() {
        if (requestSubscription != null) {
            try {
                requestSubscription.unsubscribe();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                requestSubscription = null;
            }
        }
    }

    /**
     * Ends a location attempt: clearing locating means new fixes are stored but not matched, and
     * the match chain is unsubscribed.
     */
    private void stopLocating() {
        locating = false;
        if (locationSubscription != null) {
            try {
                locationSubscription.unsubscribe();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                locationSubscription = null;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_area_choose;
    }

    /**
     * The search hint depends on level: city for 1, origin for 2, unit otherwise.
     */
    private void setupViews() {
        int locationStringId = R.string.atzone_hint_choose_unit;
        if (level == 1) {
            locationStringId = R.string.atzone_hint_choose_city;
        } else if (level == 2) {
            locationStringId = R.string.atzone_hint_choose_origin;
        }
        ScreenUtils.setHintWithIcon(mEtChooseCity, this, getString(locationStringId), R.mipmap.ic_search, getResources().getDimension(R.dimen.font_sub_normal));
        addSearchWatcher();
        mTvCancelSearch.setOnClickListener(this);
        mRlError.setOnClickListener(this);
        mRlSearchError.setOnClickListener(this);
        mIvCloseLocation.setOnClickListener(this);
        mTvLocationLead.setOnClickListener(this);

        // Search is shown only for levels -1, 1, 2 and 3.
        if (level != -1 && level != 3  && level != 2 && level != 1 ) {
            mRlContainerSearch.setVisibility(View.GONE);
        }

        String title = getIntent().getStringExtra("setTitle");
        if (!TextUtils.isEmpty(title)) {
            setTitleText(title);
        }

        // The back icon is hidden while no unit id is stored.
        if (TextUtils.isEmpty(prefs.getUnitId())) {
            getBackIcon().setVisibility(View.GONE);
        } else {
            getBackIcon().setVisibility(View.VISIBLE);
        }
    }

    /**
     * On a new thread, reads the province data and wraps each province as a type 0 item, with a
     * hot-city entry at index 0. Then, on the main thread, it stores the list, pushes the hot
     * entry and shows it selected. The same subscription then loads the right list for that entry.
     */
    private void loadProvinces() {
        requestSubscription = rx.Observable.just(0).subscribeOn(rx.schedulers.Schedulers.newThread()).map(new Func1<Integer, List<AreaItem>>() {
            @Override
            public List<AreaItem> call(Integer integer) {
                List<ProvinceBean> list = AtzoneHandle
                        .getAllProvinceData(AreaChooseActivity.this);
                List<AreaItem> areas = new ArrayList<>();
                for (ProvinceBean mode : list) {
                    areas.add(new AreaItem(0, mode, mode.getProvinceName(), mode.getProvinceCode()));
                }
                // A null code is what makes loadCities request the hot cities.
                areas.add(
                        0,
                        new AreaItem(0,
                                null,
                                getString(R.string.atzone_name_hot_city),
                                null));
                return areas;
            }
        }).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).doOnNext(new rx.functions.Action1<List<AreaItem>>() {

            @Override
            public void call(List<AreaItem> result) {
                // Stored before pushItem and showLeftList run, since selectCurrent and location
                // matching read it later.
                provinces = result;
                AreaItem hot = provinces.get(0);
                pushItem(areaStack, hot);
                showLeftList(0, provinces);
                showLoading(true);
            }
        }).observeOn(rx.schedulers.Schedulers.io()).flatMap(new Func1<List<AreaItem>, rx.Observable<BaseResponse<List<AreaItem>>>>() {
            @Override
            public rx.Observable<BaseResponse<List<AreaItem>>> call(List<AreaItem> items) {
                return loadCities(areaStack.peek());
            }
        })
                .subscribe(createResponseSubscriber(), createErrorAction());
    }

    /**
     * Success fills the right list with the response data; failure shows the error panel, which
     * retries when tapped.
     */
    public ResponseSubscriber<BaseResponse<List<AreaItem>>> createResponseSubscriber() {
        return new ResponseSubscriber<BaseResponse<List<AreaItem>>>(this) {

            @Override
            public void onFailedCall(BaseResponse<List<AreaItem>> res) {
                super.onFailedCall(res);
                showLoadError();
            }

            @Override
            public void onSuccessedCall(BaseResponse<List<AreaItem>> res) {
                showRightList(res.getData());
            }
        };
    }

    /**
     * Error path for list loads: after the base handling, the retry panel is shown.
     */
    public ThrowableAction createErrorAction() {
        return new ThrowableAction(this) {
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                showLoadError();
            }
        };
    }

    /**
     * The error panel replaces both the spinner and the right list; a tap on it calls
     * loadChildren.
     */
    public void showLoadError(){
        mRlError.setVisibility(View.VISIBLE);
        mPbLoading.setVisibility(View.GONE);
        mLvRight.setVisibility(View.GONE);

    }

    /**
     * Ends the spinner and refills rightItems in place; the adapter is built once and refreshed
     * afterwards. An empty list under a town on top shows a hint that the town has no units.
     */
    private void showRightList(List<AreaItem> items) {
        showLoading(false);
        rightItems.clear();
        rightItems.addAll(items);
        if (rightAdapter == null) {
            rightAdapter = new RightAreaAdapter(this,
                    rightItems, handler);
            mLvRight.setAdapter(rightAdapter);
        } else {
            rightAdapter.refresh();
        }
        if ((items == null || items.isEmpty())
                && (useLocation ? locationStack : areaStack).peek().type == 2) {
            showToastRes2(R.string.atzone_hint_empty_unit);
        }
    }

    /**
     * Builds a new adapter each time with the highlighted position. The scroll to that position is
     * posted 50 ms later, after the adapter is set. Returns early on a null list.
     */
    private void showLeftList(int position, List<AreaItem> items) {
        if (mLvLeft == null || items == null) {
            return;
        }
        leftAdapter = new LeftAreaAdapter(this,
                items, handler, position);
        mLvLeft.setAdapter(leftAdapter);
        final int fposition = position;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLvLeft.smoothScrollToPosition(fposition);
            }
        }, 50);
    }



    /**
     * Leaves location mode; the manual path, as it was left, drives the views again.
     */
    private void resetLocation() {
        useLocation = false;
        refreshLocationViews();
    }

    /**
     * Back steps in order: clear a typed keyword, leave location mode, go up one level, and leave
     * the screen only when the manual path has one entry or fewer.
     */
    @Override
    public void onBackPressed() {
        if (!TextUtils.isEmpty(mEtChooseCity.getText())) {
            mEtChooseCity.setText("");
        } else if (useLocation) {
            resetLocation();
        } else if (areaStack.size() > 1) {
            popTo(areaStack.get(areaStack.size() - 2));
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Shows either the spinner or the right list, never both; the error panel is hidden in both
     * cases.
     */
    private void showLoading(boolean show) {
        if (show) {
            mPbLoading.setVisibility(View.VISIBLE);
            mLvRight.setVisibility(View.GONE);
            mRlError.setVisibility(View.GONE);
        } else {
            mPbLoading.setVisibility(View.GONE);
            mLvRight.setVisibility(View.VISIBLE);
            mRlError.setVisibility(View.GONE);
        }
    }

    /**
     * Requests hot cities for a null code, otherwise the cities of the province code. Results are
     * converted to type 1 items and cached in item.children before delivery on the main thread.
     * Used by both browsing and location matching.
     */
    public rx.Observable<BaseResponse<List<AreaItem>>> loadCities(final AreaItem item) {
        return rx.Observable.just(item).subscribeOn(rx.schedulers.Schedulers.io()).flatMap(
                new Func1<AreaItem, rx.Observable<BaseResponse<List<CityModel>>>>() {
                    @Override
                    public rx.Observable<BaseResponse<List<CityModel>>> call(AreaItem item) {
                        if (item.code == null) {
                            return cityApi.getHotCities();
                        } else {
                            return cityApi.listCitiesByProvince(item.code);
                        }
                    }
                }).map(cityConverter()).doOnNext(new rx.functions.Action1<BaseResponse<List<AreaItem>>>() {
            @Override
            public void call(BaseResponse<List<AreaItem>> listBaseResponse) {
                item.children = listBaseResponse.getData();
            }
        }).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Every push redraws the breadcrumbs for that stack.
     */
    private void pushItem(Stack<AreaItem> stack, AreaItem item) {
        stack.push(item);
        refreshStackViews(stack);
    }

    /**
     * Reacts after each edit: empty trimmed text leaves search mode and clears results, the cancel
     * button and errors; any other text enters search mode and queues a search.
     */
    private void addSearchWatcher() {
        mEtChooseCity.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    searchResults.clear();
                    if (mLvSearchAreaChoose.getAdapter() != null) {
                        ((BaseAdapter) mLvSearchAreaChoose.getAdapter()).notifyDataSetChanged();
                    }
                    showSearchMode(false);
                    mTvCancelSearch.setVisibility(View.GONE);
                    mRlError.setVisibility(View.GONE);
                    return;
                }
                leftAdapter.notifyDataSetChanged();
                mTvCancelSearch.setVisibility(View.VISIBLE);
                showSearchMode(true);
                search(keyword);
            }
        });
    }

    /**
     * Search mode hides the browsing areas; in both modes the search error panel starts hidden.
     */
    private void showSearchMode(boolean show) {
        if (show) {
            mLvSearchAreaChoose.setVisibility(View.VISIBLE);
            mRlChooseAreaChoose.setVisibility(View.GONE);
            mllAreaLayoutAreaChoose.setVisibility(View.GONE);
            mRlSearchError.setVisibility(View.GONE);
        } else {
            mLvSearchAreaChoose.setVisibility(View.GONE);
            mRlChooseAreaChoose.setVisibility(View.VISIBLE);
            mllAreaLayoutAreaChoose.setVisibility(View.VISIBLE);
            mRlSearchError.setVisibility(View.GONE);
        }
    }

    /**
     * Queues a task on QuickSearchHandler whose progress picks the request by level. Level 2 calls
     * searchUnitsByName and converts the result with townConverter into type 2 items, and level 1
     * searches cities by name. Other levels list units. Paged requests ask for page 1 with size
     * 10000.
     */
    private void search(final String keyword) {
        searchHelper.addTask(new QuickSearchHandler.SearchTask() {
            @Override
            public void refreshUI(Object data) {
                showResults((List<AreaItem>) data);
            }

            @Override
            public void progress() {
                rx.Observable<BaseResponse<List<AreaItem>>> call = null;
                if (level == 2) {
                    call = cityApi
                            .searchUnitsByName(keyword, 1, 10000)
                            .map(townConverter());
                } else if (level == 1) {
                    call = cityApi.getCitiesByName(keyword).map(cityConverter());
                } else {
                    call = cityApi
                            .listUnits("", keyword, 1, 10000)
                            .map(unitConverter());
                }
                call.subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new ResponseSubscriber<BaseResponse<List<AreaItem>>>(AreaChooseActivity.this) {
                            @Override
                            public void onFailedCall(BaseResponse<List<AreaItem>> res) {
                                super.onFailedCall(res);
                                // The error panel appears only if the box still holds text, so a
                                // reply that arrives after the box was cleared does not bring it
                                // back.
                                if (!TextUtils.isEmpty(mEtChooseCity.getText().toString())) {
                                    mRlSearchError.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onSuccessedCall(
                                    BaseResponse<List<AreaItem>> res) {
                                notifyProgressEnd(res.getData());
                            }
                        }, new ThrowableAction(AreaChooseActivity.this) {
                            @Override
                            public void onError(Throwable throwable) {
                                throwable.printStackTrace();
                                if (!TextUtils.isEmpty(mEtChooseCity.getText()
                                        .toString())) {
                                    mRlSearchError.setVisibility(View.VISIBLE);
                                }
                            }
                        });
            }

            // A null result becomes an empty list; a new adapter is set each time over the shared
            // searchResults list.
            public void showResults(List<AreaItem> data) {
                if (data == null) {
                    data = new ArrayList<AreaItem>();
                }
                searchResults.clear();
                searchResults.addAll(data);
                mLvSearchAreaChoose.setAdapter(new SearchResultAdapter(AreaChooseActivity.this, searchResults, handler));
            }


        });
    }

    /**
     * Selecting the unit already stored just opens the main screen. Otherwise, behind a dialog,
     * the unit's navigation and function configs are fetched together, plus a user activity config
     * update when logged in. On success the unit and configs are stored, notifications are cleared
     * and the main screen opens.
     */
    private void selectUnit(final Unit unit) {
        if (unit.getUnitId().equals(prefs.getUnitId())) {
            openMain();
        } else {
            if (rightAdapter != null) {
                rightAdapter.notifyDataSetChanged();
            }
            // Dismissing the dialog cancels the request only while requestSubscription is set; the
            // completion and error paths set it to null.
            ProgressDlgHelper.openDialog(AreaChooseActivity.this, null, true, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (requestSubscription != null) {
                        cancelRequest();
                        if (rightAdapter != null) {
                            rightAdapter.refresh();
                        }
                    }
                }
            });
            rx.Observable<BaseResponse<Object[]>> apiCall = null;
            if (prefs.isLogined()) {
                SetConfigRequest request = new SetConfigRequest();
                request.setXid(prefs.getXid());
                request.setDid(User.getIns(this).getDid());
                request.setType("0");
                request.setUnitId(unit.getUnitId());
                request.setValue("0");
                // zip emits only after all three responses arrive; the third is discarded, and
                // combinResult merges the two config responses, read back below at index 0 and 1.
                apiCall = rx.Observable.zip(configApi.fetchNavigationConfig(unit.getUnitId()), configApi.fetchFunctionConfig(unit.getUnitId(), prefs.getXid()),
                        userApi.setUserActivityConfig(ScreenUtils.toMap(request)),
                        new rx.functions.Func3<BaseResponse<List<NavigationConfig>>, BaseResponse<List<FunctionConfig>>, BaseResponse<Object>, BaseResponse<Object[]>>() {
                            @Override
                            public BaseResponse<Object[]> call(BaseResponse<List<NavigationConfig>> navigationConfigs, BaseResponse<List<FunctionConfig>> functionConfigs, BaseResponse<Object> objectBaseResponse) {
                                return ApiUtil.combinResult(navigationConfigs, functionConfigs);
                            }
                        });
            } else {
                apiCall = rx.Observable.zip(configApi.fetchNavigationConfig(unit.getUnitId()), configApi.fetchFunctionConfig(unit.getUnitId(), prefs.getXid()),
                        new Func2<BaseResponse<List<NavigationConfig>>, BaseResponse<List<FunctionConfig>>, BaseResponse<Object[]>>() {
                            @Override
                            public BaseResponse<Object[]> call(BaseResponse<List<NavigationConfig>> navigationConfigs, BaseResponse<List<FunctionConfig>> functionConfigs) {
                                return ApiUtil.combinResult(navigationConfigs, functionConfigs);
                            }
                        });
            }

            // Saving runs before observeOn moves delivery to the main thread, so the unit and
            // configs are stored before openMain runs.
            requestSubscription = apiCall.subscribeOn(rx.schedulers.Schedulers.io()).doOnNext(new rx.functions.Action1<BaseResponse<Object[]>>() {
                @Override
                public void call(BaseResponse<Object[]> response) {
                    if (response.isSuccess()) {
                        prefs.setUnit(unit);
                        List<NavigationConfig> configs = (List<NavigationConfig>) response.getData()[0];
                        List<FunctionConfig> functionConfigs = (List<FunctionConfig>) response.getData()[1];
                        new FunctionConfigHelper().saveFunctionConfig(functionConfigs);
                        FunctionPermissionManager.saveNavigationConfigs(AreaChooseActivity.this, configs);
                        FunctionPermissionManager.updateFunctionPermissions(AreaChooseActivity.this, functionConfigs);
                    }
                }
            }).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResponseSubscriber<BaseResponse<Object[]>>(this) {
                // Completion closes the dialog and clears the subscription reference.
                @Override
                public void onCompletedCall(BaseResponse<Object[]> response) {
                    ProgressDlgHelper.closeDialog();
                    requestSubscription = null;
                }

                @Override
                public void onFailedCall(BaseResponse<Object[]> res) {
                    showToast2(res.getDesc());
                }

                // Cancels the app's shown notifications before opening the main screen; a failure
                // there is only printed.
                @Override
                public void onSuccessedCall(BaseResponse<Object[]> res) {
                    try {
                        ((NotificationManager) AreaChooseActivity.this.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    openMain();
                }
            }, new ThrowableAction(this) {

                // After the base error handling, closes the dialog and drops the subscription.
                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    throwable.printStackTrace();
                    ProgressDlgHelper.closeDialog();
                    try {
                        if (requestSubscription != null) {
                            requestSubscription.unsubscribe();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    requestSubscription = null;
                }
            });
        }
    }

    /**
     * The intent is limited to this package. When App reports no MainActivity instance, the task
     * is cleared; otherwise activities above the existing instance are cleared and that instance
     * is reused.
     */
    private void openMain() {
        Intent main = new Intent(AreaChooseActivity.this, MainActivity.class);
        main.setPackage(getPackageName());
        if (!App.from(AreaChooseActivity.this).hasActivity(MainActivity.class)) {
            main.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else {
            main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            main.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        startActivity(main);
    }

    /**
     * Fetches towns by the city's code, converts them to type 2 items and caches them on the city
     * before delivery on the main thread.
     */
    private rx.Observable<BaseResponse<List<AreaItem>>> loadTowns(final AreaItem item) {
        return cityApi.getTownsByCityCode(item.code).subscribeOn(rx.schedulers.Schedulers.io())
                .map(townConverter()).doOnNext(new rx.functions.Action1<BaseResponse<List<AreaItem>>>() {
                    @Override
                    public void call(BaseResponse<List<AreaItem>> listBaseResponse) {
                        item.children = listBaseResponse.getData();
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Maps town responses to type 2 items keyed by town code, keeping the TownBean as data.
     */
    private Func1<BaseResponse<List<TownBean>>, BaseResponse<List<AreaItem>>> townConverter() {
        return new Func1<BaseResponse<List<TownBean>>, BaseResponse<List<AreaItem>>>() {
            @Override
            public BaseResponse<List<AreaItem>> call(
                    BaseResponse<List<TownBean>> res) {
                return ApiUtil.convertResponse(res, new ApiUtil.IConvert<TownBean, AreaItem>() {

                    @Override
                    public AreaItem convert(TownBean item) {
                        return toItem(item);
                    }

                    public AreaItem toItem(TownBean item) {
                        return new AreaItem(2, item, item.getTownName(),
                                item.getTownCode());
                    }
                });
            }
        };
    }

    /**
     * Maps city responses to type 1 items keyed by city code, keeping the CityModel as data.
     */
    private Func1<BaseResponse<List<CityModel>>, BaseResponse<List<AreaItem>>> cityConverter() {
        return new Func1<BaseResponse<List<CityModel>>, BaseResponse<List<AreaItem>>>() {

            @Override
            public BaseResponse<List<AreaItem>> call(BaseResponse<List<CityModel>> res) {
                return ApiUtil.convertResponse(res, new ApiUtil.IConvert<CityModel, AreaItem>() {

                    @Override
                    public AreaItem convert(CityModel item) {
                        return toItem(item);
                    }

                    public AreaItem toItem(CityModel item) {
                        return new AreaItem(1, item, item.getCityName(), item.getCityCode());
                    }
                });
            }
        };
    }

    /**
     * Fetches units by the town's code as type 3 items and caches them on the town.
     */
    private rx.Observable<BaseResponse<List<AreaItem>>> loadUnits(final AreaItem item) {
        return cityApi.listUnitsByTown(item.code)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(unitConverter())
                .doOnNext(new rx.functions.Action1<BaseResponse<List<AreaItem>>>() {
                    @Override
                    public void call(BaseResponse<List<AreaItem>> listBaseResponse) {
                        item.children = listBaseResponse.getData();
                    }
                }).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Units become type 3 items whose code is the unit id.
     */
    private Func1<BaseResponse<List<Unit>>, BaseResponse<List<AreaItem>>> unitConverter() {
        return new Func1<BaseResponse<List<Unit>>, BaseResponse<List<AreaItem>>>() {
            @Override
            public BaseResponse<List<AreaItem>> call(BaseResponse<List<Unit>> res) {
                return ApiUtil.convertResponse(res, new ApiUtil.IConvert<Unit, AreaItem>() {

                    @Override
                    public AreaItem convert(Unit item) {
                        return toItem(item);
                    }

                    public AreaItem toItem(Unit item) {
                        return new AreaItem(3, item, item.getName(), item.getUnitId());
                    }
                });
            }
        };
    }

    /**
     * Cancels the list request and the location matching so their subscribers get no further
     * results after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelRequest();
        stopLocating();
    }

    /**
     * Node of the area tree. type is 0 for provinces and the hot-city entry, 1 for cities, 2 for
     * towns and 3 for units, as set by the loaders and converters; navigation compares entries by
     * type and by data reference.
     */
    public static class AreaItem {
        public int type;
        /**
         * Model object returned to the caller under "areaData"; null for the hot-city entry.
         */
        public Serializable data;
        public String name;
        /**
         * Key for child lookups; null for the hot-city entry, which makes loadCities request hot
         * cities.
         */
        public String code;
        /**
         * Cache of loaded children; null means not loaded yet, and the loaders fill it when a
         * response arrives.
         */
        public List<AreaItem> children;

        public AreaItem(int type, Serializable data, String name, String code) {
            this.type = type;
            this.data = data;
            this.name = name;
            this.code = code;
        }
    }

    /**
     * Holds the activity through WeakHandler and dispatches on what: 999 selects an item, 998
     * handles a list tap with arg1 as the position, 1 carries a location fix, and 2 or 3 report
     * location failure.
     */
    private static class AreaHandler extends WeakHandler<AreaChooseActivity> {

        public AreaHandler(AreaChooseActivity activity) {
            super(activity);
        }

        @Override
        public void onHandleMessage(Message msg) {
            AreaChooseActivity act = getTarget();
            switch (msg.what) {
                case 999:
                    AreaItem item = (AreaItem) msg.obj;
                    getTarget().selectItem(item);
                    break;
                // Fixes that arrive after the activity is destroyed are ignored.
                case 1:
                    if (act.isActivityDestroyed()) {
                        break;
                    } else {
                        // A fix missing province or city counts as failed, since matchLocation
                        // needs both.
                        AMapLocation aMapLocation = (AMapLocation) msg.obj;
                        //启动时判定是否定位成功
                        if (aMapLocation == null || aMapLocation.getProvince() == null || aMapLocation.getCity() == null) {
                            getTarget().onLocationFailed();
                            getTarget().stopLocating();
                        } else {
                            act.handleLocation(aMapLocation);
                        }
                    }
                    break;
                case 2:
                case 3:
                    getTarget().onLocationFailed();
                    getTarget().stopLocating();
                    break;
                case 998:
                    act.onItemClick((AreaItem) msg.obj, msg.arg1);
                default:
                    break;
            }
        }

    }
}
