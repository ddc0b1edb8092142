// Stands in for ShareSDK (cn.sharesdk, not served): the name of the Wechat share target.
package cn.sharesdk.wechat.friends;

public final class Wechat {
    public static final String NAME = "Wechat";

    private Wechat() {
    }
}
