/*
 * Parcelable description of an update: a version name, content text, a force-upgrade flag, a
 * download URL and a version code, all kept as strings. getVerCodeIntVal turns the version code
 * into an int.
 */
package com.torsano.visitor.model.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class UpdateBean implements Parcelable {
    String version;
    String content;
    String forceUpgrade;
    String downloadUrl;
    String versionCode;

    public UpdateBean() {
    }

    /**
     * Reads the five strings in declaration order, the same order in which writeToParcel writes
     * them.
     */
    protected UpdateBean(Parcel in) {
        version = in.readString();
        content = in.readString();
        forceUpgrade = in.readString();
        downloadUrl = in.readString();
        versionCode = in.readString();
    }

    public String getDownLoadUrl() {
        return downloadUrl;
    }

    public void setDownLoadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getForceUpgrade() {
        return forceUpgrade;
    }

    public void setForceUpgrade(String forceUpgrade) {
        this.forceUpgrade = forceUpgrade;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public static final Creator<UpdateBean> CREATOR = new Creator<UpdateBean>() {
        @Override
        public UpdateBean createFromParcel(Parcel in) {
            return new UpdateBean(in);
        }

        @Override
        public UpdateBean[] newArray(int size) {
            return new UpdateBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(version);
        dest.writeString(content);
        dest.writeString(forceUpgrade);
        dest.writeString(downloadUrl);
        dest.writeString(versionCode);
    }

    /**
     * Returns versionCode as a base-10 int, or 0 when it is null, empty or not a valid number; for
     * example, 42 gives 42, while abc or 4.2 gives 0.
     */
    public int getVerCodeIntVal() {
        int result = 0;
        if (!TextUtils.isEmpty(versionCode)) {
            try {
                // parseInt accepts a leading sign but no spaces or decimal point, so a value like
                // " 42" throws and falls through to 0. A value above Integer.MAX_VALUE throws as
                // well.
                result = Integer.parseInt(versionCode, 10);
            } catch (Exception e) {
                // The failure is only printed; result keeps its initial 0 and no exception reaches
                // the caller.
                e.printStackTrace();
            }
        }
        return result;
    }


}
