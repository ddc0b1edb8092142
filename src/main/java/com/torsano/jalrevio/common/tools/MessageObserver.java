/*
 * Wraps LocalBroadcastManager so messages are named by string resource ids. notifyMessageChanged
 * sends a broadcast per id and registerMsgObserver subscribes a receiver to the same resolved
 * action strings, so both sides must use the same resource ids. MsgCountReceiver dispatches a
 * count to a callback keyed by an int action, and MsgCountCallback delivers it while holding its
 * optional target only weakly.
 */
package com.torsano.jalrevio.common.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.StringRes;
import android.support.v4.content.LocalBroadcastManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class MessageObserver {

    public static void notifyMessageChanged(Context context, int... msgAction) {
        for (int msg : msgAction) {
            Intent intent = new Intent();
            intent.setAction(context.getString(msg));
            // sendBroadcastSync runs every matching receiver before returning, so their effects
            // are done when this loop ends.
            LocalBroadcastManager.getInstance(context).sendBroadcastSync(intent);
        }
    }

    public static void registerMsgObserver(Context context, BroadcastReceiver receiver, @StringRes int... msgActions) {
        IntentFilter intentFilter = new IntentFilter();
        for (int msg: msgActions)
            intentFilter.addAction(context.getString(msg));

        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);
    }

    public static void unRegisterMsgObserver(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    public static abstract class MsgCountReceiver extends BroadcastReceiver {

        /**
         * Created lazily by setCallback; setting a callback again for the same action replaces the
         * earlier one.
         */
        Map<Integer, MsgCountCallback> mMsgCountCallback;

        /**
         * Does nothing when no callback has been set for this action.
         */
        public void notifyMsgCountChanged(Context context, int action, int count) {
            if (mMsgCountCallback == null)
                return;
            MsgCountCallback callback = mMsgCountCallback.get(action);
            if (callback == null)
                return;
            callback.executeOperate(context, count);
        }

        public void setCallback(int msgAction, MsgCountCallback msgCountCallback) {
            if (mMsgCountCallback == null)
                mMsgCountCallback = new HashMap<>();

            mMsgCountCallback.put(msgAction, msgCountCallback);
        }

        /**
         * Returns 0 unless a subclass overrides it to supply a starting count for the action.
         */
        public int getInitValue(Context context, int action) {
            return 0;
        }

    }

    public static abstract class MsgCountCallback<T> {
        private WeakReference<T> mBindContent;

        public MsgCountCallback(T object) {
            mBindContent = new WeakReference<T>(object);
        }

        public MsgCountCallback() {

        }

        private T getTarget() {
            return (mBindContent != null && mBindContent.get() != null) ? mBindContent.get() : null;
        }

        /**
         * A callback built without a target always runs with a null target, but one whose target
         * has been garbage collected is skipped.
         */
        private void executeOperate(Context context, int msgCount) {
            if (mBindContent == null) {
                onMsgCountChanged(context, msgCount, null);
            } else {
                T object = mBindContent.get();
                if (object == null)
                    return;
                onMsgCountChanged(context, msgCount, object);
            }
        }

        protected abstract void onMsgCountChanged(Context context, int msgCount, T bindContent);

    }
}
