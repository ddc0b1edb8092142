/*
 * Loads a range of a user's status records for one device address, saves the returned security and
 * common messages locally and asks the home view to refresh. queryStatusRecords sends the request
 * with the application context. The reply, or a command-172 event posted from onAsyncException,
 * comes back through onEventMainThread, which stops the request and unregisters before acting.
 * Only result 0 writes to the database and posts the refresh; every reply it handles goes to the
 * listener. cancelRequests stops and unregisters without delivering anything.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.bo.MessageCommon;
import com.zenlavex.homemate.bo.MessageSecurity;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.dao.MessageCommonDao;
import com.zenlavex.homemate.dao.MessageSecurityDao;
import com.zenlavex.homemate.event.HomeViewRefreshEvent;
import com.zenlavex.homemate.event.QueryUserMessageEvent;
import com.zenlavex.homemate.util.MyLogger;

import de.greenrobot.event.EventBus;

import java.util.List;

public class QueryUserMessageModel extends BaseRequest {

    private final static String TAG = QueryUserMessageModel.class.getSimpleName();
    private Context appContext;

    public QueryUserMessageModel(Context context) {
        // Keeps the application context rather than the caller's, so the model does not hold on to
        // the caller's context.
        appContext = context.getApplicationContext();
    }

    public void cancelRequests() {
        stopRequest();
        unregisterEvent(this);
    }


    public void queryStatusRecords(String userId, String macAddress, int sequenceNo, int minSequenceNo, int recordCount) {
        MyLogger.commLog().i("startStatusRecordRequest():maxSequence=" + sequenceNo + ",minSequence" + minSequenceNo);
        // The sequence numbers bound the range from both ends, and recordCount limits how many
        // records come back.
        Command command = CommandBuilder.loadTableRange(appContext, userId, macAddress, sequenceNo, minSequenceNo, recordCount);
        doRequestAsync(appContext, this, command);
    }

    @Override
    protected void onAsyncException(String uid, long serial, int errorCode) {
        QueryUserMessageEvent queryUserMessageEvent = new QueryUserMessageEvent(172, serial, errorCode);
        EventBus.getDefault().post(queryUserMessageEvent);
    }

    public final void onEventMainThread(QueryUserMessageEvent event) {
        // Events with a serial this request does not own, or with another command, are ignored
        // without stopping the request.
        if (!needProcess(event.getSerial())) {
            return;
        }
        int cmd = event.getCmd();
        if (cmd != 172) {
            return;
        }
        stopRequest(event.getSerial());
        unregisterEvent(this);

        if (event.getResult() == 0) {
            List<MessageSecurity> securityRecordList = event.getMessageSecurityList();
            // Each list may be null on its own, and only non-null lists are written.
            if (securityRecordList != null) {
                MessageSecurityDao messageSecurityDao = new MessageSecurityDao();
                messageSecurityDao.updateListData(securityRecordList);
            }
            List<MessageCommon> commonMessageList = event.getMessageCommonList();
            if (commonMessageList != null) {
                MessageCommonDao messageCommonDao = new MessageCommonDao();
                messageCommonDao.updateListData(commonMessageList);
            }
            // The refresh is posted after any successful reply, even when both lists were null.
            HomeViewRefreshEvent homeViewRefreshEvent = new HomeViewRefreshEvent(3);
            EventBus.getDefault().post(homeViewRefreshEvent);
        }
        // Failures reach the listener too, with the error code as the result.
        if (eventDataListener != null) {
            eventDataListener.onResultReturn(event);
        }
    }
}
