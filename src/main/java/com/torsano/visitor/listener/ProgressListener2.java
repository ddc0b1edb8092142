package com.torsano.visitor.listener;

/**
 * Told by CallStateListener of the phone call states.
 */
public interface ProgressListener2 {
    void onStarted();

    void onSucceeded();

    void onStopped();
}
