/*
 * Static helpers with no shared state for signing. formatTimestamp renders a Timestamp as
 * date-time text, and hmacSha256 computes an HMAC-SHA256 over Base64-decoded input with a
 * Base64-decoded key and returns the result in base 32.
 */
package com.torsano.visitor.ui.component.push;

import java.math.BigInteger;
import java.sql.Timestamp;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import android.util.Base64;

public class SignUtils {

    public static String formatTimestamp(Timestamp timestamp) {
        StringBuffer date = new StringBuffer();
        // The deprecated Date getters read fields in the default time zone and are offset: getYear
        // counts from 1900 and getMonth from 0, hence the corrections.
        int year = timestamp.getYear() + 1900;
        int month = timestamp.getMonth() + 1;
        int day = timestamp.getDate();
        int hour = timestamp.getHours();
        int minute = timestamp.getMinutes();
        int second = timestamp.getSeconds();
        String strYear = null;
        // Years below 1000 are left-padded to four digits, e.g. year 7 becomes "0007".
        if (year < 1000) {
            String tmpyear = "" + year;
            String zero = "0000"
                    .substring(0, (4 - tmpyear.length()));
            strYear = zero + tmpyear;
        } else {
            strYear = "" + year;
        }
        String strMonth;
        String strDay;
        String strHour;
        String strMinute;
        String strSecond;
        if (month < 10) {
            strMonth = "0" + month;
        } else {
            strMonth = Integer.toString(month);
        }
        if (day < 10) {
            strDay = "0" + day;
        } else {
            strDay = Integer.toString(day);
        }
        if (hour < 10) {
            strHour = "0" + hour;
        } else {
            strHour = Integer.toString(hour);
        }
        if (minute < 10) {
            strMinute = "0" + minute;
        } else {
            strMinute = Integer.toString(minute);
        }
        if (second < 10) {
            strSecond = "0" + second;
        } else {
            strSecond = Integer.toString(second);
        }
        // Only millisecond precision survives: the millisecond remainder is scaled to nanoseconds,
        // at most 999 * 1,000,000, which still fits an int.
        int nano = (int) (timestamp.getTime() % 1000 * 1000000);
        String strNano;
        int i;
        // A zero fraction prints as "0". Otherwise the value is padded to nine digits and its
        // trailing zeros are cut, so 120 ms gives 120000000 and then "12", and 5 ms gives
        // "005000000" and then "005".
        if (nano == 0) {
            strNano = "0";
        } else {
            strNano = Integer.toString(nano);
            String zeros = "000000000";
            strNano = zeros.substring(0, (9 - strNano.length()))
                    + strNano;
            char[] nanos = new char[strNano.length()];
            strNano.getChars(0, strNano.length(), nanos, 0);
            // strip trailing zeros of the fractional part
            i = 8;
            while (nanos[i] == '0') {
                --i;
            }
            strNano = new String(nanos, 0, i + 1);
        }
        date.append(strYear).append("-")
                .append(strMonth).append("-")
                .append(strDay).append(" ")
                .append(strHour).append(":")
                .append(strMinute).append(":")
                .append(strSecond).append(".")
                .append(strNano);
        return date.toString();
    }

    public static String hmacSha256(String value, String key)
            throws Exception {
        // Both key and value are Base64 text and are decoded before use; malformed Base64 throws
        // out of this method.
        byte[] k = base64Decode(key);
        SecretKey sKey = new SecretKeySpec(k, "HmacSHA256");
        Mac mac = Mac.getInstance(sKey.getAlgorithm());
        mac.init(sKey);
        byte[] v = base64Decode(value);
        byte[] vHmac = mac.doFinal(v);
        // The digest is read as a signed two's-complement number, so a digest whose first byte has
        // its high bit set yields a base-32 string starting with '-', and leading zero bytes add
        // no digits.
        BigInteger bi = new BigInteger(vHmac);
        String result = bi.toString(32);
        return result;
    }

    private static byte[] base64Decode(String text) throws Exception {
        return Base64.decode(text, Base64.DEFAULT);
    }

}
