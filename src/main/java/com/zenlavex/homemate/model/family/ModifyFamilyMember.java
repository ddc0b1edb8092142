/*
 * Changes a member's nickname within a family on the server and mirrors it into FamilyUsersDao
 * once the server reports success. modifyFamilyMember keeps the member id and nickname in fields,
 * and the reply handler reads them back, so the local write uses the values from the latest call
 * on this object. Send failures become a ModifyFamilyMemberEvent with code 207 and a null second
 * argument, and reach onModifyMemberFamilyResult and the listener the same way as replies.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.dao.FamilyUsersDao;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.family.ModifyFamilyMemberEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

/**
 * 修改家庭昵称
 */
public abstract class ModifyFamilyMember extends BaseRequest {

    @Override
    protected void onAsyncException(String uid, long serial, int result) {
        ModifyFamilyMemberEvent modifyFamilyMemberEvent = new ModifyFamilyMemberEvent(new BaseEvent(207, serial, uid, result), null);
        EventBus.getDefault().post(modifyFamilyMemberEvent);
    }

    public final void onEventMainThread(ModifyFamilyMemberEvent event) {
        long serial = event.getSerial();
        // Serial and code 207 must both match before the stored fields are used.
        if (needProcess(serial) && event.getCmd() == 207) {
            stopRequest(serial);
            unregisterEvent(this);
            if (isUpdateData(serial, event.getResult())) {
                return;
            }
            if (event.isSuccess()) {
                // Issued before onModifyMemberFamilyResult, so the local write has been made by
                // the time the subclass callback runs.
                FamilyUsersDao.getInstance().updFamilyUserName(familyUserid,nickNameInFamily);
            }
            onModifyMemberFamilyResult(event);
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        }
    }

    /**
     * 编辑家庭成员的结果。
     *
     * @param event
     */
    public abstract void onModifyMemberFamilyResult(BaseEvent event);

    private String familyUserid;
    private String nickNameInFamily;
    /**
     * 编辑家庭成员
     *
     * @param familyUserid       家庭成员ID
     * @param nickNameInFamily      	昵称
     */
    public void modifyFamilyMember(String familyUserid, String nickNameInFamily) {
        // Stored before sending because the reply handler needs them; a second call before the
        // first reply replaces them.
        this.familyUserid = familyUserid;
        this.nickNameInFamily = nickNameInFamily;
        Command command = CommandBuilder.setFamilyNickname(familyUserid, nickNameInFamily);
        doRequestAsync(mContext, this, command);
    }

    public void stopRequestMessage() {
        stopRequest();
        unregisterEvent(this);
    }
}
