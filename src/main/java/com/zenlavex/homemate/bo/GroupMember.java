/*
 * Links one device to one group by pairing deviceId with groupId under its own groupMemberId; all
 * three strings are stored and returned unchanged and start as null.
 */
package com.zenlavex.homemate.bo;

public class GroupMember extends BaseBo {
    private String deviceId;
    private String groupId;
    private String groupMemberId;

    public String getDeviceId() {
        return deviceId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupMemberId() {
        return groupMemberId;
    }

    public void setDeviceId(String text) {
        this.deviceId = text;
    }

    public void setGroupId(String text) {
        this.groupId = text;
    }

    public void setGroupMemberId(String text) {
        this.groupMemberId = text;
    }
}
