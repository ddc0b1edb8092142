package com.torsano.jalrevio.component.family.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsano.cbase.ui.BaseActivity;
import com.torsano.config.store.ServiceHosts;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.oepay.core.PayResult;
import com.torsano.oepay.core.pay.PayRequest;
import com.torsano.oepay.core.pay.PayType;
import com.torsano.oepay.pay.alipay.AlipayResultParser;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.widgets.AdvancedWebView;
import com.torsano.jalrevio.session.PrefsManager;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class PayForClientActivity extends BaseActivity implements AdvancedWebView.Listener {

    /**
     * Plain WebView from the layout; every page event used here goes through the WebViewClient and
     * WebChromeClient set in setupWebView.
     */
    private WebView webView;

    /**
     * True from the moment a payment starts until onPayResult gets a non-empty status; while true,
     * further pay URLs from the page are ignored.
     */
    private boolean payInProgress;
    private JsBridge jsBridge;
    private RelativeLayout errorLayout;
    private TextView closeView;
    /**
     * Stays empty unless the launching intent carries a "plateNum" extra, which selects the detail
     * page in loadPage.
     */
    private String plateNum = "";
    @Inject
    PrefsManager userSession;
    /**
     * URL-encoded plate number, set only on the plate-number path of loadPage.
     */
    String encodedPlateNum;
    /**
     * Stays empty if encoding the plate number throws, in which case loadPage falls through to
     * loadData with an empty string.
     */
    String pageUrl = "";
    /**
     * Page address taken from the pay URL's "returnUrl" part; empty means the page asked for no
     * callback, and loadReturnUrl then does nothing.
     */
    String returnUrl = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getAppComponent().inject(this);
        setContentView(R.layout.activity_pay_client);
        webView =(WebView)findViewById(R.id.wv_payForClient);

        // The error view and WebView clients must exist before loadPage, since a load error shows
        // errorLayout and pay URLs need the client's interception.
        initErrorView();

        setupWebView();
        loadPage();
    }


    /**
     * 错误页：点击重新加载，关闭按钮退出页面
     */
    private void initErrorView() {
        errorLayout = (RelativeLayout) findViewById(R.id.rl_error);
        closeView = (TextView) findViewById(R.id.iv_close_logistic);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               finish();
            }
        });
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads the page that failed and hides the error overlay again; onReceivedError
                // shows it again if the reload also fails.
                if(webView!=null) {
                    webView.reload();
                    errorLayout.setVisibility(View.GONE);
                }
            }
        });

    }
    /**
     * Picks the page from the intent: with a plate number it opens payDetail.html with parkId and
     * plateNum, otherwise payIndex.html, both carrying xid, unitId and urlPrefix from the session.
     */
    private void loadPage() {
        if(getIntent().getStringExtra("plateNum")!=null){
            plateNum =getIntent().getStringExtra("plateNum");
            try {
                // Encodes the plate number so characters outside ASCII survive as a query value,
                // e.g. a space becomes "+".
                encodedPlateNum = URLEncoder.encode(new String(plateNum.getBytes(), "UTF-8"), "UTF-8");
                pageUrl = ServiceHosts.getPayForClientHost() + "/" + ServiceHosts.getPaymentModulePath()
                        + "/payment/payDetail.html?parkId="+ userSession.getString("pref_park")
                        + "&plateNum="+encodedPlateNum+"&xid=" + userSession.getXid()
                        + "&unitId=" + userSession.getUnitId()
                        + "&urlPrefix=" + ServiceHosts.getPayForClientHost();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }else{
            pageUrl = ServiceHosts.getPayForClientHost() + "/" + ServiceHosts.getPaymentModulePath()
                    + "/payment/payIndex.html" + "?xid=" + userSession.getXid()
                    + "&unitId=" + userSession.getUnitId()
                    + "&urlPrefix=" + ServiceHosts.getPayForClientHost();
        }
        //地址
        String urlData = pageUrl;
        Log.e("PayForClient","     urlData  ------    "+urlData);

        // Only http or https addresses are loaded as URLs; anything else, including an empty
        // pageUrl, is handed to loadData as inline HTML.
        if (urlData.startsWith("http:") || urlData.startsWith("https:")) {
            webView.loadUrl(urlData);
        } else {
            webView.loadData(urlData, "text/html; charset=utf-8", "UTF-8");
        }
    }


    private void setupWebView() {
        // The payment page needs JavaScript and DOM storage, and it reaches the activity through
        // the bridge registered as "jsObject".
        webView.getSettings().setJavaScriptEnabled(true);

        // 开启DOM_storage
        webView.getSettings().setDomStorageEnabled(true);

        jsBridge = new JsBridge();
        webView.addJavascriptInterface(jsBridge, "jsObject");

        // 覆写浏览器处理
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean res = true;
                // Custom pay URLs are intercepted and res stays true so the WebView never tries to
                // open the custom scheme; a repeat while payInProgress is set is swallowed.
                if (url.startsWith("yihaoshequ://pay?target=zhifubao")) {
                    Log.e("PayForClient","    支付宝     "+url);
                    if (!payInProgress) {
                        returnUrl = extractReturnUrl(url);
                        // The Alipay path passes the decoded URL with its returnUrl part removed,
                        // while the WeChat path below receives the raw URL.
                        payWithAlipay(extractPayUrl(url));
                    }
                }  else if (url.startsWith("yihaoshequ://pay?target=weixin")) {
                    Log.e("PayForClient","    微信     "+url);
                    if (!payInProgress) {
                        returnUrl = extractReturnUrl(url);
                        Log.i("PayForClient","mReturnUrl      "+returnUrl);
                        payWithWeixin(url);
                    }
                } else {
                    // Any ordinary link is loaded in this same WebView instead of leaving for an
                    // external browser.
                    Log.i("PayForClient","        url =========   "+url);
                    view.loadUrl(url);
                    res = super.shouldOverrideUrlLoading(view, url);
                }
                return res;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Shows the full-screen error layer and its close button; tapping the layer
                // reloads, tapping close finishes the activity.
                errorLayout.setVisibility(View.VISIBLE);
                closeView.setVisibility(View.VISIBLE);

            }
        });
        // Both overrides only call through to the default behaviour.
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
    }

    //截取字符串returnUrl，支付之后回调
    private String extractReturnUrl(String payUrl){
        String returnUrl = "";
        try {
            String decodeUrl = URLDecoder.decode(payUrl, "UTF-8");
            String[] keyValues = decodeUrl.split("returnUrl=");
            if(keyValues.length>1 && isWebUrl(keyValues[1])){
                returnUrl = keyValues[1];
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return returnUrl;

    }

    private boolean isWebUrl(String url) {
        String lower = url.trim().toLowerCase(java.util.Locale.ROOT);
        return lower.startsWith("http:") || lower.startsWith("https:");
    }

    private String extractPayUrl(String payUrl){
        String myPayUrl = "";
        try {
            String decodePayUrl = URLDecoder.decode(payUrl, "UTF-8");
            // Keeps the decoded text before "&returnUrl="; split always yields at least one
            // element, so with no returnUrl the whole decoded URL is returned.
            String[] payValues = decodePayUrl.split("&returnUrl=");
            if(payValues.length>0){
                myPayUrl = payValues[0];
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return myPayUrl;

    }

    /**
     * Reads the pay parameters from the part after "#", split into key=value pairs on "&"; pairs
     * without a value are skipped.
     */
    private void payWithWeixin(String payUrl) {
        payInProgress = true;
        // Registers for the local result broadcast before sending the request, so the reply cannot
        // arrive while nobody listens.
        registerWxReceiver();
        String[] temp = payUrl.split("#");
        if (temp.length >= 2) {
            temp = temp[1].split("&");
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < temp.length; i++) {
                String[] keyValue = temp[i].split("=");
                if (keyValue.length > 1) {
                    params.put(keyValue[0], keyValue[1]);
                }
            }
            // Before sending, checks that the WeChat client is installed and supports the API;
            // either failure only shows a dialog.
            IWXAPI msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
            if (!msgApi.isWXAppInstalled()) {
                showMessageDialog(getString(R.string.hint_install_wxclient));
            } else if (!msgApi.isWXAppSupportAPI()) {
                showMessageDialog(getString(R.string.hint_wxclient_not_support));
            } else {
                try {
                    PayReq request = new PayReq();
                    request.appId = params.get("appid");
                    request.nonceStr = params.get("noncestr");
                    request.packageValue = params.get("package");
                    request.prepayId = params.get("prepayid");
                    request.partnerId = params.get("partnerid");
                    request.sign = params.get("sign");
                    request.timeStamp = params.get("timestamp");
                    // checkArgs validates the filled PayReq; if it fails or building the request
                    // throws, the payment is reported as status "4000", which onPayResult shows as
                    // failure.
                    boolean check = request.checkArgs();
                    if (check) {
                        msgApi.sendReq(request);
                    } else {
                        onPayResult(new PayResult("4000"));
                    }
                } catch (Exception e) {
                    onPayResult(new PayResult("4000", e.getMessage()));
                }
            }
        }
    }

    /**
     * 微信支付结果回调
     */
    final BroadcastReceiver wxResponseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Maps the SDK error code to the status strings onPayResult understands: 0 to "9000"
            // (success), -1 to "4000" (failure), -2 to "0001" (cancelled); a missing code reads as
            // Integer.MIN_VALUE and is ignored like any other value.
            if (action.equalsIgnoreCase("com.torsano.ACTION_WX_RESPONE")) {
                int errCode = intent.getIntExtra("errCode", Integer.MIN_VALUE);
                switch (errCode) {
                    case -2:
                        onPayResult(new PayResult("0001"));
                        break;
                    case -1:
                        onPayResult(new PayResult("4000"));
                        break;
                    case 0:
                        onPayResult(new PayResult("9000"));
                        break;
                    default:
                        break;

                }
            }
        }
    };

    /**
     * Only a URL with a "#" part starts a payment; the text after "#" is the order string handed
     * to PayRequest with type ALI.
     */
    private void payWithAlipay(String payUrl) {
        payInProgress = true;
        String[] temp = payUrl.split("#");
        if (temp.length >= 2) {
            PayRequest request = new PayRequest(this, temp[1]);
            request.setPayType(PayType.ALI);
            request.setCallback(new AlipayResultParser() {
                @Override
                public void onSuccess(PayResult result) {
                    // Status "6001" is rewritten to "4000" so it reports as a failure; other
                    // results, including null, go to onPayResult unchanged.
                    if (result != null && !TextUtils.isEmpty(result.getResultStatus())
                            && result.getResultStatus().equals("6001")) {
                        onPayResult(new PayResult("4000"));
                    } else {
                        onPayResult(result);
                    }
                }

                @Override
                public void onError(Exception e) {
                    onPayResult(new PayResult("4000"));
                }
            });
            request.execute();
        }
    }
    /**
     * Tapping OK reports a failed payment only when the message is the hint_paying text; the
     * WeChat install and support hints just close the dialog.
     */
    private void showMessageDialog(final String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (message.equals(getString(R.string.hint_paying))) {
                            onPayResult(new PayResult("4000"));
                        }
                    }
                }).show();
    }

    /** Tells the page the payment's result (1 paid, 0 not), when it gave a return URL. */
    private void loadReturnUrl(int payResult) {
        if (!TextUtils.isEmpty(returnUrl)) {
            webView.loadUrl(returnUrl + "&payResult=" + payResult);
        }
    }

    private void onPayResult(final PayResult payResult) {
        // A null result or empty status is treated as failure and the page receives payResult=0.
        if (payResult == null || TextUtils.isEmpty(payResult.getResultStatus())) {
            ScreenUtils.showToast(this,"支付失败");
            loadReturnUrl(0);

        } else {
            payInProgress = false;
            String resultStatus = payResult.getResultStatus();
            int resultResId = -1;
            // Status "9000" leads to a success toast and payResult=1; "4000" and "0001" lead to
            // failure and cancel toasts with payResult=0; any other status clears payInProgress
            // but shows nothing and loads no return URL.
            switch (resultStatus) {
                case "9000":
                    resultResId = 2;
                    break;
                case "4000":
                    resultResId = 0;
                    break;
                case "0001":
                    resultResId = 1;
            }
            switch (resultResId) {
                case 2:
                    ScreenUtils.showToast(this,"支付成功");
                    loadReturnUrl(1);
                    break;
                case 0:
                    ScreenUtils.showToast(this,"支付失败");
                    loadReturnUrl(0);
                    break;
                case 1:
                    ScreenUtils.showToast(this,"用户取消");
                    loadReturnUrl(0);
                    break;
            }
        }
    }
    private void registerWxReceiver() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.torsano.ACTION_WX_RESPONE");
        // Unregistering first keeps a second WeChat payment from registering the same receiver
        // twice.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(wxResponseReceiver);
        LocalBroadcastManager.getInstance(this).registerReceiver(wxResponseReceiver, intentFilter);
    }

    /**
     * The AdvancedWebView.Listener callbacks are all left empty.
     */
    @Override
    public void onPageStarted(String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(String url) {

    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

    }

    @Override
    public void onExternalPageRequest(String url) {

    }
    /**
     * Exposed to the page as "jsObject"; goBack closes the activity.
     */
    public class JsBridge {
        @JavascriptInterface
        public void goBack() {
            // JavaScript interface calls arrive on a WebView background thread, so finish is
            // posted to the UI thread through the WebView.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }
    @Override
    @SuppressLint("NewApi")
    protected void onPause() {
        // Forwards the lifecycle so the WebView pauses and resumes together with the activity.
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Frees the WebView and drops the WeChat receiver registered by registerWxReceiver.
        webView.destroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(wxResponseReceiver);
        super.onDestroy();
    }

    @Override
    @SuppressLint("NewApi")
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }
    @Override
    public void onBackPressed() {
        // Back does not close the activity directly; the page's LinkUrl function decides and can
        // call jsObject.goBack to finish.
        webView.loadUrl("javascript:LinkUrl()");
    }
}
