/*
 * Sets a member's administrator role on the server and passes the outcome to onModifyAdminResult
 * and an optional eventDataListener. modifyAdminAuthority builds the command from family id,
 * member id and role value and sends it asynchronously. A send failure becomes a
 * ModifyAdminAuthroityEvent with code 231 and the same serial, so it takes the same route as a
 * reply. No local data is written here.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.family.ModifyAdminAuthroityEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

/**
 * description:设置家庭管理员权限
 */

public abstract class ModifyAdminAuthority extends BaseRequest {

    @Override
    protected void onAsyncException(String uid, long serial, int result) {
        // Code 231 must equal the one checked in onEventMainThread, or the failure would be
        // dropped.
        ModifyAdminAuthroityEvent modifyAdminAuthroityEvent = new ModifyAdminAuthroityEvent(231, serial, result);
        EventBus.getDefault().post(modifyAdminAuthroityEvent);
    }

    /**
     * Declared final, so subclasses cannot change the filtering and react only through
     * onModifyAdminResult.
     */
    public final void onEventMainThread(ModifyAdminAuthroityEvent event) {
        long serial = event.getSerial();
        if (needProcess(serial) && event.getCmd() == 231) {
            // On a matching reply only stopRequest runs; unregisterEvent is left to
            // stopRequestMessage, unlike the join, leave and edit requests.
            stopRequest(serial);
            if (isUpdateData(serial, event.getResult())) {
                return;
            }
            onModifyAdminResult(event);
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        }
    }

    /**
     * 设置管理员权限的结果。
     *
     * @param event
     */
    public abstract void onModifyAdminResult(BaseEvent event);

    /**
     * 设置家庭管理员
     *
     * @param familyId          FamilyId
     * @param familyUserId      	被设置的成员
     * @param familyAdminAuthority 被设置的管理员角色
     */
    public void modifyAdminAuthority(String familyId, String familyUserId, int familyAdminAuthority) {
        Command command = CommandBuilder.setFamilyAdmin(familyId, familyUserId, familyAdminAuthority);
        doRequestAsync(mContext, this, command);
    }

    public void stopRequestMessage() {
        stopRequest();
        unregisterEvent(this);
    }
}
