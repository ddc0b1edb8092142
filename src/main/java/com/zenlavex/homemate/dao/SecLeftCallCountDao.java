/*
 * updateListData accepts a list of call counts and does nothing with it.
 */
package com.zenlavex.homemate.dao;

import com.zenlavex.homemate.bo.SecLeftCallCount;
import java.util.List;

public class SecLeftCallCountDao {
    public void updateListData(List<SecLeftCallCount> list) {
    }
}
