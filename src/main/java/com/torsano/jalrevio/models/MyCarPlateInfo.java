/*
 * Plate record with status, type and end as ints and extra, charge name and rate as strings; only
 * the plate can be changed.
 */
package com.torsano.jalrevio.models;

public class MyCarPlateInfo {
    private String plate;
    private int status;
    private int type;
    private String extra;
    private String chargename;
    private String rate;
    /**
     * An int here, whereas PlateValidDate keeps its end as a string.
     */
    private int end;

    public String getPlate() {
        return plate;
    }

    /**
     * The only setter, so every other field keeps its loaded value.
     */
    public void setPlate(String plate) {
        this.plate = plate;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public String getExtra() {
        return extra;
    }

    public String getChargename() {
        return chargename;
    }

    public String getRate() {
        return rate;
    }

    public int getEnd() {
        return end;
    }
}
