/*
 * Adapts an Rx subscriber to a DHSubscriberListener by forwarding the first item or an error, and
 * optionally a start callback through DHProgressHandler. onNext unsubscribes before forwarding, so
 * only one result is handled.
 */
package com.callavex.http;

import android.support.annotation.NonNull;

import rx.Subscriber;

public class DHProgressSubscriber<T> extends Subscriber<T> {

  private static final String TAG = "ProgressSubscriber";

  private DHSubscriberListener subscriberListener;
  private DHProgressHandler   handler;

  public DHProgressSubscriber(@NonNull DHSubscriberListener subscriberListener, boolean showProgress) {
    this.subscriberListener = subscriberListener;
    // Without showProgress no handler exists, so onSubscriberStart does nothing.
    if ( showProgress ) {
      handler = new DHProgressHandler(subscriberListener);
    }
  }

  public void closeSubscriber() {
    // The check stops repeated cleanup on repeat calls. Dropping pending messages keeps onStart
    // from firing after a result.
    if ( !isUnsubscribed() ) {
      this.unsubscribe();
      if ( handler != null ) {
        handler.removeCallbacksAndMessages(null);
        handler = null;
      }
    }
    System.gc();
  }

  public void onSubscriberStart() {
    if ( handler != null ) {
      handler.obtainMessage(DHProgressHandler.SUBSCRIBER_ON_START).sendToTarget();
    }
  }

  @Override
  public void onCompleted() {
    closeSubscriber();
  }

  @Override
  public void onError(Throwable e) {
    closeSubscriber();
    if ( subscriberListener != null ) {
      subscriberListener.onError(e);
    }
  }

  @Override
  public void onNext(T t) {
    closeSubscriber();
    if ( subscriberListener != null ) {
      subscriberListener.onNext(t);
    }
  }
}
