package com.torsano.jalrevio.component.lottery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torsano.config.ServiceConfig;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.account.activity.LogonActivity;
import com.torsano.jalrevio.component.lottery.BaseLotterActivity;
import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.jalrevio.injection.ServiceModule2;

/**
 * Prize, red-packet and coupon pages shown in a web view. URLtype 2 opens LOTTERY_URL (title
 * URL_TITLE) as given; otherwise "list_type" (1 prize money, 5 coupons, 6/7 a red packet "redId")
 * picks the list page of the activity host for the logged-in user.
 */
public class LotteryDetailActivity extends BaseLotterActivity {

    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lottery_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        PrefsManager prefs = ServiceModule2.getAppStorage(this);
        // Every page but an explicit web link needs the user's xid.
        if (intent.getBooleanExtra("NEED_LOGIN", true) && !prefs.isLogined()) {
            startActivity(new Intent(this, LogonActivity.class));
            finish();
            return;
        }
        webView = (WebView) findViewById(R.id.wv_lottery);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        String url;
        if (intent.getIntExtra("URLtype", 0) == 2) {
            url = intent.getStringExtra("LOTTERY_URL");
            String title = intent.getStringExtra("URL_TITLE");
            if (!TextUtils.isEmpty(title)) setTitleText(title);
        } else {
            int listType = intent.getIntExtra("list_type", 1);
            url = ServiceConfig.getAdActivityUrl() + "lotteryList.html?listType=" + listType
                    + "&xid=" + prefs.getXid() + "&unitId=" + prefs.getUnitId();
            String redId = intent.getStringExtra("redId");
            if (!TextUtils.isEmpty(redId)) url += "&redId=" + redId;
        }
        if (!TextUtils.isEmpty(url)) webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
