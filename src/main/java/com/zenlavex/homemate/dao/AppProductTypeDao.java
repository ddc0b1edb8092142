/*
 * updateListData returns null and does nothing with the list it is given.
 */
package com.zenlavex.homemate.dao;

import com.zenlavex.homemate.bo.AppProductType;
import java.util.List;

public class AppProductTypeDao {
    public Object updateListData(List<AppProductType> list) {
        return null;
    }
}
