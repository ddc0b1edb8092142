package com.torsano.accesscontrol.model;

/**
 * Settings of one park-lock task: the step it is in (1 scan, 2 operate), the action of the unlock
 * task, the lock's device code, the record id and the two lock states reported with the record.
 */
public class TaskSettings extends DeviceConfig {
    public int step;
    public int action;
    public String deviceCode;
    public long recordId;
    public int stateA;
    private int stateB;

    public int getStateB() {
        return stateB;
    }
}
