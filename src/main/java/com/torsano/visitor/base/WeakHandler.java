/*
 * Handler that holds its target only through a weak reference. It passes a message to onMessage
 * only while that target has not been garbage collected; messages that arrive afterward are
 * dropped.
 */
package com.torsano.visitor.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 弱引用Handler
 */

public abstract class WeakHandler<T> extends Handler {

    WeakReference<T> ref;

    public WeakHandler(T referent){
        super();
        ref = new WeakReference<T>(referent);
    }

    public WeakHandler(T referent, Looper looper){
        super(looper);
        ref = new WeakReference<T>(referent);
    }

    @Override
    public void handleMessage(Message msg) {
        if(isAlive()){
            onMessage(msg);
        }
    }

    public T get(){
        return ref == null ? null : ref.get();
    }

    public boolean isAlive(){
        return ref != null && ref.get() != null;
    }

    public abstract void onMessage(Message msg);
}
