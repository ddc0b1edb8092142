/*
 * Handles messages the WeChat client delivers back to this app through the share library's handler
 * activity. A plain message request just opens this app's launch screen. A shown message carrying
 * app-extension data is toasted, reported in-process as a "WEIXIN_CALL_SUCCESS" local broadcast,
 * and then the activity closes.
 */
package com.torsano.jalrevio.wxapi;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {

    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        //启动本应用的启动页面
        startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        // Only app-extension payloads are acted on; any other or missing payload leaves the
        // activity open and sends nothing.
        if (msg != null && msg.mediaObject != null
                && (msg.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
            Intent intent = new Intent("WEIXIN_CALL_SUCCESS");
            // Inside this branch the same condition already holds, so the "info" extra is always
            // 1.
            intent.putExtra("info", msg != null && msg.mediaObject != null && msg.mediaObject instanceof WXAppExtendObject ? 1 : 0);
            localBroadcastManager.sendBroadcast(intent);
            //显示从微信启动传递过来的消息
            Toast.makeText(this, obj.extInfo, Toast.LENGTH_LONG).show();
            finish();
        }
    }
}
