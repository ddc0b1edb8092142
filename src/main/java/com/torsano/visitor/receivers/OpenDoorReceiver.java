/*
 * Receives open-door results and passes a normalized status code and the message to each
 * registered PageListener through onPageResult. Listeners are stored by tag in a lazily created
 * static map of weak references. Entries whose listener has been collected are removed during
 * dispatch.
 */
package com.torsano.visitor.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torsano.visitor.listener.PageListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class OpenDoorReceiver extends BroadcastReceiver {
    /**
     * Null until the first addListener call; a second registration under the same tag replaces the
     * first.
     */
    private static Map<String, WeakReference<PageListener>> openDoorListeners;

    public static void addListener(String tag, PageListener listener) {
        if (openDoorListeners == null) {
            openDoorListeners = new HashMap<>();
        }
        openDoorListeners.put(tag, new WeakReference<PageListener>(listener));
    }

    public static void removeListener(String tag) {
        if (openDoorListeners == null || openDoorListeners.size() < 1) {
            return;
        }
        openDoorListeners.remove(tag);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        // The action itself is not checked, so any intent delivered here is treated as an open
        // result. A missing code reads as 0.
        int openStatusCode = intent.getIntExtra("extra_open_status_code", 0);
        String msg = intent.getStringExtra("extra_msg");
        int code = 0;
        // Only 1 stays 1; any other value becomes 0.
        switch (openStatusCode) {
            case 1:
                code = 1;
                break;
            default:
                code = 0;
                break;
        }
        if (openDoorListeners != null) {
            Iterator<Map.Entry<String, WeakReference<PageListener>>> iterator = openDoorListeners.entrySet().iterator();
            try {
                // An exception thrown by a listener ends this pass, so the remaining listeners are
                // not called.
                while (iterator.hasNext()) {
                    WeakReference<PageListener> l = iterator.next().getValue();
                    if (l != null && l.get() != null) {
                        l.get().onPageResult(code, msg);
                    } else {
                        iterator.remove();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
