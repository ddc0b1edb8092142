package com.cydara.utils;

public class SHA {
    /** Lower-case hex SHA-256 of the UTF-8 text. */
    public static String SHA256(String text) {
        return Hex.digest("SHA-256", text);
    }
}
