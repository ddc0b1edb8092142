/*
 * Groups service entries under one category id and name, with getters, setters and a toString.
 */
package com.torsano.jalrevio.models;

import java.util.List;

public class PhoneBookBean {

    private int catogoryId;
    private String categoryName;
    /**
     * The getter hands back this same list and the setter keeps the given reference, with no copy.
     */
    private List<ServiceInfo> serviceInfo;

    @Override
    public String toString() {
        // Prints the id as a number, the name in single quotes and the list through its own
        // toString; a null name or list prints null.
        return "PhoneBookBean{" +
                "catogoryId=" + catogoryId +
                ", categoryName='" + categoryName + '\'' +
                ", serviceInfo=" + serviceInfo +
                '}';
    }

    public int getCatogoryId() {
        return catogoryId;
    }

    public void setCatogoryId(int catogoryId) {
        this.catogoryId = catogoryId;
    }

    public List<ServiceInfo> getServiceInfo() {
        return serviceInfo;
    }

    public void setServiceInfo(List<ServiceInfo> serviceInfo) {
        this.serviceInfo = serviceInfo;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }


}
