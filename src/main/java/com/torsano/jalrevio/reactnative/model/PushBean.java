package com.torsano.jalrevio.reactnative.model;

public class PushBean {
    private String content;
    private Object vendor;

    public Object getVendor() {
        return vendor;
    }

    public void setContent(String text) {
        this.content = text;
    }
}
