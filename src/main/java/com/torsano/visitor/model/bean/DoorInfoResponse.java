/*
 * Read-only holder for one door's fields. All six fields, including doorPublic and createPwd, are
 * strings, so callers have to compare them as text.
 */
package com.torsano.visitor.model.bean;

/**
 * One door of a unit, as the door list returns it.
 */
public class DoorInfoResponse {
    private String unitId;
    private String unitName;
    private String doorCode;
    private String doorName;
    private String doorPublic;
    private String createPwd;

    public String getUnitId() {
        return unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getDoorCode() {
        return doorCode;
    }

    public String getDoorName() {
        return doorName;
    }

    public String getDoorPublic() {
        return doorPublic;
    }

    public String getCreatePwd() {
        return createPwd;
    }
}
