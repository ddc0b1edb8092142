/*
 * Comment to submit: the text, the author's name and image, the addressee's name, id and image, a
 * projectTypeId, a waterfallsdetailid, a parentId, and the room and unit it belongs to, all as
 * strings. The first seven declared fields have both getters and setters. xid, userImage,
 * parentId, roomCode, roomName, unitName and unitId have setters only, so they can be written but
 * not read back through this class.
 */
package com.torsano.jalrevio.models.request;

public class SubmitComment {
    private String content;
    private String userName;
    private String sendtoUserName;
    /**
     * All lower case, unlike sendtoUserName and sendtoUserImage; a serializer that works from
     * field names writes it exactly as spelled here.
     */
    private String sendtouserid;
    private String sendtoUserImage;
    private String projectTypeId;
    /**
     * Stored as given; as with every field here, no format or presence check is made, and an unset
     * value stays null.
     */
    private String waterfallsdetailid;
    private String xid;
    private String userImage;
    private String parentId;
    private String roomCode;
    private String roomName;
    private String unitName;
    private String unitId;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSendtoUserName() {
        return sendtoUserName;
    }

    public void setSendtoUserName(String sendtoUserName) {
        this.sendtoUserName = sendtoUserName;
    }

    public String getSendtouserid() {
        return sendtouserid;
    }

    public void setSendtouserid(String sendtouserid) {
        this.sendtouserid = sendtouserid;
    }

    public String getSendtoUserImage() {
        return sendtoUserImage;
    }

    public void setSendtoUserImage(String sendtoUserImage) {
        this.sendtoUserImage = sendtoUserImage;
    }

    public String getProjectTypeId() {
        return projectTypeId;
    }

    public void setProjectTypeId(String projectTypeId) {
        this.projectTypeId = projectTypeId;
    }

    public String getWaterfallsdetailid() {
        return waterfallsdetailid;
    }

    public void setWaterfallsdetailid(String waterfallsdetailid) {
        this.waterfallsdetailid = waterfallsdetailid;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }
}
