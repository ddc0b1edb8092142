/*
 * Callback for login failure, success and server load finish; two take ints.
 */
package com.zenlavex.homemate.model.login;

public interface LoginResultCallback {
    void onLoginFailed(int value);

    void onLoginSuccess(String text);

    void onServerLoadFinished(int value);
}
