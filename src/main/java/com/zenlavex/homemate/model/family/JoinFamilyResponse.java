/*
 * Sends the user's answer to a family-join invitation and routes the outcome back to the subclass
 * on the Android main thread. joinFamilyResponse builds a command from the invitation id and
 * operation and hands it to doRequestAsync. A send failure is turned into a
 * JoinFamilyResponseEvent, so failures and server replies both end in onEventMainThread. That
 * handler refreshes the home view on success, then calls onJoinFamilyResponse and any
 * eventDataListener.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.HomeViewRefreshEvent;
import com.zenlavex.homemate.event.family.JoinFamilyResponseEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

/**
 * description: 回复加入家庭邀请
 */

public abstract class JoinFamilyResponse extends BaseRequest {

    @Override
    protected void onAsyncException(String uid, long serial, int result) {
        // The code must be 227 to pass the check in onEventMainThread; with any other code this
        // failure would be ignored and the caller would get no callback.
        JoinFamilyResponseEvent joinFamilyResponseEvent = new JoinFamilyResponseEvent(new BaseEvent(227, serial, uid, result));
        EventBus.getDefault().post(joinFamilyResponseEvent);
    }

    public final void onEventMainThread(JoinFamilyResponseEvent event) {
        long serial = event.getSerial();
        // Both the serial and the code must match, so events posted for other request objects or
        // commands leave this one untouched.
        if (needProcess(serial) && event.getCmd() == 227) {
            stopRequest(serial);
            unregisterEvent(this);
            // When isUpdateData returns true, handling ends here: no refresh is posted and neither
            // callback runs.
            if (isUpdateData(serial, event.getResult())) {
                return;
            }
            if (event.isSuccess()) {
                // The refresh is posted before onJoinFamilyResponse, so the home view update is
                // already queued when the subclass reacts.
                EventBus.getDefault().post(new HomeViewRefreshEvent(2));
            }
            onJoinFamilyResponse(event);
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        }
    }

    /**
     * 回复加入家庭邀请结果。
     *
     * @param event
     */
    public abstract void onJoinFamilyResponse(BaseEvent event);

    private String familyJoinId;


    public void joinFamilyResponse(String familyJoinId, int operation) {
        Command command = CommandBuilder.handleFamilyJoin(familyJoinId, operation);
        this.familyJoinId = familyJoinId;
        doRequestAsync(mContext, this, command);
    }

    public void stopRequestMessage() {
        stopRequest();
        unregisterEvent(this);
    }
}
