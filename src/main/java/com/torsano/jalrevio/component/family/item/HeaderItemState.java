/*
 * Holds a mutable text value and a boolean flag, each read and written through plain getters and
 * setters with no checks.
 */
package com.torsano.jalrevio.component.family.item;

public class HeaderItemState {

    private boolean flag;
    private String text;

    public String getText() {
        return text;
    }
    public void setText(String text) {
        this.text = text;
    }
    public boolean isFlag() {
        return flag;
    }
    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
