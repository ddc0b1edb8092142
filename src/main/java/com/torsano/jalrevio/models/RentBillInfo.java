package com.torsano.jalrevio.models;

public class RentBillInfo {
    private String plate;
    private int months;
    private String money;

    /** The bill list's row: plate, months renewed and money. */
    @Override
    public String toString() {
        return plate + "  " + months + "个月  " + money + "元";
    }
}
