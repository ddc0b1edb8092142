/*
 * getAppSettingInfo and updateListData return null for any input, and getLastUpdateTime returns
 * the lastUpdateTime field, which starts at 0.
 */
package com.zenlavex.homemate.dao;

import com.zenlavex.homemate.bo.AppSetting;
import java.util.List;

public class AppSettingDao {
    private long lastUpdateTime;

    public AppSetting getAppSettingInfo(int value, String text) {
        return null;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public Object updateListData(List<AppSetting> list) {
        return null;
    }
}
