/*
 * Small string and byte helpers: null-tolerant equality and emptiness tests, email and phone
 * matching against precompiled patterns, a big-endian two-byte reader and lowercase hex formatting
 * of byte ranges.
 */
package com.zenlavex.homemate.util;

import java.util.regex.Pattern;

public class StringUtil {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * A match needs exactly 11 digits starting with 1, such as "13800000000". Anything shorter,
     * longer or with a prefix fails.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    /** The 2-byte big-endian number at offset. */
    public static int byte2Int(byte[] bytes, int offset) {
        // Masking with 0xff stops sign extension, so bytes 0x01 and 0xFF give (1 << 8) | 255 =
        // 511. offset + 1 must lie inside the array.
        return ((bytes[offset] & 0xff) << 8) | (bytes[offset + 1] & 0xff);
    }

    public static String bytesToHexString(byte[] bytes) {
        return bytes == null ? "" : bytesToHexString(bytes, 0, bytes.length);
    }

    /** Hex of length bytes from offset, e.g. "6864". */
    public static String bytesToHexString(byte[] bytes, int offset, int length) {
        StringBuilder sb = new StringBuilder();
        // The loop also stops at the array end, so a length that runs past it is cut short instead
        // of throwing. A null array throws here, unlike in the one-argument overload.
        for (int i = offset; i < offset + length && i < bytes.length; i++) {
            sb.append(String.format("%02x", bytes[i] & 0xff));
        }
        return sb.toString();
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isPhone(String text) {
        return text != null && PHONE.matcher(text).matches();
    }

    /** Equal text, where null and "" count as the same. */
    public static boolean isTextEqual(String a, String b) {
        // Mapping null to "" first makes isTextEqual(null, "") true, where isEqual gives false.
        return (a == null ? "" : a).equals(b == null ? "" : b);
    }
}
