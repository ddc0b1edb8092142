package com.torsano.jalrevio.models;

import com.google.gson.Gson;

public class DeviceEncodeItem {
    private String audioEnable;
    private String record;

    public String toJson() {
        return new Gson().toJson(this);
    }

    public void setAudioEnable(String audioEnable) {
        this.audioEnable = audioEnable;
    }

    public void setRecord(String record) {
        this.record = record;
    }
}
