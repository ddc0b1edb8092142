// Stands in for the Linphone SDK (org.linphone.core, not served): a failed core operation.
package org.linphone.core;

public class LinphoneCoreException extends Exception {
    public LinphoneCoreException(String message) {
        super(message);
    }
}
