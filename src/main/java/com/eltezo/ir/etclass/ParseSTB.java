package com.eltezo.ir.etclass;

/** Stands in for the IR library's set-top-box code parser, which is not in the tree: it gives no code. */
public class ParseSTB {
    public static byte[] search(int value, String text, int value2) {
        return null;
    }
}
