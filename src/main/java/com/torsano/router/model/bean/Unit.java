/*
 * Holds the chosen housing estate: its id and name, its province, city and town, and its
 * coordinates. It has getters and no setters, so values come in through the fields themselves.
 */
package com.torsano.router.model.bean;

/**
 * The selected housing estate (unit) with its place.
 */
public class Unit extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String unitId;
    private String name;
    private String provinceCode;
    private String provinceName;
    private String cityCode;
    private String cityName;
    private String townName;
    /**
     * Latitude and longitude are kept as strings, so callers must parse them before using them as
     * numbers.
     */
    private String lat;
    private String lng;

    public String getUnitId() {
        return unitId;
    }

    public String getName() {
        return name;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getTownName() {
        return townName;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
