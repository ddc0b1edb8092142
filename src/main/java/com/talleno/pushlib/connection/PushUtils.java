/*
 * Static helpers for the push connection: an HMAC-SHA256 login signature, date-time formatting, a
 * log wrapper tagged "push log", and a last-activity timestamp.
 */
package com.talleno.pushlib.connection;

import android.util.Log;

import java.math.BigInteger;
import java.sql.Date;
import java.text.SimpleDateFormat;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import android.util.Base64;

public class PushUtils {

    /**
     * Wall-clock milliseconds from the latest updateTime call. It is 0 until then and is not
     * synchronized.
     */
    private static long lastTime;

    public static long getLastTime() {
        return lastTime;
    }

    static void updateTime() {
        lastTime = System.currentTimeMillis();
    }

    /**
     * Both arguments are Base64 text. The decoded private key keys an HMAC-SHA256 over the decoded
     * token. The 32-byte MAC is read as a signed BigInteger and printed in base 32, so the result
     * can start with "-" and drops leading zero digits. Any failure, including bad Base64, returns
     * null.
     */
    public static String sign(String token, String privateKey) {
        String signStr = null;
        try {
            byte[] keyBytes = decodeBase64(privateKey);
            SecretKey key = new SecretKeySpec(keyBytes, "HmacSHA256");
            Mac mac = Mac.getInstance(key.getAlgorithm());
            mac.init(key);
            byte[] tokenBytes = decodeBase64(token);
            mac.update(tokenBytes);
            byte[] macbts = mac.doFinal();
            BigInteger bi = new BigInteger(macbts);
            signStr = bi.toString(32);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signStr;
    }

    /**
     * 一种解码base64编码的方法。
     */
    private static byte[] decodeBase64(String s) throws Exception {
        return Base64.decode(s, Base64.DEFAULT);
    }

    /**
     * Uses the device's default time zone and locale, with a new formatter for each call.
     */
    public static String formatTime(long timeMillis) {
        Date date = new Date(timeMillis);
        String dateTime = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss")
                .format(date);
        return dateTime;
    }

    public static void log(String what) {
        Log.i("push log", what);
    }
}
