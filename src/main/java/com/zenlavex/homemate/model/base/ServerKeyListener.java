/*
 * Callback for the result of a server key request for a user name.
 */
package com.zenlavex.homemate.model.base;

public interface ServerKeyListener {
    void onServerKeyResult(String userName, int result);
}
