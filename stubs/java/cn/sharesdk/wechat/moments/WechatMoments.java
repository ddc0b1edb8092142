// Stands in for ShareSDK (cn.sharesdk, not served): the name of the WechatMoments share target.
package cn.sharesdk.wechat.moments;

public final class WechatMoments {
    public static final String NAME = "WechatMoments";

    private WechatMoments() {
    }
}
