/*
 * Shows a web page described by the WebviewEntity passed in the intent under "comm_key", in one of
 * three ways: the give-cash page with a record action, a single page whose HTML is fetched from
 * the server by title, or a plain URL or markup load. Page scripts reach native code through the
 * JsBridge registered as "jsObject". attachBridgeFor adds or removes this bridge according to the
 * host, before each http(s) load and before each back step. Native results return to the page as
 * javascript: URL calls. pageLoaded, entityHost and recordShown carry state between these paths.
 */
package com.torsano.jalrevio.component.shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.OnClick;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.amap.api.location.AMapLocation;
import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.config.ServiceConfig;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.HomeAdApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.common.tools.statistic.ActivityActionHandle;
import com.torsano.jalrevio.common.updateapp.AppUpdateHelper;
import com.torsano.jalrevio.component.account.activity.LogonActivity;
import com.torsano.jalrevio.component.account.activity.RegisterNewActivity;
import com.torsano.jalrevio.component.auth.activity.AuthSelectAddrActivity;
import com.torsano.jalrevio.component.main.activity.BarCodeScannerActivity;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.models.SinglePageItem;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.models.WebviewEntity;
import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.statistics.collect.StatisticCollector;
import com.torsano.thirdlibs.LocationHelper;

/**
 * 通用 webview 展示
 */
public class CommWebviewActivity extends CommunityActivity {

    @BindView(R.id.wv_pager)
    WebView mWvPager;
    @BindView(R.id.btn_reLoad)
    ImageView mBtnReLoad;
    @BindView(R.id.rl_error)
    RelativeLayout mRlError;

    private String userId;
    /**
     * The handler is created on the thread that constructs the activity, which is the main thread.
     * Runnables posted to it from the bridge therefore run where views may be touched.
     */
    private Handler handler = new Handler();

    /**
     * Maps a page file name to the title shown for it. dispatchPageTitle takes the first pair
     * whose name occurs anywhere in the finished URL, so entry order decides the result when
     * several names match.
     */
    private String[][] titleMap = {
            {"deliverService.html", "快递服务"},
            {"chooseAddr.html", "选择地址"},
            {"chooseDeliver.html", "选择快递"},
            {"deliverAppoint.html", "预约快递"},
            {"deliverDetail.html", "预约详情"},
            {"deliverSearch.html", "查询快递"},
            {"deliverSearchDetail.html", "查询结果"},
            {"editAddr.html", "编辑地址"},
            {"myDelivery.html", "我的快递"},
            {"newAddr.html", "新建地址"},

    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_logistic;
    }

    /**
     * This field is static so that the static handleCommonAction can reuse it. Each onCreate
     * replaces it with a helper for the new activity, and onDestroy sets it to null, after which
     * handleCommonAction builds a fresh one when needed.
     */
    public static AppUpdateHelper appUpdateHelper = null;

    @Inject
    HomeAdApi apiService;
    private String pageTitle;

    @Inject
    PrefsManager userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before the userInfo read below and before any use of apiService.
        App.getAppComponent().inject(this);
        userId = userInfo.getXid();

        appUpdateHelper = new AppUpdateHelper(this);
        setBarMode(ActionBarActivity.BarMode.DEFAULT);

        loadPage();
    }

    private void loadPage() {
        // The dialog opened here is closed by onPageFinished on the URL paths. On the single-page
        // path it is closed by the loadSinglePage callbacks instead, because that path installs no
        // PageWebViewClient.
        ProgressDlgHelper.openDialog(this);
        Intent intent = getIntent();
        // The intent must carry a WebviewEntity with a non-null title and URL, because both are
        // dereferenced below.
        WebviewEntity data = (WebviewEntity) intent.getSerializableExtra("comm_key");

        if(data.getTitle().equals(getString(R.string.give_cash))) {
            clearActions();
            addTextAction(R.string.seller_record, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSendPacketRecord();
                }
            });
            configureWebView();
            loadEntity(data);
        }
        else if (data.getUrl().equals("type_single_page")) {
            WebSettings webSetting = mWvPager.getSettings();
            webSetting.setBlockNetworkImage(false);
            webSetting.setSupportZoom(false);
            webSetting.setJavaScriptEnabled(true);
//        启用 DOM storage
            webSetting.setDomStorageEnabled(true);
            webSetting.setDefaultTextEncodingName("UTF-8");
//            设置是否可以通过js打开新窗口
            webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
            webSetting.setTextSize(WebSettings.TextSize.NORMAL);
            webSetting.setDefaultFontSize(16);

            // This path registers the bridge directly, without attachBridgeFor, and sets no
            // PageWebViewClient.
            mWvPager.addJavascriptInterface(new JsBridge(), "jsObject");
            mWvPager.setWebChromeClient(new WebChromeClient() {
            });
            pageTitle= data.getTitle();
            loadSinglePage();
            clearActions();
        }
        else {
            configureWebView();
            loadEntity(data);
        }
    }

    private void loadSinglePage() {
        // The request runs on the io scheduler, and its callbacks run on the main thread, so they
        // can touch the views and the dialog directly. A failed response or a thrown error shows
        // the error panel and leaves pageLoaded false. The reload button then goes through
        // loadPage again and fetches anew.
        apiService.getSinglePageDetail(pageTitle)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<SinglePageItem>>(this) {

                               @Override
                               public void onFailedCall(BaseResponse<SinglePageItem> ret) {
                                   super.onFailedCall(ret);
                                   ProgressDlgHelper.closeDialog();
                                   mRlError.setVisibility(View.VISIBLE);
                               }

                               @Override
                               public void onSuccessedCall(BaseResponse<SinglePageItem> ret) {
                                   ProgressDlgHelper.closeDialog();
                                   SinglePageItem item = ret.getData();
                                   setTitleText(item.getSinglePageName());
                                   pageLoaded = true;
                                   // With a null base URL, the fetched content is rendered as HTML
                                   // in place.
                                   mWvPager.loadDataWithBaseURL(null, item.getSinglePageContent(), "text/html", "UTF-8", "");
                               }

                           }
                        , new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        ProgressDlgHelper.closeDialog();
                        error.printStackTrace();
                        mRlError.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    private void configureWebView() {
        WebSettings webSetting = mWvPager.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setAppCacheEnabled(true);

        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);

        webSetting.setDefaultTextEncodingName("UTF-8");
        webSetting.setDomStorageEnabled(true);
        mWvPager.addJavascriptInterface(new JsBridge(), "jsObject");
        // PageWebViewClient handles dialog closing, title updates, link rewriting and error
        // display for the give-cash and plain paths.
        mWvPager.setWebViewClient(new PageWebViewClient());
        mWvPager.setWebChromeClient(new WebChromeClient() {
        });
    }

    private void loadEntity(WebviewEntity data) {
        pageLoaded = true;
        setTitleText(data.getTitle());
        String url = data.getUrl();
        if (url.startsWith("www")) {
            url = "http://" + url;
        }
        // entityHost becomes the second host that isTrustedHost accepts, so every loadEntity call,
        // including the one from showSendPacketRecord, changes which links get xid and the bridge.
        // If the value has no host, entityHost is null, and equalsIgnoreCase(null) is false, so
        // then only the ad activity host matches.
        entityHost = Uri.parse(url).getHost();
        if (url.startsWith("http:") || url.startsWith("https:")) {
            // The bridge is set before loadUrl because adding or removing a JavaScript interface
            // takes effect only from the next page load.
            attachBridgeFor(url);
            mWvPager.loadUrl(url);
        } else {
            mWvPager.loadData(url, "text/html; charset=utf-8", "UTF-8");
        }
    }

    @OnClick({R.id.btn_reLoad})
    public void reloadUrl() {
        mRlError.setVisibility(View.GONE);
        // pageLoaded is false only until a single-page fetch succeeds. In that case the whole
        // loadPage path runs again and reopens the progress dialog.
        if(pageLoaded) {
            mWvPager.reload();
        }
        else {
            loadPage();
        }
    }

    /**
     * Returns true when a titleMap entry matched and its title was posted. A null or empty URL, or
     * one that matches no entry, keeps the current title and returns false.
     */
    private boolean dispatchPageTitle(String url) {

        if (!TextUtils.isEmpty(url)) {
            for (String[] titlePair : titleMap) {
                if (url.contains(titlePair[0])) {
                    Log.i("TEST", "hasPostUrl title = " + titlePair[1]);
                    postPageTitle(titlePair[1]);
                    return true;
                }
            }
        }
        return false;
    }

    private String getXid() {
        return ServiceModule2.getAppStorage(this).getXid();
    }

    private String entityHost;

    /**
     * Accepts a URL whose host matches, ignoring case, either the ad activity service host or the
     * host of the last loaded entity. Opaque URLs such as tel: or javascript: have no host and are
     * rejected.
     */
    private boolean isTrustedHost(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        return host.equalsIgnoreCase(Uri.parse(ServiceConfig.getAdActivityUrl()).getHost())
                || host.equalsIgnoreCase(entityHost);
    }

    /** The bridge stays only while the page shown is of a trusted host. */
    private void attachBridgeFor(String url) {
        if (isTrustedHost(url)) {
            mWvPager.addJavascriptInterface(new JsBridge(), "jsObject");
        } else {
            mWvPager.removeJavascriptInterface("jsObject");
        }
    }

    private class PageWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Closes the dialog opened by loadPage. dispatchPageTitle may then replace the entity
            // title if the URL names a known page.
            ProgressDlgHelper.closeDialog();
            dispatchPageTitle(url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("CommWebviewActivity", "url== " + url);
            // tel: links open the dialer with the number and are not loaded in the WebView.
            if (url.toLowerCase().startsWith("tel:")) {    //跳转至拨号界面
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent);
            } else if (isTrustedHost(url)) {
                String xidParam = "xid=" + getXid();
                //为跳转的页面附加 xid 与 unitId 参数
                int i = url.indexOf("?");
                // xid is appended with ? or &, depending on whether a query already exists. It is
                // filled in instead when the URL ends with an empty "xid=" or has "xid=&". unitId
                // is then appended with &. Example: "a.html" becomes "a.html?xid=X&unitId=U",
                // "a.html?b=1" becomes "a.html?b=1&xid=X&unitId=U", and "a.html?xid=" becomes
                // "a.html?xid=X&unitId=U".
                if (!url.endsWith("xid=") && !url.contains("xid=&")) {
                    if (i > -1) {
                        url = url + "&" + xidParam;
                    } else {
                        url = url + "?" + xidParam;
                    }
                } else {
                    url = url.replace("xid=", xidParam);
                }
                url = url + "&unitId=" + userInfo.getUnitId();
                Log.i("TEST", "shouldOverrideUrlLoading url = " + url);
                attachBridgeFor(url);
                view.loadUrl(url);
            } else {
                attachBridgeFor(url);
                view.loadUrl(url);
            }
            // Returning true makes this method own every navigation. Each non-tel URL is loaded
            // explicitly after attachBridgeFor has set the bridge for it.
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            // mRlError can be null once the bindings have been cleared.
            if (mRlError != null) {
                mRlError.setVisibility(View.VISIBLE);
            }
        }
    }

    private void postPageTitle(final String title) {
        // Posted through the main-thread handler with a 50 ms delay. It runs after the synchronous
        // title set in loadEntity, so it replaces that title.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setTitleText(title);
            }
        }, 50);
    }

    /**
     * Set by showSendPacketRecord and never reset in this class, so every later back press
     * restores the give-cash title and record action.
     */
    boolean recordShown;

    @Override
    public void onBackPressed() {
        Log.d("CommWebviewActivity", "onBackPressed ");
        if (recordShown) {
            setTitleRes(R.string.give_cash);
            addTextAction(R.string.seller_record, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSendPacketRecord();
                }
            });
        }
        // Before going back, the bridge is set for the history entry at currentIndex - 1, which is
        // the page goBack will show. With no history left, the activity finishes.
        if (mWvPager.canGoBack()) {
            WebBackForwardList history = mWvPager.copyBackForwardList();
            attachBridgeFor(history.getItemAtIndex(history.getCurrentIndex() - 1).getUrl());
            mWvPager.goBack();
        } else {
            finish();
        }
    }

    private void showSendPacketRecord() {
        WebviewEntity webviewEntity = new WebviewEntity();
        webviewEntity.setTitle(getString(R.string.give_cash_record));
        // The record page is on the ad activity host and carries the user's xid in its query.
        // Loading it through loadEntity also makes that host entityHost.
        webviewEntity.setUrl(ServiceConfig.getAdActivityUrl() + "sendPacketDetail.html?xid=" + userInfo.getXid());
        loadEntity(webviewEntity);

        // Removes the record action so it is not offered on the record page itself.
        clearActions();
        recordShown = true;
    }

    /**
     * True once a page has been handed to the WebView, either by loadEntity or by a successful
     * single-page fetch. reloadUrl uses it to choose between reload and a full loadPage.
     */
    private boolean pageLoaded=false;
    /**
     * Exposed to page scripts as "jsObject". Its methods run on a WebView background thread, so
     * goBack and getPoint post their view work to the main thread. Results reach the page later,
     * from onActivityResult and requestLocation, as javascript: calls.
     */
    public class JsBridge {

        @JavascriptInterface
        public void goBack() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (mWvPager.canGoBack()) {
                        WebBackForwardList history = mWvPager.copyBackForwardList();
                        attachBridgeFor(history.getItemAtIndex(history.getCurrentIndex() - 1).getUrl());
                        mWvPager.goBack();
                    }
                }
            });
        }
        @JavascriptInterface
        public void datelist(String data) {
        }

        @JavascriptInterface
        public void getLocationPoint(String data) {
        }
        @JavascriptInterface
        public void handleCommonAction(String type) {
            // Delegates to the static handler with this activity as the context. See
            // handleCommonAction for the accepted type codes.
            CommWebviewActivity.handleCommonAction(CommWebviewActivity.this,type);
        }

        @JavascriptInterface
        public String getStatisticInfo() {
            // Builds a statistics action request for the last started activity at the current time
            // in seconds, serializes it to JSON, and returns it after passing it through
            // ScreenUtils.encode.
            String ret = ScreenUtils.toJson(StatisticCollector.getInstance().buildActionRequest(null, ActivityActionHandle.getInstance().getLastStartActivity(CommWebviewActivity.this), StatisticCollector.nowSeconds()));
            ret = ScreenUtils.encode(ret);
            return ret;
        }

        @JavascriptInterface
        public void getNumber() {
            // Request code 101 is matched in onActivityResult, which passes the scanned value back
            // to the page.
            launchActivityForResult(BarCodeScannerActivity.class, 101);
        }

        @JavascriptInterface
        public void getPoint() {
            Log.i("TEST", " == getPoint == ");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    requestLocation();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A scan result a"b reaches the page as datelist("a\"b"). A missing extra becomes the
        // string "null", not a JS null.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            String data = intent.getStringExtra("comm_key");
            // 扫描结果作为转义后的 JS 字符串传入
            mWvPager.loadUrl("javascript:datelist(" + JSONObject.quote(String.valueOf(data)) + ")");
        }
    }

    public void requestLocation(){
        Log.i("TEST", " == requestLocation == ");
        // getPoint posts this call to the main thread, so the handler is created there and
        // location messages arrive where the WebView may be used. Results that arrive after the
        // activity is destroyed are dropped.
        LocationHelper locHelper = new LocationHelper(this, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (isActivityDestroyed()) {
                    return;
                }
                switch (msg.what) {
                    case 1: {
                        AMapLocation loc = (AMapLocation) msg.obj;
                        // Only message 1 with a location that has a city is used. Its coordinates
                        // are saved to userInfo and sent as "lng,lat", for example
                        // getLocationPoint('120.15,30.28'). Any other message, or a location
                        // without a city, sends nothing to the page.
                        if(loc!= null && !TextUtils.isEmpty(loc.getCity())) {
                            double lng = loc.getLongitude();
                            double lat = loc.getLatitude();
                            userInfo.setLng(loc.getLongitude()+"");
                            userInfo.setLat(loc.getLatitude()+"");
                            String f = Double.toString(lng) + "," + Double.toString(lat);
                            mWvPager.loadUrl("javascript:getLocationPoint('" + f + "')");
                        }
                    }
                    break;
                }
            }
        });
        locHelper.startLocating(10);
    }


    /**
     * Type codes: "1" opens registration, "2" clears the stored user and opens logon, "3" runs an
     * update check without background download and shows a toast when no update exists, and "4"
     * opens address authorization. A null type, a null activity or any other code does nothing.
     */
    public static void handleCommonAction(final Activity activity, String type) {
        if(type == null){
            return;
        }
        if(activity == null){
            return;
        }
        switch (type) {
            case "1":
                activity.startActivity(new Intent(activity, RegisterNewActivity.class));
                break;
            case "2":
                User.clearUserMsg(activity, false);
                activity.startActivity(new Intent(activity, LogonActivity.class));
                break;
            case "3":
                // The shared helper is null after any instance's onDestroy, so it is rebuilt here
                // for the calling activity.
                if (appUpdateHelper == null) {
                    appUpdateHelper = new AppUpdateHelper(activity);
                }
                appUpdateHelper.setIsbgDown(false);
                appUpdateHelper.startUpdate(activity, new AppUpdateHelper.OnUpdateStateListener() {
                    @Override
                    public void OnUpdateStateLinsener(int what) {
                        switch (what) {
                            case AppUpdateHelper.UPDATE_NONE:
                                Toast.makeText(activity, activity.getString(R.string.update_empty), Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                });
                break;
            case "4":
                activity.startActivity(new Intent(activity, AuthSelectAddrActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing the shared helper makes the next handleCommonAction call build a new one.
        appUpdateHelper = null;
        if (mWvPager != null) {
            // The WebView is blanked and detached from its clients, bridge and child views before
            // destroy(), which comes last because the WebView cannot be used after it.
            mWvPager.loadData("about:blank", "text/html; charset=utf-8", "UTF-8");
            mWvPager.setWebViewClient(null);
            mWvPager.setWebChromeClient(null);
            mWvPager.removeJavascriptInterface("jsObject");
            mWvPager.removeAllViews();
            mWvPager.destroy();
        }
        super.onDestroy();
    }
}
