package com.landalia.shakmanger;

public class ShakeManager {
    private int searchTime;

    public static ShakeManager getInstance() {
        return null;
    }

    public void setSearchTime(int value) {
        this.searchTime = value;
    }
}
