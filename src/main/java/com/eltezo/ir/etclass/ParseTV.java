package com.eltezo.ir.etclass;

/** Stands in for the IR library's TV code parser, which is not in the tree: it gives no code. */
public class ParseTV {
    public static byte[] search(int value, String text, int value2) {
        return null;
    }
}
