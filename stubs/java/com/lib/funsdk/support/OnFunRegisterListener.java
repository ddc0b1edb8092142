// Stands in for the XiongMai FunSDK (com.lib.funsdk, not served; its native libraries are not built here): the steps of a cloud registration.
package com.lib.funsdk.support;

public interface OnFunRegisterListener {
    void onRequestSendCodeSuccess();

    void onRequestSendCodeFailed(Integer errCode);

    void onRegisterNewUserSuccess();

    void onRegisterNewUserFailed(Integer errCode);

    void onUserNameFine();

    void onUserNameUnfine(Integer errCode);
}
