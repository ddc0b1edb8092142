/*
 * insDeviceLanguages accepts a list of languages and does nothing with it.
 */
package com.zenlavex.homemate.dao;

import com.zenlavex.homemate.bo.DeviceLanguage;
import java.util.List;

public class DeviceLanguageDao {
    public void insDeviceLanguages(List<DeviceLanguage> list) {
    }
}
