package com.zenlavex.homemate.bo;

public class BaseBo {
    private long createTime;
    private Object createTimeString;
    private int delFlag;
    private String uid;
    private Long updateTime;
    private Object updateTimeString;
    private String userName;

    public boolean equals(Object obj) {
        return false;
    }

    public long getCreateTime() {
        return createTime;
    }

    public Object getCreateTimeString() {
        return createTimeString;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public String getUid() {
        return uid;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public Object getUpdateTimeString() {
        return updateTimeString;
    }

    public String getUserName() {
        return userName;
    }

    public int hashCode() {
        return 0;
    }

    public void setCreateTime(String text) {
        this.createTime = text;
    }

    public void setCreateTime(long time) {
        this.createTime = time;
    }

    public void setDelFlag(int value) {
        this.delFlag = value;
    }

    public void setUid(String text) {
        this.uid = text;
    }

    public void setUpdateTime(Long value) {
        this.updateTime = value;
    }

    public void setUserName(String text) {
        this.userName = text;
    }

    public String toString() {
        return null;
    }
}
