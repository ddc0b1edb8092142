package com.torsano.visitor.listener;

/**
 * Told by OpenDoorReceiver of a door-open result (code 1 opened, 0 otherwise).
 */
public interface PageListener {
    void onPageResult(int code, String msg);
}
