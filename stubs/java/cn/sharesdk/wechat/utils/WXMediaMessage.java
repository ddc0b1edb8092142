// Stands in for ShareSDK's WeChat part (cn.sharesdk.wechat.utils, not served): a message from WeChat.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public String title;
    public String description;
    public Object mediaObject;
}
