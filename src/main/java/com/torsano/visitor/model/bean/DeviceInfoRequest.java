/*
 * Parcelable request that carries one unit id and an array of device numbers. The Parcel
 * constructor and writeToParcel must keep the same order, unit id and then the string array, or
 * every field after a mismatch is read wrongly.
 */
package com.torsano.visitor.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceInfoRequest implements Parcelable {
    String unitId;
    String[] deviceNos;

    public DeviceInfoRequest() {
    }

    protected DeviceInfoRequest(Parcel in) {
        unitId = in.readString();
        // Pairs with writeStringArray below; each side moves the whole array in one call.
        deviceNos = in.createStringArray();
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String[] getDeviceNos() {
        return deviceNos;
    }

    /**
     * Stores the caller's array reference as it is, so later edits to that array also change this
     * request.
     */
    public void setDeviceNos(String[] deviceNos) {
        this.deviceNos = deviceNos;
    }

    public static final Creator<DeviceInfoRequest> CREATOR = new Creator<DeviceInfoRequest>() {
        @Override
        public DeviceInfoRequest createFromParcel(Parcel in) {
            return new DeviceInfoRequest(in);
        }

        @Override
        public DeviceInfoRequest[] newArray(int size) {
            return new DeviceInfoRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(unitId);
        dest.writeStringArray(deviceNos);
    }
}
