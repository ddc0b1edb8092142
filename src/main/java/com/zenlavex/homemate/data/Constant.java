/*
 * SOURCE is a compile-time constant, so other classes inline its value of 1.
 */
package com.zenlavex.homemate.data;

public class Constant {
    public static final int SOURCE = 1;
}
