package com.eltezo.ir.etclass;

public class ParseTV {
    public static byte[] search(int value, String text, int value2) {
        return null;
    }
}
