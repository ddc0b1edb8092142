package com.cydara.utils;

public class MD5 {
    /** Lower-case hex MD5 of the UTF-8 text. */
    public String getMD5ofStr(String text) {
        return Hex.digest("MD5", text);
    }
}
