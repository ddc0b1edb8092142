/*
 * Hang-up message for a video call with call id, int call type and text. The constructor passes no
 * xid, so BaseRequest's no-argument constructor runs.
 */
package com.torsano.commerce.models.request;

import android.support.annotation.Keep;

import com.torsano.cbase.http.BaseRequest;

@Keep
public class HangUpVideoRequest extends BaseRequest {
    private String callId;
    private int callType;
    private String msg;

    public HangUpVideoRequest(String callId, int callType, String msg) {
        this.callId = callId;
        this.callType = callType;
        this.msg = msg;
    }
}
