package com.zenlavex.homemate.event;

public class LocationResultEvent {
    public LocationResultEvent(String text, String text1, String text2, double value, double value4, int value5) {
    }
}
