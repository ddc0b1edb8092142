/*
 * A Handler that holds its target through a WeakReference and forwards messages to onHandleMessage
 * only while the target is still reachable; messages that arrive after it is collected are
 * dropped.
 */
package com.torsano.cwidget;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 静态内部类实现handler
 */
public abstract class WeakHandler<T> extends Handler {
    WeakReference<T> ref;

    public WeakHandler(T t) {
        ref = new WeakReference<>(t);
    }

    public T getTarget(){
        return ref.get();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (hasTarget()) {
            onHandleMessage(msg);
        }
    }

    abstract public void onHandleMessage(Message msg);

    public boolean hasTarget() {
        return ref != null && ref.get() != null;
    }
}
