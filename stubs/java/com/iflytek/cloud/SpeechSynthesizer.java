// Stands in for the iFlytek speech SDK (com.iflytek.cloud, not served): the cloud engine is not reachable here, so start-up and every synthesis report "no network" (20001).
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    /** iFlytek's ErrorCode.ERROR_NO_NETWORK. */
    private static final int ERROR_NO_NETWORK = 20001;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();

    private SpeechSynthesizer(final InitListener listener) {
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ERROR_NO_NETWORK);
                }
            });
        }
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        return new SpeechSynthesizer(listener);
    }

    /**
     * Values are only kept in this map and change nothing, unlike iFlytek, where parameters such
     * as the voice shape the synthesis.
     */
    public boolean setParameter(String key, String value) {
        if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        fail(listener);
        return ERROR_NO_NETWORK;
    }

    public int synthesizeToUri(String text, String uri, SynthesizerListener listener) {
        fail(listener);
        return ERROR_NO_NETWORK;
    }

    /**
     * Nothing plays in this stub, so there is nothing to stop.
     */
    public void stopSpeaking() {
    }

    public boolean destroy() {
        handler.removeCallbacksAndMessages(null);
        return true;
    }

    private void fail(final SynthesizerListener listener) {
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCompleted(new SpeechError(ERROR_NO_NETWORK, "no network"));
                }
            });
        }
    }
}
