/*
 * Holds one push setting: family and user ids, a task id, a type, an isPush int, a week int, and
 * start and end times kept as strings. Each field has a direct getter and setter, and nothing
 * relates startTime to endTime or checks their format.
 */
package com.zenlavex.homemate.bo;

public class MessagePush extends BaseBo {
    /**
     * authorizedId is an int here, while LinkageCondition holds authorizedId as a string, so
     * values cannot be copied between the two without conversion.
     */
    private int authorizedId;
    private String endTime;
    private String familyId;
    private int isPush;
    private String pushId;
    private String startTime;
    private String taskId;
    private int type;
    private String userId;
    /**
     * week is an int that is 0 until set, and the class does not decode it.
     */
    private int week;

    public int getAuthorizedId() {
        return authorizedId;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getFamilyId() {
        return familyId;
    }

    public int getIsPush() {
        return isPush;
    }

    public String getPushId() {
        return pushId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTaskId() {
        return taskId;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public int getWeek() {
        return week;
    }

    public void setAuthorizedId(int value) {
        this.authorizedId = value;
    }

    public void setEndTime(String text) {
        this.endTime = text;
    }

    public void setFamilyId(String text) {
        this.familyId = text;
    }

    public void setIsPush(int value) {
        this.isPush = value;
    }

    public void setPushId(String text) {
        this.pushId = text;
    }

    public void setStartTime(String text) {
        this.startTime = text;
    }

    public void setTaskId(String text) {
        this.taskId = text;
    }

    public void setType(int value) {
        this.type = value;
    }

    public void setUserId(String text) {
        this.userId = text;
    }

    public void setWeek(int value) {
        this.week = value;
    }
}
