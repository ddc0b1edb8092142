/*
 * insDeviceDescs does nothing with its list, and selWifiFlag returns 0 for any text.
 */
package com.zenlavex.homemate.dao;

import com.zenlavex.homemate.bo.DeviceDesc;
import java.util.List;

public class DeviceDescDao {
    public void insDeviceDescs(List<DeviceDesc> list) {
    }

    public int selWifiFlag(String text) {
        return 0;
    }
}
