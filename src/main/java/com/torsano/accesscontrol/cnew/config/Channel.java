/*
 * Serializable value holder for one device channel: its channelId plus stream and PTZ indexes, all
 * starting at 0, while the no-argument constructor presets channelType to 1.
 */
package com.torsano.accesscontrol.cnew.config;

import java.io.Serializable;

public class Channel implements Serializable {
    private int channelType;
    private int channelId;
    private int streamIndex;
    private int ptzIndex;

    /**
     * Only channelType is given a non-zero start value; every other field keeps the int default of
     * 0 until its setter is called.
     */
    public Channel() {
        this.channelType = 1;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public int getStreamIndex() {
        return streamIndex;
    }

    public void setStreamIndex(int streamIndex) {
        this.streamIndex = streamIndex;
    }

    public int getPtzIndex() {
        return ptzIndex;
    }

    public void setPtzIndex(int ptzIndex) {
        this.ptzIndex = ptzIndex;
    }
}
