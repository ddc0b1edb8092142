/*
 * saveLockState is static, takes only a Context, and does nothing.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.content.Context;

public class LockStateCache {
    public static void saveLockState(Context context) {
    }
}
