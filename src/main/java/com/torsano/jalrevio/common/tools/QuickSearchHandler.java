package com.torsano.jalrevio.common.tools;

import android.os.Handler;
import android.os.Looper;

/**
 * Search as you type: every added task starts at once, and only the newest task's result reaches
 * its refreshUI, so an answer to an older key that arrives late never replaces a newer one.
 */
public class QuickSearchHandler {

    public static abstract class SearchTask {

        private QuickSearchHandler handler;

        /**
         * Starts the search; it ends by calling notifyProgressEnd with the result.
         */
        public abstract void progress();

        /**
         * Shows the result, on the main thread.
         */
        public abstract void refreshUI(Object data);

        public void notifyProgressEnd(Object data) {
            if (handler != null) {
                handler.onTaskEnd(this, data);
            }
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private SearchTask latestTask;

    private boolean searchComplete;

    /**
     * While complete, results of tasks still under way are dropped.
     */
    public void setSearchComplete(boolean searchComplete) {
        this.searchComplete = searchComplete;
    }

    public void addTask(SearchTask task) {
        task.handler = this;
        latestTask = task;
        task.progress();
    }

    private void onTaskEnd(final SearchTask task, final Object data) {
        Runnable deliver = new Runnable() {
            @Override
            public void run() {
                if (task == latestTask && !searchComplete) {
                    task.refreshUI(data);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver.run();
        } else {
            mainHandler.post(deliver);
        }
    }
}
