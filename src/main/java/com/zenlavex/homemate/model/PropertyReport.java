/*
 * A static getInstance that takes a context and has an empty body.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

public class PropertyReport {
    public static void getInstance(Context context) {
    }
}
