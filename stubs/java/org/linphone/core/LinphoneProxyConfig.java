// Stands in for the Linphone SDK (org.linphone.core, not served): a SIP account's registration settings.
package org.linphone.core;

public abstract class LinphoneProxyConfig {
    public abstract String getIdentity();

    public abstract String getRealm();

    public abstract String getDomain();
}
