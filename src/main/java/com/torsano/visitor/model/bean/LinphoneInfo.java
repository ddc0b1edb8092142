/*
 * Parcelable holder for a SIP server and port, a phone server and port, a connect type, a unit id
 * and an int version. Ports are kept as strings, so no parsing or range check happens here. The
 * Parcel constructor and writeToParcel walk the fields in one fixed order: the version first, then
 * the six strings as declared.
 */
package com.torsano.visitor.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LinphoneInfo implements Parcelable {
    private int version;
    private String sipServer;
    private String sipPort;
    private String phoneServer;
    private String phonePort;
    private String connectType;
    private String unitId;

    public LinphoneInfo() {
    }

    /**
     * Reads the int version first and then six strings; this must mirror writeToParcel exactly,
     * because a Parcel carries no field names and is read purely by position.
     */
    protected LinphoneInfo(Parcel in) {
        version = in.readInt();
        sipServer = in.readString();
        sipPort = in.readString();
        phoneServer = in.readString();
        phonePort = in.readString();
        connectType = in.readString();
        unitId = in.readString();
    }

    public static final Creator<LinphoneInfo> CREATOR = new Creator<LinphoneInfo>() {
        @Override
        public LinphoneInfo createFromParcel(Parcel in) {
            return new LinphoneInfo(in);
        }

        @Override
        public LinphoneInfo[] newArray(int size) {
            return new LinphoneInfo[size];
        }
    };

    /**
     * Any field added to the class has to be written here and read in the Parcel constructor at
     * the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(version);
        dest.writeString(sipServer);
        dest.writeString(sipPort);
        dest.writeString(phoneServer);
        dest.writeString(phonePort);
        dest.writeString(connectType);
        dest.writeString(unitId);
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getSipServer() {
        return sipServer;
    }

    public void setSipServer(String sipServer) {
        this.sipServer = sipServer;
    }

    public String getSipPort() {
        return sipPort;
    }

    public void setSipPort(String sipPort) {
        this.sipPort = sipPort;
    }

    public String getPhoneServer() {
        return phoneServer;
    }

    public void setPhoneServer(String phoneServer) {
        this.phoneServer = phoneServer;
    }

    public String getPhonePort() {
        return phonePort;
    }

    public void setPhonePort(String phonePort) {
        this.phonePort = phonePort;
    }

    /**
     * Zero signals that the parcelled contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getConnectType() {
        return connectType;
    }

    public void setConnectType(String connectType) {
        this.connectType = connectType;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }
}
