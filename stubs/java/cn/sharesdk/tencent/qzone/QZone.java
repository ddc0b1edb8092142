// Stands in for ShareSDK (cn.sharesdk, not served): the name of the QZone share target.
package cn.sharesdk.tencent.qzone;

public final class QZone {
    public static final String NAME = "QZone";

    private QZone() {
    }
}
