/*
 * Mostly read-only description of one device: its identity (code, name, model, brand, category),
 * where it is (building, room), who maintains it and until when, its manufacture details, and a
 * list of images. Only id has a setter. The other fields are private with getters only, so this
 * code gives no way to fill them from outside the class except by writing private fields directly,
 * for example through reflection.
 */
package com.torsano.jalrevio.models;

import com.torsano.cbase.http.BaseModel;

import java.util.List;

public class DeviceInfo extends BaseModel {

    private String code;
    private String levelName;
    private String keepTel;
    private String name;
    private String remark;
    private String modelName;
    private String dutyName;
    private String categoryName;
    private String brandName;
    /**
     * useTime, keepTime, keepTimeEnd and madeDate are all plain Strings, so this class does no
     * date parsing or format checking.
     */
    private String useTime;
    private String manufacturer;//生产单位

    private int id;
    private String keepName;
    private String buildingName;
    private String roomName;
    /**
     * 维保截止时间
     */
    private String keepTimeEnd;
    /**
     * 使用单位
     */
    private String keepTime;
    /**
     * 出厂日期
     */
    private String madeDate;
    /**
     * 出厂编号
     */
    private String madeSn;
    /**
     * 产地
     */
    private String madePlace;
    /**
     * 图片
     */
    private List<String> imagesList;


    /**
     * The only field with a setter. It defaults to 0 until set.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getName() {
        return name;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCode() {
        return code;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getModelName() {
        return modelName;
    }

    public String getDutyName() {
        return dutyName;
    }

    public String getRemark() {
        return remark;
    }

    public String getUseTime() {
        return useTime;
    }

    public String getKeepTimeEnd() {
        return keepTimeEnd;
    }

    public String getKeepTime() {
        return keepTime;
    }

    public String getMadeDate() {
        return madeDate;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getMadeSn() {
        return madeSn;
    }

    public String getMadePlace() {
        return madePlace;
    }

    public String getKeepName() {
        return keepName;
    }

    public String getKeepTel() {
        return keepTel;
    }

    /**
     * Returns the list field itself, which is null if it was never filled. Changes made through
     * this reference change the model.
     */
    public List<String> getImagesList() {
        return imagesList;
    }

}
