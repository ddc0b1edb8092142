/*
 * Sends a timer deletion command and, on a matching reply of 0 or 26, removes the timer through
 * TimingDao and reports 0 to onDeleteTimerResult. Only one request's cmd, timingId and uid are
 * held, so calling startDeleteTimer again before a reply overwrites them.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.bo.Timing;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.dao.TimingDao;
import com.zenlavex.homemate.event.DeleteTimerEvent;
import com.zenlavex.homemate.util.MyLogger;

import de.greenrobot.event.EventBus;

public abstract class DeleteTimerRequest extends BaseRequest {

    private static final String TAG = DeleteTimerRequest.class.getSimpleName();
    private Context mContext;
    /**
     * Taken from the built command and used to match both replies and exception events; 0 when the
     * command is null.
     */
    private int cmd;
    private String timingId;
    private String uid;
    public DeleteTimerRequest(Context context){
        this.mContext = context;
    }
    @Override
     final protected void onAsyncException(String uid,long serial,int exception) {
        // Posts the exception with the stored cmd so it passes the command check in
        // onEventMainThread.
        EventBus.getDefault().post(new DeleteTimerEvent(cmd,serial,exception));
    }

    public abstract void onDeleteTimerResult(String uid,long serial, int result);

    public final void onEventMainThread(DeleteTimerEvent event){
        long reSerial = event.getSerial();

        if (needProcess(reSerial) && event.getCmd() == cmd) {
            unregisterEvent(this);

            if (!isUpdateData(reSerial, event.getResult())) {
                stopRequest(reSerial);

                int result = event.getResult();
                // Codes 0 and 26 both delete the stored timingId locally and are reported as 0;
                // other codes are reported unchanged.
                if(result==0||result==26){
                    result=0;
                    new TimingDao().delTiming(timingId);
                }
                onDeleteTimerResult(uid,reSerial,result);
                if (eventDataListener!=null){
                    eventDataListener.onResultReturn(event);
                }
            }
        }else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + reSerial + ",serial:" + mSerials);
        }

    }

    /**
     * 发起删除定时任务请求
     * @param uid
     * @param homeId
     * @param timing
     */
    public void startDeleteTimer(String uid,String homeId,Timing timing) {
        this.uid = uid;
        // A null timing sends nothing and gives no callback.
        if(timing!=null) {
            timingId=timing.getTimingId();
            Command command = CommandBuilder.deleteTimingItem(mContext, uid,homeId, timing);
            cmd=command!=null?command.getCmd():0;
            doRequestAsync(mContext, this, command);
        }
    }

    /**
     * Calls stopRequest without a serial and unregisters this subscriber, so later events for it
     * are not delivered here.
     */
    public void stopDeleteTimer(){
        stopRequest();
        unregisterEvent(this);
    }
}
