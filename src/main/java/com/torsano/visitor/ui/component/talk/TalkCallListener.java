/*
 * Receives a call status, a code and an error text from call-state code.
 */
package com.torsano.visitor.ui.component.talk;

public interface TalkCallListener {
    void onCallEvent(int status, int code, String error);
}
