/*
 * A plain holder for one table read, with no logic: datas, pageIndex, tPage, result and
 * latestTableUpdateTime.
 */
package com.zenlavex.homemate.core.load;

import java.util.List;

public class ReadDataResult {
    public List<?> datas;
    public long latestTableUpdateTime;
    public int pageIndex;
    public int result;
    public int tPage;
}
