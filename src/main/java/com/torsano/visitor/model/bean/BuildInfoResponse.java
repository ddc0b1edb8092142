/*
 * Parcelable response that holds an int count and a list of BuildInfo items. CREATOR rebuilds it
 * from a Parcel, and writeToParcel writes it back. Both sides must handle the int first and the
 * list second.
 */
package com.torsano.visitor.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class BuildInfoResponse implements Parcelable {

    /**
     * Set separately from list; nothing in this class keeps it equal to list.size().
     */
    int count;
    ArrayList<BuildInfo> list;

    public BuildInfoResponse() {
    }

    protected BuildInfoResponse(Parcel in) {
        count = in.readInt();
        // The list is rebuilt with BuildInfo.CREATOR, so BuildInfo must itself be Parcelable.
        list = in.createTypedArrayList(BuildInfo.CREATOR);
    }

    public static final Creator<BuildInfoResponse> CREATOR = new Creator<BuildInfoResponse>() {
        @Override
        public BuildInfoResponse createFromParcel(Parcel in) {
            return new BuildInfoResponse(in);
        }

        @Override
        public BuildInfoResponse[] newArray(int size) {
            return new BuildInfoResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(count);
        dest.writeTypedList(list);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<BuildInfo> getList() {
        return list;
    }

    public void setList(ArrayList<BuildInfo> list) {
        this.list = list;
    }
}
