package com.torsano.jalrevio.reactnative.reactactivity;

import android.os.Bundle;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;

/**
 * The smart-home tab (the Feibee smart-home RN page). Pushes reach JS as "notifyJS" with the push bean as
 * JSON under "message", like FeebiSmartHomeActivity.sendNotifyMessage.
 */
public class SmartHomeFragment extends ReactPageFragment {
    @Override
    protected String keyPage() {
        return "feebismartHome";
    }

    /** A push that opened or reached the tab: the bundle holds the "pushBean". */
    public void emitPushNotification(Bundle bundle) {
        WritableMap map = Arguments.createMap();
        map.putString("message", new Gson().toJson(bundle.getSerializable("pushBean")));
        emitEvent("notifyJS", map);
    }

    /** Another module's message for the tab; its extras go to JS as they are. */
    public void emitNotification(Bundle bundle) {
        emitEvent("notifyJsToMessage", Arguments.fromBundle(bundle));
    }

    /** Pauses the RN host for this tab when the main screen pauses its tabs or closes. */
    public void reset() {
        if (getActivity() != null) {
            getReactInstanceManager().onHostPause(getActivity());
        }
    }
}
