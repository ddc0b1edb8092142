package com.landalia.shakmanger;

import com.torsano.cbase.ui.pullrefresh.PullRefreshListView;

public class LocalDevice {
    private Object flag;
    private Object iP;
    private PullRefreshListView id;
    private Object subType;
    private Integer type;

    public Object getFlag() {
        return flag;
    }

    public Object getIP() {
        return iP;
    }

    public PullRefreshListView getId() {
        return id;
    }

    public Object getSubType() {
        return subType;
    }

    public Integer getType() {
        return type;
    }
}
