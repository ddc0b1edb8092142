// Stands in for the iFlytek speech SDK (com.iflytek.cloud, not served): the SDK's start-up.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private SpeechUtility() {
    }

    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
