/*
 * Plain holder for a name, a unit id and a generated device id. The generated id has only a
 * setter, so code in this class never reads it back.
 */
package com.torsano.visitor.model.bean;

/**
 * The visitor's SIP account for a unit, stored by SpfUtils.
 */
public class ClientInfo {
    private String name;
    private String unitId;
    private String generatedDeviceId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setGeneratedDeviceId(String generatedDeviceId) {
        this.generatedDeviceId = generatedDeviceId;
    }
}
