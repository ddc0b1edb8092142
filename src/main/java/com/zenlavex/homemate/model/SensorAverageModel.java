/*
 * Queries a sensor's average data for one device and data type, saves the returned list locally
 * and forwards the command-163 reply to the listener. querySensorAverage stores the device, user
 * and sensor ids in fields because saveSensorData needs them when the reply arrives. Exceptions go
 * directly to the listener as a 163 event with a null list, skip the database step and are not
 * posted on the event bus.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.dao.SensorAverageDataDao;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.SensorAverageEvent;
import com.zenlavex.homemate.util.MyLogger;
import com.zenlavex.homemate.util.StringUtil;

import java.util.List;

public class SensorAverageModel extends BaseRequest{

    /**
     * Ids from the latest query. The next call overwrites them, so a reply is saved under the most
     * recent ids.
     */
    private String deviceId;
    private String uid;
    private String  sensorId;

    public SensorAverageModel(Context context) {
        mContext = context;
    }

    public void querySensorAverage(String deviceId ,String userId ,String sensorId ,int type) {
        this.uid = userId;
        this.deviceId = deviceId;
        this.sensorId = sensorId;
        Command command = CommandBuilder.queryDeviceData(mContext, deviceId, userId,sensorId,type);
        doRequestAsync(mContext, this, command);
    }

    @Override
    protected void onAsyncException(String uid, long serial, int errorCode) {
        SensorAverageEvent event = new SensorAverageEvent(163, serial, errorCode, null);
        if (eventDataListener != null) {
            eventDataListener.onResultReturn(event);
        }
    }

    public final void onEventMainThread(SensorAverageEvent event) {
        long serial = event.getSerial();
        // Any other event is logged as a mismatch, including owned serials with another command.
        if (needProcess(serial) && event.getCmd() == 163) {
            unregisterEvent(this);
            if (!isUpdateData(serial, event.getResult())) {
                stopRequest(serial);
                // Saving happens before the listener runs, so the listener can read the updated
                // rows.
                saveSensorData(event);
                if (eventDataListener != null) {
                    eventDataListener.onResultReturn(event);
                }
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + serial
                    + ",serial:" + mSerials);
        }
    }

    private void saveSensorData(BaseEvent event) {
        // Only result 0 is saved. The type becomes text by concatenation, so type 2 is stored as
        // "2".
        if (event.getResult() == 0) {

            int type = ((SensorAverageEvent)event).getDataType();
            List sensorDataList = ((SensorAverageEvent) event).getDataList();
            // The save is skipped when the list is null or the user id is empty.
            if((sensorDataList !=null) && (!StringUtil.isEmpty(uid))){
                new SensorAverageDataDao().updSensorData(uid, deviceId, type + "", sensorId, sensorDataList);
            }
        }
    }
}
