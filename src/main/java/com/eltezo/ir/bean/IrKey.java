/*
 * Holds a key code, a device id and the raw code bytes; setCodeValue keeps the caller's array
 * itself, not a copy.
 */
package com.eltezo.ir.bean;

public class IrKey {
    private byte[] codeValue;
    private String irDeviceId;
    private String keyCode;

    public void setCodeValue(byte[] bytes) {
        this.codeValue = bytes;
    }

    public void setIrDeviceId(String text) {
        this.irDeviceId = text;
    }

    public void setKeyCode(String text) {
        this.keyCode = text;
    }
}
