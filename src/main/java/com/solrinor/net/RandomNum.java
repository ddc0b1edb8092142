/*
 * Builds strings of decimal digits from one shared SecureRandom.
 */
package com.solrinor.net;

import java.security.SecureRandom;

/**
 * Random digits for the request nonce.
 */
public class RandomNum {
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Each position is an independent digit from 0 to 9, so leading zeros occur: length 4 may give
     * 0382.
     */
    public static String genRandomNum(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }
}
