// Stands in for the Linphone SDK (org.linphone.core, not served): a SIP address.
package org.linphone.core;

public abstract class LinphoneAddress {

    public enum TransportType {
        LinphoneTransportUdp, LinphoneTransportTcp, LinphoneTransportTls
    }

    public abstract String getUserName();

    public abstract String getDisplayName();

    public abstract String getDomain();

    public abstract int getPort();

    public abstract String asStringUriOnly();
}
