/*
 * Opens a WebView and loads the pay gateway by a form POST built from intent extras. The three
 * values are URL-encoded as UTF-8 and joined as form fields; if the "gateway" extra is missing,
 * the page stays blank.
 */
package com.torsano.jalrevio.reactnative.reactactivity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torsano.cbase.ui.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The Ruifeng pay page: posts the signed order (extras signature, plain, transId) to the pay gateway URL.
 */
public class RuifengWebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String gateway = getIntent().getStringExtra("gateway");
        // A missing extra is sent as an empty field, e.g. no transId gives "...&transId=".
        String body = "signature=" + encode(getIntent().getStringExtra("signature"))
                + "&plain=" + encode(getIntent().getStringExtra("plain"))
                + "&transId=" + encode(getIntent().getStringExtra("transId"));
        if (gateway != null) {
            // getBytes uses the platform default charset; after URL encoding the body holds only
            // ASCII characters, so the common charsets give the same bytes.
            webView.postUrl(gateway, body.getBytes());
        }
    }

    private static String encode(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
