/*
 * Parcelable snapshot of one Bluetooth scan hit. It holds the device, the raw scan record, a time,
 * the RSSI and a TallenoExtraData, plus text fields such as name, serial, room, unit, building and
 * community numbers, and owner contact details. The parcel constructor and writeToParcel handle
 * the same fields in the same order, which lets instances cross component or process boundaries.
 * getUniqueId derives a key from the device address and the extra data.
 */
package com.torsano.accesscontrol.model;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.torsano.accesscontrol.core.ScanManager;

public class TallenoDevice implements Parcelable {
    public BluetoothDevice device;
    public byte[] scanRecord;
    public long timestamp;
    public int rssi;
    public TallenoExtraData extra;
    /**
     * Filled lazily by getUniqueId unless it is already set, and carried through the parcel.
     */
    private String cacheKey;
    private String name;
    private long lastSeen;
    private String serial;
    private String roomNo;
    private String unitNo;
    private String buildingNo;
    private String communityNo;
    private String pinCode;
    private String cardId;
    private String qrCode;

    private String ownerId;
    private String ownerName;
    private String phone;
    private String remark;

    public TallenoDevice() {
    }

    /**
     * Copies the entry's device, data, time and RSSI, and wraps its callback in a new
     * TallenoExtraData. A null entry leaves every field at its default.
     */
    public TallenoDevice(ScanManager.DeviceEntry bluetoothDevice) {
        if (bluetoothDevice != null) {
            this.device = bluetoothDevice.device;
            this.scanRecord = bluetoothDevice.data;
            this.timestamp = bluetoothDevice.time;
            this.rssi = bluetoothDevice.rssi;

            this.extra = new TallenoExtraData(bluetoothDevice.callback);
        }
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them. Adding or moving a field on
     * only one side shifts every later value.
     */
    protected TallenoDevice(Parcel in) {
        device = in.readParcelable(BluetoothDevice.class.getClassLoader());
        scanRecord = in.createByteArray();
        timestamp = in.readLong();
        rssi = in.readInt();
        extra = in.readParcelable(TallenoExtraData.class.getClassLoader());
        cacheKey = in.readString();
        name=in.readString();
        lastSeen=in.readLong();
        serial=in.readString();
        roomNo = in.readString();
        unitNo = in.readString();
        buildingNo = in.readString();
        communityNo = in.readString();
        pinCode = in.readString();
        cardId = in.readString();
        qrCode = in.readString();
        ownerId = in.readString();
        ownerName = in.readString();
        phone = in.readString();
        remark = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here defines the layout that the parcel constructor reads back.
        dest.writeParcelable(device, flags);
        dest.writeByteArray(scanRecord);
        dest.writeLong(timestamp);
        dest.writeInt(rssi);
        dest.writeParcelable(extra, flags);
        dest.writeString(cacheKey);
        dest.writeString(name);
        dest.writeLong(lastSeen);
        dest.writeString(serial);
        dest.writeString(roomNo);
        dest.writeString(unitNo);
        dest.writeString(buildingNo);
        dest.writeString(communityNo);
        dest.writeString(pinCode);
        dest.writeString(cardId);
        dest.writeString(qrCode);
        dest.writeString(ownerId);
        dest.writeString(ownerName);
        dest.writeString(phone);
        dest.writeString(remark);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is the static field the Parcel framework looks up to rebuild instances through the
     * parcel constructor.
     */
    public static final Parcelable.Creator<TallenoDevice> CREATOR = new Parcelable.Creator<TallenoDevice>() {
        @Override
        public TallenoDevice createFromParcel(Parcel source) {
            return new TallenoDevice(source);
        }

        @Override
        public TallenoDevice[] newArray(int size) {
            return new TallenoDevice[size];
        }
    };

    @Override
    public String toString() {
        // Needs a non-null device.
        return this.device.getAddress() + "  " + "time:" + timestamp + "  rssi:" + rssi + "\n";
    }

    public int getRssi() {
        return rssi;
    }

    public TallenoExtraData getExtra() {
        return extra;
    }

    public void setExtra(TallenoExtraData extra) {
        this.extra = extra;
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }

    public void setScanRecord(byte[] scanRecord) {
        this.scanRecord = scanRecord;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    /**
     * Builds the key once from the address, the extra's name and its major, then strips colons on
     * every call, which changes nothing after the first. Example: address AA:BB:CC, name "D1" and
     * major 5 give "AABBCCD15". The device and extra must be set while the key is still empty.
     */
    public String getUniqueId() {
        if (TextUtils.isEmpty(cacheKey)) {
            cacheKey = device.getAddress() + extra.getName() + extra.getMajor();
        }
        cacheKey=cacheKey.replaceAll(":","");
        return cacheKey;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExtraString() {
        // Null-safe shortcut to the extra's name.
        return extra != null ? extra.getName() : null;
    }

    /**
     * Returns -1 when there is no extra, matching TallenoExtraData's default major.
     */
    public int getExtraInt() {
        return extra != null ? extra.getMajor() : -1;
    }

    public long getLastSeen() {
        return lastSeen;
    }

    public void setLastSeen(long lastSeen) {
        this.lastSeen = lastSeen;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public String getUnitNo() {
        return unitNo;
    }

    public void setUnitNo(String unitNo) {
        this.unitNo = unitNo;
    }

    public String getBuildingNo() {
        return buildingNo;
    }

    public void setBuildingNo(String buildingNo) {
        this.buildingNo = buildingNo;
    }

    public String getCommunityNo() {
        return communityNo;
    }

    public void setCommunityNo(String communityNo) {
        this.communityNo = communityNo;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isValidPhone(){
        // Length is the only test: the value must be non-empty with exactly 11 characters.
        return !TextUtils.isEmpty(phone)&&phone.length()==11;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
