package com.eltezo.ir.etclass;

public class Tool {
    public static byte[] HexStringToBytes(String text) {
        return null;
    }
}
