/*
 * Carries a door device id, an auth code and an expiry through Android Parcels. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them, so any field change
 * must be made in both places.
 */
package com.torsano.visitor.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A visitor's time-limited pass for one door device.
 */
public class Auth implements Parcelable {
    private String deviceId;
    private String authCode;
    /**
     * Stays 0 until setExpireTime is called, and is written as a raw long with no unit conversion.
     */
    private long expireTime;

    public Auth() {
    }

    /**
     * The reads must match writeToParcel's order of string, string, long; reordering either side
     * shifts every later value.
     */
    protected Auth(Parcel in) {
        deviceId = in.readString();
        authCode = in.readString();
        expireTime = in.readLong();
    }

    /**
     * Parcelable requires this static CREATOR to rebuild Auth objects and arrays from a Parcel.
     */
    public static final Creator<Auth> CREATOR = new Creator<Auth>() {
        @Override
        public Auth createFromParcel(Parcel in) {
            return new Auth(in);
        }

        @Override
        public Auth[] newArray(int size) {
            return new Auth[size];
        }
    };

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings and a long are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceId);
        dest.writeString(authCode);
        dest.writeLong(expireTime);
    }
}
