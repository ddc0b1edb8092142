/*
 * Complaint to submit: the reporter's name and phone, a title, an address and detail text, an
 * isDisplay flag kept as a string, two int codes complaintSubmitType and complaintTypeId, the
 * area, building and room each as a name and code pair, and six image strings. Every field is
 * private and has only a setter, so nothing in the class reads a value back. Fields left unset
 * stay null, or 0 for the two ints.
 */
package com.torsano.jalrevio.models.request;

public class SubmitComplaint {
    private String userName;
    /**
     * A String rather than a boolean, so any text is accepted and stored without interpretation.
     */
    private String isDisplay;
    private String xid;
    private String title;
    private String address;
    private String detail;
    private String tel;
    /**
     * Both codes are plain ints with no range check; an unset value is 0 and cannot be told apart
     * from an explicit 0.
     */
    private int complaintSubmitType;
    private int complaintTypeId;
    private String areaname;
    private String areaid;
    private String buildingName;
    private String buildingCode;
    private String roomName;
    private String roomCode;
    /**
     * The six image slots are declared from image6 down to image1; each setter fills one slot on
     * its own, so unused slots stay null.
     */
    private String image6;
    private String image5;
    private String image4;
    private String image3;
    private String image2;
    private String image1;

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

    public void setImage6(String image6) {
        this.image6 = image6;
    }

    public void setImage5(String image5) {
        this.image5 = image5;
    }

    public void setImage4(String image4) {
        this.image4 = image4;
    }

    public void setImage3(String image3) {
        this.image3 = image3;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }
}
