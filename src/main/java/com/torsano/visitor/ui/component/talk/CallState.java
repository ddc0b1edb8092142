/*
 * Call-state step with state code 3 whose start does nothing and whose next step is a
 * DisconnectedCallState sharing its activity and listener.
 */
package com.torsano.visitor.ui.component.talk;

/**
 en: The call state.
 zh: 正在通话状态。
 */
public class CallState extends CallStateTask {
	public CallState(TalkbackActivity activity, TalkCallListener listener){
		super(activity, listener);
		state = 3;
	}

	@Override
	public void start2() {

	}

	@Override
    public CallStateTask createNextState() {
        return new DisconnectedCallState(get(), listener);
    }
}
