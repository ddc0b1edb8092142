package com.torsano.jalrevio.common.updateapp.listener.impl;

import android.os.Handler;
import android.os.Looper;

/**
 * Download progress handed to the main thread: onUIStart once before the first report,
 * onUIProgress for each report and onUIFinish once the body is read to its end.
 */
public abstract class UIProgressListener {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private boolean started;

    /**
     * Called on the reading thread with the bytes read so far, the content length (-1 when
     * unknown) and whether the end has been reached.
     */
    public void onProgress(final long bytesRead, final long contentLength, final boolean done) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    started = true;
                    onUIStart(bytesRead, contentLength, done);
                }
                onUIProgress(bytesRead, contentLength, done);
                if (done) {
                    onUIFinish(bytesRead, contentLength, done);
                }
            }
        });
    }

    public abstract void onUIProgress(long bytesRead, long contentLength, boolean done);

    public void onUIStart(long bytesRead, long contentLength, boolean done) {
    }

    public void onUIFinish(long bytesRead, long contentLength, boolean done) {
    }
}
