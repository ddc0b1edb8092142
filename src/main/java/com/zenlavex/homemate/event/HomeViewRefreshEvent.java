package com.zenlavex.homemate.event;

public class HomeViewRefreshEvent {
    public HomeViewRefreshEvent(int value) {
    }
}
