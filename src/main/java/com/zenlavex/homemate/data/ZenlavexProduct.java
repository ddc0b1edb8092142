/*
 * Defines a single string constant, ALL, whose value is "all".
 */
package com.zenlavex.homemate.data;

public class ZenlavexProduct {
    public static final String ALL = "all";
}
