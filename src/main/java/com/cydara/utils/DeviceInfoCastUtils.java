package com.cydara.utils;

import com.cydara.entity.DeviceSync;
import com.cydara.entity.OptionType;
import com.eltezo.zllctl.DeviceInfo;
import java.util.List;

public class DeviceInfoCastUtils {
    public static DeviceInfo getDeviceInfo(OptionType optionType, List<DeviceSync> list) {
        return null;
    }
}
