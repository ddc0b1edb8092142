/*
 * Holds one brand name, read and written through a plain getter and setter.
 */
package com.eltezo.ir.bean;

public class IrBrand {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String text) {
        this.name = text;
    }
}
