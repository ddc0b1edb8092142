/*
 * Holds one command data string and its integer index, written through setters only.
 */
package com.eltezo.ir.bean;

public class IrCmdData {
    private String cmdData;
    private int cmdDataIndex;

    public void setCmdData(String text) {
        this.cmdData = text;
    }

    public void setCmdDataIndex(int value) {
        this.cmdDataIndex = value;
    }
}
