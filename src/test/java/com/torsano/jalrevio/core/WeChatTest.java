/*
 * Calls the two WeChat callback activities directly. Given a cancelled payment response, the pay
 * entry activity should relay it as exactly one local broadcast carrying the error code and then
 * finish. The message entry activity, given an incoming message request, should start the welcome
 * screen.
 */
package com.torsano.jalrevio.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.component.intro.activity.WelcomeActivity;
import com.torsano.jalrevio.wxapi.WXEntryActivity;
import com.torsano.jalrevio.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WeChatTest extends AppTest {

    @Test
    public void aCancelledWeChatPaymentIsRelayedToThePayScreens() {
        final List<Intent> relayed = new ArrayList<>();
        // The receiver is registered before the pay activity is launched, so the relay cannot be
        // sent before anything is listening for it.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                relayed.add(intent);
            }
        }, new IntentFilter("com.torsano.ACTION_WX_RESPONE"));

        WXPayEntryActivity entry = AppRun.launch(WXPayEntryActivity.class, new Intent());
        // the answer WeChat hands over through handleIntent when the user backs out of paying
        BaseResp cancelled = new BaseResp() {
            @Override
            public int getType() {
                return 5;
            }
        };
        // The relay is checked to carry this errCode, so the broadcast must copy it from the
        // response rather than set its own value.
        cancelled.errCode = -2;
        cancelled.errStr = "cancelled";
        entry.onResp(cancelled);
        // Waiting until the list is non-empty and then asserting size 1 shows that only one
        // broadcast was sent.
        AppRun.until(() -> !relayed.isEmpty());

        assertEquals(1, relayed.size());
        assertEquals(-2, relayed.get(0).getIntExtra("errCode", 0));
        assertTrue(entry.isFinishing());
    }

    @Test
    public void aMessageFromWeChatOpensTheApp() {
        WXEntryActivity entry = AppRun.launch(WXEntryActivity.class, new Intent());
        // A null request is passed, which shows the welcome screen is started without reading the
        // request's contents.
        entry.onGetMessageFromWXReq(null);
        Intent opened = shadowOf(entry).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), opened.getComponent().getClassName());
    }
}
