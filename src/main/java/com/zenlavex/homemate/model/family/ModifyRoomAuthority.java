/*
 * Grants or changes one member's authority over one room in a family and hands the outcome to
 * onModifyAuthorityRoomResult and any eventDataListener. modifyRoomAuthority packs family id,
 * member id, room id and authority value into one command and sends it asynchronously. A send
 * failure is posted as a ModifyAuthroityRoomEvent with code 236 so it follows the same path as a
 * reply. No local record is updated.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.family.ModifyAuthroityRoomEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

/**
 * description:设置家庭房间权限
 */
public abstract class ModifyRoomAuthority extends BaseRequest {

    @Override
    protected void onAsyncException(String uid, long serial, int result) {
        // The extra arguments are -1 and null here, so a callback should not rely on them when the
        // result marks a failure.
        ModifyAuthroityRoomEvent modifyAuthroityRoomEvent = new ModifyAuthroityRoomEvent(236, serial, result, -1,null);
        EventBus.getDefault().post(modifyAuthroityRoomEvent);
    }

    public final void onEventMainThread(ModifyAuthroityRoomEvent event) {
        long serial = event.getSerial();
        if (needProcess(serial) && event.getCmd() == 236) {
            // Only stopRequest runs on a match; unregistering waits for stopRequestMessage.
            stopRequest(serial);
            // A true isUpdateData skips both callbacks.
            if (isUpdateData(serial, event.getResult())) {
                return;
            }
            onModifyAuthorityRoomResult(event);
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        }
    }

    /**
     * 设置房间权限的结果。
     *
     * @param event
     */
    public abstract void onModifyAuthorityRoomResult(BaseEvent event);

    /**
     * 设置家庭房间权限
     *
     * @param familyId         FamilyId
     * @param familyUserId      	被设置的成员
     * @param roomId 房间id
     * @param authority 权限
     */
    public void modifyRoomAuthority(String familyId, String familyUserId, String roomId, int authority) {
        Command command = CommandBuilder.setRoomAuthorized(familyId,familyUserId,roomId,authority);
        doRequestAsync(mContext, this, command);
    }

    public void stopRequestMessage() {
        stopRequest();
        unregisterEvent(this);
    }
}
