/*
 * updateListData returns null and does nothing with the language list it is given.
 */
package com.zenlavex.homemate.dao;

import com.zenlavex.homemate.bo.AppNaviTabLanguage;
import java.util.List;

public class AppNaviTabLanguageDao {
    public Object updateListData(List<AppNaviTabLanguage> list) {
        return null;
    }
}
