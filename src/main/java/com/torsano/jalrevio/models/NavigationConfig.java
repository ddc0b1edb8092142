/*
 * Holds one navigation entry for an area as a BaseModel subclass: an area id, a navigation id, a
 * display name, a sort number, two image strings and two int flags, each read and written through
 * a plain getter and setter.
 */
package com.torsano.jalrevio.models;

import com.torsano.cbase.http.BaseModel;

public class NavigationConfig extends BaseModel{
    private String areaId;

    private int navigationId;

    private String name;

    /**
     * Sort position as a plain int; nothing here orders entries, and an unset value reads 0.
     */
    private int sortNum;

    /**
     * Kept as an int rather than a boolean, so callers compare it with numeric values; isOpen
     * below works the same way.
     */
    private int isDefaultPart;

    private String clickBeforeImg;

    private String clickAfterImg;

    private int isOpen;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public int getNavigationId() {
        return navigationId;
    }

    public void setNavigationId(int navigationId) {
        this.navigationId = navigationId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public int getIsDefaultPart() {
        return isDefaultPart;
    }

    public void setIsDefaultPart(int isDefaultPart) {
        this.isDefaultPart = isDefaultPart;
    }

    public String getClickBeforeImg() {
        return clickBeforeImg;
    }

    public void setClickBeforeImg(String clickBeforeImg) {
        this.clickBeforeImg = clickBeforeImg;
    }

    public String getClickAfterImg() {
        return clickAfterImg;
    }

    public void setClickAfterImg(String clickAfterImg) {
        this.clickAfterImg = clickAfterImg;
    }

    /**
     * Sets only the navigation id; the strings stay null and the other ints stay 0.
     */
    public NavigationConfig(int navigationId){
        this.navigationId = navigationId;
    }

    /**
     * Declaring the int constructor removes Java's implicit default one, so this no-argument form
     * is written out to keep it available.
     */
    public NavigationConfig() {
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }
}
