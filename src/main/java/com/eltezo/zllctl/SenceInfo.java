package com.eltezo.zllctl;

public class SenceInfo {
    private short senceId;
    private Object senceName;

    public short getSenceId() {
        return senceId;
    }

    public Object getSenceName() {
        return senceName;
    }
}
