/*
 * Asks the server for one member's room permissions in a family and passes the reply to
 * onQueryRoomAuthorityResult and any eventDataListener. queryFamilyRoomAuthority builds the
 * command from family id and user id and sends it asynchronously. A send failure is posted as a
 * QueryFamilyRoomAuthroityEvent with code 234 and the same serial, so failures and replies share
 * one handler. Nothing is stored locally.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.family.QueryFamilyRoomAuthroityEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

/**
 * description:查询指定家庭成员的房间权限
 */

public abstract class QueryFamilyRoomAuthority extends BaseRequest {

    @Override
    protected void onAsyncException(String uid, long serial, int result) {
        // Code 234 is the value onEventMainThread checks, so this failure is delivered like a
        // reply.
        QueryFamilyRoomAuthroityEvent queryAdminFamilyEvent = new QueryFamilyRoomAuthroityEvent(new BaseEvent(234, serial, result));
        EventBus.getDefault().post(queryAdminFamilyEvent);
    }

    public final void onEventMainThread(QueryFamilyRoomAuthroityEvent event) {
        long serial = event.getSerial();
        if (needProcess(serial) && event.getCmd() == 234) {
            // Only stopRequest runs here; the object is unregistered through stopRequestMessage.
            stopRequest(serial);
            if (isUpdateData(serial, event.getResult())) {
                return;
            }
            onQueryRoomAuthorityResult(event);
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        }
    }

    /**
     * 查询指定家庭成员房间权限的结果。
     *
     * @param event
     */
    public abstract void onQueryRoomAuthorityResult(BaseEvent event);

    /**
     * 查询指定家庭成员的房间权限
     *
     * @param familyId FamilyId
     * @param userId   被查询的用户ID
     */
    public void queryFamilyRoomAuthority(String familyId, String userId) {
        Command command = CommandBuilder.queryFamilyUserInfo(familyId, userId);
        doRequestAsync(mContext, this, command);
    }

    public void stopRequestMessage() {
        stopRequest();
        unregisterEvent(this);
    }
}
