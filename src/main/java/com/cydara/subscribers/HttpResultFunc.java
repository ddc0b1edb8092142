package com.cydara.subscribers;

import com.cydara.entity.HttpResult;

import rx.functions.Func1;

/**
 * Passes a cloud reply on; type tells which call it answers (0 plain, 1 login, 2 logout).
 */
public class HttpResultFunc<T> implements Func1<HttpResult, HttpResult> {
    private final int type;

    public HttpResultFunc(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    public HttpResult call(HttpResult result) {
        return result;
    }
}
