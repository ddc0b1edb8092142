package com.torsano.jalrevio.models;

public class OpenDoorMsgReceiveExtras {
    private String open_door_detail;
    private String reqId;

    public String getOpen_door_detail() {
        return open_door_detail;
    }

    public String getReqId() {
        return reqId;
    }
}
