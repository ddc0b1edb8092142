/*
 * Terminal call state with code 4: its start2 does nothing, and createNextState gives null, which
 * ends the chain.
 */
package com.torsano.visitor.ui.component.talk;

public class DisconnectedCallState extends CallStateTask {
    public DisconnectedCallState(TalkbackActivity activity, TalkCallListener listener) {
        super(activity, listener);
        state = 4;
    }

    @Override
    public void start2() {

    }

    @Override
    public CallStateTask createNextState() {
        return null;
    }
}
