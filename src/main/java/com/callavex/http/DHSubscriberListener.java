/*
 * Callback contract that receives a request's start, its result and any failure.
 */
package com.callavex.http;

public interface DHSubscriberListener<T> {
    void onStart();
    void onNext(T t);
    void onError(Throwable e);
}
