// Stands in for the XiongMai FunSDK (com.lib.funsdk, not served; its native libraries are not built here): the video player view. The camera never connects here, so starting playback reports an error to the OnErrorListener and nothing is shown.
package com.lib.funsdk.support.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lib.funsdk.support.OnFunDeviceCaptureListener;
import com.lib.funsdk.support.models.FunStreamType;

public class FunVideoView extends LinearLayout {
    /** True while a recording is being written. */
    public boolean bRecord;

    private FunStreamType streamType = FunStreamType.STREAM_SECONDARY;
    private MediaPlayer.OnErrorListener errorListener;
    private MediaPlayer.OnInfoListener infoListener;
    private MediaPlayer.OnPreparedListener preparedListener;
    private boolean mediaSound;

    public FunVideoView(Context context) {
        super(context);
    }

    public FunVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener l) { errorListener = l; }
    public void setOnInfoListener(MediaPlayer.OnInfoListener l) { infoListener = l; }
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) { preparedListener = l; }

    public void setStreamType(FunStreamType type) { streamType = type; }
    public FunStreamType getStreamType() { return streamType; }

    public void setMediaSound(boolean sound) { mediaSound = sound; }

    public void setRealDevice(String devSn, int channel) {
        failToPlay();
    }

    public void playRecordByTime(String devSn, int startTime, int endTime, int channel) {
        failToPlay();
    }

    private void failToPlay() {
        post(new Runnable() {
            @Override
            public void run() {
                if (errorListener != null) {
                    errorListener.onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
                }
            }
        });
    }

    public boolean isPlaying() { return false; }
    public boolean isPaused() { return false; }
    public int getPosition() { return 0; }

    public void stopPlayback() {
    }

    public void startRecordVideo(String path) {
    }

    public void stopRecordVideo() {
        bRecord = false;
    }

    /** Returns the path the snapshot would be written to; the capture itself fails. */
    public String captureImage(final String path, final OnFunDeviceCaptureListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onCaptureFailed(-1);
                }
            }
        });
        return path;
    }
}
