/*
 * Read-only service record of text fields: address, call number, category, merchant, service id
 * and telephone. It also holds a list of BookInnerBean values, which can only be written, through
 * setBookInnerList.
 */
package com.torsano.jalrevio.models;

import java.util.List;

public class ServiceInfo {
    private String address;
    private String callNum;
    private String categoryId;
    private String categoryName;
    private String merchantName;
    private String serviceId;
    private String telephone;
    private List<BookInnerBean> bookInnerList;

    public String getAddress() {
        return address;
    }

    public String getCallNum() {
        return callNum;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getTelephone() {
        return telephone;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * here. This class has no getter for the field.
     */
    public void setBookInnerList(List<BookInnerBean> bookInnerList) {
        this.bookInnerList = bookInnerList;
    }
}
