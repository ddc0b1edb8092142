package com.zenlavex.homemate.event;

public class LocationResultEvent extends BaseEvent {
    public LocationResultEvent(String text, String text1, String text2, double value, double value4, int value5) {
    }
}
