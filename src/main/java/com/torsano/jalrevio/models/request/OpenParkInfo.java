/*
 * Four string fields, unitId, channelId, openMark and plateNum, each written by its own setter and
 * never read in this class; unset fields stay null.
 */
package com.torsano.jalrevio.models.request;

public class OpenParkInfo {
    private String unitId;
    private String channelId;
    private String openMark;
    private String plateNum;

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setOpenMark(String openMark) {
        this.openMark = openMark;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }
}
