package com.torsano.visitor.model.bean;

/**
 * One key of the custom keypad: shown name, typed value and an optional icon.
 */
public class SoftKeyboardKey {
    private String name;
    private String value;
    private int drawableId;

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getDrawableId() {
        return drawableId;
    }
}
