// Stands in for the Linphone SDK (org.linphone.core, not served): why a call is declined or ended.
package org.linphone.core;

public enum Reason {
    None, NoResponse, BadCredentials, Declined, NotFound, NotAnswered, Busy
}
