package com.solrinor.util;

public class SHA1Util {
    public static String hex_hmac_sha1(String text, String text1) {
        return null;
    }
}
