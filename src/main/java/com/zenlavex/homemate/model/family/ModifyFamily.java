/*
 * Renames a family on the server and, after a successful reply that carries a family, writes the
 * new name to FamilyDao and refreshes the home view. modifyFamily keeps the id and name in fields
 * before sending, because the reply handler writes those values rather than data from the event. A
 * send failure is posted as a ModifyFamilyEvent with code 174 and no family, and follows the same
 * path to onModifyFamilyResult and the listener.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.dao.FamilyDao;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.HomeViewRefreshEvent;
import com.zenlavex.homemate.event.family.ModifyFamilyEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

/**
 * 编辑家庭
 */
public abstract class ModifyFamily extends BaseRequest {

    @Override
    protected void onAsyncException(String uid, long serial, int result) {
        // The family part is null, so even if this event counted as a success, the local rename
        // below would be skipped.
        ModifyFamilyEvent modifyFamilyEvent = new ModifyFamilyEvent(new BaseEvent(174, serial, uid, result), null);
        EventBus.getDefault().post(modifyFamilyEvent);
    }

    public final void onEventMainThread(ModifyFamilyEvent event) {
        // A null event gives serial 0, and the event != null test below stops handling before any
        // method is called on it.
        long serial = event != null ? event.getSerial() : 0;
        if (needProcess(serial) && event != null && event.getCmd() == 174) {
            stopRequest(serial);

            unregisterEvent(this);
            if (isUpdateData(serial, event.getResult())) {
                return;
            }
            if (event != null && event.isSuccess()) {
                // The reply only has to carry a family; the name written comes from the familyName
                // field, not from that object.
                if (event.getFamily() != null) {
                    FamilyDao.getInstance().updateFamilyName(familyName,familyId);
                }
                // Posted on every success, whether or not the local name was updated.
                EventBus.getDefault().post(new HomeViewRefreshEvent(2));
            }
            onModifyFamilyResult(event);
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        }
    }

    /**
     * 编辑家庭的结果。
     *
     * @param event
     */
    public abstract void onModifyFamilyResult(BaseEvent event);

    private String familyName;
    private String familyId;
    /**
     * 编辑家庭
     *
     * @param userId       用户ID
     * @param familyId      	家庭ID
     * @param familyName 家庭名称
     */
    public void modifyFamily(String userId, String familyId, String familyName) {
        // Set before sending; a second modifyFamily before the first reply overwrites them, so the
        // first reply would write the second name.
        this.familyId = familyId;
        this.familyName = familyName;
        Command command = CommandBuilder.updateFamilyName(userId, familyId, familyName);
        doRequestAsync(mContext, this, command);
    }

    public void stopRequestMessage() {
        stopRequest();
        unregisterEvent(this);
    }
}
