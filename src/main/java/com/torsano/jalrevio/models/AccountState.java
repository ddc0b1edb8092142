/*
 * Holds one int flag, reachable directly as a public field or through its getter and setter.
 */
package com.torsano.jalrevio.models;

public class AccountState {
    public int enable;

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }
}
