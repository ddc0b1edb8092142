/*
 * Fetches the member list of a family for a user and hands the reply to onQueryFamilysResult and
 * any eventDataListener. queryFamilyUsers builds the command from user id and family id and sends
 * it asynchronously. A send failure is posted as a QueryFamilyUsersEvent with code 179, so it goes
 * through the same final handler as a server reply. The result is passed on without being stored.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.family.QueryFamilyUsersEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

/**
 * 查询家庭成员列表
 */
public abstract class QueryFamilyUsers extends BaseRequest {

    @Override
    protected void onAsyncException(String uid, long serial, int result) {
        // Code 179 must match the check in onEventMainThread for this failure to be handled.
        QueryFamilyUsersEvent queryFamilyUsersEvent = new QueryFamilyUsersEvent(new BaseEvent(179, serial, result));
        EventBus.getDefault().post(queryFamilyUsersEvent);
    }

    public final void onEventMainThread(QueryFamilyUsersEvent event) {
        long serial = event.getSerial();
        if (needProcess(serial) && event.getCmd() == 179) {
            stopRequest(serial);
            // Unlike the other query requests in this package, this one unregisters itself as soon
            // as its reply is matched.
            unregisterEvent(this);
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
     * 查询家庭成员的结果。
     *
     * @param event
     */
    public abstract void onQueryFamilysResult(BaseEvent event);

    /**
     * 查询家庭成员
     *
     * @param userId   用户ID
     * @param familyId 本家庭的ID
     */
    public void queryFamilyUsers(String userId, String familyId) {
        Command command = CommandBuilder.queryFamilyRoles(userId, familyId);
        doRequestAsync(mContext, this, command);
    }

    public void stopRequestMessage() {
        stopRequest();
        unregisterEvent(this);
    }
}
