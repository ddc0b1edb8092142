// Stands in for the Linphone SDK (org.linphone.core, not served): a video frame size.
package org.linphone.core;

public class VideoSize {
    public final int width;
    public final int height;

    public VideoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public String toDisplayableString() {
        return width + "x" + height;
    }
}
