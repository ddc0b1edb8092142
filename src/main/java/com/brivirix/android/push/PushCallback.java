package com.brivirix.android.push;

import android.content.Context;

/**
 * <p>推送事件回调。</p>
 */
public interface PushCallback {
    /**
     * <p>当客户端成功向第三方推送服务商注册时。</p>
     *
     * @param ctx Activity context.
     */
    void onRegistered(Context ctx);

    /**
     * <p>当客户端接收到一个透传消息时。</p>
     *
     * @param ctx Activity context.
     * @param message {@link PushMessage PushMessage}实例。
     */
    void onMessageReceived(Context ctx, PushMessage message);

    /**
     * <p>当客户端获取到令牌号时。</p>
     *
     * @param ctx Activity context.
     * @param token 令牌号。
     */
    void onTokenReceived(Context ctx, String token);
    /**
     * @param ctx Activity context.
     */
    void onUnregistered(Context ctx);

    /**
     * <p>当用户点击了一个通知消息。</p>
     *
     * @param ctx Activity context.
     * @param message {@link PushMessage PushMessage} instance contains all information.
     */
    void onMessageClicked(Context ctx, PushMessage message);

    /**
     * <p>别名设置完成时。</p>
     *
     * @param ctx Activity context.
     * @param alias 别名。
     */
    void onAliasSet(Context ctx, String alias);

}
