/*
 * Strategy kind that MainTask action 1 builds through createReadStrategy and executes.
 */
package com.torsano.accesscontrol.core;

public interface ScanStrategy extends Strategy {
    public void execute();
}
