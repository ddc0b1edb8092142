/*
 * Holds one district as province, city and town codes and names plus an int openModule, with plain
 * getters and setters. Every field is a String or an int, so with Serializable the whole object
 * can be written by Java serialization. Only the province and city-name setters return this.
 */
package com.torsano.commerce.models;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class DistrictBean implements Serializable{
    private String cityCode;
    private String townCode;
    private String cityName;
    private String provinceCode;
    private String provinceName;
    private String townName;
    private int openModule;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getTownCode() {
        return townCode;
    }

    public void setTownCode(String townCode) {
        this.townCode = townCode;
    }

    public int getOpenModule() {
        return openModule;
    }

    public void setOpenModule(int openModule) {
        this.openModule = openModule;
    }

    public String getTownName() {
        return townName;
    }

    public void setTownName(String townName) {
        this.townName = townName;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    /**
     * Returning this lets calls chain, e.g. new
     * DistrictBean().setProvinceCode(a).setProvinceName(b).setCityName(c); a void setter ends such
     * a chain.
     */
    public DistrictBean setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
        return this;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public DistrictBean setProvinceName(String provinceName) {
        this.provinceName = provinceName;
        return this;
    }

    public String getCityName() {
        return cityName;
    }

    public DistrictBean setCityName(String cityName) {
        this.cityName = cityName;
        return this;
    }
    @Override
    public String toString() {
        // The text is labelled TownBean and shows only cityCode, townCode, townName and
        // openModule; the province fields and cityName are left out.
        return "TownBean{" +
                "cityCode='" + cityCode + '\'' +
                ", townCode='" + townCode + '\'' +
                ", townName='" + townName + '\'' +
                ", openModule=" + openModule +
                '}';
    }
}
