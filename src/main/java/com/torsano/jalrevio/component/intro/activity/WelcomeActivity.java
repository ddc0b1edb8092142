/*
 * Launch screen that decides where the app starts. onCreate injects dependencies, starts a
 * background config fetch, routes any deep link in the intent's data URI through AdvertRouter, and
 * creates the door shortcut once, asking for permission first if needed. On a first run it hands
 * over to BrochureActivity. Otherwise it shows a cached start-page image, if any, with a skip
 * countdown. After a delay, a skip tap or a return from pause, navigateToNext opens MainActivity
 * or AreaChooseActivity. The navigated and navigationScheduled flags make leaving and scheduling
 * happen at most once each.
 */
package com.torsano.jalrevio.component.intro.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.config.ServiceConfig;
import com.torsano.config.pairs.ConfigItem;
import com.torsano.lib.helper.BitmapUtils;
import com.torsano.lib.helper.EasyLog;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.LatestConfigApi;
import com.torsano.jalrevio.api.UserApi;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.tools.IntroPageLoadHelper;
import com.torsano.jalrevio.common.tools.OEHelper;
import com.torsano.jalrevio.component.intro.fragment.IntroFragment;
import com.torsano.jalrevio.component.location.activity.AreaChooseActivity;
import com.torsano.jalrevio.component.main.activity.MainActivity;
import com.torsano.jalrevio.models.StartPage;
import com.torsano.jalrevio.receivers.ServiceUpdateReceiver;
import com.torsano.jalrevio.session.AdvertRouter;
import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.router.model.bean.ModuleAd;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

/**
 * 欢迎页，启动页
 */

public class WelcomeActivity extends FragmentActivity implements IntroFragment.SkipListener {

    @Inject PrefsManager settingsStore;
    @Inject UserApi userApi;
    @Inject LatestConfigApi apiService;

    private DownloadManager downloadManager;

    /**
     * Passed to requestPermissions and checked in onRequestPermissionsResult; only results
     * carrying this code create the shortcut.
     */
    private final int permissionRequestCode = 1;

    /**
     * Filled only by loadIntroImage, which adds at most one fragment, the decoded start-page
     * image; IntroPagerAdapter holds this same list.
     */
    private List<IntroFragment> introFragments = new ArrayList<IntroFragment>();
    private ViewPager introPager;
    /**
     * Wait before leaving when no start-page image is shown; fragmentDelayMillis is used instead
     * when one is.
     */
    private final int defaultDelayMillis = 2000;
    private final int fragmentDelayMillis = 3000;
    /**
     * Keeps navigateToNext from starting a screen twice when timers, skip taps and onResume race;
     * wasStopped is set by onPause and onStop so the next onResume leaves at once.
     */
    private boolean navigated = false;
    private boolean wasStopped = false;
    /**
     * Seconds shown on the skip button, counted down by countdownTask.
     */
    private int countdownSeconds = 3;
    TextView skipCountdownText;
    RelativeLayout skipLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first, because loadConfig and the rest of onCreate use the injected
        // fields.
        App.getAppComponent().inject(this);
        setContentView(R.layout.activity_welcome);
        // The fetch runs in the background and nothing below waits for it.
        loadConfig();

        // Only URIs with the app's custom scheme are handled, and the host picks the target. Each
        // branch fills a ModuleAd with a fixed advert type code and an id from a query parameter,
        // then passes it to AdvertRouter.openAdvert. The welcome flow below still runs afterwards.
        Uri uri = getIntent().getData();
        if (uri != null && "com.yihaoshequ".equals(uri.getScheme())) {
            String path = uri.getHost();
            if("home.shopGoodsDeatil".equals(path)){
                String productId = uri.getQueryParameter("productId");
                ModuleAd ad = new ModuleAd();
                ad.setAdvertType("02");
                ad.setProductIds(productId);
                AdvertRouter.openAdvert(this, ad);
            }else if("home.nearbyGoodsDetail".equals(path)){
                String aroundCouponId = uri.getQueryParameter("aroundCouponId");
                ModuleAd ad = new ModuleAd();
                ad.setAdvertType("14");
                ad.setProductIds(aroundCouponId);
                AdvertRouter.openAdvert(this, ad);
            }else if("home.nearbyShopsDetail".equals(path)){
                String zbCouponMerchantId = uri.getQueryParameter("zbCouponMerchantId");
                ModuleAd ad = new ModuleAd();
                ad.setAdvertType("15");
                ad.setMerchantIds(zbCouponMerchantId);
                AdvertRouter.openAdvert(this, ad);
            }else if("home.hotNewsPage".equals(path)){
                String headlineId = uri.getQueryParameter("headlineId");
                ModuleAd ad = new ModuleAd();
                ad.setAdvertType("18");
                // Integer.parseInt throws NumberFormatException for a missing (null) or
                // non-numeric parameter; the link is then only logged and nothing is opened. The
                // same holds for the advertId branches below.
                try {
                    ad.setUnitHeadLineId(Integer.parseInt(headlineId));
                    AdvertRouter.openAdvert(this, ad);
                } catch (NumberFormatException e) {
                    EasyLog.debug(" headlineId invalid = " + headlineId);
                }
            }else if("home.singlePage".equals(path)){
                String advertId = uri.getQueryParameter("advertId");
                ModuleAd ad = new ModuleAd();
                ad.setAdvertType("17");
                try {
                    ad.setAdvertId(Integer.parseInt(advertId));
                    AdvertRouter.openAdvert(this, ad);
                } catch (NumberFormatException e) {
                    EasyLog.debug(" advertId invalid = " + advertId);
                }
            }else if("home.shopGoodsList".equals(path)){
                String advertId = uri.getQueryParameter("advertId");
                ModuleAd ad = new ModuleAd();
                ad.setAdvertType("03");
                try {
                    ad.setAdvertId(Integer.parseInt(advertId));
                    AdvertRouter.openAdvert(this, ad);
                } catch (NumberFormatException e) {
                    EasyLog.debug(" advertId invalid = " + advertId);
                }
            }else if("yihaoshequ.autoLogin".equals(path)){
                String account = uri.getQueryParameter("account");
                String password = uri.getQueryParameter("password");
                if(!TextUtils.isEmpty(password)){

                }
            }else if("life.activitylist".equals(path)){
                // This link only sets a preference flag; nothing is opened here.
                settingsStore.setShowActivityList(true);
            }
        }

        // The shortcut is created right away when the install-shortcut permission is held;
        // otherwise it is created only after onRequestPermissionsResult reports a grant.
        if (!settingsStore.isShortcutAdded()) {
            if (ScreenUtils.hasPermissions(this, OEHelper.getInstallShortCutPermission())) {
                createDoorShortcut();
            } else {
                ScreenUtils.requestPermissions(this, permissionRequestCode, OEHelper.getInstallShortCutPermission());
            }
        }
        // First run: hand over to the guide, which sets the welcome flag when the user enters.
        // This activity finishes without building its own views or scheduling navigation.
        if (!settingsStore.isWelcome()) {
            settingsStore.setFirstLaunch(false);
            startActivity(new Intent(WelcomeActivity.this, BrochureActivity.class));
            finish();
        } else {
            // initViews and the download manager must be ready first, because loadIntroImage uses
            // skipLayout, introPager and downloadManager.
            initViews();
            downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            loadIntroImage();
            // 通知更新基础数据
            ServiceUpdateReceiver.sendLocalBroadcast("com.torsano.jalrevio.update.basedata");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code must match and every requested permission must be granted; any denial
        // creates nothing.
        if (requestCode == permissionRequestCode && ScreenUtils.isAllGranted(grantResults)) {
            createDoorShortcut();
        }
    }

    public void createDoorShortcut() {
        OEHelper.createOneKeyOpenDoorShortCut(App.getAppContext(), true);
        settingsStore.addOpenShortcut();
    }

    private void initViews() {
        introPager = (ViewPager) findViewById(R.id.pager);
        skipCountdownText = (TextView) findViewById(R.id.tv_skip_welcome);
        skipLayout = (RelativeLayout) findViewById(R.id.rl_skipTime_welcome);
        skipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToNext();
            }
        });
        // The first tick comes one second after start, then one tick per second. Ticks run on the
        // timer thread and post their UI work through runOnUiThread.
        countdownTimer = new Timer();
        countdownTimer.schedule(countdownTask, 1000, 1000);
    }

    protected void launchClearTask(Class toActivityClass) {
        Intent intent = new Intent(this, toActivityClass);
        // NEW_TASK with CLEAR_TOP clears any activities above an existing instance of the target,
        // so the back stack does not lead back to launch screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private boolean navigationScheduled = false;

    private void scheduleNavigation(int delayMillis) {
        // Only the first call posts. Later calls, such as from page selection, are ignored even if
        // the first post was removed in onPause; onResume then navigates through wasStopped
        // instead.
        if (!navigationScheduled) {
            navigationScheduled = true;
            // Created from the main thread, which is where both callers run, so the runnable is
            // posted to the main looper.
            delayHandler = new Handler();
            delayHandler.postDelayed(navigateRunnable, delayMillis);
        }
    }

    private Handler delayHandler;

    Runnable navigateRunnable = new Runnable() {
        @Override
        public void run() {
            navigateToNext();
        }
    };

    private Timer countdownTimer;
    TimerTask countdownTask = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    --countdownSeconds;
                    skipCountdownText.setText(countdownSeconds + "s");
                    // Worked trace: starting at 3, the ticks show 2s, 1s and 0s. The fourth tick
                    // gives -1, cancels the timer and hides the text, about four seconds after
                    // start.
                    if (countdownSeconds < 0) {
                        //倒计时结束
                        if (countdownTimer != null) countdownTimer.cancel();
                        countdownTimer = null;
                        skipCountdownText.setVisibility(View.GONE);
                    }
                }
            });
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back after a pause or stop skips whatever wait remains and leaves at once; the
        // first onResume after onCreate finds wasStopped false.
        if (wasStopped) navigateToNext();
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The pending delayed navigation is removed while the activity is not in the foreground.
        if (delayHandler != null) delayHandler.removeCallbacks(navigateRunnable);
        wasStopped = true;
        JPushInterface.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (delayHandler != null) delayHandler.removeCallbacks(navigateRunnable);
        wasStopped = true;
    }

    @Override
    public void onSkip() {
        navigateToNext();
    }

    private void navigateToNext() {
        if (!navigated) {
            navigated = true;
            Class nextActivity = null;
            // Logged in means both xid and unit id are stored and non-empty; if either is missing,
            // the user goes to area selection.
            boolean loggedIn = !TextUtils.isEmpty(settingsStore.getXid()) && !TextUtils.isEmpty(settingsStore.getUnitId());
            if (loggedIn) {
                nextActivity = MainActivity.class;
            } else {
                //进入选择小区页面
                nextActivity = AreaChooseActivity.class;
            }
            launchClearTask(nextActivity);
            finish();
        }
    }

    /***
     * 加载引导图
     */
    private void loadIntroImage() {
        // Only the first download id is used. The image is decoded against the two values from
        // getDisplayMetrics.
        StartPage startPage = settingsStore.getStartPage();
        int[] dimens = OEHelper.getDisplayMetrics(this);
        if (startPage != null) {
            long[] downloadIds = startPage.getDownloadIds();
            if (downloadIds != null && downloadIds.length != 0) {
                skipLayout.setVisibility(View.VISIBLE);
                ParcelFileDescriptor pfd = null;
                try {
                    pfd = downloadManager.openDownloadedFile(downloadIds[0]);
                    Bitmap bmp = BitmapUtils.decodeBitmap(pfd.getFileDescriptor(), dimens[0], dimens[1], true);
                    if (bmp != null) {
                        IntroFragment fragment = IntroFragment.newInstance(bmp);
                        introFragments.add(fragment);
                    } else {
                        // A file that decodes to null is removed from DownloadManager. skipLayout
                        // stays visible here, but it is hidden below because no fragment was
                        // added.
                        downloadManager.remove(downloadIds[0]);
                    }
                } catch (Throwable ex) {
                    // Any failure in opening or decoding, including a missing file, removes the
                    // download and hides the skip button.
                    downloadManager.remove(downloadIds[0]);
                    skipLayout.setVisibility(View.GONE);
                } finally {
                    // The descriptor is always closed, and close errors are ignored.
                    if (pfd != null) {
                        try {
                            pfd.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            } else {
                skipLayout.setVisibility(View.GONE);
            }
        }

        // With an image, there is exactly one fragment, so navigation is scheduled after 3000 ms
        // below and the indicator is hidden. Without an image, the skip button is hidden and
        // navigation follows after 2000 ms.
        if (introFragments.size() > 0) {
            introFragments.get(introFragments.size() - 1).setEnabled(true);
            introPager.setAdapter(new IntroPagerAdapter(getSupportFragmentManager(), introFragments));
            final CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
            indicator.setViewPager(introPager);
            indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Reaching the last page schedules the delayed exit. A single page is never
                    // swiped to, so that case is scheduled directly below.
                    if (position == introFragments.size() - 1) {
                        scheduleNavigation(fragmentDelayMillis);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            if (introFragments.size() == 1) {
                scheduleNavigation(fragmentDelayMillis);
                indicator.setVisibility(View.GONE);
            }
        } else {
            skipLayout.setVisibility(View.GONE);
            scheduleNavigation(defaultDelayMillis);
        }

        // Runs on every non-first launch, after the cached start page read above has been used for
        // this screen.
        refreshStartPage();
    }

    /***
     * 刷新自定义启动页
     */
    private void refreshStartPage() {
        IntroPageLoadHelper helper = new IntroPageLoadHelper(this);
        helper.refreshStartPageInfo();
    }

    /**
     * 从服务器端获取配置
     */
    private void loadConfig() {
        // Subscribes on the io scheduler. A non-null success response is applied through
        // ServiceConfig.applyAll; failures and errors are only logged. The subscriber takes the
        // application context, not the activity.
        apiService.fetchLatestConfigs()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new ResponseSubscriber<BaseResponse<List<ConfigItem>>>(getApplication()) {
                    @Override
                    public void onSuccessedCall(BaseResponse<List<ConfigItem>> res) {
                        if (res != null) ServiceConfig.applyAll(res.getData());

                    }
                    @Override
                    public void onFailedCall(BaseResponse<List<ConfigItem>> res) {
                        EasyLog.debug(" mConfigService onFailedCall = " + ((res == null) ? "" : res.getDesc()));

                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        EasyLog.debug(" mConfigService onError = " + e.getMessage());
                    }
                });
    }


    /**
     * Fragment pager over the list it is given; getItem returns the stored fragment instances
     * rather than creating new ones.
     */
    public class IntroPagerAdapter extends FragmentPagerAdapter {

        private List<IntroFragment> fragments;

        public IntroPagerAdapter(FragmentManager fm, List<IntroFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }

}
