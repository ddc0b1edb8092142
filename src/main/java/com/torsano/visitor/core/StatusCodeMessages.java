/*
 * Maps a small set of numeric status codes to localized strings from the application's resources
 * and falls back to the caller's default for any other code. Codes 4, 6 and 8 share one
 * call-failure message.
 */
package com.torsano.visitor.core;

import android.content.res.Resources;

import com.torsano.visitor.ReceiverManager;
import com.torsano.visitor.R;

public class StatusCodeMessages {
    public static String getStatusMessage(int statusCode) {
        // Passing null as the default means an unknown code returns null.
        return getStatusMessageOrDefault(statusCode, null);
    }

    public static String getStatusMessageOrDefault(int statusCode, String defaultMessage) {
        Resources resources = ReceiverManager.getApplication().getResources();
        // Each case overwrites the default parameter. When no case matches, for example code 3,
        // the parameter is returned unchanged.
        switch (statusCode) {
            case 1:
                defaultMessage = resources.getString(R.string.status_code_success);
                break;
            case 0:
                defaultMessage = resources.getString(R.string.status_code_failure);
                break;
            case 2:
                defaultMessage = resources.getString(R.string.status_code_netwoark_not_available);
                break;
            case 4:
            case 6:
            case 8:
                defaultMessage = resources.getString(R.string.status_code_talk_call_fail);
                break;
            case 9:
                defaultMessage = resources.getString(R.string.status_code_talk_call_cannot_call_self);
                break;
        }
        return defaultMessage;
    }
}
