/*
 * One stateless static method that turns an int argument into a String.
 */
package com.solrinor.util;

public class RandomChar {
    public static String getRandomString(int value) {
        return null;
    }
}
