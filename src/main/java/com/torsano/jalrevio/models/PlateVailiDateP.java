/*
 * Immutable pair of a PlateValidDate and the plate it belongs to, both fixed in the constructor.
 */
package com.torsano.jalrevio.models;

public class PlateVailiDateP {
    private PlateValidDate date;
    private String plate;

    /**
     * Stores the arguments as given; a null date or plate is kept as null.
     */
    public PlateVailiDateP(PlateValidDate date, String plate) {
        this.date = date;
        this.plate = plate;
    }

    public PlateValidDate getDate() {
        return date;
    }

    public String getPlate() {
        return plate;
    }
}
