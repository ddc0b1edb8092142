/*
 * Describes a room by id, name and floor, with a type, a display order, a default-room flag and an
 * image address, while identity and bookkeeping fields come from BaseBo. Two rooms are equal when
 * their room ids match.
 */
package com.zenlavex.homemate.bo;

/**
 * 房间实体
 */
public class Room extends BaseBo {

    private static final long serialVersionUID = -7995813814711984798L;

    /**
     * 房间id
     */
    private String roomId;

    private String roomName;

    /**
     * 楼层id
     */
    private String floorId;

    private int roomType;

    /**
     * Starts at Integer.MAX_VALUE, so a room whose order was never set carries the largest
     * possible sequence value.
     */
    private int sequence = Integer.MAX_VALUE;

    private boolean isDefaultRoom;

    private String imgUrl;

    public Room() {
        super();
    }

    /**
     * Fills the BaseBo fields through setters, including updateTime, and leaves sequence,
     * isDefaultRoom and imgUrl at their field defaults.
     */
    public Room(String uid, String userName, String roomId, String roomName, String floorId, int roomType, int delFlag, Long updateTime) {
        setUid(uid);
        setUserName(userName);
        setDelFlag(delFlag);
        setUpdateTime(updateTime);
        this.roomId = roomId;
        this.roomName = roomName;
        this.floorId = floorId;
        this.roomType = roomType;
    }

    @Override
    public boolean equals(Object o) {
        // Equality looks only at roomId, so two Room objects with the same id but different names
        // or floors compare equal; anything that is not a Room compares unequal.
        return o instanceof Room && (Room) o != null && roomId.equals(((Room) o).getRoomId());
    }

    public String getFloorId() {
        return floorId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public int getRoomType() {
        return roomType;
    }

    public int getSequence() {
        return sequence;
    }

    @Override
    public int hashCode() {
        // Hashing is left to BaseBo rather than derived from roomId.
        return super.hashCode();
    }

    public boolean isDefaultRoom() {
        return isDefaultRoom;
    }

    public void setDefaultRoom(boolean isDefaultRoom) {
        this.isDefaultRoom = isDefaultRoom;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    @Override
    public String toString() {
        // Room fields first, then whatever BaseBo's toString produces.
        return "Room{" +
                "roomId='" + roomId + '\'' +
                ", roomName='" + roomName + '\'' +
                ", floorId='" + floorId + '\'' +
                ", roomType=" + roomType +
                ", sequence=" + sequence +
                ", isDefaultRoom=" + isDefaultRoom +
                ", imgUrl='" + imgUrl + '\'' +
                "} " + super.toString();
    }
}
