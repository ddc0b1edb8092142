/*
 * Reads the remaining call count from the server info command and stores it locally. getCallCount
 * sends the command, and onEventMainThread accepts command 132 events for its serial. On result 0
 * it saves the SecLeftCallCount through its DAO as a one-element list and then calls
 * onCallCountResult, which is empty here for subclasses to override.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.bo.SecLeftCallCount;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.dao.SecLeftCallCountDao;
import com.zenlavex.homemate.event.GetSecurityCallCountEvent;
import com.zenlavex.homemate.util.MyLogger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SecurityCallCountRequest extends BaseRequest {
    private static final String TAG = SecurityCallCountRequest.class.getSimpleName();
    private Context mContext;

    public SecurityCallCountRequest(Context context) {
        mContext = context;
    }

    /**
     * 获取布防剩余次数
     */
    public void getCallCount() {
        Command command = CommandBuilder.requestServerInfo(mContext);
        doRequestAsync(mContext, this, command);
    }

    /**
     * Called only for result 0, after the count has been saved.
     */
    public void onCallCountResult(long serial, int result, int leftCount) {

    }

    @Override
    final protected void onAsyncException(String uid, long serial, int exception) {
        // Posts the exception with a null count; the handler reads the count only when the result
        // is 0.
        EventBus.getDefault().post(new GetSecurityCallCountEvent(132, serial,
                exception, null));
    }

    public final void onEventMainThread(GetSecurityCallCountEvent event) {
        long serial = event.getSerial();
        if (!needProcess(serial) || event.getCmd() != 132) {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + serial + ",serial:" + mSerials);
            return;
        }
        stopRequest(serial);
        int result = event.getResult();
        // On any other result, nothing is saved, onCallCountResult is skipped, and only
        // eventDataListener hears of it.
        if (result == 0) {
            // 先保存布放剩余次数到数据库
            SecLeftCallCount secLeftCallCount = event.getSecLeftCallCount();
            List<SecLeftCallCount> secLeftCallCounts = new ArrayList<>();
            secLeftCallCounts.add(secLeftCallCount);
            SecLeftCallCountDao callCountDao = new SecLeftCallCountDao();
            callCountDao.updateListData(secLeftCallCounts);
            // Reads the count from the event again instead of using the local, so it assumes the
            // event carries a non-null count when the result is 0.
            onCallCountResult(serial, result, event.getSecLeftCallCount().getLeftCount());
        }
        if (eventDataListener != null) {
            eventDataListener.onResultReturn(event);
        }
    }
}
