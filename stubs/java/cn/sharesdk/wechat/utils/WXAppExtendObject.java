// Stands in for ShareSDK's WeChat part (cn.sharesdk.wechat.utils, not served): app data carried by a WeChat message.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {
    public String extInfo;
    public String filePath;
}
