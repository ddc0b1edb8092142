// Stands in for the Linphone SDK (org.linphone.core, not served): the media settings of a call.
package org.linphone.core;

public class LinphoneCallParams {
    private boolean videoEnabled;

    public boolean getVideoEnabled() {
        return videoEnabled;
    }

    public void setVideoEnabled(boolean enabled) {
        videoEnabled = enabled;
    }

    public boolean isLowBandwidthEnabled() {
        return false;
    }

    public float getFps() {
        return 0;
    }

    public float getRecvFps() {
        return 0;
    }

    public int getBitrate() {
        return 0;
    }

    public VideoSize getSentVideoSize() {
        return new VideoSize(0, 0);
    }

    public VideoSize getReceivedVideoSize() {
        return new VideoSize(0, 0);
    }
}
