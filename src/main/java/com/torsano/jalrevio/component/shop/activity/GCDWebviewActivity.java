/*
 * Shows one web page in an AdvancedWebView. onCreate reads a WebviewEntity from the intent, turns
 * on JavaScript and DOM storage, then sets the title and loads the URL. onBackPressed steps back
 * through the page history before leaving the screen.
 */
package com.torsano.jalrevio.component.shop.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.common.widgets.AdvancedWebView;
import com.torsano.jalrevio.models.WebviewEntity;

/**
 * Web page of an outside community service: shows the WebviewEntity passed as "comm_key".
 */
public class GCDWebviewActivity extends CommunityActivity {

    @BindView(R.id.wv_pager)
    AdvancedWebView mWebView;
    @BindView(R.id.web_container)
    FrameLayout mWebContainer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gcd_webview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        // When the extra is missing, data is null, so no title is set and nothing is loaded.
        WebviewEntity data = (WebviewEntity) getIntent().getSerializableExtra("comm_key");
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Having any WebViewClient set makes followed links load inside this WebView instead of in
        // an outside browser app.
        mWebView.setWebViewClient(new WebViewClient());
        if (data != null) {
            setTitleText(data.getTitle());
            mWebView.loadUrl(data.getUrl());
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView history. After following two links, the screen closes on
        // the third press.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
