// Stands in for the XiongMai FunSDK (com.lib.funsdk, not served; its native libraries are not built here): which video stream is played.
package com.lib.funsdk.support.models;

public enum FunStreamType {
    STREAM_MAIN, STREAM_SECONDARY
}
