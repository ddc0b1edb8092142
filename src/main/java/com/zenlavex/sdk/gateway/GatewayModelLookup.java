/*
 * lookupModel returns null for any context and text.
 */
package com.zenlavex.sdk.gateway;

import android.content.Context;

public class GatewayModelLookup {
    public static String lookupModel(Context context, String text) {
        return null;
    }
}
