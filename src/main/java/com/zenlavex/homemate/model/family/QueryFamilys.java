/*
 * Fetches the list of families for a user id and hands the reply to onQueryFamilysResult and any
 * eventDataListener. queryFamilys builds the command from the uid and sends it through
 * doRequestAsync. A send failure becomes a QueryFamilyEvent with code 201, so it reaches the same
 * final handler as a server reply. Nothing is stored here.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.family.QueryFamilyEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

/**
 * 查询家庭列表。
 */
public abstract class QueryFamilys extends BaseRequest {

    @Override
    protected void onAsyncException(String uid, long serial, int result) {
        // Code 201 is the value checked below, so this failure is delivered to the callbacks.
        QueryFamilyEvent queryFamilyEvent = new QueryFamilyEvent(new BaseEvent(201, serial, result));
        EventBus.getDefault().post(queryFamilyEvent);
    }

    public final void onEventMainThread(QueryFamilyEvent event) {
        long serial = event.getSerial();
        if (needProcess(serial) && event.getCmd() == 201) {
            // Only stopRequest runs on a match; stopRequestMessage also unregisters.
            stopRequest(serial);
            if (isUpdateData(serial, event.getResult())) {
                return;
            }
            onQueryFamilysResult(event);
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        }
    }

    /**
     * 查询家庭的结果。
     *
     * @param event
     */
    public abstract void onQueryFamilysResult(BaseEvent event);

    public void queryFamilys(String uid) {
        Command command = CommandBuilder.queryUserInfo(uid);
        doRequestAsync(mContext, this, command);
    }

    public void stopRequestMessage() {
        stopRequest();
        unregisterEvent(this);
    }
}
