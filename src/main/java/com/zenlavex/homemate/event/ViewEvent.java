package com.zenlavex.homemate.event;

public class ViewEvent {
    public ViewEvent(String text, int value, String text2, int value3) {
    }
}
