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

    /**
     * On the main thread the task runs at once, so a section's data is in place before the next
     * layout pass counts its rows; from other threads it is posted.
     */
    void enqueue(final UpdateTask task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.execute();
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                task.execute();
            }
        });
    }
}
