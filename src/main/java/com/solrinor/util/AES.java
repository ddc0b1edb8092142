/*
 * Decrypt and Encrypt take two strings and return null for any input.
 */
package com.solrinor.util;

public class AES {
    public static String Decrypt(String text, String text1) {
        return null;
    }

    public static String Encrypt(String text, String text1) {
        return null;
    }
}
