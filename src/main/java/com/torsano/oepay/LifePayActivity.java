/*
 * Hosts a payment page in a WebView, opened from the URL in the "pay_url" intent extra, and
 * reports back to the starting activity through result codes. onCreate fixes the font scale,
 * inflates the layout, wires the back button and then hands the URL to loadPayPage, which loads it
 * and installs the clients. The adShown flag is shared by the URL interceptor, which sets it when
 * a navigated URL contains "ads", and the back button, which then steps back in WebView history
 * instead of closing. Navigation to either of two callback URL patterns finishes the activity with
 * result code 52.
 */
package com.torsano.oepay;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

public class LifePayActivity extends Activity {

    private ImageButton backButton;

    private TextView titleView;

    private WebView webView;

    /**
     * Set when the WebView navigates to a URL containing "ads", and cleared only when the back
     * button steps back through WebView history.
     */
    private boolean adShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView, so the layout is inflated with fontScale forced to 1 and the
        // system font size setting is ignored.
        resetFontScale();

        // requestWindowFeature must come before setContentView, or Android throws when the feature
        // is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_life);

        Intent intent = getIntent();
        String url = intent.getStringExtra("pay_url");

        backButton = (ImageButton) findViewById(R.id.life_back);
        titleView = (TextView) findViewById(R.id.life_title);
        webView = (WebView) findViewById(R.id.life_web);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no ad page shown, back closes the screen with result code 51. If adShown is
                // set but the WebView has no history, the click does nothing and the flag stays
                // set.
                if (!adShown) {
                    Intent intent = new Intent();
                    setResult(51, intent);
                    finish();
                } else {
                    if (webView.canGoBack()) {
                        webView.goBack();
                        adShown = false;
                    }
                }
            }
        });

        loadPayPage(url);
    }


    private void loadPayPage(String url) {
        webView.loadUrl(url);
        WebSettings webSettings = webView.getSettings();
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

        });

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("LifePayActivity", "url== " + url);
                // Patterns are checked in order. A callback match finishes with code 52, but the
                // URL is still loaded below. Returning true tells the WebView that this method
                // handled the navigation itself.
                if(url.contains("ylPayNotifyClient.html") ){
                    finishWithResult();
                } else if(url.contains("mobile/callback.action?transNumber")) {
                    finishWithResult();
                }else if(url.contains("ads")) {
                    adShown = true;
                }
                view.loadUrl(url);
                return true;
            }
        });
        webSettings.setJavaScriptEnabled(true);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        setResult(52, intent);
        finish();
    }

    private void resetFontScale() {
        Resources resources = getResources();
        Configuration config = new Configuration();
        config.fontScale = 1;
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

}
