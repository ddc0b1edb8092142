/*
 * Parcelable holder for a server reply, kept entirely as strings: a code, a description, a VoIP
 * server ip, port and connection type, a unit id and a version. Besides the mirrored Parcel read
 * and write, getDomain turns the ip and port into a host:port address. When no ip was given, it
 * falls back to ServiceHosts.
 */
package com.torsano.visitor.model.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.torsano.config.store.ServiceHosts;

public class LinphoneServerInfo implements Parcelable {
    private String code;
    private String desc;
    private String voipserverip;
    private String voipserverport;
    private String voipservercontype;
    private String unitId;
    private String version;

    public LinphoneServerInfo() {
    }

    /**
     * Field order here must match writeToParcel, from code through version; version is a String
     * here, not the int used by LinphoneInfo.
     */
    protected LinphoneServerInfo(Parcel in) {
        code = in.readString();
        desc = in.readString();
        voipserverip = in.readString();
        voipserverport = in.readString();
        voipservercontype = in.readString();
        unitId = in.readString();
        version = in.readString();
    }

    public static final Creator<LinphoneServerInfo> CREATOR = new Creator<LinphoneServerInfo>() {
        @Override
        public LinphoneServerInfo createFromParcel(Parcel in) {
            return new LinphoneServerInfo(in);
        }

        @Override
        public LinphoneServerInfo[] newArray(int size) {
            return new LinphoneServerInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(desc);
        dest.writeString(voipserverip);
        dest.writeString(voipserverport);
        dest.writeString(voipservercontype);
        dest.writeString(unitId);
        dest.writeString(version);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getVoipserverip() {
        return voipserverip;
    }

    public void setVoipserverip(String voipserverip) {
        this.voipserverip = voipserverip;
    }

    public String getVoipserverport() {
        return voipserverport;
    }

    public void setVoipserverport(String voipserverport) {
        this.voipserverport = voipserverport;
    }

    public String getVoipservercontype() {
        return voipservercontype;
    }

    public void setVoipservercontype(String voipservercontype) {
        this.voipservercontype = voipservercontype;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDomain() {
        // TextUtils.isEmpty is true for both null and the empty string, so either one returns the
        // configured talkback VoIP host and the port is ignored.
        if (TextUtils.isEmpty(voipserverip)) {
            return ServiceHosts.getTalkbackVoipHost();
        }
        if (voipserverip.indexOf(":") > -1) {
            return voipserverip;
        }
        return voipserverip + ":" + voipserverport;
    }
}
