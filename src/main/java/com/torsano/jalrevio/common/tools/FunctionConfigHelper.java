/*
 * Turns locally stored function configuration rows into launchable Function entries and handles
 * taps on them. Callers load the rows for a navigation section through the injected store and
 * convert each one with getFunctionDefaultConfig, which picks an icon and an activity class,
 * prepared Intent or click handler by function id. handleFunctionAction then checks open state,
 * login and house status before starting a screen. Edits go through the update methods, which drop
 * the static home cache, mark an upload as pending and notify registered listeners on the main
 * thread. uploadFunctionConfig later sends the home rows to the server and clears the pending mark
 * only if no edit arrived in the meantime.
 */
package com.torsano.jalrevio.common.tools;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.config.ServiceConfig;
import com.torsano.config.store.ServiceHosts;
import com.torsano.greendao.FunctionConfig;
import com.torsano.greendao.LetterBox;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.ConfigApi;
import com.torsano.jalrevio.api.ParkingApi;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.Const;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.component.account.activity.LogonActivity;
import com.torsano.jalrevio.component.auth.activity.AuthHousesActivity;
import com.torsano.jalrevio.component.auth.activity.AuthLetterBoxActivity;
import com.torsano.jalrevio.component.car.activity.CarBillActivity;
import com.torsano.jalrevio.component.car.activity.MyPlateActivity;
import com.torsano.jalrevio.component.car.activity.ParkRentActivity;
import com.torsano.jalrevio.component.car.activity.UploadPlateActivity;
import com.torsano.jalrevio.component.family.activity.CommunityHeadLineActivity;
import com.torsano.jalrevio.component.family.activity.ComplaintActivity;
import com.torsano.jalrevio.component.family.activity.DoorQrcodeActivity;
import com.torsano.jalrevio.component.family.activity.ElevatorControlActivity;
import com.torsano.jalrevio.component.family.activity.HealthActivity;
import com.torsano.jalrevio.component.family.activity.LifePhoneBookActivity;
import com.torsano.jalrevio.component.family.activity.OpenDoorActivity;
import com.torsano.jalrevio.component.family.activity.PayForClientActivity;
import com.torsano.jalrevio.component.family.activity.PropertyFeeMainActivity;
import com.torsano.jalrevio.component.family.activity.RepairActivity;
import com.torsano.jalrevio.component.family.activity.VisitorPassActivity;
import com.torsano.jalrevio.component.lottery.activity.LotteryDetailActivity;
import com.torsano.jalrevio.component.main.activity.FunctionActivity;
import com.torsano.jalrevio.component.me.activity.IdCheckActivity;
import com.torsano.jalrevio.component.parklock.activity.NewCarLockControlActivity;
import com.torsano.jalrevio.component.renthuose.activity.RentHuosesActivity;
import com.torsano.jalrevio.component.shop.activity.CommWebviewActivity;
import com.torsano.jalrevio.component.shop.activity.GCDWebviewActivity;
import com.torsano.jalrevio.injection.DaoModule;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.models.Function;
import com.torsano.jalrevio.models.FunctionGroup;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.models.WebviewEntity;
import com.torsano.jalrevio.prefs.FunctionConfigStore;
import com.torsano.jalrevio.prefs.LetterBoxStore;
import com.torsano.jalrevio.reactnative.reactactivity.FeebiSmartHomeActivity;
import com.torsano.jalrevio.reactnative.reactactivity.HomeSecurityActivity;
import com.torsano.jalrevio.reactnative.reactactivity.LifePayListActivity;
import com.torsano.jalrevio.reactnative.reactactivity.ZenlavexSmartHomeActivity;
import com.torsano.jalrevio.reactnative.reactactivity.ReleaseReactActivity;
import com.torsano.jalrevio.reactnative.reactactivity.VotingActivity;
import com.torsano.jalrevio.session.AccessServiceHelper;
import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.visitor.services.ActivityNavigator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Function配置项帮助类
 */
public class FunctionConfigHelper {
    /**
     * Upper bound on the entries returned by loadHomeVisibleConfigs; with 10 visible home
     * functions, only the first 7 after sorting come back.
     */
    public static final int MAX_SHOW_COUNT = 7;
    /**
     * Set by every local edit through flagUploadConfig and cleared just before an upload request
     * is sent; the success callback reads it to tell whether another edit arrived while the
     * request was in flight.
     */
    private static boolean sHasUploadFlag = false;
    /**
     * Static, so listeners registered here are shared by all helper instances and stay until
     * removeConfigChangeListener is called; notifyChange walks this list on the main thread.
     */
    private static List<ConfigRefreshListener> sConfigListener = new ArrayList<>();
    /**
     * Static cache of the sorted visible home functions, built lazily by loadHomeVisibleConfigs
     * and reset to null by saveFunctionConfig and flagUploadConfig so the next call rereads the
     * store.
     */
    private static List<Function> sFunctionList = null;
    /**
     * These collaborators are filled by App.getAppComponent().inject in the constructor and are
     * null before that, so every instance must come from the constructor before use.
     */
    ConfigApi mBulterService;
    ParkingApi mCarService;
    FunctionConfigStore mConfigDao;
    PrefsManager mDataManager;
    private boolean mHasPlates = false;
    /**
     * Orders functions ascending by the sortNum of their server config; used for the cached home
     * list and for both groups built by loadHomeConfigsByGroup.
     */
    Comparator<Function> mComparator = new Comparator<Function>() {
        @Override
        public int compare(Function lhs, Function rhs) {
            // For example, sortNum 3 against 5 gives -2, so the first entry sorts ahead; equal
            // values give 0 and keep their relative order, because Collections.sort is stable.
            return lhs.getNetConfig().getSortNum()-rhs.getNetConfig().getSortNum();
        }
    };

    public FunctionConfigHelper() {
        // Injection must happen here, before any method touches mConfigDao, mDataManager or
        // mBulterService.
        App.getAppComponent().inject(this);
    }

    /**
     * Replaces the whole stored configuration. The cache is dropped first so that listeners woken
     * by notifyChange read fresh rows. Unlike the update methods, it does not mark an upload as
     * pending.
     */
    public void saveFunctionConfig(List<FunctionConfig> configs) {
        sFunctionList = null;
        mConfigDao.replaceAll(configs);
        notifyChange();
    }

    /**
     * Converts every home-navigation row from loadHomeFunctionConfig in store order, with no
     * sorting and no size limit.
     */
    public List<Function> loadHomeFunction() {
        return convertFunctionList(loadHomeFunctionConfig());
    }

    /**
     * 返回显示首页的功能
     */
    public List<FunctionConfig> loadHomeFunctionConfig() {
        return mConfigDao.findByNavigation(String.valueOf(1000), 1, false);
    }
    /**
     * 返回显示我的页面的功能
     */
    public List<FunctionConfig> loadMeFunctionConfig() {
        return mConfigDao.findByNavigation(String.valueOf(4000), 1, true);
    }
    /**
     * 返回显示居家服务的功能
     */
    public List<FunctionConfig> loadLifeFunctionConfig() {
        return mConfigDao.findByNavigation(String.valueOf(2000), 1, true);
    }
    /**
     * Looks up rows by the function id string; getFunctionById converts only the first row of the
     * result.
     */
    public List<FunctionConfig> loadFunctionConfigByFunctionId(String ID) {
        return mConfigDao.findByFunctionId(ID);
    }


    /**
     * Serves from the static cache when present; otherwise it reads the visible home rows,
     * converts them and sorts them once.
     */
    public List<Function> loadHomeVisibleConfigs() {
        if(sFunctionList == null) {
            sFunctionList = convertFunctionList(mConfigDao.findVisibleByNavigation(String.valueOf(1000), 1));
            sortList(sFunctionList);
        }
        // subList returns a view backed by the cached list, not a copy, so changes made through it
        // reach the cache until the cache is reset.
        if(sFunctionList.size() > MAX_SHOW_COUNT) {
            return sFunctionList.subList(0, MAX_SHOW_COUNT);
        }
        return sFunctionList;
    }

    /**
     * Keeps input order. Each row becomes a Function through getFunctionDefaultConfig, so an
     * unknown id still yields an entry rather than being dropped.
     */
    private List<Function> convertFunctionList(List<FunctionConfig> output) {
        ArrayList<Function> converted = new ArrayList<>(output.size());
        for (FunctionConfig item : output) {
            converted.add(getFunctionDefaultConfig(item));
        }
        return converted;
    }

    /**
     * Queries the same navigation with 0 and true and looks only at the first row. It returns that
     * row's Function only when isShow is 1; a null or empty result, or a first row with any other
     * isShow, gives null.
     */
    public Function getConfigFunction() {
        List<FunctionConfig> configs =
                mConfigDao.findByNavigation(String.valueOf(1000), 0, true);
        if (configs != null && configs.size() > 0) {
            FunctionConfig config = configs.get(0);
            if (config.getIsShow() == 1) {
                return getFunctionDefaultConfig(config);
            }
        }
        return null;
    }

    /**
     * Splits all home functions by isTertiary: 0 goes to the shown group and any other value to
     * the unshown group. Each non-empty group is sorted and added, shown group first, so the
     * result holds zero, one or two groups.
     */
    public List<FunctionGroup> loadHomeConfigsByGroup(Context context) {
        List<Function> fallback = loadHomeFunction();
        FunctionGroup showGroup = new FunctionGroup(context.getString(R.string.home_label_show_function));
        FunctionGroup unShowGroup = new FunctionGroup(context.getString(R.string.home_label_unshow_function));
        for (Function config : fallback) {
            if (config.getNetConfig().getIsTertiary() == 0) {
                showGroup.getFunctions().add(config);
            } else {
                unShowGroup.getFunctions().add(config);
            }
        }
        List<FunctionGroup> groupResult = new ArrayList<>();
        if (showGroup.getFunctions().size() > 0) {
            sortList(showGroup.getFunctions());
            groupResult.add(showGroup);
        }
        if (unShowGroup.getFunctions().size() > 0) {
            sortList(unShowGroup.getFunctions());
            groupResult.add(unShowGroup);
        }
        return groupResult;
    }

    /**
     * Posts to the main handler, so listeners run later on the UI thread even when this is called
     * from a background thread, and each receives this helper instance.
     */
    public void notifyChange() {
        ScreenUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                for (ConfigRefreshListener listener : sConfigListener) {
                    listener.onConfigChanged(FunctionConfigHelper.this);
                }
            }
        });
    }

    /**
     * Called by all three update methods. It drops the cache, sets the in-memory flag checked by
     * the upload success callback, and persists the pending-upload mark so the mark survives a
     * restart.
     */
    private void flagUploadConfig() {
        sFunctionList = null;
        sHasUploadFlag = true;
        mDataManager.setFunctionUpload(true);
    }

    /**
     * Saves one row and then notifies listeners; flagUploadConfig has already cleared the cache,
     * so listeners reading loadHomeVisibleConfigs see the change.
     */
    public void updateFunction(FunctionConfig function) {
        flagUploadConfig();
        mConfigDao.save(function);
        notifyChange();
    }

    public void updateFunction(List<FunctionConfig> functions) {
        flagUploadConfig();
        mConfigDao.saveAll(functions);
        notifyChange();
    }

    /**
     * Same as the list update but without notifyChange; callers that need listeners refreshed must
     * call notifyChange themselves.
     */
    public void updateFunctionListNoNotify(List<FunctionConfig> functions) {
        flagUploadConfig();
        mConfigDao.saveAll(functions);
    }

    /**
     * Returns without doing anything when there is no xid or no pending edit. Otherwise it clears
     * the in-memory flag, encodes the home rows, sends them on an io thread and handles the result
     * on the main thread.
     */
    public void uploadFunctionConfig(final Context context) {
        String xid = mDataManager.getXid();
        if (TextUtils.isEmpty(xid)) {
            return;
        }
        if (!mDataManager.isFunctionUpload()) {
            return;
        }
        // Cleared before sending. If an update method runs while the request is in flight, the
        // flag is set again, the success callback keeps the persisted mark, and the newer edit is
        // uploaded on the next call.
        sHasUploadFlag = false;
        String data = encodeFunctions(loadHomeFunctionConfig());
        mBulterService.updateUserFunctionConfig(xid, mDataManager.getUnitId(), data)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse>(App.getContext()) {
                    @Override
                    public void onSuccessedCall(BaseResponse baseResponse) {
                        // The persisted mark is cleared only when no edit happened after sending.
                        // A failed call or a thrown error leaves it set, so a later call sends the
                        // rows again.
                        if (sHasUploadFlag == false) {
                            mDataManager.setFunctionUpload(false);
                        }
                    }

                    @Override
                    public void onFailedCall(BaseResponse baseResponse) {

                    }
                }, new ThrowableAction(App.getContext()));
    }

    /**
     * Writes the id, isShow and sortNum of each row separated by commas and ends each row with a
     * semicolon. A row with id 1003, isShow 1 and sortNum 2 becomes "1003,1,2;", and an empty list
     * gives an empty string.
     */
    private String encodeFunctions(List<FunctionConfig> functions) {
        StringBuffer buffer = new StringBuffer();
        for (FunctionConfig function : functions) {
            buffer.append(function.getFunctionId())
                    .append(",")
                    .append(function.getIsShow())
                    .append(",")
                    .append(function.getSortNum())
                    .append(";");
        }
        return buffer.toString();
    }

    /**
     * Sorts in place, so the caller's list itself is reordered.
     */
    private void sortList(List<Function> list) {
        Collections.sort(list, mComparator);
    }

    /**
     * A listener stays in the shared static list, and keeps receiving onConfigChanged, until it is
     * removed.
     */
    public static void addConfigChangeListener(ConfigRefreshListener listener) {
        sConfigListener.add(listener);
    }

    /**
     * List.remove matches by equals and drops only the first match, so a listener added twice
     * needs two removals.
     */
    public static void removeConfigChangeListener(ConfigRefreshListener listener) {
        sConfigListener.remove(listener);
    }

    /**
     * The short id becomes its decimal string, so 1045 becomes "1045", and only the first matching
     * row is converted; no match returns null.
     */
    public Function getFunctionById(short functionId) {
        List<FunctionConfig> configs = loadFunctionConfigByFunctionId(String.valueOf(functionId));
        return configs != null && !configs.isEmpty() ? getFunctionDefaultConfig(configs.get(0)) : null;
    }

    /**
     * Builds a Function from a row by choosing its icon, launch target and flags from the function
     * id. The target is an activity class, a prepared Intent or an OnFunctionClick handler;
     * handlers call getContext(), which handleFunctionAction supplies through attatchContext
     * before onClick.
     */
    public static Function getFunctionDefaultConfig(FunctionConfig config) {
        Function function;
        // The id string is parsed with Short.valueOf, so a non-numeric or out-of-range id throws
        // NumberFormatException instead of reaching the default branch.
        switch (Short.valueOf(config.getFunctionId())) {
            case 1001://个人中心已认证房屋
                function = new Function(config, R.mipmap.ic_h_myhouse,
                        AuthHousesActivity.class, true);
                function.setFilter(R.string.bc_auth_house_count);
                break;
            case 1999:
                function = new Function(config, R.mipmap.ic_h_all_service,
                        FunctionActivity.class, true);
                break;
            case 1002://车辆
                function = new Function(config, R.mipmap.ic_h_mycar,
                        MyPlateActivity.class, true);
                break;
            case 1003://小区头条
                function = new Function(config, R.mipmap.ic_h_unit_headline,
                        CommunityHeadLineActivity.class, true);
                break;

            case 1015://扫码开门
                // Launches through a prepared Intent with the DESC extra set, unlike 1014 below,
                // which opens the same activity by bare class.
                function = new Function(config, R.mipmap.ic_h_open_door,
                        new Intent(App.getContext(), OpenDoorActivity.class).
                                putExtra("DESC", true), true, true);
                break;
                case 1059://门禁二维码
                    function = new Function(config, R.mipmap.ic_h_door_qrcode,
                            DoorQrcodeActivity.class, true, true);
                break;
            case 1014://手机开门
                function = new Function(config, R.mipmap.ic_h_mobile_open,
                        OpenDoorActivity.class, true, false);
                break;
            case 1006://物业缴费
                function = new Function(config, R.mipmap.ic_h_property_fee, PropertyFeeMainActivity.class, true, true);
                break;

            case 1004://维修报事
                function = new Function(config, R.mipmap.ic_h_repair, RepairActivity.class, true);
                break;
            case 1026://我的账单
                function = new Function(config, R.mipmap.ic_h_bill, CarBillActivity.class, true);
                break;
            case 1025://车辆放行
                function = new Function(config, R.mipmap.ic_h_car_pass, UploadPlateActivity.class, true);
                break;
            case 1005://投诉建议
                function = new Function(config, R.mipmap.ic_h_complain, ComplaintActivity.class, true);
                break;
            case 1007://大转盘
                Intent intentLocation = new Intent(App.getContext(), LotteryDetailActivity.class);
                intentLocation.putExtra("SHOW_RULE", true);
                intentLocation.putExtra("NEED_LOCATION",true);
                function = new Function(config, R.mipmap.ic_h_open_red, intentLocation, true);
                function.setFilter(R.string.bc_red_door);
                break;
            case 1008://健康状况
                function = new Function(config, R.mipmap.ic_h_health, HealthActivity.class, false);
                break;
            case 1009://视频访问
                // The home activity class is resolved from ActivityNavigator when the Function is
                // built, not when it is clicked.
                Class clsHome = ActivityNavigator.homeActivityClass(App.getContext());
                function = new Function(config, R.mipmap.ic_h_visitor_video,
                        clsHome, false, false);
                break;
                case 1036://来访车辆
                    // Opens the same activity as 1010, but through an Intent carrying type 2,
                    // whereas 1010 passes no extra.
                    Intent carVisitor = new Intent(App.getContext(), VisitorPassActivity.class);
                    carVisitor.putExtra("type",2);
                    function = new Function(config, R.mipmap.ic_h_visitor_car,
                            carVisitor, true, true);
                    break;

            case 1010://来访权限
                function = new Function(config, R.mipmap.ic_h_visitor_pass,
                        VisitorPassActivity.class, true);
                break;
            case 1040:
                function = new Function(config, R.mipmap.function_pay_for_client, PayForClientActivity.class, true);
                break;
            case 1030://租用车位
                function = new Function(config, R.mipmap.ic_h_rent_car,
                        ParkRentActivity.class, true);
                break;
            case 1039:
                // The handler checks login first, then refuses devices below API 18 with a toast,
                // and only then opens the lock screen. These checks live here because
                // handleFunctionAction skips its own login check for handler-based functions.
                function = new Function(config, R.mipmap.function_park_lock, new Function.OnFunctionClick() {
                    @Override
                    public void onClick(View v) {
                        PrefsManager storage = ServiceModule2.getAppStorage(getContext());
                        if (!storage.isLogined()) {
                            getContext().startActivity(new Intent(getContext(), LogonActivity.class));
                        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            ScreenUtils.showToast(getContext(), R.string.carlock_support_version);
                        } else {
                            getContext().startActivity(new Intent(getContext(), NewCarLockControlActivity.class));
                        }
                    }
                });
                break;
            case 1011:
                // 一键落锁
                function = new Function(config, R.mipmap.ic_h_car_lock, new Function.OnFunctionClick() {
                    @Override
                    public void onClick(View v) {
                        // A new CarServiceHelper is created on each click; 1011, 1012 and 1037 all
                        // go through it with the attached context.
                        CarServiceHelper carServiceHelper = new CarServiceHelper();
                        carServiceHelper.LockCar(getContext(), 1);
                    }
                });
                break;
            case 1012://增加车牌
                function = new Function(config, R.mipmap.ic_h_plus_car, new Function.OnFunctionClick() {
                    @Override
                    public void onClick(View v) {
                        CarServiceHelper carServiceHelper = new CarServiceHelper();
                        // The anonymous handler captures config, so the dialog receives the row
                        // this Function was built from.
                        carServiceHelper.showParkDialog(getContext(),config);
                    }
                });
                break;
            case 3001://生活电话薄（住在这）
                function = new Function(config, R.mipmap.ic_h_life_phone, LifePhoneBookActivity.class, true, false);
                break;
            case 1037://延长服务
                function = new Function(config, R.mipmap.ic_h_extend_fee, new Function.OnFunctionClick() {
                    @Override
                    public void onClick(View v) {
                        CarServiceHelper carServiceHelper = new CarServiceHelper();
                        carServiceHelper.loadMyPlate(getContext());
                    }
                });
                break;

            case 1031:
                function = new Function(config, R.mipmap.ic_h_mycar, MyPlateActivity.class, true);
                break;

            case 1038:
                Context context = App.getContext();
                // The URL is assembled from the configured host and module path when the Function
                // is built; a later host change is not reflected until the Function is rebuilt.
                String sReq = ServiceConfig.getAppHost() + "/" + ServiceHosts.getAppApiModulePath() +"/externalPage/expressPage/html/deliverService.html";
                Intent intent = getSqIntent(config, sReq, context, CommWebviewActivity.class);
                function = new Function(config, R.mipmap.ic_h_trasmission_service, intent, true, false);

                break;

            case 1057: //智能物业客服中心
                // Checks login first and then requires a real name; without one, the user is sent
                // to IdCheckActivity and the web page does not open.
                Function.OnFunctionClick listener = new Function.OnFunctionClick() {
                    @Override
                    public void onClick(View v) {
                        PrefsManager storage = ServiceModule2.getAppStorage(App.getContext());
                        if (!storage.isLogined()) {
                            getContext().startActivity(new Intent(getContext(), LogonActivity.class));
                        } else {
                            String name = User.getIns(App.getContext()).getRealName();
                            if (TextUtils.isEmpty(name)) {
                                getContext().startActivity(new Intent(getContext(), IdCheckActivity.class));
                            } else {
                                // The name and phone are URI-encoded so that characters such as
                                // spaces or ampersands stay inside their query values.
                                String urlTemplate = "http://errand-service.example/wechat/login?name="+ Uri.encode(name) + "&phone=" + Uri.encode(User.getIns(App.getContext()).getTel());
                                Intent sqintent = getSqIntent(config, urlTemplate, App.getContext(), GCDWebviewActivity.class);
                                getContext().startActivity(sqintent);
                            }
                        }
                    }
                };
                function = new Function(config, R.mipmap.ic_run_for_you, listener);

                break;


            case 1058:
                function = new Function(config, R.mipmap.ic_rent_house_manager, RentHuosesActivity.class, true, true);
                break;


            case 1051: //工程队
                // The phone, city code and community name are read when this Function is built,
                // not at click time, so the URL reflects the user and unit current at that moment;
                // only the community name is URI-encoded.
                Intent intentGcd = getSqIntent(config,
                        "http://community-service.example/weixin/Community/sqdj.aspx?openId=" + User.getIns(App.getContext()).getTel() +
                                "&districtId=" + ServiceModule2.getAppStorage(App.getContext()).getUnit().getCityCode() +
                                "&community=" + Uri.encode(ServiceModule2.getAppStorage(App.getContext()).getUnit().getName())
                        , App.getContext(),
                        GCDWebviewActivity.class);
                function = new Function(config, R.mipmap.ic_smart_gcd, intentGcd, true, false);
                break;

            case 1052:
                Intent intentSocial = getSqIntent(config,
                        "http://community-service.example/weixin/Community/sqfw.aspx?openId=" + User.getIns(App.getContext()).getTel() +
                                "&districtId=" + ServiceModule2.getAppStorage(App.getContext()).getUnit().getCityCode() +
                                "&community=" + Uri.encode(ServiceModule2.getAppStorage(App.getContext()).getUnit().getName())
                        , App.getContext(),
                        GCDWebviewActivity.class);
                function = new Function(config, R.mipmap.ic_social_service, intentSocial, true, false);
                break;

            case 1056:
                Intent intentFile = getSqIntent(config,
                        "http://archive-service.example/archive/firstpage.aspx"
                        , App.getContext(),
                        GCDWebviewActivity.class);
                function = new Function(config, R.mipmap.ic_file_service, intentFile, true, false);
                break;

            case 1045://我的信箱
                // Delegates to handleLetterBox, which repeats the open-state check and handles
                // login itself.
                function = new Function(config, R.mipmap.ic_h_letter_box, new Function.OnFunctionClick() {
                    @Override
                    public void onClick(View v) {
                        handleLetterBox(getContext(), config, AuthLetterBoxActivity.class);
                    }
                });
                break;

            case 1042://安防中心
                function = new Function(config, R.mipmap.ic_h_house_safe, HomeSecurityActivity.class, true, true);

                break;

            //住在这物业缴费
            case 1044:
                function = new Function(config, R.mipmap.ic_h_property_fee, LifePayListActivity.class, true, true);
                break;

            //投票
            case 1047:
                function = new Function(config, R.mipmap.ic_h_voting, VotingActivity.class, true, true);
                break;
            //orvibo智能家居
            case 1050:
                function = new Function(config, R.drawable.ouribo_icon, ZenlavexSmartHomeActivity.class, true, true);
                break;
            //feebi智能家居
            case 1055:
                function = new Function(config, R.drawable.feebi_icon, FeebiSmartHomeActivity.class, true, true);
                break;
            case 1041:
                function = new Function(config, R.mipmap.function_release_strip, ReleaseReactActivity.class, true, true);
                break;



            case 1032:
                function = new Function(config, R.mipmap.ic_h_lift,
                        ElevatorControlActivity.class, true,true );
                break;


            // Unknown ids still produce a Function carrying only the row, so they stay in
            // converted lists; no icon, target, intent or handler is supplied here.
            default:
                function = new Function(config);
                break;
        }
        return function;
    }

    /**
     * Puts the URL, with the row's function name as title, in a WebviewEntity under "comm_key" for
     * the given web activity. It adds NEW_TASK so the Intent can be started from the application
     * context that several callers here pass.
     */
    private static Intent getSqIntent(FunctionConfig config, String urlTemplate, Context context, Class<?> activiyClass) {
        WebviewEntity webviewEntity = new WebviewEntity();
        webviewEntity.setTitle(config.getFunctionName());
        webviewEntity.setUrl(urlTemplate);
        Intent intent = new Intent(context, activiyClass);
        intent.putExtra("comm_key", webviewEntity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * After the open-state and login checks, branches on how many authorised letter boxes the
     * local store holds; a null cls is treated like a closed function.
     */
    private static void handleLetterBox(Context context, FunctionConfig config, Class cls) {
        if (config.getIsOpen() != null && config.getIsOpen() == 0) {
            ScreenUtils.showToast(context, R.string.home_hint_no_open);
            return;
        }

        if (cls != null) {
            PrefsManager storage = ServiceModule2.getAppStorage(context);
            if (!storage.isLogined()) {
                context.startActivity(new Intent(context, LogonActivity.class));
            } else {
                LetterBoxStore store = DaoModule.provideLetterBoxDao(context);
                PrefsManager manager = ServiceModule2.getAppStorage(context);
                List<LetterBox> authBoxList = store.findLetterBoxes(true);
                int boxCount = authBoxList == null ? 0 : authBoxList.size();
                // With no authorised box, a toast is shown once letter boxes have been loaded;
                // before that, the list screen opens instead.
                if (boxCount < 1) { // 没有有效信箱
                    if (manager.isLoadLetterBox()) {
                        ScreenUtils.showToast(context, R.string.no_auth_letter_box);
                    } else {
                        context.startActivity(new Intent(context, cls));
                    }
                } else if (boxCount == 1) { //只有一个有效信箱
                    // start open activity
                    LetterBox box = authBoxList.get(0);
                    if (TextUtils.isEmpty(box.getMachineNo())) {
                        ScreenUtils.showToast(context, R.string.letter_box_no_device_no);
                        return;
                    }
                    // The cast requires an Activity. If context is not one, the ClassCastException
                    // is caught and logged and the flow carries on to send access; if the
                    // permission check returns false, the method stops.
                    try {
                        if (!LetterBoxHelper.hasSystemPermission((Activity) context)) {
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Access is sent before the open-door screen starts; the check above has
                    // already required a non-empty machine number.
                    AccessServiceHelper.sendLetterBoxAccess(context, box);

                    Class open = ActivityNavigator.openDoorActivityClass(App.getContext());
                    context.startActivity(new Intent(context, open));
                } else { // 多个供选择
                    // With two or more boxes, the list screen lets the user pick one.
                    context.startActivity(new Intent(context, cls));
                }
            }
        } else {
            ScreenUtils.showToast(context, R.string.home_hint_no_open);
        }
    }

    /**
     * Builds a Function from a fresh row that carries only the id and binds it like the overload
     * below, so its open state comes from FunctionConfig's defaults rather than from the store.
     */
    public static void handleFunctionAction(final Context context, View view, String functionId) {
        handleFunctionAction(context, view, getFunctionDefaultConfig(new FunctionConfig(functionId)));
    }

    /**
     * 通用功能项事件处理
     */
    public static void handleFunctionAction(final Context context, View view, final Function function) {
        // The Function is resolved once, at binding time; each click reuses it with newTask false.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleFunctionAction(context, function);
            }
        });
    }

    public static void handleFunctionAction(Context context, Function function) {
        handleFunctionAction(context, function, false);
    }

    /**
     * newTask adds NEW_TASK to the screen started, for a caller outside any task (a receiver's
     * application context).
     */
    public static void handleFunctionAction(Context context, Function function, boolean newTask) {
        // With newTask true, FLAG_ACTIVITY_NEW_TASK is added to every Intent started below; with
        // false, no flag is added.
        int flags = newTask ? Intent.FLAG_ACTIVITY_NEW_TASK : 0;
        // 优先检测状态
        if (function.getNetConfig().getIsOpen() != null && function.getNetConfig().getIsOpen() == 0) {
            ScreenUtils.showToast(context, R.string.home_hint_no_open);
            return;
        }
        // 功能单独调用
        if (function.getListener() != null) {
            // A handler takes precedence over target and intent and skips the login and house
            // checks below, so each handler must do its own checks.
            Function.OnFunctionClick listener = function.getListener();
            // Outside an Activity with newTask set, the context is wrapped so that every
            // startActivity(Intent) made by the handler gets NEW_TASK; an Activity context is
            // passed as is.
            listener.attatchContext(newTask && !(context instanceof Activity) ? newTaskContext(context) : context);
            // onClick receives null for the view; the handlers built here use only their attached
            // context.
            listener.onClick(null);
            return;
        }

        // Activity 调用  是否增加验证判断
        if ((function.getTarget() == null) && (function.getIntent() == null)) {
            ScreenUtils.showToast(context, R.string.home_hint_no_open);
            return;
        }
        // Login is enforced only for functions flagged as needing it, and the login screen gets
        // the same flags.
        if (function.isNeedLogin()) {
            PrefsManager storage = ServiceModule2.getAppStorage(context);
            if (!storage.isLogined()) {
                context.startActivity(new Intent(context, LogonActivity.class).addFlags(flags));
                return;
            }
        }
        if (function.isNeedHouse()) {
            // The house check runs only with an Activity context and returns unless the status is
            // OWN; with any other context it is skipped and the screen starts.
            if (context instanceof Activity &&
                    OEHelper.hasAuthHouse((Activity) context, R.string.family_not_control) != Const.HouseStatus.OWN) {
                return;
            }
        }
        // A class target wins over a stored Intent. The Intent is copied through the copy
        // constructor, so adding flags does not change the one held by the Function.
        context.startActivity((function.getTarget() != null ? new Intent(context, function.getTarget())
                : new Intent(function.getIntent())).addFlags(flags));
    }


    /**
     * Only startActivity(Intent) is overridden; every other call goes straight to the base
     * context.
     */
    private static Context newTaskContext(Context base) {
        return new ContextWrapper(base) {
            @Override
            public void startActivity(Intent intent) {
                super.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        };
    }

    /**
     * 更新Function配置回调.
     */
    public interface ConfigRefreshListener {
        /**
         * notifyChange calls this on the main thread and passes the helper that made the change.
         */
        void onConfigChanged(FunctionConfigHelper configHelper);
    }
}
