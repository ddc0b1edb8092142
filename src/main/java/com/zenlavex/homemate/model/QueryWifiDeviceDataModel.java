/*
 * Pages through stored data for a Wi-Fi device. queryWifiDeviceData sends a load-page request from
 * a start time, a count and an order, and the command-147 reply is forwarded to the listener.
 * Exceptions are posted as a 147 event that carries the current user id, -1, -1, 0 and a null
 * payload, so errors arrive on the same path.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.event.QueryWifiDeviceDataEvent;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.MyLogger;

import de.greenrobot.event.EventBus;

public class QueryWifiDeviceDataModel extends BaseRequest {

    private Context context;

    public QueryWifiDeviceDataModel(Context context) {
        this.context = context;
    }

    public void cancelRequests() {
        unregisterEvent(this);
        stopRequest();
    }

    /**
     * 查询WiFi设备数据
     */
    public void queryWifiDeviceData(String uid, String deviceId, long time, int count, String order) {
        // The current user id is passed as userId to loadPage.
        String userId = UserCache.getCurrentUserId(context);
        Command command = CommandBuilder.loadPage(context, userId, uid, deviceId, time, count, order);
        doRequestAsync(context, this, command);
    }


    @Override
    protected void onAsyncException(String uid, long serial, int errorCode) {
        QueryWifiDeviceDataEvent event = new QueryWifiDeviceDataEvent(147, serial, errorCode,
                UserCache.getCurrentUserId(context), -1, -1, 0L, null);
        EventBus.getDefault().post(event);
    }

    public final void onEventMainThread(QueryWifiDeviceDataEvent event) {
        long serial = event.getSerial();
        if (!needProcess(serial)) {
            return;
        }
        int cmd = event.getCmd();
        if (cmd == 147) {
            // This handler calls stopSendTask and does not unregister, so the model stays
            // subscribed after a reply until cancelRequests is called.
            stopSendTask(serial);
            MyLogger.commLog().d("QueryWifiDeviceDataEvent-eventDataListener:" + eventDataListener);
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        }
    }
}
