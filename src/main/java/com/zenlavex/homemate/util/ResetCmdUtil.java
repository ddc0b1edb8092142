/*
 * Decides whether an add-infrared-device command may go ahead. It reads deviceType and deviceId
 * from the command JSON, finds the device through the DeviceDao singleton, and counts the user's
 * devices of that type under the same extAddr. Types 6, 32, 5 and 33 are capped at five per
 * address; the method returns 0 to allow and 110 to refuse.
 */
package com.zenlavex.homemate.util;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.dao.DeviceDao;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetCmdUtil {

    //return 0:能添加红外设备 110:不能添加红外设备
    public static int reSetAddIrDeviceCmd(Command cmd, String userId) {
        // Starts at refuse, but every path below overwrites it, so 110 can come only from a failed
        // count check.
        int isReSetAddIrDeviceCmd = 110;
        JSONObject jsonObject = cmd.getJson();
        int deviceType = 0;
        try {
            deviceType = jsonObject.getInt("deviceType");
            String deviceId = jsonObject.getString("deviceId");
            DeviceDao deviceDao = DeviceDao.getInstance();
            Device dev = deviceDao.getDevice(deviceId);
            // An unknown deviceId, a type outside 6, 32, 5 and 33, or malformed JSON all end in 0,
            // which allows the add.
            if (dev != null) {
                String extAddr = dev.getExtAddr();
                if (deviceType == 6) {
                    int deviceCount = deviceDao.getDeviceCount(userId, extAddr, 6);
                    // Example: four existing type-6 devices on that extAddr give 0, and five give
                    // 110.
                    if (deviceCount >= 5) {//一个设备下最多可添加5个
                        isReSetAddIrDeviceCmd = 110;
                    } else {
                        isReSetAddIrDeviceCmd = 0;
                    }
                } else if (deviceType == 32) {
                    int deviceCount = deviceDao.getDeviceCount(userId, extAddr, 32);
                    if (deviceCount >= 5) {
                        isReSetAddIrDeviceCmd = 110;
                    } else {
                        isReSetAddIrDeviceCmd = 0;
                    }
                } else if (deviceType == 5) {
                    int deviceCount = deviceDao.getDeviceCount(userId, extAddr, 5);
                    if (deviceCount >= 5) {
                        isReSetAddIrDeviceCmd = 110;
                    } else {
                        isReSetAddIrDeviceCmd = 0;
                    }
                } else if (deviceType == 33) {
                    int deviceCount = deviceDao.getDeviceCount(userId, extAddr, 33);
                    if (deviceCount >= 5) {
                        isReSetAddIrDeviceCmd = 110;
                    } else {
                        isReSetAddIrDeviceCmd = 0;
                    }
                } else {
                    isReSetAddIrDeviceCmd = 0;
                }
            } else {
                isReSetAddIrDeviceCmd = 0;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            isReSetAddIrDeviceCmd = 0;
        }
        return isReSetAddIrDeviceCmd;
    }
}
