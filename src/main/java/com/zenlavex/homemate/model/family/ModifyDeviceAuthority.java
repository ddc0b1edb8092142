/*
 * Sends a member's device permissions for a family to the server as one command and hands the
 * outcome to onModifyAuthroityDeviceResult and any eventDataListener. modifyDeviceAuthority builds
 * the command from family id, member id and a list of AuthorityDeviceItem. A send failure is
 * posted as a ModifyAuthroityDeviceEvent with code 237 and the request serial, so it is handled
 * exactly like a server reply. Nothing is stored locally.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.bo.AuthorityDeviceItem;
import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.family.ModifyAuthroityDeviceEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * description:设置设备权限
 */

public abstract class ModifyDeviceAuthority extends BaseRequest {

    @Override
    protected void onAsyncException(String uid, long serial, int result) {
        // Code 237 must match the check in onEventMainThread for this failure to reach the
        // callbacks.
        ModifyAuthroityDeviceEvent modifyAuthroityDeviceEvent = new ModifyAuthroityDeviceEvent(237, serial, result);
        EventBus.getDefault().post(modifyAuthroityDeviceEvent);
    }

    public final void onEventMainThread(ModifyAuthroityDeviceEvent event) {
        long serial = event.getSerial();
        if (needProcess(serial) && event.getCmd() == 237) {
            // Only stopRequest is called here; the object is unregistered only through
            // stopRequestMessage.
            stopRequest(serial);
            // A true isUpdateData ends handling before either callback.
            if (isUpdateData(serial, event.getResult())) {
                return;
            }
            onModifyAuthroityDeviceResult(event);
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        }
    }

    /**
     * 设置设备权限的结果。
     *
     * @param event
     */
    public abstract void onModifyAuthroityDeviceResult(BaseEvent event);

    /**
     * 设置设备权限
     *
     * @param familyId         FamilyId
     * @param familyUserId      	被设置的成员
     * @param authorityDeviceItemList 设备权限列表 
     */
    public void modifyDeviceAuthority(String familyId, String familyUserId, List<AuthorityDeviceItem> authorityDeviceItemList) {
        // The list goes to CommandBuilder as given; this class does no null or empty check of its
        // own.
        Command command = CommandBuilder.modifyAuthority(familyId, familyUserId, authorityDeviceItemList);
        doRequestAsync(mContext, this, command);
    }

    public void stopRequestMessage() {
        stopRequest();
        unregisterEvent(this);
    }
}
