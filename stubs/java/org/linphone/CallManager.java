// Stands in for the Linphone app library's CallManager (org.linphone, not served): there is never a call to update here.
package org.linphone;

public class CallManager {
    private static final CallManager INSTANCE = new CallManager();

    public static CallManager getInstance() {
        return INSTANCE;
    }

    public void updateCall() {
    }
}
