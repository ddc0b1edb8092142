/*
 * Serializable record of a town with its city and province codes and names and an int module flag.
 * The province setters and setCityName return this for chaining, while the other setters return
 * void. A void setter can therefore only come last in a chain.
 */
package com.torsano.jalrevio.models;

import java.io.Serializable;

public class TownBean implements Serializable{
    private String cityCode;
    private String townCode;
    private String townName;
    /**
     * openModule is an int that defaults to 0 and is printed by toString.
     */
    private int openModule;
    private String provinceCode;
    private String provinceName;

    private String cityName;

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

    public TownBean setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
        return this;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public TownBean setProvinceName(String provinceName) {
        this.provinceName = provinceName;
        return this;
    }

    public String getCityName() {
        return cityName;
    }

    public TownBean setCityName(String cityName) {
        this.cityName = cityName;
        return this;
    }

    /**
     * Prints only the city code, town code, town name and openModule; the province fields and the
     * city name do not appear, so logs show nothing about them.
     */
    @Override
    public String toString() {
        return "TownBean{" +
                "cityCode='" + cityCode + '\'' +
                ", townCode='" + townCode + '\'' +
                ", townName='" + townName + '\'' +
                ", openModule=" + openModule +
                '}';
    }
}
