/*
 * Queries devices for every product type (ZenlavexProduct.ALL) and hands the command-66 reply to
 * the onUnbindsReturned hook and then to the listener. queryUnbinds replaces the stored context
 * and sends the request. onEventMainThread stops the request and unregisters before either
 * callback runs. Exceptions are posted as a DeviceQueryUnbindEvent with a null list, so they take
 * the same route as replies.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.bo.DeviceQueryUnbind;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.data.ZenlavexProduct;
import com.zenlavex.homemate.event.DeviceQueryUnbindEvent;
import com.zenlavex.homemate.util.MyLogger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 查询未绑定的产品
 */
public class QueryUnbindsModel extends BaseRequest {

    /**
     * Set to ALL on every query.
     */
    private String productType;

    public QueryUnbindsModel(Context context) {
        mContext = context;
    }

    /**
     * 查询所有未绑定的产品
     */
    public void queryUnbinds(Context context, boolean querySameWifi) {
        MyLogger.commLog().d("QueryUnbinds.queryWifiSockets");
        mContext = context;
        productType = ZenlavexProduct.ALL;
        Command command = CommandBuilder.queryDeviceTypes(context, productType);
        doRequestAsync(context, this, command);
    }

    /**
     * Hook with an empty body, called before the listener. Subclasses can override it, and the
     * list is null when the event came from onAsyncException.
     */
    public void onUnbindsReturned(ArrayList<DeviceQueryUnbind> unbindDeviceList, long serial, int result) {
    }

    @Override
    protected final void onAsyncException(String uid, long serial, int errorCode) {
        EventBus.getDefault().post(new DeviceQueryUnbindEvent(null, 66, serial, errorCode));
    }

    public final void onEventMainThread(DeviceQueryUnbindEvent event) {
        MyLogger.commLog().d("QueryUnbinds.onEventMainThread event.getDeviceUnbindList() = " + event.getDeviceUnbindList());
        long serial = event.getSerial();
        // Unlike the other handlers here, this one calls no isUpdateData check, so every owned
        // command-66 event is delivered.
        if (needProcess(serial) && event.getCmd() == 66) {// 根据产品型号查询设备
            stopRequest();
            unregisterEvent(this);
            onUnbindsReturned(event.getDeviceUnbindList(), serial, event.getResult());
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("Serial not equal.reSerial:" + serial + ",serial:" + mSerials);
        }
    }

}
