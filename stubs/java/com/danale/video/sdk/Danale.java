// Stands in for the Danale camera SDK (com.danale.video.sdk, not served): it is never started here, so there is no context and no session.
package com.danale.video.sdk;

import android.content.Context;

public final class Danale {
    /** A signed-in Danale session. */
    public interface Session {
        void logout(int requestId, Object handler);
    }

    private Danale() {
    }

    public static Context getContext() {
        return null;
    }

    public static Session getSession() {
        return null;
    }
}
