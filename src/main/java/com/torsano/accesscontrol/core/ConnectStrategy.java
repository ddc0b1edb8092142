/*
 * Marks the strategies that MainTask action 0 and ScanTask run through execute.
 */
package com.torsano.accesscontrol.core;

public interface ConnectStrategy extends Strategy {
    public void execute();
}
