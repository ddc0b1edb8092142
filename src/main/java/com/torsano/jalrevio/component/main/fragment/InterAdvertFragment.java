/*
 * Shows server-hosted red-packet, lottery and coupon web pages in a WebView and lets those pages
 * open native screens through a JavaScript bridge named "jsObject". onViewCreated configures the
 * WebView and then calls refreshIfXidChanged, which reads the fragment arguments in loadArguments.
 * loadArguments either opens the page at once through buildUrl and openUrl, or first waits for a
 * location that LocationHandler passes back through applyLocation. Every page start runs
 * updateTitleBar, which sets the host toolbar through ToolbarCallback and flips treeMode; onResume
 * and onPause repeat the matching AccessServiceHelper call while treeMode is set. The stored xid
 * is compared on each start, so the page is rebuilt whenever the logged-in xid changes.
 */
package com.torsano.jalrevio.component.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.torsano.cbase.ui.BaseFragment;
import com.torsano.config.ServiceConfig;
import com.torsano.config.store.ServiceHosts;
import com.torsano.commerce.activities.CouponDetailActivity;
import com.torsano.commerce.activities.CouponShopDetailActivity;
import com.torsano.commerce.activities.ProductDetailActivity;
import com.torsano.commerce.activities.ProductListActivity;
import com.torsano.commerce.activities.ShopDetailActivity;
import com.torsano.commerce.models.CouponInfoReponse;
import com.torsano.cwidget.WeakHandler;
import com.torsano.cwidget.helper.loading.LoadingViewHelper;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.lib.helper.SoundPlayer;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.base.StickyPagerPage;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.common.tools.OEHelper;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.common.tools.statistic.ActivityActionHandle;
import com.torsano.jalrevio.component.account.activity.LogonActivity;
import com.torsano.jalrevio.component.hiplay.activity.ActivityDetailActivity;
import com.torsano.jalrevio.component.lottery.activity.DepositActivity;
import com.torsano.jalrevio.component.lottery.activity.TransferWalletActivity;
import com.torsano.jalrevio.component.shop.activity.CommWebviewActivity;
import com.torsano.jalrevio.session.AccessServiceHelper;
import com.torsano.jalrevio.session.AdvertRouter;
import com.torsano.jalrevio.models.LotteryNotify;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.reactnative.reactactivity.ChinaComActivity;
import com.torsano.router.model.bean.Unit;
import com.torsano.statistics.collect.StatisticCollector;
import com.torsano.thirdlibs.LocationHelper;

import org.linphone.mediastream.Log;

public class InterAdvertFragment extends BaseFragment implements StickyPagerPage {
    @BindView(R.id.wv_content) WebView mWvContent;
    @BindView(R.id.rl_error) RelativeLayout mRlError;
    @BindView(R.id.btn_reLoad) ImageView mBtnReLoad;
    @BindView(R.id.nsv_scroll_container) View mNsvScrollContainer;
    /**
     * Host toolbar supplied through setActionListener; while it is null, updateTitleBar does
     * nothing at all, including the treeMode switch.
     */
    private ToolbarCallback actionListener;
    /**
     * From the SHOW_RULE argument; only read for urlType 1, where it adds the info button on the
     * left.
     */
    private boolean showRule = false;
    /**
     * Only assigned here, so getLayoutId returns the fragment_inter_advertment layout.
     */
    private boolean useShakeTreeLayout = false;
    /**
     * Lets onStart skip the cash page reload on the first start, when the page has only just been
     * requested.
     */
    private boolean firstStart = true;
    /**
     * currentUrl is the last URL requested by openUrl or finished by the WebView; lotteryUrl,
     * urlTitle and adId come from the arguments, and lotteryUrl is the whole page URL when urlType
     * is 2.
     */
    private String currentUrl, lotteryUrl, sharedContent, urlTitle, adId;
    /**
     * xid used for the last load; refreshIfXidChanged compares it with the stored xid to detect a
     * login change.
     */
    public String cachedXid = null;
    private LotteryNotify lotteryNotify;
    /**
     * listType comes from list_type inside buildUrl and selects the page for urlType 1; urlType
     * comes from URLtype, default 1.
     */
    private int listType, urlType;
    private Context attachedContext;
    /**
     * Coordinates as text; they stay null until applyLocation runs and then persist, so later
     * loads skip locating.
     */
    private String longitude, latitude;
    /**
     * Receives the result of LocationHelper.startLocating and hands the coordinates to
     * applyLocation.
     */
    LocationHandler locationHandler = new LocationHandler(this);
    private boolean needLocation = false;
    /**
     * updateTitleBar always calls clearActions first, then optionally setLeftAction and
     * setRightAction, and setTitle last with the URL and the chosen title.
     */
    public interface ToolbarCallback {
        void setTitle(String id, String name);
        void setLeftAction(int icon, View.OnClickListener listener);
        void setRightAction(int name, View.OnClickListener listener);
        void clearActions();
    }
    @Override protected int getLayoutId() {
        return useShakeTreeLayout ? R.layout.fragment_shake_tree : R.layout.fragment_inter_advertment;
    }
    /**
     * The WebView is set up before refreshIfXidChanged loads anything; since cachedXid starts
     * null, this first call takes the load branch whenever the WebView is bound.
     */
    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        scrollHelper.bindContentView(mNsvScrollContainer);
        setupWebView();
        refreshIfXidChanged();
        registerRedPackReceiver();
    }
    /**
     * Exceptions are printed and swallowed, so a registration failure does not stop view creation.
     */
    private void registerRedPackReceiver() {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.xiaoqu.dongying.redpack.ACTION_BE_USED");
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(redPackReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Stores the located coordinates and reopens from the arguments, so buildUrl now appends real
     * lat and lng values.
     */
    private void applyLocation(String lat, String lng) {
        this.longitude = lng;
        this.latitude = lat;
        openUrl(getArguments());
    }
    /**
     * Counterpart of registerRedPackReceiver, called from onDestroyView.
     */
    private void unregisterRedPackReceiver() {
        try {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(redPackReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Only the redpack ACTION_BE_USED action is handled; it makes the open page reload its
     * coupons, and any other action or a null action is ignored.
     */
    BroadcastReceiver redPackReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                switch (action) {
                    case "com.xiaoqu.dongying.redpack.ACTION_BE_USED":
                        reloadCoupon();
                        break;
                }
            }
        }
    };
    /**
     * Calls the page's reLoadCoupon JavaScript function; skipped once the WebView field is null.
     */
    private void reloadCoupon() {
        if (mWvContent != null) {
            mWvContent.loadUrl("javascript:reLoadCoupon()");
        }
    }
    /**
     * Recomputes the toolbar for a URL each time a page starts or openUrl runs, and also re-reads
     * URL_TITLE from the arguments. The switch picks a first title, then for non-2 url types the
     * URL path overrides it. Example: urlType 1 with a URL holding openDoorPath and redType=1 gets
     * the open-door title.
     */
    private void updateTitleBar(final String url) {
        if (actionListener != null) {
            actionListener.clearActions();
            boolean isTreeMode = false;
            String title = null;
            urlTitle = getArguments().getString("URL_TITLE");
            switch (urlType) {
                case 1:
                    // The info button opens a dialog whose message is HTML from a string resource;
                    // it is left off the red packet detail page.
                    if (showRule && !url.contains(redPacketDetailPath)) {
                        actionListener.setLeftAction(R.mipmap.ic_info, new View.OnClickListener() {
                            @Override public void onClick(View view) {
                                new AlertDialog.Builder(getActivity())
                                        .setMessage(Html.fromHtml(getString(R.string.lottery_dialog_warm_tip)))
                                        .setPositiveButton(R.string.name_close, new DialogInterface
                                                .OnClickListener() {
                                            @Override public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).create().show();
                            }
                        });
                    }
                    // falls through to the tree check
                case 2:
                    // Tree mode needs both lotteryUrl and the current URL to contain treePath; the
                    // right action then opens the red list.
                    if (!TextUtils.isEmpty(lotteryUrl) && lotteryUrl.contains(treePath) && url.contains(treePath)) {
                        actionListener.setRightAction(R.string.lottery_btn_lottery_detail, new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                // This bundle has no URLtype, so buildUrl uses 1, and list_type 4
                                // matches its first listType 4 branch: indexPath with xid,
                                // redType=2, lat, lng and unitId.
                                Bundle bundle = new Bundle();
                                bundle.putInt("list_type", 4);
                                bundle.putString("URL_TITLE", getString(R.string.red_list));
                                openUrl(bundle);
                            }
                        });
                        isTreeMode = true;
                        title = getString(R.string.lottery_title_tree);
                    } else {
                        // Outside tree mode the title from the arguments is used.
                        title = urlTitle;
                    }
                    break;
                default:
                    break;
            }
            // First match wins, e.g. a URL with redHomePath gets red_detail and any unmatched URL
            // gets red_list; for urlType 1 this replaces whatever title the switch chose whenever
            // url is non-null.
            if (urlType != 2 && url != null) {
                if (url.contains(openDoorPath) && url.contains("redType=1")) {
                    title = getString(R.string.lottery_tittle_open_door);
                } else if (url.contains(cashRedPacketPath)) {
                    title = getString(R.string.me_label_redpack);
                } else if (!TextUtils.isEmpty(lotteryUrl) && url.contains(lotteryUrl)) {
                    title = urlTitle;
                } else if (url.contains(packetDetailPath)||url.contains(redHomePath)) {
                    title = getString(R.string.red_detail);
                } else if (url.contains(couponRedPacketPath)) {
                    title = getString(R.string.me_label_coupon);
                }  else if (url.contains(redPacketDetailPath)) {
                    // The red packet detail page gets an empty title.
                    title = "";
                } else {
                    title = getString(R.string.red_list);
                }
            }
            if (url != null && url.contains(redHomePath)) {
            }
            if (urlType == 2) {
                if (url != null && !url.contains(openDoorPath) && !url.contains(cashRedPacketPath) &&
                        !url.contains(packetDetailPath) && !url.contains(redHomePath)) {
                    if (lotteryUrl.contains(treePath) && url.contains(treePath)) {
                    }
                }
            }
            actionListener.setTitle(url, title);
            // Acts only on a change of mode: entering tree mode calls disconnectAccess, leaving it
            // calls refreshPermissions.
            if (isTreeMode != treeMode) {
                treeMode = isTreeMode;
                if (treeMode) {
                    AccessServiceHelper.disconnectAccess(getActivity());
                } else {
                    AccessServiceHelper.refreshPermissions(getActivity());
                }
            }
        }
    }

    /**
     * Kept for gotoItemDetail in the bridge and dropped in onDestroyView.
     */
    @Override public void onAttach(Context context) {
        super.onAttach(context);
        this.attachedContext = context;
    }

    /**
     * On later starts the cash red packet page is reloaded so it shows current data;
     * refreshIfXidChanged then rebuilds the whole page if the login xid changed meanwhile.
     */
    @Override public void onStart() {
        super.onStart();
        if (!firstStart && currentUrl != null && currentUrl.contains(cashRedPacketPath) && mWvContent != null) {
            mWvContent.reload();
        }
        refreshIfXidChanged();
        firstStart = false;
    }

    /**
     * For listType 5, the coupon red packet page, the page's reload JavaScript function runs on
     * every resume.
     */
    @Override public void onResume() {
        super.onResume();
        if (mWvContent != null) {
            mWvContent.onResume();
        }
        if (treeMode) {
            AccessServiceHelper.disconnectAccess(getActivity());
        }
        if (listType == 5 && mWvContent != null) {
            mWvContent.loadUrl("javascript:reload()");
        }
    }

    /**
     * Pauses the WebView and, while in tree mode, undoes the disconnectAccess made in onResume.
     */
    @Override public void onPause() {
        super.onPause();
        if (mWvContent != null) {
            mWvContent.onPause();
        }
        if (treeMode) {
            AccessServiceHelper.refreshPermissions(getActivity());
        }
    }

    /**
     * Same xid: only shows the error overlay if a load failed while the overlay view was missing.
     * New or first xid: caches it and loads from the arguments. Without a WebView, cachedXid stays
     * unchanged so the next call tries again.
     */
    private void refreshIfXidChanged() {
        String newLoginXid = getXid();
        if (cachedXid != null && cachedXid.equals(newLoginXid)) {
            if (loadFailed) {
                loadFailed = false;
                mRlError.setVisibility(View.VISIBLE);
            }
        } else if (mWvContent != null) {
            cachedXid = newLoginXid;
            loadArguments(getArguments());
        }
    }
    private String getXid() {
        return ServiceModule2.getAppStorage(getActivity()).getXid();
    }
    private String getUnitId() {
        return ServiceModule2.getAppStorage(getActivity()).getUnitId();
    }
    /**
     * Copies the arguments into fields and clears the WebView cache. When NEED_LOCATION is set and
     * no coordinates are known yet, the URL and title are prepared but not loaded; locating
     * starts, and LocationHandler later calls applyLocation, which opens the page.
     */
    private void loadArguments(Bundle bundle) {
        if (mWvContent != null) {
            urlType = bundle.getInt("URLtype", 1);
            lotteryUrl = bundle.getString("LOTTERY_URL");
            urlTitle = bundle.getString("URL_TITLE");
            adId = bundle.getString("URL_ADID");
            showRule = bundle.getBoolean("SHOW_RULE", false);
            mWvContent.clearCache(true);
            mWvContent.setNetworkAvailable(OEHelper.isConnected(getContext()));
            needLocation = bundle.getBoolean("NEED_LOCATION", false);
            if (!needLocation || (latitude != null && longitude != null)) {
                openUrl(bundle);
            } else {
                // Stored without loading so onStart and the title already reflect the target page
                // while locating.
                currentUrl = buildUrl(bundle);
                updateTitleBar(currentUrl);
                new LocationHelper(getActivity(), locationHandler).startLocating(3);
            }
        }
    }
    /**
     * JavaScript is needed both for the bridge and for the javascript: URLs that reloadCoupon and
     * onResume load; DOM storage is enabled for the pages, and mixed content mode is set only on
     * API 21 and above, where it exists.
     */
    private void setupWebView() {
        WebSettings webSettings = mWvContent.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The page calls the bridge under the name jsObject; onDestroyView removes it again.
        mWvContent.addJavascriptInterface(new JsBridge(), "jsObject");
        mWvContent.setWebViewClient(new AdWebViewClient());
        mWvContent.setWebChromeClient(new WebChromeClient() {
        });
        if (Build.VERSION.SDK_INT >= 21) {
            mWvContent.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }
    private class AdWebViewClient extends WebViewClient {
        /**
         * Closes the progress dialog opened in openUrl and records the URL actually reached, which
         * onStart checks.
         */
        @Override public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.d("haha", "onPageFinished " + url);
            ProgressDlgHelper.closeDialog();
            currentUrl = url;
        }
        /**
         * Runs for every navigation, including links followed inside the page, so the toolbar
         * tracks the page shown.
         */
        @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.d("haha", "onPageStarted " + url);
            updateTitleBar(url);
        }
        /**
         * Shows the error overlay, or, if the view is no longer bound, sets loadFailed so
         * refreshIfXidChanged can show it on a later start.
         */
        @Override public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.d("haha", "onReceivedError errorCode:" + errorCode + "  " + description + "  " + failingUrl);
            if (mRlError != null) {
                mRlError.setVisibility(View.VISIBLE);
            } else {
                loadFailed = true;
            }
        }
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }
    }
    /**
     * Set by onReceivedError when mRlError is null and cleared by refreshIfXidChanged.
     */
    private boolean loadFailed = false;

    /**
     * Methods called by page JavaScript; WebView runs these on a background thread, which is why
     * most of them post their work through runOnUi.
     */
    public class JsBridge {
        @JavascriptInterface
        public void logoutUser() {
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    if (ServiceModule2.getAppStorage(getActivity()).isLogined()) {
                        Context context = getActivity();
                        ScreenUtils.showToast(context, R.string.error_user_auth_unavailable);
                        Intent intent = new Intent (context, LogonActivity.class);
                        // Read before clearUserMsg so the logon screen still receives the previous
                        // id.
                        String userId = User.getIns(context).getUserId();
                        User.clearUserMsg(context, false);
                        intent.putExtra("lastUserID", userId);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            });
        }
        @JavascriptInterface public void setSharedContent(String sharedContent) {
            InterAdvertFragment.this.sharedContent = sharedContent;
        }
        /**
         * Opens the coupon shop screen with the shop id and the current coordinates.
         */
        @JavascriptInterface
        public void toDetail(String shopId) {
            Intent intent = new Intent(getActivity(), CouponShopDetailActivity.class);
            intent.putExtra("lat", latitude);
            intent.putExtra("lng", longitude);
            intent.putExtra("shopId", shopId);
            getActivity().startActivity(intent);
        }

        /**
         * Ids are separated by "|"; "1" plays shake_01 and "2" plays shake_02, other ids are
         * ignored, e.g. "2|1" calls play for shake_02 then shake_01 on one SoundPlayer.
         */
        @JavascriptInterface public void playAudio(String songIds) {
            SoundPlayer player = new SoundPlayer(getActivity());
            for (String id : songIds.split("\\|")) {
                switch (id) {
                    case "1":
                        player.play(R.raw.shake_01);
                        break;
                    case "2":
                        player.play(R.raw.shake_02);
                        break;
                }
            }
        }
        @JavascriptInterface
        public void handleCommonAction(String xapiUrl) {
            CommWebviewActivity.handleCommonAction(getActivity(), xapiUrl);
        }
        /**
         * The activity is checked because the fragment may be detached by the time the runnable
         * runs.
         */
        @JavascriptInterface public void gotoRedDetail(final String activityId, final String userRedId) {
            runOnUi(new Runnable() {
                @Override public void run() {
                    if (getActivity() != null) {
                        AdvertRouter.openLottery(getActivity(), activityId, userRedId, null);
                    }
                }
            });
        }
        /**
         * Opens DepositActivity through startActivityClearTop.
         */
        @JavascriptInterface public void gotoWithdrawCash() {
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    startActivityClearTop(DepositActivity.class);
                }
            });
        }
        /**
         * Opens coupon details for redId, using the stored unit's latitude and longitude as the
         * default position.
         */
        @JavascriptInterface public void toUse(final String redId, String redSecret) {
            runOnUi(new Runnable() {
                @Override public void run() {
                    Intent intent = new Intent(getActivity(), CouponDetailActivity.class);
                    intent.putExtra("redId", redId);
                    Unit unit = ServiceModule2.getAppStorage(getActivity()).getUnit();
                    intent.putExtra("defaultLat", unit.getLat());
                    intent.putExtra("defaultLng", unit.getLng());
                    startActivity(intent);
                }
            });
        }
        @JavascriptInterface
        public void toRecharge(String cardId, String cardName) {
            Intent intent = new Intent(getContext(), ChinaComActivity.class);
            intent.putExtra("key_page", "chinaComRecharge");
            intent.putExtra("key_cardId", cardId);
            intent.putExtra("key_cardName", cardName);
            getContext().startActivity(intent);
        }
        @JavascriptInterface
        public void gotoWallet() {
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    startActivityClearTop(TransferWalletActivity.class);
                }
            });
        }

        /**
         * Type "5" opens the shop screen for merchantId; type "6" also passes shopId as goodsId;
         * any other type does nothing.
         */
        @JavascriptInterface public void gotoMerchantDetail(final String merchantType, final String merchantId, final String shopId) {
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    if (merchantType.equals("5")) {
                        Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                        intent.putExtra("ShopId", merchantId);
                        startActivity(intent);
                    }
                    else  if (merchantType.equals("6")) {
                        Intent intent=new Intent(getActivity(), ShopDetailActivity.class);
                        intent.putExtra("ShopId", merchantId);
                        intent.putExtra("goodsId",shopId);
                        startActivity(intent);
                    }
                }
            });
        }

        /**
         * promotionId becomes the productId extra and shopId the type extra.
         */
        @JavascriptInterface public void gotoProductDetail(final String shopId, final String promotionId) {
            runOnUi(new Runnable() {
                @Override public void run() {
                    Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                    intent.putExtra("productId", promotionId);
                    intent.putExtra("type", shopId);
                    startActivity(intent);
                }
            });
        }
        @JavascriptInterface public void notifyLottery(String activityId, String lotteryResultId) {
        }
        @JavascriptInterface
        public String getStatisticInfo() {
            return ScreenUtils.toJson(StatisticCollector.getInstance()
                    .buildActionRequest(
                            null,
                            ActivityActionHandle.getInstance().getLastStartActivity(getActivity()),
                            StatisticCollector.nowSeconds()));
        }
        /**
         * A null type is ignored; for type "1", actionParam must be a decimal integer or
         * Integer.parseInt throws.
         */
        @JavascriptInterface public void gotoItemDetail(final String type, final String actionParam) {
            if (type != null) {
                runOnUi(new Runnable() {
                    @Override public void run() {
                        switch (type) {
                            case "1":
                                if (attachedContext != null) {
                                    Intent intent = new Intent(attachedContext, ActivityDetailActivity.class);
                                    intent.putExtra("extra_activity_id", Integer.parseInt(actionParam));
                                    intent.putExtra("extra_is_from_hilaylist", false);
                                    startActivity(intent);
                                }
                                break;
                            case "2":
                                // For type "2", actionParam is JSON for CouponInfoReponse:
                                // zbCouponsMark 0 opens the product list with ShopId 0,
                                // unitMatchMark 1 opens it for zbBusinessId, and anything else
                                // shows a toast.
                                CouponInfoReponse couponInfoReponse = new Gson().fromJson(actionParam,CouponInfoReponse.class);
                                if (couponInfoReponse.getZbCouponsMark() == 0) {
                                    Intent intent = new Intent(activity, ProductListActivity.class);
                                    intent.putExtra("ShopId", 0);
                                    activity.startActivity(intent);
                                } else if (!TextUtils.isEmpty(couponInfoReponse.getUnitMatchMark() + "") && 1 == couponInfoReponse.getUnitMatchMark()) {
                                    Intent intent = new Intent(activity, ProductListActivity.class);
                                    intent.putExtra("ShopId", couponInfoReponse.getZbBusinessId());
                                    activity.startActivity(intent);
                                } else {
                                    ScreenUtils.showToast(getActivity(), R.string.me_msg_surround_nopaccess);
                                }
                                break;
                        }
                    }
                });
            }
        }
    }

    /**
     * Needs an attached activity; getActivity() returning null here would throw.
     */
    public void runOnUi(Runnable r) {
        getActivity().runOnUiThread(r);
    }
    /**
     * Returns the helper bound to the scroll container in onViewCreated.
     */
    @Override
    public LoadingViewHelper getLoadingHelper() {
        return scrollHelper;
    }
    private LoadingViewHelper scrollHelper = new LoadingViewHelper();
    /**
     * True while the tree page is shown; maintained by updateTitleBar.
     */
    private boolean treeMode = false;
    /**
     * Page paths built from the app API module path and matched as substrings of URLs in
     * updateTitleBar, onStart, handleBackPress and buildUrl; indexPath uses a fixed module name
     * instead.
     */
    private final String treePath = "/" + ServiceHosts.getAppApiModulePath() + "/adActivity/tree_index.html";
    private final String packetDetailPath = "/" + ServiceHosts.getAppApiModulePath() + "/adActivity/packetDetail.html";
    private final String redHomePath = "/" + ServiceHosts.getAppApiModulePath() + "/adActivity/redHome.html";
    private final String indexPath = "/yihao01-app-api/adActivity/index.html";
    private final String openDoorPath = "/" + ServiceHosts.getAppApiModulePath() + "/adActivity/openDoorRed.html";
    private final String cashRedPacketPath = "/" + ServiceHosts.getAppApiModulePath() + "/adActivity/cash_red_packet.html";
    private final String couponRedPacketPath = "/" + ServiceHosts.getAppApiModulePath() + "/adActivity/coupon_red_packet.html";
    private final String redPacketDetailPath = "/" + ServiceHosts.getAppApiModulePath() + "/adActivity/redPacketDetail.html";
    private final String redType2Param = "redType=2";
    private final String redType1Param = "redType=1";

    /**
     * Hides the error overlay and reloads the current page.
     */
    @OnClick(R.id.btn_reLoad) void reloadUrl() {
        mRlError.setVisibility(View.GONE);
        mWvContent.reload();
    }

    /**
     * Shows a progress dialog that onPageFinished closes, records the URL before loading and sets
     * the title immediately, before onPageStarted sets it again.
     */
    private void openUrl(Bundle bundle) {
        if (mWvContent != null) {
            ProgressDlgHelper.openDialog(getContext());
            currentUrl = buildUrl(bundle);
            mWvContent.loadUrl(currentUrl);
            updateTitleBar(currentUrl);
        }
    }
    /**
     * Besides building the URL, sets the lotteryNotify and listType fields. For urlType 1 a
     * lottery notice wins over list_type, whose default is 2; e.g. list_type 3 gives host +
     * openDoorPath + "?xid=" + xid + "&redType=2". urlType 2 returns the lotteryUrl field, so
     * loadArguments must have run first; any other type gives an empty string.
     */
    private String buildUrl(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        int urlType = bundle.getInt("URLtype", 1);
        switch (urlType) {
            case 1:
                sb.append(ServiceConfig.getAppHost());
                lotteryNotify = (LotteryNotify) bundle.getSerializable("extra_lottery");
                listType = bundle.getInt("list_type", 2);
                String redId = bundle.getString("redId", null);
                if (lotteryNotify != null) {
                    sb.append(redHomePath + "?");
                    sb.append("activityId=").append(lotteryNotify.getLotteryId());
                    sb.append("&redId=").append(lotteryNotify.getLotteryResultId());
                    sb.append("&xid=").append(getXid());
                } else if (listType == 2) {
                    sb.append(openDoorPath + "?xid=").append(getXid());
                    sb.append("&").append(redType1Param);
                    sb.append("&lat=").append(latitude);
                    sb.append("&lng=").append(longitude);
                    sb.append("&unitId=").append(ServiceModule2.getAppStorage(getActivity()).getUnitId());
                } else if (listType == 4) {
                    sb.append(indexPath + "?xid=").append(getXid());
                    sb.append("&").append(redType2Param);
                    sb.append("&lat=").append(latitude);
                    sb.append("&lng=").append(longitude);
                    sb.append("&unitId=").append(ServiceModule2.getAppStorage(getActivity()).getUnitId());
                } else if (listType == 3) {
                    sb.append(openDoorPath + "?xid=").append(getXid());
                    sb.append("&").append(redType2Param);
                } else if (listType == 1) {
                    sb.append(cashRedPacketPath + "?xid=").append(getXid());
                } else if (listType == 4) {
                    sb.append(treePath + "?xid=").append(getXid());
                    sb.append("&unitId=").append(getUnitId());
                } else if (listType == 5) {
                    sb.append(couponRedPacketPath + "?xid=").append(getXid());
                    sb.append("&unitId=").append(getUnitId());
                    sb.append("&lat=").append(latitude);
                    sb.append("&lng=").append(longitude);
                } else if (listType == 6){
                    sb.append(redPacketDetailPath).append("?xid=").append(getXid());
                    sb.append("&lat=").append(latitude);
                    sb.append("&lng=").append(longitude);
                    sb.append("&redId=").append(redId);
                } else if (listType == 7) {
                    sb.append(redPacketDetailPath).append("?xid=").append(getXid());
                    sb.append("&lat=").append(latitude);
                    sb.append("&lng=").append(longitude);
                    sb.append("&redId=").append(redId);
                    sb.append("&fromType=").append(1);
                }
                break;
            case 2:
                sb.append(lotteryUrl);
                break;
            default:
                break;
        }
        return sb.toString();
    }
    /**
     * True tells the caller to handle back itself, false means the WebView went back one page. The
     * cash, open-door and, when lotteryUrl is set, tree pages always return true without using web
     * history.
     */
    public boolean handleBackPress() {
        if (mWvContent == null) {
            return true;
        }
        String url = mWvContent.getUrl();
        if (url == null) {
            url = "";
        }
        if (url.contains(cashRedPacketPath) || url.contains(openDoorPath) ||
                !TextUtils.isEmpty(lotteryUrl) && url.contains(treePath)) {
            return true;
        }
        if (mWvContent.canGoBack()) {
            mWvContent.goBack();
            return false;
        } else {
            return true;
        }
    }

    @Override public void reloadPage() {
        if (mWvContent != null) {
            mWvContent.reload();
        }
    }

    /**
     * Should be set before the page loads, since titles are only applied while a listener is
     * present.
     */
    public void setActionListener(ToolbarCallback actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Blanks the page, detaches the clients and the bridge, and destroys the WebView before super
     * runs; it also clears the static CommWebviewActivity.appUpdateHelper, drops the context and
     * unregisters the receiver.
     */
    @Override public void onDestroyView() {
        if (mWvContent != null) {
            mWvContent.loadData("about:blank", "text/html; charset=utf-8", "UTF-8");
            mWvContent.setWebViewClient(null);
            mWvContent.setWebChromeClient(null);
            mWvContent.removeJavascriptInterface("jsObject");
            mWvContent.removeAllViews();
            mWvContent.destroy();
        }
        if (CommWebviewActivity.appUpdateHelper != null) {
            CommWebviewActivity.appUpdateHelper = null;
        }
        if (attachedContext != null) {
            attachedContext = null;
        }
        unregisterRedPackReceiver();
        super.onDestroyView();
    }

    /**
     * Message what 1 carries an AMapLocation in obj; any other what falls back to the stored
     * unit's coordinates, and both paths call applyLocation, which loads the page.
     */
    private static class LocationHandler extends WeakHandler<InterAdvertFragment> {
        public LocationHandler(InterAdvertFragment owner) {
            super(owner);
        }

        @Override
        public void onHandleMessage(Message msg) {
            InterAdvertFragment fragment = getTarget();
            switch (msg.what) {
                case 1:
                    AMapLocation location = (AMapLocation) msg.obj;
                    // Concatenating with "" turns the double coordinates into the strings
                    // applyLocation stores.
                    fragment.applyLocation("" + location.getLatitude(), "" + location.getLongitude());
                    break;
                default:
                    Unit unit = ServiceModule2.getAppStorage(fragment.getContext()).getUnit();
                    fragment.applyLocation("" + unit.getLat(), "" + unit.getLng());
                    break;
            }
        }
    }
}
