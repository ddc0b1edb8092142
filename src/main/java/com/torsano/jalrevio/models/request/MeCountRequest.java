/*
 * Fills location fields from app storage each time the request is built. xid stays null until
 * setXid is called.
 */
package com.torsano.jalrevio.models.request;

import com.torsano.jalrevio.App;
import com.torsano.jalrevio.injection.ServiceModule2;

public class MeCountRequest {
    public String cityCode; //	是	String	类型：用户标记用于展示用户所在城市
    public String areaId; //	区域id
    public String unitId; //	单位id
    public void setXid(String xid) {
        this.xid = xid;
    }
    public String getXid() {
        return xid;
    }
    public String xid;

    {
        // Runs before any constructor body. areaId and unitId both receive getUnitId(), so they
        // always start with the same value.
        areaId = ServiceModule2.getAppStorage(App.getContext()).getUnitId();
        cityCode = ServiceModule2.getAppStorage(App.getContext()).getUnit().getCityCode();
        unitId = ServiceModule2.getAppStorage(App.getContext()).getUnitId();
    }
}
