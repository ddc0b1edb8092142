package com.eltezo.zllctl;

public class SenceInfo {
    private Object senceId;
    private Object senceName;

    public Object getSenceId() {
        return senceId;
    }

    public Object getSenceName() {
        return senceName;
    }
}
