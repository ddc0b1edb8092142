/*
 * A two-level area tree: a named top level holding City entries, each with a name and a list of
 * area name strings.
 */
package com.torsano.jalrevio.models;

import java.util.List;

public class HiplayAreaBean {
    private String name;
    /**
     * Null rather than empty when never set, so callers that iterate it must check first.
     */
    private List<HiplayAreaBean.City> city;

    public String getName() {
        return name;
    }

    public List<HiplayAreaBean.City> getCity() {
        return city;
    }

    public static class City {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
