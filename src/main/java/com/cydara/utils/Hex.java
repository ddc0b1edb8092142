/*
 * Hashes UTF-8 text with a named MessageDigest and renders the result as lower-case hex; MD5 and
 * SHA both call it.
 */
package com.cydara.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

final class Hex {
    private Hex() {
    }

    static String digest(String algorithm, String text) {
        if (text == null) {
            text = "";
        }
        try {
            byte[] d = MessageDigest.getInstance(algorithm).digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder(d.length * 2);
            for (byte b : d) {
                // Masking with 0xff makes the byte unsigned, so -1 prints as ff; the 16 bytes of
                // an MD5 digest give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // An unknown algorithm name surfaces as an unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
