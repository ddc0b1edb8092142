package com.eltezo.ir.etclass;

public class ParseSTB {
    public static byte[] search(int value, String text, int value2) {
        return null;
    }
}
