/*
 * Declares a WebView subclass whose constructors only pass their arguments on to WebView, plus a
 * Listener interface for page start, finish and error, download requests and external page
 * requests; nothing in the class itself stores or calls a Listener, so any code that wants these
 * events must hold and invoke one elsewhere.
 */
package com.torsano.jalrevio.common.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView with a listener interface for page, error, download and external-link events.
 */
public class AdvancedWebView extends WebView {

    public interface Listener {
        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(String url);

        void onPageError(int errorCode, String description, String failingUrl);

        void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength,
                                 String contentDisposition, String userAgent);

        void onExternalPageRequest(String url);
    }

    public AdvancedWebView(Context context) {
        super(context);
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvancedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
