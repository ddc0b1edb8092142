/*
 * biz and json are public fields that are set directly. xid and isCallBack can only be written,
 * through their setters.
 */
package com.torsano.visitor.model.bean;

/**
 * Query of the Qiniu upload token request.
 */
public class UploadRequest {
    public String biz;
    public String json;
    private String xid;
    private String isCallBack;

    public void setXid(String xid) {
        this.xid = xid;
    }

    public void setIsCallBack(String isCallBack) {
        this.isCallBack = isCallBack;
    }
}
