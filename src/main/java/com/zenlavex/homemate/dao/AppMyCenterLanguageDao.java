/*
 * updateListData returns null and does nothing with the language list it is given.
 */
package com.zenlavex.homemate.dao;

import com.zenlavex.homemate.bo.AppMyCenterLanguage;
import java.util.List;

public class AppMyCenterLanguageDao {
    public Object updateListData(List<AppMyCenterLanguage> list) {
        return null;
    }
}
