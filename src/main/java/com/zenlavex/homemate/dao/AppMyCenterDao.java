/*
 * updateListData returns null and does nothing with the list it is given.
 */
package com.zenlavex.homemate.dao;

import com.zenlavex.homemate.bo.AppMyCenter;
import java.util.List;

public class AppMyCenterDao {
    public Object updateListData(List<AppMyCenter> list) {
        return null;
    }
}
