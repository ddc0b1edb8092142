/*
 * Relays a start signal to the thread whose Looper was current when the handler was built.
 * DHProgressSubscriber posts SUBSCRIBER_ON_START, and handleMessage then calls the listener's
 * onStart on that thread.
 */
package com.callavex.http;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

public class DHProgressHandler extends Handler {

  public static final int SUBSCRIBER_ON_START = 1;

  private DHSubscriberListener subscriberListener;

  public DHProgressHandler(@NonNull DHSubscriberListener listener) {
    super();
    this.subscriberListener = listener;
  }

  @Override
  public void handleMessage(Message msg) {
    // Any other message code is ignored.
    switch (msg.what) {
      case SUBSCRIBER_ON_START:
        if ( subscriberListener != null ) {
          subscriberListener.onStart();
        }
        break;
    }
  }
}
