package com.torsano.cwidget.decoration;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs section updates one after another on the main thread, in the order they were queued.
 */
class UpdateQueue {

    interface UpdateTask {
        void execute();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    void enqueue(final UpdateTask task) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                task.execute();
            }
        });
    }
}
