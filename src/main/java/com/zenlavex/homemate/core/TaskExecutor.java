package com.zenlavex.homemate.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The hub SDK's background worker: incoming packets and other jobs run here, off the caller's thread.
 */
public class TaskExecutor {
    private static TaskExecutor sInstance;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static synchronized TaskExecutor getInstance() {
        if (sInstance == null) {
            sInstance = new TaskExecutor();
        }
        return sInstance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public Future submit(Runnable runnable) {
        return executor.submit(runnable);
    }
}
