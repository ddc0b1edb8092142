/*
 * Holds one public, mutable static String field shared by every caller.
 */
package com.solrinor.util;

public class UtilParam {
    public static String YW_prefix;
}
