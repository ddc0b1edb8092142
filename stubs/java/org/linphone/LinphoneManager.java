// Stands in for the Linphone app library's LinphoneManager (org.linphone, not served): owns the stand-in core; no account registers and no call is ever placed here.
package org.linphone;

import android.content.Context;
import android.net.ConnectivityManager;

import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCallParams;
import org.linphone.core.LinphoneChatRoom;
import org.linphone.core.LinphoneCore;

public class LinphoneManager {
    private static LinphoneManager instance;

    /** The domain the remote-provisioning login page starts with. */
    public String wizardLoginViewDomain;

    private final Context context;
    private final LinphoneCore lc = new LinphoneCore();

    private LinphoneManager(Context context) {
        this.context = context;
    }

    /**
     * In this stub createAndStart only builds the manager around a new LinphoneCore, while the
     * Linphone app's createAndStart also starts that core.
     */
    public static synchronized LinphoneManager createAndStart(Context context) {
        if (instance == null) {
            instance = new LinphoneManager(context.getApplicationContext());
        }
        return instance;
    }

    public static synchronized void destroy() {
        instance = null;
    }

    public static synchronized boolean isInstanciated() {
        return instance != null;
    }

    public static synchronized LinphoneManager getInstance() {
        if (instance == null) {
            throw new RuntimeException("Linphone Manager should be created before accessed");
        }
        return instance;
    }

    public static LinphoneCore getLc() {
        return getInstance().lc;
    }

    public static synchronized LinphoneCore getLcIfManagerNotDestroyedOrNull() {
        return instance == null ? null : instance.lc;
    }

    public boolean newOutgoingCall(String to, String displayName) {
        return false;
    }

    public boolean newOutgoingCallPhone(String to, String displayName) {
        return false;
    }

    public boolean acceptCallWithParams(LinphoneCall call, LinphoneCallParams params) {
        return false;
    }

    public boolean addVideo() {
        return false;
    }

    public boolean getStreamsRunningFlag() {
        return false;
    }

    public LinphoneChatRoom getLinphoneChatRoom() {
        return null;
    }

    public void stopRinging() {
    }

    public void routeAudioToReceiver() {
        lc.enableSpeaker(false);
    }

    /**
     * This is empty in this stub, while the Linphone app's manager passes the change in network
     * reachability on to the core.
     */
    public void connectivityChanged(ConnectivityManager cm, boolean noConnectivity) {
    }
}
