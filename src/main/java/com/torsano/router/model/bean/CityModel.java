/*
 * Holds the code and name of a city and of its province; it offers getters only, so values come in
 * through the fields themselves.
 */
package com.torsano.router.model.bean;

/**
 * A city with its province.
 */
public class CityModel extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String provinceCode;
    private String provinceName;
    private String cityCode;
    private String cityName;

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
}
