/*
 * Looks up a single family by its id and hands the reply to onQueryFamilyInfoResult and any
 * eventDataListener. queryFamilyByFamilyId builds the command and sends it through doRequestAsync.
 * A send failure becomes a QueryFamilyInfoEvent with code 241 carrying the serial, uid and result,
 * so the final onEventMainThread handler treats it as a reply. No data is cached here.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.family.QueryFamilyInfoEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

/**
 * description:查询某个家庭的信息
 */

public abstract class QueryFamilyInfo extends BaseRequest {

    @Override
    protected void onAsyncException(String uid, long serial, int result) {
        // Code 241 must match the check below or the failure would not reach the callbacks.
        QueryFamilyInfoEvent queryFamilyInfoEvent = new QueryFamilyInfoEvent(new BaseEvent(241, serial, uid, result));
        EventBus.getDefault().post(queryFamilyInfoEvent);
    }

    public final void onEventMainThread(QueryFamilyInfoEvent event) {
        long serial = event.getSerial();
        if (needProcess(serial) && event.getCmd() == 241) {
            // Unregistering is not done here; call stopRequestMessage when this object is no
            // longer needed.
            stopRequest(serial);
            if (isUpdateData(serial, event.getResult())) {
                return;
            }
            onQueryFamilyInfoResult(event);
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        }
    }

    /**
     * 查询家庭信息的结果。
     *
     * @param event
     */
    public abstract void onQueryFamilyInfoResult(BaseEvent event);

    /**
     * 通过familyID查询家庭信息
     *
     * @param familyId FamilyId
     */
    public void queryFamilyByFamilyId(String familyId) {
        Command command = CommandBuilder.queryFamilyById(familyId);
        doRequestAsync(mContext, this, command);
    }

    public void stopRequestMessage() {
        stopRequest();
        unregisterEvent(this);
    }
}
