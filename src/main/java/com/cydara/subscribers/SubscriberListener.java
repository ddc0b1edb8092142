package com.cydara.subscribers;

/**
 * Listener of one account-cloud call: start, the reply, or an error code with its cause.
 */
public abstract class SubscriberListener<T> {
    public abstract void onStart();

    public abstract void onNext(T t);

    public abstract void onError(String errorCode, Throwable throwable);
}
