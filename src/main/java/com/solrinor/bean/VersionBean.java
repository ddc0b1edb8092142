/*
 * Holds a resource URL and an int update status, both stored as given.
 */
package com.solrinor.bean;

public class VersionBean {
    private String resourceUrl;
    private int updateStatus;

    public void setResourceUrl(String text) {
        this.resourceUrl = text;
    }

    public void setUpdateStatus(int value) {
        this.updateStatus = value;
    }
}
