/*
 * Runnable queued on a TaskThread; postAction sets its optional payload before enqueueing it.
 */
package com.torsano.accesscontrol.core;

public abstract class Job implements Runnable {
    private Object payload;

    public Object getPayload() {
        return payload;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }
}
