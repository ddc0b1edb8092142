/*
 * Listener that TaskThread.finishMainTask calls at most once, when a task stops.
 */
package com.torsano.accesscontrol.core;

public interface FinishCallback {
    public void onFinish();
}
