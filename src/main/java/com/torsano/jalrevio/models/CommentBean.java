/*
 * One comment with its author, text and creation date, plus the user it is sent to and two linking
 * ids. Fields differ in access: some can only be read, some only written, and userImage, userName,
 * content, sendtoUserName and createDate can be both.
 */
package com.torsano.jalrevio.models;

public class CommentBean {
    private String userImage;
    /**
     * Like id, userid has a getter and no setter, so it cannot be changed after the object is
     * filled.
     */
    private String userid;
    private String userName;
    private String id;
    private String content;
    private String sendtoUserName;
    /**
     * Write-only, like sendtoUserImage, projectTypeId and waterfallsdetailid. The class sets these
     * fields but never reads them back.
     */
    private String sendtouserid;
    private String sendtoUserImage;
    private String projectTypeId;
    private String waterfallsdetailid;
    /**
     * Kept as a String; the class does no date parsing or formatting.
     */
    private String createDate;

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getUserid() {
        return userid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSendtoUserName() {
        return sendtoUserName;
    }

    public void setSendtoUserName(String sendtoUserName) {
        this.sendtoUserName = sendtoUserName;
    }

    public void setSendtouserid(String sendtouserid) {
        this.sendtouserid = sendtouserid;
    }

    public void setSendtoUserImage(String sendtoUserImage) {
        this.sendtoUserImage = sendtoUserImage;
    }

    public void setProjectTypeId(String projectTypeId) {
        this.projectTypeId = projectTypeId;
    }

    public void setWaterfallsdetailid(String waterfallsdetailid) {
        this.waterfallsdetailid = waterfallsdetailid;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
