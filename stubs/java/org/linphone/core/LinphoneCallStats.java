// Stands in for the Linphone SDK (org.linphone.core, not served): transfer statistics of a call's stream.
package org.linphone.core;

public abstract class LinphoneCallStats {

    public enum IceState {
        NotActivated, Failed, InProgress, HostConnection, ReflexiveConnection, RelayConnection
    }

    public abstract float getDownloadBandwidth();

    public abstract float getUploadBandwidth();

    public abstract IceState getIceState();

    public abstract float getLocalLossRate();

    public abstract float getRoundTripDelay();
}
