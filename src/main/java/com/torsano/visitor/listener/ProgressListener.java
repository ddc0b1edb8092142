package com.torsano.visitor.listener;

/**
 * Told by CallStateListener of the phone call states.
 */
public interface ProgressListener {
    void onStarted();

    void onSucceeded();

    void onStopped();
}
