/*
 * resolve takes a string and returns null for every input.
 */
package com.jalrevio.hostplugin.util;

public class ProcessNameResolver {
    public static String resolve(String text) {
        return null;
    }
}
