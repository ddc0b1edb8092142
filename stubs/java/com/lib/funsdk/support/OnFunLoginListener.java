// Stands in for the XiongMai FunSDK (com.lib.funsdk, not served; its native libraries are not built here): the outcome of a cloud login.
package com.lib.funsdk.support;

public interface OnFunLoginListener {
    void onLoginSuccess();

    void onLoginFailed(Integer errCode);

    void onLogout();
}
