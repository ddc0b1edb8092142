package com.cydara.utils;

public class MD5 {
    public String getMD5ofStr(String text) {
        return null;
    }
}
