/*
 * Serializable bag of string extras, each with a plain getter and setter, so the whole object can
 * travel wherever Java serialization is used. Every field is a String, ids included, and each
 * stays null until it is set.
 */
package com.torsano.jalrevio.models;

import java.io.Serializable;

public class BaseReceiveExtras implements Serializable {
    /**
     * The setters do no checking: any value, including null or empty, is stored as given.
     */
    private String reqId;
    private String title;
    private String typeC;
    private String orderId;
    /**
     * detail_id and detailId are two independent fields with separate accessors, and setting one
     * leaves the other unchanged.
     */
    private String detail_id;
    private String activityId;
    private String detailId;
    private String roomCode;
    private String unitId;
    private String redEnvType; // 抢红包的类型

    public String getRedEnvType() {
        return redEnvType;
    }

    public void setRedEnvType(String redEnvType) {
        this.redEnvType = redEnvType;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getRoomCode() {
        return roomCode;
    }

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getReqId() {
        return reqId;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTypeC() {
        return typeC;
    }

    public void setTypeC(String typeC) {
        this.typeC = typeC;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * These accessors keep the underscore, which tells them apart from getDetailId and
     * setDetailId.
     */
    public String getDetail_id() {
        return detail_id;
    }

    public void setDetail_id(String detail_id) {
        this.detail_id = detail_id;
    }
}
