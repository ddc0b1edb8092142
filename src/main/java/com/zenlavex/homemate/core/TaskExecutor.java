package com.zenlavex.homemate.core;

import java.util.concurrent.Future;

public class TaskExecutor {
    public Object execute(Runnable runnable) {
        return null;
    }

    public static TaskExecutor getInstance() {
        return null;
    }

    public Future submit(Runnable runnable) {
        return null;
    }
}
