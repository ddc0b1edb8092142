/*
 * Request payload whose xid and public fields v, device and ttid are serialized by
 * BaseModel.toJson. Device is "android" unless passed in.
 */
package com.torsano.cbase.http;

import android.support.annotation.Keep;

@Keep
public class BaseRequest extends BaseModel {

    private String xid;
    public String v = "4.9.13";
    public String device = "android";
    public String ttid = "1";

    public BaseRequest(){

    }

    public BaseRequest(String xid){
        this.xid = xid;
    }

    public BaseRequest(String xid,String device){
        this.xid = xid;
        this.device = device;
    }

    public String getXid() {
        return xid;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

}
