package com.torsano.jalrevio.reactnative.reactactivity;

/**
 * The RN page of the door passwords.
 */
public class DoorPasswordFragment extends ReactPageFragment {
    @Override
    protected String keyPage() {
        return "doorPassword";
    }
}
