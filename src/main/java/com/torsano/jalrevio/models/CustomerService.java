/*
 * Plain holder for a customer service entry: an id, a hotline, a service time description, service
 * content and a serial number, each with a getter and setter that does not check its value.
 */
package com.torsano.jalrevio.models;

/**
 * 客服
 */

public class CustomerService {

    /**
     * All five fields are Strings that stay null until set. A getter for a value that was never
     * set returns null, not an empty string.
     */
    private String customerServiceId;

    public String getCustomerServiceId() {
        return customerServiceId;
    }

    public void setCustomerServiceId(String customerServiceId) {
        this.customerServiceId = customerServiceId;
    }

    public String getCustomerHotline() {
        return customerHotline;
    }

    public void setCustomerHotline(String customerHotline) {
        this.customerHotline = customerHotline;
    }

    public String getServiceTimeDesc() {
        return serviceTimeDesc;
    }

    public void setServiceTimeDesc(String serviceTimeDesc) {
        this.serviceTimeDesc = serviceTimeDesc;
    }

    public String getServiceContent() {
        return serviceContent;
    }

    public void setServiceContent(String serviceContent) {
        this.serviceContent = serviceContent;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    private String customerHotline;

    private String serviceTimeDesc;

    private String serviceContent;

    private String serialNum;

}
