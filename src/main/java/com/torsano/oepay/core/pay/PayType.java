/*
 * Enumerates payment methods, each paired with a string code; codes run "0" to "10" in declaration
 * order.
 */
package com.torsano.oepay.core.pay;

public enum PayType {
    ALI_WAP("0"),
    ALI("1"),
    WX("2"),
    POINTS("3"),
    BALANCE("4"),
    PADDB("5"),
    UNION("6"),
    ORDER("7"),
    REDPAGER("8"),
    LIFEPAY("9"),
    RUIFENG("10");

    private String code;

    private PayType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
