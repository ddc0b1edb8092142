/*
 * A self-rescheduling one-shot task drives each timer: start resets the counter and schedules the
 * first tick, and each tick either sends and schedules the next one or fires the timeout and ends.
 * stopped, sent and pending are guarded by the instance lock, while onRequest and onTimeout run
 * outside it on the shared pool.
 */
package com.zenlavex.homemate.model.base;

import com.zenlavex.homemate.bo.RequestConf;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Runs one request: onRequest at once and again every intervalTime ms until totalCount sends are made,
 * then onTimeout lastTimeoutTime ms after the last send, unless stop() comes first. Both run on a worker thread.
 */
public class RequestTimer {
    /**
     * Shared by every RequestTimer, so callbacks of different timers can run at the same time on
     * its two threads.
     */
    private static final ScheduledExecutorService EXECUTOR = Executors.newScheduledThreadPool(2);

    private final RequestConf requestConf;
    private ScheduledFuture<?> pending;
    private boolean stopped;
    private int sent;

    public RequestTimer(RequestConf requestConf) {
        this.requestConf = requestConf;
    }

    public void onRequest() {
    }

    public void onTimeout() {
    }

    public synchronized void start() {
        stopped = false;
        sent = 0;
        schedule(0);
    }

    public synchronized void stop() {
        stopped = true;
        if (pending != null) {
            // cancel(false) does not interrupt a tick already running; that tick either sees
            // stopped and returns, or, if past the check, its schedule call does nothing.
            pending.cancel(false);
        }
    }

    private synchronized void schedule(long delay) {
        if (!stopped) {
            pending = EXECUTOR.schedule(new Runnable() {
                @Override
                public void run() {
                    tick();
                }
            }, delay, TimeUnit.MILLISECONDS);
        }
    }

    private void tick() {
        // Trace with totalCount 3: ticks with sent 0, 1 and 2 send; sent then reaches 3, the wait
        // is lastTimeoutTime, and the fourth tick fires onTimeout.
        int total = requestConf == null ? 1 : requestConf.totalCount;
        boolean send;
        synchronized (this) {
            if (stopped) {
                return;
            }
            // sent == 0 forces one send even when totalCount is 0 or less; with a null config
            // there is one send and then the timeout after 0 ms.
            send = sent == 0 || sent < total;
            sent++;
        }
        if (!send) {
            onTimeout();
            return;
        }
        onRequest();
        int interval = requestConf == null ? 0 : requestConf.intervalTime;
        int last = requestConf == null ? 0 : requestConf.lastTimeoutTime;
        schedule(sent < total ? interval : last);
    }
}
