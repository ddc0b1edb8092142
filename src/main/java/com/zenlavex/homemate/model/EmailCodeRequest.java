/*
 * Requests an email verification code in two steps. startGetEmailCode first asks KeyedRequest for
 * a key for the address, and onRequestKeyResult sends the code command once that key result is 0.
 * The command 68 reply reaches onGetEmailCodeResult through onEventMainThread, and so does a
 * failed key request.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.event.GetEmailCodeEvent;
import com.zenlavex.homemate.model.base.KeyedRequest;
import com.zenlavex.homemate.util.MyLogger;

import de.greenrobot.event.EventBus;

/**
 * 邮箱验证码请求
 *
 */
public abstract class EmailCodeRequest extends KeyedRequest {
    /**
     * Stored by startGetEmailCode so that doGetEmailCode can read it after the key arrives.
     */
    private int mGetEmailType;
    /**
     * Kept so that key retries and the later code request use the same address.
     */
    private volatile String email;

    public EmailCodeRequest(Context context) {
        super(context);
    }

    @Override
    final protected void onAsyncException(String uid, long serial, int exception) {
        // While isNeedRequestKey is true, an exception fetches the key again instead of reporting.
        if (isNeedRequestKey()) {
            requestKey(email);
        } else {
            // Only exception 322 produces an event, posted with result 341; other exceptions post
            // nothing, so no result follows.
            if (exception == 322) {
                EventBus.getDefault().post(new GetEmailCodeEvent(68, serial, 341));
            }
        }
    }

    public final void onEventMainThread(GetEmailCodeEvent event) {
        long reSerial = event.getSerial();
        if (needProcess(reSerial) && event.getCmd() == 68) {
            stopRequest(reSerial);
            unregisterEvent(this);
            onGetEmailCodeResult(event.getResult());

            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + reSerial + ",serial:" + mSerials);
        }
    }

    public abstract void onGetEmailCodeResult(int result);

    /**
     * 获取Key结果回调，成功后发送获取邮箱验证码请求
     */
    @Override
    protected void onRequestKeyResult(int result) {
        if (result == 0) {
            doGetEmailCode(email);
        } else {
            onGetEmailCodeResult(result);
        }
    }

    private void doGetEmailCode(String email) {
        Command command = CommandBuilder.requestEmailCode(mContext, email, mGetEmailType);
        doRequestAsync(mContext, this, command);
    }

    /**
     * 发生获取邮箱验证请求
     *
     * @param email 邮箱地址
     * @param getEmailType    获取邮箱验证码类型
     */
    public void startGetEmailCode(String email, int getEmailType) {
        this.email = email;
        this.mGetEmailType = getEmailType;
        // Resets KeyedRequest's request counter before the first key request of this attempt.
        resetReqeustCount();
        requestKey(email);
    }
}
