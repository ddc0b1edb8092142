/*
 * Carries the phone's country, state, city and coordinates as one fixed result. All fields are
 * final and set once in the constructor, with no setters.
 */
package com.zenlavex.homemate.event;

/**
 * The phone's location as the location service found it; resultCode 0 is success.
 */
public class LocationResultEvent extends BaseEvent {
    private final String country;
    private final String state;
    private final String city;
    private final double latitude;
    private final double longitude;

    public LocationResultEvent(String country, String state, String city, double latitude, double longitude, int resultCode) {
        // Cmd and serial are fixed at 0 because none is passed in; only resultCode goes to the
        // base event.
        super(0, 0L, resultCode);
        this.country = country;
        this.state = state;
        this.city = city;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getCountry() {
        return country;
    }

    public String getState() {
        return state;
    }

    public String getCity() {
        return city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
