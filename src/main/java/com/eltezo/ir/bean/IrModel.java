/*
 * Holds one model name, written only through its setter.
 */
package com.eltezo.ir.bean;

public class IrModel {
    private String name;

    public void setName(String text) {
        this.name = text;
    }
}
