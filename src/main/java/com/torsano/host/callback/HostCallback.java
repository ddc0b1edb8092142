/*
 * Receives the HostInfo describing a host that has changed.
 */
package com.torsano.host.callback;

import com.torsano.host.store.model.HostInfo;

public interface HostCallback {
    void onHostChanged(HostInfo hostInfo);
}
