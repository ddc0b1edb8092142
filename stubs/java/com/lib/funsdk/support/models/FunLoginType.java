// Stands in for the XiongMai FunSDK (com.lib.funsdk, not served; its native libraries are not built here): how the SDK signs in.
package com.lib.funsdk.support.models;

public enum FunLoginType {
    LOGIN_BY_INTENTT, LOGIN_BY_LOCAL, LOGIN_BY_AP
}
