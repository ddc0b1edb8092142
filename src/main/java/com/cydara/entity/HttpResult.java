package com.cydara.entity;

public class HttpResult {
    private int error_code;

    public int getError_code() {
        return error_code;
    }
}
