package com.zenlavex.homemate.core.load;

public class LoadManage {
    public void clearLoadCount(long time) {
    }

    public static LoadManage getInstance() {
        return null;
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
