/*
 * Sends the logout request asynchronously and delivers its result through onLogoutResult and the
 * optional eventDataListener. Both public methods build the command with
 * CommandBuilder.queryUserDevices and then set state and type on its request config. Async
 * exceptions are wrapped in a LogoutEvent for command 56 and posted on EventBus, so they reach
 * onEventMainThread the same way a reply does.
 */
package com.zenlavex.homemate.model.login;

import android.content.Context;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.event.LogoutEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.model.base.RequestConfig;
import com.zenlavex.homemate.util.MyLogger;
import com.zenlavex.homemate.util.StringUtil;

import de.greenrobot.event.EventBus;

/**
 * Description:vihome注销
 */
public class LogoutRequest extends BaseRequest {

    private Context context;

    public LogoutRequest(Context context) {
        super();
        this.context = context;
    }

    /**
     * 注销
     */
    public void logout(String userId) {
        // Passing no family and flag 0 gives state 2 and type 1.
        buildAndSendRequest(userId, null, 0);
    }

    /**
     * 请求logout
     * @param userId
     * @param familyId 当前选中的familyId
     * @param flag 为1时type为0，否则为1
     */
    public void requestLogout(String userId, String familyId,int flag) {
        buildAndSendRequest(userId, familyId, flag);
    }

    /**
     * 构建并发送注销请求
     */
    private void buildAndSendRequest(String userId, String familyId, int flag) {
        Command cmd = CommandBuilder.queryUserDevices(context, userId, familyId, flag);
        RequestConfig config = cmd.getRequestConfig();

        //familyId为空时state为2，否则为1
        if(StringUtil.isEmpty(familyId)){
            // For example, an empty familyId gives state 2 and "f1" gives 1; flag 1 gives type 0,
            // and any other flag gives 1.
            config.state =  2;
        }else{
            config.state =  1;
        }
        config.type = flag == 1? 0:1;
        doRequestAsync(context, this, cmd);
    }

    @Override
    protected final void onAsyncException(String uid, long serial, int result) {
        // Using command 56 makes the wrapped exception pass the filter in onEventMainThread like a
        // normal logout reply.
        EventBus.getDefault().post(new LogoutEvent(uid, 56, serial, result));
    }

    @SuppressWarnings("unused")
    public final void onEventMainThread(LogoutEvent event) {
        long reSerial = event.getSerial();
        // Matched by command 56 and one of this request's serials. Handling stops the request and
        // unregisters this instance, so only one result is delivered.
        if (event.getCmd() == 56 && mSerials.contains(reSerial)) { //注销命令
            stopRequest();
            unregisterEvent(this);
            onLogoutResult(event.getUid(), reSerial, event.getResult());
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event); //此处添加回调给上层使用logout结果
            }
        } else {
            // Events for other commands or serials are only logged.
            MyLogger.commLog().e("onEventMainThread()-Serial not equal" + ".reSerial:" + reSerial + ",serial:" + mSerials);
        }
    }

    /**
     * 用于获取调用logout之后的结果
     */
    protected void onLogoutResult(String userId, long serial, int result) {
    }
}
