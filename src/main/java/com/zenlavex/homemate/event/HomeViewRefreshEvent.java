package com.zenlavex.homemate.event;

public class HomeViewRefreshEvent extends BaseEvent {
    public HomeViewRefreshEvent(int value) {
    }
}
