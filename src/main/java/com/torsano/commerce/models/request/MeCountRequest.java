/*
 * Base request carrying xid and the current area. Field initializers read CityManager when each
 * instance is built, so later city changes do not update it; areaId and unitId come from the same
 * call.
 */
package com.torsano.commerce.models.request;

import android.support.annotation.Keep;

import com.torsano.router.manager.CityManager;

@Keep
public class MeCountRequest {
    public String xid;
    public String areaId = CityManager.getUnitId();
    public String cityCode = CityManager.getCityCode();
    public String unitId = CityManager.getUnitId();

    public String getXid() {
        return xid;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }
}
