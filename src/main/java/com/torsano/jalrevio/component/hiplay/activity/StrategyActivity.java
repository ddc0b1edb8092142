/*
 * Opens a web page whose address comes from the server instead of being fixed. onCreate sets the
 * layout, injects the API and binds the views. It then requests the activity types for
 * "hiplayStrategy_type" while a progress dialog is open. On a "200" response, the first entry's
 * dictValue becomes the URL loaded into the web view. The error layout appears when the request
 * throws or the page reports a load error. The close icon finishes the activity, and onDestroy
 * cancels the request and destroys the web view.
 */
package com.torsano.jalrevio.component.hiplay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.ActivityApi;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.models.ActivityTypeModel;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 活动攻略的webview
 */

public class StrategyActivity extends Activity {
    @Inject
    ActivityApi apiService;

    @BindView(R.id.webview)
    WebView mWebview;
    @BindView(R.id.rl_error)
    RelativeLayout mRlError;

    /**
     * Kept so onDestroy can unsubscribe, so that a response arriving late runs no callbacks.
     */
    private Subscription mTypeSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view has to be set before ButterKnife.bind, which looks up the views inside
        // it.
        setContentView(R.layout.activity_strategy);
        // Injection has to happen before loadStrategyUrl uses apiService.
        App.getAppComponent().inject(this);
        ButterKnife.bind(this);
        loadStrategyUrl();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mWebview is null after onDestroy, so this check avoids calling into a destroyed view.
        if (mWebview != null) {
            mWebview.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTypeSubscription != null) {
            // Unsubscribing stops a pending response from reaching its callbacks after the
            // activity is gone.
            mTypeSubscription.unsubscribe();
        }
        if (mWebview != null) {
            // Child views are removed before destroy, and the field is nulled so the success
            // callback's null check returns early.
            mWebview.removeAllViews();
            mWebview.destroy();
            mWebview = null;
        }
    }

    @OnClick(R.id.iv_close)
    public void onClick() {
        // finish closes the screen, and onDestroy then releases the web view and the subscription.
        finish();
    }
    private void loadStrategyUrl() {
        // The dialog is closed in each of the three callbacks: success, failed response and thrown
        // error.
        ProgressDlgHelper.openDialog(this);
        mTypeSubscription = apiService.getActivityTypes("hiplayStrategy_type")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<List<ActivityTypeModel>>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<List<ActivityTypeModel>> response) {
                        ProgressDlgHelper.closeDialog();
                        // The dialog is closed before this check, so the dialog is not left open
                        // even when the web view is already gone.
                        if (mWebview == null) {
                            return;
                        }
                        // A code other than "200", or an empty list, leaves the web view blank and
                        // does not show the error layout.
                        if (response.getCode().equals("200")) {
                            List<ActivityTypeModel> modelList = response.getData();
                            if (modelList != null && modelList.size() > 0) {
                                // Only the first entry is used, and any later ones are ignored.
                                String url = modelList.get(0).dictValue;
                                mWebview.getSettings().setJavaScriptEnabled(true);
                                // 地址缺少协议头时补上 http://
                                if (url != null && !url.startsWith("http:") && !url.startsWith("https:")) {
                                    url = "http://" + url;
                                }
                                mWebview.loadUrl(url);

                                mWebview.setWebViewClient(new WebViewClient() {
                                    @Override
                                    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                                        // Loads the clicked link in this same web view instead of
                                        // sending it to another app.
                                        webView.loadUrl(url);
                                        return super.shouldOverrideUrlLoading(webView, url);
                                    }

                                    @Override
                                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                                        super.onReceivedError(view, errorCode, description, failingUrl);
                                        // Shows the error layout for any load error reported
                                        // through this callback, and nothing here hides it again.
                                        mRlError.setVisibility(View.VISIBLE);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onFailedCall(BaseResponse<List<ActivityTypeModel>> msg) {
                        // A failed response closes the dialog but, unlike a thrown error, does not
                        // show the error layout.
                        super.onFailedCall(msg);
                        ProgressDlgHelper.closeDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onLoadError(throwable);
                    }

                    // Closes the dialog and shows the error layout when the request itself throws.
                    public void onLoadError(Throwable throwable) {
                        ProgressDlgHelper.closeDialog();
                        mRlError.setVisibility(View.VISIBLE);
                    }
                });
    }


}
