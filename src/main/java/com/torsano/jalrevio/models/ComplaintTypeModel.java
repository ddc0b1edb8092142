/*
 * Read-only complaint type: an int typeId and its remark text.
 */
package com.torsano.jalrevio.models;

public class ComplaintTypeModel {
    private String remark;
    private int typeId;

    public String getRemark() {
        return remark;
    }

    public int getTypeId() {
        return typeId;
    }
}
