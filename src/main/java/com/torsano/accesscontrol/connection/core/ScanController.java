/*
 * Contract for a scan that can be started, stopped and queried.
 */
package com.torsano.accesscontrol.connection.core;

public interface ScanController {
    boolean isRunning();
    void start();
    void stop();
}
