/*
 * Flattens a list of DeviceSync records into a plain map for a batch device update: an Option name
 * plus a DeviceList of per-device maps.
 */
package com.cydara.utils;

import com.cydara.entity.DeviceSync;
import com.cydara.entity.OptionType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceInfoCastUtils {
    /** The body of a batch device update: the option and one entry per device. */
    public static Map<String, Object> getDeviceInfo(OptionType optionType, List<DeviceSync> list) {
        Map<String, Object> body = new HashMap<>();
        // A null option is stored as a null value rather than left out.
        body.put("Option", optionType == null ? null : optionType.name());
        List<Map<String, Object>> devices = new ArrayList<>();
        // A null list gives an empty DeviceList; a null element inside the list throws
        // NullPointerException at its first getter.
        if (list != null) {
            for (DeviceSync d : list) {
                Map<String, Object> m = new HashMap<>();
                m.put("ModifyTime", d.getModifyTime());
                m.put("DeviceInfoVersion", d.getDeviceInfoVersion());
                m.put("GroupID", d.getGroupID());
                m.put("DeviceID", d.getDeviceID());
                m.put("Permission", d.getPermission());
                m.put("SecretKey", d.getSecretKey());
                m.put("RemarkName", d.getRemarkName());
                devices.add(m);
            }
        }
        // Example: ADD with two devices gives Option "ADD" and a DeviceList of two maps, each with
        // seven keys.
        body.put("DeviceList", devices);
        return body;
    }
}
