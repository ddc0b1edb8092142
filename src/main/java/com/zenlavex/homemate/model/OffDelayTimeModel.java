/*
 * Sends a set-power-delay command for one device and, when the matching command-119 reply has
 * result 0, saves the delay time and the on/off flag as two device setting rows. setOffDelayTime
 * builds both settings and keeps them in fields, so the event handler later stores exactly what
 * was requested. An exception during the async request is posted as the same event type with
 * command 119, so failures go through the same onEventMainThread path as replies.
 */
package com.zenlavex.homemate.model;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.bo.DeviceSetting;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.dao.DeviceSettingDao;
import com.zenlavex.homemate.event.OffDelayTimeEvent;

import de.greenrobot.event.EventBus;

/**
 * 设置延时关灯时间
 */
public class OffDelayTimeModel extends BaseRequest{

    /**
     * A single eager instance shared by all callers; the constructor below is private.
     */
    private static OffDelayTimeModel INSTANCE = new OffDelayTimeModel();

    public static OffDelayTimeModel getInstance(){
        return INSTANCE;
    }

    /**
     * Pending settings from the latest setOffDelayTime call. They are written only after a
     * successful reply, and each new call replaces them.
     */
    private DeviceSetting onDelaySetting;
    private DeviceSetting enableSetting;


    private OffDelayTimeModel(){}

    /**
     * @param offDelayTime 延迟时间
     * @param enable 延迟开关
     */
    public void setOffDelayTime(String userId, String userName, String deviceId, int offDelayTime, boolean enable) {
        onDelaySetting = new DeviceSetting();
        onDelaySetting.setDeviceId(deviceId);
        onDelaySetting.setParamId("off_delay_time");
        // The type is stored as the enum ordinal and the value as text, so a delay of 30 is stored
        // as "30" and enable true as "true".
        onDelaySetting.setParamType(DeviceSetting.ParmType.INT.ordinal());
        onDelaySetting.setParamValue(String.valueOf(offDelayTime));

        enableSetting = new DeviceSetting();
        enableSetting.setDeviceId(deviceId);
        enableSetting.setParamId("off_delay_enable");
        enableSetting.setParamType(DeviceSetting.ParmType.BOOL.ordinal());
        enableSetting.setParamValue(String.valueOf(enable));

        Command command = CommandBuilder.setPowerDelay(mContext, userName, userId, deviceId, offDelayTime, enable);
        doRequestAsync(mContext, this, command);
    }

    @Override
    protected final void onAsyncException(String uid, long serial, int errorCode) {
        EventBus.getDefault().post(new OffDelayTimeEvent(119, serial, uid, errorCode));
    }

    public final void onEventMainThread(OffDelayTimeEvent event) {
        long serial = event.getSerial();
        if (needProcess(serial)) {
            int cmd = event.getCmd();
            if (cmd == 119) {// 设置延时开关灯时间
                unregisterEvent(this);
                // Only when isUpdateData returns false is the request stopped and the reply
                // handled. Result 0 saves both settings. Any other result leaves the table
                // untouched but still goes to the listener.
                if(!isUpdateData(serial, event.getResult())) {
                    stopRequest(serial);
                    if(event.getResult() == 0){
                        DeviceSettingDao.getInstance().insertData(onDelaySetting);
                        DeviceSettingDao.getInstance().insertData(enableSetting);
                    }
                    if (eventDataListener != null) {
                        eventDataListener.onResultReturn(event);
                    }
                }
            }
        }
    }
}
