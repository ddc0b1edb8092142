/*
 * Read-only update info: a download link, an int versionCode, a forceUpgrade value and content
 * text. forceUpgrade is a string, so callers compare text rather than read a boolean.
 */
package com.torsano.jalrevio.models;

public class UpdateBean {
    private String downLoadUrl;
    private int versionCode;
    private String forceUpgrade;
    private String content;

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getForceUpgrade() {
        return forceUpgrade;
    }

    public String getContent() {
        return content;
    }
}
