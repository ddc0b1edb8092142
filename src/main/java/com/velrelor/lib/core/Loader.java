/*
 * Holds one shared string constant, TAG, and nothing else.
 */
package com.velrelor.lib.core;

public class Loader {
    public static final String TAG = "tag";
}
