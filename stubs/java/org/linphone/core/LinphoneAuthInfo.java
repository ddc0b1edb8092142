// Stands in for the Linphone SDK (org.linphone.core, not served): stored credentials of an account.
package org.linphone.core;

public class LinphoneAuthInfo {
}
