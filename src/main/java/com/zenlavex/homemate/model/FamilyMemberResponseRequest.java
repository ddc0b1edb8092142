/*
 * Sends a reply to a family invitation and passes the server's result to
 * onFamilyMemberResponseResult. startResponse builds the command from uid and responseType.
 * Replies and async exceptions both arrive as FamilyMemberResponseEvent with command 178, and
 * onEventMainThread filters them by serial.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.event.FamilyMemberResponseEvent;
import com.zenlavex.homemate.util.MyLogger;

import de.greenrobot.event.EventBus;

/**
 * 处理家庭消息邀请请求
 *
 */
public abstract class FamilyMemberResponseRequest extends BaseRequest {

    private static final String TAG = FamilyMemberResponseRequest.class.getSimpleName();
    private Context mContext;

    public FamilyMemberResponseRequest(Context context) {
        mContext = context;
    }

    @Override
    final protected void onAsyncException(String uid,long serial, int exception) {
        // The exception code becomes the event result, so subclasses see it as a failed reply.
        EventBus.getDefault().post(new FamilyMemberResponseEvent(178, serial, exception));
    }

    public final void onEventMainThread(FamilyMemberResponseEvent event) {
        long reSerial = event.getSerial();
        if (!needProcess(reSerial) || event.getCmd() !=178) {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" +
                    reSerial + ",serial:" + mSerials);
            return;
        }

        // No isUpdateData check here: every accepted event stops its request, unregisters this
        // object and reports.
        stopRequest(reSerial);
        unregisterEvent(this);
        onFamilyMemberResponseResult(reSerial, event.getResult());

        if(eventDataListener !=null){
            eventDataListener.onResultReturn(event);
        }
    }

    /**
     * 处理完毕后回调结果
     * @param reSerial
     * @param result
     */
    public abstract void onFamilyMemberResponseResult(long reSerial, int result);

    /**
     * 启动选择/接受家庭消息请求
     * @param uid
     * @param responseType 响应类型
     */
    public void startResponse(String uid,int responseType){
        Command command = CommandBuilder.handleFamilyInvite(mContext, uid, responseType);
        doRequestAsync(mContext, this, command);
    }
}
