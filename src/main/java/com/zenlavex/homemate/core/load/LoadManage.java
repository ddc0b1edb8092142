package com.zenlavex.homemate.core.load;

public class LoadManage {
    private static LoadManage sInstance;

    public void clearLoadCount(long time) {
    }

    public static synchronized LoadManage getInstance() {
        if (sInstance == null) {
            sInstance = new LoadManage();
        }
        return sInstance;
    }

    public int getLoadCount(long time) {
        return 0;
    }

    public boolean isMaxLoadCount(long time) {
        return false;
    }

    public void removeLoadCount(long time) {
    }

    public void setLoadCount(Object obj, int value) {
    }
}
