/*
 * Shows the page or text behind a scanned code in a WebView. onCreate reads a WebviewEntity from
 * the comm_key extra, configures the WebView and loads the entity. The page's own title replaces
 * the entity title once it arrives. A JavaScript bridge named jsObject offers back navigation and
 * common actions; attachBridgeFor attaches or removes it before each navigation, forward or back.
 * Load errors show a panel whose reload button retries the current page.
 */
package com.torsano.jalrevio.component.main.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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

import butterknife.BindView;
import butterknife.OnClick;

import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.config.ServiceConfig;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.common.updateapp.AppUpdateHelper;
import com.torsano.jalrevio.component.shop.activity.CommWebviewActivity;
import com.torsano.jalrevio.models.WebviewEntity;

/**
 * 扫码页面
 *
 */
public class ScanUrlActivity extends CommunityActivity {

    /**
     * Static; set in each onCreate and cleared in onDestroy.
     */
    public static AppUpdateHelper appUpdateHelper = null;
    @BindView(R.id.wv_pager)
    WebView mWvPager;
    @BindView(R.id.btn_reLoad)
    ImageView mBtnReLoad;
    @BindView(R.id.rl_error)
    RelativeLayout mRlError;
    /**
     * Created on the main thread, so bridge calls and delayed title updates posted to it run on
     * the UI thread.
     */
    private Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_logistic;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getAppComponent().inject(this);
        appUpdateHelper = new AppUpdateHelper(this);
        setBarMode(ActionBarActivity.BarMode.DEFAULT);

        WebviewEntity request = (WebviewEntity) getIntent().getSerializableExtra("comm_key");

        Log.d("CommWebviewActivity", "request== " + request.getUrl());

        initWebView();

        loadEntity(request);

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initWebView() {
        WebSettings settings = mWvPager.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setDomStorageEnabled(true);

        // Always registered here; loadEntity then calls attachBridgeFor, which keeps or removes it
        // for the first URL's host.
        mWvPager.addJavascriptInterface(new ScanJsInterface(), "jsObject");
        mWvPager.setWebViewClient(new ScanPageClient());

        mWvPager.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                updateTitle(title);
            }
        });
    }

    private void loadEntity(WebviewEntity entity) {
        setTitleText(entity.getTitle());

        String url = entity.getUrl();
        if (url.startsWith("www")) {
            url = "http://" + url;
        }

        // Runs before loading because an added or removed JavaScript interface takes effect only
        // on the next page load.
        attachBridgeFor(url);
        if (url.startsWith("http:") || url.startsWith("https:")) {
            mWvPager.loadUrl(url);
        } else {
            mWvPager.loadData(url, "text/plain; charset=utf-8", "UTF-8");
        }
    }

    @OnClick(R.id.btn_reLoad)
    public void reloadUrl() {
        mRlError.setVisibility(View.GONE);
        mWvPager.reload();
    }

    @Override
    public void onBackPressed() {
        if (mWvPager.canGoBack()) {
            WebBackForwardList history = mWvPager.copyBackForwardList();
            // The bridge is set for the previous history entry's URL before goBack, since that is
            // the page being returned to; canGoBack ensures an entry exists before the current
            // index.
            attachBridgeFor(history.getItemAtIndex(history.getCurrentIndex() - 1).getUrl());
            mWvPager.goBack();
        } else {
            finish();
        }
    }

    private void updateTitle(final String title) {
        // Posted 50 ms later on the main thread, the page title replaces the entity title set in
        // loadEntity.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setTitleText(title);
            }
        }, 50);
    }

    /** The bridge is there only for pages of the app's own host, not for any page a code points to. */
    private void attachBridgeFor(String url) {
        String host = Uri.parse(url).getHost();
        if (host != null && host.equalsIgnoreCase(Uri.parse(ServiceConfig.getAdActivityUrl()).getHost())) {
            mWvPager.addJavascriptInterface(new ScanJsInterface(), "jsObject");
        } else {
            mWvPager.removeJavascriptInterface("jsObject");
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static helper set in onCreate and destroys the WebView before the superclass
        // teardown.
        appUpdateHelper = null;
        mWvPager.destroy();
        super.onDestroy();
    }

    public class ScanJsInterface {

        @JavascriptInterface
        public void goBack() {
            // Bridge methods are called off the main thread, so navigation is posted to the UI
            // handler. It mirrors onBackPressed but never finishes the activity.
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
        public void handleCommonAction(String entity) {
            // Passes the page's raw entity string to CommWebviewActivity's shared handler, with
            // this activity as the context.
            CommWebviewActivity.handleCommonAction(ScanUrlActivity.this, entity);
        }

    }

    private class ScanPageClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Updates the bridge for the new URL; returning false lets the WebView load it itself.
            attachBridgeFor(url);
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Shows the error panel; reloadUrl hides it again before retrying.
            if (mRlError != null){
                mRlError.setVisibility(View.VISIBLE);
            }
        }
    }
}
