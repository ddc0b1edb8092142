/*
 * Sends an IR key delete command and, on a 0 or 26 reply, removes the key's local records before
 * calling onDeleteIrKeyResult. The uid, ids and type given to startDeleteIrKey are kept in fields
 * for the reply handler, so an instance handles one key at a time. A key can have a device IR
 * entry, a learned KK IR entry, or both, and each is cleared only when its id was passed in. Send
 * failures become DeleteIrKeyEvents posted by onAsyncException and go through the same handler.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.dao.DeviceIrDao;
import com.zenlavex.homemate.dao.KKIrDao;
import com.zenlavex.homemate.dao.LinkageOutputDao;
import com.zenlavex.homemate.event.DeleteIrKeyEvent;
import com.zenlavex.homemate.util.MyLogger;

import de.greenrobot.event.EventBus;

public abstract class IrKeyDeleter extends BaseRequest {
    private String mUid;
    private Context mContext;
    private String mDeviceIrId;
    private String kkIrId;
    private int type;

    public IrKeyDeleter(Context context) {
        this.mContext = context;
    }

    public abstract void onDeleteIrKeyResult(String uid, long serial, int result);

    public void startDeleteIrKey(String userName, String uid, String deviceIrId,
                                 String kkIrId, int type) {
        this.mUid = uid;
        this.mDeviceIrId = deviceIrId;
        this.kkIrId = kkIrId;
        this.type = type;
        Command command = CommandBuilder.deleteIrKey(mContext, uid, userName,
                deviceIrId, kkIrId, type);

        doRequestAsync(mContext, this, command);
    }

    @Override
    protected final void onAsyncException(String reUid, long reSerial, int result) {
        // This event's uid and ids are empty. The handler reads the ids stored at send time
        // instead, and nothing is deleted because the result is neither 0 nor 26.
        EventBus.getDefault().post(new DeleteIrKeyEvent(65,
                reSerial, result, "", "", "", 0));
    }

    public final void onEventMainThread(DeleteIrKeyEvent event) {
        long reSerial = event.getSerial();
        if (needProcess(reSerial) && event.getCmd() == 65) {
            unregisterEvent(this);
            if (!isUpdateData(reSerial, event.getResult())) {
                stopRequest(reSerial);
                int result = event.getResult();
                if (result == 0 || result == 26) {
                    if (mDeviceIrId != null) {
                        LinkageOutputDao linkageOutputDao = new LinkageOutputDao();
                        // Linkage outputs are matched with the uid and deviceIrId from the reply,
                        // while the device IR row is deleted with the id stored at send time.
                        linkageOutputDao.delLinkageOutputByUidAndDeviceIrId(event.getUid(), event.getDeviceIrId());

                        DeviceIrDao deviceIrDao = DeviceIrDao.getInstance();
                        deviceIrDao.delDeviceIr(mDeviceIrId);
                    }
                    //删除用户学习按键
                    if (kkIrId != null) {
                        // Type 1 deletes the learned pulse entry; any other type deletes the IR
                        // row by its id.
                        if (type == 1) {
                            KKIrDao.getInstance().deleteKKIrPluse(kkIrId);
                        } else
                            KKIrDao.getInstance().delIrByIrId(kkIrId);

                    }
                    // Setting the event's result to 0 means the event listener below also sees
                    // success, not 26.
                    event.setResult(0);
                    result = 0;
                }
                // Reports the uid stored at send time, not the one in the event.
                onDeleteIrKeyResult(mUid, reSerial, result);
                if (eventDataListener != null) {
                    eventDataListener.onResultReturn(event);
                }
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + reSerial + ",serial:" + mSerials);
        }
    }

}
