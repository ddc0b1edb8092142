/*
 * Supplies an Android Context and the scan result cache to scanners.
 */
package com.torsano.accesscontrol.connection.core;

import android.content.Context;

public interface ScanHost {
    Context getContext();
    ScanResultCache getScanCache();
}
