/*
 * Declares a single no-argument hook that a caller invokes once some work has finished.
 */
package com.jalrevio.hostplugin;

public interface Callback {

  void onComplete();

}
