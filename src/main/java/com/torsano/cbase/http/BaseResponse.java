package com.torsano.cbase.http;

/**
 * The envelope of the app server's answers: code ("200" = success, "403" = not logged in,
 * "468" = handled by the caller), desc (a message for the user) and data.
 */
public class BaseResponse<T> extends BaseModel {

    private String code;

    private String desc;

    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return ApiUtil.isSuccessful(this);
    }
}
