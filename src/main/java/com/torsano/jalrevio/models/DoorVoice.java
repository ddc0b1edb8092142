/*
 * Serializable, read-only door voice record: content, unit, begin and end dates, door code, scene,
 * order, unique key and version. Only times can be changed through a setter.
 */
package com.torsano.jalrevio.models;

public class DoorVoice implements java.io.Serializable {
    private String content;
    private String unitId;
    private String beginDate;
    private String endDate;
    /**
     * The only field with a setter, so times is the one value callers can change here.
     */
    private int times;
    private String doorCode;
    private String scene;
    /**
     * An int that reads 0 when never assigned, like times.
     */
    private int order;
    private String uniqueKey;
    private String version;

    public String getContent() {
        return content;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public String getDoorCode() {
        return doorCode;
    }

    public String getScene() {
        return scene;
    }

    public int getOrder() {
        return order;
    }

    public String getUniqueKey() {
        return uniqueKey;
    }

    public String getVersion() {
        return version;
    }
}
