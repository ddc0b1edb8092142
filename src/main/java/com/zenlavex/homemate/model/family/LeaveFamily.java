/*
 * Asks the server to take the user out of a family and, once it confirms, deletes that family
 * locally and refreshes the home view. leaveFamily stores the family id in a field before sending,
 * because the reply handler uses it to pick the local row to delete. A send failure is posted as a
 * LeaveFamilyEvent with code 203, so onEventMainThread is the one place results reach
 * onLeaveFamilyResult and eventDataListener.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.dao.FamilyDao;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.HomeViewRefreshEvent;
import com.zenlavex.homemate.event.family.LeaveFamilyEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

/**
 * 退出当前家庭
 */
public abstract class LeaveFamily extends BaseRequest {

    @Override
    protected void onAsyncException(String uid, long serial, int result) {
        LeaveFamilyEvent leaveFamilyEvent = new LeaveFamilyEvent(new BaseEvent(203, serial, uid, result));
        EventBus.getDefault().post(leaveFamilyEvent);
    }

    public final void onEventMainThread(LeaveFamilyEvent event) {
        long serial = event.getSerial();
        if (needProcess(serial) && event.getCmd() == 203) {
            stopRequest(serial);
            unregisterEvent(this);
            if (isUpdateData(serial, event.getResult())) {
                return;
            }
            if (event.isSuccess()) {
                // Uses the id from the latest leaveFamily call, so one object should run only one
                // leave at a time; a second call before the first reply would make that reply
                // delete the second family.
                FamilyDao.getInstance().deleteFamily(familyId);
                EventBus.getDefault().post(new HomeViewRefreshEvent(2));
            }
            // The callback runs after the local delete, so the subclass sees the family already
            // removed.
            onLeaveFamilyResult(event);
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        }
    }

    /**
     * 退出家庭的结果。
     *
     * @param event
     */
    public abstract void onLeaveFamilyResult(BaseEvent event);

    private String familyId;

    public void leaveFamily(String userId, String familyId) {
        Command command = CommandBuilder.queryFamilyUsers(userId, familyId);
        this.familyId = familyId;
        doRequestAsync(mContext, this, command);
    }

    public void stopRequestMessage() {
        stopRequest();
        unregisterEvent(this);
    }
}
