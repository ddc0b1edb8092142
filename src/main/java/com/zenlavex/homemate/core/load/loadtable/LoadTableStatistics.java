package com.zenlavex.homemate.core.load.loadtable;

import com.zenlavex.homemate.core.load.LoadTarget;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The state of one table load: the pages read of totalPages, the update times, the time it started.
 */
public class LoadTableStatistics {
    /** As LoadTable's own timeout message. */
    private static final long TIMEOUT_MS = 60000L;

    private final Set<Integer> loadedPages = java.util.Collections.newSetFromMap(new ConcurrentHashMap<Integer, Boolean>());
    private volatile boolean dataReceived;
    public int loadWhat;
    public long startTime;
    /** The update time the load asks from. */
    public long startUpdateTime;
    public int timeoutWhat;
    public int totalPages;
    private List<Integer> unreadPages = new ArrayList<>();
    /** The latest update time of the rows read. */
    public long updateTime;

    public LoadTableStatistics(LoadTarget loadTarget, long time) {
        startUpdateTime = time;
        updateTime = time;
    }

    public void addLoadedPage(int value) {
        loadedPages.add(value);
    }

    public List<Integer> getUnreadPages() {
        return unreadPages;
    }

    public boolean isAllPagesLoaded() {
        return totalPages > 0 && loadedPages.size() >= totalPages;
    }

    /** No page has come yet. */
    public boolean isFirstLoad() {
        return !dataReceived;
    }

    /** Data came and every page of it was read. */
    public boolean isNormalFinish() {
        return dataReceived && (totalPages <= 0 || isAllPagesLoaded());
    }

    public boolean isPageLoaded(int value) {
        return loadedPages.contains(value);
    }

    public boolean isTimeout() {
        return System.currentTimeMillis() - startTime > TIMEOUT_MS;
    }

    public void refreshUnreadPages() {
        List<Integer> pages = new ArrayList<>();
        for (int page = 0; page < totalPages; page++) {
            if (!loadedPages.contains(page)) {
                pages.add(page);
            }
        }
        unreadPages = pages;
    }

    public void setDataReceived(boolean flag) {
        this.dataReceived = flag;
    }

    public void setLastUpdateTime(long time) {
        if (time > updateTime) {
            updateTime = time;
        }
    }
}
