/*
 * Called when a server load ends, with the loaded table names and LoadTable's result code.
 */
package com.zenlavex.homemate.core.load.loadserver;

import java.util.List;

public interface OnLoadServerListener {
    void onLoadServerFinish(List<String> list, int value);
}
