/*
 * Callback contract that signals a finished scan through onScanDone.
 */
package com.torsano.accesscontrol.connection.core;

public interface ScanCallbackListener {
    void onScanDone();
}
