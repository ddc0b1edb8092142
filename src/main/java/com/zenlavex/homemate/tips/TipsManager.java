/*
 * getTips returns null for any language and date.
 */
package com.zenlavex.homemate.tips;

import org.json.JSONObject;

public class TipsManager {
    public static JSONObject getTips(String language, String tipsDate) {
        return null;
    }
}
