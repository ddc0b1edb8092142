/*
 * Parcelable response whose only payload is one string, data; writeToParcel writes it and the
 * Parcel constructor reads it back, so the two sides stay in step with no ordering concerns.
 */
package com.torsano.visitor.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GetAuthCodeResponse implements Parcelable {
    String data;

    public GetAuthCodeResponse() {
    }

    protected GetAuthCodeResponse(Parcel in) {
        // Parcel.readString returns null when null was written, so a missing data value survives
        // the round trip as null.
        data = in.readString();
    }

    public static final Creator<GetAuthCodeResponse> CREATOR = new Creator<GetAuthCodeResponse>() {
        @Override
        public GetAuthCodeResponse createFromParcel(Parcel in) {
            return new GetAuthCodeResponse(in);
        }

        @Override
        public GetAuthCodeResponse[] newArray(int size) {
            return new GetAuthCodeResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(data);
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
