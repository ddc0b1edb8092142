/*
 * Shows HTML content in an Android WebView for React Native and reports the rendered page height
 * back to JavaScript. When a page finishes loading, a delayed script calls the "ViewHolder" bridge
 * with the body height. HeightBridge moves the call onto the view's thread, and
 * notifyHeightChanged then emits a "topChange" event carrying the height. The headData prop
 * supplies the HTML, and onDropViewInstance detaches the bridge and destroys the view.
 */
package com.torsano.jalrevio.reactnative.widget;

import android.os.Build;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class ReactWebViewManager extends SimpleViewManager<WebView> {

    public static final String REACT_CLASS = "RCTCommunityDetailView";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    public WebView createViewInstance(ThemedReactContext context) {
        final WebView webView = new WebView(context);

        final WebSettings settings = webView.getSettings();
        /**允许JS脚本*/
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        /**编码格式*/
        settings.setDefaultTextEncodingName("UTF-8");

        // 5.0以上允许加载http和https混合的页面
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webView.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The height is measured 200 ms after loading finishes rather than at once. The
                // injected script reaches HeightBridge.resize through the name registered below.
                webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:ViewHolder.resize(document.body.getBoundingClientRect().height)");
                    }
                }, 200);
            }
        });

        webView.setWebChromeClient(new WebChromeClient(){
        });

        // Page scripts see resize as ViewHolder.resize. The name must match both the injected
        // script and the removal in onDropViewInstance.
        webView.addJavascriptInterface(new HeightBridge(webView), "ViewHolder");

        return webView;
    }

    /*高度改变*/
    private void notifyHeightChanged(ThemedReactContext context, WebView view, int height) {
        WritableMap writableMap = Arguments.createMap();
        Log.i("haha", "notifyHeightChanged:" + height);
        // The height is sent as a string under "msg", so the JavaScript side receives text, not a
        // number.
        writableMap.putString("msg", height + "");
        context.getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), "topChange", writableMap);
    }

    @Override
    public void onDropViewInstance(WebView view) {
        super.onDropViewInstance(view);
        view.removeAllViews();
        view.setWebChromeClient(null);
        // Removing the bridge before destroy means page scripts can no longer reach HeightBridge.
        view.removeJavascriptInterface("ViewHolder");
        view.destroy();
    }

    @ReactProp(name = "headData")
    public void loadData(WebView webView, ReadableMap data) {
        // The "urlString" entry is loaded as the HTML markup itself, with a null base URL, not
        // fetched as an address.
        String urlString = data.getString("urlString");
        webView.loadDataWithBaseURL(null, urlString, "text/html", "UTF-8", "");
    }

    public class HeightBridge {
        private WebView webView;
        public HeightBridge(WebView webView) {
            this.webView = webView;
        }

        @JavascriptInterface
        public void resize(final float height) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    Log.i("haha", "resize:" + height);
                    ThemedReactContext context = (ThemedReactContext) webView.getContext();
                    // Adds 23 to the reported height and truncates the result, e.g. 480.6 becomes
                    // 503.
                    notifyHeightChanged(context, webView, (int)(height + 23));
                }
            });
        }
    }
}
