package com.torsano.jalrevio.models;

public class HiplayAreaBean {
    private String name;
    private String city;

    public String getName() {
        return name;
    }

    public String getCity() {
        return city;
    }

    public static class City {
        private String name;

        public String getName() {
            return name;
        }
    }
}
