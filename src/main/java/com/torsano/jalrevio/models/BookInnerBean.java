/*
 * Write-only holder for seven booking strings: address, call number, category id and name,
 * merchant name, service id and telephone. It has setters but no getters, so other classes cannot
 * read the values back through it.
 */
package com.torsano.jalrevio.models;

public class BookInnerBean {
    private String address;
    private String callNum;
    private String categoryId;
    private String categoryName;
    private String merchantName;
    private String serviceId;
    private String telephone;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCallNum(String callNum) {
        this.callNum = callNum;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
}
