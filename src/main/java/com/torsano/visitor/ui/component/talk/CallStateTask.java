/*
 * Base of the talkback call states. advance asks createNextState for the next state, stores it in
 * the static current field and starts it, so getCurrentState returns the latest state started by
 * any instance. Here the next state is always an InitingState. The state code stays 0 unless a
 * subclass sets it or resetState clears it.
 */
package com.torsano.visitor.ui.component.talk;

import com.torsano.visitor.base.WeakHolder;

/**
 * 可视对讲：电话状态控制
 */
public class CallStateTask extends WeakHolder<TalkbackActivity>{
    protected static CallStateTask current;
    protected int state = 0;
    protected TalkCallListener listener;
    public CallStateTask(TalkbackActivity activity, TalkCallListener listener) {
        super(activity);
        this.listener = listener;
    }
    public void start2() {
        advance();
    }

    public CallStateTask createNextState() {
        return new InitingState(get(), listener);
    }
    public void advance() {
        current = createNextState();
        if (current != null) {
            current.start2();
        }
    }
    public void resetState() {
        state = 0;
    }

    public void onResume() {

    }

    public void onPause() {

    }

    public int getState() {

        return state;
    }
    public CallStateTask getCurrentState() {

        return current;
    }
}
