/*
 * Parcelable holder for values taken from one scan result. It holds a major and a minor number
 * (both -1 by default), a name, two flag bytes, the Bluetooth device and an enabled flag. It is
 * filled either from a ScanResult2 or from a parcel written by writeToParcel, and both paths share
 * the same field order.
 */
package com.torsano.accesscontrol.model;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import com.torsano.accesscontrol.scan.result.ScanResult2;

public class TallenoExtraData implements Parcelable {
    public byte flagA;
    public byte flagB;
    private int major = -1;
    private int minor = -1;
    private String name;
    private boolean enabled;

    public static final Creator<TallenoExtraData> CREATOR = new Creator<TallenoExtraData>() {
        @Override
        public TallenoExtraData createFromParcel(Parcel in) {
            return new TallenoExtraData(in);
        }

        @Override
        public TallenoExtraData[] newArray(int size) {
            return new TallenoExtraData[size];
        }
    };

    public Byte getFlagB() {
        return flagB;
    }

    public TallenoExtraData() {
    }

    /**
     * Reads in writeToParcel's order: major, minor, name, the two flag bytes, the device, then
     * enabled as a byte.
     */
    protected TallenoExtraData(Parcel in) {
        major = in.readInt();
        minor = in.readInt();
        name = in.readString();
        flagA = in.readByte();
        flagB = in.readByte();
        device = in.readParcelable(BluetoothDevice.class.getClassLoader());
        enabled=in.readByte()==1;
    }

    private BluetoothDevice device;

    public TallenoExtraData(ScanResult2 scanResult) {
        if (scanResult != null) {
            this.device = (BluetoothDevice) scanResult.getDevice();
            this.major = scanResult.getMajor();
            this.minor = scanResult.getMinor();
            this.name = scanResult.getPayload();
            // The flag and level arrive boxed; a null leaves that byte at 0.
            if (scanResult.getFlag() != null)
                this.flagA = scanResult.getFlag();
            if (scanResult.getLevel() != null) {
                this.flagB = scanResult.getLevel();
            }
            this.enabled=scanResult.hasFlag();

        }
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public String getName() {
        return name;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public Byte getFlagA() {
        return flagA;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(major);
        dest.writeInt(minor);
        dest.writeString(name);
        dest.writeByte(flagA);
        dest.writeByte(flagB);
        dest.writeParcelable(device, flags);
        // The boolean is stored as a byte, 1 or 0, and the parcel constructor reads it back as
        // true only for 1.
        dest.writeByte((byte) (enabled?1:0));

    }
}
