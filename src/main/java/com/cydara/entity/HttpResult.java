package com.cydara.entity;

/**
 * Reply of the account cloud: error_code "0" is success.
 */
public class HttpResult {
    private String error_code;

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }
}
