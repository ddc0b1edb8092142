/*
 * An abstract login-listener base whose only default is an empty onLogout; any other callbacks of
 * the interface are left to subclasses.
 */
package com.torsano.jalrevio.component.video.common;

import com.lib.funsdk.support.OnFunLoginListener;

public abstract class LoginListenerAdapter implements OnFunLoginListener {
    /**
     * logout listener
     */
    @Override
    public void onLogout() {
    }
}
