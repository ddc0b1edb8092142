package com.cydara.subscribers;

public class SubscriberListener<T> {
    public void onError(String text, Throwable throwable) {
    }
}
