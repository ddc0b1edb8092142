/*
 * Describes one group with its id, name, number, picture code and room id, each exposed through a
 * direct getter and setter on top of BaseBo.
 */
package com.zenlavex.homemate.bo;

public class Group extends BaseBo {
    private String groupId;
    private String groupName;
    /**
     * groupNo and pic are ints that stay 0 until set, and no uniqueness or range is enforced.
     */
    private int groupNo;
    private int pic;
    private String roomId;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getGroupNo() {
        return groupNo;
    }

    public int getPic() {
        return pic;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setGroupId(String text) {
        this.groupId = text;
    }

    public void setGroupName(String text) {
        this.groupName = text;
    }

    public void setGroupNo(int value) {
        this.groupNo = value;
    }

    public void setPic(int value) {
        this.pic = value;
    }

    public void setRoomId(String text) {
        this.roomId = text;
    }
}
