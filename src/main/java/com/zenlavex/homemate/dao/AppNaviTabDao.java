/*
 * getNaviTabs and updateListData both return null, whatever source, version code or list is passed
 * in.
 */
package com.zenlavex.homemate.dao;

import com.zenlavex.homemate.bo.AppNaviTab;
import java.util.List;

public class AppNaviTabDao {
    public List<AppNaviTab> getNaviTabs(int source, int appVersionCode) {
        return null;
    }

    public Object updateListData(List<AppNaviTab> list) {
        return null;
    }
}
