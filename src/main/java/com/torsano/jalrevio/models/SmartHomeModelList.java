/*
 * Serializable wrapper pairing the list of SmartHomeModel entries with an int flag; the list is
 * null until setModels is called and is returned by reference.
 */
package com.torsano.jalrevio.models;

import java.io.Serializable;
import java.util.List;

public class SmartHomeModelList implements Serializable {
    private List<SmartHomeModel> models;
    //是否显示智控管家消息弹窗: 1 显示 0 不显示
    private int smartHomeMsgShow;


    public int getSmartHomeMsgShow() {
        return smartHomeMsgShow;
    }

    public void setSmartHomeMsgShow(int smartHomeMsgShow) {
        this.smartHomeMsgShow = smartHomeMsgShow;
    }

    public List<SmartHomeModel> getModels() {
        return models;
    }

    public void setModels(List<SmartHomeModel> models) {
        this.models = models;
    }
}
