/*
 * Queries the families linked to an administrator's user id and passes the reply to
 * onQueryAdminFamilyResult and any eventDataListener. searchAdminFamilyList builds the command and
 * sends it asynchronously. Send failures are posted as a QueryAdminFamilyEvent with code 240 and
 * handled by the same final onEventMainThread as replies. This class has no method that stops the
 * request or unregisters it, unlike the other requests in this package.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.family.QueryAdminFamilyEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

/**
 * description:查询管理员的家庭
 */

public abstract class SearchAdminFamily extends BaseRequest {

    @Override
    protected void onAsyncException(String uid, long serial, int result) {
        // Code 240 must match the check in onEventMainThread for this failure to reach the
        // callbacks.
        QueryAdminFamilyEvent queryAdminFamilyEvent = new QueryAdminFamilyEvent(new BaseEvent(240, serial, uid, result));
        EventBus.getDefault().post(queryAdminFamilyEvent);
    }

    public final void onEventMainThread(QueryAdminFamilyEvent event) {
        long serial = event.getSerial();
        if (needProcess(serial) && event.getCmd() == 240) {
            // Only stopRequest runs here; nothing in this class unregisters the object afterwards.
            stopRequest(serial);
            if (isUpdateData(serial, event.getResult())) {
                return;
            }
            onQueryAdminFamilyResult(event);
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        }
    }

    /**
     * 查询管理员所需信息的结果。
     *
     * @param event
     */
    public abstract void onQueryAdminFamilyResult(BaseEvent event);


    /**
     * 查询管理员家庭
     *
     * @param adminUserId 管理员Id
     */
    public void searchAdminFamilyList(String adminUserId) {
        Command command = CommandBuilder.queryFamilyUser(adminUserId);
        doRequestAsync(mContext, this, command);
    }

}
