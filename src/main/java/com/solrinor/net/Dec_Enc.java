/*
 * Decode and Encode take two strings and return null for any input.
 */
package com.solrinor.net;

public class Dec_Enc {
    public String Decode(String text, String text1) {
        return null;
    }

    public Object Encode(String text, String text1) {
        return null;
    }
}
