/*
 * Sends a floor delete command and, on the matching reply, removes the floor row locally before
 * calling the subclass's onDeleteFloorResult. mFloorId is stored when the command is sent because
 * a result of 26 uses it instead of the id in the reply. Send failures become a DeleteFloorEvent
 * through onAsyncException, so both paths share one handler.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.dao.FloorDao;
import com.zenlavex.homemate.event.DeleteFloorEvent;
import com.zenlavex.homemate.util.MyLogger;

import de.greenrobot.event.EventBus;

public abstract class FloorDeleter extends BaseRequest {

    private static final String TAG = FloorDeleter.class.getSimpleName();
    private Context mContext;
    private String mFloorId;

    public FloorDeleter(Context context) {
        this.mContext = context;
    }

    /**
     * 删除楼层
     *
     * @param uid
     */
    public void startDeleteFloor(final String uid, final String floorId) {
        mFloorId = floorId;
        Command command = CommandBuilder.deleteFloor(mContext, uid, floorId);
        doRequestAsync(mContext, this, command);
    }

    public abstract void onDeleteFloorResult(long serial, int result, String floorId);

    /**
     * Unregisters this instance from events before stopping, so onDeleteFloorResult is not called
     * from onEventMainThread afterwards.
     */
    public void cancel() {
        unregisterEvent(this);
        stopRequest();
    }


    @Override
    protected final void onAsyncException(String reUid, long reSerial, int result) {
        // The failure event carries a null floor id. Since its result is neither 0 nor 26, the
        // handler reports the floor id as "".
        EventBus.getDefault().post(new DeleteFloorEvent(12, reSerial, result, null));
    }

    public final void onEventMainThread(DeleteFloorEvent event) {
        long reSerial = event.getSerial();
        if (needProcess(reSerial) && event.getCmd() == 12) {
            unregisterEvent(this);
            if (!isUpdateData(reSerial, event.getResult())) {
                stopRequest(reSerial);
                String floorId = "";
                int result = event.getResult();
                // Any code other than 0 or 26 leaves the row in place and reports an empty floor
                // id.
                if (result == 0) {
                    floorId = event.getFloorId();
                    FloorDao.getInstance().delFloorByFloorId(floorId);
                } else if (result == 26) {
                    // For 26, the id saved at send time is deleted and the result is reported as
                    // success (0).
                    floorId = mFloorId;
                    result = 0;
                    FloorDao.getInstance().delFloorByFloorId(floorId);
                }
                onDeleteFloorResult(reSerial, result, floorId);
                if (eventDataListener != null) {
                    eventDataListener.onResultReturn(event);
                }
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + reSerial + ",serial:" + mSerials);
        }
    }

}
