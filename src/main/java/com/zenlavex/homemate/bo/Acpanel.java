/*
 * Holds an onoff flag and four values, all written through int setters; setValue2 and setValue4
 * store the decimal text of their argument, so setValue2(26) keeps "26". Only value1 can be read
 * back here.
 */
package com.zenlavex.homemate.bo;

public class Acpanel extends BaseBo {
    private int onoff;
    private int value1;
    private String value2;
    private int value3;
    private String value4;

    public int getValue1() {
        return value1;
    }

    public void setOnoff(int value) {
        this.onoff = value;
    }

    public void setValue1(int value) {
        this.value1 = value;
    }

    public void setValue2(int value) {
        this.value2 = String.valueOf(value);
    }

    public void setValue3(int value) {
        this.value3 = value;
    }

    public void setValue4(int value) {
        this.value4 = String.valueOf(value);
    }
}
