/*
 * updateListData returns null and does nothing with the language list it is given.
 */
package com.zenlavex.homemate.dao;

import com.zenlavex.homemate.bo.AppSettingLanguage;
import java.util.List;

public class AppSettingLanguageDao {
    public Object updateListData(List<AppSettingLanguage> list) {
        return null;
    }
}
