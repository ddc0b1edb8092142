package com.torsano.visitor.listener;

import com.torsano.visitor.model.bean.Auth;

/**
 * Told by AuthReceiver when the visitor auth changes, fails or times out.
 */
public interface AuthListener {
    void onAuthChanged(Auth auth);

    void onAuthFailed(Auth auth, String message);

    void onAuthTimeout(Auth auth);
}
