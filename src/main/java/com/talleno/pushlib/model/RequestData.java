/*
 * Generic envelope for an outgoing request: a command number, a request id that tells requests
 * apart, and a typed param.
 */
package com.talleno.pushlib.model;

import android.support.annotation.Keep;

@Keep
public class RequestData<T> {

    private int command;//命令号
    private int rId;//请求id，用来区分请求
    private T param;

    public int getCommand() {
        return command;
    }

    /**
     * The setters return the raw RequestData type, so chaining after any setter loses the type
     * argument T.
     */
    public RequestData setCommand(int command) {
        this.command = command;
        return this;
    }

    public int getrId() {
        return rId;
    }

    public RequestData setrId(int rId) {
        this.rId = rId;
        return this;
    }

    public T getParam() {
        return param;
    }

    public RequestData setParam(T param) {
        this.param = param;
        return this;
    }
}
