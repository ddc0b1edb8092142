package com.eltezo.ir.etclass;

/** Stands in for the IR library's hex helper: "0A1B" gives the bytes 0x0A, 0x1B. */
public class Tool {
    public static byte[] HexStringToBytes(String text) {
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
