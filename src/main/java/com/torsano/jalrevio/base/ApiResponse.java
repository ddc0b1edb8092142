/*
 * Holds a typed payload next to the error code and message kept by HttpResponse. The payload can
 * be replaced later through setData.
 */
package com.torsano.jalrevio.base;

import com.torsano.cbase.http.HttpResponse;

/**
 * 停车接口的响应：errcode/errmsg 加数据体
 */
public class ApiResponse<T> extends HttpResponse {

    private T data;

    public ApiResponse(int errcode, String errmsg, T data) {
        super(errcode, errmsg);
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
