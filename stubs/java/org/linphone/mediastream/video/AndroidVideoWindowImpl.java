// Stands in for the Linphone mediastreamer's AndroidVideoWindowImpl (org.linphone.mediastream.video, not served): ties the video and preview surfaces to the core; no frame is ever drawn here.
package org.linphone.mediastream.video;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Forwards the surfaces' changed and destroyed events to the listener; unlike the mediastreamer's
 * window, it sets no renderer on the rendering surface, so no frame is drawn.
 */
public class AndroidVideoWindowImpl {

    public interface VideoWindowListener {
        void onVideoRenderingSurfaceReady(AndroidVideoWindowImpl vw, SurfaceView surface);

        void onVideoRenderingSurfaceDestroyed(AndroidVideoWindowImpl vw);

        void onVideoPreviewSurfaceReady(AndroidVideoWindowImpl vw, SurfaceView surface);

        void onVideoPreviewSurfaceDestroyed(AndroidVideoWindowImpl vw);
    }

    private final SurfaceView renderingSurface;
    private final SurfaceView previewSurface;
    private VideoWindowListener listener;
    private SurfaceHolder.Callback renderingCallback;
    private SurfaceHolder.Callback previewCallback;

    public AndroidVideoWindowImpl(SurfaceView renderingSurface, SurfaceView previewSurface, VideoWindowListener listener) {
        this.renderingSurface = renderingSurface;
        this.previewSurface = previewSurface;
        this.listener = listener;
        init();
    }

    private void init() {
        renderingCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                if (listener != null) {
                    listener.onVideoRenderingSurfaceReady(AndroidVideoWindowImpl.this, renderingSurface);
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (listener != null) {
                    listener.onVideoRenderingSurfaceDestroyed(AndroidVideoWindowImpl.this);
                }
            }
        };
        renderingSurface.getHolder().addCallback(renderingCallback);
        if (previewSurface != null) {
            previewCallback = new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                    if (listener != null) {
                        listener.onVideoPreviewSurfaceReady(AndroidVideoWindowImpl.this, previewSurface);
                    }
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    if (listener != null) {
                        listener.onVideoPreviewSurfaceDestroyed(AndroidVideoWindowImpl.this);
                    }
                }
            };
            previewSurface.getHolder().addCallback(previewCallback);
        }
    }

    public void setListener(VideoWindowListener listener) {
        this.listener = listener;
    }

    public void release() {
        renderingSurface.getHolder().removeCallback(renderingCallback);
        if (previewSurface != null) {
            previewSurface.getHolder().removeCallback(previewCallback);
        }
        listener = null;
    }
}
