package com.torsano.jalrevio.reactnative.reactactivity;

/**
 * RN page: Sets or changes the pay password (extra hasPayPwd tells whether one exists).
 */
public class SetPayPwdActivity extends ReactPageActivity {
    @Override
    protected String defaultKeyPage() {
        return "setPayPwd";
    }
}
