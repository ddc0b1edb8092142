/*
 * Callbacks for a shake search; only onNext must be implemented, the rest default to no-ops.
 */
package com.landalia.shakmanger;

/**
 * 群组搜索，摇一摇回调函数
 */
public abstract class ShakeListener {
    public void onStart() {
    }

    public void onError(Throwable e) {
    }

    public void onCompleted() {
    }

    public abstract void onNext(LocalDevice device);
}
