/*
 * Life cycle of a task strategy: started with its host, polled with isRunning, stopped, released.
 */
package com.torsano.accesscontrol.core;

public interface Strategy {
    public void start(TaskHost host);
    public boolean isRunning();
    public void release();
    public void stop();
}
