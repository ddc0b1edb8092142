/*
 * Asks for the family updates newer than a given version for one user, and passes the command-171
 * reply to the registered listener. queryLastMessage starts the async request. onEventMainThread
 * skips events whose serial this request does not own, and cancelQueryLastMessage unregisters and
 * stops the request. Async exceptions go straight to the listener and are not posted on the event
 * bus.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.event.QueryLastMessageEvent;
import com.zenlavex.homemate.util.MyLogger;

/**
 * <p>
 * 获取最后一条消息
 * </p>
 */

public class QueryLastMessageModel extends BaseRequest {

    public QueryLastMessageModel(Context context) {
        mContext = context;
    }

    public void cancelQueryLastMessage() {
        unregisterEvent(this);
        stopRequest();
    }


    public void queryLastMessage(String userId, long version) {
        MyLogger.kLog().d();
        Command command = CommandBuilder.loadFamilyUpdates(mContext, userId, version);
        doRequestAsync(mContext, this, command);
    }

    @Override
    protected void onAsyncException(String uid, long serial, int errorCode) {
        // With no listener set, the error is only logged and the caller never hears of it.
        if (eventDataListener != null) {
            QueryLastMessageEvent queryValueEvent = new QueryLastMessageEvent(171, serial, errorCode);
            eventDataListener.onResultReturn(queryValueEvent);
        } else {
            MyLogger.kLog().e("Use didn't set callback");
        }
    }

    public final void onEventMainThread(QueryLastMessageEvent event) {
        long serial = event.getSerial();
        if (needProcess(serial) && event.getCmd() == 171) {// 查询最后一条消息
            unregisterEvent(this);
            // The reply is stopped and forwarded only when isUpdateData returns false.
            if (!isUpdateData(serial, event.getResult())) {
                stopRequest(serial);
                if (eventDataListener != null) {
                    eventDataListener.onResultReturn(event);
                }
            }
        } else {
            // Reached for any event with a foreign serial or another command, not only on a serial
            // mismatch.
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + serial
                    + ",serial:" + mSerials);
        }
    }
}
