package com.zenlavex.homemate.bo;

import com.eltezo.zllctl.Serial;
import com.zenlavex.homemate.model.BaseRequest2;
import com.zenlavex.homemate.model.base.RequestConfig;
import org.json.JSONObject;

public class Command {
    private int cmd;
    private int code;
    private byte[] data;
    private JSONObject json;
    private JSONObject params;
    private boolean request;
    private RequestConfig requestConfig;
    private Serial serial;
    private String uid;

    public int getCmd() {
        return cmd;
    }

    public int getCode() {
        return code;
    }

    public byte[] getData() {
        return data;
    }

    public JSONObject getJson() {
        return json;
    }

    public JSONObject getParams() {
        return params;
    }

    public boolean getRequest() {
        return request;
    }

    public RequestConfig getRequestConfig() {
        return requestConfig;
    }

    public Serial getSerial() {
        return serial;
    }

    public String getUid() {
        return uid;
    }

    public void setRequest(BaseRequest2 baseRequest2) {
        this.request = baseRequest2;
    }

    public void setRequestConfig(RequestConfig requestConfig) {
        this.requestConfig = requestConfig;
    }

    public void setSerial(Object obj) {
        this.serial = obj;
    }

    public void setUid(String text) {
        this.uid = text;
    }
}
