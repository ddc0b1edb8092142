package com.zenlavex.homemate.dao;

import com.zenlavex.homemate.bo.AppNaviTab;
import java.util.List;

public class AppNaviTabDao {
    public List<AppNaviTab> getNaviTabs(int value, int value1) {
        return null;
    }

    public Object updateListData(List<AppNaviTab> list) {
        return null;
    }
}
