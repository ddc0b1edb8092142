// Stands in for the Linphone app library's LinphoneUtils (org.linphone, not served).
package org.linphone;

import android.app.Activity;
import android.view.KeyEvent;

import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;

import java.util.Arrays;
import java.util.List;

public final class LinphoneUtils {
    private LinphoneUtils() {
    }

    public static boolean isCallEstablished(LinphoneCall call) {
        if (call == null) {
            return false;
        }
        LinphoneCall.State state = call.getState();
        return state == LinphoneCall.State.Connected || state == LinphoneCall.State.StreamsRunning
                || state == LinphoneCall.State.Paused || state == LinphoneCall.State.PausedByRemote
                || state == LinphoneCall.State.Pausing;
    }

    public static List<LinphoneCall> getLinphoneCalls(LinphoneCore lc) {
        return Arrays.asList(lc.getCalls());
    }

    /** The volume keys change the call volume in the Linphone app; there is no call audio here. */
    public static boolean onKeyVolumeAdjust(int keyCode) {
        return false;
    }

    /** The back key sends the activity to the background instead of closing it. */
    public static boolean onKeyBackGoHome(Activity activity, int keyCode, KeyEvent event) {
        if (!(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)) {
            return false;
        }
        activity.moveTaskToBack(true);
        return true;
    }
}
