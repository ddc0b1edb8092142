/*
 * Holds its owner in a weak reference and runs the success, failure or complete hook only while
 * that owner has not been garbage-collected. Once the owner is gone, each safeRun call does
 * nothing. Subclasses must implement onSuccess and onFailure, while onComplete is an optional
 * no-op.
 */
package com.eltezo.ir.model;

import java.lang.ref.WeakReference;

public abstract class Callback<T> {
    WeakReference<Object> mReference;

    public Callback(Object o) {
        mReference = new WeakReference<>(o);
    }

    public Object getReference() {
        return mReference == null ? null : mReference.get();
    }

    public boolean isNotAlive() {
        return getReference() == null;
    }

    public void safeRunSuccessCallback(T data) {
        if (!isNotAlive())
            onSuccess(data);
    }

    public void safeRunFailureCallback(String errorCode, String errorMessage) {
        if (!isNotAlive())
            onFailure(errorCode, errorMessage);
    }

    public void safeRunCompleteCallback() {
        if (!isNotAlive())
            onComplete();
    }

    public abstract void onSuccess(T data);

    public abstract void onFailure(String errorCode, String errorMessage);

    public void onComplete() {
    }
}
