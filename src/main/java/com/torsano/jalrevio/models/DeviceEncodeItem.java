/*
 * Collects encode and record settings through setters and turns them into JSON with toJson. No
 * getters exist, so the JSON string is the only way the values leave the object.
 */
package com.torsano.jalrevio.models;

import com.google.gson.Gson;

public class DeviceEncodeItem {
    private String audioEnable;
    private String record;
    private String fps;
    private String resolution;
    private int quality;
    private String preRecord;
    private String recordTime;

    /**
     * Gson writes each field under its Java name and leaves out null fields by default. quality is
     * an int, so it always appears, as 0 when never set.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

    public void setAudioEnable(String audioEnable) {
        this.audioEnable = audioEnable;
    }

    public void setRecord(String record) {
        this.record = record;
    }

    public void setFps(String fps) {
        this.fps = fps;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setPreRecord(String preRecord) {
        this.preRecord = preRecord;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }
}
