/*
 * Adds a unitId to BaseParkRequest; the field is public and also has a getter and setter.
 */
package com.torsano.jalrevio.models.request;

import com.torsano.jalrevio.base.BaseParkRequest;

public class VisitorCarListRequest extends BaseParkRequest {
    public String unitId;

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }
}
