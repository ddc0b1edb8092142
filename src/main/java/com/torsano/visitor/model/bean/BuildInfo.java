/*
 * Holds a building code and name that can be passed through Parcels. The class has no setters, so
 * in this code only the Parcel constructor assigns the fields.
 */
package com.torsano.visitor.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One building of a unit, from "visibletalk/app/building/list".
 */
public class BuildInfo implements Parcelable {
    private String buildingCode;
    private String buildingName;

    public BuildInfo() {
    }

    /**
     * Reads code and then name, the same order writeToParcel uses; the two methods must change
     * together.
     */
    protected BuildInfo(Parcel in) {
        buildingCode = in.readString();
        buildingName = in.readString();
    }

    /**
     * Parcelable needs this static CREATOR to rebuild BuildInfo objects and arrays.
     */
    public static final Creator<BuildInfo> CREATOR = new Creator<BuildInfo>() {
        @Override
        public BuildInfo createFromParcel(Parcel in) {
            return new BuildInfo(in);
        }

        @Override
        public BuildInfo[] newArray(int size) {
            return new BuildInfo[size];
        }
    };

    public String getBuildingCode() {
        return buildingCode;
    }

    public String getBuildingName() {
        return buildingName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null code or name is written as a null string and read back as null.
        dest.writeString(buildingCode);
        dest.writeString(buildingName);
    }
}
