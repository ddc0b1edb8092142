package com.zenlavex.homemate.core.load;

import java.util.List;

public class ReadDataResult {
    public List<?> datas;
    public int latestTableUpdateTime;
    public Object pageIndex;
    public Object result;
    public Object tPage;
}
