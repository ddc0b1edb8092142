/*
 * Callbacks for hub key results and, on the same listener, server results.
 */
package com.zenlavex.homemate.model.base;

public interface HubKeyListener {
    void onHubKeyResult(String uid, String hubKey, int result);

    void onServerKeyResult(String userName, int result);
}
