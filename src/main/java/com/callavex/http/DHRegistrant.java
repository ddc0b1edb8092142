/*
 * Process-wide singleton, created on first use through a holder class, that stores a Context and
 * passes it on to DHSender.
 */
package com.callavex.http;

import android.content.Context;

public class DHRegistrant {

  private Context context;

  public static final DHRegistrant getInstance() {
    return HttpRegistrantHolder.INSTANCE;
  }

  public void init(Context pContext) {
    context = pContext;
    DHSender.getInstance().initContext(context);
  }

  private static class HttpRegistrantHolder {

    private static final DHRegistrant INSTANCE = new DHRegistrant();

  }

}
