/*
 * Extends BaseParkRequest with a park, a plate, a begin value and a month count for recharging a
 * card. Each field has a plain getter and setter.
 */
package com.torsano.jalrevio.models.request;

import com.torsano.jalrevio.base.BaseParkRequest;

public class RechargeCard extends BaseParkRequest {

    public int getPark() {
        return park;
    }

    public void setPark(int park) {
        this.park = park;
    }


    private int park;
    private String plate;

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public long getBegin() {
        return begin;
    }

    public void setBegin(long begin) {
        this.begin = begin;
    }

    public int getMonths() {
        return months;
    }

    public void setMonths(int months) {
        this.months = months;
    }

    /**
     * Stored as a long, unlike the int fields, so values beyond the int range fit.
     */
    private long begin;

    private int months;

}
