package com.torsano.jalrevio.models.request;

public class SubmitRepair {
    private String userName;
    private String isDisplay;
    private String detail;
    private String title;
    private String startexpectdate;
    private String endexpectdate;
    private String tel;
    private String xid;
    private int complaintTypeId;
    private int id;
    private String areaname;
    private String areaid;
    private String buildingName;
    private String buildingCode;
    private String roomName;
    private String roomCode;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setIsDisplay(String isDisplay) {
        this.isDisplay = isDisplay;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStartexpectdate(String startexpectdate) {
        this.startexpectdate = startexpectdate;
    }

    public void setEndexpectdate(String endexpectdate) {
        this.endexpectdate = endexpectdate;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }

    public void setComplaintTypeId(int complaintTypeId) {
        this.complaintTypeId = complaintTypeId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public void setBuildingCode(String buildingCode) {
        this.buildingCode = buildingCode;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }
}
