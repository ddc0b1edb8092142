/*
 * An abstract register-listener base with empty handlers for the send-code and user-name check
 * outcomes; any further interface callbacks are left to subclasses.
 */
package com.torsano.jalrevio.component.video.common;

import com.lib.funsdk.support.OnFunRegisterListener;

public abstract class RegisterListenerAdapter implements OnFunRegisterListener {

    @Override
    public void onRequestSendCodeSuccess() {
    }

    /**
     * Error codes are discarded unless a subclass overrides this.
     */
    @Override
    public void onRequestSendCodeFailed(Integer errorCode) {
    }

    @Override
    public void onUserNameFine() {
    }

    @Override
    public void onUserNameUnfine(Integer errorId) {
    }
}
