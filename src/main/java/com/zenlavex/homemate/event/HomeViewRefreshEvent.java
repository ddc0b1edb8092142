package com.zenlavex.homemate.event;

/**
 * Asks the home views to refresh; type tells what changed.
 */
public class HomeViewRefreshEvent extends BaseEvent {
    private final int type;

    public HomeViewRefreshEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
