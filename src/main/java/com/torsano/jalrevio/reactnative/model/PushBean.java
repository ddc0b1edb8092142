package com.torsano.jalrevio.reactnative.model;

import java.io.Serializable;

/**
 * A push for the smart-home pages (JPush extras as JSON): the vendor ("feibit" for the zigbee gateway) and
 * the alert text.
 */
public class PushBean implements Serializable {
    private String vendor;
    private String content;

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
