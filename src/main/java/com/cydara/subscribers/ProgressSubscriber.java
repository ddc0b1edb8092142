package com.cydara.subscribers;

import rx.Subscriber;

/**
 * Hands an Rx call's start, result and error to a SubscriberListener.
 */
public class ProgressSubscriber<T> extends Subscriber<T> {
    /** Error code given when the call itself fails (no reply). */
    public static final String ERROR_NETWORK = "998";

    private final SubscriberListener<T> listener;

    public ProgressSubscriber(SubscriberListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public void onNext(T t) {
        if (listener != null) {
            listener.onNext(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (listener != null) {
            listener.onError(ERROR_NETWORK, e);
        }
    }

    @Override
    public void onCompleted() {
    }
}
