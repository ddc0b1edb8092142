/*
 * Asks the server for one member's device permissions in a family and passes the reply to
 * onQueryDeviceAuthorityResult and any eventDataListener. queryFamilyDeviceAuthority builds the
 * command from family id and user id and sends it asynchronously. Send failures are posted as a
 * QueryFamilyDeviceAuthroityEvent with code 235, so they arrive through the same final handler as
 * replies. The result is not kept or stored by this class.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.family.QueryFamilyDeviceAuthroityEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

/**
 * description:查询指定家庭成员的设备权限
 */

public abstract class QueryFamilyDeviceAuthority extends BaseRequest {

    @Override
    protected void onAsyncException(String uid, long serial, int result) {
        // Code 235 matches the check in onEventMainThread, so failures reach the same callbacks as
        // replies.
        QueryFamilyDeviceAuthroityEvent queryFamilyDeviceAuthroityEvent = new QueryFamilyDeviceAuthroityEvent(new BaseEvent(235, serial, result));
        EventBus.getDefault().post(queryFamilyDeviceAuthroityEvent);
    }

    public final void onEventMainThread(QueryFamilyDeviceAuthroityEvent event) {
        long serial = event.getSerial();
        if (needProcess(serial) && event.getCmd() == 235) {
            // Only stopRequest is called here; this object stays subscribed until
            // stopRequestMessage.
            stopRequest(serial);
            if (isUpdateData(serial, event.getResult())) {
                return;
            }
            onQueryDeviceAuthorityResult(event);
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        }
    }

    /**
     * 查询指定家庭成员设备权限的结果。
     *
     * @param event
     */
    public abstract void onQueryDeviceAuthorityResult(BaseEvent event);

    /**
     * 查询指定家庭成员设备权限
     *
     * @param familyId FamilyId
     * @param userId   被查询的用户ID
     */
    public void queryFamilyDeviceAuthority(String familyId, String userId){
        Command command = CommandBuilder.queryFamilyMember(familyId, userId);
        doRequestAsync(mContext, this, command);
    }

    public void stopRequestMessage() {
        stopRequest();
        unregisterEvent(this);
    }
}
