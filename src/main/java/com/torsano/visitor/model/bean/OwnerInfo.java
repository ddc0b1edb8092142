/*
 * Parcelable record of an owner's building, unit, floor and room numbers, device identifiers,
 * name, an int version and order, a pad number, an IPv4 string and an input number. Besides plain
 * getters and setters, generateRoomNo joins unitId, buildingNo, unitNo, floorNo, roomNo and
 * deviceNo into one underscore-separated code. Empty parts become 00. The Parcel constructor and
 * writeToParcel go through the parcelled fields in one shared fixed order.
 */
package com.torsano.visitor.model.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class OwnerInfo implements Parcelable {
    private String serverRoomNo;
    private String name;
    private String unitId;
    private String buildingNo;
    private String unitNo;
    private String floorNo;
    private String roomNo;
    private String deviceNo;
    private String childDeviceNo;
    private String did;
    private String deviceId;
    private String deviceName;
    /**
     * version and order are ints, so they travel with readInt and writeInt in the middle of the
     * string fields.
     */
    private int version;
    private int order;
    private String padNo;
    private String ipv4;
    private String inputNo;

    public OwnerInfo() {
    }

    /**
     * Reads name through deviceName as strings, then version and order as ints, then padNo, ipv4
     * and inputNo. Any change must be made in writeToParcel at the same position, since a Parcel
     * is read purely by order.
     */
    protected OwnerInfo(Parcel in) {
        name = in.readString();
        unitId = in.readString();
        buildingNo = in.readString();
        unitNo = in.readString();
        floorNo = in.readString();
        roomNo = in.readString();
        deviceNo = in.readString();
        childDeviceNo = in.readString();
        did = in.readString();
        deviceId = in.readString();
        deviceName = in.readString();
        version = in.readInt();
        order = in.readInt();
        padNo = in.readString();
        ipv4 = in.readString();
        inputNo = in.readString();
    }

    public static final Creator<OwnerInfo> CREATOR = new Creator<OwnerInfo>() {
        @Override
        public OwnerInfo createFromParcel(Parcel in) {
            return new OwnerInfo(in);
        }

        @Override
        public OwnerInfo[] newArray(int size) {
            return new OwnerInfo[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getBuildingNo() {
        return buildingNo;
    }

    public void setBuildingNo(String buildingNo) {
        this.buildingNo = buildingNo;
    }

    public String getUnitNo() {
        return unitNo;
    }

    public void setUnitNo(String unitNo) {
        this.unitNo = unitNo;
    }

    public String getFloorNo() {
        return floorNo;
    }

    public void setFloorNo(String floorNo) {
        this.floorNo = floorNo;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public String getChildDeviceNo() {
        return childDeviceNo;
    }

    public void setChildDeviceNo(String childDeviceNo) {
        this.childDeviceNo = childDeviceNo;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getPadNo() {
        return padNo;
    }

    public void setPadNo(String padNo) {
        this.padNo = padNo;
    }

    public String getIpv4() {
        return ipv4;
    }

    public void setIpv4(String ipv4) {
        this.ipv4 = ipv4;
    }

    public String getInputNo() {
        return inputNo;
    }

    public void setInputNo(String inputNo) {
        this.inputNo = inputNo;
    }

    public String getServerRoomNo() {
        return serverRoomNo;
    }

    public void setServerRoomNo(String serverRoomNo) {
        this.serverRoomNo = serverRoomNo;
    }

    //按 unitId_楼宇_单元_楼层_房号_设备号 拼接，空的部分填00
    public String generateRoomNo() {
        // Each part except the last is followed by an underscore. For example, unitId 1234,
        // buildingNo 3, an empty unitNo, floorNo 5, roomNo 502 and a null deviceNo give
        // 12_34_3_00_5_502_00.
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(unitId)) {
            // A unitId that already holds an underscore, such as 12_34, is copied whole, so it
            // keeps its own split.
            if (unitId.indexOf("_") > -1) {
                builder.append(unitId).append("_");
            } else {
                // Otherwise the first two characters are split from the rest, so 1234 becomes
                // 12_34. A one-character unitId with no underscore makes substring throw
                // StringIndexOutOfBoundsException.
                builder.append(unitId.substring(0, 2)).append("_").append(unitId.substring(2)).append("_");
            }
        } else {
            // A missing unitId fills two slots with 00_00_, matching the two parts that a split
            // unitId produces.
            builder.append("00_00_");
        }
        if (!TextUtils.isEmpty(buildingNo)) {
            builder.append(buildingNo).append("_");
        } else {
            builder.append("00_");
        }
        if (!TextUtils.isEmpty(unitNo)) {
            builder.append(unitNo).append("_");
        } else {
            builder.append("00_");
        }
        if (!TextUtils.isEmpty(floorNo)) {
            builder.append(floorNo).append("_");
        } else {
            builder.append("00_");
        }
        if (!TextUtils.isEmpty(roomNo)) {
            builder.append(roomNo).append("_");
        } else {
            builder.append("00_");
        }
        if (!TextUtils.isEmpty(deviceNo)) {
            // deviceNo ends the code, so, unlike the earlier parts, no underscore follows it.
            builder.append(deviceNo);
        } else {
            builder.append("00");
        }
        // TextUtils.isEmpty treats null and empty alike, so both kinds of missing part print as
        // 00.
        return builder.toString();
    }

    /**
     * Zero means the parcelled contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must write in exactly the order the Parcel constructor reads; adding a field means adding it
     * to both sides at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(unitId);
        dest.writeString(buildingNo);
        dest.writeString(unitNo);
        dest.writeString(floorNo);
        dest.writeString(roomNo);
        dest.writeString(deviceNo);
        dest.writeString(childDeviceNo);
        dest.writeString(did);
        dest.writeString(deviceId);
        dest.writeString(deviceName);
        dest.writeInt(version);
        dest.writeInt(order);
        dest.writeString(padNo);
        dest.writeString(ipv4);
        dest.writeString(inputNo);
    }
}
