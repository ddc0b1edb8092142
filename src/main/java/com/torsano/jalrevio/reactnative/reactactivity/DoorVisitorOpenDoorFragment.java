package com.torsano.jalrevio.reactnative.reactactivity;

import android.os.Bundle;

import com.facebook.react.bridge.Arguments;

/**
 * Visitor-pass tab: the RN page that opens a door for a visitor.
 */
public class DoorVisitorOpenDoorFragment extends ReactPageFragment {
    @Override
    protected String keyPage() {
        return "doorVisitorOpenDoor";
    }

    /** The door was opened; the bundle is the push's data. */
    public void sendOpenDoorSucceedEvent(Bundle bundle) {
        emitEvent("openDoorSucceed", Arguments.fromBundle(bundle));
    }
}
