// Stands in for ShareSDK (cn.sharesdk, not served): the name of the SinaWeibo share target.
package cn.sharesdk.sina.weibo;

public final class SinaWeibo {
    public static final String NAME = "SinaWeibo";

    private SinaWeibo() {
    }
}
