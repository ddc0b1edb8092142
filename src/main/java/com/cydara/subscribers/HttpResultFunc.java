package com.cydara.subscribers;

public class HttpResultFunc<T> {
    public HttpResultFunc(int value) {
    }
}
