/*
 * Receives WeChat payment results and passes them on inside the app. An IWXAPI built in onCreate
 * parses each launching or new intent and calls back onReq or onResp on this activity. onResp
 * turns payment responses into a local broadcast carrying errCode and errStr, then closes the
 * activity.
 */
package com.torsano.jalrevio.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Window;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付入口
 *
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before any content is set, as the window feature must be.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        dispatchIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the newest launch.
        setIntent(intent);
        dispatchIntent(intent);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // 5: 微信支付的响应类型
        if (baseResp.getType() == 5) {
            Intent intent = new Intent("com.torsano.ACTION_WX_RESPONE");
            intent.putExtra("errCode", baseResp.errCode);
            intent.putExtra("errStr", baseResp.errStr);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
        // 从微信支付页面返回时，需要finish
        finish();
    }

    /**
     * 分发Intent到onResp等方法
     *
     * @param intent
     */
    private void dispatchIntent(Intent intent) {
        // The SDK reads the intent and invokes this activity's onReq or onResp.
        api.handleIntent(intent, this);
    }
}
