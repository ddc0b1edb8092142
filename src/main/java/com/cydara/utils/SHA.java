package com.cydara.utils;

public class SHA {
    public static String SHA256(String text) {
        return null;
    }
}
