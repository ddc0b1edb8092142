package com.torsano.jalrevio.models.request;

public class SubmitComplaint {
    private String userName;
    private String isDisplay;
    private String xid;
    private String title;
    private String address;
    private String detail;
    private String tel;
    private int complaintSubmitType;
    private int complaintTypeId;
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

    public void setXid(String xid) {
        this.xid = xid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setComplaintSubmitType(int complaintSubmitType) {
        this.complaintSubmitType = complaintSubmitType;
    }

    public void setComplaintTypeId(int complaintTypeId) {
        this.complaintTypeId = complaintTypeId;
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
