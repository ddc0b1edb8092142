package com.zenlavex.homemate.core.load.loadtable;

import com.zenlavex.homemate.core.load.LoadTarget;
import java.util.List;

public class LoadTableStatistics {
    private boolean allPagesLoaded;
    private boolean dataReceived;
    private boolean firstLoad;
    private long lastUpdateTime;
    public int loadWhat;
    private boolean normalFinish;
    public long startTime;
    public long startUpdateTime;
    private boolean timeout;
    public int timeoutWhat;
    public int totalPages;
    private List<Integer> unreadPages;
    public long updateTime;
    /** What was added (listeners, serials, ...) and not removed yet. */
    private final java.util.Set<Object> registry = java.util.Collections.newSetFromMap(new java.util.concurrent.ConcurrentHashMap<Object, Boolean>());

    public LoadTableStatistics(LoadTarget loadTarget, long time) {
    }

    public void addLoadedPage(int value) {
        registry.add(value);
    }

    public List<Integer> getUnreadPages() {
        return unreadPages;
    }

    public boolean isAllPagesLoaded() {
        return allPagesLoaded;
    }

    public boolean isFirstLoad() {
        return firstLoad;
    }

    public boolean isNormalFinish() {
        return normalFinish;
    }

    public boolean isPageLoaded(int value) {
        return false;
    }

    public boolean isTimeout() {
        return timeout;
    }

    public void refreshUnreadPages() {
    }

    public void setDataReceived(boolean flag) {
        this.dataReceived = flag;
    }

    public void setLastUpdateTime(long time) {
        this.lastUpdateTime = time;
    }
}
