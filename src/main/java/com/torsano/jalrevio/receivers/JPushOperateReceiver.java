/*
 * Handles JPush tag and alias operation callbacks. A failed setTags or setAlias is retried by
 * chaining sequence numbers, and a successful tag operation with sequence 8 is followed by
 * deleting the tags it reports.
 */
package com.torsano.jalrevio.receivers;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

public class JPushOperateReceiver extends JPushMessageReceiver {
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
        Log.i("haha", "onError tag " + jPushMessage.getErrorCode());
        if (jPushMessage.getErrorCode() == 0) {
            // Deletion uses sequence 7, which this receiver does not match, so the deletion's own
            // result triggers nothing further.
            if (jPushMessage.getSequence() == 8) {
                if (jPushMessage.getTags() != null && jPushMessage.getTags().size() > 0) {
                    JPushInterface.deleteTags(context, 7, jPushMessage.getTags());
                }
            }
        } else {
            // Failures retry along the chain 1, then 100, then 200. A failure on 200 matches
            // neither check, so each operation is retried at most twice.
            if (jPushMessage.getSequence() == 1) {
                JPushInterface.setTags(context.getApplicationContext(), 100, jPushMessage.getTags());
            }
            if (jPushMessage.getSequence() == 100) {
                JPushInterface.setTags(context.getApplicationContext(), 200, jPushMessage.getTags());
            }
        }
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
        Log.i("haha", "onAlias tag " + jPushMessage.getErrorCode());
        // Alias failures use the same 1, 100, 200 retry chain as tags, and successful alias
        // results need no action.
        if (0 != jPushMessage.getErrorCode()) {
            if (jPushMessage.getSequence() == 1) {
                JPushInterface.setAlias(context.getApplicationContext(), 100, jPushMessage.getAlias());
            }
            if (jPushMessage.getSequence() == 100) {
                JPushInterface.setAlias(context.getApplicationContext(), 200, jPushMessage.getAlias());
            }
        }
    }
}
