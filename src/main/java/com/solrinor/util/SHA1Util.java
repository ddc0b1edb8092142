package com.solrinor.util;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** Stands in for the Solrinor SDK's signing helper: the hex HMAC-SHA1 of data under the key. */
public class SHA1Util {
    public static String hex_hmac_sha1(String key, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(data.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
