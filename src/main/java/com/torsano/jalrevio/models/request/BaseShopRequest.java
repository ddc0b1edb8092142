/*
 * Base for shop requests. Its field initializers read the area id, city code and unit id from app
 * storage when the object is built, and both areaId and unitId come from getUnitId.
 */
package com.torsano.jalrevio.models.request;

import com.torsano.jalrevio.App;
import com.torsano.jalrevio.injection.ServiceModule2;

/**
 * 所有商店请求的基类
 */
public class BaseShopRequest {
    
    public String areaId = ServiceModule2.getAppStorage(App.getContext()).getUnitId();
    /**
     * Construction throws NullPointerException if getUnit returns null.
     */
    public String cityCode = ServiceModule2.getAppStorage(App.getContext()).getUnit().getCityCode();
    public String unitId= ServiceModule2.getAppStorage(App.getContext()).getUnitId();
}
