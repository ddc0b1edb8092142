/*
 * Shows a help page chosen by an integer extra in a WebView, with a matching title. The type picks
 * one of five pages under the app's base URL and defaults to the common-questions page when the
 * extra is missing. Loading progress drives the window progress bar, a load error shows a retry
 * layout over the page, and Back steps through the WebView's history before closing the screen.
 */
package com.torsano.jalrevio.component.family.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.config.ServiceConfig;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.base.CommunityActivity;

public class HelpInfoActivity extends CommunityActivity {

    @BindView(R.id.wb_help_info)
    WebView mWbPager;
    @BindView(R.id.rl_error)
    RelativeLayout mRetryLayout;

    /**
     * Public so callers can use the same key when putting the page type into the Intent.
     */
    public static String extraType = "type";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, which is why this comes
        // before super.onCreate.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        super.onCreate(savedInstanceState);
        App.getAppComponent().inject(this);
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        Intent intent = getIntent();
        String url = null;
        // When the extra is missing, type 2 selects the common-questions page.
        int type = intent.getIntExtra(extraType, 2);
        int titleId = -1;
        switch (type) {
            case 0:
                //可视对讲帮助
                titleId = R.string.help_about_video;
                // Each page URL is the configured app base URL plus a fixed path.
                url = ServiceConfig.getAppBaseUrl() + "/help/home/viewTalk.html";
                break;
            case 2:
                //常见问题列表
                titleId = R.string.help_common_question;
                url = ServiceConfig.getAppBaseUrl() + "/help/home/question.html";
                break;
            case 1:
                //开门帮助
                titleId = R.string.help_about_door;
                url = ServiceConfig.getAppBaseUrl() + "/help/home/andoridDoor.html";
                break;
            case 4:
                //梯控
                titleId = R.string.help_lift;
                url = ServiceConfig.getAppBaseUrl() + "/help/home/ladderControl.html";
                break;
            case 3:
                //房屋认证帮助
                titleId = R.string.help_family_auth;
                url = ServiceConfig.getAppBaseUrl() + "/help/home/houseApprove.html";
                break;
        }
        titleView.setText(titleId);

        loadUrl(url);
    }

    private void loadUrl(String url) {
        WebSettings settings = mWbPager.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        //是否显示缩放按钮,默认false
        settings.setBuiltInZoomControls(false);
        // 是否可以缩放，默认true
        settings.setSupportZoom(true);
        //是否允许执行js，默认为false。设置true时，会提醒可能造成XSS漏洞
        settings.setJavaScriptEnabled(true);
        final Activity activity = this;
        // 设置setWebChromeClient对象
        mWbPager.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // WebView reports progress from 0 to 100 while Activity.setProgress uses 0 to
                // 10000, so it is scaled by 100; e.g. 50 becomes 5000.
                activity.setProgress(newProgress * 100);
            }
        });
        mWbPager.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The retry layout is checked for null because this callback may run after the
                // views have been unbound.
                if (mRetryLayout != null) {
                    mRetryLayout.setVisibility(View.VISIBLE);
                    // bringToFront draws the retry layout over the WebView that failed to load.
                    mRetryLayout.bringToFront();
                }
            }


        });
        mWbPager.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back first steps through pages opened inside the WebView and only closes the activity
        // when there is no history left.
        if (mWbPager.canGoBack()) {
            mWbPager.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
